/*
 * List adapter for school names in which one row, chosen by position, is drawn highlighted.
 * Callers load rows with updateData and set the highlight with setCheckedPosition. Each getView
 * compares its position with checkedPosition to pick the bold main-colour style or the plain black
 * one.
 */
package soldador.com.jion.studentapp.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldador.student.R;
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation;

import soldador.com.jion.studentapp.bean.GSSchools;

import java.util.ArrayList;
import java.util.List;

public class ChooseSchoolAdapter extends BaseAdapter {
    protected List<GSSchools> items = new ArrayList<>();
    protected Context context;
    /**
     * -1 highlights no row, and any value outside the list also leaves every row plain.
     */
    private int checkedPosition=-1;

    public ChooseSchoolAdapter(Context context) {
        this.context = context;
    }

    public void updateData(List<GSSchools> items) {
        // A null or empty list is ignored, and the old rows stay shown.
        if (null == items || items.isEmpty()) {
            return;
        }
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }
    public void setCheckedPosition(int position){
        // Nothing is refreshed here, so callers must call notifyDataSetChanged for the new
        // highlight to appear.
        checkedPosition=position;
    }

    public int getCheckedPosition() {
        return checkedPosition;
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
    public Object getItem(int position) {
        return items.size() > position ? items.get(position) : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return creatView(position, convertView, parent);
    }

    public View creatView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view = convertView;
        if (view == null) {
            // 根据布局文件生成转换视图对象
            view = XMLParseInstrumentation.inflate(context, R.layout.item_mine_school, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final GSSchools data;
        if (null != items && items.size() > position) {
            data=items.get(position);
            // 对ViewHolder中的控件进行赋值
            holder.nameTv.setText(data.getName());
            // Each branch sets both colour and typeface, because a recycled row may still carry
            // the other style. For example, with checkedPosition 2, row 2 is bold in main_color
            // and rows 0, 1 and 3 are reset to normal black.
            if (position==checkedPosition){
                holder.nameTv.setTextColor(context.getResources().getColor(R.color.main_color));
                holder.nameTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }else{
                holder.nameTv.setTextColor(context.getResources().getColor(R.color.text_color_black));
                holder.nameTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }

        return view;
    }

    static class ViewHolder {
        @BindView(R.id.name_tv)
        TextView nameTv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
