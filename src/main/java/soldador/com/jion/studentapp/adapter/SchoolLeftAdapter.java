/*
 * List adapter that shows GSRegionalism2 region names, drawing the selected ones larger and in the
 * main colour. The selection is stored on the items. setSelectedEntity rewrites every item's flag
 * and then redraws, and getView turns that flag into the text colour and size.
 */
package soldador.com.jion.studentapp.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soldador.student.R;
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation;

import soldador.com.jion.studentapp.bean.GSRegionalism2;

import java.util.List;

public class SchoolLeftAdapter extends BaseListAdapter<GSRegionalism2> {

    public SchoolLeftAdapter(Context context) {
        super(context);
    }

    public SchoolLeftAdapter(Context context, List<GSRegionalism2> list) {
        super(context, list);
    }

    /**
     * A non-null entity selects every item whose region equals its region and deselects the rest.
     * Null selects only an item whose region is "不限地点", and with no such item nothing is selected.
     */
    public void setSelectedEntity(GSRegionalism2 entity) {
        if (entity != null) {
            for (GSRegionalism2 mEntity : getData()) {
                mEntity.setSelected(entity != null && mEntity.getRegionalism().equals(entity.getRegionalism()));
            }
        } else {
            for (GSRegionalism2 mEntity : getData()) {
                mEntity.setSelected(mEntity.getRegionalism().equals("不限地点"));
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            if (!(mInflater instanceof LayoutInflater)) {
                convertView = mInflater.inflate(R.layout.item_pop_list2, null);
            } else {
                convertView = XMLParseInstrumentation.inflate((LayoutInflater) mInflater, R.layout.item_pop_list2, null);
            }
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GSRegionalism2 mItems = getItem(position);
        holder.tvTitle.setText(mItems.getRegionalism());
        // Selected rows use the main colour at 20sp and other rows use grey at 16sp. Both values
        // are set on every bind, so recycled rows do not keep the other style.
        if (mItems.isSelected()) {
            holder.tvTitle.setTextColor(mContext.getResources().getColor(com.soldador.map.R.color.main_color));
            holder.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        } else {
            holder.tvTitle.setTextColor(mContext.getResources().getColor(com.soldador.ui.R.color.text_color_grey));
            holder.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }
        return convertView;
    }

    static class ViewHolder {
        TextView tvTitle;

        ViewHolder(View view) {
            tvTitle = (TextView) view.findViewById(R.id.tv_item_user);
        }
    }
}
