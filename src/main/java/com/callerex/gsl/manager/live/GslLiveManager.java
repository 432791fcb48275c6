/*
 * Manages the live-streaming side of a room session as a single shared instance. init requests
 * join credentials for the current room, its parent room and its sub-group, and three readiness
 * flags hold back engine setup until all three have arrived. At that point it stores engine init
 * parameters, registers signal handlers and posts onInitialized. The platform string in each
 * server response chooses the GslLiveEngineType that GslLiveEngineFactory uses on the first
 * getLiveEngine or getLiveSubEngine call. The signal handlers keep the stream state and user list
 * in the global config current, relay room messages and time platform switches on the main thread.
 * normalRelease unregisters every handler and clears cached state, so after destroy or a platform
 * reset, init has to run again.
 */
package com.callerex.gsl.manager.live;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.callerex.gsl.api.API;
import com.callerex.gsl.common.GslException;
import com.callerex.gsl.common.config.GslGlobalConfigurator;
import com.callerex.gsl.common.config.GslGlobalInfo;
import com.callerex.gsl.common.express.GslBuriedPointExpress;
import com.callerex.gsl.common.util.GslSDKLog;
import com.callerex.gsl.common.utils.GsonKt;
import com.callerex.gsl.manager.live.entity.GslStreamState;
import com.callerex.gsl.manager.live.entity.GslUserPassStreamsBean;
import com.callerex.gsl.manager.live.enums.GslStreamStateChangeReasonType;
import com.callerex.gsl.manager.room.GslRoomAPI;
import com.callerex.gsl.manager.room.GslRoomManager;
import com.callerex.gsl.manager.room.GslSignalCommonMessageHandler;
import com.callerex.gsl.manager.room.beans.GslGoldBodyData;
import com.callerex.gsl.manager.room.beans.GslTrophyData;
import com.callerex.gsl.manager.room.beans.GslUserInfoBean;
import com.callerex.gsl.manager.room.beans.StuttersReportConfig;
import com.callerex.gsl.manager.room.entity.GslUser;
import com.callerex.gsl.manager.room.event.SubGroupChangeEvent;
import com.callerex.gsl.manager.signal.GslSignalMessage;
import com.callerex.gsl.manager.signal.IGslSignalManager;
import com.callerex.gsl.manager.signal.IGslSignalMessageHandler;
import com.callerex.gsl.service.live.GslLiveEngineFactory;
import com.callerex.gsl.service.live.entity.GslLiveInitParam;
import com.callerex.gsl.service.live.entity.GslLiveJoinParam;
import com.callerex.gsl.service.live.enums.GslLiveEngineType;
import com.callerex.gsl.service.live.interfaces.IGslLiveEngine;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

import org.json.JSONException;
import org.json.JSONObject;

public class GslLiveManager implements IGslLiveManager {
    /**
     * Module tag passed as the first argument of every GslBuriedPointExpress.post call in this
     * class, so all of its log events are grouped under one name.
     */
    private static final String MOD = "liveMgr";

    /**
     * Context from init, copied into each GslLiveInitParam built by the resource callbacks and
     * used to create mainHandler. normalRelease sets it to null, so init must run again before new
     * init params can carry a usable context.
     */
    private Context mContext;
    /**
     * Main engine, created lazily by getLiveEngine from mGslLiveInitParam and set back to null by
     * destroy and switchLivePlatformWithReset, which is the only way a later call picks up a new
     * engine type.
     */
    private IGslLiveEngine liveEngine;
    /**
     * Sub engines cached by index, with getLiveSubEngine() using the key -1. normalRelease calls
     * leave and destroy on each cached engine and then clears the map.
     */
    private Map<Integer, IGslLiveEngine> liveSubEngines = new HashMap<>();
    /**
     * Join credentials for the current room, the parent room and the sub-group, each filled from
     * the first resource entry of its server response and set to null by normalRelease.
     */
    private GslLiveJoinParam liveJoinParam, liveJoinParentParam, liveSubJoinParam;
    private IGslLiveEventHandler mGslLiveEventHandler;
    private IGsLiveMessageHandler mGsLiveMessageHandler;
    private GslLiveInitParam mGslLiveInitParam;
    /**
     * Readiness gate. Each of the three resource fetches sets its own flag, and isReady needs all
     * three before initLiveEngine runs. The parent and group flags can also be set with no data,
     * when there is no parent room or no group to fetch.
     */
    private boolean isResourceReady, isParentResourceReady, isSubResourceReady;
    /**
     * Cache for requestForStuckReportConfig. Once it is non-null, later requests are answered from
     * it without a network call, until normalRelease clears it.
     */
    private StuttersReportConfig stuttersReportConfig;//卡顿上报配置
    /**
     * Created on the context's main looper in init. It runs the onInitialized callback and the
     * platform-switch timeout. It is not set to null on release, but its queue is emptied there.
     */
    private Handler mainHandler;
    /**
     * Supplied by setChangePlatformTimeout and called by timeoutRunnable when a platform switch is
     * not finished before timeoutDuration elapses.
     */
    private TimeoutCallback timeoutCallback;
    /**
     * Delay in milliseconds given to postDelayed. It stays 0 until setChangePlatformTimeout is
     * called, and with 0 the timeout runs on the next pass of the main loop.
     */
    private int timeoutDuration;
    /**
     * Start time of a platform switch. It is set only when message type 2030603 arrives while an
     * event handler is registered, and setChangePlatformEnd measures the switch duration from it.
     */
    private long mStartChangeLivePlatformMill;
    /**
     * Engine type chosen from the platform string of the latest resource response. The room and
     * parent responses reset it to TRTC first, so a missing platform means TRTC there. The group
     * and temp responses leave it as it was in that case.
     */
    private GslLiveEngineType engineType;
    /**
     * Content of the last interactive-info response. It is kept when a response body is null and
     * cleared by normalRelease.
     */
    private String skipInteractive;

    /**
     * Platform strings compared with the server's platform field. In the room, parent and group
     * responses, any other non-empty value selects AGORA and also starts a bypass-stream fetch.
     */
    private final String RTC_TENCENT = "rtc_tencent";//腾讯
    private final String RTC_HUAWEI = "rtc_huawei";//华为
    private final String RTC_TUOKE = "rtc_talk";//拓课

    /**
     * Every handler that registerEvent registers, keyed by message type, so normalRelease can
     * unregister each pair. The shared common handler appears under six keys.
     */
    private Map<Integer, IGslSignalMessageHandler> signalHandlerList = new HashMap<>();

    /**
     * Null until the first resource response that sets it arrives, because the field has no
     * initial value.
     */
    public GslLiveEngineType getEngineType() {
        return engineType;
    }

    public String getSkipInteractive() {
        return skipInteractive;
    }

    /**
     * RTC user ids assigned to this client. Only the main-room resource response adds to it, a
     * repeated id leaves it unchanged, and normalRelease clears it.
     */
    private HashSet<String> rtcUidList = new HashSet<>();

    /**
     * 从服务器同步父房间直播资源
     */
    private void getParentLiveResources() {
        // A parentRoomId of 0 means there is no parent room, so the flag is set at once and
        // isReady no longer waits on this fetch.
        if (GslGlobalConfigurator.getInstance().getGlobalInfo().parentRoomId == 0) {
            isParentResourceReady = true;
            return;
        }

        GslSDKLog.d("开始 获取父房间直播资源");
        // Asks the same endpoint that getLiveResources uses, but for the parent room id, with the
        // current user's name and id.
        API.INSTANCE.create(GslLiveAPI.class)
                .getLiveResources(GslGlobalConfigurator.getInstance().getGlobalInfo().parentRoomId,
                        GslGlobalConfigurator.getInstance().getGlobalInfo().userName,
                        GslGlobalConfigurator.getInstance().getGlobalInfo().userId)
                .subscribe(new SingleObserver<GslLiveResourcesBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(GslLiveResourcesBean gslLiveResourcesBean) {
                        GslLiveResourcesBean.LiveBean liveBean = gslLiveResourcesBean.getLive();
                        // Reset to TRTC before the platform check, so a response without a
                        // platform string selects TRTC and overwrites any type that an earlier
                        // response chose.
                        engineType = GslLiveEngineType.TRTC;
                        if (liveBean != null && !TextUtils.isEmpty(liveBean.getPlatform())) { // 根据返回进行引擎切换
                            if (RTC_TENCENT.equals(liveBean.getPlatform())) {
                                engineType = GslLiveEngineType.TRTC;
                            } else if (RTC_HUAWEI.equals(liveBean.getPlatform())) {
                                engineType = GslLiveEngineType.HRTC;
                            } else if (RTC_TUOKE.equals(liveBean.getPlatform())) {
                                engineType = GslLiveEngineType.TKRTC;
                            } else {
                                engineType = GslLiveEngineType.AGORA;
                                // An unrecognised platform selects AGORA and also fetches the
                                // bypass stream URL, passing null as the sub-group id.
                                getBypassStream(null);
                            }
                        }

                        // Without a live solution, or with an empty resource list, the parent flag
                        // stays false, so isReady never becomes true and initLiveEngine is not
                        // reached from this init.
                        if (gslLiveResourcesBean.getLiveSolution() != null) {
                            List<GslLiveResourcesBean.LiveSolutionBean.ResourcesBean> resources = gslLiveResourcesBean.getLiveSolution().getResources();
                            if (resources != null && resources.size() > 0) {
                                GslSDKLog.d("获取 父房间直播资源 成功");
                                // Only the first resource entry is used; any further entries are
                                // ignored.
                                GslLiveResourcesBean.LiveSolutionBean.ResourcesBean resource = resources.get(0);
                                String userSign = resource.getUserSig();
                                String userid = resource.getUserId();
                                isParentResourceReady = true;

                                liveJoinParentParam = new GslLiveJoinParam();
                                liveJoinParentParam.appId = resource.getSdkAppId();
                                liveJoinParentParam.roomId = resource.getRoomId();
                                liveJoinParentParam.userSig = userSign;
                                liveJoinParentParam.userId = userid;
                                liveJoinParentParam.uid = resource.getUid();
                                liveJoinParentParam.token = resource.getToken();
                                liveJoinParentParam.sdkServerAdd = resource.getSdkServerAdd();
                                // Whichever of the three fetches finishes last sees all flags true
                                // here, so the init params are built from that response. In this
                                // branch they carry the parent room's appId and server address.
                                if (isReady()) {
                                    GslLiveInitParam liveInitParam = new GslLiveInitParam(engineType, mContext,
                                            liveJoinParentParam.appId,
                                            liveJoinParentParam.sdkServerAdd);
                                    initLiveEngine(liveInitParam);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        GslSDKLog.e("获取 父房间直播资源 失败");
                        // On failure the parent flag stays false, so the engine is not initialised
                        // from this init. The error goes to the event handler, if one is set, and
                        // to the log.
                        if (mGslLiveEventHandler != null) {
                            mGslLiveEventHandler.onError(new GslException(-1030102, "获取 父房间直播资源 失败"));
                        }
                        GslBuriedPointExpress.INSTANCE.post(MOD, "error", new Pair<>("errCode", -1030102), new Pair<>("errMsg", "获取 父房间直播资源 失败"));

                    }
                });
    }

    /**
     * 从服务器同步 直播 旁路推流地址
     */
    private void getBypassStream(String subGroupId) {
        GslSDKLog.d("开始获取旁路流地址");
        // Always queries the current roomId and userId, even when called from the parent-room
        // response. subGroupId is null for the room and parent responses and is the current
        // sub-group id for the group response.
        API.INSTANCE.create(GslLiveAPI.class).getBypassStream(GslGlobalConfigurator.getInstance().getGlobalInfo().roomId,
                subGroupId,
                GslGlobalConfigurator.getInstance().getGlobalInfo().userId).subscribe(new SingleObserver<GslUserPassStreamsBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(GslUserPassStreamsBean gslUserPassStreamsBean) {
                // A null bean or an empty stream list leaves mainStreamUrl unchanged.
                if (gslUserPassStreamsBean != null && !gslUserPassStreamsBean.getUserPassStreams().isEmpty()) {
                    for (GslUserPassStreamsBean.InnerBean gslUserPassStreamsBeans : gslUserPassStreamsBean.getUserPassStreams()) {
                        // The first entry whose userId equals the current user's writes its main
                        // stream URL into the global config, and the break skips any later match.
                        if (GslGlobalConfigurator.getInstance().getGlobalInfo().userId.equals(gslUserPassStreamsBeans.getUserId())) {
                            GslGlobalConfigurator.getInstance().getGlobalInfo().mainStreamUrl = gslUserPassStreamsBeans.getMainStreamUrl();
                            break;
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                GslSDKLog.e("获取旁路流地址失败");
                if (mGslLiveEventHandler != null) {
                    // Uses the same code, -1030101, that getLiveResources reports for a failed
                    // room fetch.
                    mGslLiveEventHandler.onError(new GslException(-1030101, "获取旁路流地址失败"));
                }
                GslBuriedPointExpress.INSTANCE.post(MOD, "error", new Pair<>("errCode", -1030101), new Pair<>("errMsg", "获取旁路流地址失败"));

            }
        });
    }


    /**
     * 从服务器同步直播资源
     */
    private void getLiveResources() {
        GslSDKLog.d("开始 获取房间直播资源");
        // Fetches credentials for the current room. Unlike the parent and group fetches, it also
        // records the RTC user id and copies the extra login, server, role and domain fields into
        // the join param.
        API.INSTANCE.create(GslLiveAPI.class).getLiveResources(GslGlobalConfigurator.getInstance().getGlobalInfo().roomId,
                GslGlobalConfigurator.getInstance().getGlobalInfo().userName,
                GslGlobalConfigurator.getInstance().getGlobalInfo().userId)
                .subscribe(new SingleObserver<GslLiveResourcesBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(GslLiveResourcesBean gslLiveResourcesBean) {
                        GslLiveResourcesBean.LiveBean liveBean = gslLiveResourcesBean.getLive();
                        engineType = GslLiveEngineType.TRTC;
                        if (liveBean != null && !TextUtils.isEmpty(liveBean.getPlatform())) { // 根据返回进行引擎切换
                            if (RTC_TENCENT.equals(liveBean.getPlatform())) {
                                engineType = GslLiveEngineType.TRTC;
                            } else if (RTC_HUAWEI.equals(liveBean.getPlatform())) {
                                engineType = GslLiveEngineType.HRTC;
                            } else if (RTC_TUOKE.equals(liveBean.getPlatform())) {
                                engineType = GslLiveEngineType.TKRTC;
                            } else {
                                engineType = GslLiveEngineType.AGORA;
                                getBypassStream(null);
                            }
                        }

                        if (gslLiveResourcesBean.getLiveSolution() != null) {
                            List<GslLiveResourcesBean.LiveSolutionBean.ResourcesBean> resources = gslLiveResourcesBean.getLiveSolution().getResources();
                            if (resources != null && resources.size() > 0) {
                                GslSDKLog.d("获取 房间直播资源 成功");
                                GslLiveResourcesBean.LiveSolutionBean.ResourcesBean resource = resources.get(0);
                                String userSign = resource.getUserSig();
                                String userId = resource.getUserId();

                                // The assigned RTC user id goes into rtcUidList before the flag is
                                // set.
                                rtcUidList.add(userId);
                                isResourceReady = true;

                                liveJoinParam = new GslLiveJoinParam();
                                liveJoinParam.appId = resource.getSdkAppId();
                                liveJoinParam.roomId = resource.getRoomId();
                                liveJoinParam.userSig = userSign;
                                liveJoinParam.userId = userId;
                                liveJoinParam.uid = resource.getUid();
                                liveJoinParam.token = resource.getToken();
                                liveJoinParam.sdkServerAdd = resource.getSdkServerAdd();

                                // These extra fields are copied only into the main room's join
                                // param; the parent and group params leave them unset.
                                liveJoinParam.expire = resource.getExpire(); //过期时间
                                liveJoinParam.password = resource.getPassword(); //密码
                                liveJoinParam.nickname = resource.getNickname(); //昵称
                                liveJoinParam.serial = resource.getSerial();
                                liveJoinParam.server = resource.getServer(); //服务器名称
                                liveJoinParam.clientEntryUrl = resource.getClientEntryUrl(); //进入链接
                                liveJoinParam.entryUrl = resource.getEntryUrl();
                                liveJoinParam.port = resource.getPort(); //端口

                                liveJoinParam.userRole = resource.getUserRole();
                                liveJoinParam.userToken = resource.getUserToken();
                                liveJoinParam.talkDomain = resource.getTalkDomain();


                                // Only this path passes the screenshot rate and the talk domain
                                // into the init params. If the main room is not the last fetch to
                                // finish, initLiveEngine gets the params built by the parent or
                                // group path instead.
                                if (isReady()) {
                                    GslLiveInitParam liveInitParam = new GslLiveInitParam(engineType, mContext,
                                            liveJoinParam.appId,
                                            liveJoinParam.sdkServerAdd,
                                            gslLiveResourcesBean.getScreenshotRate());

                                    //セットトークドメイン
                                    liveInitParam.talkDomain = liveJoinParam.talkDomain;

                                    initLiveEngine(liveInitParam);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        GslSDKLog.e("获取 房间直播资源 失败");
                        if (mGslLiveEventHandler != null) {
                            // A failed room fetch leaves isResourceReady false, so initLiveEngine
                            // cannot run until init is called again.
                            mGslLiveEventHandler.onError(new GslException(-1030101, "获取 房间直播资源 失败"));
                        }
                        GslBuriedPointExpress.INSTANCE.post(MOD, "error", new Pair<>("errCode", -1030101), new Pair<>("errMsg", "获取 房间直播资源 失败"));

                    }
                });

    }

    /**
     * 获取 子 直播资源
     */
    private void getSubLiveResources() {
        // segmentStatus is read once and captured for the error callback, so a later change in
        // room info does not change how a failure is handled.
        final int segmentStatus = GslRoomManager.getInstance().getRoomInfo().segmentStatus;
        // With no sub-group id, or with segmentStatus 11 or 31, nothing is fetched and the group
        // flag is set at once.
        if (!hasGroup() || segmentStatus == 11 ||
                segmentStatus == 31) {
            isSubResourceReady = true;
            return;
        }

        GslSDKLog.d("开始 获取组直播资源");
        // Sends roomId, groupId and subGroupId from the global config.
        API.INSTANCE.create(GslLiveAPI.class).getGroupResources(GslGlobalConfigurator.getInstance().getGlobalInfo().roomId,
                GslGlobalConfigurator.getInstance().getGlobalInfo().groupId,
                GslGlobalConfigurator.getInstance().getGlobalInfo().subGroupId)
                .subscribe(new SingleObserver<GslLiveResourcesBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(GslLiveResourcesBean gslLiveResourcesBean) {
                        GslLiveResourcesBean.LiveBean liveBean = gslLiveResourcesBean.getLive();
                        // Unlike the room and parent responses, engineType is not reset first. A
                        // missing platform keeps the type set by an earlier response, or null if
                        // none has arrived yet.
                        if (liveBean != null && !TextUtils.isEmpty(liveBean.getPlatform())) { // 根据返回进行引擎切换
                            if (RTC_TENCENT.equals(liveBean.getPlatform())) {
                                engineType = GslLiveEngineType.TRTC;
                            } else if (RTC_HUAWEI.equals(liveBean.getPlatform())) {
                                engineType = GslLiveEngineType.HRTC;
                            } else if (RTC_TUOKE.equals(liveBean.getPlatform())) {
                                engineType = GslLiveEngineType.TKRTC;
                            } else {
                                engineType = GslLiveEngineType.AGORA;
                                // Here the bypass stream is requested with the current sub-group
                                // id rather than null.
                                getBypassStream(GslGlobalConfigurator.getInstance().getGlobalInfo().subGroupId);
                            }
                        }

                        if (gslLiveResourcesBean.getLiveSolution() != null) {
                            List<GslLiveResourcesBean.LiveSolutionBean.ResourcesBean> resources = gslLiveResourcesBean.getLiveSolution().getResources();
                            if (resources != null && resources.size() > 0) {
                                GslSDKLog.d("获取 组直播资源 成功");

                                GslLiveResourcesBean.LiveSolutionBean.ResourcesBean resource = resources.get(0);
                                String userSign = resource.getUserSig();
                                String userId = resource.getUserId();
                                isSubResourceReady = true;

                                liveSubJoinParam = new GslLiveJoinParam();
                                liveSubJoinParam.appId = resource.getSdkAppId();
                                liveSubJoinParam.roomId = resource.getRoomId();
                                liveSubJoinParam.userSig = userSign;
                                liveSubJoinParam.userId = userId;
                                liveSubJoinParam.uid = resource.getUid();
                                liveSubJoinParam.token = resource.getToken();
                                liveSubJoinParam.sdkServerAdd = resource.getSdkServerAdd();

                                // When the group fetch is the last to finish, the init params
                                // carry the group's appId and server address.
                                if (isReady()) {
                                    GslLiveInitParam liveInitParam = new GslLiveInitParam(engineType, mContext, liveSubJoinParam.appId, liveSubJoinParam.sdkServerAdd);
                                    initLiveEngine(liveInitParam);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // For any segmentStatus other than 21, a failed group fetch still marks
                        // the group flag ready and builds init params from the main room's values.
                        // isReady being true means liveJoinParam is already filled. With 21 the
                        // flag stays false, and the engine is not initialised from this init.
                        if (segmentStatus != 21) {
                            isSubResourceReady = true;
                            if (isReady()) {
                                GslLiveInitParam liveInitParam = new GslLiveInitParam(engineType, mContext, liveJoinParam.appId, liveJoinParam.sdkServerAdd);
                                initLiveEngine(liveInitParam);
                            }
                        }
                        // The failure is reported in both cases.
                        GslSDKLog.e("获取 组直播资源 失败");
                        if (mGslLiveEventHandler != null) {
                            mGslLiveEventHandler.onError(new GslException(-1030103, "获取 组直播资源 失败"));
                        }
                        GslBuriedPointExpress.INSTANCE.post(MOD, "error", new Pair<>("errCode", -1030103), new Pair<>("errMsg", "获取 组直播资源 失败"));

                    }
                });
    }


    /**
     * 获取是否跳过互动
     */
    public void getInteractiveInfo(ISkipInteractiveCallback callback) {
        GslSDKLog.d("开始 获取跳过互动信息");
        // Independent of the readiness flags. init calls it with a null callback only to fill
        // skipInteractive, and the value is not part of engine setup.
        API.INSTANCE.create(GslLiveAPI.class)
                .getInteractive(GslGlobalConfigurator.getInstance().getGlobalInfo().roomId,
                        GslGlobalConfigurator.getInstance().getGlobalInfo().appId).subscribe(new SingleObserver<GslInteractiveInfo>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(GslInteractiveInfo gslInteractiveInfo) {
                // A null response keeps the previous skipInteractive, and the callback receives
                // that previous value, which is null after a release.
                if (gslInteractiveInfo != null) {
                    skipInteractive = gslInteractiveInfo.getContent();
                }
                if (callback != null) {
                    callback.onSuccess(skipInteractive);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) {
                    // The error text is the fixed message followed by the throwable's message.
                    callback.onError("获取跳过互动信息失败" + e.getMessage());
                }
            }
        });

    }

    /**
     * 语音互动交互题 获取RTC资源
     *
     * @param roomId：                   房间id
     * @param userId：                   用户id
     * @param getJoinParamListener：获取RTC参数的回调
     */
    @Override
    public void getTempJoinParam(String roomId, String userId, GetJoinParamListener getJoinParamListener) {

        GslSDKLog.d("获取语音互动题直播资源");
        // Fetches a one-off join param for the given room and user. It leaves liveJoinParam and
        // liveSubJoinParam alone, but it overwrites engineType from the response and sets
        // isSubResourceReady.
        API.INSTANCE.create(GslLiveAPI.class).getTempResources(roomId, userId)
                .subscribe(new SingleObserver<GslLiveResourcesBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(GslLiveResourcesBean gslLiveResourcesBean) {
                        GslLiveResourcesBean.LiveBean liveBean = gslLiveResourcesBean.getLive();
                        if (liveBean != null && !TextUtils.isEmpty(liveBean.getPlatform())) { // 根据返回进行引擎切换
                            if (RTC_TENCENT.equals(liveBean.getPlatform())) {
                                engineType = GslLiveEngineType.TRTC;
                            } else if (RTC_HUAWEI.equals(liveBean.getPlatform())) {
                                engineType = GslLiveEngineType.HRTC;
                            } else if (RTC_TUOKE.equals(liveBean.getPlatform())) {
                                engineType = GslLiveEngineType.TKRTC;
                            } else {
                                // Unlike the room, parent and group handlers, an unrecognised
                                // platform selects AGORA here without fetching a bypass stream.
                                engineType = GslLiveEngineType.AGORA;
                            }
                        }

                        if (gslLiveResourcesBean.getLiveSolution() != null) {
                            List<GslLiveResourcesBean.LiveSolutionBean.ResourcesBean> resources = gslLiveResourcesBean.getLiveSolution().getResources();
                            // A missing solution or an empty resource list calls neither listener
                            // method, so the caller gets no answer at all.
                            if (resources != null && resources.size() > 0) {
                                GslSDKLog.d("获取语音互动题直播资源 成功");

                                GslLiveResourcesBean.LiveSolutionBean.ResourcesBean resource = resources.get(0);
                                String userSign = resource.getUserSig();
                                String userId = resource.getUserId();
                                isSubResourceReady = true;

                                // The temp param carries only app id, room id, signature, both
                                // user ids and token, from the first resource entry.
                                GslLiveJoinParam tempJoinParam = new GslLiveJoinParam();
                                tempJoinParam.appId = resource.getSdkAppId();
                                tempJoinParam.roomId = resource.getRoomId();
                                tempJoinParam.userSig = userSign;
                                tempJoinParam.userId = userId;
                                tempJoinParam.uid = resource.getUid();
                                tempJoinParam.token = resource.getToken();

                                // The listener may be null, in which case the fetched param is
                                // simply dropped.
                                if (getJoinParamListener != null) {
                                    getJoinParamListener.onSuccess(tempJoinParam);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        GslSDKLog.e("获取语音互动题直播资源 失败");
                        if (getJoinParamListener != null) {
                            // onError is reached only when the request itself fails.
                            getJoinParamListener.onError(new GslException(-1030105, "获取语音互动题直播资源 失败"));
                        }
                        GslBuriedPointExpress.INSTANCE.post(MOD, "error", new Pair<>("errCode", -1030105), new Pair<>("errMsg", "获取语音互动题直播资源 失败"));

                    }
                });
    }

    /**
     * Only stores the values. They take effect when a later 2030601 or 2030603 signal posts
     * timeoutRunnable with this delay.
     */
    @Override
    public void setChangePlatformTimeout(int duration, TimeoutCallback timeoutCallback) {
        this.timeoutCallback = timeoutCallback;
        this.timeoutDuration = duration;
    }


    /**
     * Reports how long the switch took, measured from the time stored when message 2030603
     * arrived, and removes the pending timeout so timeoutCallback does not fire. mainHandler is
     * used without a null check, so init must have run.
     */
    public void setChangePlatformEnd() {
        long useTime = System.currentTimeMillis() - mStartChangeLivePlatformMill;
        GslBuriedPointExpress.INSTANCE.post(MOD, "onFinishChangePlatform", new Pair<>("duration", useTime));
        mainHandler.removeCallbacks(timeoutRunnable);
    }


    /**
     * 是否存在组
     */
    private boolean hasGroup() {
        // TextUtils.isEmpty treats both null and an empty subGroupId as having no group.
        return !TextUtils.isEmpty(GslGlobalConfigurator.getInstance().getGlobalInfo().subGroupId);
    }

    /**
     * 切换 组 直播资源
     */
    private void reloadSubLiveResources(int roomId, String groupId, String subGroupId) {
        GslSDKLog.d("开始 更新 新组 直播资源");
        // Runs when the current user moves to another sub-group. It replaces liveSubJoinParam from
        // the new group's first resource entry and then notifies onLiveSubGroupResourceChanged. It
        // leaves the readiness flags, engineType and the engines untouched.
        API.INSTANCE.create(GslLiveAPI.class).getGroupResources(roomId, groupId, subGroupId)
                .subscribe(new SingleObserver<GslLiveResourcesBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(GslLiveResourcesBean gslLiveResourcesBean) {
                        // An empty response keeps the old liveSubJoinParam and sends no
                        // notification.
                        if (gslLiveResourcesBean.getLiveSolution() != null) {
                            List<GslLiveResourcesBean.LiveSolutionBean.ResourcesBean> resources = gslLiveResourcesBean.getLiveSolution().getResources();
                            if (resources != null && resources.size() > 0) {
                                GslSDKLog.d("更新 组直播资源 成功");

                                GslLiveResourcesBean.LiveSolutionBean.ResourcesBean resource = resources.get(0);
                                String userSign = resource.getUserSig();
                                String userId = resource.getUserId();

                                liveSubJoinParam = new GslLiveJoinParam();
                                liveSubJoinParam.appId = resource.getSdkAppId();
                                liveSubJoinParam.roomId = resource.getRoomId();
                                liveSubJoinParam.userSig = userSign;
                                liveSubJoinParam.userId = userId;
                                liveSubJoinParam.token = resource.getToken();
                                liveSubJoinParam.uid = resource.getUid();

                                if (mGslLiveEventHandler != null) {
                                    mGslLiveEventHandler.onLiveSubGroupResourceChanged();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        GslSDKLog.e("更新 组直播资源 失败");
                        if (mGslLiveEventHandler != null) {
                            // The event handler gets the message for a failed initial group fetch,
                            // while the log records it as a failed update.
                            mGslLiveEventHandler.onError(new GslException(-1030103, "获取 组直播资源 失败"));
                        }
                        GslBuriedPointExpress.INSTANCE.post(MOD, "error", new Pair<>("errCode", -1030103), new Pair<>("errMsg", "更新 组直播资源 失败"));

                    }
                });
    }

    /**
     * True only when the room, parent and group flags are all set. Each resource callback checks
     * it right after setting its own flag, so the last success triggers initLiveEngine.
     */
    private boolean isReady() {
        return isResourceReady && isParentResourceReady && isSubResourceReady;
    }

    /**
     * 初始化：获取互动信息、组、父房间及房间直播资源
     */
    @Override
    public void init(Context context) {
        GslSDKLog.d("直播模块开始初始化");
        this.mContext = context;
        // Created before any request is sent, so a resource callback that completes early can
        // already post onInitialized. A repeated init replaces the previous handler.
        mainHandler = new Handler(context.getMainLooper());

        getInteractiveInfo(null);
        // The group and parent checks come first. When there is no group or no parent room they
        // set their flags at once, so the room response alone can complete the gate.
        getSubLiveResources();
        getParentLiveResources();
        getLiveResources();
        GslBuriedPointExpress.INSTANCE.post(MOD, "init");

    }


    /**
     * 保存引擎初始化参数并注册信令
     */
    private void initLiveEngine(GslLiveInitParam liveInitParam) {

        // Stores the params that getLiveEngine and getLiveSubEngine later pass to
        // GslLiveEngineFactory; no engine is created here.
        this.mGslLiveInitParam = liveInitParam;
        // Signal handlers are registered only here, so none are active until all three readiness
        // flags are set.
        registerEvent();
        GslSDKLog.d("initLiveEngine");

        // Prefetches the stutter report config with no callback, only to fill the cache.
        requestForStuckReportConfig(null);


        // If no event handler is set at this moment, onInitialized is not sent for this init.
        // Callers have to register the handler before the resources finish loading.
        if (mGslLiveEventHandler != null) {
            GslSDKLog.d("直播初始化 成功");
            GslBuriedPointExpress.INSTANCE.post(MOD, "onInitialized", new Pair<>("message", "直播初始化成功 回调onInitialized"));
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Checked again on the main thread because normalRelease may clear the handler
                    // between the post and the run.
                    if (mGslLiveEventHandler != null) {
                        mGslLiveEventHandler.onInitialized();
                    }
                }
            });

        }
    }


    /**
     * 卡顿上报前置条件配置
     */
    public interface OnStuckConfigInfoCallBack {
        /**
         * Receives the cached or freshly fetched StuttersReportConfig.
         */
        public void configInfo(StuttersReportConfig stuttersReportConfig);
    }

    /**
     * Answers from the cache when it is set. Otherwise it fetches the config for the current
     * roomId and caches it. A null callback only fills the cache. A failed fetch is silent, so the
     * callback is never called and the next request tries again.
     */
    public void requestForStuckReportConfig(final OnStuckConfigInfoCallBack callBack) {


        if (stuttersReportConfig != null) {
            if (callBack != null) {
                callBack.configInfo(stuttersReportConfig);
            }
        } else {
            GslGlobalInfo globalInfo = GslGlobalConfigurator.getInstance().getGlobalInfo();

            API.INSTANCE.create(GslLiveAPI.class).requestForStuckReportConfig(globalInfo.roomId, 3)
                    .subscribe(new SingleObserver<StuttersReportConfig>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(StuttersReportConfig stuttersReportConfig) {
                            GslSDKLog.d("StuttersReportConfig:" + stuttersReportConfig.toString());
                            // Assigned through the outer reference because the parameter has the
                            // same name as the field.
                            GslLiveManager.this.stuttersReportConfig = stuttersReportConfig;
                            if (callBack != null) {
                                callBack.configInfo(stuttersReportConfig);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });
        }

    }

    /**
     * 切换平台超时回调
     */
    private Runnable timeoutRunnable = new Runnable() {
        // Posted by the 2030601 and 2030603 handlers. It is removed by setChangePlatformEnd, by a
        // 2030602 message naming a different platform, and by normalRelease, and fires only if
        // none of them ran first.
        @Override
        public void run() {
            if (timeoutCallback != null) {
                timeoutCallback.onTimeout();
            }
        }
    };

    /**
     * Registers one handler per signal message type with IGslSignalManager and records each in
     * signalHandlerList. The three stream-state handlers parse a JSON string body and write flags
     * into the shared GslStreamState in the global config.
     */
    private void registerEvent() {
        GslSignalCommonMessageHandler room_stream_state_change = new GslSignalCommonMessageHandler() {
            @Override
            public void onMessage(GslSignalMessage message) {
                // The base handler runs first. The body is then read as a String, and a null or
                // empty body ends handling with no state change.
                super.onMessage(message);
                if (message.getBody() == null) {
                    return;
                }

                String body = (String) message.getBody();
                if (TextUtils.isEmpty(body)) {
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(body);
                    // optInt gives 0 when roomId is missing, and 0 is rejected below, so only
                    // messages naming a known room are applied.
                    int roomID2 = jsonObject.optInt("roomId");
                    String userID2 = jsonObject.optString("userId");
                    String groupID2 = jsonObject.optString("groupId");
                    // Matches the current room first, then the parent room. Each branch updates
                    // its own pair of flags and reports its own reason type.
                    if (roomID2 != 0 && roomID2 == GslGlobalConfigurator.getInstance().getGlobalInfo().roomId) {
                        // -1 marks an absent field. That flag keeps its value, and the log shows
                        // -1 as the current value. Example: enableVideo 1 with no enableAudio sets
                        // enableRoomVideo true and leaves enableRoomAudio as it was.
                        int videoState = jsonObject.optInt("enableVideo", -1);
                        int audioState = jsonObject.optInt("enableAudio", -1);
                        GslStreamState currentStream = GslGlobalConfigurator.getInstance().getGlobalInfo().gslStreamState;

                        // The old value is read before the write below, so the log shows the
                        // previous state as 0 or 1.
                        int oldEnableRoomVideo = currentStream.enableRoomVideo ? 1 : 0;

                        if (videoState != -1) {
                            GslGlobalConfigurator.getInstance().getGlobalInfo().gslStreamState.enableRoomVideo = (videoState == 1);
                        }
                        int oldEnableRoomAudio = currentStream.enableRoomAudio ? 1 : 0;

                        if (audioState != -1) {
                            GslGlobalConfigurator.getInstance().getGlobalInfo().gslStreamState.enableRoomAudio = (audioState == 1);
                        }

                        GslBuriedPointExpress.INSTANCE.post(MOD, "onStreamStateChange", new Pair<>("audioPreState", String.valueOf(oldEnableRoomAudio)),
                                new Pair<>("audioCurState", String.valueOf(audioState)),
                                new Pair<>("videoPreState", String.valueOf(oldEnableRoomVideo)),
                                new Pair<>("videoCurState", String.valueOf(videoState)),
                                new Pair<>("paramRoomId", roomID2),
                                new Pair<>("paramUserId", userID2),
                                new Pair<>("paramGroupId", groupID2));


                        if (mGslLiveEventHandler != null) {
                            mGslLiveEventHandler.onStreamStateChanged(GslGlobalConfigurator.getInstance().getGlobalInfo().gslStreamState, GslStreamStateChangeReasonType.STREAM_STATE_CHANGED_BY_ROOM);
                        }
                    } else if (roomID2 != 0 && roomID2 == GslGlobalConfigurator.getInstance().getGlobalInfo().parentRoomId) {
                        int videoState = jsonObject.optInt("enableVideo", -1);
                        int audioState = jsonObject.optInt("enableAudio", -1);
                        GslStreamState currentStream = GslGlobalConfigurator.getInstance().getGlobalInfo().gslStreamState;

                        int oldEnableRoomVideo = currentStream.enableParentRoomVideo ? 1 : 0;

                        if (videoState != -1) {
                            GslGlobalConfigurator.getInstance().getGlobalInfo().gslStreamState.enableParentRoomVideo = (videoState == 1);
                        }
                        int oldEnableRoomAudio = currentStream.enableParentRoomAudio ? 1 : 0;

                        if (audioState != -1) {
                            GslGlobalConfigurator.getInstance().getGlobalInfo().gslStreamState.enableParentRoomAudio = (audioState == 1);
                        }

                        GslBuriedPointExpress.INSTANCE.post(MOD, "onStreamStateChange", new Pair<>("audioPreState", String.valueOf(oldEnableRoomAudio)),
                                new Pair<>("audioCurState", String.valueOf(audioState)),
                                new Pair<>("videoPreState", String.valueOf(oldEnableRoomVideo)),
                                new Pair<>("videoCurState", String.valueOf(videoState)),
                                new Pair<>("paramRoomId", roomID2),
                                new Pair<>("paramUserId", userID2),
                                new Pair<>("paramGroupId", groupID2));


                        if (mGslLiveEventHandler != null) {
                            mGslLiveEventHandler.onStreamStateChanged(GslGlobalConfigurator.getInstance().getGlobalInfo().gslStreamState, GslStreamStateChangeReasonType.STREAM_STATE_CHANGED_BY_PARENT_ROOM);
                        }
                    }
                } catch (JSONException ex) {
                    // Malformed JSON is only printed: no flag changes, no log event and no
                    // callback.
                    ex.printStackTrace();
                }
            }
        };
        IGslSignalManager.Companion.registerMessageHandler(2030301, room_stream_state_change);
        signalHandlerList.put(2030301, room_stream_state_change);

        GslSignalCommonMessageHandler group_stream_state_change = new GslSignalCommonMessageHandler() {
            @Override
            public void onMessage(GslSignalMessage message) {
                super.onMessage(message);
                if (message.getBody() == null) {
                    return;
                }

                String body = (String) message.getBody();
                if (TextUtils.isEmpty(body)) {
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(body);
                    // The sub-group match is checked first. A message naming both the current
                    // sub-group and the current group updates only the sub-group flags and reports
                    // the SUBGROUP reason.
                    String groupId = jsonObject.optString("groupId");
                    String subGroupId = jsonObject.optString("subGroupId");
                    if (!TextUtils.isEmpty(subGroupId) && (subGroupId.equals(GslGlobalConfigurator.getInstance().getGlobalInfo().subGroupId))) {
                        // 子 组
                        int videoState = jsonObject.optInt("enableVideo", -1);
                        int audioState = jsonObject.optInt("enableAudio", -1);
                        GslStreamState currentStream = GslGlobalConfigurator.getInstance().getGlobalInfo().gslStreamState;

                        int oldEnableSubGroupVideo = currentStream.enableSubGroupVideo ? 1 : 0;

                        if (videoState != -1) {
                            GslGlobalConfigurator.getInstance().getGlobalInfo().gslStreamState.enableSubGroupVideo = (videoState == 1);
                        }

                        int oldEnableSubGroupAudio = currentStream.enableSubGroupAudio ? 1 : 0;
                        if (audioState != -1) {
                            GslGlobalConfigurator.getInstance().getGlobalInfo().gslStreamState.enableSubGroupAudio = (audioState == 1);
                        }
                        // The log carries a reason string instead of the room, user and group ids
                        // that the room handler records.
                        GslBuriedPointExpress.INSTANCE.post(MOD, "onStreamStateChange", new Pair<>("audioPreState", String.valueOf(oldEnableSubGroupAudio)),
                                new Pair<>("audioCurState", String.valueOf(audioState)),
                                new Pair<>("videoPreState", String.valueOf(oldEnableSubGroupVideo)),
                                new Pair<>("videoCurState", String.valueOf(videoState)),
                                new Pair<>("reason", "sub group"));

                        if (mGslLiveEventHandler != null) {
                            mGslLiveEventHandler.onStreamStateChanged(GslGlobalConfigurator.getInstance().getGlobalInfo().gslStreamState, GslStreamStateChangeReasonType.STREAM_STATE_CHANGED_BY_SUBGROUP);
                        }
                    } else if (!TextUtils.isEmpty(groupId) && (groupId.equals(GslGlobalConfigurator.getInstance().getGlobalInfo().groupId))) {
                        // 组
                        int videoState = jsonObject.optInt("enableVideo", -1);
                        int audioState = jsonObject.optInt("enableAudio", -1);
                        GslStreamState currentStream = GslGlobalConfigurator.getInstance().getGlobalInfo().gslStreamState;

                        int oldEnableGroupVideo = currentStream.enableGroupVideo ? 1 : 0;

                        if (videoState != -1) {
                            GslGlobalConfigurator.getInstance().getGlobalInfo().gslStreamState.enableGroupVideo = (videoState == 1);
                        }

                        int oldEnableGroupAudio = currentStream.enableGroupAudio ? 1 : 0;

                        if (audioState != -1) {
                            GslGlobalConfigurator.getInstance().getGlobalInfo().gslStreamState.enableGroupAudio = (audioState == 1);
                        }

                        GslBuriedPointExpress.INSTANCE.post(MOD, "onStreamStateChange", new Pair<>("audioPreState", String.valueOf(oldEnableGroupAudio)),
                                new Pair<>("audioCurState", String.valueOf(audioState)),
                                new Pair<>("videoPreState", String.valueOf(oldEnableGroupVideo)),
                                new Pair<>("videoCurState", String.valueOf(videoState)),
                                new Pair<>("reason", "group"));

                        if (mGslLiveEventHandler != null) {
                            mGslLiveEventHandler.onStreamStateChanged(GslGlobalConfigurator.getInstance().getGlobalInfo().gslStreamState, GslStreamStateChangeReasonType.STREAM_STATE_CHANGED_BY_GROUP);
                        }
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
        };
        IGslSignalManager.Companion.registerMessageHandler(2030401, group_stream_state_change);
        signalHandlerList.put(2030401, group_stream_state_change);

        GslSignalCommonMessageHandler user_stream_state_change = new GslSignalCommonMessageHandler() {
            @Override
            public void onMessage(GslSignalMessage message) {
                super.onMessage(message);
                if (message.getBody() == null) {
                    return;
                }

                String body = (String) message.getBody();
                if (TextUtils.isEmpty(body)) {
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(body);
                    // Two independent steps follow. A message for the current user updates the
                    // shared stream state and notifies the listener, and a message for any user in
                    // userList updates that user's entry. The current user can match both.
                    String userId = jsonObject.optString("userId");
                    //myInfo
                    if (!TextUtils.isEmpty(userId) && (userId.equals(GslGlobalConfigurator.getInstance().getGlobalInfo().userId))) {
                        int videoState = jsonObject.optInt("enableVideo", -1);
                        int audioState = jsonObject.optInt("enableAudio", -1);

                        GslStreamState currentStream = GslGlobalConfigurator.getInstance().getGlobalInfo().gslStreamState;
                        int oldEnableVideo = 0;
                        int oldEnableAudio = 0;
                        // The logged old values default to 0 when there is no stream state.
                        if (currentStream != null) {
                            oldEnableVideo = currentStream.enableVideo ? 1 : 0;
                            oldEnableAudio = currentStream.enableAudio ? 1 : 0;
                        }

                        if (videoState != -1) {
                            GslGlobalConfigurator.getInstance().getGlobalInfo().gslStreamState.enableVideo = (videoState == 1);
                        }
                        if (audioState != -1) {
                            GslGlobalConfigurator.getInstance().getGlobalInfo().gslStreamState.enableAudio = (audioState == 1);
                        }

                        GslBuriedPointExpress.INSTANCE.post(MOD, "onStreamStateChange", new Pair<>("audioPreState", String.valueOf(oldEnableAudio)),
                                new Pair<>("audioCurState", String.valueOf(audioState)),
                                new Pair<>("videoPreState", String.valueOf(oldEnableVideo)),
                                new Pair<>("videoCurState", String.valueOf(videoState)),
                                new Pair<>("reason", "user"));

                        if (mGslLiveEventHandler != null) {
                            mGslLiveEventHandler.onStreamStateChanged(GslGlobalConfigurator.getInstance().getGlobalInfo().gslStreamState, GslStreamStateChangeReasonType.STREAM_STATE_CHANGED_BY_USER);
                        }
                    }
                    // userList entries change without a log event or a listener call.
                    if (!TextUtils.isEmpty(userId) && GslGlobalConfigurator.getInstance().getGlobalInfo().userList.containsKey(userId)) {
                        int videoState = jsonObject.optInt("enableVideo", -1);
                        int audioState = jsonObject.optInt("enableAudio", -1);

                        if (videoState != -1) {
                            GslUser gslUser = GslGlobalConfigurator.getInstance().getGlobalInfo().userList.get(userId);
                            if (gslUser != null) {
                                gslUser.enableVideo = (videoState == 1);
                                // The fetched GslUser is put back under the same key after its
                                // flag is changed.
                                GslGlobalConfigurator.getInstance().getGlobalInfo().userList.put(userId, gslUser);
                            }
                        }
                        if (audioState != -1) {
                            GslUser gslUser = GslGlobalConfigurator.getInstance().getGlobalInfo().userList.get(userId);
                            if (gslUser != null) {
                                gslUser.enableAudio = (audioState == 1);
                                GslGlobalConfigurator.getInstance().getGlobalInfo().userList.put(userId, gslUser);
                            }
                        }
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
        };
        IGslSignalManager.Companion.registerMessageHandler(2030501, user_stream_state_change);
        signalHandlerList.put(2030501, user_stream_state_change);

        IGslSignalMessageHandler sub_group_change = new IGslSignalMessageHandler<SubGroupChangeEvent>() {
            @Override
            public SubGroupChangeEvent parseMessage(String originalMessage) {
                // Unlike the other handlers, this one turns the raw message into a
                // SubGroupChangeEvent with Gson before onMessage receives it.
                return GsonKt.getGson().fromJson(originalMessage, SubGroupChangeEvent.class);
            }

            @Override
            public void onMessage(SubGroupChangeEvent subGroupChangeEvent) {
                SubGroupChangeEvent.Body body = subGroupChangeEvent.getBody();
                if (body != null) {
                    String userId = body.getUserId();
                    // Only a change for the current user reloads resources. The room id comes from
                    // the message, while the group id stays the one in the global config.
                    if (!TextUtils.isEmpty(userId) && (userId.equals(GslGlobalConfigurator.getInstance().getGlobalInfo().userId))) {
                        //组变更
                        reloadSubLiveResources(body.getRoomId(), GslGlobalConfigurator.getInstance().getGlobalInfo().groupId, body.getSubGroupId());
                    }
                }
            }
        };
        IGslSignalManager.Companion.registerMessageHandler(2010501, sub_group_change);
        signalHandlerList.put(2010501, sub_group_change);

        GslSignalCommonMessageHandler invite_message = new GslSignalCommonMessageHandler() {
            @Override
            public void onMessage(GslSignalMessage message) {
                super.onMessage(message);
                // With no message handler set, the invite is dropped without a log event.
                if (mGsLiveMessageHandler == null) {
                    return;
                }
                GslBuriedPointExpress.INSTANCE.post(MOD, "onInviteMessage", new Pair<>("message", message));
                mGsLiveMessageHandler.onInviteMessage();
            }
        };
        IGslSignalManager.Companion.registerMessageHandler(2030202, invite_message);
        signalHandlerList.put(2030202, invite_message);

        GslSignalCommonMessageHandler stop_message = new GslSignalCommonMessageHandler() {
            @Override
            public void onMessage(GslSignalMessage message) {
                super.onMessage(message);
                if (mGsLiveMessageHandler == null) {
                    return;
                }
                GslBuriedPointExpress.INSTANCE.post(MOD, "onStopMessage", new Pair<>("message", message));
                mGsLiveMessageHandler.onStopMessage();
            }
        };
        IGslSignalManager.Companion.registerMessageHandler(2030203, stop_message);
        signalHandlerList.put(2030203, stop_message);


        GslSignalCommonMessageHandler apply_agree = new GslSignalCommonMessageHandler() {
            @Override
            public void onMessage(GslSignalMessage message) {
                super.onMessage(message);
                // Logged before the null check, so the event is recorded even when no message
                // handler is set.
                GslBuriedPointExpress.INSTANCE.post(MOD, "onApplyAgreeMessage");
                if (mGsLiveMessageHandler == null) {
                    return;
                }
                mGsLiveMessageHandler.onAgreeMessage();
            }
        };
        IGslSignalManager.Companion.registerMessageHandler(2030204, apply_agree);
        signalHandlerList.put(2030204, apply_agree);

        GslSignalCommonMessageHandler live_switch_start = new GslSignalCommonMessageHandler() {
            @Override
            public void onMessage(GslSignalMessage message) {
                super.onMessage(message);
                // The timeout is armed only when an event handler is registered and mainHandler
                // exists; this path records no start time.
                if (mGslLiveEventHandler != null) {
                    mGslLiveEventHandler.onLiveStartChangeLivePlatform();
                    if (mainHandler != null) {
                        mainHandler.postDelayed(timeoutRunnable, timeoutDuration);
                    }
                }
            }
        };
        IGslSignalManager.Companion.registerMessageHandler(2030601, live_switch_start);
        signalHandlerList.put(2030601, live_switch_start);

        GslSignalCommonMessageHandler live_switch_finish = new GslSignalCommonMessageHandler() {
            @Override
            public void onMessage(GslSignalMessage message) {
                super.onMessage(message);
                if (message.getBody() == null) {
                    return;
                }

                String body = (String) message.getBody();
                if (TextUtils.isEmpty(body)) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    String platformType = jsonObject.optString("platformType");
                    int roomId = jsonObject.optInt("roomId");
                    // optString gives an empty string when platformType is missing, so the switch
                    // below never sees null.
                    String userId = jsonObject.optString("userId");

                    // 平台类型与当前引擎一致时不处理
                    GslLiveEngineType newEngineType = null;

                    // Maps the platform string to an engine type, and rtc_talk or any other value
                    // gives null. Example: with engineType HRTC, rtc_huawei maps to HRTC and the
                    // message is ignored, while rtc_tencent maps to TRTC and goes on.
                    switch (platformType) {
                        case RTC_TENCENT:
                            newEngineType = GslLiveEngineType.TRTC;
                            break;
                        case "rtc_agora":
                            newEngineType = GslLiveEngineType.AGORA;
                            break;
                        case RTC_HUAWEI:
                            newEngineType = GslLiveEngineType.HRTC;
                            break;
                        default:
                            break;
                    }

                    // A message naming the current engine type leaves the pending timeout running
                    // and sends no finish callback. An unknown platform also returns here while
                    // engineType is still null.
                    if (newEngineType == engineType) {
                        return;
                    }

                    if (mGslLiveEventHandler != null) {
                        if (mainHandler != null) {
                            // The timeout is cancelled only when an event handler exists to
                            // receive the finish callback.
                            mainHandler.removeCallbacks(timeoutRunnable);
                        }
                        mGslLiveEventHandler.onLiveFinishChangeLivePlatform(roomId, userId);
                    }

                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
        };
        IGslSignalManager.Companion.registerMessageHandler(2030602, live_switch_finish);
        signalHandlerList.put(2030602, live_switch_finish);


        // One handler shared by six message types. The type is parsed from the digits before the
        // first '|' of the raw message. Example: "1012113|..." gives 1012113 and takes the gold
        // branch.
        GslSignalCommonMessageHandler commonMessageHandle = new GslSignalCommonMessageHandler() {
            @Override
            public void onMessage(GslSignalMessage message) {
                super.onMessage(message);
                // The catch takes any Exception, so a null raw message, a non-numeric prefix or
                // bad JSON is printed and otherwise ignored.
                try {
                    String originalMessage = message.getOriginalMessage();
                    int pointIndex = originalMessage.indexOf("|");
                    if (pointIndex == -1) {
                        return;
                    }

                    int messageType = Integer.parseInt(originalMessage.substring(0, pointIndex));

                    switch (messageType) {
                        case 1012101: {
                            if (message.getBody() == null) {
                                return;
                            }
                            GslTrophyData trophyData = GsonKt.getGson().fromJson(message.getBody().toString(), GslTrophyData.class);
                            if (trophyData != null && mGsLiveMessageHandler != null) {
                                mGsLiveMessageHandler.onSendTrophyData(trophyData);
                            }
                            break;
                        }
                        // Both types pass the whole raw message, so the receiver has to tell show
                        // from hide itself.
                        case 1012102:
                        case 1012103:
                            if (mGsLiveMessageHandler != null && message.getOriginalMessage() != null) {
                                mGsLiveMessageHandler.onShowOrHideTrophyList(message.getOriginalMessage());
                            }
                            break;
                        case 1012113: {
                            if (message.getBody() == null) {
                                return;
                            }
                            GslGoldBodyData goldData = GsonKt.getGson().fromJson(message.getBody().toString(), GslGoldBodyData.class);
                            if (goldData != null && mGsLiveMessageHandler != null) {
                                mGsLiveMessageHandler.onSendGoldData(goldData);
                            }
                            break;
                        }
                        case 2030206: {
                            if (message.getBody() == null) {
                                return;
                            }
                            JSONObject jsonObject = new JSONObject(message.getBody().toString());
                            String status = jsonObject.optString("handsType");
                            if (mGsLiveMessageHandler != null) {
                                // "start" maps to 1. Any other value maps to 0, including a
                                // missing handsType, which optString reads as an empty string.
                                mGsLiveMessageHandler.onHandStatus(status.equals("start") ? 1 : 0);
                            }
                            break;
                        }
                        // Records the start time only when an event handler exists, but re-arms
                        // the timeout whenever mainHandler exists, replacing any pending one.
                        case 2030603: {
                            if (mGslLiveEventHandler != null) {
                                mStartChangeLivePlatformMill = System.currentTimeMillis();
                                GslBuriedPointExpress.INSTANCE.post(MOD, "onStartChangePlatform", new Pair<>("param", message.getBody()));
                                mGslLiveEventHandler.onLiveStartChangeLivePlatformByYX();
                            }
                            if (mainHandler != null) {
                                mainHandler.removeCallbacks(timeoutRunnable);
                                mainHandler.postDelayed(timeoutRunnable, timeoutDuration);
                            }
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        // The same instance is registered for each of the six types it switches on, and each is
        // recorded below so normalRelease unregisters all six.
        IGslSignalManager.Companion.registerMessageHandler(
                1012113,
                commonMessageHandle
        );
        IGslSignalManager.Companion.registerMessageHandler(
                1012101,
                commonMessageHandle
        );
        IGslSignalManager.Companion.registerMessageHandler(
                1012102,
                commonMessageHandle
        );
        IGslSignalManager.Companion.registerMessageHandler(
                1012103,
                commonMessageHandle
        );
        IGslSignalManager.Companion.registerMessageHandler(
                2030603,
                commonMessageHandle
        );
        IGslSignalManager.Companion.registerMessageHandler(
                2030206,
                commonMessageHandle
        );

        signalHandlerList.put(1012113, commonMessageHandle);
        signalHandlerList.put(1012101, commonMessageHandle);
        signalHandlerList.put(1012102, commonMessageHandle);
        signalHandlerList.put(1012103, commonMessageHandle);
        signalHandlerList.put(2030603, commonMessageHandle);
        signalHandlerList.put(2030206, commonMessageHandle);
    }

    /**
     * Holds a single listener. A new registration replaces the old one, and normalRelease clears
     * it.
     */
    @Override
    public void registerLiveEventHandler(IGslLiveEventHandler handler) {
        this.mGslLiveEventHandler = handler;
    }

    /**
     * 获取 直播引擎
     */
    @Override
    public IGslLiveEngine getLiveEngine() {
        // Created once from mGslLiveInitParam, which only initLiveEngine sets. The cached engine
        // keeps its type until destroy or switchLivePlatformWithReset sets it to null, even if
        // engineType changes later.
        if (liveEngine == null) {
            GslBuriedPointExpress.INSTANCE.post(MOD, "getLiveEngine", new Pair<>("mGslLiveInitParam", mGslLiveInitParam));
            liveEngine = GslLiveEngineFactory.getEngine(mGslLiveInitParam);
        }
        return liveEngine;
    }

    @Override
    public IGslLiveEngine getLiveSubEngine() {
        // -1 is the cache key for the default sub engine.
        return getLiveSubEngine(-1);
    }

    /**
     * 获取 子直播引擎，按序号缓存
     */
    @Override
    public IGslLiveEngine getLiveSubEngine(int index) {
        // A missing key, or a key mapped to null, creates a sub engine from the current init
        // params and caches it under that index. Later calls with the same index return the cached
        // engine.
        if (liveSubEngines.get(index) == null){
            IGslLiveEngine subEngine = GslLiveEngineFactory.getSubEngine(mGslLiveInitParam, index);
            liveSubEngines.put(index, subEngine);
            return subEngine;
        }
        return liveSubEngines.get(index);
    }

    /**
     * Private, so the only instance is the one held by InstanceHolder.
     */
    private GslLiveManager() {

    }

    /**
     * 得到本类的实例
     */
    public static GslLiveManager getInstance() {
        // InstanceHolder is initialised on the first call, which creates the instance lazily. JVM
        // class initialisation runs once, so there is a single instance.
        return InstanceHolder.INSTANCE;
    }

    @Override
    public GslLiveJoinParam getJoinParam() {
        // Null until the room resource response succeeds, and null again after a release.
        return liveJoinParam;
    }

    public HashSet<String> getRtcUidList() {
        // Returns the manager's own set, so changes made by a caller show up here too.
        return rtcUidList;
    }

    /**
     * 获取 子 直播资源
     */
    @Override
    public GslLiveJoinParam getJoinSubParam() {
        return liveSubJoinParam;
    }

    /**
     * 获取父直播资源
     */
    @Override
    public GslLiveJoinParam getParentJoinParam() {
        return liveJoinParentParam;
    }

    /**
     * 获取房间主讲直播权信息
     */
    @Override
    public GslStreamState getStreamState() {
        // Read from the global config, which the stream-state signal handlers update.
        return GslGlobalConfigurator.getInstance().getGlobalInfo().gslStreamState;
    }

    public static boolean isAnchor(String uid) {
        // True when the id starts with "11". A null uid throws NullPointerException.
        return uid.startsWith("11");
    }

    /**
     * 转换uid
     */
    @Deprecated
    public static String transformId(String uid) {
        // Keeps the text between the first and last underscore. Example: "a_b_c_d" has start 1 and
        // end 5, giving "b_c". With fewer than two underscores, end is not greater than start and
        // the id comes back unchanged, as do null and empty ids.
        if (!TextUtils.isEmpty(uid)) {
            int start = uid.indexOf("_");
            int end = uid.lastIndexOf("_");
            if (end > start) {
                uid = uid.substring(start + 1, end);
            }
        }
        return uid;
    }

    public void transformId(String userId, GetUseridCallBack callBack) {
        // Only TRTC converts the id locally and calls back synchronously. Every other engine type,
        // including null before any resource response, asks the room API and calls back
        // asynchronously.
        if (engineType == GslLiveEngineType.TRTC) {
            callBack.onGetUserid(transformId(userId));
        } else {
            GslSDKLog.d("开始获取 指定用户信息");
            API.INSTANCE.create(GslRoomAPI.class)
                    .getSingleUserInfoByUserCode(GslGlobalConfigurator.getInstance().getGlobalInfo().roomId, userId, 1, 400)
                    .subscribe(new SingleObserver<GslUserInfoBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(GslUserInfoBean gslUserInfoBean) {
                            GslSDKLog.d("指定用户信息 获取成功");

                            List<GslUserInfoBean.GslUserInfoInnerBean> userInfoBeans = gslUserInfoBean.users;
                            // The first returned user's id is delivered. An empty result calls
                            // neither the callback nor the error handler.
                            if (userInfoBeans != null && userInfoBeans.size() > 0) {
                                callBack.onGetUserid(userInfoBeans.get(0).userId);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            GslSDKLog.e("获取 指定用户信息 失败");
                            // On failure the callback is not called; only the event handler and
                            // the log see the error.
                            if (mGslLiveEventHandler != null) {
                                mGslLiveEventHandler.onError(new GslException(-1010401, "获取 指定用户信息 失败"));
                            }
                            GslBuriedPointExpress.INSTANCE.post(MOD, "error", new Pair<>("errCode", -1010401), new Pair<>("errMsg", "获取 指定用户信息 失败"));
                        }
                    });
        }
    }

    //直播内切换平台后 销毁当前引擎
    public void switchLivePlatformWithReset() {
        // Clears all state and sub engines through normalRelease, then destroys the main engine
        // without calling leave, unlike destroy. Flags, join params, signal handlers and listeners
        // are all cleared, so init must run again and the listeners be registered again before a
        // new engine can be built.
        normalRelease();

        if (liveEngine != null) {
            liveEngine.destroy();
        }

        liveEngine = null;
    }

    private void normalRelease() {
        // Unregisters each type with the handler stored for it. The map itself is kept, and the
        // next registerEvent overwrites the same keys.
        for(int key : signalHandlerList.keySet()){
            IGslSignalManager.Companion.unregisterMessageHandler(key, signalHandlerList.get(key));
        }

        if (mainHandler != null) {
            // Removes every pending runnable, including timeoutRunnable and any onInitialized post
            // that has not run yet.
            mainHandler.removeCallbacksAndMessages(null);
        }

        isResourceReady = false;
        isParentResourceReady = false;
        isSubResourceReady = false;
        liveJoinParam = null;
        liveJoinParentParam = null;
        liveSubJoinParam = null;
        // Listeners are dropped here, so callers must register them again after a release.
        mGslLiveEventHandler = null;
        mGsLiveMessageHandler = null;
        timeoutCallback = null;
        mGslLiveInitParam = null;
        stuttersReportConfig = null;
        skipInteractive = null;

        // Each sub engine gets leave before destroy. The main engine is left to the calling
        // method.
        for (IGslLiveEngine engine : liveSubEngines.values()) {
            if (engine != null) {
                engine.leave();
                engine.destroy();
            }
        }

        liveSubEngines.clear();
        rtcUidList.clear();


        mContext = null;
    }


    /**
     * 销毁当前的engine
     */
    @Override
    public void destroy() {

        GslBuriedPointExpress.INSTANCE.post(MOD, "destroy");

        normalRelease();

        // Unlike switchLivePlatformWithReset, the main engine leaves before it is destroyed.
        if (liveEngine != null) {
            liveEngine.leave();
        }
        if (liveEngine != null) {
            liveEngine.destroy();
        }
        liveEngine = null;
    }

    /**
     * 注册 信令 提示消息
     */
    @Override
    public void registerMessageHandler(IGsLiveMessageHandler handler) {
        // Holds a single message handler that receives invite, stop, agree, trophy, gold and hand
        // messages. It is replaced on each call and cleared by normalRelease.
        this.mGsLiveMessageHandler = handler;
    }

    /**
     * 发送 连麦申请
     */
    @Override
    public void sendApplyMessage(final RequestCallBack callBack) {
        // callBack is called without a null check, so it must not be null. It gets true on any
        // successful response, whatever the ApplyResultBean holds.
        GslBuriedPointExpress.INSTANCE.post(MOD, "sendApplyMessage");

        GslGlobalInfo globalInfo = GslGlobalConfigurator.getInstance().getGlobalInfo();
        API.INSTANCE.create(GslLiveAPI.class)
                .sendApplyMessage(globalInfo.parentRoomId, globalInfo.roomId, "", globalInfo.userId, globalInfo.userName, globalInfo.userRole)
                .subscribe(new SingleObserver<ApplyResultBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(ApplyResultBean applyResultBean) {
                        callBack.onRequest(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (mGslLiveEventHandler != null) {
                            // The event handler gets -1030201, and the callback still receives
                            // false even when no event handler is set.
                            mGslLiveEventHandler.onError(new GslException(-1030201, "申请连麦接口调用失败拉"));
                        }
                        callBack.onRequest(false);
                    }
                });
    }

    /**
     * 取消 连麦申请
     */
    @Override
    public void sendCancelApplyMessage(final RequestCallBack callBack) {

        // Sends the same request fields as sendApplyMessage. On failure the event handler gets
        // -1030204 and the callback gets false, and callBack must not be null.
        GslBuriedPointExpress.INSTANCE.post(MOD, "sendCancelApplyMessage");

        GslGlobalInfo globalInfo = GslGlobalConfigurator.getInstance().getGlobalInfo();
        API.INSTANCE.create(GslLiveAPI.class)
                .cancelApplyMessage(globalInfo.parentRoomId, globalInfo.roomId, "", globalInfo.userId, globalInfo.userName, globalInfo.userRole)
                .subscribe(new SingleObserver<ApplyResultBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(ApplyResultBean applyResultBean) {
                        callBack.onRequest(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mGslLiveEventHandler != null) {
                            mGslLiveEventHandler.onError(new GslException(-1030204, "取消申请连麦接口调用失败"));
                        }
                        callBack.onRequest(false);
                    }
                });
    }

    /**
     * Posts to the main looper. While mainHandler is null, before the first init, the runnable is
     * dropped rather than run inline.
     */
    private void runOnUiThread(final Runnable runnable) {
        if (mainHandler != null) {
            mainHandler.post(runnable);
        }
    }

    public void getStuckConfig() {
    }


    /**
     * Result of getTempJoinParam. onError is reached only when the request fails, not for an empty
     * resource list.
     */
    public interface GetJoinParamListener {
        void onSuccess(GslLiveJoinParam joinParam);

        void onError(GslException error);
    }


    /**
     * Lazy holder for the single GslLiveManager instance that getInstance returns.
     */
    private static class InstanceHolder {
        private static GslLiveManager INSTANCE = new GslLiveManager();
    }


    /**
     * onSuccess receives skipInteractive as stored, which can be null; onError receives the
     * prefixed failure text.
     */
    public interface ISkipInteractiveCallback {

        void onSuccess(String isSkipInteractive);

        void onError(String errMsg);

    }

    /**
     * 转换 用户id
     */
    public interface GetUseridCallBack {
        /**
         * Receives the converted id from transformId. It is called at most once per request, and
         * not at all on failure or an empty result.
         */
        void onGetUserid(String userid);
    }


}
