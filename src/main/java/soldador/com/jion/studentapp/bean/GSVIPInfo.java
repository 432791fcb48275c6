/*
 * Stores a student's membership snapshot: current and next level, contribution figures, invitation
 * counts, expiry dates, display text and a notification flag. Every count and amount is a string,
 * so the class does no arithmetic and never compares Contribution with
 * NextLevelMinimumContribution. Each getter and setter reads or writes one field directly, and
 * toString lists all seventeen fields. It is Serializable and holds only String and boolean
 * fields, so Java serialization needs no other type to support it.
 */
package soldador.com.jion.studentapp.bean;

import java.io.Serializable;

public class GSVIPInfo implements Serializable {
    /**
     * Kept as text, like NextLevelMinimumContribution and WillTakeEffectContribution. Comparing
     * them needs numeric parsing: as strings, "950".compareTo("1000") is positive, so "950" would
     * rank above "1000".
     */
    private String Contribution;
    /**
     * ExpiredOn, NextPeriodExpiredOn and PromotedOn are raw strings with no date parsing, so their
     * format is whatever the setter was given.
     */
    private String ExpiredOn;

    private String HoldLine;
    private String InvitedNumToNextPeriodForCrown; //到下一期皇冠标志所需的邀请皇冠人数
    private String InvitedNum; //到目前为止，我邀请皇冠学生的人数
    private String Level;//目前学生的会员等级
    /**
     * Level, NextLevel and SoonAchieveLevel are independent strings. No code here relates one to
     * another, so callers should not assume any order between them.
     */
    private String NextLevel;
    private String NextLevelMinimumContribution;
    private String NextPeriodExpiredOn;
    private String SoonAchieveLevel;
    private String StudentCode;
    private String WillTakeEffectContribution; //未来生效金币量

    private String LevelName; //等级中文名
    private String PromotedOn;
    private String State;
    private String Tips; //底部提示
    /**
     * Starts false and changes only through setHasNotified. Following the is-prefix convention,
     * its getter is isHasNotified.
     */
    private boolean HasNotified;

    public String getTips() {
        return Tips;
    }

    public void setTips(String tips) {
        Tips = tips;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public boolean isHasNotified() {
        return HasNotified;
    }

    public void setHasNotified(boolean hasNotified) {
        HasNotified = hasNotified;
    }

    public String getPromotedOn() {
        return PromotedOn;
    }

    public void setPromotedOn(String promotedOn) {
        PromotedOn = promotedOn;
    }
    public String getLevelName() {
        return LevelName;
    }

    public void setLevelName(String levelName) {
        LevelName = levelName;
    }

    public String getContribution() {
        return Contribution;
    }

    public void setContribution(String contribution) {
        Contribution = contribution;
    }

    public String getExpiredOn() {
        return ExpiredOn;
    }

    public void setExpiredOn(String expiredOn) {
        ExpiredOn = expiredOn;
    }

    public String getHoldLine() {
        return HoldLine;
    }

    public void setHoldLine(String holdLine) {
        HoldLine = holdLine;
    }

    public String getInvitedNumToNextPeriodForCrown() {
        return InvitedNumToNextPeriodForCrown;
    }

    public void setInvitedNumToNextPeriodForCrown(String invitedNumToNextPeriodForCrown) {
        InvitedNumToNextPeriodForCrown = invitedNumToNextPeriodForCrown;
    }

    public String getInvitedNum() {
        return InvitedNum;
    }

    public void setInvitedNum(String invitedNum) {
        InvitedNum = invitedNum;
    }

    public String getLevel() {
        return Level;
    }

    public void setLevel(String level) {
        Level = level;
    }

    public String getNextLevel() {
        return NextLevel;
    }

    public void setNextLevel(String nextLevel) {
        NextLevel = nextLevel;
    }

    public String getNextLevelMinimumContribution() {
        return NextLevelMinimumContribution;
    }

    public void setNextLevelMinimumContribution(String nextLevelMinimumContribution) {
        NextLevelMinimumContribution = nextLevelMinimumContribution;
    }

    public String getNextPeriodExpiredOn() {
        return NextPeriodExpiredOn;
    }

    public void setNextPeriodExpiredOn(String nextPeriodExpiredOn) {
        NextPeriodExpiredOn = nextPeriodExpiredOn;
    }

    public String getSoonAchieveLevel() {
        return SoonAchieveLevel;
    }

    public void setSoonAchieveLevel(String soonAchieveLevel) {
        SoonAchieveLevel = soonAchieveLevel;
    }

    public String getStudentCode() {
        return StudentCode;
    }

    public void setStudentCode(String studentCode) {
        StudentCode = studentCode;
    }

    public String getWillTakeEffectContribution() {
        return WillTakeEffectContribution;
    }

    public void setWillTakeEffectContribution(String willTakeEffectContribution) {
        WillTakeEffectContribution = willTakeEffectContribution;
    }

    /**
     * Concatenates every field, so a null string prints as the word null inside quotes, e.g.
     * Level='null'. An unset field can therefore look like a real value in logs.
     */
    @Override
    public String toString() {
        return "GSVIPinfo{" +
                "Contribution='" + Contribution + '\'' +
                ", ExpiredOn='" + ExpiredOn + '\'' +
                ", HoldLine='" + HoldLine + '\'' +
                ", InvitedNumToNextPeriodForCrown='" + InvitedNumToNextPeriodForCrown + '\'' +
                ", InvitedNum='" + InvitedNum + '\'' +
                ", Level='" + Level + '\'' +
                ", NextLevel='" + NextLevel + '\'' +
                ", NextLevelMinimumContribution='" + NextLevelMinimumContribution + '\'' +
                ", NextPeriodExpiredOn='" + NextPeriodExpiredOn + '\'' +
                ", SoonAchieveLevel='" + SoonAchieveLevel + '\'' +
                ", StudentCode='" + StudentCode + '\'' +
                ", WillTakeEffectContribution='" + WillTakeEffectContribution + '\'' +
                ", LevelName='" + LevelName + '\'' +
                ", PromotedOn='" + PromotedOn + '\'' +
                ", State='" + State + '\'' +
                ", Tips='" + Tips + '\'' +
                ", HasNotified=" + HasNotified +
                '}';
    }
}
