/*
 * List adapter that shows each GSCourse as a row with a name tag, class time, address and radio
 * button. A single chosen row is tracked by index in selectPosition. setSelectPosition only stores
 * that index, and getView checks each row's button against it, so the list must be refreshed after
 * a change. getItem and getItemId both return the position itself, not the course.
 */
package soldador.com.jion.studentapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.soldador.base.utils.ClassNatureUtil;
import com.soldador.student.R;
import com.soldador.ui.widget.TagTextView;
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation;

import soldador.com.jion.studentapp.bean.GSCourse;
import soldador.com.jion.util.Utils;

import java.util.List;

public class ReplaceListAdapter extends BaseAdapter {

    Context context;
    List<GSCourse> classList;
    LayoutInflater mInflater;
    /**
     * The value -1 leaves every radio button unchecked, because no row has a negative position.
     */
    int selectPosition = -1;

    public ReplaceListAdapter(Context context, List<GSCourse> classList) {
        this.context = context;
        this.classList = classList;
        // The inflater is taken from the context's system service once and reused for every new
        // row.
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setSelectPosition(int position) {
        this.selectPosition = position;
    }

    @Override
    public int getCount() {
        return classList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The row and its holder are built only when nothing is recycled. The holder's views are
        // looked up with ids from both com.soldador.study.R and the app's R, so the row layout has
        // to provide all four ids.
        if (convertView == null) {

            if (!(mInflater instanceof LayoutInflater)) {
                convertView = mInflater.inflate(R.layout.item_replace_list, parent, false);
            } else {
                convertView = XMLParseInstrumentation.inflate((LayoutInflater) mInflater, R.layout.item_replace_list, parent, false);
            }
            holder = new ViewHolder();
            holder.nameTv = (TagTextView) convertView.findViewById(com.soldador.study.R.id.name_tv);
            holder.classTimeTv = (TextView) convertView.findViewById(com.soldador.study.R.id.class_time_tv);
            holder.classAddressTv = (TextView) convertView.findViewById(com.soldador.study.R.id.class_address_tv);
            holder.select = (RadioButton) convertView.findViewById(R.id.id_select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Utils.setClassTag builds the tag text from the semester, the teaching way and the name.
        // The area name is passed through ClassNatureUtil.changeAddress before it is displayed.
        Utils.setClassTag(holder.nameTv, classList.get(position).getSemester(), classList.get(position).getWayOfTeaching(), classList.get(position).getName());
        holder.classTimeTv.setText(classList.get(position).getClassTime());
        holder.classAddressTv.setText(ClassNatureUtil.changeAddress(classList.get(position).getAreaName()));
        // The check state is set on every bind, so a recycled row's button is cleared. With
        // selectPosition 2, only the third row is checked.
        holder.select.setChecked(selectPosition == position ? true : false);
        return convertView;
    }

    public class ViewHolder {
        TagTextView nameTv;
        TextView classTimeTv;
        TextView classAddressTv;
        RadioButton select;
    }
}
