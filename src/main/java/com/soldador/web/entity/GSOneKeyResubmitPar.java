/*
 * Serializable result that pairs a tip text with a list of GSMyFollowCourse entries, each carrying
 * its own items, teachers and qualification, through plain getters and setters.
 */
package com.soldador.web.entity;

import java.io.Serializable;
import java.util.List;

public class GSOneKeyResubmitPar implements Serializable {

    private String Tips;
    private List<GSMyFollowCourse> Items;

    public String getTips() {
        return Tips;
    }

    public void setTips(String tips) {
        Tips = tips;
    }

    public List<GSMyFollowCourse> getItems() {
        return Items;
    }

    public void setItems(List<GSMyFollowCourse> items) {
        Items = items;
    }
}
