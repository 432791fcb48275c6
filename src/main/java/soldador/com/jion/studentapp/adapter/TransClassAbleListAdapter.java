/*
 * Lists courses that can be transferred to another class, each with name tag, class time, address
 * for face-to-face teaching, remaining lessons, teachers and remaining transfer count. Tapping a
 * row's confirm button hands the course's card code and tips to the listener set through
 * setActionListener. updateData replaces the whole list and clearData empties it, and both redraw.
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
import com.soldador.ui.widget.TagTextView;
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation;

import soldador.com.jion.inter.TransClassAbleListClickListener;
import soldador.com.jion.studentapp.bean.GSCourse;
import soldador.com.jion.util.Utils;

import java.util.ArrayList;

public class TransClassAbleListAdapter extends BaseAdapter {

    protected Context context;
    /**
     * Optional; a confirm tap does nothing while it is null.
     */
    protected TransClassAbleListClickListener mListener;
    protected ArrayList<GSCourse> items = new ArrayList<>();
    public TransClassAbleListAdapter(Context context) {
        super();
        this.context = context;
    }

    public void setActionListener(TransClassAbleListClickListener listener) {
        mListener = listener;
    }

    public void updateData(ArrayList<GSCourse> cList) {
        // The list is replaced even when cList is empty, which clears the screen, but cList itself
        // must not be null for addAll.
        items.clear();
        items.addAll(cList);
        this.notifyDataSetChanged();
    }

    public void clearData() {
        items.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Out of range it returns the Integer 0 instead of a GSCourse, so callers that cast must
        // check the type.
        return items.size() > position ? items.get(position) : 0;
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
        ViewHolder holder;

        if (convertView == null) {
            convertView = XMLParseInstrumentation.inflate(context, R.layout.item_trans_class_able_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (items != null && items.size() > position) {
            final GSCourse course = items.get(position);
            Utils.setClassTag(holder.tcNameTv,course.getSemester(),course.getWayOfTeaching(),course.getName());
            // An empty or null class time hides the row, so a recycled view does not show an old
            // value.
            if (TextUtils.isEmpty(course.getClassTime())) {
                holder.tcClassTimeTv.setVisibility(View.GONE);
            } else {
                holder.tcClassTimeTv.setVisibility(View.VISIBLE);
                holder.tcClassTimeTv.setText(course.getClassTime());
            }
            // Only ways of teaching "0" and "1" count as face-to-face and show the area address.
            if (isFaceCourse(course.getWayOfTeaching())) {
                holder.tcClassAddressTv.setVisibility(View.VISIBLE);
                holder.tcClassAddressTv.setText(ClassNatureUtil.changeAddress(course.getAreaName()));
            } else {
                holder.tcClassAddressTv.setVisibility(View.GONE);
            }
            holder.tv_remainNum.setText("剩余课节数：" + calculateRemainNum(course) + "讲");
            if (course.getTeachers() == null || course.getTeachers().size() == 0) {
                holder.tcClassTeacherTv.setVisibility(View.GONE);
            } else {
                holder.tcClassTeacherTv.setVisibility(View.VISIBLE);
                String tStr = "";
                for (int i = 0; i < course.getTeachers().size(); i++) {
                    tStr += course.getTeachers().get(i).getName() + "   ";
                }
                // Precision courses label the teachers with the class_teacher string, and other
                // courses use the fixed teacher label.
                if (ClassNatureUtil.isPrecision(course.getName())) {
                    holder.tcClassTeacherTv.setText(context.getString(R.string.class_teacher) + "：" + tStr);
                } else {
                    holder.tcClassTeacherTv.setText("授课老师：" + tStr);
                }
            }
            holder.tcNumTv.setText("剩余转班次数：" + course.getTransferTimesBalance());
            holder.confirmBtn.setOnClickListener(view -> {
                if (mListener != null) {
                    // The lambda captures this course, so the tap reports the course the row was
                    // bound to.
                    mListener.onTransClass(course.getCardCode(), course.getTips());
                }
            });
        }


        return convertView;
    }

    /**
     * Remaining lessons are the total minus those already begun, so lessonNum "20" and
     * hasBeginLesson "5" give "15". A null or non-numeric count makes parseInt throw, and the
     * result stays "0". The result is not clamped, so "3" and "5" give "-2".
     */
    private String calculateRemainNum(GSCourse course) {
        String remainNum = "0";
        try {
            int remain = Integer.parseInt(course.getLessonNum()) - Integer.parseInt(course.getHasBeginLesson());
            remainNum = remain + "";
        } catch (Exception ignored) {
            // unparsable lesson counts fall back to "0"
        }
        return remainNum;
    }

    private boolean isFaceCourse(String w) {
        // Calls equals on w, so the way of teaching must not be null.
        return w.equals("0") || w.equals("1");
    }

    /**
     * tv_remainNum is looked up through com.velnevio.a91edu.R, so the layout must contain that id.
     */
    static class ViewHolder {
        @BindView(R.id.tc_name_tv)
        TagTextView tcNameTv;
        @BindView(R.id.tc_class_time_tv)
        TextView tcClassTimeTv;
        @BindView(R.id.tc_class_address_tv)
        TextView tcClassAddressTv;
        @BindView(R.id.tc_class_teacher_tv)
        TextView tcClassTeacherTv;
        @BindView(com.velnevio.a91edu.R.id.tv_remainNum)
        TextView tv_remainNum;
        @BindView(R.id.tc_num_tv)
        TextView tcNumTv;
        @BindView(R.id.confirm_btn)
        TextView confirmBtn;

        /**
         * ButterKnife.bind fills the fields through the generated binding class, whose lookups
         * fail when an id is missing.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }


}
