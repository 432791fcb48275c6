/*
 * List adapter that shows exchange records, one WalletInfo per row, with the redeem code, a
 * description and a trimmed creation time. updateData replaces the whole list and ignores null or
 * empty input, while clearData empties it; both refresh the list. Rows are recycled through a
 * ViewHolder stored in each view's tag, and the holder's fields are filled by ButterKnife.
 */
package soldador.com.jion.studentapp.coupon;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldador.student.R;
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation;

import soldador.com.jion.studentapp.bean.WalletInfo;

import java.util.ArrayList;

public class ExchangeDetailAdapter extends BaseAdapter {

    protected ArrayList<WalletInfo> items = new ArrayList<>();
    protected Context context;

    public ExchangeDetailAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null or empty list leaves the current rows in place; clearData is the only way to empty
     * the adapter.
     */
    public void updateData(ArrayList<WalletInfo> infos) {
        if(infos == null || infos.isEmpty()) {
            return;
        }

        items.clear();
        items.addAll(infos);
        notifyDataSetChanged();
    }

    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions return a boxed Integer 0, not a WalletInfo, so callers must check
        // the type before casting.
        return items.size() > position ? items.get(position) : 0;
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change when the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return creatView(position, convertView, parent);
    }

    public View creatView(int position, View convertView, ViewGroup arg2) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = XMLParseInstrumentation.inflate(context, R.layout.item_exchange_detail, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled view already carries its holder in the tag, so no new lookups happen.
            holder = (ViewHolder) convertView.getTag();
        }

        if (items != null && items.size() > position) {
            WalletInfo walletInfo = items.get(position);
            holder.descTv.setText(walletInfo.getDesc());
            holder.codeTv.setText("兑换码：" + walletInfo.getRedeemCode());

            String createdOn = walletInfo.getCreatedOn();
            // For a timestamp laid out like YYYY-MM-DDTHH:MM:SS, characters 0–9 are the date and
            // 11–15 are hours and minutes, giving "YYYY-MM-DD HH:MM"; the check needs more than 19
            // characters, so strings of exactly 19 characters or fewer show blank.
            if (createdOn != null && createdOn.length() > 19) {
                holder.timeTv.setText(createdOn.substring(0, 10) + " " + createdOn.substring(11, 16));
            } else {
                holder.timeTv.setText("");
            }
        }

        return convertView;
    }

    /**
     * Holds the row's three text views.
     */
    class ViewHolder {
        @BindView(R.id.desc_tv)
        TextView descTv;
        @BindView(R.id.code_tv)
        TextView codeTv;
        @BindView(R.id.time_tv)
        TextView timeTv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
