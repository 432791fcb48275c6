/*
 * A Serializable record of a name, a link, two file-type strings, a validity flag, a download
 * flag, an effective-times string and a platform code. Each field has a getter and a setter, and
 * toString prints all of them on one line.
 */
package com.soldador.study.entity;

import java.io.Serializable;

public class MaterialEntity implements Serializable {
    private String Name;
    private String LinkUrl;
    /**
     * Defaults to false, so CanDownLoad stays false until setCanDownLoad(true) runs.
     */
    private boolean CanDownLoad;
    /**
     * FileType and NewFileType are stored independently. Setting one leaves the other unchanged,
     * and nothing here chooses between them.
     */
    private String FileType;
    /**
     * Defaults to false until setValid(true) is called; it is read through isValid.
     */
    private boolean Valid;
    /**
     * Held as a String and returned unchanged; no time arithmetic happens here.
     */
    private String ShowEffectiveTimes;
    /**
     * Defaults to 0 when unset, which is outside the two listed codes.
     */
    private int PlatformType;//数据平台：1:境内，2:境外
    private String NewFileType;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getLinkUrl() {
        return LinkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        LinkUrl = linkUrl;
    }

    public boolean isCanDownLoad() {
        return CanDownLoad;
    }

    public void setCanDownLoad(boolean canDownLoad) {
        CanDownLoad = canDownLoad;
    }

    public String getFileType() {
        return FileType;
    }

    public void setFileType(String fileType) {
        FileType = fileType;
    }
    public int getPlatformType() {
        return PlatformType;
    }

    public void setPlatformType(int platformType) {
        PlatformType = platformType;
    }

    public String getNewFileType() {
        return NewFileType;
    }

    public void setNewFileType(String newFileType) {
        NewFileType = newFileType;
    }

    public boolean isValid() {
        return Valid;
    }

    public void setValid(boolean valid) {
        Valid = valid;
    }

    public String getShowEffectiveTimes() {
        return ShowEffectiveTimes;
    }

    public void setShowEffectiveTimes(String showEffectiveTimes) {
        ShowEffectiveTimes = showEffectiveTimes;
    }

    @Override
    public String toString() {
        // Booleans and PlatformType print bare and strings print quoted, so a fresh instance shows
        // CanDownLoad=false, Valid=false and PlatformType=0.
        return "MaterialEntity{" +
                "Name='" + Name + '\'' +
                ", LinkUrl='" + LinkUrl + '\'' +
                ", CanDownLoad=" + CanDownLoad +
                ", FileType='" + FileType + '\'' +
                ", Valid=" + Valid +
                ", ShowEffectiveTimes='" + ShowEffectiveTimes + '\'' +
                ", PlatformType=" + PlatformType +
                ", NewFileType='" + NewFileType + '\'' +
                '}';
    }
}
