/*
 * Lists GSSchool names in a popup and highlights one checked position in the main colour. Rows are
 * drawn from the items list. updateData replaces that list, and clearData empties it.
 * setCheckedPosition only records the index, so the caller must trigger a refresh for the
 * highlight to move.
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

import soldador.com.jion.studentapp.bean.GSSchool;

import java.util.ArrayList;
import java.util.List;

public class FirstPositionAdapter extends BaseAdapter {

    protected List<GSSchool> items = new ArrayList<>();

    protected Context context;
    /**
     * -1 matches no row, because positions start at 0, so nothing is highlighted until a position
     * is set.
     */
    private int checkedPosition=-1;

    public FirstPositionAdapter(Context context) {
        this.context = context;
    }

    public void updateData(List<GSSchool> list) {
        // A null or empty list is ignored and the old rows stay on screen. Use clearData to empty
        // the list.
        if(list==null||list.isEmpty()){
            return;
        }
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * This does not call notifyDataSetChanged, so rows already shown keep their old colour until
     * the next refresh.
     */
    public void setCheckedPosition(int position){
        this.checkedPosition=position;
    }

    public void clearData(){
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // An out-of-range position returns a boxed Integer 0, not a GSSchool. Callers that cast
        // the result must stay within getCount.
        if(items.size()>position){
            return items.get(position);
        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return creatView(position,convertView,parent);
    }

    public View creatView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = XMLParseInstrumentation.inflate(context, R.layout.item_pop_list,null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // For a position past the end of items, the view is returned unbound, with whatever text
        // it had before.
        if(items!=null&&items.size()>position){
            GSSchool gsSchool = items.get(position);
            viewHolder.nameTv.setText(gsSchool.getName());
            if(position==checkedPosition){
                viewHolder.nameTv.setTextColor(context.getResources().getColor(R.color.main_color));
            }else {
                viewHolder.nameTv.setTextColor(context.getResources().getColor(R.color.beike_item_text_color));
            }
        }
        return convertView;
    }

    static class ViewHolder {

        @BindView(R.id.tv_item_user)
        TextView nameTv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
