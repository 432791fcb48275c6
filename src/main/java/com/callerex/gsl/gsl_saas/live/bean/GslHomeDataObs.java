/*
 * Holds observable live-room screen state: each setter stores its value and calls
 * notifyPropertyChanged with the matching BR id, which makes registered bindings rebind. The
 * bottom input bar binding reads inputClosed, sendPrivate, roomMute and inputText from it. Setters
 * notify even when the value is unchanged, and setRoomMute also drives UIController and the input
 * text.
 */
package com.callerex.gsl.gsl_saas.live.bean;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.callerex.gsl.gsl_saas.BR;
import com.callerex.gsl.gsl_saas.live.control.UIController;
import com.callerex.gsl.manager.room.GslRoomManager;
import com.callerex.gsl.manager.room.constant.GslRoomState;

public class GslHomeDataObs extends BaseObservable {

    private int classType = 0;
    private boolean selectTabIm = true;
    private boolean roomMute;
    private boolean fullScreen;
    private boolean hideIMArea;
    private boolean mediaFlow;
    private String inputText;

    /**
     * A plain public field with no setter, so assigning it notifies no observer.
     */
    public Boolean isSecondVideoPlay = false;//是否双师第二路流播放中
    private String roomInfo;//房间信息
    /**
     * Taken from the GslRoomManager singleton once, when the object is built; later room changes
     * reach observers only through setRoomState.
     */
    private GslRoomState roomState = GslRoomManager.getInstance().getRoomState();
    private boolean imTabEnable = true;

    /**
     * IM列表:禁言状态
     */
    private Boolean inputClosed = false;

    /**
     * IM发言
     */
    private boolean isSendPrivate = false;


    private int layoutMode = 0;


    @Bindable
    public int getLayoutMode() {
        return layoutMode;
    }

    /**
     * Observers of the input bar ignore layoutMode, since its onChangeModel returns false for this
     * id.
     */
    public void setLayoutMode(int layoutMode) {
        this.layoutMode = layoutMode;
        notifyPropertyChanged(BR.layoutMode);
    }


    /**
     * Data binding drops the is prefix, so this getter backs BR.sendPrivate.
     */
    @Bindable
    public boolean isSendPrivate() {
        return isSendPrivate;
    }

    public void setSendPrivate(boolean sendPrivate) {
        isSendPrivate = sendPrivate;
        notifyPropertyChanged(BR.sendPrivate);
    }

    @Bindable
    public int getClassType() {
        return classType;
    }

    public void setClassType(int classType) {
        this.classType = classType;
        notifyPropertyChanged(BR.classType);
    }

    @Bindable
    public Boolean getInputClosed() {
        return inputClosed;
    }

    /**
     * Accepts null; the input bar binding reads null as false through safeUnbox.
     */
    public void setInputClosed(Boolean inputClosed) {
        this.inputClosed = inputClosed;
        notifyPropertyChanged(BR.inputClosed);
    }

    @Bindable
    public boolean isImTabEnable() {
        return imTabEnable;
    }

    public void setImTabEnable(boolean imTabEnable) {
        this.imTabEnable = imTabEnable;
        notifyPropertyChanged(BR.imTabEnable);
    }

    @Bindable
    public String getRoomInfo() {
        return roomInfo;
    }

    public void setRoomInfo(String roomInfo) {
        this.roomInfo = roomInfo;
        notifyPropertyChanged(BR.roomInfo);
    }

    @Bindable
    public boolean isSelectTabIm() {
        return selectTabIm;
    }

    public void setSelectTabIm(boolean selectTabIm) {
        this.selectTabIm = selectTabIm;
        notifyPropertyChanged(BR.selectTabIm);
    }

    @Bindable
    public GslRoomState getRoomState() {
        return roomState;
    }

    public void setRoomState(GslRoomState roomState) {
        this.roomState = roomState;
        notifyPropertyChanged(BR.roomState);
    }

    @Bindable
    public boolean isRoomMute() {
        return roomMute;
    }

    /**
     * Muting closes the input window and hot word dialog through UIController and clears inputText
     * to an empty string, which fires BR.inputText before BR.roomMute. Unmuting only stores the
     * flag and notifies; the cleared text is not restored.
     */
    public void setRoomMute(boolean roomMute) {
        this.roomMute = roomMute;
        if (this.roomMute) {
            UIController.INSTANCE.hideInputWindow();
            UIController.INSTANCE.hideHotDialog();
            setInputText("");
        }
        notifyPropertyChanged(BR.roomMute);
    }

    @Bindable
    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        notifyPropertyChanged(BR.fullScreen);
    }

    @Bindable
    public boolean isHideIMArea() {
        return hideIMArea;
    }

    public void setHideIMArea(boolean hideIMArea) {
        this.hideIMArea = hideIMArea;
        notifyPropertyChanged(BR.hideIMArea);
    }

    @Bindable
    public boolean isMediaFlow() {
        return mediaFlow;
    }

    public void setMediaFlow(boolean mediaFlow) {
        this.mediaFlow = mediaFlow;
        notifyPropertyChanged(BR.mediaFlow);
    }

    @Bindable
    public String getInputText() {
        return inputText;
    }

    /**
     * Called by setRoomMute as well as by outside code, so a mute always leaves an empty, non-null
     * string here.
     */
    public void setInputText(String inputText) {
        this.inputText = inputText;
        notifyPropertyChanged(BR.inputText);
    }
}
