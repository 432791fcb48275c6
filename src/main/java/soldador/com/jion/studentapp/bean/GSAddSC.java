/*
 * Carries the answer to whether a student may join a class: the qualification flag, the quiz id,
 * the class code and a tip message.
 */
package soldador.com.jion.studentapp.bean;

public class GSAddSC {
    // 是否可以加入班级
    private boolean HasQualification;

    // 插班考试卷ID
    private String QuizeId;

    // 班级编号
    private String ClassCode;

    // 提示信息
    private String Tips;
    /**
     * HasQualification defaults to false, so a result whose flag was never set reads as not
     * qualified.
     */
    public boolean isHasQualification(){
        return this.HasQualification;
    }
    public void setHasQualification(boolean hasQualification){
        this.HasQualification=hasQualification;
    }
    public String getQuizeId(){
        return this.QuizeId;
    }
    public void setQuizeId(String quizeId){
        this.QuizeId=quizeId;
    }
    public String getClassCode(){
        return this.ClassCode;
    }
    public void setClassCode(String classCode){
        this.ClassCode=classCode;
    }
    public String getTips(){
        return this.Tips;
    }
    public void setTips(String tips){
        this.Tips=tips;
    }
}
