/*
 * Records one status entry for a change of info: its channel, an image link, creation and
 * modification times, and a status with its time and memo. All eight fields are strings behind
 * direct accessors.
 */
package soldador.com.jion.studentapp.bean;

import java.io.Serializable;

/**
 * Implements Serializable without declaring serialVersionUID, so the JVM derives one from the
 * class shape. Adding or removing a field changes it, and previously serialized instances then
 * fail to read back.
 */
public class GSChangeInfoStatus implements Serializable {
    private String Channel;//渠道
    private String ChannelName;//渠道名称
    private String ImgUrl;//图片地址
    /**
     * Dates are kept as strings here. Ordering by CreateDate or StatusDate is only correct if
     * every value uses the same sortable text format.
     */
    private String CreateDate;//创建时间
    private String ModifyDate;//修改时间
    private String Status;//状态
    private String StatusDate;//状态时间
    private String StatusMemo;//状态备注

    public String getChannel() {
        return Channel;
    }

    public void setChannel(String channel) {
        Channel = channel;
    }

    public String getChannelName() {
        return ChannelName;
    }

    public void setChannelName(String channelName) {
        ChannelName = channelName;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public String getModifyDate() {
        return ModifyDate;
    }

    public void setModifyDate(String modifyDate) {
        ModifyDate = modifyDate;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getStatusDate() {
        return StatusDate;
    }

    public void setStatusDate(String statusDate) {
        StatusDate = statusDate;
    }

    public String getStatusMemo() {
        return StatusMemo;
    }

    public void setStatusMemo(String statusMemo) {
        StatusMemo = statusMemo;
    }
}
