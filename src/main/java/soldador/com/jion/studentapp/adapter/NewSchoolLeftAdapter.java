/*
 * Shows the left column of regions (GSRegionalism2) in a school picker. A selected row is drawn in
 * black on white, and the others in mid grey on a transparent background. setSelectedEntity sets
 * the selected flags by region name and refreshes. A null choice falls back to the "不限地点" entry.
 */
package soldador.com.jion.studentapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soldador.student.R;
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation;

import soldador.com.jion.studentapp.bean.GSRegionalism2;

import java.util.List;

public class NewSchoolLeftAdapter extends BaseListAdapter<GSRegionalism2> {

    public NewSchoolLeftAdapter(Context context) {
        super(context);
    }

    public NewSchoolLeftAdapter(Context context, List<GSRegionalism2> data) {
        super(context, data);
    }

    /**
     * With a non-null argument, every entry whose region name equals the argument's is selected,
     * and any others are cleared.
     */
    public void setSelectedEntity(GSRegionalism2 filterEntity) {
        if(filterEntity!=null){
            for (GSRegionalism2 entity : getData()) {
                entity.setSelected(filterEntity != null && entity.getRegionalism().equals(filterEntity.getRegionalism()));
            }
        }else{
            // With no choice made, only entries named "不限地点" are selected, and every other flag is
            // cleared.
            for (GSRegionalism2 entity : getData()) {
                if(entity.getRegionalism().equals("不限地点")){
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
            convertView = XMLParseInstrumentation.inflate(mInflater, R.layout.item_school_left_new,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GSRegionalism2 entity = getItem(position);
        holder.tvTitle.setText(entity.getRegionalism());
        // Text colour and background are both set in each branch, so recycled rows lose the
        // styling of their earlier item.
        if(entity.isSelected()){
            holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.text_color_black));
            holder.tvTitle.setBackgroundResource(R.color.white);
        }else {

            holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.text_color_mid));
            holder.tvTitle.setBackgroundResource(R.color.transparent);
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
