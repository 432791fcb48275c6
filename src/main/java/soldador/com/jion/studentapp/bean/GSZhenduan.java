/*
 * Describes one record through thirty-six string fields and a nested list of the same type. The
 * strings cover paper, template, subject, grade, term, dates, operator and results. Each getter
 * and setter reads or writes one field with no conversion, so dates, rates and durations keep
 * whatever text they were given. ClassTypeList lets an entry hold child entries, which forms a
 * tree whose depth depends only on the data.
 */
package soldador.com.jion.studentapp.bean;

import java.util.ArrayList;

public class GSZhenduan {

    /**
     * This pair is stored apart from Year, Semester and SemesterName. Nothing here derives one set
     * from the other, so each must be set separately.
     */
    private String ApplyYearAndSemesterName;
    private String ApplyYearAndSemester;
    /**
     * EndDate, CreateDate, StartDate, EffectiveDate and AnswerDate are raw strings. No parsing or
     * order check is done, so an EndDate earlier than StartDate is stored as given.
     */
    private String EndDate;
    private String CreateDate;
    private String ClassYear;
    /**
     * Code and Id are separate strings with separate setters. The class defines no equals or
     * hashCode, so two records with the same Id are still unequal under equals and count as
     * different keys in a HashSet or HashMap.
     */
    private String Code;
    private String Status;
    /**
     * Underscored names such as Papers_Name keep the underscore in their accessors
     * (getPapers_Name, setPapers_Name), so code that builds accessor names from field names must
     * keep it too.
     */
    private String Papers_Name;
    private String StudentCode;
    /**
     * Duration is text, so a value such as "90" must be parsed before use in any time arithmetic.
     * Nothing here records its unit.
     */
    private String Duration;
    private String Name;
    private String StartDate;
    private String ShareUrl;
    /**
     * Grade, ApplyGrade and GradeName are stored independently, so setting Grade never refreshes
     * GradeName.
     */
    private String Grade;
    private String ApplyGrade;
    private String GradeName;
    private String Papers_Id;
    private String PaperWayName;
    private String Id;
    private String Semester;
    private String OpName;
    private String EffectiveDate;
    /**
     * OpCode/OpName, XueKe/XueKeName and ClassTypeCode/ClassTypeName are each set through separate
     * setters. No code here keeps a pair consistent, so changing one leaves the other as it was.
     */
    private String OpCode;
    private String Year;
    private String Template_Id;
    private String Template_Name;
    private String Type;
    private String PaperWay;
    private String XueKe;
    private String XueKeName;
    private String SemesterName;
    /**
     * Holds child entries of this same type, so a record can nest others to any depth. It is null
     * until setClassTypeList runs. The getter returns the list itself, so a caller's changes alter
     * this record.
     */
    private ArrayList<GSZhenduan> ClassTypeList;
    private String ClassTypeCode;
    private String ClassTypeName;
    private String Comments;
    private String AnswerDate;
    /**
     * Kept as text in whatever form it was set. Nothing converts it to a number, so callers must
     * parse it before comparing rates.
     */
    private String AccuracyRate;

    public String getApplyYearAndSemesterName() {
        return ApplyYearAndSemesterName;
    }

    public void setApplyYearAndSemesterName(String applyYearAndSemesterName) {
        ApplyYearAndSemesterName = applyYearAndSemesterName;
    }

    public String getApplyYearAndSemester() {
        return ApplyYearAndSemester;
    }

    public void setApplyYearAndSemester(String applyYearAndSemester) {
        ApplyYearAndSemester = applyYearAndSemester;
    }

    public String getDuration() {
        return Duration;
    }

    public void setDuration(String duration) {
        Duration = duration;
    }

    public String getPapers_Id() {
        return Papers_Id;
    }

    public void setPapers_Id(String papers_Id) {
        Papers_Id = papers_Id;
    }

    public String getClassYear() {
        return ClassYear;
    }

    public void setClassYear(String classYear) {
        ClassYear = classYear;
    }

    public String getPapers_Name() {
        return Papers_Name;
    }

    public void setPapers_Name(String papers_Name) {
        Papers_Name = papers_Name;
    }

    public String getAccuracyRate() {
        return AccuracyRate;
    }

    public void setAccuracyRate(String accuracyRate) {
        AccuracyRate = accuracyRate;
    }

    public String getComments() {
        return Comments;
    }

    public void setComments(String comments) {
        Comments = comments;
    }

    public String getClassTypeCode() {
        return ClassTypeCode;
    }

    public void setClassTypeCode(String classTypeCode) {
        ClassTypeCode = classTypeCode;
    }

    public String getClassTypeName() {
        return ClassTypeName;
    }

    public void setClassTypeName(String classTypeName) {
        ClassTypeName = classTypeName;
    }

    public String getAnswerDate() {
        return AnswerDate;
    }

    public void setAnswerDate(String answerDate) {
        AnswerDate = answerDate;
    }

    public String getStudentCode() {
        return StudentCode;
    }

    public void setStudentCode(String studentCode) {
        StudentCode = studentCode;
    }

    public String getShareUrl() {
        return ShareUrl;
    }

    public void setShareUrl(String shareUrl) {
        ShareUrl = shareUrl;
    }

    public String getPaperWayName() {
        return PaperWayName;
    }

    public void setPaperWayName(String paperWayName) {
        PaperWayName = paperWayName;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getTemplate_Id() {
        return Template_Id;
    }

    public void setTemplate_Id(String template_Id) {
        Template_Id = template_Id;
    }

    public String getTemplate_Name() {
        return Template_Name;
    }

    public void setTemplate_Name(String template_Name) {
        Template_Name = template_Name;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getYear() {
        return Year;
    }

    public void setYear(String year) {
        Year = year;
    }

    public String getSemester() {
        return Semester;
    }

    public void setSemester(String semester) {
        Semester = semester;
    }

    public String getApplyGrade() {
        return ApplyGrade;
    }

    public void setApplyGrade(String applyGrade) {
        ApplyGrade = applyGrade;
    }

    public String getSemesterName() {
        return SemesterName;
    }

    public void setSemesterName(String semesterName) {
        SemesterName = semesterName;
    }

    public String getXueKe() {
        return XueKe;
    }

    public void setXueKe(String xueKe) {
        XueKe = xueKe;
    }

    public String getXueKeName() {
        return XueKeName;
    }

    public void setXueKeName(String xueKeName) {
        XueKeName = xueKeName;
    }

    public String getGrade() {
        return Grade;
    }

    public void setGrade(String grade) {
        Grade = grade;
    }

    public String getGradeName() {
        return GradeName;
    }

    public void setGradeName(String gradeName) {
        GradeName = gradeName;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    public String getEffectiveDate() {
        return EffectiveDate;
    }

    public void setEffectiveDate(String effectiveDate) {
        EffectiveDate = effectiveDate;
    }

    public String getOpCode() {
        return OpCode;
    }

    public void setOpCode(String opCode) {
        OpCode = opCode;
    }

    public String getOpName() {
        return OpName;
    }

    public void setOpName(String opName) {
        OpName = opName;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public String getPaperWay() {
        return PaperWay;
    }

    public void setPaperWay(String paperWay) {
        PaperWay = paperWay;
    }

    public ArrayList<GSZhenduan> getClassTypeList() {
        return ClassTypeList;
    }

    public void setClassTypeList(ArrayList<GSZhenduan> classTypeList) {
        ClassTypeList = classTypeList;
    }
}
