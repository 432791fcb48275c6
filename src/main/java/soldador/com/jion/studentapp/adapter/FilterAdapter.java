/*
 * Shows FilterEntity names in a popup list and colours selected rows with the main colour.
 * setSelectedEntity sets the selected flags across the whole data set and refreshes the list.
 * getView then reads those flags. Row views are reused through a ViewHolder kept as the view's
 * tag.
 */
package soldador.com.jion.studentapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soldador.student.R;
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation;

import soldador.com.jion.studentapp.bean.FilterEntity;

import java.util.List;

public class FilterAdapter extends BaseListAdapter<FilterEntity> {

    public FilterAdapter(Context context) {
        super(context);
    }

    public FilterAdapter(Context context, List<FilterEntity> data) {
        super(context, data);
    }

    /**
     * Entries are matched by value, so every entry with an equal value becomes selected and all
     * others are cleared. Passing null clears every selection.
     */
    public void setSelectedEntity(FilterEntity filterEntity) {
        for (FilterEntity entity : getData()) {
            entity.setSelected(filterEntity != null && entity.getValue().equals(filterEntity.getValue()));
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The row is inflated only when no recycled view is given. Its holder is stored as the
            // tag so later binds skip the findViewById lookup.
            convertView = XMLParseInstrumentation.inflate(mInflater, R.layout.item_pop_list,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FilterEntity entity = getItem(position);
        holder.tvTitle.setText(entity.getName());
        // Both branches set a colour so that a recycled row never keeps the highlight of the item
        // it showed before.
        if(entity.isSelected()){
            holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.main_color));
        }else {
            holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.mine_box_text_color));
        }
        return convertView;
    }


    static class ViewHolder {
        TextView tvTitle;


        ViewHolder(View itemView) {
            tvTitle = (TextView) itemView.findViewById(R.id.tv_item_user);
        }
    }
}
