/*
 * Fills the rows of a list of GSCourse classes a student can transfer into, reusing recycled row
 * views through a ViewHolder kept as each view's tag. updateData replaces the whole backing list
 * and clearData empties it, and each then calls notifyDataSetChanged so the list redraws. getView
 * hands off to createView, which shows a row's name tags, status, time, teachers, address,
 * remaining lessons and a nested list of sub-items. Tapping a row's transfer button passes that
 * course's code to the listener set through setActionListener, if one is set at the time of the
 * tap.
 */
package soldador.com.jion.studentapp.adapter;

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
import com.soldador.ui.widget.MaxRecyclerView;
import com.soldador.ui.widget.TagTextView;
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation;

import soldador.com.jion.inter.TransClassChooseListClickListener;
import soldador.com.jion.studentapp.bean.GSCourse;
import soldador.com.jion.studentapp.bean.TeacherEntity;
import soldador.com.jion.util.Utils;

import java.util.ArrayList;

public class TransClassChooseListAdapter extends BaseAdapter {

    protected Context context;
    /**
     * updateData copies the caller's elements into this list, so later changes to the caller's
     * list do not reach the rows until the next update.
     */
    protected ArrayList<GSCourse> items = new ArrayList<>();

    protected TransClassChooseListClickListener mListener;

    public TransClassChooseListAdapter(Context context) {
        this.context = context;
    }

    public void setActionListener(TransClassChooseListClickListener p_listener) {
        this.mListener = p_listener;
    }

    /**
     * An empty list clears every row, the same as clearData.
     */
    public void updateData(ArrayList<GSCourse> u_list) {
        this.items.clear();
        this.items.addAll(u_list);
        notifyDataSetChanged();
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
    public long getItemId(int position) {
        // The id is only the position, so it does not follow a course when the list is replaced.
        return position;
    }

    @Override
    public Object getItem(int position) {
        // Positions past the end return the Integer 0 instead of a GSCourse, so a caller must
        // check the type before casting.
        return items.size() > position ? items.get(position) : 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        return createView(position, convertView);
    }

    public View createView(final int position, View convertView) {
        ViewHolder holder ;
        // A row is inflated only when no recycled view is given. The holder is stored as the tag,
        // so a recycled view skips the id lookups.
        if (convertView == null) {
            convertView = XMLParseInstrumentation.inflate(context, R.layout.item_trans_class_choose_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // For a position past the end, the view comes back unchanged and keeps whatever it showed
        // before.
        if (items != null && items.size() > position) {

            final GSCourse item = items.get(position);
            Utils.setClassTag(holder.nameTv, item.getSemester(),item.getWayOfTeaching(),item.getName());
            ClassNatureUtil.setClassStatus(holder.classStatusIv, item.getClassStatus());
            // Visibility is set in both branches because a recycled view may still carry the state
            // of an earlier row.
            if (TextUtils.isEmpty(item.getClassTime())) {
                holder.classTimeTv.setVisibility(View.GONE);
            } else {
                holder.classTimeTv.setVisibility(View.VISIBLE);
                holder.classTimeTv.setText(item.getClassTime());
            }

            if (item.getTeachers() == null || item.getTeachers().size() == 0) {
                holder.tcClassTeacherTv.setVisibility(View.GONE);
            } else {
                // Each teacher name is followed by three spaces, so teachers "A" and "B" give "A
                // B   ".
                String ClassTeacher = "";
                for (int i = 0; i < item.getTeachers().size(); i++) {
                    TeacherEntity nb = item.getTeachers().get(i);
                    ClassTeacher += nb.getName() + "   ";
                }
                holder.tcClassTeacherTv.setVisibility(View.VISIBLE);
                // The label comes from the class_teacher string resource when isPrecision accepts
                // the course name; otherwise a fixed Chinese label is used.
                if (ClassNatureUtil.isPrecision(item.getName())){
                    holder.tcClassTeacherTv.setText(context.getString(R.string.class_teacher) + "：" + ClassTeacher);

                }else {
                    holder.tcClassTeacherTv.setText("授课老师：" + ClassTeacher);
                }
            }

            // The area name is shown only for teaching modes "0" and "1".
            if(isFaceCourse(item.getWayOfTeaching())){
                holder.classAddress.setVisibility(View.VISIBLE);
                holder.classAddress.setText(ClassNatureUtil.changeAddress(item.getAreaName()));
            }else {
                holder.classAddress.setVisibility(View.GONE);
            }
            // Coordinates arrive as strings; one that does not parse counts as 0. The point 0,0
            // counts as no location.
            if (item.getLocation() == null
                    || (parseCoordinate(item.getLocation().getLat()) == 0f
                    && parseCoordinate(item.getLocation().getLng()) == 0f)) {
                holder.classAddress.setClickable(false);
            }

            // For example, lessonNum "12" and hasBeginLesson "5" show a count of 7.
            holder.tv_remainNum.setText("剩余课节数：" + calculateRemainNum(item) + "讲");

            // The nested list and both separators appear together only when the course has
            // sub-items. A new DismantleAdapter is set on every bind.
            if(item.getItems() != null && item.getItems().size() > 0){
                holder.lineSeparate.setVisibility(View.VISIBLE);
                holder.mrvDismantle.setVisibility(View.VISIBLE);
                holder.lineBottomSeparate.setVisibility(View.VISIBLE);
                holder.mrvDismantle.setAdapter(new DismantleAdapter(item.getItems(),item.getSemester()));
            }else {
                holder.lineSeparate.setVisibility(View.GONE);
                holder.mrvDismantle.setVisibility(View.GONE);
                holder.lineBottomSeparate.setVisibility(View.GONE);
            }

            // The lambda captures this row's item, so rebinding a recycled view replaces the
            // listener with the current course's code. mListener is read when the button is
            // clicked, not when the row is bound.
            holder.transBtn.setOnClickListener(view -> {
                    if (mListener != null) {
                        mListener.onChooseClass(item.getCode());
                    }
            });


        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(com.soldador.study.R.id.name_tv)
        TagTextView nameTv;
        @BindView(com.soldador.study.R.id.class_time_tv)
        TextView classTimeTv;
        @BindView(R.id.tc_class_teacher_tv)
        TextView tcClassTeacherTv;
        @BindView(com.velnevio.a91edu.R.id.tv_remainNum)
        TextView tv_remainNum;
        @BindView(R.id.trans_btn)
        TextView transBtn;
        @BindView(R.id.class_status_iv)
        TextView classStatusIv;
        @BindView(R.id.tv_class_address)
        TextView classAddress;
        @BindView(R.id.line_Separate)
        View lineSeparate;
        @BindView(R.id.mrv_dismantle)
        MaxRecyclerView mrvDismantle;
        @BindView(R.id.line_bottom_Separate)
        View lineBottomSeparate;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Returns true only for "0" or "1". value must not be null, because calling equals on null
     * throws.
     */
    private Boolean isFaceCourse(String value){
        if(value.equals("0")||value.equals("1")){
            return true;
        }else {
            return false;
        }
    }

    /**
     * Returns lessonNum minus hasBeginLesson as text. If either value fails to parse, the result
     * stays "0". A negative difference is kept, so "3" and "5" give "-2".
     */
    private String calculateRemainNum(GSCourse item) {
        String m_remainderStr = "0";
        try {
            m_remainderStr = "" + (Integer.parseInt(item.getLessonNum()) - Integer.parseInt(item.getHasBeginLesson()));
        } catch (Exception e) {
        }
        return m_remainderStr;
    }

    /**
     * A coordinate string as a float. An empty, missing or non-numeric one counts as 0, that is,
     * no position.
     */
    private float parseCoordinate(String value) {
        try {
            return Float.parseFloat(value);
        } catch (Exception e) {
            return 0f;
        }
    }
}
