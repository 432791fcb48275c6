/*
 * Feeds a shopping cart list: each row shows the first class of one GSShoppingDiv (name tag,
 * status, time, teachers, reservation deadline, buy type), plus one inflated sub-row per
 * GSShoppingDivClassItem with its price and a buy checkbox. A static edit flag, shared by all
 * instances, picks which checkboxes show: the row checkbox in edit mode, the item checkboxes
 * otherwise. Clicks write their checked state into the beans and notify one of the two listener
 * interfaces passed to the constructor. Buy clicks also call notifyDataSetChanged so rows redraw
 * from the updated beans, and tapping the row body opens CourseDetailActivity.
 */
package soldador.com.jion.studentapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldador.base.utils.AmountUtils;
import com.soldador.base.utils.ClassNatureUtil;
import com.soldador.base.utils.DateUtils;
import com.soldador.student.R;
import com.soldador.ui.widget.TagTextView;
import com.rennoria.sdk.agent.engine.external.MethodInfo;
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation;

import soldador.com.jion.application.Constants;
import soldador.com.jion.studentapp.bean.GSShoppingDiv;
import soldador.com.jion.studentapp.bean.GSShoppingDivClass;
import soldador.com.jion.studentapp.bean.GSShoppingDivClassItem;
import soldador.com.jion.studentapp.bean.GSShoppingTeacherClass;
import soldador.com.jion.studentapp.course.CourseDetailActivity;
import soldador.com.jion.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShoppingCarAdapter2 extends BaseAdapter {
    /**
     * Static, so setEdit on any instance changes the mode every instance uses the next time
     * getView runs.
     */
    static boolean isEdit;
    Context context;
    ShoppingItemChooseListener shoppingItemListeren;
    ShoppingClassChooseListener shoppingClassListeren;

    /**
     * The constructor and setWebList keep the caller's list itself; neither refreshes the list
     * view, so a redraw needs notifyDataSetChanged.
     */
    List<GSShoppingDiv> webList = new ArrayList<>();


    public ShoppingCarAdapter2(Context context, List<GSShoppingDiv> webList, ShoppingClassChooseListener shoppingClassListeren, ShoppingItemChooseListener shoppingItemListeren) {
        this.context = context;
        this.shoppingItemListeren = shoppingItemListeren;
        this.shoppingClassListeren = shoppingClassListeren;
        this.webList = webList;
    }

    @Override
    public int getCount() {
        return webList.size();
    }

    public void setWebList(List<GSShoppingDiv> webList) {
        this.webList = webList;
    }

    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    @Override
    public Object getItem(int position) {
        return webList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0; hasStableIds returns false, so the list does not rely on these
        // ids.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ChildViewHolder viewHolder;

        // A new row is inflated without a parent and stores its holder in the tag; a recycled row
        // reuses that holder, so every visibility, text and listener below must be set on each
        // bind or the previous row's values stay.
        if (convertView == null) {
            view = XMLParseInstrumentation.inflate(inflater, R.layout.item_shopping_list_child2, null);
            viewHolder = new ChildViewHolder(view);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ChildViewHolder) view.getTag();
        }
        // Only the first class of the div is shown; an empty items list throws
        // IndexOutOfBoundsException.
        GSShoppingDivClass child = webList.get(position).getItems().get(0);
        // Listeners are replaced on every bind so the captured child always matches the row's
        // current position.
        viewHolder.conLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click handler brackets its work between onClickEventEnter and
                // onClickEventEnd, and each return path calls the end method.
                MethodInfo.onClickEventEnter(v, ShoppingCarAdapter2.class);
                HashMap<String, String> map = new HashMap<>();
                map.put("way", "选课单");
                Utils.sendBP("进入未购买课程详情", map);
                Intent intent = new Intent(context, CourseDetailActivity.class);
                intent.putExtra(Constants.EXTR_COURSE_ID, child.getCode());
                intent.putExtra(Constants.EXTR_PAGE_TYPE, "2");
                context.startActivity(intent);
                MethodInfo.onClickEventEnd();
            }
        });
        // The row checkbox shows only in edit mode and reflects the class's removal selection held
        // in child.isChecked.
        viewHolder.cbClass.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        viewHolder.cbClass.setChecked(child.isChecked());
        Drawable right;
        // The icon is set as the top compound drawable: a green checkbox for removable classes, a
        // white one otherwise.
        if (child.isRemovable()) {
            right = context.getResources().getDrawable(R.drawable.cb_green);
        } else {
            right = context.getResources().getDrawable(R.drawable.icon_checkbox_white);
        }
        viewHolder.cbClass.setCompoundDrawablesWithIntrinsicBounds(null, right, null, null);
        viewHolder.cbClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, ShoppingCarAdapter2.class);
                // For a non-removable class the bean and the listener are left untouched.
                if (!child.isRemovable()) {
                    MethodInfo.onClickEventEnd();
                    return;
                }

                // A CheckBox flips its state before its click listener runs, so isChecked is
                // already the new value; the listener hears it before the bean is updated.
                shoppingClassListeren.OnItemClickListener(viewHolder.cbClass.isChecked());
                child.setChecked(viewHolder.cbClass.isChecked());
                MethodInfo.onClickEventEnd();
            }
        });

        // Visible exactly when the row checkbox is hidden, and hidden when it shows.
        viewHolder.viewOccupy2.setVisibility(isEdit ? View.GONE : View.VISIBLE);
        Utils.setClassTag(viewHolder.tvName, child.getSemester(), child.getWayOfTeaching(), child.getName());

        ClassNatureUtil.setClassStatus(viewHolder.tvTag, child.getClassStatus());

        viewHolder.tvTime.setText(ClassNatureUtil.getClassTime(child.getName(), child.getClassTime()));

        viewHolder.tvDeadline.setVisibility(View.GONE);
        // The deadline shows only when a reservation expiry exists, formatted by DateUtils to date
        // plus hours and minutes.
        if (child.getReservedExpiredOn()!=null){
            viewHolder.tvDeadline.setText("名额预留截止时间："+"  "+DateUtils.INSTANCE.formateDateHm(child.getReservedExpiredOn()));
            viewHolder.tvDeadline.setVisibility(View.VISIBLE);
        }else {
            viewHolder.tvDeadline.setVisibility(View.GONE);
        }

        //购买类型
        if (TextUtils.isEmpty(child.getBuyTypeText())){
            // Null or empty buy-type text hides the whole buy-type block.
            viewHolder.llClassType.setVisibility(View.GONE);
        }else{

            viewHolder.llClassType.setVisibility(View.VISIBLE);
            viewHolder.tvBuyType.setText(child.getBuyTypeText());
        }
        //教师
        if (child.getTeachers() == null || child.getTeachers().size() == 0) {
            viewHolder.tvTeachers.setVisibility(View.GONE);
        } else {
            viewHolder.tvTeachers.setVisibility(View.VISIBLE);
            // Names are joined with "、" and no separator before the first, so teachers A, B, C
            // become "A、B、C".
            String tName = "";
            for (int i = 0; i < child.getTeachers().size(); i++) {
                if (i != 0) {
                    tName += ("、" + child.getTeachers().get(i).getName());
                } else {
                    tName += (child.getTeachers().get(i).getName());
                }
            }
            // The label prefix comes from the class_teacher string resource when isPrecision
            // matches the class name, otherwise from a fixed label.
            if (ClassNatureUtil.isPrecision(child.getName())) {
                viewHolder.tvTeachers.setText(context.getString(R.string.class_teacher) + "：" + tName);
            } else {
                viewHolder.tvTeachers.setText("授课教师：" + tName);
            }
        }


        // The sub-rows are rebuilt on every bind; without clearing first, a recycled row would
        // keep its old sub-rows and gain duplicates.
        viewHolder.llClasses.removeAllViews();
        for (int i = 0; i < child.getItems().size(); i++) {
            View classView;
            if (!(inflater instanceof LayoutInflater)) {
                classView = inflater.inflate(R.layout.item_shopping_list_child2_class, null);
            } else {
                classView = XMLParseInstrumentation.inflate((LayoutInflater) inflater, R.layout.item_shopping_list_child2_class, null);
            }

            CheckBox cbClass = classView.findViewById(R.id.cb_class);
            ConstraintLayout clClass = classView.findViewById(R.id.cl_con);
            TextView tvClassName = classView.findViewById(R.id.tv_class_name);
            TextView tvClassTime = classView.findViewById(R.id.tv_class_time);
            TextView tvDisableTips = classView.findViewById(R.id.tv_disable_tips);
            TextView tvPrice = classView.findViewById(R.id.tv_price);
            final GSShoppingDivClassItem item = child.getItems().get(i);
            ClassNatureUtil.setSpTitle(tvClassName, child.getSemester(), item.getSection());
            tvClassTime.setText(ClassNatureUtil.formatClassTime(item.getStartLessonNo(), item.getEndLessonNo()));
            // Every item checkbox in the row reads the same child.isCheckedBuy, so buy state is
            // kept per class, not per item: for a class with three items, ticking one marks all
            // three after the refresh.
            cbClass.setChecked(child.isCheckedBuy());

            // Item checkboxes show only outside edit mode, the opposite of the row checkbox.
            if (isEdit) {
                cbClass.setVisibility(View.GONE);
            } else {
                cbClass.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(item.getDisabledTips())) {
                tvDisableTips.setVisibility(View.GONE);
            } else {
                tvDisableTips.setVisibility(View.VISIBLE);
                tvDisableTips.setText(item.getDisabledTips());
            }
            // A purchased item shows a fixed label in place of the price; otherwise AmountUtils
            // converts the price for display.
            tvPrice.setText(item.isPurchased()?"已购买":AmountUtils.Companion.convert(item.getPrice()));
            Drawable rightBuy;
            // The icon follows item.isEnable: green when the item can be picked, white when it
            // cannot.
            if (item.isEnable()) {
                rightBuy = context.getResources().getDrawable(R.drawable.cb_green);
            } else {
                rightBuy = context.getResources().getDrawable(R.drawable.icon_checkbox_white);
            }
            cbClass.setCompoundDrawablesWithIntrinsicBounds(null, rightBuy, null, null);
            cbClass.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, ShoppingCarAdapter2.class);
                    if (!item.isEnable()) {
                        MethodInfo.onClickEventEnd();
                        return;
                    }

                    // The new state is written to the whole class, the listener is told with no
                    // arguments, and notifyDataSetChanged then redraws every row so sibling item
                    // checkboxes pick up the shared value.
                    child.setCheckedBuy(cbClass.isChecked());
                    shoppingItemListeren.OnItemClickListener();
                    notifyDataSetChanged();
                    MethodInfo.onClickEventEnd();
                }
            });
            viewHolder.llClasses.addView(classView);
        }
        return view;
    }

    /**
     * Filled by ButterKnife.bind through ShoppingCarAdapter2$ChildViewHolder_ViewBinding, which
     * casts each view to the type declared here.
     */
    static class ChildViewHolder {
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_deadline)
        TextView tvDeadline;
        @BindView(R.id.ll_classes)
        LinearLayout llClasses;
        @BindView(R.id.cb_class)
        CheckBox cbClass;
        @BindView(R.id.tv_name)
        TagTextView tvName;
        @BindView(R.id.tv_teachers)
        TextView tvTeachers;
        @BindView(R.id.view_occupy2)
        View viewOccupy2;
        @BindView(R.id.cl_con)
        LinearLayout conLl;
        @BindView(R.id.tv_tag)
        TextView tvTag;
        @BindView(R.id.tv_buy_type)
        TextView tvBuyType;
        @BindView(R.id.ll_class_type)
        LinearLayout llClassType;
        ChildViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Called after a buy checkbox changes a class's checkedBuy and before the list refreshes; it
     * carries no data, so the receiver must read the beans.
     */
    public interface ShoppingItemChooseListener {
        void OnItemClickListener();

    }

    /**
     * Called with the row checkbox's new state before child.setChecked stores it.
     */
    public interface ShoppingClassChooseListener {
        void OnItemClickListener(boolean isCheck);
    }

}
