/*
 * Shows the right column of areas (GSAreas2) for multi-selection. A selected row is drawn in the
 * main colour with the selected background, and others in mid grey with the unselected background.
 * setSelectedEntity takes the whole list of chosen areas, matches it by name and refreshes.
 */
package soldador.com.jion.studentapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soldador.student.R;
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation;

import soldador.com.jion.studentapp.bean.GSAreas2;

import java.util.List;

public class NewSchoolRightAdapter extends BaseListAdapter<GSAreas2> {

    public NewSchoolRightAdapter(Context context) {
        super(context);
    }

    public NewSchoolRightAdapter(Context context, List<GSAreas2> data) {
        super(context, data);
    }

    /**
     * A null or empty list selects only the "不限地点" entry. Otherwise, an entry is selected when its
     * name matches any non-null element, and "不限地点" stays cleared. For a list of [A, 不限地点], only A
     * ends up selected.
     */
    public void setSelectedEntity( List<GSAreas2> list) {
        if(list!=null){
            if(list.size()==0){
                for (GSAreas2 entity : getData()) {
                    if(entity.getName().equals("不限地点")) {
                        entity.setSelected(true);
                    }else {
                        entity.setSelected(false);
                    }
                }
            }else{
                for (GSAreas2 entity : getData()) {
                    // Each entry is cleared first, so entries missing from the list end up
                    // unselected. A match against any element then sets the flag.
                    entity.setSelected(false);
                    for (int i = 0; i < list.size(); i++) {
                        if(list.get(i)!=null&&entity.getName().equals(list.get(i).getName())){
                            entity.setSelected(true);
                        }
                        // This runs on every pass of the inner loop, so the "不限地点" entry ends up
                        // cleared even when it is in the list.
                        if(entity.getName().equals("不限地点")) {
                            entity.setSelected(false);
                        }
                    }
                }
            }
        }else{
            for (GSAreas2 entity : getData()) {
                if(entity.getName().equals("不限地点")) {
                    entity.setSelected(true);
                }else {
                    entity.setSelected(false);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = XMLParseInstrumentation.inflate(mInflater, R.layout.item_school_right_new,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GSAreas2 entity = getItem(position);
        holder.tvTitle.setText(entity.getName());
        // Both branches set colour and background, so a recycled row shows only its current item's
        // state.
        if(entity.isSelected()){
            holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.main_color));
            holder.tvTitle.setBackgroundResource(R.drawable.school_item_right_bg_se);
        }else {
            holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.text_color_mid));
            holder.tvTitle.setBackgroundResource(R.drawable.school_item_right_bg_un);
        }
        return convertView;
    }


    static class ViewHolder {
        TextView tvTitle;


        ViewHolder(View itemView) {
            tvTitle = (TextView) itemView.findViewById(R.id.name_tv);
        }
    }
}
