/*
 * Models one message with title, date, content, icon, a read flag, an action descriptor
 * (GSMessageParamList) and a list of extra lesson details. Equality, hashing and natural ordering
 * all use the Id alone. Two messages with the same Id therefore collapse in hash sets, and sorted
 * lists show the largest Id first.
 */
package soldador.com.jion.studentapp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 消息
 */

public class GSMessage implements Serializable  ,Comparable<GSMessage> {

    /**
     * Plain counter with no link to the other fields; it defaults to 0.
     */
    private int PromotedCount;

    private String Id;                            //消息 Id
    private String Title;                            //消息 标题
    private String Date;                            //消息 时间
    private String Content;                            //消息 内容
    private String Icon;                            //消息 图标 URL
    private boolean IsRead;                            //消息 已读
    private GSMessageParamList ParameterList;                            //消息 扩展
    private List<GSMsgExtral> ExtendInfos;
    /**
     * Starts false; it is read and written only through isCheck and setCheck.
     */
    private boolean isCheck = false ;

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public int getPromotedCount() {
        return PromotedCount;
    }

    public void setPromotedCount(int promotedCount) {
        PromotedCount = promotedCount;
    }



    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getIcon() {
        return Icon;
    }

    public void setIcon(String icon) {
        Icon = icon;
    }

    public boolean isRead() {
        return IsRead;
    }

    /**
     * setIsRead and setRead both write the same IsRead field, so either can be used.
     */
    public void setIsRead(boolean isRead) {
        IsRead = isRead;
    }

    public GSMessageParamList getParameterList() {
        return ParameterList;
    }

    public void setParameterList(GSMessageParamList parameterList) {
        ParameterList = parameterList;
    }

    public List<GSMsgExtral> getExtendInfos() {
        return ExtendInfos;
    }

    public void setExtendInfos(List<GSMsgExtral> extendInfos) {
        ExtendInfos = extendInfos;
    }

    public void setRead(boolean read) {
        IsRead = read;
    }

    @Override
    public int compareTo(GSMessage o) { //按 Id 倒序
        return o.getId().compareTo(this.getId());
    }


    @Override
    public boolean equals(Object obj) { //重写 去重
        return ((GSMessage)obj).getId().equals(this.getId());
    }

    @Override
    public int hashCode() {
        super.hashCode();
        // Hashes the Id alone, which agrees with equals, so a HashSet or HashMap keeps one message
        // per Id.
        return   this.getId().hashCode();
    }
}
