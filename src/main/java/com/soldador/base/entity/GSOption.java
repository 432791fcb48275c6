/*
 * A serializable configuration node that nests copies of itself. SemesterIcons and WayCfgs are
 * lists of GSOption, and ZkIcon and Icon are single GSOption values, so one class describes both
 * top-level switches such as OfflineToOnline and each nested icon or teaching-way entry. Every
 * member is a plain field with a getter and setter, and nothing is derived. The only member that
 * is not plain data is iconDrawable, a loaded image that Java serialization skips.
 */
package com.soldador.base.entity;

import android.graphics.drawable.Drawable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GSOption implements Serializable{

    /**
     * Primitive, so it reads false until setOfflineToOnline is called; the same holds for
     * CourseCollectEntranceEnabled below.
     */
    private boolean OfflineToOnline;
    private String OfflineToOnlineNotification;

    private boolean CourseCollectEntranceEnabled; // 课程收藏 （true 展示， false 不展示）

    /**
     * Each entry is itself a GSOption, so semester icons and way configs carry the same fields as
     * their parent; both lists stay null until set.
     */
    private List<GSOption> SemesterIcons;
    private List<GSOption> WayCfgs;

    /**
     * 戏课icon图标
     */
    private GSOption ZkIcon;
    private GSOption Icon;
    private String Semester;
    private String Name;
    private String WayOfTeaching;
    private String ParentsApp;
    /**
     * Marked transient because a Drawable is not Serializable, so serialization skips it. After
     * deserialization it is null and must be set again with setIconDrawable.
     */
    private transient Drawable iconDrawable;
    /**
     * Declared as ArrayList rather than List, so setGrades only accepts an ArrayList; it stays
     * null until set.
     */
    private ArrayList<String> Grades;

    public ArrayList<String> getGrades() {
        return Grades;
    }

    public void setGrades(ArrayList<String> grades) {
        Grades = grades;
    }

    public GSOption() {
    }

    public void setZkIcon(GSOption zkIcon) {
        ZkIcon = zkIcon;
    }

    public GSOption getZkIcon() {
        return ZkIcon;
    }

    public GSOption getIcon() {
        return Icon;
    }

    public void setIcon(GSOption icon) {
        Icon = icon;
    }

    public boolean isOfflineToOnline() {
        return OfflineToOnline;
    }

    public void setOfflineToOnline(boolean offlineToOnline) {
        OfflineToOnline = offlineToOnline;
    }

    public String getOfflineToOnlineNotification() {
        return OfflineToOnlineNotification;
    }

    public void setOfflineToOnlineNotification(String offlineToOnlineNotification) {
        OfflineToOnlineNotification = offlineToOnlineNotification;
    }

    public List<GSOption> getSemesterIcons() {
        return SemesterIcons;
    }

    public void setSemesterIcons(List<GSOption> semesterIcons) {
        SemesterIcons = semesterIcons;
    }

    public List<GSOption> getWayCfgs() {
        return WayCfgs;
    }

    public void setWayCfgs(List<GSOption> wayCfgs) {
        WayCfgs = wayCfgs;
    }

    public String getSemester() {
        return Semester;
    }

    public void setSemester(String semester) {
        Semester = semester;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getWayOfTeaching() {
        return WayOfTeaching;
    }

    public void setWayOfTeaching(String wayOfTeaching) {
        WayOfTeaching = wayOfTeaching;
    }

    public String getParentsApp() {
        return ParentsApp;
    }

    public void setParentsApp(String parentsApp) {
        ParentsApp = parentsApp;
    }

    public Drawable getIconDrawable() {
        return iconDrawable;
    }

    public void setIconDrawable(Drawable iconDrawable) {
        this.iconDrawable = iconDrawable;
    }

    public boolean isCourseCollectEntranceEnabled() {
        return CourseCollectEntranceEnabled;
    }

    public void setCourseCollectEntranceEnabled(boolean courseCollectEntranceEnabled) {
        CourseCollectEntranceEnabled = courseCollectEntranceEnabled;
    }

    /**
     * Nested options in the lists and icons print through their own toString, so the output grows
     * with nesting depth; iconDrawable prints through Drawable's own toString.
     */
    @Override
    public String toString() {
        return "GSOption{" +
                "OfflineToOnline=" + OfflineToOnline +
                ", OfflineToOnlineNotification='" + OfflineToOnlineNotification + '\'' +
                ", CourseCollectEntranceEnabled=" + CourseCollectEntranceEnabled +
                ", SemesterIcons=" + SemesterIcons +
                ", WayCfgs=" + WayCfgs +
                ", ZkIcon=" + ZkIcon +
                ", Icon=" + Icon +
                ", Semester='" + Semester + '\'' +
                ", Name='" + Name + '\'' +
                ", WayOfTeaching='" + WayOfTeaching + '\'' +
                ", ParentsApp='" + ParentsApp + '\'' +
                ", iconDrawable=" + iconDrawable +
                ", Grades=" + Grades +
                '}';
    }
}
