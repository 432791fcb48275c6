/*
 * Single callback reporting a GSCoupon together with an isUsed flag.
 */
package soldador.com.jion.inter;

import soldador.com.jion.studentapp.bean.GSCoupon;

public interface CouponListClickListener {
   void onUsedBtn(GSCoupon coupon ,boolean isUsed );

}
