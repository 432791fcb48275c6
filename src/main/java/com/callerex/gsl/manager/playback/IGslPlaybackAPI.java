package com.callerex.gsl.manager.playback;

import com.callerex.gsl.manager.playback.beans.GslPlaybackUrlBean;

import java.util.List;
import java.util.Map;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** The playback server: the recorded playbacks of a logged-in room, its parent room and its group. */
public interface IGslPlaybackAPI {
    /** Keys "room", "parentRoom", "group". */
    @GET("playback/list")
    Single<Map<String, List<GslPlayback>>> getPlaybackList(@Query("roomId") int roomId,
                                                          @Query("userId") String userId,
                                                          @Query("playbackVersion") int playbackVersion);

    /** The play addresses of recorded videos (ids comma separated). */
    @GET("playback/getVideoPath")
    Single<GslPlaybackUrlBean> getVideoPath(@Query("appId") int appId,
                                            @Query("requestId") String requestId,
                                            @Query("roomId") int roomId,
                                            @Query("videoIds") String videoIds,
                                            @Query("token") String token);
}
