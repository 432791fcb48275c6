/*
 * Splits one list of coupons into a "usable" tab and an "unusable" tab, each shown as an
 * OrderCouponFragment. The split happens once in the constructor; getItem only hands the prepared
 * lists to new fragments, with "0" for the usable tab and "1" for the other.
 */
package soldador.com.jion.studentapp.coupon;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import soldador.com.jion.studentapp.bean.GSCalcPriceCouponOwn;

import java.util.ArrayList;
import java.util.List;

public class OrderCouponParentTabsAdapter extends FragmentPagerAdapter {

    private List<String> titles = new ArrayList<>();

    List<GSCalcPriceCouponOwn> canUseList = new ArrayList<>();
    List<GSCalcPriceCouponOwn> unUseList = new ArrayList<>();
    public OrderCouponParentTabsAdapter(FragmentManager fm, List<GSCalcPriceCouponOwn> list) {
        super(fm);

        // The loop walks a copy, but the bean objects are still shared with the caller's list.
        List<GSCalcPriceCouponOwn> alllList = new ArrayList<>();
        alllList.addAll(list);
        for (int i = 0; i < alllList.size(); i++) {
            GSCalcPriceCouponOwn own = alllList.get(i);
            if (own.isCanUsed()) {
                canUseList.add(own);
                // Each usable coupon's checked flag is set from its isSelected value, which
                // changes the shared bean before any fragment shows it.
                own.setIs_Checked(own.isSelected());
            } else {
                unUseList.add(own);
            }
        }
      // The two titles, "usable" and "unusable", also fix getCount at 2.
      titles.add("可用");
      titles.add("不可用");
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return OrderCouponFragment.createInstance(canUseList, "0");
            case 1:
                return OrderCouponFragment.createInstance(unUseList, "1");
            default:
                break;
        }
        // Positions other than 0 and 1 give null, which the pager never asks for while the count
        // stays at 2.
        return null;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return (Fragment) super.instantiateItem(container, position);
    }

}
