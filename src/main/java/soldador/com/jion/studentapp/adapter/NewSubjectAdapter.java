/*
 * Grid adapter that shows subject names from GSSubjects2 items and highlights the ones flagged as
 * selected. The selection lives on the items themselves. setSelectedEntity rewrites every item's
 * flag and asks for a redraw, and getView reads that flag to choose the text colour and
 * background. The grade id passed to the constructor is kept for a helper that maps it to a
 * school-level string.
 */
package soldador.com.jion.studentapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soldador.student.R;
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation;

import soldador.com.jion.studentapp.bean.GSSubjects2;

import java.util.List;

public class NewSubjectAdapter extends BaseListAdapter<GSSubjects2> {
    private String gradeId;

    public NewSubjectAdapter(Context context, String gradeId, List<GSSubjects2> list) {
        super(context, list);
        this.gradeId = gradeId;
    }

    /**
     * Marks an item selected only when its getSubject equals the argument's, and passing null
     * clears every flag. Items that share the same subject value are all selected together.
     */
    public void setSelectedEntity(GSSubjects2 subjects) {
        for (GSSubjects2 mSubjects : getData()) {
            mSubjects.setSelected(subjects != null && mSubjects.getSubject().equals(subjects.getSubject()));
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and given a holder only when nothing is recycled. A recycled view
        // already carries its holder in its tag.
        if (convertView == null) {
            if (!(mInflater instanceof LayoutInflater)) {
                convertView = mInflater.inflate(R.layout.item_sub_grad_gv, null);
            } else {
                convertView = XMLParseInstrumentation.inflate((LayoutInflater) mInflater, R.layout.item_sub_grad_gv, null);
            }
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GSSubjects2 mItems = getItem(position);
        holder.tvTitle.setText(mItems.getName());

        // Both branches set the colour and the background, so a recycled row never keeps the look
        // of the item it showed before.
        if (mItems.isSelected()) {
            holder.tvTitle.setTextColor(mContext.getResources().getColor(com.soldador.map.R.color.main_color));
            holder.tvTitle.setBackgroundResource(R.drawable.gv_item_se_bg);
        } else {
            holder.tvTitle.setTextColor(mContext.getResources().getColor(com.zalnotra.R.color.text_color_black));
            holder.tvTitle.setBackgroundResource(R.drawable.gv_item_def_bg);
        }
        return convertView;
    }

    /**
     * A null or empty gradeId yields "初中". Otherwise the id is parsed as an integer and values up
     * to 6 yield "小学": "6" gives "小学" and "7" gives "初中". A non-numeric id makes parseInt throw
     * NumberFormatException.
     */
    private String isPrimarySchool() {
        if (TextUtils.isEmpty(gradeId)) {
            return "初中";
        } else {
            if (
                    Integer.parseInt(gradeId) <= 6) {
                return "小学";
            } else {
                return "初中";
            }
        }
    }

    static class ViewHolder {
        TextView tvTitle;

        ViewHolder(View view) {
            tvTitle = (TextView) view.findViewById(R.id.tv_item_user);
        }
    }
}
