/*
 * Fills each row of a gold-coin history list from a GoldCoinItem, writing its operation name, a
 * signed rounded coin count and its date into the row's three text views.
 */
package soldador.com.jion.studentapp.mine.axxgold;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soldador.student.R;

import soldador.com.jion.studentapp.bean.GoldCoinItem;

import java.util.List;

public class GoldCoinInfoAdapter extends BaseQuickAdapter<GoldCoinItem, BaseViewHolder> {
    public GoldCoinInfoAdapter(int layoutResId, List data, Context context) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, GoldCoinItem coinItem) {
        baseViewHolder.setText(R.id.desc_tv, coinItem.getOperationName());
        // Non-negative counts get an explicit plus sign: 5 shows "+5" and 0 shows "+0", while -3
        // keeps its own minus sign and shows "-3".
        if (coinItem.getGoldCount() >= 0) {

            baseViewHolder.setText(R.id.plus_tv, "+" + Math.round(coinItem.getGoldCount()));
        } else
            baseViewHolder.setText(R.id.plus_tv, "" + Math.round(coinItem.getGoldCount()));
        baseViewHolder.setText(R.id.time_tv, coinItem.getOperationDate());
    }
}
