/*
 * Pairs a list of SubjectEntity items (Xueke) with a list of MineTaskClassEntity items
 * (StudentClass). It is not Serializable and has no logic beyond its accessors.
 */
package com.soldador.study.entity;

import java.util.List;

public class SubjectAndClassEntity {

    private List<SubjectEntity> Xueke;
    private List<MineTaskClassEntity> StudentClass;

    public List<SubjectEntity> getXueke() {
        return Xueke;
    }

    public void setXueke(List<SubjectEntity> xueke) {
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
        // The label printed here is AllTaskXueKeAndClassEntity, so log searches should look for
        // that text.
        return "AllTaskXueKeAndClassEntity{" +
                "Xueke=" + Xueke +
                ", StudentClass=" + StudentClass +
                '}';
    }
}
