/*
 * Feeds a ListView with coupon rows built from GSCoupon objects and reports clicks on a row's use
 * button to a CouponListClickListener. updateData and clearData replace the backing list and
 * trigger a redraw. getView then reuses or inflates a row, keeps its views in a ViewHolder stored
 * as the row's tag, and fills the row from the coupon: title, date line, minimum-spend text, one
 * of three header styles, status tag and colours, and a foldable description. Fold state lives on
 * each GSCoupon, and expanding the last row of a long list posts a scroll event on the default
 * EventBus.
 */
package soldador.com.jion.studentapp.coupon;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.soldador.base.utils.AmountUtils;
import com.soldador.base.utils.AnimateUtils;
import com.soldador.base.utils.DateUtils;
import com.soldador.student.R;
import com.rennoria.sdk.agent.engine.external.MethodInfo;
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation;

import soldador.com.jion.inter.CouponListClickListener;
import soldador.com.jion.studentapp.bean.GSCoupon;
import soldador.com.jion.studentapp.bean.MessageEvent;
import soldador.com.jion.util.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class MyCouponListAdapter extends BaseAdapter {
    /**
     * updateData and clearData modify this list in place rather than reassigning it, so any
     * reference to it stays current.
     */
    protected ArrayList<GSCoupon> items = new ArrayList<>();
    protected Context context;
    protected CouponListClickListener mListener;
    private String type;

    public MyCouponListAdapter(Context context,String type) {
        this.context = context;
        this.type = type;
    }

    /**
     * May be left unset; a click on the use button then does nothing beyond its instrumentation
     * calls.
     */
    public void setActionListener(CouponListClickListener listener) {
        this.mListener = listener;
    }


    /**
     * Copies the elements of courses, so later changes to the caller's list do not show until the
     * next call. A null argument makes addAll throw NullPointerException.
     */
    public void updateData(ArrayList<GSCoupon> courses) {
        items.clear();
        items.addAll(courses);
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
    public Object getItem(int position) {
        // Past the end this returns the boxed Integer 0 instead of a GSCoupon, so callers must
        // check the type before casting.
        return items.size() > position ? items.get(position) : 0;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the ID, so an ID does not follow its coupon across updateData
        // calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return creatView(position, convertView, parent);
    }

    /**
     * convertView may be a recycled row. Every view property set for one coupon state must
     * therefore also be set in the other states, which is why tag and colour defaults are
     * reapplied before the status switch.
     */
    public View creatView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = XMLParseInstrumentation.inflate(context, R.layout.item_coupons, null);
            // The holder is stored in the tag once, at inflation; reused rows get it back from
            // getTag without looking their views up again.
            convertView.setTag(new ViewHolder(convertView));
        }
        final ViewHolder holder = (ViewHolder) convertView.getTag();
        // For a position beyond the list, the row is returned unchanged and may still show the
        // coupon it was last bound to.
        if (items != null && items.size() > position) {
            final GSCoupon gsCoupon = items.get(position);
            holder.tvTitle.setText(gsCoupon.getName());//优惠券名称
            //有效期
            String status = gsCoupon.getStatus();
            // A status containing "4" marks a used coupon, so the date line shows the use time
            // instead of the validity range.
            if (status!=null&&gsCoupon.getStatus().contains("4")){
                // Keeps the text before the first 'T' and turns dashes into dots: a value shaped
                // yyyy-MM-ddThh:mm:ss becomes yyyy.MM.dd. usedOn must be non-null and contain a
                // 'T', otherwise substring throws.
                String s = gsCoupon.getUsedOn().substring(0, gsCoupon.getUsedOn().indexOf("T")).replace("-",".");
                if (s!=null){
                    holder.tvDate.setText("使用时间："+s);
                }
            } else {
                holder.tvDate.setText(DateUtils.INSTANCE.formateData(gsCoupon.getStartOn(), gsCoupon.getEndOn()));
            }
            holder.tvBodyDescribeContent.setText(gsCoupon.getCondition());
            // getMinimumOrderAmount must be a numeric string, because null or non-numeric text
            // makes parseFloat throw. A value of zero means no minimum spend, and both describe
            // lines are then hidden.
            float amount = Float.parseFloat(gsCoupon.getMinimumOrderAmount());//满多少可用
            if ((float) 0 == amount) {
                holder.tvCouponDescribe.setVisibility(View.GONE);
                holder.tvCouponDescribe2.setVisibility(View.GONE);
            } else {
                holder.tvCouponDescribe.setVisibility(View.VISIBLE);
                holder.tvCouponDescribe2.setVisibility(View.VISIBLE);
                holder.tvCouponDescribe.setText("满" +AmountUtils.Companion.convert(gsCoupon.getMinimumOrderAmount()) + "元可用");
                holder.tvCouponDescribe2.setText("满" +AmountUtils.Companion.convert(gsCoupon.getMinimumOrderAmount()) + "元可用");
            }

            // Level "3" shows only the third header and leaves the minimum-spend lines as set
            // above. getLevel must not return null.
            if (gsCoupon.getLevel().equals("3")){
                holder.llHead1.setVisibility(View.GONE);
                holder.llHead2.setVisibility(View.GONE);
                holder.llHead3.setVisibility(View.VISIBLE);
            } else {
                //减钱和打折
                if (("1").equals(gsCoupon.getMoneyOffType())){
                    // MoneyOffType "1" is a fixed amount off: header 1 shows getFixedAmount and
                    // keeps tvCouponDescribe, while the copy in header 2 is hidden.
                    holder.llHead1.setVisibility(View.VISIBLE);
                    holder.llHead2.setVisibility(View.GONE);
                    holder.llHead3.setVisibility(View.GONE);
                    holder.tvCouponDescribe2.setVisibility(View.GONE);
                    holder.tvHeadPrice.setText(AmountUtils.Companion.convert(gsCoupon.getFixedAmount()));
                }else{
                    // Any other MoneyOffType, null included, is shown as a discount in header 2,
                    // which uses tvCouponDescribe2 and hides the first describe line.
                    holder.llHead1.setVisibility(View.GONE);
                    holder.llHead2.setVisibility(View.VISIBLE);
                    holder.llHead3.setVisibility(View.GONE);
                    holder.tvCouponDescribe.setVisibility(View.GONE);
                    // Scales the discount rate to a tenths figure before formatting. For example,
                    // a discount of "0.85" gives 0.85 * 100 / 10 = 8.5, which is passed to
                    // AmountUtils.Companion.convert.
                    holder.tvHeadCut.setText(AmountUtils.Companion.convert(((float)(Float.parseFloat(gsCoupon.getDiscount()) * 100) / 10)));
                }
            }


            //tag
            holder.tvBodyTagMid.setBackgroundResource(0);
            // These defaults are reset because rows are recycled. Without them, a row last used
            // for a used or expired coupon would keep its grey colours and tag image.
            holder.tvBodyTag.setVisibility(View.GONE);
            holder.tvBodyTagMid.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the button's space in the row for used and expired
            // coupons.
            holder.use_btn.setVisibility(View.INVISIBLE);
            holder.tvHeadPrice.setTextColor(Color.parseColor("#FF5A4F"));
            holder.rmbTagTv.setTextColor(Color.parseColor("#FF5A4F"));
            holder.tvCouponDescribe.setTextColor(Color.parseColor("#999999"));
            holder.tvHeadCut.setTextColor(Color.parseColor("#FF5A4F"));
            holder.zheTag.setTextColor(Color.parseColor("#FF5A4F"));
            holder.tvCouponDescribe2.setTextColor(Color.parseColor("#999999"));
            holder.tiyanTv.setTextColor(Color.parseColor("#FF7C26"));
            // A null status falls to the default branch like any unknown value, which shows the
            // use button and no tag.
            switch (status != null ? status : "") {
                case "2"://待使用
                    holder.tvBodyTag.setVisibility(View.VISIBLE);
                    holder.tvBodyTagMid.setVisibility(View.GONE);
                    holder.use_btn.setVisibility(View.VISIBLE);
                    break;
                case "4"://已使用
                    // Used and expired rows differ only in the tag drawable; both turn every price
                    // and label text grey.
                    holder.tvBodyTag.setVisibility(View.GONE);
                    holder.tvBodyTagMid.setVisibility(View.VISIBLE);
                    holder.tvBodyTagMid.setBackgroundResource(R.drawable.new_coupons_tag_used);

                    holder.tvHeadPrice.setTextColor(Color.parseColor("#C1C2C3"));
                    holder.rmbTagTv.setTextColor(Color.parseColor("#C1C2C3"));
                    holder.tvCouponDescribe.setTextColor(Color.parseColor("#C1C2C3"));
                    holder.tvHeadCut.setTextColor(Color.parseColor("#C1C2C3"));
                    holder.zheTag.setTextColor(Color.parseColor("#C1C2C3"));
                    holder.tvCouponDescribe2.setTextColor(Color.parseColor("#C1C2C3"));
                    holder.tiyanTv.setTextColor(Color.parseColor("#C1C2C3"));
                    break;
                case "5"://已过期
                    holder.tvBodyTag.setVisibility(View.GONE);
                    holder.tvBodyTagMid.setVisibility(View.VISIBLE);
                    holder.tvBodyTagMid.setBackgroundResource(R.drawable.new_coupons_tag_pass);

                    holder.tvHeadPrice.setTextColor(Color.parseColor("#C1C2C3"));
                    holder.rmbTagTv.setTextColor(Color.parseColor("#C1C2C3"));
                    holder.tvCouponDescribe.setTextColor(Color.parseColor("#C1C2C3"));
                    holder.tvHeadCut.setTextColor(Color.parseColor("#C1C2C3"));
                    holder.zheTag.setTextColor(Color.parseColor("#C1C2C3"));
                    holder.tvCouponDescribe2.setTextColor(Color.parseColor("#C1C2C3"));
                    holder.tiyanTv.setTextColor(Color.parseColor("#C1C2C3"));
                    break;
                default:
                    holder.tvBodyTag.setVisibility(View.GONE);
                    holder.tvBodyTagMid.setVisibility(View.GONE);
                    holder.use_btn.setVisibility(View.VISIBLE);
                    break;
            }
            // The arrow and the description's visibility follow the isCanSee flag stored on the
            // coupon, so the fold state survives row recycling and redraws of the same objects.
            Glide.with(context).load(gsCoupon.isCanSee() ? R.drawable.icon_up : R.drawable.icon_down).into(holder.ivDown);
            holder.tvBodyDescribeContent.setVisibility(gsCoupon.isCanSee() ? View.VISIBLE : View.GONE);
            // Replaces the listener from the row's previous binding; the new one captures this
            // position, coupon and holder.
            holder.llBodyDescribe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("event", "使用说明");
                    Utils.sendBP("优惠券",params);
                    // Flips the flag on the coupon itself, then animates the arrow toward the new
                    // state.
                    gsCoupon.setCanSee(!gsCoupon.isCanSee());
                    if (gsCoupon.isCanSee()) {
                        AnimateUtils.PopRotateUp(context, holder.ivDown);
                        // Only when the list holds more than five coupons and this is the last row
                        // is a "scrollY" event posted, carrying the measured description height. A
                        // subscriber such as OrderCouponFragment.onEventMainThread scrolls its
                        // list by that many pixels.
                        if (items.size() > 5) {
                            if (items.size() - 1 == position) {
                                EventBus.getDefault().post(new MessageEvent("scrollY", getViewHeight(holder.tvBodyDescribeContent)));
                            }
                        }
                    } else {
                        AnimateUtils.PopRotateDown(context, holder.ivDown);
                    }
                    holder.tvBodyDescribeContent.setVisibility(gsCoupon.isCanSee() ? View.VISIBLE : View.GONE);
                }
            });

            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            Date endtime = new Date();
            // is_out ends true only when startOn is longer than ten characters and the current
            // time is before midnight, in the default time zone, of the yyyy-MM-dd date in its
            // first ten characters. For example, a start date one day ahead gives true, and
            // today's date gives false.
            boolean is_out = false;
            //根据毫秒差判断是否还未到开始日期
            if (gsCoupon.getStartOn() != null && gsCoupon.getStartOn().length() > 10) {
                String time = gsCoupon.getStartOn().substring(0, 10);
                Date starttime = null;
                try {
                    starttime = df.parse(time);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                if (endtime.getTime() < starttime.getTime() && endtime.getTime() < starttime.getTime()) {
                    is_out = true;
                }
            }
            // Copied to a final local so the anonymous listener can capture it. The listener
            // reports the value computed at bind time, not at click time.
            final boolean finalIs_out = is_out;
            holder.use_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Instrumentation hooks bracket the handler; the listener call between them is
                    // skipped when no listener is set.
                    MethodInfo.onClickEventEnter(v, MyCouponListAdapter.class);
                    if (mListener != null) {
                        mListener.onUsedBtn(gsCoupon, finalIs_out);
                    }
                    MethodInfo.onClickEventEnd();
                }
            });
        }
        return convertView;
    }

    /**
     * Measures as OrderCouponListAdapter.getViewHeight does: the width is bounded by the view's
     * own or its parent's content width, so wrapping text is measured over several lines. A null
     * view returns 0.
     */
    public static int getViewHeight(View view) {
        return OrderCouponListAdapter.getViewHeight(view);
    }

    /**
     * Holds the views of one row. Its field types must match the classes requested by the binding;
     * for example, tvPrice is a ConstraintLayout.
     */
    static
    class ViewHolder {
        @BindView(R.id.use_btn)
        TextView use_btn;
        @BindView(R.id.tv_body_describe_content)
        TextView tvBodyDescribeContent;
        @BindView(R.id.tv_price)
        ConstraintLayout tvPrice;
        @BindView(R.id.ll_body_describe)
        RelativeLayout llBodyDescribe;
        @BindView(R.id.iv_down)
        ImageView ivDown;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_name)
        LinearLayout tvName;
        @BindView(R.id.tv_body_tag)
        ImageView tvBodyTag;
        @BindView(R.id.tv_body_tag_mid)
        ImageView tvBodyTagMid;
        @BindView(R.id.ll_head1)
        ConstraintLayout llHead1;
        @BindView(R.id.ll_head2)
        ConstraintLayout llHead2;
        @BindView(R.id.tv_coupon_describe2)
        TextView tvCouponDescribe2;
        @BindView(R.id.ll_head3)
        RelativeLayout llHead3;
        @BindView(R.id.tv_coupon_describe)
        TextView tvCouponDescribe;
        @BindView(R.id.tv_head_cut)
        TextView tvHeadCut;
        @BindView(R.id.tv_head_price)
        TextView tvHeadPrice;
        @BindView(R.id.zhe_tag)
        TextView zheTag;
        @BindView(R.id.rmb_tag_tv)
        TextView rmbTagTv;
        @BindView(R.id.tv_1)
        TextView tiyanTv;

        /**
         * ButterKnife.bind fills these fields through MyCouponListAdapter$ViewHolder_ViewBinding.
         * The Unbinder it returns is not kept, so the views stay referenced for as long as the
         * holder lives.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
