/*
 * Lists wallet transactions, and each row shows a description, a shortened timestamp and a signed
 * amount. updateData replaces the rows only when it gets a non-empty list, clearData empties them,
 * and both notify the list to redraw. getView hands off to creatView, which reuses the ViewHolder
 * kept in a recycled view's tag or inflates a new row.
 */
package soldador.com.jion.studentapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldador.base.utils.AmountUtils;
import com.soldador.student.R;
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation;

import soldador.com.jion.studentapp.bean.WalletInfo;

import java.util.ArrayList;

/**
 * Describe：钱包
 */

public class WalletAdapter extends BaseAdapter {

    protected Context context;
    protected ArrayList<WalletInfo> items = new ArrayList<>();

    public WalletAdapter(Context context) {
        this.context = context;
    }

    public void updateData(ArrayList<WalletInfo> u_list) {
        // A null or empty list leaves the current rows as they are, so emptying the list needs
        // clearData.
        if (u_list != null && !u_list.isEmpty()) {
            this.items.clear();
            this.items.addAll(u_list);
            notifyDataSetChanged();
        }
    }

    public void clearData() {
        this.items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        // Positions past the end return the Integer 0 instead of a WalletInfo.
        return items.size() > position ? items.get(position) : 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        return creatView(position, convertView, parent);
    }

    public View creatView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = XMLParseInstrumentation.inflate(context, R.layout.item_wallet_detail, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // For a position past the end, the recycled view comes back unchanged.
        if (items != null && items.size() > position) {
            WalletInfo item = items.get(position);
            holder.descTv.setText(item.getDesc());
            String str_time = item.getCreatedOn();
            // Needs at least 20 characters. It keeps characters 0–9 and 11–15 joined by a space,
            // so "yyyy-MM-ddTHH:mm:ss…" shows "yyyy-MM-dd HH:mm". Shorter strings clear the
            // time text.
            if (str_time != null && str_time.length() > 19) {
                holder.timeTv.setText(str_time.substring(0, 10) + " " + str_time.substring(11, 16));
            } else {
                holder.timeTv.setText("");
            }
            float f = item.getAmount();
            // Zero and positive amounts get an explicit "+" in front of the converted text.
            // Negative amounts are passed to convert as they are, with no prefix added.
            if (f >= 0) {
                holder.plusTv.setText("+" + AmountUtils.Companion.convert(f));
            } else {
                holder.plusTv.setText(AmountUtils.Companion.convert(f));
            }

        }
        return convertView;
    }

    /**
     * ButterKnife.bind fills the fields through WalletAdapter$ViewHolder_ViewBinding, using the
     * ids in the annotations.
     */
    class ViewHolder {
        @BindView(R.id.desc_tv)
        TextView descTv;
        @BindView(R.id.time_tv)
        TextView timeTv;
        @BindView(R.id.plus_tv)
        TextView plusTv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
