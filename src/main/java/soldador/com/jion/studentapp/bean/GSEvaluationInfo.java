/*
 * Wraps a single flag, HaveNew, which is false on construction and changes only through
 * setHaveNew.
 */
package soldador.com.jion.studentapp.bean;

import java.io.Serializable;

public class GSEvaluationInfo implements Serializable {

    private boolean HaveNew = false;

    public GSEvaluationInfo() {
    }

    public boolean isHaveNew() {
        return HaveNew;
    }

    public void setHaveNew(boolean haveNew) {
        HaveNew = haveNew;
    }
}
