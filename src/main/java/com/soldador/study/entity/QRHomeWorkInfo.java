/*
 * Holds a homework record's student, class and lesson identifiers, two status fields, star scores
 * and answer counts. Each field has a getter and a setter, and toString prints all of them. The
 * numeric OperationalStatus and the strings Status and Flag are stored side by side; nothing here
 * derives one from another or checks them against the codes listed above.
 */
package com.soldador.study.entity;

public class QRHomeWorkInfo {
    /**
     * OperationalStatus: 作业提交状态:(0未开始,1进行中,2编辑中,3未提交,4提交中,5已提交,6未批改,7已批改,8已点评,9未编辑,10已编辑,11未发布,12已发布,13未上课,14上课中,15未确认,16已确认）
     * Flag=SubMit 这个状态指不用提交给老师，可以直接正确答案，不需要显示对错。
     * SubmitStar: 即时结果提交的分数
     */

    private String StudentId;
    private String ClassId;
    private String LessonId;
    /**
     * A plain String; nothing here compares it with the SubMit value described above.
     */
    private String Flag;
    /**
     * A separate String from OperationalStatus, so setting one does not change the other.
     */
    private String Status;
    /**
     * Stars and SubmitStar are separate ints, and nothing here copies one into the other.
     */
    private int Stars;
    /**
     * Nothing keeps HaveAnswerCount at or below QuestionsCount. Both default to 0, so an unset
     * record reads as 0 of 0.
     */
    private int QuestionsCount;
    private int HaveAnswerCount;
    private String LessonName;
    private int LessonNum;
    private int TopicType;
    private int SubmitStar;
    /**
     * Defaults to 0, which is the not-started code in the table above. A record whose status was
     * never set therefore looks the same as one that really is not started.
     */
    private int OperationalStatus;

    public String getStudentId() {
        return StudentId;
    }

    public void setStudentId(String studentId) {
        StudentId = studentId;
    }

    public String getClassId() {
        return ClassId;
    }

    public void setClassId(String classId) {
        ClassId = classId;
    }

    public String getLessonId() {
        return LessonId;
    }

    public void setLessonId(String lessonId) {
        LessonId = lessonId;
    }

    public String getFlag() {
        return Flag;
    }

    public void setFlag(String flag) {
        Flag = flag;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public int getStars() {
        return Stars;
    }

    public void setStars(int stars) {
        Stars = stars;
    }

    public int getQuestionsCount() {
        return QuestionsCount;
    }

    public void setQuestionsCount(int questionsCount) {
        QuestionsCount = questionsCount;
    }

    public int getHaveAnswerCount() {
        return HaveAnswerCount;
    }

    public void setHaveAnswerCount(int haveAnswerCount) {
        HaveAnswerCount = haveAnswerCount;
    }

    public int getTopicType() {
        return TopicType;
    }

    public void setTopicType(int topicType) {
        TopicType = topicType;
    }

    public String getLessonName() {
        return LessonName;
    }

    public void setLessonName(String lessonName) {
        LessonName = lessonName;
    }

    public int getLessonNum() {
        return LessonNum;
    }

    public void setLessonNum(int lessonNum) {
        LessonNum = lessonNum;
    }

    public int getOperationalStatus() {
        return OperationalStatus;
    }

    public void setOperationalStatus(int operationalStatus) {
        OperationalStatus = operationalStatus;
    }

    public int getSubmitStar() {
        return SubmitStar;
    }

    public void setSubmitStar(int submitStar) {
        SubmitStar = submitStar;
    }

    @Override
    public String toString() {
        // Prints OperationalStatus before SubmitStar, the reverse of the field order. Int fields
        // print bare and strings print quoted.
        return "QRHomeWorkInfo{" +
                "StudentId='" + StudentId + '\'' +
                ", ClassId='" + ClassId + '\'' +
                ", LessonId='" + LessonId + '\'' +
                ", Flag='" + Flag + '\'' +
                ", Status='" + Status + '\'' +
                ", Stars=" + Stars +
                ", QuestionsCount=" + QuestionsCount +
                ", HaveAnswerCount=" + HaveAnswerCount +
                ", LessonName='" + LessonName + '\'' +
                ", LessonNum=" + LessonNum +
                ", TopicType=" + TopicType +
                ", OperationalStatus=" + OperationalStatus +
                ", SubmitStar=" + SubmitStar +
                '}';
    }
}
