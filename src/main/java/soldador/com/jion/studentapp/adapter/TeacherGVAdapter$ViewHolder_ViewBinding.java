package soldador.com.jion.studentapp.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldador.student.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds TeacherGVAdapter.ViewHolder fields to the views in item_course_list_teacher_gv.
 */
public class TeacherGVAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TeacherGVAdapter.ViewHolder target;

  public TeacherGVAdapter$ViewHolder_ViewBinding(TeacherGVAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type.
    target.llCon = Utils.findRequiredViewAsType(source, R.id.ll_con, "field 'llCon'", LinearLayout.class);
    target.teacehrTv = Utils.findRequiredViewAsType(source, R.id.tv_teacher, "field 'teacehrTv'", TextView.class);
    target.teacherIv = Utils.findRequiredViewAsType(source, R.id.iv_teacher, "field 'teacherIv'", CircleImageView.class);
  }

  @Override
  public void unbind() {
    TeacherGVAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llCon = null;
    target.teacehrTv = null;
    target.teacherIv = null;
  }
}
