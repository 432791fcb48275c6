/*
 * Reports a qualification result: a flag plus a quiz id, a class code and tip text; the object is
 * Serializable.
 */
package soldador.com.jion.studentapp.bean;

import java.io.Serializable;

public class GSLearnQualification implements Serializable {

    /**
     * A primitive, so false when unset; nothing here clears or requires the three strings for
     * either value of the flag.
     */
    private boolean HasQualification;// 是否具备资格
    private String QuizeId; // 测试id
    private String ClassCode; // 班级代码
    private String Tips; // 提示文字

    public boolean isHasQualification() {
        return HasQualification;
    }

    public void setHasQualification(boolean hasQualification) {
        HasQualification = hasQualification;
    }

    public String getQuizeId() {
        return QuizeId;
    }

    public void setQuizeId(String quizeId) {
        QuizeId = quizeId;
    }

    public String getClassCode() {
        return ClassCode;
    }

    public void setClassCode(String classCode) {
        ClassCode = classCode;
    }

    public String getTips() {
        return Tips;
    }

    public void setTips(String tips) {
        Tips = tips;
    }
}
