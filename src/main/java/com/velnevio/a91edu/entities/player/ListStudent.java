package com.velnevio.a91edu.entities.player;

import java.util.List;

/** One ranking of the room: which one (tag: rightRatioList, averageConsumeList, advanceRatioList) and its students in order. */
public class ListStudent {
    private String tag;
    private List<Object> studentList;

    public String getTag() {
        return tag;
    }

    public List<Object> getStudentList() {
        return studentList;
    }
}
