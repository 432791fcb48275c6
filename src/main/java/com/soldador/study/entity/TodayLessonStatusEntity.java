/*
 * Mutable summary of today's lessons: two flags, a tip string and the list of TodayLessonEntity
 * items, each stored and returned unchanged by its accessors.
 */
package com.soldador.study.entity;

import java.util.List;

public class TodayLessonStatusEntity {

    /**
     * The field and accessor names use HasOnlieClass as spelled, so bean tools see the property as
     * hasOnlieClass; renaming it would change that name.
     */
    private boolean HasOnlieClass;
    private boolean HasExperienceClass;
    private String ExperienceTips;
    /**
     * Starts null until set, so callers should treat null like an empty list before iterating.
     */
    private List<TodayLessonEntity> TodayLessons;

    public boolean isHasOnlieClass() {
        return HasOnlieClass;
    }

    public void setHasOnlieClass(boolean HasOnlieClass) {
        this.HasOnlieClass = HasOnlieClass;
    }

    public List<TodayLessonEntity> getTodayLessons() {
        return TodayLessons;
    }

    public void setTodayLessons(List<TodayLessonEntity> TodayLessons) {
        this.TodayLessons = TodayLessons;
    }

    public boolean isHasExperienceClass() {
        return HasExperienceClass;
    }

    public void setHasExperienceClass(boolean HasExperienceClass) {
        this.HasExperienceClass = HasExperienceClass;
    }

    public String getExperienceTips() {
        return ExperienceTips;
    }

    public void setExperienceTips(String ExperienceTips) {
        this.ExperienceTips = ExperienceTips;
    }

    @Override
    public String toString() {
        return "TodayLessonStatusEntity{" +
                "HasOnlieClass=" + HasOnlieClass +
                ", HasExperienceClass=" + HasExperienceClass +
                ", ExperienceTips='" + ExperienceTips + '\'' +
                ", TodayLessons=" + TodayLessons +
                '}';
    }
}
