/*
 * Holds a tree of string values for pages and tabs, where some fields are themselves IconEntity
 * objects holding further strings, so one instance can nest tab and tab-bar groups of the same
 * shape. Getters and setters only read and write the fields, with no checks, defaults or copying,
 * and any field never set stays null. The fields have no access modifier, so code in the same
 * package can also read or write them directly without the accessors.
 */
package soldador.com.jion.studentapp.bean;

import java.io.Serializable;

/**
 * Implements Serializable with no serialVersionUID, so the runtime derives one from the class
 * layout; adding, removing or retyping a field changes that value and stops older serialized
 * instances from being read back. Serializing an instance also writes every nested IconEntity it
 * reaches.
 */
public class IconEntity implements Serializable {
    /**
     * Nine fields typed IconEntity (CourseSelection, TabBar, CourseSelectionBar, ServiceBar,
     * NewsBar, MineBar, Service, News, Mine) make the class recursive; a chained read such as
     * getTabBar().getNewsBar() throws NullPointerException when the first link was never set.
     */
    IconEntity CourseSelection;//课程圈tab
    String ClsSchedCard; //跳转到课表
    String Selection; //选课页
    String UnSelection; //换课页
    /**
     * ChangeClass, AjustClass and ResubmitClass are three separate fields with their own
     * accessors; a value set through one is not seen through the others.
     */
    String ChangeClass; //调课页
    String AjustClass; //调课页
    String ResubmitClass; //调课页
    String Strengthen;//强化班申请弹框
    String RetreatClass; //退班页
    IconEntity TabBar;//课程圈tabbar
    IconEntity CourseSelectionBar;//机构课程
    IconEntity ServiceBar;//我的服务tabbar
    IconEntity NewsBar;//消息Tabbar
    IconEntity MineBar;//我的Tabbar
    IconEntity Service;//我的服务tab
    IconEntity News;//消息tab
    IconEntity Mine;//我的tab
    String CusService; //专属学管
    String PlatformNotify; //平台通知
    String ClassRemind; //上课提醒
    String ExclusiveService; //我的服务-专属客服跳转
    String CourseSheet; //课表
    String WaitPay;
    String HavePay;
    String RefundSchedule;
    /**
     * These last two fields start lower-case while the rest start upper-case; the accessors are
     * named getSoldadorSchoolArea and getLearnSituAssess either way, but code reaching the fields
     * directly must use the exact field spelling.
     */
    String soldadorSchoolArea;
    String learnSituAssess;

    public String getLearnSituAssess() {
        return learnSituAssess;
    }

    public void setLearnSituAssess(String learnSituAssess) {
        this.learnSituAssess = learnSituAssess;
    }

    public String getSoldadorSchoolArea() {
        return soldadorSchoolArea;
    }

    public void setSoldadorSchoolArea(String soldadorSchoolArea) {
        this.soldadorSchoolArea = soldadorSchoolArea;
    }

    /**
     * Returns the stored child node itself, so changes made through the returned IconEntity show
     * up in this tree.
     */
    public IconEntity getCourseSelection() {
        return CourseSelection;
    }

    /**
     * Stores the given node as is, null included; nothing stops a node from holding itself or one
     * of its ancestors.
     */
    public void setCourseSelection(IconEntity courseSelection) {
        CourseSelection = courseSelection;
    }

    public String getClsSchedCard() {
        return ClsSchedCard;
    }

    public void setClsSchedCard(String clsSchedCard) {
        ClsSchedCard = clsSchedCard;
    }

    public String getSelection() {
        return Selection;
    }

    public void setSelection(String selection) {
        Selection = selection;
    }

    public String getUnSelection() {
        return UnSelection;
    }

    public void setUnSelection(String unSelection) {
        UnSelection = unSelection;
    }

    public String getChangeClass() {
        return ChangeClass;
    }

    public void setChangeClass(String changeClass) {
        ChangeClass = changeClass;
    }

    public String getAjustClass() {
        return AjustClass;
    }

    public void setAjustClass(String ajustClass) {
        AjustClass = ajustClass;
    }

    public String getResubmitClass() {
        return ResubmitClass;
    }

    public void setResubmitClass(String resubmitClass) {
        ResubmitClass = resubmitClass;
    }

    public String getStrengthen() {
        return Strengthen;
    }

    public void setStrengthen(String strengthen) {
        Strengthen = strengthen;
    }

    public String getRetreatClass() {
        return RetreatClass;
    }

    public void setRetreatClass(String retreatClass) {
        RetreatClass = retreatClass;
    }

    public String getCusService() {
        return CusService;
    }

    public void setCusService(String cusService) {
        CusService = cusService;
    }

    public String getPlatformNotify() {
        return PlatformNotify;
    }

    public void setPlatformNotify(String platformNotify) {
        PlatformNotify = platformNotify;
    }

    public String getClassRemind() {
        return ClassRemind;
    }

    public void setClassRemind(String classRemind) {
        ClassRemind = classRemind;
    }

    public String getExclusiveService() {
        return ExclusiveService;
    }

    public void setExclusiveService(String exclusiveService) {
        ExclusiveService = exclusiveService;
    }

    public String getCourseSheet() {
        return CourseSheet;
    }

    public void setCourseSheet(String courseSheet) {
        CourseSheet = courseSheet;
    }

    public String getWaitPay() {
        return WaitPay;
    }

    public void setWaitPay(String waitPay) {
        WaitPay = waitPay;
    }

    public String getHavePay() {
        return HavePay;
    }

    public void setHavePay(String havePay) {
        HavePay = havePay;
    }

    public String getRefundSchedule() {
        return RefundSchedule;
    }

    public void setRefundSchedule(String refundSchedule) {
        RefundSchedule = refundSchedule;
    }

    public IconEntity getTabBar() {
        return TabBar;
    }

    public void setTabBar(IconEntity tabBar) {
        TabBar = tabBar;
    }

    public IconEntity getCourseSelectionBar() {
        return CourseSelectionBar;
    }

    public void setCourseSelectionBar(IconEntity courseSelectionBar) {
        CourseSelectionBar = courseSelectionBar;
    }

    public IconEntity getServiceBar() {
        return ServiceBar;
    }

    public void setServiceBar(IconEntity serviceBar) {
        ServiceBar = serviceBar;
    }

    public IconEntity getNewsBar() {
        return NewsBar;
    }

    public void setNewsBar(IconEntity newsBar) {
        NewsBar = newsBar;
    }

    public IconEntity getMineBar() {
        return MineBar;
    }

    public void setMineBar(IconEntity mineBar) {
        MineBar = mineBar;
    }

    public IconEntity getService() {
        return Service;
    }

    public void setService(IconEntity service) {
        Service = service;
    }

    public IconEntity getNews() {
        return News;
    }

    public void setNews(IconEntity news) {
        News = news;
    }

    public IconEntity getMine() {
        return Mine;
    }

    public void setMine(IconEntity mine) {
        Mine = mine;
    }
}
