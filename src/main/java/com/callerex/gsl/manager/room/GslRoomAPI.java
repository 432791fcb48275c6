/*
 * Declares the Retrofit GET endpoints for a room session, covering login and logout, room, scene
 * and config lookups, user and group queries, and an interactive acknowledgement. Each call
 * returns an RxJava Single that emits one decoded body or an error once subscribed. Every argument
 * is sent as a URL query parameter.
 */
package com.callerex.gsl.manager.room;

import com.callerex.gsl.manager.room.beans.GslAllUserBean;
import com.callerex.gsl.manager.room.beans.GslGroupInfoBean;
import com.callerex.gsl.manager.room.beans.GslLoginBean;
import com.callerex.gsl.manager.room.beans.GslLogoutBean;
import com.callerex.gsl.manager.room.beans.GslRoomConfigBean;
import com.callerex.gsl.manager.room.beans.GslRoomInfoBean;
import com.callerex.gsl.manager.room.beans.GslSceneBaseBean;
import com.callerex.gsl.manager.room.beans.GslUserInfoBean;

import io.reactivex.Single;

import java.util.HashMap;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface GslRoomAPI {

    /**
     * 房间状态相关api
     */
    @GET("room/login")
    Single<GslLoginBean> roomLogin(
            @Query("appId") int appId,
            @Query("requestId") String requestId,
            @Query("roomId") int roomId,
            @Query("random") String random,
            @Query("role") int role,
            @Query("tokenExpire") long tokenExpire,
            @Query("userId") String userId,
            @Query("userGroup") String userGroup,
            @Query("name") String name,
            @Query("sign") String sign,
            @Query("expire") long expire,
            @Query("osType") int osType,
            @Query("groupId") String groupId,
            @Query("subGroupId") String subGroupId);


    /**
     * The Java parameter is named liveId, but its value is sent under the roomId query key.
     */
    @GET("room/logout")
    Single<GslLogoutBean> roomLogout(@Query("roomId") int liveId, @Query("name") String name, @Query("userId") String userId);

    /**
     * 获取房间基础信息
     */
    @GET("room/getRoomInfo")
    Single<GslRoomInfoBean> getRoomInfo(@Query("roomId") int roomId);

    /**
     * 获取房间场景基础信息
     */
    @GET("room/getScene")
    Single<GslSceneBaseBean> getScene(@Query("roomId") int roomId);


    /**
     * Three methods hit room/getUserInfo and differ only in the query keys they add. This one
     * sends just the room and paging values. The next adds targetUserCode. getSingleUserInfo adds
     * targetUserId and drops the paging values.
     */
    @GET("room/getUserInfo")
    Single<GslUserInfoBean> getUserInfo(@Query("roomId") int roomId, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * pageNo and pageSize must still be passed here, even though one user code is named.
     */
    @GET("room/getUserInfo")
    Single<GslUserInfoBean> getSingleUserInfoByUserCode(@Query("roomId") int roomId, @Query("targetUserCode") String targetUserCode, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * 字段为TargetUserId
     */

    @GET("room/getUserInfo")
    Single<GslUserInfoBean> getSingleUserInfo(@Query("roomId") int roomId, @Query("targetUserId") String targetUserId);

    /**
     * 获取原房间课程用户列表
     */
    @GET("room/getUserList")
    Single<GslAllUserBean> getUserList(@Query("appId") int appId, @Query("requestId") String requestId,
                                       @Query("roomId") int roomId, @Query("token") String token, @Query("classId") String classId,
                                       @Query("insId") String insId, @Query("lessonId") String lessonId,
                                       @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    @GET("room/config")
    Single<GslRoomConfigBean> getRoomConfig(@Query("roomId") int roomId);

    @GET("group/getGroupInfo")
    Single<GslGroupInfoBean> getGroupInfo(@Query("roomId") int roomId, @Query("groupId") String groupId, @Query("subGroupId") String subGroupId);


    /**
     * The argument named liveId is sent as targetUsers. The reply is a String-to-String map rather
     * than a typed bean, so callers read it by key.
     */
    @GET("room/interactiveAck")
    Single<HashMap<String, String>> interactiveAck(@Query("targetUsers") String liveId, @Query("userId") String userId, @Query("position") String position);


}
