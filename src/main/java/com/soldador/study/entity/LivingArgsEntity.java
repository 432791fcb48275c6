/*
 * A mutable holder of String, int and boolean settings, with one getter and one setter per field
 * and a toString that prints every field. Instances can nest: TtoMvpLiveInitCkRequestBean holds a
 * PublicLiveEntity, and DaBanSDK holds a second LivingArgsEntity, so one object can carry an inner
 * set of the same settings. Nothing here validates the fields or links them to each other. Each
 * value is whatever a caller last set, or the Java default (null, 0 or false) if it was never set.
 */
package com.soldador.study.entity;

/**
 * The class declares no constructor, so the implicit no-argument one leaves every field at its
 * default until a setter runs.
 */
public class LivingArgsEntity {
    /**
     * LiveUrl : 直播地址
     * Flag:Living,BeingOnClass,Rlay,NoClass,CallBegin,
     * *   * Living:直播中<br/>
     * *   * BeingOnClass:上课中<br/>
     * *   * Rlay:直播还没开<br/>
     * *   * Done：已下课<br/>
     * *   * CallBegin：未点名
     * *   * NoClass：暂无课
     */

    private String AppId;
    private String AppSign;
    private String Expire;
    private String KnowledgeId;
    private String Random;
    private String Server;
    private String UserId;
    private String PlayBackUrl;
    /**
     * Flag is a plain String, and nothing here limits it to the values listed above. Any other
     * text, or null when unset, passes through getFlag unchanged.
     */
    private String Flag;
    private String LiveUrl;
    /**
     * An int, so an instance whose setLiveChannel was never called reports 0.
     */
    private int LiveChannel;
    /**
     * setTtoMvpLiveInitCkRequestBean stores the given object itself rather than a copy, so later
     * changes made through that object show through this getter.
     */
    private PublicLiveEntity TtoMvpLiveInitCkRequestBean;
    private String LiveId;
    private String IntoRoomUrl;
    private String RoomId;
    private String UserName;
    private String  Sign;
    private String  TokenExpire;
    private String  RequestId;
    private String  Role;
    private String  Group;
    private String  Version;
    private String ClassCode;
    private String LessonNum;
    /**
     * Defaults to false until setDiagnoseFlag(true) is called.
     */
    private boolean DiagnoseFlag;
    private String BXToken;
    private String BXApiUrl;
    /**
     * Has the same type as the enclosing class, so settings can nest to any depth. toString prints
     * this inner object through its own toString, which prints its own DaBanSDK in turn. The chain
     * must therefore end in null; a chain that loops back to an earlier object would recurse until
     * the stack overflows.
     */
    private LivingArgsEntity DaBanSDK;
    private String LessonStartTime;
    /**
     * A fresh instance reports false from isLiveStyle, which is the second of the two styles named
     * beside this field.
     */
    private boolean LiveStyle;//直播样式，true为语数英。false是艺体
    /**
     * A fresh instance holds 0, which is neither of the two codes listed beside this field, so an
     * unset platform reads as 0 rather than as 1 or 2.
     */
    private int PlatformType;//数据平台：1:境内，2:境外

    public String getAppId() {
        return AppId;
    }

    /**
     * Each setter assigns the capitalised field from a lower-case parameter. Because the names
     * differ only in case, the unqualified assignment reaches the field. Renaming a parameter to
     * match its field exactly would make the setter assign the parameter to itself and leave the
     * field unchanged.
     */
    public void setAppId(String appId) {
        AppId = appId;
    }

    public String getAppSign() {
        return AppSign;
    }

    public void setAppSign(String appSign) {
        AppSign = appSign;
    }

    public String getExpire() {
        return Expire;
    }

    public void setExpire(String expire) {
        Expire = expire;
    }

    public String getKnowledgeId() {
        return KnowledgeId;
    }

    public void setKnowledgeId(String knowledgeId) {
        KnowledgeId = knowledgeId;
    }

    public String getRandom() {
        return Random;
    }

    public void setRandom(String random) {
        Random = random;
    }

    public String getServer() {
        return Server;
    }

    public void setServer(String server) {
        Server = server;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getPlayBackUrl() {
        return PlayBackUrl;
    }

    public void setPlayBackUrl(String playBackUrl) {
        PlayBackUrl = playBackUrl;
    }

    public String getFlag() {
        return Flag;
    }

    public void setFlag(String flag) {
        Flag = flag;
    }

    public String getLiveUrl() {
        return LiveUrl;
    }

    public void setLiveUrl(String liveUrl) {
        LiveUrl = liveUrl;
    }

    public int getLiveChannel() {
        return LiveChannel;
    }

    public void setLiveChannel(int liveChannel) {
        LiveChannel = liveChannel;
    }

    public PublicLiveEntity getTtoMvpLiveInitCkRequestBean() {
        return TtoMvpLiveInitCkRequestBean;
    }

    public void setTtoMvpLiveInitCkRequestBean(PublicLiveEntity ttoMvpLiveInitCkRequestBean) {
        TtoMvpLiveInitCkRequestBean = ttoMvpLiveInitCkRequestBean;
    }

    public String getLiveId() {
        return LiveId;
    }

    public void setLiveId(String liveId) {
        LiveId = liveId;
    }

    public String getIntoRoomUrl() {
        return IntoRoomUrl;
    }

    public void setIntoRoomUrl(String intoRoomUrl) {
        IntoRoomUrl = intoRoomUrl;
    }

    public String getRoomId() {
        return RoomId;
    }

    public void setRoomId(String roomId) {
        RoomId = roomId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getSign() {
        return Sign;
    }

    public void setSign(String sign) {
        Sign = sign;
    }

    public String getTokenExpire() {
        return TokenExpire;
    }

    public void setTokenExpire(String tokenExpire) {
        TokenExpire = tokenExpire;
    }

    public String getRequestId() {
        return RequestId;
    }

    public void setRequestId(String requestId) {
        RequestId = requestId;
    }

    public String getRole() {
        return Role;
    }

    public void setRole(String role) {
        Role = role;
    }

    public String getGroup() {
        return Group;
    }

    public void setGroup(String group) {
        Group = group;
    }

    public String getVersion() {
        return Version;
    }

    public void setVersion(String version) {
        Version = version;
    }

    /**
     * Returns the nested instance held in DaBanSDK, or null when none was set.
     */
    public LivingArgsEntity getDaBanSDK() {
        return DaBanSDK;
    }

    public void setDaBanSDK(LivingArgsEntity daBanSDK) {
        DaBanSDK = daBanSDK;
    }

    public String getClassCode() {
        return ClassCode;
    }

    public void setClassCode(String classCode) {
        ClassCode = classCode;
    }

    public String getLessonNum() {
        return LessonNum;
    }

    public void setLessonNum(String lessonNum) {
        LessonNum = lessonNum;
    }

    public boolean isDiagnoseFlag() {
        return DiagnoseFlag;
    }

    public void setDiagnoseFlag(boolean diagnoseFlag) {
        DiagnoseFlag = diagnoseFlag;
    }

    public String getBXToken() {
        return BXToken;
    }

    public void setBXToken(String bXToken) {
        BXToken = bXToken;
    }

    public String getBXApiUrl() {
        return BXApiUrl;
    }

    public void setBXApiUrl(String bXApiUrl) {
        BXApiUrl = bXApiUrl;
    }

    public String getLessonStartTime() {
        return LessonStartTime;
    }

    public void setLessonStartTime(String lessonStartTime) {
        LessonStartTime = lessonStartTime;
    }

    public boolean isLiveStyle() {
        return LiveStyle;
    }

    public void setLiveStyle(boolean liveStyle) {
        LiveStyle = liveStyle;
    }

    public int getPlatformType() {
        return PlatformType;
    }

    public void setPlatformType(int platformType) {
        PlatformType = platformType;
    }

    @Override
    public String toString() {
        // String fields print inside single quotes; LiveChannel, DiagnoseFlag, LiveStyle,
        // PlatformType and the two nested objects print bare. For example, an unset AppId shows as
        // AppId='null', and an unset DaBanSDK shows as DaBanSDK=null.
        return "LivingArgsEntity{" +
                "AppId='" + AppId + '\'' +
                ", AppSign='" + AppSign + '\'' +
                ", Expire='" + Expire + '\'' +
                ", KnowledgeId='" + KnowledgeId + '\'' +
                ", Random='" + Random + '\'' +
                ", Server='" + Server + '\'' +
                ", UserId='" + UserId + '\'' +
                ", PlayBackUrl='" + PlayBackUrl + '\'' +
                ", Flag='" + Flag + '\'' +
                ", LiveUrl='" + LiveUrl + '\'' +
                ", LiveChannel=" + LiveChannel +
                ", TtoMvpLiveInitCkRequestBean=" + TtoMvpLiveInitCkRequestBean +
                ", LiveId='" + LiveId + '\'' +
                ", IntoRoomUrl='" + IntoRoomUrl + '\'' +
                ", RoomId='" + RoomId + '\'' +
                ", UserName='" + UserName + '\'' +
                ", Sign='" + Sign + '\'' +
                ", TokenExpire='" + TokenExpire + '\'' +
                ", RequestId='" + RequestId + '\'' +
                ", Role='" + Role + '\'' +
                ", Group='" + Group + '\'' +
                ", Version='" + Version + '\'' +
                ", ClassCode='" + ClassCode + '\'' +
                ", LessonNum='" + LessonNum + '\'' +
                ", DiagnoseFlag=" + DiagnoseFlag +
                ", BXToken='" + BXToken + '\'' +
                ", BXApiUrl='" + BXApiUrl + '\'' +
                ", DaBanSDK=" + DaBanSDK +
                ", LessonStartTime='" + LessonStartTime + '\'' +
                ", LiveStyle=" + LiveStyle +
                ", PlatformType=" + PlatformType +
                '}';
    }
}
