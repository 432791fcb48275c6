package com.callerex.gsl.gslsaascore.net;

import com.callerex.gsl.gslsaascore.net.bean.LiveStatusBean;
import com.callerex.gsl.gslsaascore.net.bean.RecordFileBean;
import com.callerex.gsl.gslsaascore.net.bean.RoomEntryBean;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * REST calls of GslRouterActivity for rooms older than 3.4.0: room entry, live status and the
 * record-file list of a finished live.
 */
public interface RouterAPI {

    @GET("room/entry")
    Single<RoomEntryBean> roomEntry(@Query("appId") long appId, @Query("liveId") long liveId, @Query("roomId") long roomId,
                                    @Query("expire") long expire, @Query("random") String random, @Query("requestId") String requestId,
                                    @Query("role") String role, @Query("tokenExpire") String tokenExpire, @Query("userId") String userId,
                                    @Query("userGroup") String userGroup, @Query("sign") String sign, @Query("userName") String userName,
                                    @Query("token") String token, @Query("entryType") long entryType);

    @GET("live/get")
    Single<LiveStatusBean> getLiveStatus(@Query("appId") String appId, @Query("liveId") String liveId, @Query("roomId") String roomId,
                                         @Query("t") long time, @Query("token") String token);

    @GET("record/getRecordFile")
    Single<RecordFileBean> getRecordFile(@Query("appId") String appId, @Query("t") long time, @Query("roomId") String roomId,
                                         @Query("token") String token);
}
