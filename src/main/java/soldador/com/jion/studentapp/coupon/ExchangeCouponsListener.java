/*
 * Callback that receives the looked-up coupon, which of the two card modes was chosen, and the
 * code as the user typed it.
 */
package soldador.com.jion.studentapp.coupon;

import soldador.com.jion.studentapp.bean.GSCoupon;

public interface ExchangeCouponsListener {
    void exchangeCoupons(GSCoupon coupon, boolean isCutCard, String redeemCode);
}
