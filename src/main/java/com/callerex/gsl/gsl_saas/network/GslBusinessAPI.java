package com.callerex.gsl.gsl_saas.network;

import com.callerex.gsl.gsl_saas.live.bean.GslStreamConfig;
import com.callerex.gsl.manager.room.beans.GslTrophyData;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** The room's business services of the cloud-enjoy room (GSL base host, answers as {code, msg, data}). */
public interface GslBusinessAPI {
    /** The trophies of the room's users and the student's gold coins (the path is not named in the project: "trophy/getTrophyCount"). */
    @GET("trophy/getTrophyCount")
    Single<GslTrophyData> getTrophyCount(@Query("roomId") int roomId, @Query("userId") String userId);

    /** The student's stream (encoding) config of the room; type 3 = student. */
    @GET("config/getStreamConfig")
    Single<GslStreamConfig.DataBean> getStreamConfig(@Query("roomId") int roomId, @Query("type") int type);
}
