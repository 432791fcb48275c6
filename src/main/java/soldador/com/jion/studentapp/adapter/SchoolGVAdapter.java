/*
 * Grid adapter that lists school names from GSAreas2 items held in its own list. updateData
 * replaces that list and refreshes only when it is given a non-empty list. getView delegates to
 * creatView, which reuses a recycled row through its tagged ViewHolder, and that holder's text
 * view is bound by Butter Knife.
 */
package soldador.com.jion.studentapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldador.student.R;
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation;

import soldador.com.jion.studentapp.bean.GSAreas2;

import java.util.ArrayList;
import java.util.List;

public class SchoolGVAdapter extends BaseAdapter {

    /**
     * Holds the adapter's own entries. updateData copies items into this list rather than keeping
     * the caller's list.
     */
    protected List<GSAreas2> items = new ArrayList<>();

    protected Context context;


    public SchoolGVAdapter(Context context) {
        this.context = context;
    }

    public void updateData(List<GSAreas2> mData) {
        // A null or empty list is ignored, so the grid keeps its old entries and cannot be emptied
        // through this method.
        if (mData != null && !mData.isEmpty()) {
            items.clear();
            items.addAll(mData);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // A position past the end returns the Integer 0 instead of an item, rather than throwing.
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
        if (convertView == null) {

            convertView = XMLParseInstrumentation.inflate(context, R.layout.item_choose_school_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // When the position is past the end of the list, the text is not set, so a recycled row
        // would keep its previous name.
        if (items != null && items.size() > position) {
            GSAreas2 areas = items.get(position);
            holder.schoolTv.setText(areas.getName());
        }

        return convertView;
    }


    static class ViewHolder {
        @BindView(R.id.school_tv)
        TextView schoolTv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}
