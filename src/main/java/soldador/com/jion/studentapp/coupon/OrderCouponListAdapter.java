/*
 * Lists the coupons of one order tab as checkable cards and keeps the shared selection and
 * conflict state in Constants in step with the checkboxes. creatView reuses recycled rows through
 * ViewHolder, then styles each row from its GSCalcPriceCouponOwn: minimum-spend text, a head
 * chosen by level and money-off type, the head colour, a status tag and a collapsible condition
 * text. Ticking a box updates the bean's checked flag, rebuilds Constants.copCardList, expCardList
 * and checkList from every checked coupon, and then redraws all rows so their grey heads and
 * checkboxes show the new conflicts. Expanding a condition posts its measured height as a
 * "scrollY" MessageEvent on the EventBus.
 */
package soldador.com.jion.studentapp.coupon;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.soldador.base.utils.AmountUtils;
import com.soldador.base.utils.AnimateUtils;
import com.soldador.base.utils.DateUtils;
import com.soldador.base.utils.InMainUtil;
import com.soldador.student.R;
import com.rennoria.sdk.agent.engine.external.MethodInfo;
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation;

import soldador.com.jion.application.Constants;
import soldador.com.jion.studentapp.bean.GSCalcPriceCouponOwn;
import soldador.com.jion.studentapp.bean.MessageEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderCouponListAdapter extends BaseAdapter {

    protected Context context;
    /**
     * The constructor replaces this empty list with the caller's own list object, so changes made
     * here, such as clearData or checked flags, are seen by whoever else holds that list.
     */
    protected List<GSCalcPriceCouponOwn> goodList = new ArrayList<>();

    public OrderCouponListAdapter(Context context, List<GSCalcPriceCouponOwn> goodList) {
        this.context = context;
        this.goodList = goodList;
    }

    /**
     * 清空列表数据  并刷新
     */
    public void clearData() {
        // This clears the caller's list itself, not a private copy.
        goodList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return goodList.size();
    }

    @Override
    public Object getItem(int position) {
        // For a position beyond the list, the boxed Integer 0 is returned instead of a coupon, so
        // callers casting to GSCalcPriceCouponOwn must stay in range.
        if (goodList.size() > position)
            return goodList.get(position);
        else
            return 0;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return creatView(position, convertView, parent);
    }


    /**
     * 创建 convertview 对象
     *
     * @param position
     * @param convertView
     * @param parent
     * @return
     */
    public View creatView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when the ListView offers no recycled view; the holder is
        // stored as the view's tag so later binds skip the view lookups.
        if (convertView == null) {
            convertView = XMLParseInstrumentation.inflate(context, R.layout.item_coupons_cb, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Rows past the end of the list come back unstyled.
        if (goodList != null && goodList.size() > position) {
            final GSCalcPriceCouponOwn bean = goodList.get(position);
            holder.tvTitle.setText(bean.getName());
            holder.tvDate.setText(DateUtils.INSTANCE.formateData(bean.getStartOn(), bean.getEndOn()));
            holder.tvBodyDescribeContent.setText(bean.getCondition());
            // Coupons that cannot be used get no checkbox at all.
            holder.cbChoose.setVisibility(bean.isCanUsed() ? View.VISIBLE : View.GONE);
            // The old listener is removed first; otherwise restoring this recycled box's state
            // would fire the listener bound for an earlier row and change shared selection state.
            holder.cbChoose.setOnCheckedChangeListener(null);
            holder.cbChoose.setChecked(bean.isIs_Checked());

            // A minimum of 0 hides both minimum-spend lines; parseFloat throws on a null or
            // non-numeric amount.
            if (0 == Float.parseFloat(bean.getMinimumOrderAmount())) {
                holder.tvCouponDescribe.setVisibility(View.GONE);
                holder.tvCouponDescribe2.setVisibility(View.GONE);
            } else {
                holder.tvCouponDescribe.setVisibility(View.VISIBLE);
                holder.tvCouponDescribe2.setVisibility(View.VISIBLE);
                // The text reads "usable when the order reaches X yuan"; the same text goes on
                // both lines, and the head branches below hide one of them.
                holder.tvCouponDescribe.setText("满" + AmountUtils.Companion.convert(Float.parseFloat(bean.getMinimumOrderAmount())) + ("" + "元可用"));
                holder.tvCouponDescribe2.setText("满" + AmountUtils.Companion.convert(Float.parseFloat(bean.getMinimumOrderAmount())) + ("" + "元可用"));
            }
            //根据类别设置头部样式
            if (bean.getLevel().equals("3")) { //机构课程体验卡
                // Level "3" shows only the third head; the minimum-spend lines keep the visibility
                // set above.
                holder.llHead1.setVisibility(View.GONE);
                holder.llHead2.setVisibility(View.GONE);
                holder.llHead3.setVisibility(View.VISIBLE);
            } else if ("1".equals(bean.getMoneyOffType())) {
                // Money-off type "1" shows the fixed-amount head and keeps only the first
                // minimum-spend line.
                holder.llHead1.setVisibility(View.VISIBLE);
                holder.llHead2.setVisibility(View.GONE);
                holder.llHead3.setVisibility(View.GONE);
                holder.tvCouponDescribe2.setVisibility(View.GONE);
                holder.tvHeadPrice.setText("" + AmountUtils.Companion.convert(bean.getFixedAmount()));
            } else {
                holder.llHead1.setVisibility(View.GONE);
                // Any other type is treated as a discount: for example, a discount string "0.85"
                // gives 0.85 × 100 / 10, about 8.5, before AmountUtils formats it, and only the
                // second minimum-spend line stays visible.
                holder.llHead2.setVisibility(View.VISIBLE);
                holder.llHead3.setVisibility(View.GONE);
                holder.tvCouponDescribe.setVisibility(View.GONE);
                holder.tvHeadCut.setText(AmountUtils.Companion.convert(Float.parseFloat(bean.getDiscount()) * 100 / 10));
            }

            // Reset first because rows are recycled; a level outside "1" to "3" would otherwise
            // keep the previous row's colour.
            holder.tvName.setBackgroundResource(0);
            //根据类别设置红绿头部
            // 平台背景绿色 机构背景红色  体验卡黄色   不可用灰色
            if ("5".equals(bean.getStatus()) || Constants.expCardList.contains(bean.getCouponId())
                    || Constants.copCardList.contains(bean.getCouponId())) {
                // Grey when status is "5" or when the coupon is in either conflict list built by
                // the checkbox listener below, so conflicting coupons turn grey after each redraw.
                holder.tvName.setBackgroundResource(R.drawable.coupon_head_gray);
            } else {
                switch (bean.getLevel()) {
                    case "1": // 平台
                        holder.tvName.setBackgroundResource(R.drawable.coupon_head_g); //绿色
                        break;
                    case "2": //机构
                        holder.tvName.setBackgroundResource(R.drawable.coupon_head_r); // 红色
                        break;
                    case "3": //体验卡
                        holder.tvName.setBackgroundResource(R.drawable.coupon_head_y); // 黄色
                        break;
                }
            }

            // Cleared and shown again so a recycled tag does not carry over from another coupon.
            holder.tvBodyTag.setBackgroundResource(0);
            holder.tvBodyTag.setVisibility(View.VISIBLE);
            if (bean.isCanUsed()) {
                // Status tags appear only for usable coupons; any status other than "1", "2", "4"
                // or "5" hides the tag.
                switch (bean.getStatus()) {
                    case "1":
                        holder.tvBodyTag.setBackgroundResource(R.drawable.cop_tag_yellow);
                        break;
                    case "2":
                        holder.tvBodyTag.setBackgroundResource(R.drawable.cop_tag_red);
                        break;
                    case "5":
                        holder.tvBodyTag.setBackgroundResource(R.drawable.cop_tag_pass);
                        break;
                    case "4":
                        holder.tvBodyTag.setBackgroundResource(R.drawable.cop_tag_grey);
                        break;
                    default:
                        holder.tvBodyTag.setVisibility(View.GONE);
                        break;
                }
            } else {
                holder.tvBodyTag.setVisibility(View.GONE);
            }

            // The expanded state lives on the bean, so the arrow and the condition text survive
            // row recycling.
            if (bean.isCanSee()) {
                Glide.with(context).load(com.soldador.ui.R.drawable.icon_up).into(holder.ivDown);
            } else {
                Glide.with(context).load(com.soldador.ui.R.drawable.icon_down).into(holder.ivDown);
            }
            holder.tvBodyDescribeContent.setVisibility(bean.isCanSee() ? View.VISIBLE : View.GONE);
            holder.llBodyDescribe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, OrderCouponListAdapter.class);
                    // The flag is flipped first so the animation and the visibility below follow
                    // the new state.
                    bean.setCanSee(!bean.isCanSee());
                    if (bean.isCanSee()) {
                        AnimateUtils.PopRotateUp(context, holder.ivDown);
                        // The height is measured while the text may still be GONE, since measuring
                        // ignores visibility.
                        EventBus.getDefault().post(new MessageEvent("scrollY", getViewHeight(holder.tvBodyDescribeContent)));
                    } else {
                        AnimateUtils.PopRotateDown(context, holder.ivDown);
                    }
                    holder.tvBodyDescribeContent.setVisibility(bean.isCanSee() ? View.VISIBLE : View.GONE);
                    MethodInfo.onClickEventEnd();
                }
            });

            // This listener is bound for this row's bean and position and is replaced on every
            // bind.
            holder.cbChoose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The listener removes itself so its own setChecked calls below do not fire it
                    // again.
                    holder.cbChoose.setOnCheckedChangeListener(null);
                    if (isChecked) {
                        if (Constants.expCardList.contains(bean.getCouponId()) || Constants.copCardList.contains(bean.getCouponId())) {
                            // A rejected tick leaves the bean unchecked; the redraw at the end
                            // then binds the row from that flag and clears the box again.
                            InMainUtil.showInMain("课程体验卡不可与优惠范围相同优惠券同时使用，请重新选择");
                        } else {
                            holder.cbChoose.setChecked(true);
                            goodList.get(position).setIs_Checked(true);
                        }
                    } else {
                        holder.cbChoose.setChecked(false);
                        goodList.get(position).setIs_Checked(false);
                    }
                    /**
                     *处理选中状态的优惠券带来的冲突
                     */
                    Constants.copCardList = new ArrayList<>();
                    // Both conflict lists restart empty on every change, so unticking a coupon
                    // drops its conflicts. Example: experience card E (level "3") lists A as
                    // conflicting; ticking A puts E in expCardList, so E turns grey and ticking E
                    // is refused; ticking E first puts A in copCardList instead.
                    Constants.expCardList = new ArrayList<>();
                    for (int i = 0; i < goodList.size(); i++) {
                        if (goodList.get(i).isIs_Checked()) {
                            //如果选中的是体验卡  则拿到该优惠券冲突的所有优惠券
                            if (goodList.get(i).getLevel().equals("3")) {
                                Constants.copCardList.addAll(goodList.get(i).getConflictedCouponIds());
                            }
                            //如果选中的是非体验卡 ，则拿到与之冲突的体验卡
                            else {
                                // For each checked ordinary coupon, every level "3" card in the
                                // list is scanned, so the work grows with the square of the list
                                // size.
                                for (int j = 0; j < goodList.size(); j++) {
                                    if (goodList.get(j).getLevel().equals("3")
                                            && goodList.get(j).getConflictedCouponIds().contains(goodList.get(i).getCouponId())) {
                                        Constants.expCardList.add(goodList.get(j).getCouponId());
                                    }
                                }
                            }
                        }
                    }

                    /**
                     *  获取选中状态的优惠券ID
                     */
                    Constants.checkList = new ArrayList<>();
                    // checkList holds the ids of all checked coupons, in list order.
                    for (int i = 0; i < goodList.size(); i++) {
                        if (goodList.get(i).isIs_Checked()) {
                            Constants.checkList.add(goodList.get(i).getCouponId());
                        }
                    }
                    // Every row is redrawn because ticking one coupon can change the grey head of
                    // any other.
                    notifyDataSetChanged();
                }
            });
        }

        return convertView;
    }


    /**
     * The fields are filled by ButterKnife.bind in the constructor, so the row layout must contain
     * every listed id.
     */
    static class ViewHolder {
        @BindView(R.id.tv_head_price)
        TextView tvHeadPrice;
        @BindView(R.id.ll_head1)
        ConstraintLayout llHead1;
        @BindView(R.id.tv_coupon_describe)
        TextView tvCouponDescribe;
        @BindView(R.id.tv_head_cut)
        TextView tvHeadCut;
        @BindView(R.id.ll_head2)
        ConstraintLayout llHead2;
        @BindView(R.id.ll_head3)
        LinearLayout llHead3;
        @BindView(R.id.tv_coupon_describe2)
        TextView tvCouponDescribe2;
        @BindView(com.soldador.web.R.id.tv_name)
        LinearLayout tvName;//外面背景
        @BindView(R.id.tv_body_tag)
        ImageView tvBodyTag;
        @BindView(com.zalnotra.R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.cb_choose)
        CheckBox cbChoose;
        @BindView(com.soldador.ui.R.id.line)
        View line;
        @BindView(R.id.ll_body_describe)
        LinearLayout llBodyDescribe;
        @BindView(R.id.iv_down)
        ImageView ivDown;
        @BindView(R.id.ll_item)
        LinearLayout llItem;
        @BindView(R.id.tv_body_describe_content)
        TextView tvBodyDescribeContent;
        @BindView(R.id.tv_price)
        ConstraintLayout tvPrice;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);

        }
    }

    public List<GSCalcPriceCouponOwn> getCustomListData() {
        return goodList;
    }

    /**
     * This swaps the reference without redrawing; callers must call notifyDataSetChanged for the
     * list to show the new data.
     */
    public void setCustomListData(List<GSCalcPriceCouponOwn> data) {
        goodList = data;
    }

    /**
     * 直接测量呈现的View
     *
     * @param view
     * @return
     */
    public static int getViewHeight(View view) {
        // A null view is measured as 0.
        if (view == null) return 0;
        // The width is bounded by the view's own width, or its parent's content width, so wrapped
        // text is measured over several lines. A height spec of 0 equals
        // makeMeasureSpec(0, UNSPECIFIED). Visibility does not affect measuring.
        int width = view.getWidth();
        if (width == 0 && view.getParent() instanceof View) {
            View parent = (View) view.getParent();
            width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        }
        // With a known width the text may wrap up to that width; with none it is measured as one
        // unbounded line.
        view.measure(width > 0 ? View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), 0);
        return view.getMeasuredHeight();
    }

}
