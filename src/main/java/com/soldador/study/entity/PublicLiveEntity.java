/*
 * Holds student, class, lesson and institution identifiers plus names and a gold count, all as
 * Strings, with a getter and a setter for each and a toString covering every field.
 * LivingArgsEntity carries one of these as TtoMvpLiveInitCkRequestBean, so these values also print
 * inside that class's toString.
 */
package com.soldador.study.entity;

public class PublicLiveEntity {
    /**
     * ClassName:班级名称
     * GoldCount:总金币
     * StudentIdInteger:教务那里的数组学生编码
     */

    private String studentId;
    private String studentName;
    private String classId;
    private String classTypeId;
    private String lessonId;
    /**
     * Held as a single String; any structure inside it is not parsed here.
     */
    private String extData;
    /**
     * Fields from here down are capitalised, while those above are lower-case. The setters for the
     * capitalised fields use plain assignment; the lower-case setters need this. because each
     * parameter has the same name as its field.
     */
    private String InstitutionId;
    private String LessonName;
    private String ClassName;
    /**
     * A String rather than a number, so any arithmetic needs parsing by the caller, and that
     * caller must handle a null or non-numeric value.
     */
    private String GoldCount;
    /**
     * Typed as String, so callers that want a number must parse it first.
     */
    private String StudentIdInteger;

    public String getStudentId() {
        return studentId;
    }

    /**
     * The this. is required here. Without it, the parameter would be assigned to itself and the
     * field would stay null.
     */
    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassTypeId() {
        return classTypeId;
    }

    public void setClassTypeId(String classTypeId) {
        this.classTypeId = classTypeId;
    }

    public String getLessonId() {
        return lessonId;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public String getExtData() {
        return extData;
    }

    public void setExtData(String extData) {
        this.extData = extData;
    }

    public String getInstitutionId() {
        return InstitutionId;
    }

    public void setInstitutionId(String institutionId) {
        InstitutionId = institutionId;
    }

    public String getLessonName() {
        return LessonName;
    }

    public void setLessonName(String lessonName) {
        LessonName = lessonName;
    }

    @Override
    public String toString() {
        // extData prints without quotes and the other strings print inside them. For example, an
        // unset instance shows extData=null next to studentId='null'.
        return "PublicLiveEntity{" +
                "studentId='" + studentId + '\'' +
                ", studentName='" + studentName + '\'' +
                ", classId='" + classId + '\'' +
                ", classTypeId='" + classTypeId + '\'' +
                ", lessonId='" + lessonId + '\'' +
                ", extData=" + extData +
                ", InstitutionId='" + InstitutionId + '\'' +
                ", LessonName='" + LessonName + '\'' +
                ", ClassName='" + ClassName + '\'' +
                ", GoldCount='" + GoldCount + '\'' +
                ", StudentIdInteger='" + StudentIdInteger + '\'' +
                '}';
    }

    /**
     * These accessors sit after toString; their position in the class has no effect.
     */
    public String getGoldCount() {
        return GoldCount;
    }

    public void setGoldCount(String goldCount) {
        GoldCount = goldCount;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public String getStudentIdInteger() {
        return StudentIdInteger;
    }

    public void setStudentIdInteger(String studentIdInteger) {
        StudentIdInteger = studentIdInteger;
    }
}
