/*
 * Serializable bean of a group PK. It holds the group's code, name and icon name, the other
 * group's name and icon name, judge and total as strings, and a nested PKDataEntity with the round
 * and total results. It only stores values: nothing here checks or converts them.
 */
package com.soldador.newgrouplive.service.entity;

import java.io.Serializable;

/**
 * The group PK of the student's group: the two groups and the PK data.
 */
public class GroupPkEntity extends BaseEntity implements Serializable {

    /**
     * The group code exists only for the student's own group; the other group is described only by
     * its name and icon name.
     */
    private String groupCode;
    private String groupName;
    private String groupIconName;
    private String pkGroupName;
    private String pkGroupIconName;
    private String judge;
    private String total;
    /**
     * Stays null until set. PKDataEntity is itself a BaseEntity, so serializing this bean also
     * serializes the nested PK data.
     */
    private PKDataEntity pkData;

    public String getGroupCode() { return groupCode; }
    public void setGroupCode(String groupCode) { this.groupCode = groupCode; }
    public String getGroupName() { return groupName; }
    public void setGroupName(String groupName) { this.groupName = groupName; }
    public String getGroupIconName() { return groupIconName; }
    public void setGroupIconName(String groupIconName) { this.groupIconName = groupIconName; }
    public String getPkGroupName() { return pkGroupName; }
    public void setPkGroupName(String pkGroupName) { this.pkGroupName = pkGroupName; }
    public String getPkGroupIconName() { return pkGroupIconName; }
    public void setPkGroupIconName(String pkGroupIconName) { this.pkGroupIconName = pkGroupIconName; }
    public String getJudge() { return judge; }
    public void setJudge(String judge) { this.judge = judge; }
    public String getTotal() { return total; }
    public void setTotal(String total) { this.total = total; }
    public PKDataEntity getPkData() { return pkData; }
    public void setPkData(PKDataEntity pkData) { this.pkData = pkData; }
}
