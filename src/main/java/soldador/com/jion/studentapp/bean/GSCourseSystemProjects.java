/*
 * Serializable bean describing one project with codes, names, picture and detail URLs, two int
 * fields and a CanRegister flag. It offers plain getters and setters with no checks.
 */
package soldador.com.jion.studentapp.bean;

import java.io.Serializable;

public class GSCourseSystemProjects implements Serializable {

    private String ProjectCode;
    private String ProjectName;
    private String PicUrl;
    private String DetailUrl;
    /**
     * XueBu and XueKe are ints that start at 0. XueBuName and XueKeName are separate Strings, and
     * setting either int leaves the matching name field unchanged.
     */
    private int XueBu;
    private String XueBuName;
    private int XueKe;
    private String XueKeName;
    /**
     * CanRegister is false until setCanRegister is called, so an unfilled project reads as not
     * registrable.
     */
    private boolean CanRegister;

    public String getProjectCode() {
        return ProjectCode;
    }

    public void setProjectCode(String projectCode) {
        ProjectCode = projectCode;
    }

    public String getProjectName() {
        return ProjectName;
    }

    public void setProjectName(String projectName) {
        ProjectName = projectName;
    }

    public String getPicUrl() {
        return PicUrl;
    }

    public void setPicUrl(String picUrl) {
        PicUrl = picUrl;
    }

    public String getDetailUrl() {
        return DetailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        DetailUrl = detailUrl;
    }

    public int getXueBu() {
        return XueBu;
    }

    public void setXueBu(int xueBu) {
        XueBu = xueBu;
    }

    public String getXueBuName() {
        return XueBuName;
    }

    public void setXueBuName(String xueBuName) {
        XueBuName = xueBuName;
    }

    public int getXueKe() {
        return XueKe;
    }

    public void setXueKe(int xueKe) {
        XueKe = xueKe;
    }

    public String getXueKeName() {
        return XueKeName;
    }

    public void setXueKeName(String xueKeName) {
        XueKeName = xueKeName;
    }

    /**
     * Returns the stored flag as is; no other field is consulted.
     */
    public boolean isCanRegister() {
        return CanRegister;
    }

    public void setCanRegister(boolean canRegister) {
        CanRegister = canRegister;
    }
}
