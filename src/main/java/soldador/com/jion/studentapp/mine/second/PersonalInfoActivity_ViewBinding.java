/*
 * Binds PersonalInfoActivity's profile screen to its layout and releases the binding later. The
 * constructor resolves each required id, casts it, and writes it into the activity's fields. Ten
 * views get debounced click listeners that all call the activity's single onViewClicked(View),
 * which must switch on the view id. Only click-bound views are remembered in this class. unbind
 * can run once: it nulls every activity field, then detaches the listeners through those
 * remembered views. Any missing id or wrong view type makes construction throw, so the layout and
 * the activity fields must stay in step.
 */
package soldador.com.jion.studentapp.mine.second;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldador.ui.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonalInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from the constructor until unbind, which treats null as already unbound.
   */
  private PersonalInfoActivity target;

  /**
   * One field per click-bound view, each used only by unbind to clear its listener.
   */
  private View gradeLinearBound;
  private View schoolLinearBound;
  private View wechatLinearBound;
  private View avatarLinearBound;
  private View birthdayLinearBound;
  private View addressLlBound;
  private View jianliLlBound;
  private View serviceTvBound;
  private View ivTitleLeftBound;
  private View submitBtnBound;

  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
    // Searches from the window's decor view, which works only after the activity has set its
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
    this.target = target;

    View view;
    // tv_title_text and a few other ids come from com.soldador.ui.R, the rest from
    // com.soldador.student.R.
    target.tv_title_text = Utils.findRequiredViewAsType(source, R.id.tv_title_text, "field 'tv_title_text'", TextView.class);
    // The avatar is cast to CircleImageView, so the layout must use that class or castView throws.
    target.circle_iv_perfect = Utils.findRequiredViewAsType(source, com.soldador.student.R.id.circle_iv_perfect, "field 'circle_iv_perfect'", CircleImageView.class);
    // Field names do not always match their ids: etName uses student_name_et and top_name uses
    // nick_name_tv, so search by id when tracing a view.
    target.etName = Utils.findRequiredViewAsType(source, com.soldador.student.R.id.student_name_et, "field 'etName'", EditText.class);
    target.top_name = Utils.findRequiredViewAsType(source, com.soldador.student.R.id.nick_name_tv, "field 'top_name'", TextView.class);
    target.tvGrade = Utils.findRequiredViewAsType(source, com.soldador.student.R.id.grade_tv, "field 'tvGrade'", TextView.class);
    target.soldadorNum = Utils.findRequiredViewAsType(source, com.soldador.student.R.id.soldador_num_tv, "field 'soldadorNum'", TextView.class);
    target.birthdayTv = Utils.findRequiredViewAsType(source, com.soldador.student.R.id.birthday_tv, "field 'birthdayTv'", TextView.class);
    target.wechatTitle = Utils.findRequiredViewAsType(source, com.soldador.student.R.id.wechat_title, "field 'wechatTitle'", TextView.class);
    target.wechatTv = Utils.findRequiredViewAsType(source, com.soldador.student.R.id.wechat_tv, "field 'wechatTv'", TextView.class);
    // The description string names both the field and the method, and it shows up in the exception
    // if the id is missing.
    view = Utils.findRequiredView(source, com.soldador.student.R.id.grade_linear, "field 'gradeLinear' and method 'onViewClicked'");
    target.gradeLinear = Utils.castView(view, com.soldador.student.R.id.grade_linear, "field 'gradeLinear'", LinearLayout.class);
    gradeLinearBound = view;
    // Debouncing drops a quick second tap, so a row cannot open its editor twice from one double
    // tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Each of the ten handlers forwards to the same method with the clicked view.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.soldador.student.R.id.school_linear, "field 'schoolLinear' and method 'onViewClicked'");
    target.schoolLinear = Utils.castView(view, com.soldador.student.R.id.school_linear, "field 'schoolLinear'", LinearLayout.class);
    schoolLinearBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.schoolTv = Utils.findRequiredViewAsType(source, com.soldador.student.R.id.school_tv, "field 'schoolTv'", TextView.class);
    view = Utils.findRequiredView(source, com.soldador.student.R.id.wechat_linear, "field 'wechatLinear' and method 'onViewClicked'");
    target.wechatLinear = Utils.castView(view, com.soldador.student.R.id.wechat_linear, "field 'wechatLinear'", LinearLayout.class);
    wechatLinearBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.soldador.student.R.id.avatar_linear, "field 'avatarLinear' and method 'onViewClicked'");
    target.avatarLinear = Utils.castView(view, com.soldador.student.R.id.avatar_linear, "field 'avatarLinear'", LinearLayout.class);
    avatarLinearBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.soldador.student.R.id.birthday_linear, "field 'birthdayLinear' and method 'onViewClicked'");
    target.birthdayLinear = Utils.castView(view, com.soldador.student.R.id.birthday_linear, "field 'birthdayLinear'", LinearLayout.class);
    birthdayLinearBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // phone_tv comes from com.soldador.ui.R while the ids around it come from com.soldador.student.R,
    // and both must be present in the layout.
    target.phone_tv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phone_tv'", TextView.class);
    target.sex_tv = Utils.findRequiredViewAsType(source, com.soldador.student.R.id.sex_tv, "field 'sex_tv'", TextView.class);
    target.phone_ll = Utils.findRequiredViewAsType(source, com.soldador.student.R.id.phone_ll, "field 'phone_ll'", LinearLayout.class);
    target.addressTv = Utils.findRequiredViewAsType(source, com.soldador.student.R.id.address_tv, "field 'addressTv'", TextView.class);
    // The field is named addressRl, but it holds the address_ll view cast to LinearLayout.
    view = Utils.findRequiredView(source, com.soldador.student.R.id.address_ll, "field 'addressRl' and method 'onViewClicked'");
    target.addressRl = Utils.castView(view, com.soldador.student.R.id.address_ll, "field 'addressRl'", LinearLayout.class);
    addressLlBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.soldador.student.R.id.jianli_ll, "field 'jianli_ll' and method 'onViewClicked'");
    target.jianli_ll = Utils.castView(view, com.soldador.student.R.id.jianli_ll, "field 'jianli_ll'", LinearLayout.class);
    jianliLlBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // iv_title_right is bound as a field but gets no listener here.
    target.iv_title_right = Utils.findRequiredViewAsType(source, R.id.iv_title_right, "field 'iv_title_right'", ImageView.class);
    // service_tv, iv_title_left and finish_tv (the save button) get listeners but no fields.
    view = Utils.findRequiredView(source, com.soldador.student.R.id.service_tv, "method 'onViewClicked'");
    serviceTvBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_title_left, "method 'onViewClicked'");
    ivTitleLeftBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.soldador.student.R.id.finish_tv, "method 'onViewClicked'");
    // finish_tv is stored under the name submitBtnBound.
    submitBtnBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalInfoActivity target = this.target;
    // Calling unbind twice throws, because target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is cleared here, so the activity must not use these views
    // after unbind.
    target.tv_title_text = null;
    target.circle_iv_perfect = null;
    target.etName = null;
    target.top_name = null;
    target.tvGrade = null;
    target.soldadorNum = null;
    target.birthdayTv = null;
    target.wechatTitle = null;
    target.wechatTv = null;
    target.gradeLinear = null;
    target.schoolLinear = null;
    target.schoolTv = null;
    target.wechatLinear = null;
    target.avatarLinear = null;
    target.birthdayLinear = null;
    target.phone_tv = null;
    target.sex_tv = null;
    target.phone_ll = null;
    target.addressTv = null;
    target.addressRl = null;
    target.jianli_ll = null;
    target.iv_title_right = null;

    // Setting the listener to null releases the anonymous handler, which holds the activity.
    gradeLinearBound.setOnClickListener(null);
    gradeLinearBound = null;
    schoolLinearBound.setOnClickListener(null);
    schoolLinearBound = null;
    wechatLinearBound.setOnClickListener(null);
    wechatLinearBound = null;
    avatarLinearBound.setOnClickListener(null);
    avatarLinearBound = null;
    birthdayLinearBound.setOnClickListener(null);
    birthdayLinearBound = null;
    addressLlBound.setOnClickListener(null);
    addressLlBound = null;
    jianliLlBound.setOnClickListener(null);
    jianliLlBound = null;
    serviceTvBound.setOnClickListener(null);
    serviceTvBound = null;
    ivTitleLeftBound.setOnClickListener(null);
    ivTitleLeftBound = null;
    submitBtnBound.setOnClickListener(null);
    submitBtnBound = null;
  }
}
