/*
 * Holds a district name and its campus list under the JSON keys Regionalism and Areas, each
 * annotated for both fastjson and Gson, plus a selection flag with no key annotation.
 */
package com.soldador.map.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A district of the nearby-campus list with its campuses.
 */
public class GSRegionalism2 implements Serializable {
    @JSONField(name = "Regionalism")
    @SerializedName("Regionalism")
    private String regionalism;
    @JSONField(name = "Areas")
    @SerializedName("Areas")
    private List<GSAreas2> areas;
    private boolean isSelected;

    public String getRegionalism() { return regionalism; }
    public void setRegionalism(String regionalism) { this.regionalism = regionalism; }
    /**
     * Returns the list itself, which is null when the parsed JSON had no Areas key.
     */
    public List<GSAreas2> getAreas() { return areas; }
    public void setAreas(List<GSAreas2> areas) { this.areas = areas; }
    public boolean isSelected() { return isSelected; }
    public void setSelected(boolean selected) { isSelected = selected; }
}
