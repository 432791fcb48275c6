/*
 * Holds the place-order response: order code, payable amount, seconds left to pay, a payment
 * address, and a nested contract status. Getters and setters pass values straight through, with no
 * checks. The amount is kept as a string, not a number.
 */
package soldador.com.jion.studentapp.bean;

import java.io.Serializable;

/**
 * 下单结果 (api/v5/weborder/placeorder)
 */
public class GSShoppingOrder implements Serializable {

    private String OrderCode;	/*	订单编号 */
    private String AmountPayable;	/*	应付金额 */
    /**
     * As a plain int, this stays 0 when the response lacks it, so a zero value cannot tell no time
     * left from no value.
     */
    private int ExpiredAfterSeconds;	/*	支付剩余时长 */
    private String XwpxUrl;	/*	校外培训监管平台支付地址 */
    /**
     * The field has the same name as the nested class; Java keeps type names and variable names
     * apart, so ContractStatus as a type still means the class. It starts null.
     */
    private ContractStatus ContractStatus;	/*	合同状态 */

    public String getOrderCode() {
        return OrderCode;
    }

    public void setOrderCode(String orderCode) {
        OrderCode = orderCode;
    }

    public String getAmountPayable() {
        return AmountPayable;
    }

    public void setAmountPayable(String amountPayable) {
        AmountPayable = amountPayable;
    }

    public int getExpiredAfterSeconds() {
        return ExpiredAfterSeconds;
    }

    public void setExpiredAfterSeconds(int expiredAfterSeconds) {
        ExpiredAfterSeconds = expiredAfterSeconds;
    }

    public String getXwpxUrl() {
        return XwpxUrl;
    }

    public void setXwpxUrl(String xwpxUrl) {
        XwpxUrl = xwpxUrl;
    }

    public ContractStatus getContractStatus() {
        return ContractStatus;
    }

    public void setContractStatus(ContractStatus contractStatus) {
        ContractStatus = contractStatus;
    }

    /**
     * 合同状态: whether the order needs a signed contract, and how the contract is made (0 = after a confirm dialog).
     */
    public static class ContractStatus implements Serializable {
        /**
         * A missing value defaults to false, which reads as no contract needed.
         */
        private boolean IsNeedSignContract;
        /**
         * Defaults to 0 when the response lacks it, which is the same value the class note gives
         * for the confirm-dialog path.
         */
        private int ContractGenerateType;
        private int Status;	/*	签署状态 (2 = 已签署) */

        public boolean isNeedSignContract() {
            return IsNeedSignContract;
        }

        public void setNeedSignContract(boolean needSignContract) {
            IsNeedSignContract = needSignContract;
        }

        public int getContractGenerateType() {
            return ContractGenerateType;
        }

        public void setContractGenerateType(int contractGenerateType) {
            ContractGenerateType = contractGenerateType;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int status) {
            Status = status;
        }
    }
}
