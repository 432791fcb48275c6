/*
 * Shows a grid of teacher names and avatars and, while isCanClick is true, opens a teacher's intro
 * page in the web module through ARouter when the cell is tapped. updateData copies a non-empty
 * list into items and redraws; getView binds each cell from items by position.
 */
package soldador.com.jion.studentapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.soldador.student.R;
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation;

import de.hdodenhof.circleimageview.CircleImageView;

import soldador.com.jion.application.Constants;
import soldador.com.jion.base.ModuleExtendsKt;
import soldador.com.jion.studentapp.bean.TeacherEntity;

import java.util.ArrayList;
import java.util.List;

public class TeacherGVAdapter extends BaseAdapter {

    protected Context context;
    /**
     * The adapter's own list; updateData copies entries into it rather than keeping the caller's
     * list.
     */
    protected List<TeacherEntity> items = new ArrayList<TeacherEntity>();
    /**
     * True by default; when false, cells get no click listener.
     */
    protected boolean isCanClick = true;

    public TeacherGVAdapter(Context context) {
        super();
        this.context = context;
    }

    public void updateData(List<TeacherEntity> tList) {
        // A null or empty list is ignored, so the grid keeps showing the previous teachers.
        if (tList != null && !tList.isEmpty()) {
            items.clear();
            items.addAll(tList);
            this.notifyDataSetChanged();
        }
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Out of range it returns the Integer 0 instead of a TeacherEntity, so callers that cast
        // must check the type.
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
            convertView = XMLParseInstrumentation.inflate(context, R.layout.item_course_list_teacher_gv, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Text and avatar are set only for a valid position; the click handling below is applied
        // either way.
        if (items != null && items.size() > position) {
            TeacherEntity entity = items.get(position);
            holder.teacehrTv.setText(entity.getName());
            ModuleExtendsKt.setProfilePic(holder.teacherIv,context,entity.getAvatar());
        }
        if (isCanClick) {
            holder.llCon.setOnClickListener(view -> {
                // Taps do nothing when the grid is hosted by AdjustClassChooseListActivity. Names
                // containing "特派" also never open a page.
                // Compared by name: the adjust-class page may be left out of the build.
                if (context.getClass().getName().equals("soldador.com.jion.studentapp.service.adjustclass.AdjustClassChooseListActivity")) return;
                if(!items.get(position).getName().contains("特派")){
                    // The page URL is the H5 base plus teacherIntroduce.html with the teacher's
                    // code as the teacherCode query value.
                    ARouter.getInstance().build("/web/GSWeb")
                            .withString("type", "0")
                            .withString("url", Constants.H5FileHttpString + "teacherIntroduce.html?teacherCode=" + items.get(position).getCode())
                            .navigation();
                }
            });

        } else {
            // Cleared so a recycled cell does not keep a listener from an earlier binding.
            holder.llCon.setOnClickListener(null);
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tv_teacher)
        TextView teacehrTv;
        @BindView(R.id.iv_teacher)
        CircleImageView teacherIv;
        @BindView(R.id.ll_con)
        LinearLayout llCon;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }


}
