/*
 * Callback for passing the bank name, account and code entered.
 */
package soldador.com.jion.studentapp.mine.refund;

/**
 * 申请退款弹窗接口回调
 */
public interface RefundPopListener {

    void sendBankInfo(String bankName,String bankAccount,String bankCode);
}
