/*
 * Serializable pair of lists: Xueke holds StudyItemEntity items and StudentClass holds
 * MineTaskClassEntity items, both kept by reference exactly as set.
 */
package com.soldador.study.entity;

import java.io.Serializable;
import java.util.List;

/**
 * @Description : 初始化专题-学科 筛选内容集合实体类
 */
public class SubjectOrClassListEntity implements Serializable{

    /**
     * Unlike SubjectAndClassEntity, Xueke here holds StudyItemEntity rather than SubjectEntity, so
     * the two holders cannot be swapped for each other.
     */
    private List<StudyItemEntity> Xueke;

    private List<MineTaskClassEntity> StudentClass;

    public List<StudyItemEntity> getXueke() {
        return Xueke;
    }

    public void setXueke(List<StudyItemEntity> xueke) {
        Xueke = xueke;
    }

    public List<MineTaskClassEntity> getStudentClass() {
        return StudentClass;
    }

    public void setStudentClass(List<MineTaskClassEntity> studentClass) {
        StudentClass = studentClass;
    }

    @Override
    public String toString() {
        return "SubjectOrClassListEntity{" +
                "Xueke=" + Xueke +
                ", StudentClass=" + StudentClass +
                '}';
    }
}
