/*
 * Feeds a list of GSCourse rows to an Android list view, each row showing a tagged name, class
 * time, address, remaining adjustment count and a confirm button. Callers push data with
 * updateData or clearData, which refresh the view. The view calls getView for each row, which
 * reuses a recycled row and its ViewHolder when it can and then fills it from the course. A tap on
 * confirm goes to the listener set with setActionListener.
 */
package soldador.com.jion.studentapp.service.adjustclass;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldador.base.utils.ClassNatureUtil;
import com.soldador.student.R;
import com.soldador.ui.widget.TagTextView;
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation;

import soldador.com.jion.studentapp.bean.GSCourse;
import soldador.com.jion.util.Utils;

import java.util.ArrayList;

public class AdjustClassAbleListAdapter extends BaseAdapter {
    protected Context context;
    protected AdjustClassAbleListClickListener mListener;
    protected ArrayList<GSCourse> items = new ArrayList<>();

    public AdjustClassAbleListAdapter(Context context) {
        this.context = context;
    }


    public void setActionListener(AdjustClassAbleListClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list show
     * only after another updateData call.
     */
    public void updateData(ArrayList<GSCourse> data) {
        items.clear();
        items.addAll(data);
        this.notifyDataSetChanged();
    }

    public void clearData() {
        items.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        // A position at or past the end yields Integer 0 instead of a course, so callers must
        // check the type before casting.
        return this.items.size() > position ? this.items.get(position) : Integer.valueOf(0);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createView(position, convertView);
    }

    public View createView(int position, View convertView) {
        ViewHolder viewHolder;
        // A null convertView means no row is free for reuse, so a new row is inflated and its
        // holder stored as the tag; a recycled row already carries its holder.
        if (convertView == null) {
            convertView = XMLParseInstrumentation.inflate(context, R.layout.item_adjust_class_able_list, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // For a position past the end nothing is written, so a recycled row keeps whatever it
        // showed last.
        if (items != null && items.size() > position) {
            GSCourse course = items.get(position);

            //对课程名称做特殊处理
            Utils.setClassTag(viewHolder.tcNameTv, course.getSemester(), course.getWayOfTeaching(), course.getName());

            if (TextUtils.isEmpty(course.getClassTime())) {
                viewHolder.tcClassTimeTv.setVisibility(View.GONE);
            } else {
                viewHolder.tcClassTimeTv.setVisibility(View.VISIBLE);
                viewHolder.tcClassTimeTv.setText(course.getClassTime());
            }
            if (TextUtils.isEmpty(course.getAreaName())) {
                viewHolder.tcClassAddressTv.setVisibility(View.GONE);
            } else {
                // The address shows only when the area name is non-empty and the teaching way is
                // "0" or "1"; any other way hides it.
                if (isFaceCourse(course.getWayOfTeaching())) {
                    viewHolder.tcClassAddressTv.setVisibility(View.VISIBLE);
                    viewHolder.tcClassAddressTv.setText(ClassNatureUtil.changeAddress(course.getAreaName()));
                } else {
                    viewHolder.tcClassAddressTv.setVisibility(View.GONE);
                }
            }

            viewHolder.tcNumTv.setText("剩余调课次数：" + course.getAdjustTimesBalance());
            // The listener is set again on every bind so a recycled row reports the course now at
            // its position; mListener is read at tap time, so a listener set later still applies.
            viewHolder.confirmBtn.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onAdjustClass(course);
                }
            });
        }
        return convertView;
    }

    /**
     * True only for "0" or "1"; a null teaching way throws NullPointerException here.
     */
    private boolean isFaceCourse(String wayOfTeaching) {
        if (wayOfTeaching.equals("0") || wayOfTeaching.equals("1")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Holds the views of one row so a recycled row skips the id lookups; ButterKnife fills the
     * fields in the constructor.
     */
    static class ViewHolder {
        @BindView(R.id.tc_name_tv)
        TagTextView tcNameTv;
        @BindView(R.id.tc_class_time_tv)
        TextView tcClassTimeTv;
        @BindView(R.id.tc_remainLectures)
        TextView tcRemainLectures;
        @BindView(R.id.tc_class_address_tv)
        TextView tcClassAddressTv;
        @BindView(R.id.tc_num_tv)
        TextView tcNumTv;
        @BindView(R.id.confirm_btn)
        TextView confirmBtn;

        ViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }
}
