/*
 * Holds the result of a step that returns a success flag, toast text, a list of reserved courses
 * and a qualification object.
 */
package soldador.com.jion.studentapp.bean;

import java.util.List;

public class GSPreAC {

    /**
     * Primitive boolean, so it reads false when unset.
     */
    private boolean Successed;
    private String ToastText;
    private List<GSCourse> ReservedItems; // 暂列课程
    /**
     * Typed as GSAddSC, unlike the GSLearnQualification used in GSMyFollowCourse.
     */
    private GSAddSC Qualification;

    public GSAddSC getQualification() {
        return Qualification;
    }

    public void setQualification(GSAddSC qualification) {
        Qualification = qualification;
    }

    public boolean isSuccessed() {
        return Successed;
    }

    public void setSuccessed(boolean successed) {
        Successed = successed;
    }

    public String getToastText() {
        return ToastText;
    }

    public void setToastText(String toastText) {
        ToastText = toastText;
    }

    public List<GSCourse> getReservedItems() {
        return ReservedItems;
    }

    public void setReservedItems(List<GSCourse> reservedItems) {
        ReservedItems = reservedItems;
    }
}
