/*
 * Summarises a coin account in four plain values and a flag. The amounts and the date stay
 * strings, so the class does no arithmetic or date handling, and toString lists all five fields.
 */
package soldador.com.jion.studentapp.bean;

public class GoldCoinInfo {
    private int GiftBagNum; //礼包数量
    private String Balance; //金币余额
    private String SoonExpiredAmount; //即将过期金币
    private String SoonExpiredOn; //即将过期金币日期
    /**
     * The explicit false matches the boolean default, so an object built without setter calls
     * reports no new items either way.
     */
    private boolean HaveNew=false;

    public boolean isHaveNew() {
        return HaveNew;
    }

    public void setHaveNew(boolean haveNew) {
        HaveNew = haveNew;
    }

    public int getGiftBagNum() {
        return GiftBagNum;
    }

    public void setGiftBagNum(int giftBagNum) {
        GiftBagNum = giftBagNum;
    }

    public String getBalance() {
        return Balance;
    }

    public void setBalance(String balance) {
        Balance = balance;
    }

    public String getSoonExpiredAmount() {
        return SoonExpiredAmount;
    }

    public void setSoonExpiredAmount(String soonExpiredAmount) {
        SoonExpiredAmount = soonExpiredAmount;
    }

    public String getSoonExpiredOn() {
        return SoonExpiredOn;
    }

    public void setSoonExpiredOn(String soonExpiredOn) {
        SoonExpiredOn = soonExpiredOn;
    }

    /**
     * Unset strings print as null inside the quotes, e.g. Balance='null', while an unset
     * GiftBagNum prints 0.
     */
    @Override
    public String toString() {
        return "GoldCoinInfo{" +
                "GiftBagNum=" + GiftBagNum +
                ", Balance='" + Balance + '\'' +
                ", SoonExpiredAmount='" + SoonExpiredAmount + '\'' +
                ", SoonExpiredOn='" + SoonExpiredOn + '\'' +
                ", HaveNew=" + HaveNew +
                '}';
    }
}
