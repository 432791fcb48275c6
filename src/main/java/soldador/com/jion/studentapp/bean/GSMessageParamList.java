/*
 * Describes the action attached to a message: button text, a flag for native jump versus other
 * handling, a target page name and a parameter list. It is a plain holder with getters and setters
 * only.
 */
package soldador.com.jion.studentapp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 消息扩展
 */

public class GSMessageParamList implements Serializable {

    private String BtnText;             //消息 扩展 按钮 文字
    /**
     * Primitive boolean, so it reads false when never set.
     */
    private boolean  IsNative;           //消息 扩展 是否 原生 跳转
    private String PageName;           //消息 扩展 Page 名字
    /**
     * Stays null until setParameters is called; callers iterating it must check for null.
     */
    private List<GSMessageParam> Parameters;        //消息 扩展 参数 集合

    public String getBtnText() {
        return BtnText;
    }

    public void setBtnText(String btnText) {
        BtnText = btnText;
    }

    public boolean getIsNative() {
        return IsNative;
    }

    public void setIsNative(boolean isNative) {
        IsNative = isNative;
    }

    public String getPageName() {
        return PageName;
    }

    public void setPageName(String pageName) {
        PageName = pageName;
    }

    public List<GSMessageParam> getParameters() {
        return Parameters;
    }

    public void setParameters(List<GSMessageParam> parameters) {
        Parameters = parameters;
    }
}
