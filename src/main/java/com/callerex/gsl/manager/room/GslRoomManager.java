/*
 * Runs one classroom session for the SDK through a single shared instance. login saves the
 * parameters as global info and signs in over HTTP. On success it starts parallel requests for
 * group, room (then room config), user and scene data, and each success sets a ready flag and
 * calls initCallback, which reports onInitialized once all four are set. Handlers registered by
 * init keep the user list, room states, scene version and a per-sender scene map current, and a
 * background thread expires stale scene entries. Call registerRoomEventHandler and init before
 * login; destroy unregisters the handlers and resets session state.
 */
package com.callerex.gsl.manager.room;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.callerex.gsl.api.API;
import com.callerex.gsl.common.GslCallback;
import com.callerex.gsl.common.GslCommon;
import com.callerex.gsl.common.GslException;
import com.callerex.gsl.common.GslRole;
import com.callerex.gsl.common.config.GslGlobalConfigurator;
import com.callerex.gsl.common.config.GslGlobalInfo;
import com.callerex.gsl.common.express.GslBuriedPointExpress;
import com.callerex.gsl.common.express.alilog.AliLogReport;
import com.callerex.gsl.common.util.GslSDKLog;
import com.callerex.gsl.common.utils.GslCommonUtils;
import com.callerex.gsl.common.utils.GsonKt;
import com.callerex.gsl.manager.live.ApplyResultBean;
import com.callerex.gsl.manager.live.GSLHelper;
import com.callerex.gsl.manager.live.GslLiveAPI;
import com.callerex.gsl.manager.live.IGslServerTimeCallback;
import com.callerex.gsl.manager.live.entity.GslStreamState;
import com.callerex.gsl.manager.room.beans.CwStu;
import com.callerex.gsl.manager.room.beans.GslAllUserBean;
import com.callerex.gsl.manager.room.beans.GslAssSceneBean;
import com.callerex.gsl.manager.room.beans.GslGroupInfoBean;
import com.callerex.gsl.manager.room.beans.GslLoginBean;
import com.callerex.gsl.manager.room.beans.GslLogoutBean;
import com.callerex.gsl.manager.room.beans.GslRoomConfigBean;
import com.callerex.gsl.manager.room.beans.GslRoomInfoBean;
import com.callerex.gsl.manager.room.beans.GslSceneBaseBean;
import com.callerex.gsl.manager.room.beans.GslUserInfoBean;
import com.callerex.gsl.manager.room.constant.GslRoomModeType;
import com.callerex.gsl.manager.room.constant.GslRoomState;
import com.callerex.gsl.manager.room.constant.GslRoomStreamType;
import com.callerex.gsl.manager.room.constant.GslUserState;
import com.callerex.gsl.manager.room.entity.GslRoomInfo;
import com.callerex.gsl.manager.room.entity.GslRoomLoginParam;
import com.callerex.gsl.manager.room.entity.GslUser;
import com.callerex.gsl.manager.room.event.SubGroupChangeEvent;
import com.callerex.gsl.manager.signal.GslSignalMessage;
import com.callerex.gsl.manager.signal.IGslSignalManager;
import com.callerex.gsl.manager.signal.IGslSignalMessageHandler;
import com.callerex.gsl.utils.PermissionTest;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Pair;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no global info of its own: user list, token, group ids and stream flags are read from and
 * written to the info held by GslGlobalConfigurator, so other SDK parts see every change made
 * here.
 */
public class GslRoomManager implements IGslRoomManager {

    /**
     * Module tag sent with every buried point event posted here; init posts the same text as a
     * literal.
     */
    public static final String MOD = "roomMgr";

    /**
     * Scene text loaded at login by getNetSceneInfo; the scene version handler passes it to
     * listeners but does not change it.
     */
    private String currentScene;
    private String lastVideoScene;
    /**
     * Starts at -1 so that the first version signal with v of 0 or more is accepted; destroy sets
     * it back to -1.
     */
    private int sceneVersion = -1;

    /**
     * Seeded from the room info response and then updated by room state signals; destroy resets it
     * to unknown.
     */
    private GslRoomState currentRoomState = GslRoomState.ROOM_STATE_UNKONW;
    private GslRoomState currentParentRoomState = GslRoomState.ROOM_STATE_UNKONW;
    /**
     * Server time minus local time in milliseconds, 0 until the server time request returns a
     * non-zero timestamp.
     */
    private long localRemoteTimeOffset = 0;
    /**
     * Created by the first accepted scene signal and released when the scene map empties or on
     * destroy; null means no expiry check is scheduled.
     */
    private AssSceneCheckThread handlerThread;
    /**
     * Keyed by the sender user id of each scene signal, keeping the newest version from each
     * sender. It is a concurrent map because the expiry runnable removes entries on its own thread
     * while signal handlers add them.
     */
    private Map<String, GslAssSceneBean> sceneMap = new ConcurrentHashMap<String, GslAssSceneBean>();

    /**
     * Set by registerRoomEventHandler and cleared by destroy; every use checks for null, so events
     * that arrive while no handler is set are dropped.
     */
    private IGslRoomEventHandler mGslRoomEventHandler;
    /**
     * Maps each signal code to the handler registered for it, so destroy can unregister them one
     * by one.
     */
    private Map<Integer, IGslSignalMessageHandler> signalHandlerList = new HashMap<>();

    //初始化 房间信息 成功标记
    public boolean isRoomInfoNetReady;
    /**
     * Together with isRoomInfoNetReady these flags gate initCallback; each is set only by the
     * success path of its request, and destroy clears them.
     */
    private boolean isSceneNetReady;
    private boolean isUserinfoNetReady;
    private boolean isGroupNetReady;

    /**
     * Null until the group request returns a group, and again after destroy; subGroupInfo follows
     * the same rule for the subgroup.
     */
    private IGslGroupInfo groupInfo;
    private IGslGroupInfo subGroupInfo;

    /**
     * Expiry check run on the AssSceneCheckThread every 20 seconds. It drops scene entries that
     * have not been refreshed for 20 seconds, and it notifies listeners only when at least one
     * entry was removed.
     */
    private Runnable sceneLoopCheck = new Runnable() {
        @Override
        public void run() {
            // Comparing the map size before and after the sweep tells whether any entry expired
            // and whether listeners need a new result.
            int before = sceneMap.size();
            //先自我清理
            for (Iterator<Map.Entry<String, GslAssSceneBean>> iterator = sceneMap.entrySet().iterator(); iterator.hasNext(); ) {
                Map.Entry<String, GslAssSceneBean> next = iterator.next();
                GslAssSceneBean value = next.getValue();
                // An entry expires once its stored timestamp is 20000 ms or more old. With now at
                // 100000, a timestamp of 85000 (15000 ms old) stays and 79000 (21000 ms old) is
                // removed.
                if (System.currentTimeMillis() - value.getTimestamp() >= 20000) {
                    iterator.remove();
                }
            }
            int after = sceneMap.size();
            // Nothing expired, so listeners are not called and the check is simply scheduled again
            // for another 20 seconds.
            if (before == after) {//没有过期的辅助课堂场景
                if (null != handlerThread) {
                    handlerThread.postDelayed(this, 20000);
                }
                return;
            }
            if (null != mGslRoomEventHandler) {
                // The last entry expired. The thread is released and nulled, so the next accepted
                // scene signal creates a fresh one, and listeners get an empty bean.
                if (sceneMap.isEmpty()) {
                    if (null != handlerThread) {
                        handlerThread.release();
                        handlerThread = null;
                    }
                    mGslRoomEventHandler.onRoomZhujiaoSceneChanged(new GslAssSceneBean());
                } else {
                    // Some entries remain, so listeners get the scene that lists the local user
                    // and the check repeats. Example: sender A updated 25 s ago and B 5 s ago
                    // gives a size of 2 before and 1 after, and the result is chosen from B alone.
                    mGslRoomEventHandler.onRoomZhujiaoSceneChanged(findSelfByCw());
                    if (null != handlerThread) {
                        handlerThread.postDelayed(this, 20000);
                    }
                }
            }
        }
    };

    /**
     * Holder idiom: the JVM builds INSTANCE the first time getInstance touches this class, and
     * class initialization runs only once.
     */
    private static class InstanceHolder {
        private static GslRoomManager INSTANCE = new GslRoomManager();
    }

    /**
     * Background looper thread that runs the scene expiry runnable. It starts itself in the
     * constructor and is torn down with release.
     */
    private static class AssSceneCheckThread extends HandlerThread {
        private Handler handler;

        public AssSceneCheckThread(String name) {
            super(name);
            start();
            // getLooper is called after start, where it waits until the looper exists, so the
            // handler is bound to this thread's message queue.
            handler = new Handler(getLooper());
        }

        public void postDelayed(Runnable runnable, long dur) {
            if (null != handler) {
                handler.postDelayed(runnable, dur);
            }
        }

        /**
         * Removes every pending runnable before quitting, so a scheduled expiry check does not run
         * after release. Later postDelayed calls do nothing because the handler is null.
         */
        public void release() {
            if (null != handler) {
                handler.removeCallbacksAndMessages(null);
            }
            handler = null;
            quit();
        }
    }

    public static GslRoomManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public void registerRoomEventHandler(IGslRoomEventHandler handler) {
        // Replaces any earlier handler, because the manager keeps a single listener.
        mGslRoomEventHandler = handler;
    }

    @Override
    public void init() {
        GslSDKLog.d("房间开始初始化");
        // A fresh map means handlers recorded before this call are no longer known to destroy,
        // which only unregisters the codes added after the latest init.
        signalHandlerList = new HashMap<>();
        // The subgroup handler is added only if the global info at this moment has a groupId. This
        // is checked before login installs new global info in initGlobal, so the call order
        // decides whether that handler exists.
        registerEvent();
        GslBuriedPointExpress.INSTANCE.post("roomMgr", "init");
    }

    /**
     * Picks a stored scene whose cw list holds an entry whose id equals the local userId. The
     * break leaves only the inner loop, so if several scenes list the user, the last one met in
     * map iteration wins, and ConcurrentHashMap does not define that order. Entries with a null cw
     * are skipped.
     */
    private GslAssSceneBean findSelfByCw() {
        GslAssSceneBean real = null;
        for (String uuid : sceneMap.keySet()) {
            GslAssSceneBean tmp = sceneMap.get(uuid);
            if (null == tmp || null == tmp.getCw()) {
                continue;
            }
            ArrayList<CwStu> cw = tmp.getCw();
            for (int i = 0; i < cw.size(); i++) {
                if (cw.get(i).getId().equals(GslGlobalConfigurator.getInstance().getGlobalInfo().userId)) {
                    real = tmp;
                    break;
                }
            }
        }
        // Callers always get a bean, so listeners receive an empty GslAssSceneBean instead of null
        // when no scene lists the user.
        return real == null ? new GslAssSceneBean() : real;
    }

    // 注册IM事件监听
    private void registerEvent() {
        // 学生登录事件-学生
        GslSignalCommonMessageHandler signalUserLoginMessageHandler = new GslSignalCommonMessageHandler() {
            @Override
            public void onMessage(GslSignalMessage signal) {
                super.onMessage(signal);
                if (signal.getBody() == null) return;
                String s = (String) signal.getBody();
                if (TextUtils.isEmpty(s)) return;
                JSONObject jsonObject = null;
                try {
                    // Missing fields default to an empty string or 0 through optString and optInt.
                    // A missing mute reads as not muted, and a missing role or status is parsed
                    // from 0.
                    jsonObject = new JSONObject(s);
                    GslUser user = new GslUser();
                    user.groupId = jsonObject.optString("groupId");
                    user.subGroupId = jsonObject.optString("subGroupId");
                    user.mute = jsonObject.optInt("mute") == 1;
                    user.role = GslRole.Companion.parse(jsonObject.optInt("role"));
                    user.state = GslUserState.Companion.parse(jsonObject.optInt("status"));
                    user.userName = jsonObject.optString("userName");
                    user.userId = jsonObject.optString("userId");
                    // Overwrites any earlier entry for the same userId, so the newest login
                    // message defines that user in the shared list.
                    GslGlobalConfigurator.getInstance().getGlobalInfo().userList.put(user.userId, user);
                    if (mGslRoomEventHandler != null) {
                        mGslRoomEventHandler.onUserLogin(user);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        // The same handler is also recorded in signalHandlerList under the same code, so destroy
        // can unregister it.
        IGslSignalManager.Companion.registerMessageHandler(2010101, signalUserLoginMessageHandler);
        signalHandlerList.put(2010101, signalUserLoginMessageHandler);

        // 加入组随之加入的监听
        if (GslGlobalConfigurator.getInstance().getGlobalInfo().groupId != null)
            registerSignalMessageSubGroupChange();

        // 学生登出事件-学生
        GslSignalCommonMessageHandler signalUserLogoutMessageHandler = new GslSignalCommonMessageHandler() {
            @Override
            public void onMessage(GslSignalMessage signal) {
                super.onMessage(signal);
                if (signal.getBody() == null) return;
                String s = (String) signal.getBody();
                if (TextUtils.isEmpty(s)) return;

                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(s);
                    GslUser user = new GslUser();
                    user.groupId = jsonObject.optString("groupId");
                    user.subGroupId = jsonObject.optString("subGroupId");
                    user.mute = jsonObject.optInt("mute") == 1;
                    user.role = GslRole.Companion.parse(jsonObject.optInt("role"));
                    user.state = GslUserState.Companion.parse(jsonObject.optInt("status"));
                    user.userName = jsonObject.optString("userName");
                    user.userId = jsonObject.optString("userId");

                    // A logged-out user is overwritten with the message data, not removed. The
                    // list keeps the user with whatever status the message carries.
                    GslGlobalConfigurator.getInstance().getGlobalInfo().userList.put(user.userId, user);

                    if (mGslRoomEventHandler != null) {
                        mGslRoomEventHandler.onUserLogout(user);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        IGslSignalManager.Companion.registerMessageHandler(2010102, signalUserLogoutMessageHandler);
        signalHandlerList.put(2010102, signalUserLogoutMessageHandler);

        // 房间状态
        GslSignalCommonMessageHandler signalRoomStateMessageHandler = new GslSignalCommonMessageHandler() {
            @Override
            public void onMessage(GslSignalMessage signal) {
                super.onMessage(signal);
                if (signal.getBody() == null) return;
                String s = (String) signal.getBody();
                if (TextUtils.isEmpty(s)) return;

                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(s);
                    // roomId is read as an int and reads 0 when the field is missing.
                    int curRoomState = jsonObject.optInt("status");
                    int roomId = jsonObject.optInt("roomId");

                    // The main room is checked first. Only a roomId that differs from it is
                    // compared with parentRoomId, which getNetRoomInfo writes, so parent state
                    // changes are routed only after that request has succeeded.
                    if (GslGlobalConfigurator.getInstance().getGlobalInfo().roomId == roomId) {
                        // The stored state changes even when no handler is registered; only the
                        // buried point and the callback are skipped.
                        currentRoomState = GslRoomState.Companion.parse(curRoomState);
                        if (mGslRoomEventHandler != null) {
                            GslBuriedPointExpress.INSTANCE.post(MOD, "onRoomStateChanged",
                                    new Pair<>("curState", curRoomState));
                            mGslRoomEventHandler.onRoomStateChanged(GslRoomState.Companion.parse(curRoomState));
                        }
                    } else if (GslGlobalConfigurator.getInstance().getGlobalInfo().parentRoomId == roomId) {
                        currentParentRoomState = GslRoomState.Companion.parse(curRoomState);
                        if (mGslRoomEventHandler != null) {
                            GslBuriedPointExpress.INSTANCE.post(MOD, "onParentRoomStateChanged",
                                    new Pair<>("curState", curRoomState));
                            mGslRoomEventHandler.onParentRoomStateChanged(GslRoomState.Companion.parse(curRoomState));
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        IGslSignalManager.Companion.registerMessageHandler(2010201, signalRoomStateMessageHandler);
        signalHandlerList.put(2010201, signalRoomStateMessageHandler);

        // 主课堂场景版本情况
        GslSignalCommonMessageHandler signalSceneVersionChangedMessageHandler = new GslSignalCommonMessageHandler() {
            @Override
            public void onMessage(GslSignalMessage signal) {
                super.onMessage(signal);
                if (signal.getBody() == null) return;
                String s = (String) signal.getBody();
                if (TextUtils.isEmpty(s)) return;

                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(s);
                    // Accepted only when strictly newer: with sceneVersion at 4, a v of 5 is taken
                    // and 4 or 3 are dropped. A missing v reads 0, which passes only while
                    // sceneVersion is still -1.
                    int v = jsonObject.optInt("v");
                    if (v != sceneVersion && v > sceneVersion) {
                        sceneVersion = v;
                        // Listeners get the raw message body together with currentScene, which
                        // this handler leaves as it is.
                        if (mGslRoomEventHandler != null)
                            mGslRoomEventHandler.onRoomSceneChanged(currentScene, s);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        IGslSignalManager.Companion.registerMessageHandler(2010202, signalSceneVersionChangedMessageHandler);
        signalHandlerList.put(2010202, signalSceneVersionChangedMessageHandler);

        // 辅助课堂场景改变事件
        GslSignalCommonMessageHandler signalZhujiaoSceneMessageHandler = new GslSignalCommonMessageHandler() {
            @Override
            public void onMessage(GslSignalMessage signal) {
                super.onMessage(signal);
                if (signal.getBody() == null) return;

                String s = (String) signal.getBody();

                if (TextUtils.isEmpty(s)) return;

                try {
                    // Parsing and every later step sit inside a catch of Exception, so a malformed
                    // body is logged and the message is ignored.
                    GslAssSceneBean gslAssSceneBean = GsonUtils.fromJson(s, GslAssSceneBean.class);
                    int v = gslAssSceneBean.getV();
                    // Versions are tracked per sender. A sender's first message is compared with
                    // -1, so any v of 0 or more is stored; after that, v must exceed that sender's
                    // stored version.
                    int oldV = -1;
                    GslAssSceneBean oldBean = sceneMap.get(signal.getSendUserId());
                    if (null != oldBean) {
                        oldV = oldBean.getV();
                    }

                    if (v > oldV) {
                        // The sender id is stored in the bean as teaId before it goes into the
                        // map, so listeners can tell which sender the scene came from.
                        gslAssSceneBean.setTeaId(signal.getSendUserId());
                        sceneMap.put(signal.getSendUserId(), gslAssSceneBean);
                        if (null != mGslRoomEventHandler)
                            mGslRoomEventHandler.onRoomZhujiaoSceneChanged(findSelfByCw());
                        // The expiry thread exists only while the map may hold entries. It is
                        // created on the first accepted entry after a release or destroy, and its
                        // first check runs 20 seconds later.
                        if (handlerThread == null) {
                            handlerThread = new AssSceneCheckThread("AssSceneCheckThread");
                            handlerThread.postDelayed(sceneLoopCheck, 20000);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        IGslSignalManager.Companion.registerMessageHandler(2010204,
                signalZhujiaoSceneMessageHandler);
        signalHandlerList.put(2010204,
                signalZhujiaoSceneMessageHandler);

        // 坐席 问问题结果回执
        GslSignalCommonMessageHandler signalLongAskMessageHandler = new GslSignalCommonMessageHandler() {
            @Override
            public void onMessage(GslSignalMessage signal) {
                super.onMessage(signal);
                GslSDKLog.e("收到 LONG_ASK 信令");
                // Answers each received message by sending its body back under code 2010402 with
                // no callback, so the result of the send is not observed here.
                GslSignalMessage gslSignal = new GslSignalMessage(2010402);
                gslSignal.setBody((String) signal.getBody());
                IGslSignalManager.Companion.sendMessage(gslSignal, null);
            }
        };
        IGslSignalManager.Companion.registerMessageHandler(2010401, signalLongAskMessageHandler);
        signalHandlerList.put(2010401, signalLongAskMessageHandler);

        // 切换房间
        GslSignalCommonMessageHandler signalSwitchRoomMessageHandler = new GslSignalCommonMessageHandler() {
            @Override
            public void onMessage(GslSignalMessage signal) {
                super.onMessage(signal);
                if (signal.getBody() == null) return;
                String s = (String) signal.getBody();
                if (TextUtils.isEmpty(s)) return;
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String action = jsonObject.optString("action");
                    // Only an action of exactly switchRoom notifies the listener; any other action
                    // is ignored.
                    if (!action.isEmpty() && "switchRoom".equals(action)) {
                        if (null != mGslRoomEventHandler)
                            mGslRoomEventHandler.onTeacherSwitchRoom();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };
        IGslSignalManager.Companion.registerMessageHandler(2010303,
                signalSwitchRoomMessageHandler);
        signalHandlerList.put(2010303,
                signalSwitchRoomMessageHandler);

        GslSignalCommonMessageHandler signalSwitchClassMessageHandler = new GslSignalCommonMessageHandler() {
            @Override
            public void onMessage(GslSignalMessage signal) {
                super.onMessage(signal);
                if (signal.getBody() == null) return;
                String s = (String) signal.getBody();
                if (TextUtils.isEmpty(s)) return;
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int segmentStatus = jsonObject.optInt("segmentStatus");
                    // Only a segmentStatus of 21 triggers the callback; a missing field reads 0
                    // and is ignored.
                    if (segmentStatus == 21) {
                        if (null != mGslRoomEventHandler)
                            mGslRoomEventHandler.onTeacherSwitchClassMiddle();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };
        IGslSignalManager.Companion.registerMessageHandler(2010304,
                signalSwitchClassMessageHandler);
        signalHandlerList.put(2010304,
                signalSwitchClassMessageHandler);
    }

    /**
     * Handles subgroup reassignment. Unlike the other handlers, it parses the body into
     * SubGroupChangeEvent through parseMessage with the shared Gson instance, and it acts only
     * when the event's userId is the local user.
     */
    private void registerSignalMessageSubGroupChange() {
        IGslSignalMessageHandler signalMessageSubgroupChangeMessageHandler = new IGslSignalMessageHandler<SubGroupChangeEvent>() {

            @Override
            public SubGroupChangeEvent parseMessage(String json) {
                return GsonKt.getGson().fromJson(json, SubGroupChangeEvent.class);
            }

            @Override
            public void onMessage(SubGroupChangeEvent signal) {
                SubGroupChangeEvent.Body body = signal.getBody();
                if (body == null) return;

                if (GslGlobalConfigurator.getInstance().getGlobalInfo().userId.equals(body.getUserId())) {
                    String oldSubgroupId = GslGlobalConfigurator.getInstance().getGlobalInfo().subGroupId;
                    // Global subGroupId is updated before the listener is called, so code that
                    // reads global info inside onSubGroupChanged already sees the new id. The old
                    // id is kept for the buried point and passed through String.valueOf, so a null
                    // old id is posted as the text null.
                    GslGlobalConfigurator.getInstance().getGlobalInfo().subGroupId = body.getSubGroupId();
                    if (null != mGslRoomEventHandler) {
                        mGslRoomEventHandler.onSubGroupChanged(GslGlobalConfigurator.getInstance().getGlobalInfo().subGroupId);
                    }
                    GslBuriedPointExpress.INSTANCE.post(MOD, "onSubGroupChanged",
                            new Pair<>("preSubGroupId", String.valueOf(oldSubgroupId)),
                            new Pair<>("curSubGroupId", body.getSubGroupId()));
                    // subGroupInfo exists only if the group request returned a subgroup. It is
                    // cast to GslGroupInfoImpl, the type getNetGroupInfo creates, and only its id
                    // changes; its enable flags stay as they were.
                    if (subGroupInfo != null) {
                        ((GslGroupInfoImpl) subGroupInfo).setGroupId(body.getSubGroupId());
                    }

                    // A null enable flag leaves that stream setting unchanged; a value of 1
                    // enables it and any other value disables it.
                    if (body.getEnableVideo() != null) {
                        GslGlobalConfigurator.getInstance().getGlobalInfo().gslStreamState.enableVideo = body.getEnableVideo() == 1;

                    }
                    if (body.getEnableAudio() != null) {
                        GslGlobalConfigurator.getInstance().getGlobalInfo().gslStreamState.enableAudio = body.getEnableAudio() == 1;
                    }
                    // The cached local user, if present, gets the new subGroupId too, so getUser
                    // and getRoomUsers report the same subgroup as global info.
                    String userId = GslGlobalConfigurator.getInstance().getGlobalInfo().userId;
                    GslUser gslUser = GslGlobalConfigurator.getInstance().getGlobalInfo().userList.get(userId);
                    if (userId != null && GslGlobalConfigurator.getInstance().getGlobalInfo().userList != null) {
                        if (gslUser != null) {
                            gslUser.subGroupId = body.getSubGroupId();
                            GslGlobalConfigurator.getInstance().getGlobalInfo().userList.put(userId, gslUser);
                        }
                    }
                }

            }
        };
        IGslSignalManager.Companion.registerMessageHandler(2010501,
                signalMessageSubgroupChangeMessageHandler);
        signalHandlerList.put(2010501,
                signalMessageSubgroupChangeMessageHandler);
    }


    /**
     * Called after each of the four startup requests succeeds, so whichever finishes last, in any
     * order, passes the check and reports. A handler must be registered at that moment. Nothing
     * but destroy clears the flags, so any later call would report onInitialized again.
     */
    private void initCallback() {
        if (isRoomInfoNetReady && isGroupNetReady && isUserinfoNetReady && isSceneNetReady && null != mGslRoomEventHandler) {
            GslSDKLog.d("房间初始化成功");
            GslBuriedPointExpress.INSTANCE.post(GslRoomManager.MOD, "onInitialized", new Pair<>("message", "房间初始化成功"+" 回调onInitialized"));
            // The duration runs from the start of login: a login started at 10000 ms and finishing
            // at 12500 ms posts 2500.
            long duration = System.currentTimeMillis() - startLoginTime;
            GslBuriedPointExpress.INSTANCE.post(MOD, "loginSuccess", new Pair<>("netWorkType", NetworkUtils.getNetworkType()), new Pair<>("duration", duration));
            mGslRoomEventHandler.onInitialized();
        }
    }

    private void getServerTime() {
        GSLHelper.getServerTime(new IGslServerTimeCallback() {
            @Override
            public void onSuccess(long timestamp) {
                // A zero timestamp leaves the previous offset in place.
                if (timestamp != 0) {
                    // The offset is positive when the server clock is ahead. Server 1000500
                    // against local 1000000 gives 500, so server time is local time plus
                    // getRemoteTimeOffset.
                    localRemoteTimeOffset = timestamp - System.currentTimeMillis();
                    GslSDKLog.d("与服务器时间误差：" + localRemoteTimeOffset);
                    GslSDKLog.d("本地时间：" + System.currentTimeMillis());
                }
            }

            @Override
            public void onFailure(int code, String message) {
                GslSDKLog.e("获取服务器时间出错：" + message);

            }
        });
    }

    public void addDeviceInfo(Context mContext, final GslCallback listener) {
        // Only a permission result of 1 counts as granted. Any other value sends status 0 with the
        // three denial reasons, while a grant sends empty reasons. The last argument is 4 on a pad
        // and 3 otherwise, the same device code roomLogin sends.
        int devicePermission = PermissionTest.isDevicePermission(mContext);
        API.INSTANCE.create(GslLiveAPI.class).addUserDeviceInfo(
                GslGlobalConfigurator.getInstance().getGlobalInfo().roomId,
                devicePermission == 1 ? 1 : 0,
                devicePermission == 1 ? "" : "用户未打开摄像头权限",
                devicePermission == 1 ? "" : "用户未打开麦克风权限",
                devicePermission == 1 ? "" : "用户未打开摄像头或麦克风权限",
                GslCommonUtils.INSTANCE.isPad() ? 4 : 3)
                .subscribe(new SingleObserver<ApplyResultBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(ApplyResultBean response) {
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listener != null) {
                            listener.onFailure((GslException) e);
                        }
                        // A fixed message is used when the error has no message of its own, and
                        // the full stack trace is attached.
                        GslBuriedPointExpress.INSTANCE.post(MOD, "error",
                                new Pair<>("errMsg", TextUtils.isEmpty(e.getMessage()) ? "上传设备信息失败" : e.getMessage()),
                                new Pair<>("errStack", Log.getStackTraceString(e)));
                    }
                });
    }

    /**
     * JSON of the parameters passed to the last login; null until login runs, and destroy does not
     * clear it.
     */
    public String getCurrentLoginParam() {
        return currentLoginParam;
    }

    //当前的请求用户登录信息
    private String currentLoginParam;
    //房间登录开始的时间
    long startLoginTime = 0;

    @Override
    public void login(final GslRoomLoginParam data) {
        // A null parameter returns before anything is recorded or requested, so no callback or
        // error follows.
        if (data == null)
            return;
        GslBuriedPointExpress.INSTANCE.post(MOD, "loginParam",
                new Pair<>("param", GsonKt.json(data)));
        // Stored here so that initCallback can compute the loginSuccess duration.
        startLoginTime = System.currentTimeMillis();
        currentLoginParam = GsonKt.json(data);
        // 初始化 获取课堂准确时间所需 offset
        getServerTime();
        //先初始化globalInfo,供API使用
        initGlobal(data);
        // 房间登录
        roomLogin(data);

        // This event is posted right after the login request is sent, not after it completes.
        GslBuriedPointExpress.INSTANCE.post(MOD, "login",
                new Pair<>("netWorkType", NetworkUtils.getNetworkType()),
                new Pair<>("requestId", data.requestId));
    }

    @Override
    public void logout() {
        // Logout does no local cleanup first; all of it happens in the network callback.
        logoutNet();
    }

    private void logoutNet() {
        GslSDKLog.d("开始 退出房间");
        final long startLogoutTime = System.currentTimeMillis();
        // The user is identified from the current global info, so this has to run before anything
        // releases that info.
        API.INSTANCE.create(GslRoomAPI.class).roomLogout(
                GslGlobalConfigurator.getInstance().getGlobalInfo().roomId,
                GslGlobalConfigurator.getInstance().getGlobalInfo().userName,
                GslGlobalConfigurator.getInstance().getGlobalInfo().userId)
                .subscribe(new SingleObserver<GslLogoutBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(GslLogoutBean response) {
                        GslSDKLog.d("退出房间 成功");
                        long duration = System.currentTimeMillis() - startLogoutTime;
                        GslBuriedPointExpress.INSTANCE.post(MOD, "logout", new Pair<>("duration", duration));
                        if (mGslRoomEventHandler != null) {
                            mGslRoomEventHandler.onLogout();
                        }
                        // The listener hears onLogout while global info is still intact. Only
                        // after that are the entered flag, the log upload URL and the global
                        // configurator reset.
                        GslCommon.INSTANCE.setEnterRoom(false);
                        AliLogReport.INSTANCE.setAliyunLogUrl("");
                        GslGlobalConfigurator.getInstance().release();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the global info and the entered-room flag are left untouched,
                        // and only the listener and the buried point hear about it.
                        GslSDKLog.e("退出房间 失败");
                        if (mGslRoomEventHandler != null) {
                            mGslRoomEventHandler.onError(new GslException(-1010102,
                                    "退出房间 失败"));
                        }
                        GslBuriedPointExpress.INSTANCE.post(MOD, "logoutFail");
                        GslBuriedPointExpress.INSTANCE.post(MOD, "error",
                                new Pair<>("errCode", -1010102),
                                new Pair<>("errMsg", "退出房间失败"));
                    }
                });
    }

    private void roomLogin(final GslRoomLoginParam data) {
        GslSDKLog.d("房间开始登录");
        // Sends every login parameter plus a device code, 4 on a pad and 3 otherwise.
        API.INSTANCE.create(GslRoomAPI.class).roomLogin(
                data.appId,
                data.requestId,
                data.roomId,
                data.random,
                data.type.getCode(),
                data.tokenExpire,
                data.userId,
                data.userGroup,
                data.userName,
                data.sign,
                data.expire,
                GslCommonUtils.INSTANCE.isPad() ? 4 : 3,
                data.groupId,
                data.subGroupId
        )
                .subscribe(new SingleObserver<GslLoginBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(GslLoginBean response) {
                        try {
                            // A failure to persist the token is only logged; the token is still
                            // stored in global info below, so the session goes on.
                            SPUtils.getInstance().put("keyToken", response.getToken());
                        } catch (Exception e) {
                            // 处理异常
                            GslSDKLog.e("RoomManage#Login e:start");
                            e.printStackTrace();
                            GslSDKLog.e("RoomManage#Login e:end");
                        }
                        // The token must be in global info before the follow-up requests start,
                        // because getAllUserList reads it from there. With no groupId, the group
                        // request is skipped and its ready flag is set at once, leaving three
                        // flags for initCallback to wait for.
                        GslGlobalConfigurator.getInstance().getGlobalInfo().token = response.getToken();
                        // 请求 组信息
                        //如果没有groupId和subgroupId 就不用请求组信息，直接走上课流程
                        if (TextUtils.isEmpty(GslGlobalConfigurator.getInstance().getGlobalInfo().groupId)) {
                            isGroupNetReady = true;
                        } else {
                            getNetGroupInfo();
                        }

                        // 请求 房间信息
                        getNetRoomInfo();
                        // 请求 用户列表信息
                        getNetUsersInfo();
                        // 请求 场景信息
                        getNetSceneInfo();
                        //gdd平台不查找自己的小组信息
                        if (!TextUtils.equals("gdd", data.platform)) {
                            // Runs beside the other requests and is not one of the ready flags, so
                            // onInitialized does not wait for it. Any groupId it finds is written
                            // after the group decision above, so it does not start a group
                            // request.
                            getAllUserList(data, 1, new ArrayList<>());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The throwable's message replaces the default text when it has one.
                        String msg = "房间登录失败";
                        GslSDKLog.e("房间登录失败");
                        if (!TextUtils.isEmpty(e.getMessage())) {
                            msg = e.getMessage();
                        }
                        if (mGslRoomEventHandler != null) {
                            mGslRoomEventHandler.onError(new GslException(-1010101, msg));
                        }
                        GslBuriedPointExpress.INSTANCE.post(MOD, "loginFail", new Pair<>("reason", 1));
                        GslBuriedPointExpress.INSTANCE.post(MOD, "error",
                        new Pair<>("errCode", -1010101),
                        new Pair<>("errMsg", msg),
                        new Pair<>("errMsgDetail", e.fillInStackTrace()),
                        new Pair<>("errMsgDetail2", e.getCause()),
                        new Pair<>("errMsgDetail3", e.getMessage()),
                        new Pair<>("errMsgDetail4", e.getStackTrace()),
                        new Pair<>("errMsgDetail5", e.getLocalizedMessage()));
                    }
                });
    }

    /**
     * 获取一页用户列表，查找自己的小组信息
     */
    private void getAllUserList(GslRoomLoginParam data, int pageNo, List<String> allUserIdList) {
        GslSDKLog.d("开始获取 用户列表");
        GslGlobalInfo globalInfo = GslGlobalConfigurator.getInstance().getGlobalInfo();
        // Requests a single page of 500 users; no further page is requested from here.
        API.INSTANCE.create(GslRoomAPI.class)
                .getUserList(
                        data.appId,
                        data.requestId,
                        data.roomId,
                        globalInfo.token,
                        data.classId,
                        data.institutionId,
                        data.axgLessonId,
                        pageNo,
                        500)
                .subscribe(new SingleObserver<GslAllUserBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(GslAllUserBean response) {
                        try {
                            List<GslAllUserBean.User> list = response.getUsers();
                            // allUserIdList collects the ids checked before the local user was
                            // found, for the report below.
                            boolean end = findSelfGroup(globalInfo, list, allUserIdList);
                            //没找到自己的小组信息，上报
                            if (!end) {
                                // Reported when the page did not contain the local user, together
                                // with every id checked so far.
                                GslBuriedPointExpress.INSTANCE.post(MOD, "notFindSelfGroup",
                                        new Pair<>("errCode", -1010701),
                                        new Pair<>("errMsg", "未查找自己的小组信息"),
                                        new Pair<>("appId", data.appId),
                                        new Pair<>("requestId", data.requestId),
                                        new Pair<>("roomId", data.roomId),
                                        new Pair<>("classId", data.classId),
                                        new Pair<>("institutionId", data.institutionId),
                                        new Pair<>("pageNo", pageNo),
                                        new Pair<>("pageSize", 500),
                                        new Pair<>("allUserIdList", GsonUtils.toJson(allUserIdList)));
                            } else {
                                //找到了自己的小组信息,释放集合
                                allUserIdList.clear();
                            }
                        } catch (Exception e) {
                            //处理异常
                            GslBuriedPointExpress.INSTANCE.post(MOD, "findSelfGroupFail",
                                    new Pair<>("errCode", -1010801),
                                    new Pair<>("errMsg", "查找自己的小组信息失败,堆栈A:" + Log.getStackTraceString(e)),
                                    new Pair<>("appId", data.appId),
                                    new Pair<>("requestId", data.requestId),
                                    new Pair<>("roomId", data.roomId),
                                    new Pair<>("classId", data.classId),
                                    new Pair<>("institutionId", data.institutionId),
                                    new Pair<>("pageNo", pageNo),
                                    new Pair<>("pageSize", 500),
                                    new Pair<>("allUserIdList", GsonUtils.toJson(allUserIdList)));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        GslBuriedPointExpress.INSTANCE.post(MOD, "findSelfGroupFail",
                                new Pair<>("errCode", -1010801),
                                new Pair<>("errMsg", "查找自己的小组信息失败,堆栈B:" + Log.getStackTraceString(e)),
                                new Pair<>("appId", data.appId),
                                new Pair<>("requestId", data.requestId),
                                new Pair<>("roomId", data.roomId),
                                new Pair<>("classId", data.classId),
                                new Pair<>("institutionId", data.institutionId),
                                new Pair<>("pageNo", pageNo),
                                new Pair<>("pageSize", 500),
                                new Pair<>("allUserIdList", GsonUtils.toJson(allUserIdList)));
                    }
                });
    }

    /**
     * 在用户列表中查找自己的userId,并且赋值groupId，subgroupId给globalInfo
     *
     * @return 是否找到了自己的userId
     */
    private boolean findSelfGroup(GslGlobalInfo globalInfo, List<GslAllUserBean.User> items, List<String> allUserIdList) {
        if (items != null) {
            // Stops at the first match. For a page [a, b, self, c], a and b are added to
            // allUserIdList, global groupId and subGroupId are taken from self, and c is never
            // examined. A null list returns false with nothing added.
            for (GslAllUserBean.User item : items) {
                if (TextUtils.equals(globalInfo.userId, item.getUserId())) {
                    globalInfo.groupId = item.getGroupId();
                    globalInfo.subGroupId = item.getSubGroupId();
                    return true;
                } else {
                    allUserIdList.add(item.getUserId());
                }
            }
        }
        return false;
    }


    private void initGlobal(GslRoomLoginParam data) {
        // A new GslGlobalInfo replaces the previous one as a whole. Fields not copied here, such
        // as token or parentRoomId, start from GslGlobalInfo's own defaults until the requests
        // fill them.
        GslGlobalInfo globalInfo = new GslGlobalInfo();
        globalInfo.appId = data.appId;
        globalInfo.roomId = data.roomId;
        globalInfo.userId = data.userId;
        globalInfo.userRole = data.type.getCode();
        globalInfo.userName = data.userName;
        globalInfo.userGroup = data.userGroup;
        globalInfo.groupId = data.groupId;
        globalInfo.subGroupId = data.subGroupId;
        globalInfo.requestId = data.requestId;
        globalInfo.passportUserId = data.passportUserId;
        globalInfo.passportToken = data.passportToken;
        globalInfo.playbackProgressType = data.playbackProgressType;
        globalInfo.courseStartTime = data.courseStartTime;
        globalInfo.videoResolution = data.videoResolution;
        globalInfo.videoBitrate = data.videoBitrate;
        globalInfo.videoFps = data.videoFps;
        globalInfo.institutionId = data.institutionId;
        globalInfo.classId = data.classId;
        globalInfo.axgLessonId = data.axgLessonId;
        GslGlobalConfigurator.getInstance().setGlobalInfo(globalInfo);

        //初始化公参项
        Map<String, Object> commonParamMap = GslBuriedPointExpress.INSTANCE.getCommonParamMap();
        // These common parameters go with the buried point events; roomId, appId and role are
        // turned into text with String.valueOf.
        commonParamMap.put("UID", globalInfo.userId);
        commonParamMap.put("UNAME", globalInfo.userName);
        commonParamMap.put("RID", String.valueOf(globalInfo.roomId));
        commonParamMap.put("AID", String.valueOf(globalInfo.appId));
        commonParamMap.put("RO", String.valueOf(globalInfo.userRole));
        commonParamMap.put("SDV", "5.6.4.2");
        commonParamMap.put("SDT", "12");

        //标记已进入房间
        GslCommon.INSTANCE.setEnterRoom(true);

    }

    private void getNetGroupInfo() {
        GslSDKLog.d("开始获取 组信息");
        // groupId and subGroupId come from global info, which at this point holds the values given
        // in the login parameters.
        API.INSTANCE.create(GslRoomAPI.class).getGroupInfo(
                GslGlobalConfigurator.getInstance().getGlobalInfo().roomId,
                GslGlobalConfigurator.getInstance().getGlobalInfo().groupId,
                GslGlobalConfigurator.getInstance().getGlobalInfo().subGroupId
        )
                .subscribe(new SingleObserver<GslGroupInfoBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(GslGroupInfoBean response) {
                        // gslStreamState is created on demand here and in getNetRoomInfo, by
                        // whichever response arrives first.
                        if (GslGlobalConfigurator.getInstance().getGlobalInfo().gslStreamState == null) {
                            GslGlobalConfigurator.getInstance().getGlobalInfo().gslStreamState = new GslStreamState();
                        }

                        // 父组
                        GslGroupInfoBean.GroupInfoBean group = response.getGroup();
                        // A missing group turns group audio and video off and leaves groupInfo
                        // unchanged, so it stays null on a first login or after destroy.
                        if (group == null) {
                            GslGlobalConfigurator.getInstance().getGlobalInfo().gslStreamState.enableGroupVideo = false;
                            GslGlobalConfigurator.getInstance().getGlobalInfo().gslStreamState.enableGroupAudio = false;
                        } else {
                            // The enable flags arrive as integers, and only 1 means enabled.
                            groupInfo = new GslGroupInfoImpl(
                                    GslGlobalConfigurator.getInstance().getGlobalInfo().roomId,
                                    group.getGroupId(),
                                    group.getEnableVideo() == 1,
                                    group.getEnableAudio() == 1
                            );
                            GslGlobalConfigurator.getInstance().getGlobalInfo().gslStreamState.enableGroupVideo = group.getEnableVideo() == 1;
                            GslGlobalConfigurator.getInstance().getGlobalInfo().gslStreamState.enableGroupAudio = group.getEnableAudio() == 1;

                        }

                        // 子组
                        GslGroupInfoBean.GroupInfoBean subGroup = response.getSubGroup();
                        if (subGroup == null) {
                            GslGlobalConfigurator.getInstance().getGlobalInfo().gslStreamState.enableSubGroupVideo = false;
                            GslGlobalConfigurator.getInstance().getGlobalInfo().gslStreamState.enableSubGroupAudio = false;
                        } else {
                            subGroupInfo = new GslGroupInfoImpl(
                                    GslGlobalConfigurator.getInstance().getGlobalInfo().roomId,
                                    subGroup.getGroupId(),
                                    subGroup.getEnableVideo() == 1,
                                    subGroup.getEnableAudio() == 1
                            );
                            GslGlobalConfigurator.getInstance().getGlobalInfo().gslStreamState.enableSubGroupVideo = subGroup.getEnableVideo() == 1;
                            GslGlobalConfigurator.getInstance().getGlobalInfo().gslStreamState.enableSubGroupAudio = subGroup.getEnableAudio() == 1;
                        }

                        // The flag is set only on success. On error it stays false, so
                        // onInitialized does not fire for this login.
                        isGroupNetReady = true;
                        initCallback();
                    }

                    @Override
                    public void onError(Throwable e) {
                        GslSDKLog.e("获取组信息失败");
                        if (mGslRoomEventHandler != null) {
                            mGslRoomEventHandler.onError(new GslException(-1010501,
                                    "获取组信息失败"));
                        }
                        GslBuriedPointExpress.INSTANCE.post(MOD, "loginFail", new Pair<>("reason", 4));
                        GslBuriedPointExpress.INSTANCE.post(MOD, "error",
                                new Pair<>("errCode", -1010501),
                                new Pair<>("errMsg", "获取组信息失败"),
                                new Pair<>("errMsgDetail", e.fillInStackTrace()),
                                new Pair<>("errMsgDetail2", e.getCause()),
                                new Pair<>("errMsgDetail3", e.getMessage()),
                                new Pair<>("errMsgDetail4", e.getStackTrace()),
                                new Pair<>("errMsgDetail5", e.getLocalizedMessage()));
                    }
                });
    }

    @Override
    public IGslGroupInfo getGroupInfo() {
        // Null until the group request returns a group, and again after destroy.
        return groupInfo;
    }

    @Override
    public IGslGroupInfo getSubGroupInfo() {
        return subGroupInfo;
    }

    private void getNetRoomInfo() {
        GslSDKLog.d("开始获取 房间信息");
        // Loads parent room info first when the room has a parent, then the room itself. Only a
        // successful room branch goes on to request the room config, and that request is what sets
        // isRoomInfoNetReady.
        API.INSTANCE.create(GslRoomAPI.class).getRoomInfo(GslGlobalConfigurator.getInstance().getGlobalInfo().roomId)
                .subscribe(new SingleObserver<GslRoomInfoBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(GslRoomInfoBean response) {
                        if (response.getRoom() != null && response.getRoom().getParentRoomId() != 0) {
                            // A parent id with no parent data is reported as an error and returns
                            // early. Room info and config are then not loaded, so initialization
                            // does not complete for this login.
                            if (response.getParentRoom() == null) {
                                if (null != mGslRoomEventHandler) {
                                    mGslRoomEventHandler.onError(new GslException(-1010202, "获取父房间信息失败"));
                                    GslBuriedPointExpress.INSTANCE.post(MOD, "error",
                                            new Pair<>("errCode", -1010202),
                                            new Pair<>("errMsg", "获取父房间信息失败"));
                                }
                                return;
                            }
                            if (mGslParentRoomInfo == null) {
                                mGslParentRoomInfo = new GslRoomInfo();
                            }
                            mGslParentRoomInfo.estimatedEndTime = response.getParentRoom().getEstimatedEndTime();
                            mGslParentRoomInfo.estimatedStartTime = response.getParentRoom().getEstimatedStartTime();
                            mGslParentRoomInfo.name = response.getParentRoom().getName();
                            mGslParentRoomInfo.state = GslRoomState.Companion.parse(response.getParentRoom().getStatus());
                            // The parent state is seeded from the fetched status; later state
                            // signals keep it current.
                            currentParentRoomState = mGslParentRoomInfo.state;
                            mGslParentRoomInfo.type = GslRoomModeType.Companion.parse(response.getParentRoom().getMode());
                            mGslParentRoomInfo.parentRoomId = response.getParentRoom().getId();
                            mGslParentRoomInfo.hasParentRoom = mGslRoomInfo.parentRoomId != 0;
                            mGslParentRoomInfo.enableVideo = response.getParentRoom().enableVideo == 1;
                            mGslParentRoomInfo.enableAudio = response.getParentRoom().enableAudio == 1;
                            if (GslGlobalConfigurator.getInstance().getGlobalInfo().gslStreamState == null) {
                                GslGlobalConfigurator.getInstance().getGlobalInfo().gslStreamState = new GslStreamState();
                            }
                            GslGlobalConfigurator.getInstance().getGlobalInfo().gslStreamState.enableParentRoomVideo = mGslParentRoomInfo.enableVideo;
                            GslGlobalConfigurator.getInstance().getGlobalInfo().gslStreamState.enableParentRoomAudio = mGslParentRoomInfo.enableAudio;
                            GslGlobalConfigurator.getInstance().getGlobalInfo().parentRoomMute = response.getParentRoom().getMute() == 1;
                            GslSDKLog.d("父房间RoomInfo获取成功");
                        }
                        if (response.getRoom() != null) {
                            if (mGslRoomInfo == null) {
                                mGslRoomInfo = new GslRoomInfo();
                            }
                            mGslRoomInfo.estimatedEndTime = response.getRoom().getEstimatedEndTime();
                            mGslRoomInfo.estimatedStartTime = response.getRoom().getEstimatedStartTime();
                            mGslRoomInfo.name = response.getRoom().getName();
                            mGslRoomInfo.state = GslRoomState.Companion.parse(response.getRoom().getStatus());
                            currentRoomState = mGslRoomInfo.state;
                            mGslRoomInfo.type = GslRoomModeType.Companion.parse(response.getRoom().getMode());
                            mGslRoomInfo.parentRoomId = response.getRoom().getParentRoomId();
                            // parentRoomId is published to global info here, and the room state
                            // handler compares incoming roomIds with it to route parent room
                            // states.
                            GslGlobalConfigurator.getInstance().getGlobalInfo().parentRoomId = mGslRoomInfo.parentRoomId;
                            mGslRoomInfo.hasParentRoom = mGslRoomInfo.parentRoomId != 0;
                            mGslRoomInfo.version = response.getRoom().getVersion();
                            mGslRoomInfo.enableVideo = response.getRoom().enableVideo == 1;
                            mGslRoomInfo.enableAudio = response.getRoom().enableAudio == 1;
                            mGslRoomInfo.porn = response.getRoom().porn;
                            //开始时间
                            mGslRoomInfo.startTime = response.getRoom().startTime;
                            //流类型
                            mGslRoomInfo.defaultStreamType = GslRoomStreamType.Companion.parse(response.getStreamType());
                            //分段状态
                            mGslRoomInfo.segmentStatus = response.getRoom().getSegmentStatus();
                            if (GslGlobalConfigurator.getInstance().getGlobalInfo().gslStreamState == null) {
                                GslGlobalConfigurator.getInstance().getGlobalInfo().gslStreamState = new GslStreamState();
                            }
                            GslGlobalConfigurator.getInstance().getGlobalInfo().gslStreamState.enableRoomVideo = mGslRoomInfo.enableVideo;
                            GslGlobalConfigurator.getInstance().getGlobalInfo().gslStreamState.enableRoomAudio = mGslRoomInfo.enableAudio;
                            GslGlobalConfigurator.getInstance().getGlobalInfo().roomMute = response.getRoom().getMute() == 1;
                            // The room config is requested only from this point, so onLogin and
                            // the room ready flag come only after the room has loaded.
                            GslSDKLog.d("子房间RoomInfo获取成功");
                            //请求 房间配置信息
                            getRoomConfig();
                        } else {
                            // A response without a room reports an error and leaves
                            // isRoomInfoNetReady false.
                            if (null != mGslRoomEventHandler) {
                                mGslRoomEventHandler.onError(new GslException(-1010201, "获取房间信息失败"));
                                GslBuriedPointExpress.INSTANCE.post(MOD, "error",
                                        new Pair<>("errCode", -1010201),
                                        new Pair<>("errMsg", "获取房间信息失败"));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        GslSDKLog.e("获取房间信息失败");
                        if (mGslRoomEventHandler != null) {
                            mGslRoomEventHandler.onError(new GslException(-1010201,
                                    "获取房间信息失败"));
                        }
                        GslBuriedPointExpress.INSTANCE.post(MOD, "loginFail", new Pair<>("reason", 2));
                        GslBuriedPointExpress.INSTANCE.post(MOD, "error",
                                new Pair<>("errCode", -1010201),
                                new Pair<>("errMsg", "获取房间信息失败"),
                                new Pair<>("errMsgDetail", e.fillInStackTrace()),
                                new Pair<>("errMsgDetail2", e.getCause()),
                                new Pair<>("errMsgDetail3", e.getMessage()),
                                new Pair<>("errMsgDetail4", e.getStackTrace()),
                                new Pair<>("errMsgDetail5", e.getLocalizedMessage()));
                    }
                })
        ;
    }

    private void getNetUsersInfo() {
        GslSDKLog.d("开始获取 用户列表信息");
        // Loads only the first page of up to MAX_USER users; users on later pages are not cached
        // by this request.
        API.INSTANCE.create(GslRoomAPI.class).getUserInfo(GslGlobalConfigurator.getInstance().getGlobalInfo().roomId, 1, MAX_USER)
                .subscribe(new SingleObserver<GslUserInfoBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(GslUserInfoBean response) {
                        GslSDKLog.d("用户列表获取成功");
                        List<GslUserInfoBean.GslUserInfoInnerBean> users = response.users;
                        if (users != null) {
                            for (int i = 0; i < users.size(); i++) {
                                GslUser user = new GslUser();
                                user.groupId = users.get(i).groupId;
                                user.subGroupId = users.get(i).subGroupId;
                                user.mute = users.get(i).mute == 1;
                                user.role = GslRole.Companion.parse(users.get(i).role);
                                user.state = GslUserState.Companion.parse(users.get(i).status);
                                user.userName = users.get(i).userName;
                                user.userId = users.get(i).userId;
                                user.enableAudio = users.get(i).enableAudio == 1;
                                user.enableVideo = users.get(i).enableVideo == 1;
                                // When several teachers are listed, the last one wins teaUserId,
                                // which interactiveAck sends.
                                if (user.role == GslRole.TEACHER) {
                                    GslGlobalConfigurator.getInstance().getGlobalInfo().teaUserId = user.userId;
                                }
                                // Entries from this list replace any entry that the login or
                                // logout signals stored earlier for the same id, and later signals
                                // replace these in turn.
                                GslGlobalConfigurator.getInstance().getGlobalInfo().userList.put(user.userId, user);
                                // For the local user, mute and the user's own audio and video
                                // flags are also copied into global info.
                                if (!TextUtils.isEmpty(users.get(i).userId) && users.get(i).userId.equals(GslGlobalConfigurator.getInstance().getGlobalInfo().userId)) {
                                    GslGlobalConfigurator.getInstance().getGlobalInfo().userMute = users.get(i).mute == 1;
                                    GslGlobalConfigurator.getInstance().getGlobalInfo().gslStreamState.enableVideo = users.get(i).enableVideo == 1;
                                    GslGlobalConfigurator.getInstance().getGlobalInfo().gslStreamState.enableAudio = users.get(i).enableAudio == 1;
                                }
                            }
                        }
                        // Marked ready even when the response has no user list, since only a
                        // request error stops this step.
                        isUserinfoNetReady = true;
                        initCallback();
                    }

                    @Override
                    public void onError(Throwable e) {
                        GslSDKLog.e("获取 用户列表 失败");
                        if (mGslRoomEventHandler != null) {
                            mGslRoomEventHandler.onError(new GslException(-1010401,
                                    "获取 用户列表 失败"));
                        }
                        GslBuriedPointExpress.INSTANCE.post(MOD, "error",
                                new Pair<>("errCode", -1010401),
                                new Pair<>("errMsg", "获取 用户列表 失败"),
                                new Pair<>("errMsgDetail", e.fillInStackTrace()),
                                new Pair<>("errMsgDetail2", e.getCause()),
                                new Pair<>("errMsgDetail3", e.getMessage()),
                                new Pair<>("errMsgDetail4", e.getStackTrace()),
                                new Pair<>("errMsgDetail5", e.getLocalizedMessage()));
                    }
                })
        ;
    }

    /**
     * Looks up one user for getUser. The result goes only to the callback and is not added to the
     * shared user list, so a repeat lookup for the same id uses the network again.
     */
    private void getNetUserInfo(String userId, final IGslRoomUserGet callback) {
        GslSDKLog.d("开始获取 指定用户信息");
        API.INSTANCE.create(GslRoomAPI.class).getSingleUserInfo(GslGlobalConfigurator.getInstance().getGlobalInfo().roomId,
                userId)
                .subscribe(new SingleObserver<GslUserInfoBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(GslUserInfoBean response) {
                        GslSDKLog.d("指定用户信息 获取成功");
                        List<GslUserInfoBean.GslUserInfoInnerBean> users = response.users;
                        // An empty result ends here without calling the callback. The error path
                        // does not call it either; errors go to the room event handler instead.
                        if (users == null || users.size() <= 0) {
                            return;
                        }
                        GslUser user = new GslUser();
                        user.groupId = users.get(0).groupId;
                        user.subGroupId = users.get(0).subGroupId;
                        user.mute = users.get(0).mute == 1;
                        user.role = GslRole.Companion.parse(users.get(0).role);
                        user.state = GslUserState.Companion.parse(users.get(0).status);
                        user.userName = users.get(0).userName;
                        user.userId = users.get(0).userId;
                        user.enableVideo = users.get(0).enableVideo == 1;
                        user.enableAudio = users.get(0).enableAudio == 1;

                        // Only the first entry of the response is used, even if several are
                        // returned.
                        callback.onRoomUserGet(user);
                    }

                    @Override
                    public void onError(Throwable e) {
                        GslSDKLog.e("获取 指定用户信息 失败");
                        if (mGslRoomEventHandler != null) {
                            mGslRoomEventHandler.onError(new GslException(-1010401,
                                    "获取 指定用户信息 失败"));
                        }
                        GslBuriedPointExpress.INSTANCE.post(MOD, "error",
                                new Pair<>("errCode", -1010401),
                                new Pair<>("errMsg", "获取 指定用户信息 失败"),
                                new Pair<>("errMsgDetail", e.fillInStackTrace()),
                                new Pair<>("errMsgDetail2", e.getCause()),
                                new Pair<>("errMsgDetail3", e.getMessage()),
                                new Pair<>("errMsgDetail4", e.getStackTrace()),
                                new Pair<>("errMsgDetail5", e.getLocalizedMessage()));
                    }
                })
        ;
    }


    /**
     * Result callback for getVideoSceneInfo; onError receives a message text, not a scene.
     */
    public interface IGetVideoSceneCallback {
        void onSuccess(String videoScene);

        void onError(String videoScene);
    }

    /**
     * Uses the same scene endpoint as the login flow, but only refreshes lastVideoScene and
     * reports to the callback. It does not touch currentScene or any ready flag.
     */
    public void getVideoSceneInfo(IGetVideoSceneCallback callback) {
        GslSDKLog.d("开始获取 场景信息");
        API.INSTANCE.create(GslRoomAPI.class).getScene(GslGlobalConfigurator.getInstance().getGlobalInfo().roomId)
                .subscribe(new SingleObserver<GslSceneBaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(GslSceneBaseBean response) {
                        GslSDKLog.d("场景信息 获取成功");
                        // lastVideoScene is stored even when no callback is given.
                        lastVideoScene = response.getLastVideoScene();
                        if (callback != null) {
                            callback.onSuccess(lastVideoScene);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        GslSDKLog.e("获取 场景 信息失败");
                        if (callback != null) {
                            callback.onError("获取场景信息失败" + e.getMessage());
                        }
                    }
                });
    }

    /**
     * Part of login startup: stores the scene and the last video scene, then marks the scene step
     * ready.
     */
    private void getNetSceneInfo() {
        GslSDKLog.d("开始获取 场景信息");
        API.INSTANCE.create(GslRoomAPI.class).getScene(GslGlobalConfigurator.getInstance().getGlobalInfo().roomId)
                .subscribe(new SingleObserver<GslSceneBaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(GslSceneBaseBean response) {
                        GslSDKLog.d("场景信息 获取成功");

                        // 获取 场景 成功
                        currentScene = response.getLastScene();
                        lastVideoScene = response.getLastVideoScene();

                        // The scene step counts as ready once the request succeeds, even if the
                        // response holds no scene.
                        isSceneNetReady = true;
                        initCallback();
                    }

                    @Override
                    public void onError(Throwable e) {
                        GslSDKLog.e("获取 场景 信息失败");
                        if (mGslRoomEventHandler != null) {
                            mGslRoomEventHandler.onError(new GslException(-1010301,
                                    "获取 场景 信息失败"));
                        }
                        GslBuriedPointExpress.INSTANCE.post(MOD, "loginFail", new Pair<>("reason", 3));
                        GslBuriedPointExpress.INSTANCE.post(MOD, "error",
                                new Pair<>("errCode", -1010301),
                                new Pair<>("errMsg", "获取 场景 信息失败"),
                                new Pair<>("errMsgDetail", e.fillInStackTrace()),
                                new Pair<>("errMsgDetail2", e.getCause()),
                                new Pair<>("errMsgDetail3", e.getMessage()),
                                new Pair<>("errMsgDetail4", e.getStackTrace()),
                                new Pair<>("errMsgDetail5", e.getLocalizedMessage())
                        );
                    }
                })
        ;
    }

    // 互动回执接口
    public void interactiveAck(String ackData) {
        // The teacher id is whatever getNetUsersInfo last stored. Results and errors of this
        // request are both ignored.
        String tUid = GslGlobalConfigurator.getInstance().getGlobalInfo().teaUserId;
        String sUid = GslGlobalConfigurator.getInstance().getGlobalInfo().userId;
        API.INSTANCE.create(GslRoomAPI.class).interactiveAck(tUid, sUid, ackData)
                .subscribe(new SingleObserver<HashMap<String, String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(HashMap<String, String> response) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    @Override
    public GslRoomState getRoomState() {
        return currentRoomState;
    }

    /**
     * Milliseconds to add to local time to get server time. It stays 0 until the server time
     * request succeeds, and destroy does not reset it.
     */
    public long getRemoteTimeOffset() {
        return localRemoteTimeOffset;
    }

    /**
     * Last link in the room branch. On success it stores the config, passes agsCfg to the global
     * configurator, calls onLogin and then marks room info ready, in that order, so onLogin comes
     * before onInitialized.
     */
    private void getRoomConfig() {
        GslSDKLog.d("开始获取房间配置信息");
        API.INSTANCE.create(GslRoomAPI.class).getRoomConfig(GslGlobalConfigurator.getInstance().getGlobalInfo().roomId)
                .subscribe(new SingleObserver<GslRoomConfigBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(GslRoomConfigBean response) {
                        if (response != null) {
                            mGslRoomConfig = response;
                            GslGlobalConfigurator.getInstance().setAgsCfg(response.getAgsCfg());
                            if (mGslRoomEventHandler != null) {
                                GslSDKLog.d("房间登录成功");
                                mGslRoomEventHandler.onLogin();
                            }
                            isRoomInfoNetReady = true;
                            initCallback();
                        } else {
                            // A null response reports an error without a buried point and leaves
                            // the room ready flag false.
                            if (null != mGslRoomEventHandler) {
                                mGslRoomEventHandler.onError(new GslException(-1010601, "获取房间配置信息失败"));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        GslSDKLog.e("获取房间配置失败");
                        if (mGslRoomEventHandler != null) {
                            mGslRoomEventHandler.onError(new GslException(-1010601,
                                    "获取房间配置信息失败"));
                        }
                        GslBuriedPointExpress.INSTANCE.post(MOD, "loginFail", new Pair<>("reason", 5));
                        GslBuriedPointExpress.INSTANCE.post(MOD, "error",
                                new Pair<>("errCode", -1010601),
                                new Pair<>("errMsg", "获取房间配置信息失败"),
                                new Pair<>("errMsgDetail", Log.getStackTraceString(e)));
                    }
                });
    }

    @Override
    public GslRoomState getParentRoomState() {
        return currentParentRoomState;
    }

    /**
     * An empty bean until the config request succeeds. On success the field is replaced, not
     * changed in place, so a reference returned earlier keeps the old config.
     */
    private GslRoomConfigBean mGslRoomConfig = new GslRoomConfigBean();

    public GslRoomConfigBean getRoomConfigInfo() {
        return mGslRoomConfig;
    }

    /**
     * Created up front and filled in place by getNetRoomInfo, so a reference obtained before login
     * sees the values once they arrive; destroy does not reset it.
     */
    private GslRoomInfo mGslRoomInfo = new GslRoomInfo();

    @Override
    public GslRoomInfo getRoomInfo() {
        return mGslRoomInfo;
    }

    /**
     * Keeps its default values when the room has no parent room.
     */
    private GslRoomInfo mGslParentRoomInfo = new GslRoomInfo();

    @Override
    public GslRoomInfo getParentRoomInfo() {
        return mGslParentRoomInfo;
    }

    @Override
    public void getUser(String userId, final IGslRoomUserGet callback) {
        // An empty id returns without calling the callback.
        if (TextUtils.isEmpty(userId))
            return;
        // A cached user is returned at once on the calling thread. Otherwise the callback runs
        // later from the network response, and not at all if that lookup fails or finds nobody.
        if (GslGlobalConfigurator.getInstance().getGlobalInfo().userList.containsKey(userId)) {
            callback.onRoomUserGet(GslGlobalConfigurator.getInstance().getGlobalInfo().userList.get(userId));
        } else {
            getNetUserInfo(userId, callback);
        }
    }


    @Override
    public Map<String, GslUser> getRoomUsers() {
        // Returns the map held by global info itself, so later changes from signals and requests
        // show through the returned reference.
        return GslGlobalConfigurator.getInstance().getGlobalInfo().userList;
    }

    @Override
    public String getScene() {
        return currentScene;
    }

    public String getLastVideoScene() {
        return lastVideoScene;
    }

    @Override
    public int getSceneVersion() {
        return sceneVersion;
    }

    @Override
    public void destroy() {
        GslBuriedPointExpress.INSTANCE.post(MOD, "destroy");
        // Unregisters each code recorded since the latest init.
        for (int key : signalHandlerList.keySet()) {
            IGslSignalManager.Companion.unregisterMessageHandler(key, signalHandlerList.get(key));
        }
        if (null != handlerThread) {
            // Any pending expiry check is cancelled before the scene map is cleared.
            handlerThread.release();
        }
        handlerThread = null;
        sceneMap.clear();

        // The listener is dropped here. Requests still in flight finish without reaching it, but
        // their writes to global info and to this manager still take place.
        mGslRoomEventHandler = null;
        // The user list is cleared in place on the current global info.
        if (GslGlobalConfigurator.getInstance().getGlobalInfo().userList != null) {
            GslGlobalConfigurator.getInstance().getGlobalInfo().userList.clear();
        }
        currentRoomState = GslRoomState.ROOM_STATE_UNKONW;
        currentParentRoomState = GslRoomState.ROOM_STATE_UNKONW;

        currentScene = null;
        lastVideoScene = null;
        sceneVersion = -1;

        // The ready flags are reset so the next login waits for all its requests again. Room info,
        // parent info, config, time offset and the saved login parameters are kept.
        isRoomInfoNetReady = false;
        isSceneNetReady = false;
        isUserinfoNetReady = false;
        isGroupNetReady = false;

        groupInfo = null;
        subGroupInfo = null;

    }

    /**
     * Page size for the user list request made in getNetUsersInfo.
     */
    private static final int MAX_USER = 1200;

}
