/*
 * Feeds a list of GSCourse rows to an Android list view for picking a class to adjust into.
 * updateData and clearData replace the rows and refresh the view. getView reuses a recycled row
 * and its ViewHolder when it can, then shows name, address, teachers, lesson number, topic and
 * time, and wires the choose button to report the course code to the listener set with
 * setActionListener. Each visibility is set on both branches, except address clickability, because
 * rows are reused.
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
import soldador.com.jion.studentapp.bean.LessonEntity;
import soldador.com.jion.studentapp.bean.TeacherEntity;
import soldador.com.jion.util.Utils;

import java.util.ArrayList;

public class AdjustClassChooseListAdapter extends BaseAdapter {
    protected Context context;
    protected AdjustClassChooseListClickListener mListener;

    protected ArrayList<GSCourse> items = new ArrayList<>();

    public AdjustClassChooseListAdapter(Context context) {
        this.context = context;
    }

    public void setActionListener(AdjustClassChooseListClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Copies the elements, so later changes to the caller's list show only after another call.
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
        // A position at or past the end yields Integer 0 instead of a course.
        return this.items.size() > position ? this.items.get(position) : Integer.valueOf(0);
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
        ViewHolder viewHolder;
        // A new row is inflated only when none is free for reuse; its holder is stored as the tag
        // for later reuse.
        if (convertView == null) {
            convertView = XMLParseInstrumentation.inflate(context, R.layout.item_adjust_class_choose_list, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // For a position past the end nothing is written, so a recycled row keeps its old content.
        if (items != null && items.size() > position) {
            GSCourse course = items.get(position);

            //对课程名称做特殊处理
            Utils.setClassTag(viewHolder.nameTv, course.getSemester(), course.getWayOfTeaching(), course.getName());

            // Unlike the area name check elsewhere, only the teaching way decides here: "0" or "1"
            // shows the address, any other hides it.
            if (isFaceCourse(course.getWayOfTeaching())) {
                viewHolder.classAddressTv.setVisibility(View.VISIBLE);
                viewHolder.classAddressTv.setText(ClassNatureUtil.changeAddress(course.getAreaName()));
            } else {
                viewHolder.classAddressTv.setVisibility(View.GONE);
            }
            // A location whose lat and lng both parse to 0, e.g. "0" and "0.0", counts as no
            // location and makes the address not clickable. A string that does not parse counts as 0.
            if (course.getLocation() == null || (parseCoordinate(course.getLocation().getLat()) == 0 && parseCoordinate(course.getLocation().getLng()) == 0)) {
                viewHolder.classAddressTv.setClickable(false);
            }
            if (course.getTeachers() == null || course.getTeachers().size() == 0) {
                viewHolder.teacherGv.setVisibility(View.GONE);
            } else {
                StringBuilder builder = new StringBuilder();
                // Names are joined with no separator, so teachers "A" and "B" show as "AB".
                for (int i = 0; i < course.getTeachers().size(); i++) {
                    builder.append(((TeacherEntity) course.getTeachers().get(i)).getName());
                }
                // Precision courses take their label from the class_teacher string resource; the
                // rest use a fixed label.
                if (ClassNatureUtil.isPrecision(course.getName())) {
                    viewHolder.teacherGv.setText(context.getString(R.string.class_teacher) + "：" + builder);
                } else {
                    viewHolder.teacherGv.setText("授课老师：" + builder);
                }

                viewHolder.teacherGv.setVisibility(View.VISIBLE);
            }

            LessonEntity lesson = course.getLesson();
            if (lesson != null) {
                if (TextUtils.isEmpty(lesson.getTopic())) {
                    viewHolder.topicTv.setVisibility(View.GONE);
                } else {
                    viewHolder.topicTv.setVisibility(View.VISIBLE);
                    viewHolder.topicTv.setText(lesson.getTopic());
                }
                // Builds the lesson title from its number, so lesson 3 shows "第3讲".
                viewHolder.titleIv.setText("第" + lesson.getLessonNo() + "讲");

                // Visibility depends on the lesson date, but the text shown is the lesson time.
                if (lesson.getDate() == null) {
                    viewHolder.classTimeIv.setVisibility(View.GONE);
                } else {
                    viewHolder.classTimeIv.setVisibility(View.VISIBLE);
                    viewHolder.classTimeIv.setText(lesson.getTime());
                }
            } else {
                // With no lesson, topic and time are hidden and the title emptied so a recycled
                // row shows nothing stale.
                viewHolder.topicTv.setVisibility(View.GONE);
                viewHolder.titleIv.setText("");
                viewHolder.classTimeIv.setVisibility(View.GONE);
            }

            // Only the course code is passed on; mListener is read at tap time, so a listener set
            // later still applies.
            viewHolder.chooseBtn.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onChooseClass(course.getCode());
                }
            });
        }
        return convertView;
    }

    /**
     * Returns a boxed Boolean that the caller unboxes; a null teaching way throws
     * NullPointerException.
     */
    private Boolean isFaceCourse(String wayOfTeaching) {
        if (wayOfTeaching.equals("0") || wayOfTeaching.equals("1")) {
            return true;
        } else {
            return false;
        }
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

    /**
     * Holds the views of one row so a recycled row skips the id lookups; ButterKnife fills the
     * fields in the constructor.
     */
    static class ViewHolder {
        @BindView(com.soldador.study.R.id.name_tv)
        TagTextView nameTv;
        @BindView(com.soldador.study.R.id.class_address_tv)
        TextView classAddressTv;
        @BindView(R.id.tv_instructor)
        TextView teacherGv;
        @BindView(com.soldador.study.R.id.class_time_tv)
        TextView classTimeIv;
        @BindView(R.id.title_tv)
        TextView titleIv;
        @BindView(R.id.class_topic_tv)
        TextView topicTv;
        @BindView(R.id.choose_btn)
        TextView chooseBtn;

        ViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }
}
