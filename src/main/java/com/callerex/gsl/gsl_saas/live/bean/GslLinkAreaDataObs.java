/*
 * Holds the state of one user in a link area: identity, role, drawing permission, audio and video
 * availability, voice icon, volume, hand-up state and stream details. Properties with @Bindable
 * getters notify observers through notifyPropertyChanged when set. push, pr, showType,
 * hasSetupVideo, handStatus and vp are plain fields whose setters notify no one, so a view showing
 * them must be refreshed by its caller.
 */
package com.callerex.gsl.gsl_saas.live.bean;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.callerex.gsl.common.GslRole;
import com.callerex.gsl.gsl_saas.BR;
import com.callerex.gsl.gsl_saas.R;

public class GslLinkAreaDataObs extends BaseObservable {
    private String name;
    private boolean isPaintAuth;
    private boolean isAudioMute;
    private boolean isSelf;
    private String userId;
    /**
     * Holds a drawable resource id, starting at the gsl_saas_stage_voice_none mipmap, not an
     * image.
     */
    private int voiceImg = R.mipmap.gsl_saas_stage_voice_none;
    private int volume;
    private GslRole role;
    private boolean hasSetupVideo;
    /**
     * Starts at DONE, whose code is 0.
     */
    private HandUpState handStatus = HandUpState.DONE;
    /**
     * Starts as an empty string rather than null.
     */
    private String vp = "";

    public enum HandUpState {
        /**
         * Declaration order differs from code order, so ordinal() and code do not match: DONE has
         * ordinal 3 but code 0, RAISE ordinal 0 but code 1.
         */
        RAISE(1), WAVE(2), DOWN(3), DONE(0);
        public int code;

        HandUpState(int code) {
            this.code = code;
        }
    }

    /**
     * Reads a field declared further down; field initializers run in textual order before the
     * constructor body, so isPush already holds true here.
     */
    public boolean isPush() {
        return isPush;
    }

    public void setPush(boolean push) {
        isPush = push;
    }

    /**
     * 链接是否建立
     */
    private boolean isPush = true;

    public int getPr() {
        return pr;
    }

    public void setPr(int pr) {
        this.pr = pr;
    }

    /**
     * pr视频流速率
     */
    private int pr = 0;
    /**
     * 0 正常显示
     * 1 大小窗切换
     */
    private int showType = 0;

    /**
     * 0 means normal display and 1 means a large/small window swap; the setter stores any int
     * without checking.
     */
    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    @Bindable
    public boolean isTabImSelected() {
        return tabImSelected;
    }

    /**
     * Starts true and notifies BR.tabImSelected on every set.
     */
    public void setTabImSelected(boolean tabImSelected) {
        this.tabImSelected = tabImSelected;
        notifyPropertyChanged(BR.tabImSelected);
    }

    private boolean tabImSelected = true;

    /**
     * Every new instance starts as a STUDENT; the other fields keep their initializer values.
     */
    public GslLinkAreaDataObs() {
        this.role = GslRole.STUDENT;
    }

    @Bindable
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        notifyPropertyChanged(BR.name);
    }

    @Bindable
    public boolean isPaintAuth() {
        return isPaintAuth;
    }

    public void setPaintAuth(boolean paintAuth) {
        isPaintAuth = paintAuth;
        notifyPropertyChanged(BR.paintAuth);
    }

    @Bindable
    public boolean isAudioMute() {
        return isAudioMute;
    }

    public void setAudioMute(boolean audioMute) {
        isAudioMute = audioMute;
        notifyPropertyChanged(BR.audioMute);
    }

    @Bindable
    public boolean isSelf() {
        return isSelf;
    }

    public void setSelf(boolean self) {
        isSelf = self;
        notifyPropertyChanged(BR.self);
    }

    @Bindable
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
        notifyPropertyChanged(BR.userId);
    }

    @Bindable
    public int getVoiceImg() {
        return voiceImg;
    }

    public void setVoiceImg(int voiceImg) {
        this.voiceImg = voiceImg;
        notifyPropertyChanged(BR.voiceImg);
    }

    @Bindable
    public int getVolume() {
        return volume;
    }

    /**
     * Stored as given, with no range check on the value.
     */
    public void setVolume(int volume) {
        this.volume = volume;
        notifyPropertyChanged(BR.volume);
    }

    @Bindable
    public GslRole getRole() {
        return role;
    }

    public void setRole(GslRole role) {
        this.role = role;
        notifyPropertyChanged(BR.role);
    }

    public boolean isHasSetupVideo() {
        return hasSetupVideo;
    }

    public void setHasSetupVideo(boolean hasSetupVideo) {
        this.hasSetupVideo = hasSetupVideo;
    }

    public HandUpState getHandStatus() {
        return handStatus;
    }

    public void setHandStatus(HandUpState handStatus) {
        this.handStatus = handStatus;
    }

    public String getVp() {
        return vp;
    }

    public void setVp(String vp) {
        this.vp = vp;
    }

    /**
     * Starts false, as does videoAvaiable below; both notify observers when set.
     */
    private boolean audioAvaiable;//当前学生是否有麦

    @Bindable
    public boolean isAudioAvaiable() {
        return audioAvaiable;
    }

    public void setAudioAvaiable(boolean audioAvaiable) {
        this.audioAvaiable = audioAvaiable;
        notifyPropertyChanged(BR.audioAvaiable);
    }

    private boolean videoAvaiable;

    @Bindable
    public boolean isVideoAvaiable() {
        return videoAvaiable;
    }

    public void setVideoAvaiable(boolean videoAvaiable) {
        this.videoAvaiable = videoAvaiable;
        notifyPropertyChanged(BR.videoAvaiable);
    }
}
