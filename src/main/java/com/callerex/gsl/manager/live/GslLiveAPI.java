/*
 * Declares the Retrofit GET endpoints for live-room state and for co-streaming requests, using one
 * interface. Each method returns an RxJava Single that emits one decoded response body or an
 * error. Every argument travels as a URL query parameter. The request is only sent when a caller
 * subscribes to the Single.
 */
package com.callerex.gsl.manager.live;

import com.callerex.gsl.manager.live.entity.GslUserPassStreamsBean;
import com.callerex.gsl.manager.room.beans.StuttersReportConfig;
import com.callerex.gsl.manager.signal.bean.OfflinSignalMessageList;

import io.reactivex.Single;

import java.util.HashMap;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Paths below have no leading slash, so Retrofit resolves each one against the base URL of the
 * Retrofit instance that creates this interface.
 */
public interface GslLiveAPI {

    /**
     * 房间状态相关api
     */

    @GET("system/time")
    Single<ServerTimeResultBean> getServerTime();

    @GET("live/getInteractive")
    Single<GslInteractiveInfo> getInteractive(@Query("roomId") int roomId, @Query("appId") int appId);

    @GET("config/getStuckReportConfig")
    Single<StuttersReportConfig> requestForStuckReportConfig(@Query("roomId") int roomId, @Query("type") int type);


    /**
     * A null String argument here or in any other method, such as groupId, is left out of the URL
     * by Retrofit rather than sent as an empty value.
     */
    @GET("message/getOfflineMessage")
    Single<OfflinSignalMessageList> getOfflineMessage(@Query("roomId") int roomId, @Query("parentRoomId") int parentRoomId, @Query("groupId") String groupId, @Query("startTime") long startTime);

    /**
     * 连麦相关api
     */
    @GET("room/addUserDeviceInfo")
    Single<ApplyResultBean> addUserDeviceInfo(
            @Query("roomId") int roomId,
            @Query("checkResult") int checkResult,
            @Query("videoError") String videoError,
            @Query("audioError") String audioError,
            @Query("errorMessage") String errorMessage,
            @Query("osType") int osType);


    /**
     * Three resource lookups share the GslLiveResourcesBean reply and differ only in their query
     * keys. getTempResources takes roomId as a String, unlike the int used everywhere else.
     */
    @GET("live/getResources")
    Single<GslLiveResourcesBean> getLiveResources(@Query("roomId") int roomId, @Query("nickname") String nickname, @Query("userId") String userId);

    @GET("live/getTempResources")
    Single<GslLiveResourcesBean> getTempResources(@Query("roomId") String roomId, @Query("tempLiveId") String tempLiveId);

    @GET("live/getGroupResources")
    Single<GslLiveResourcesBean> getGroupResources(@Query("roomId") int roomId, @Query("groupId") String groupId, @Query("subGroupId") String subGroupId);

    /**
     * userIds is a single String query value, so any list of ids has to be flattened into one
     * value by the caller.
     */
    @GET("user/getBypassStream")
    Single<GslUserPassStreamsBean> getBypassStream(@Query("roomId") int roomId, @Query("subGroupId") String subGroupId, @Query("userIds") String userIds);

    /**
     * The reply is decoded into an untyped HashMap, so callers read fields by key and must cast
     * each Object value themselves.
     */
    @GET("user/synMediaStatus")
    Single<HashMap<String, Object>> synMediaStatus(@Query("appId") int appId, @Query("requestId") String requestId, @Query("roomId") int roomId, @Query("parentRoomId") int parentRoomId,
                                                   @Query("videoStatus") int videoStatus, @Query("audioStatus") int audioStatus,
                                                   @Query("userId") String userId, @Query("token") String token);


    /**
     * 申请连麦
     *
     * @param users        申请连麦的状态数组
     * @param sendUserRole 申请发出者的用户角色
     */
    @GET("liveConnect/apply")
    Single<ApplyResultBean> sendApplyMessage(@Query("parentRoomId") int parentRoomId, @Query("roomId") int roomId, @Query("users")
            String users, @Query("sendUserId") String sendUserId, @Query("sendUserName") String sendUserName, @Query("sendUserRole") int sendUserRole);


    /**
     * 取消申请连麦
     *
     * @param users        取消连麦申请的用户状态数组
     * @param sendUserRole 发出取消连麦申请者的用户角色
     */
    @GET("liveConnect/cancelApply")
    Single<ApplyResultBean> cancelApplyMessage(@Query("parentRoomId") int parentRoomId, @Query("roomId") int roomId, @Query("users")
            String users, @Query("sendUserId") String sendUserId, @Query("sendUserName") String sendUserName, @Query("sendUserRole") int sendUserRole);


}
