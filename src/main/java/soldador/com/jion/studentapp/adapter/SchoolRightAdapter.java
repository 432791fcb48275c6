/*
 * List adapter that shows GSAreas2 names for a choice that can hold several areas, colouring the
 * selected ones. setSelectedEntity takes the whole chosen list, rewrites every item's flag and
 * then redraws once. getView reads the flag to pick the text colour.
 */
package soldador.com.jion.studentapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soldador.student.R;
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation;

import soldador.com.jion.studentapp.bean.GSAreas2;

import java.util.List;

public class SchoolRightAdapter extends BaseListAdapter<GSAreas2> {

    public SchoolRightAdapter(Context context) {
        super(context);
    }

    public SchoolRightAdapter(Context context, List<GSAreas2> list) {
        super(context, list);
    }

    /**
     * Null or empty input selects only the "不限地点" item. Otherwise an item is selected when its
     * name matches any non-null entry, and the "不限地点" item is left unselected. For example,
     * choosing [B] from [不限地点, A, B] leaves only B selected.
     */
    public void setSelectedEntity(List<GSAreas2> entity) {
        if (entity != null) {
            if (entity.size() == 0) {
                for (GSAreas2 mEntity : getData()) {
                    mEntity.setSelected(mEntity.getName().equals("不限地点"));
                }
            } else {
                for (GSAreas2 mEntity : getData()) {
                    // Every item is reset first, so matches from an earlier call do not stay
                    // selected.
                    mEntity.setSelected(false);
                    for (int i = 0; i < entity.size(); i++) {
                        if (entity.get(i) != null && mEntity.getName().equals(entity.get(i).getName())) {
                            mEntity.setSelected(true);
                        }
                        // This check runs on every pass of the inner loop after the match check,
                        // so a selection of the "不限地点" item is always undone.
                        if (mEntity.getName().equals("不限地点")) {
                            mEntity.setSelected(false);
                        }
                    }
                }
            }
        } else {
            for (GSAreas2 mEntity : getData()) {
                mEntity.setSelected(mEntity.getName().equals("不限地点"));
            }

        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            if (!(mInflater instanceof LayoutInflater)) {
                convertView = mInflater.inflate(R.layout.item_pop_list, null);
            } else {
                convertView = XMLParseInstrumentation.inflate((LayoutInflater) mInflater, R.layout.item_pop_list, null);
            }
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GSAreas2 mItems = getItem(position);
        holder.tvTitle.setText(mItems.getName());
        // Both colours are set explicitly, so a recycled row does not keep the previous item's
        // colour.
        if (mItems.isSelected()) {
            holder.tvTitle.setTextColor(mContext.getResources().getColor(com.soldador.map.R.color.main_color));
        } else {
            holder.tvTitle.setTextColor(mContext.getResources().getColor(com.zalnotra.R.color.text_color_black));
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
