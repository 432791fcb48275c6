/*
 * Serializable record of one wallet entry: a float amount, a creation time, a description and a
 * redeem code.
 */
package soldador.com.jion.studentapp.bean;

import java.io.Serializable;

public class WalletInfo implements Serializable{

    private float Amount;
    /**
     * Kept as a String and never parsed here, so its format depends entirely on whoever sets it.
     */
    private String CreatedOn;
    private String Desc;
    private String RedeemCode;

    public String getRedeemCode() {
        return RedeemCode;
    }

    public void setRedeemCode(String redeemCode) {
        RedeemCode = redeemCode;
    }

    /**
     * Returned as a float, so decimal amounts may carry binary rounding error.
     */
    public float getAmount() {
        return Amount;
    }

    public void setAmount(float Amount) {
        this.Amount = Amount;
    }

    public String getCreatedOn() {
        return CreatedOn;
    }

    public void setCreatedOn(String CreatedOn) {
        this.CreatedOn = CreatedOn;
    }

    public String getDesc() {
        return Desc;
    }

    public void setDesc(String Desc) {
        this.Desc = Desc;
    }
}
