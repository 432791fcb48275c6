/*
 * Holds the result of one exercise: the ExerciseEntity itself, a list of ResourceEntity items, a
 * result status text, a score, the correcting user's name and a comment. HomeworkEntity embeds one
 * as its HomeworkDetail field.
 */
package com.soldador.study.entity;

import java.io.Serializable;
import java.util.List;

public class HomeworkDetailEntity implements Serializable {

    private ExerciseEntity Exercise;
    /**
     * The getter returns this list itself rather than a copy.
     */
    private List<ResourceEntity> ExerciseResourceDomain;
    private String ExerciseResultStatus;
    /**
     * Score is a primitive int, so a record never scored reads as 0, the same as a real zero
     * score.
     */
    private int Score;
    private String CorrectUserName;
    private String Comment;

    public ExerciseEntity getExercise() {
        return Exercise;
    }

    public void setExercise(ExerciseEntity value) {
        this.Exercise = value;
    }

    public List<ResourceEntity> getExerciseResourceDomain() {
        return ExerciseResourceDomain;
    }

    public void setExerciseResourceDomain(List<ResourceEntity> value) {
        this.ExerciseResourceDomain = value;
    }

    public String getExerciseResultStatus() {
        return ExerciseResultStatus;
    }

    public void setExerciseResultStatus(String value) {
        this.ExerciseResultStatus = value;
    }

    public int getScore() {
        return Score;
    }

    public void setScore(int value) {
        this.Score = value;
    }

    public String getCorrectUserName() {
        return CorrectUserName;
    }

    public void setCorrectUserName(String value) {
        this.CorrectUserName = value;
    }

    public String getComment() {
        return Comment;
    }

    public void setComment(String value) {
        this.Comment = value;
    }

    @Override
    public String toString() {
        // Nested objects print through their own toString and the list through the list's
        // toString; a null field prints as null.
        return "HomeworkDetailEntity{" +
                "Exercise=" + Exercise +
                ", ExerciseResourceDomain=" + ExerciseResourceDomain +
                ", ExerciseResultStatus='" + ExerciseResultStatus + '\'' +
                ", Score=" + Score +
                ", CorrectUserName='" + CorrectUserName + '\'' +
                ", Comment='" + Comment + '\'' +
                '}';
    }
}
