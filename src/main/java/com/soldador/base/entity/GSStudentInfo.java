/*
 * A serializable student profile: mostly plain string fields with getters and setters, plus the
 * student's Address and a list of GSStudentExternal accounts. Five setters (setStudentId,
 * setUserId, setSchoolName, setGoldNum and setHeaderImgUrl) look at the profile held by
 * Variables.getGsStudentInfo() when they are given null or an empty string, and copy that
 * profile's value instead. As a result, filling a new instance from partial data keeps those
 * fields from the stored student. Every other setter stores its argument as given, including null.
 * LoginToken starts as an empty string and IntegralNum as "0"; all other fields start null.
 */
package com.soldador.base.entity;

import android.text.TextUtils;

import com.soldador.base.global.Variables;

import java.io.Serializable;
import java.util.List;

public class GSStudentInfo implements Serializable {
    private String Code;
    private String Name;
    private String Icon;
    private String Grade;
    private String GradeName;
    private String SchoolId;
    private String School;
    private String Birthday;
    /**
     * Starts as an empty string rather than null, but setLoginToken stores whatever it is given,
     * so it can still be null after a set.
     */
    private String LoginToken = "";
    private String Gender;//1:男 2：女    3:未设置
    private String TownId;
    private String RegionName;
    private String Phone;
    /**
     * A Boolean wrapper, so it is null until set, and unboxing getIsNewStudent() straight into a
     * boolean would then throw NullPointerException.
     */
    private Boolean IsNewStudent;  //true 表示是新生
    private String EducativeId;
    private String SchoolCardNo; //学校学生证编号
    private String VerifyState;
    private String MemberLevel; //会员等级
    private String RegionId;
    /**
     * Also a Boolean wrapper that starts null; its accessors are getNewlyRegistered and
     * setNewlyRegistered, and toString leaves it out.
     */
    private Boolean IsNewlyRegistered;// 是否是新注册用户
    /**
     * Null until set; getExternalAccounts returns the stored list itself, not a copy.
     */
    private List<GSStudentExternal> ExternalAccounts;
    private String InfoCompleted;
    private String VerifyTips;
    private String GsId;
    private String StudentId;
    private String UserId;
    /**
     * getAddress returns this same GSAddress object, so changes made through it alter this
     * profile.
     */
    private GSAddress Address;//地址
    private String SchoolName;
    /**
     * Starts as "0" while GoldNum starts null, and setIntegralNum has no fallback, so an empty
     * argument replaces the "0".
     */
    private String IntegralNum = "0";
    private String GoldNum;
    private String HeaderImgUrl;//存放图片url数据用于显示图片

    public GSAddress getAddress() {
        return Address;
    }

    public void setAddress(GSAddress address) {
        Address = address;
    }

    public String getVerifyTips() {
        return VerifyTips;
    }

    public void setVerifyTips(String verifyTips) {
        VerifyTips = verifyTips;
    }

    public List<GSStudentExternal> getExternalAccounts() {
        return ExternalAccounts;
    }

    public void setExternalAccounts(List<GSStudentExternal> externalAccounts) {
        ExternalAccounts = externalAccounts;
    }

    public Boolean getNewlyRegistered() {
        return IsNewlyRegistered;
    }

    public void setNewlyRegistered(Boolean newlyRegistered) {
        IsNewlyRegistered = newlyRegistered;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getIcon() {
        return Icon;
    }

    public void setIcon(String icon) {
        Icon = icon;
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

    public String getSchoolId() {
        return SchoolId;
    }

    public void setSchoolId(String schoolId) {
        SchoolId = schoolId;
    }

    public String getSchool() {
        return School;
    }

    public void setSchool(String school) {
        School = school;
    }

    public String getBirthday() {
        return Birthday;
    }

    public void setBirthday(String birthday) {
        Birthday = birthday;
    }

    public String getLoginToken() {
        return LoginToken;
    }

    public void setLoginToken(String loginToken) {
        LoginToken = loginToken;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public String getTownId() {
        return TownId;
    }

    public void setTownId(String townId) {
        TownId = townId;
    }

    public String getRegionName() {
        return RegionName;
    }

    public void setRegionName(String regionName) {
        RegionName = regionName;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public Boolean getIsNewStudent() {
        return IsNewStudent;
    }

    public void setIsNewStudent(Boolean newStudent) {
        IsNewStudent = newStudent;
    }

    public String getEducativeId() {
        return EducativeId;
    }

    public void setEducativeId(String educativeId) {
        EducativeId = educativeId;
    }

    public String getSchoolCardNo() {
        return SchoolCardNo;
    }

    public void setSchoolCardNo(String schoolCardNo) {
        SchoolCardNo = schoolCardNo;
    }

    public String getVerifyState() {
        return VerifyState;
    }

    public void setVerifyState(String verifyState) {
        VerifyState = verifyState;
    }

    public String getMemberLevel() {
        return MemberLevel;
    }

    public void setMemberLevel(String memberLevel) {
        MemberLevel = memberLevel;
    }

    public String getRegionId() {
        return RegionId;
    }

    public void setRegionId(String regionId) {
        RegionId = regionId;
    }

    public String getInfoCompleted() {
        return InfoCompleted;
    }

    public void setInfoCompleted(String infoCompleted) {
        InfoCompleted = infoCompleted;
    }

    public String getGsId() {
        return GsId;
    }

    public void setGsId(String gsId) {
        GsId = gsId;
    }


    public String getStudentId() {
        return StudentId;
    }

    // 传入为空时沿用当前登录学生的值
    public void setStudentId(String studentId) {
        // TextUtils.isEmpty treats null and "" alike. For example, if the stored student's
        // StudentId is "S1", setStudentId("") stores "S1". If there is no stored student, or its
        // StudentId is empty, the argument itself is kept, so "" stays "" and null stays null. A
        // non-empty argument always wins.
        if (TextUtils.isEmpty(studentId)) {
            // The stored profile is fetched again for each check and each read. If Variables
            // returns this very instance, an empty argument keeps the current value instead of
            // clearing it.
            if (Variables.getGsStudentInfo() != null && !TextUtils.isEmpty(Variables.getGsStudentInfo().getStudentId()))
                StudentId = Variables.getGsStudentInfo().getStudentId();
            else
                StudentId = studentId;
        } else {
            StudentId = studentId;
        }
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        // Same fallback as setStudentId, reading UserId from the stored profile; a non-empty
        // argument is stored as is.
        if (TextUtils.isEmpty(userId)) {
            if (Variables.getGsStudentInfo() != null && !TextUtils.isEmpty(Variables.getGsStudentInfo().getUserId()))
                UserId = Variables.getGsStudentInfo().getUserId();
            else
                UserId = userId;
        } else {
            UserId = userId;
        }
    }

    public String getSchoolName() {
        return SchoolName;
    }

    public void setSchoolName(String schoolName) {
        // Same fallback, reading SchoolName from the stored profile; School and SchoolId are set
        // without any fallback.
        if (TextUtils.isEmpty(schoolName)){
            if (Variables.getGsStudentInfo() != null&&!TextUtils.isEmpty(Variables.getGsStudentInfo().getSchoolName()))
                SchoolName = Variables.getGsStudentInfo().getSchoolName();
            else
                SchoolName = schoolName;
        }else{
            SchoolName =schoolName;
        }
    }

    public String getIntegralNum() {
        return IntegralNum;
    }

    public void setIntegralNum(String integralNum) {
        IntegralNum = integralNum;
    }

    public String getGoldNum() {
        return GoldNum;
    }

    public void setGoldNum(String goldNum) {
        // Same fallback for GoldNum, so an empty value from partial data keeps the stored
        // student's GoldNum instead of blanking it.
        if (TextUtils.isEmpty(goldNum)){
            if (Variables.getGsStudentInfo() != null&&!TextUtils.isEmpty(Variables.getGsStudentInfo().getGoldNum()))
                GoldNum = Variables.getGsStudentInfo().getGoldNum();
            else
                GoldNum = goldNum;
        }else{
            GoldNum = goldNum;
        }
    }

    public String getHeaderImgUrl() {
        return HeaderImgUrl;
    }

    public void setHeaderImgUrl(String headerImgUrl) {
        // Same fallback for HeaderImgUrl; Icon is a separate field with a plain setter, so the two
        // are not kept in step.
        if (TextUtils.isEmpty(headerImgUrl)){
            if (Variables.getGsStudentInfo() != null&&!TextUtils.isEmpty(Variables.getGsStudentInfo().getHeaderImgUrl()))
                HeaderImgUrl = Variables.getGsStudentInfo().getHeaderImgUrl();
            else
                HeaderImgUrl = headerImgUrl;
        }else{
            HeaderImgUrl = headerImgUrl;
        }
    }

    /**
     * Prints every field except Address and IsNewlyRegistered. IsNewStudent is quoted like the
     * strings even though it is a Boolean. ExternalAccounts prints each GSStudentExternal through
     * Object's default toString, since that class does not override it.
     */
    @Override
    public String toString() {
        return "GSStudentInfo{" +
                "Code='" + Code + '\'' +
                ", Name='" + Name + '\'' +
                ", Icon='" + Icon + '\'' +
                ", Grade='" + Grade + '\'' +
                ", GradeName='" + GradeName + '\'' +
                ", SchoolId='" + SchoolId + '\'' +
                ", School='" + School + '\'' +
                ", Birthday='" + Birthday + '\'' +
                ", LoginToken='" + LoginToken + '\'' +
                ", Gender='" + Gender + '\'' +
                ", TownId='" + TownId + '\'' +
                ", RegionName='" + RegionName + '\'' +
                ", Phone='" + Phone + '\'' +
                ", IsNewStudent='" + IsNewStudent + '\'' +
                ", EducativeId='" + EducativeId + '\'' +
                ", SchoolCardNo='" + SchoolCardNo + '\'' +
                ", VerifyState='" + VerifyState + '\'' +
                ", MemberLevel='" + MemberLevel + '\'' +
                ", RegionId='" + RegionId + '\'' +
                ", InfoCompleted='" + InfoCompleted + '\'' +
                ", VerifyTips='" + VerifyTips + '\'' +
                ", StudentId='" + StudentId + '\'' +
                ", UserId='" + UserId + '\'' +
                ", ExternalAccounts=" + ExternalAccounts +
                ", GsId='" + GsId + '\'' +
                ", SchoolName='" + SchoolName + '\'' +
                ", IntegralNum='" + IntegralNum + '\'' +
                ", GoldNum='" + GoldNum + '\'' +
                ", HeaderImgUrl='" + HeaderImgUrl + '\'' +
                '}';
    }
}
