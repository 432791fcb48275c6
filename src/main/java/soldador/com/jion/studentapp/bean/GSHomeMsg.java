/*
 * Summarises one kind of home message: a numeric kind, its display name, the unread count and the
 * latest message as a nested GSHomeLatestMsg.
 */
package soldador.com.jion.studentapp.bean;

public class GSHomeMsg {
    private int Kind;
    private String KindName;
    /**
     * Both ints are 0 until set and LatestMsg stays null, so a group with no data reads as zero
     * unread and no message.
     */
    private int UnreadMsgCount;
    private GSHomeLatestMsg LatestMsg;

    public void setKind(int kind) {
        this.Kind = kind;
    }

    public int getKind() {
        return Kind;
    }

    public void setKindName(String kindName) {
        this.KindName = kindName;
    }

    public String getKindName() {
        return KindName;
    }

    public void setUnreadMsgCount(int unreadMsgCount) {
        this.UnreadMsgCount = unreadMsgCount;
    }

    public int getUnreadMsgCount() {
        return UnreadMsgCount;
    }

    public void setLatestMsg(GSHomeLatestMsg latestMsg) {
        this.LatestMsg = latestMsg;
    }

    public GSHomeLatestMsg getLatestMsg() {
        return LatestMsg;
    }
}
