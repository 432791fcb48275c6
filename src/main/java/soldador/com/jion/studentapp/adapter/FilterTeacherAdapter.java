/*
 * Shows TeacherEntity names in a popup list and highlights the selected ones. Selection is matched
 * by code. setSelectedEntity marks the rows, and setSection scrolls a given ListView to a matching
 * row. Both refresh the adapter afterwards. Row views are reused through a ViewHolder held as the
 * view's tag.
 */
package soldador.com.jion.studentapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.soldador.student.R;
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation;

import soldador.com.jion.studentapp.bean.TeacherEntity;

import java.util.List;

public class FilterTeacherAdapter extends BaseListAdapter<TeacherEntity> {

    public FilterTeacherAdapter(Context context) {
        super(context);
    }

    public FilterTeacherAdapter(Context context, List<TeacherEntity> data) {
        super(context, data);
    }

    /**
     * Every entry whose code equals the given entity's code is selected and all others are
     * cleared. A null argument clears every selection.
     */
    public void setSelectedEntity(TeacherEntity filterEntity) {
        for (TeacherEntity entity : getData()) {
            entity.setSelected(filterEntity != null && entity.getCode().equals(filterEntity.getCode()));
        }
        notifyDataSetChanged();
    }

    /**
     * Scrolls to the last row whose code matches mBean. For codes [A, B, A] and mBean A, p ends as
     * 2. With no match or a null mBean, p stays 0 and the list scrolls to the top. This changes no
     * selected flags.
     */
    public void setSection(TeacherEntity mBean, ListView groupListView){
        int p=0;
        for (int i = 0; i <getData() .size(); i++) {
            if(mBean!=null&&getData() .get(i).getCode().equals(mBean.getCode())){
                p=i;
            }
        }
        groupListView.setSelection(p);
        notifyDataSetChanged();
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = XMLParseInstrumentation.inflate(mInflater, R.layout.item_pop_list,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TeacherEntity entity = getItem(position);
        holder.tvTitle.setText(entity.getName());
        // Both colour branches are needed because recycled rows keep the colour of their previous
        // item.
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
