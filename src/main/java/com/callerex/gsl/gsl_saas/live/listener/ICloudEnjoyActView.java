package com.callerex.gsl.gsl_saas.live.listener;

import android.view.ViewGroup;

import com.callerex.gsl.common.express.GslBuriedPointExpress;
import com.callerex.gsl.gsl_saas.im.view.GSLNoticeView;
import com.callerex.gsl.gsl_saas.live.bean.GslHomeDataObs;
import com.callerex.gsl.gsl_saas.live.view.GSCloudEnjoyWebGroup;
import com.callerex.gsl.manager.room.beans.GslAssSceneBean;
import com.callerex.gsl.manager.room.beans.GslLiveStateCache;

import java.util.HashMap;

/** What the cloud-enjoy room's presenter reads from and asks of its page. */
public interface ICloudEnjoyActView {
    GslAssSceneBean getCurAssSceneBean();

    boolean isTeacher(String userId);

    GslHomeDataObs getHomeDataObs();

    GSLNoticeView getNoticeView();

    HashMap<String, GslLiveStateCache> getSubVideoStateMap();

    HashMap<String, GslLiveStateCache> getVideoStateMap();

    HashMap<String, GslLiveStateCache> getAudioStateMap();

    ViewGroup getSubContainer();

    ViewGroup getAnchorContainer();

    GSCloudEnjoyWebGroup getWbView();

    ViewGroup getVideoWallPlace();

    GslBuriedPointExpress getPointExpress();

    void showMsg(String msg);

    void showMsg(String msg, long showTime);

    void showSysMsg(String msg);

    void controlLayoutMode(int mode);

    void updateVideoStatus(boolean open);

    void updateAudioStatus(boolean open);

    void displayAudioAndVideoBtn(boolean display);

    void addLinkAreaToBack();

    void addLinkAreaToFront();
}
