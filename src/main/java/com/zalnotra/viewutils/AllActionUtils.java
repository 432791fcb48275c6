/*
 * Builds and shows a popup of four class-wide actions (mute all, unmute all, send gift, reset),
 * anchored under a view, and passes taps on to an AllPopupWindowClick listener. showAllActionView
 * inflates the layout and binds every row into fields. It then applies the state setters and
 * positions the pointer arrow and the window. The state setters and setGifStatu return early while
 * those fields are still null, so they only take effect after that binding. Each tap calls the
 * listener and then dismisses the popup, and every dismissal reports back through
 * all_control_window_close.
 */
package com.zalnotra.viewutils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.classroomsdk.tools.ScreenScale;
import com.zalnotra.R;
import com.zalnotra.room.RoomSession;
import com.zalnotra.tools.Tools;
import com.callerex.gsl.gslsaascore.windows.BasePopupWindow;
import com.rennoria.sdk.agent.engine.external.MethodInfo;
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation;

public class AllActionUtils implements View.OnClickListener {

	private Activity activity;
	/**
	 * A new window is created on every showAllActionView call; dismissPopupWindow and setGifStatu
	 * act on the latest one.
	 */
	private PopupWindow actionWindow;

	private LinearLayout ll_mute;
	private LinearLayout ll_unmute;
	private LinearLayout ll_send_gift;
	private LinearLayout ll_all_recovery;

	private TextView txt_mute;
	private TextView txt_unmute;
	private TextView txt_send_gift;
	private TextView txt_all_recovery;
	
	private ImageView up_arr;


	private ImageView iv_mute;
	private ImageView iv_unmute;
	private ImageView iv_send_gift;
	private ImageView iv_all_recovery;

	private AllPopupWindowClick all_popup_click;
	/**
	 * Set by the touch interceptor on each touch inside the popup: true when the touch falls
	 * inside the view passed as resetInitDataView.
	 */
	boolean isInView = true;

	public AllActionUtils(Activity activity) {
		this.activity = activity;
	}

	public void setAllPopupWindowClick(AllPopupWindowClick all_popup_click) {
		this.all_popup_click = all_popup_click;

	}

	/**
	 * all_flag true means everyone is already muted, so the mute row is disabled and unmute
	 * enabled; false does the reverse. isRoomHasStudent false then disables all four rows,
	 * overriding that choice.
	 */
	public void showAllActionView(int posX, int posY, View anchorView,
								  View resetInitDataView, boolean all_flag,
								  boolean isRoomHasStudent) {
		View view = XMLParseInstrumentation.inflate(LayoutInflater.from(activity), R.layout.tk_layout_all_action_pop, null);
		ScreenScale.scaleView(view, "AllActionUtils");
		actionWindow = new BasePopupWindow(activity);

		ll_mute = (LinearLayout) view.findViewById(R.id.ll_mute);
		ll_unmute = (LinearLayout) view
				.findViewById(R.id.ll_unmute);
		ll_send_gift = (LinearLayout) view
				.findViewById(R.id.ll_send_gift);
		ll_all_recovery = (LinearLayout) view
				.findViewById(R.id.ll_all_recovery);
		up_arr = (ImageView) view.findViewById(R.id.up_arr);
		
		iv_mute = (ImageView) view.findViewById(R.id.iv_mute);
		iv_unmute = (ImageView) view
				.findViewById(R.id.iv_unmute);
		iv_send_gift = (ImageView) view
				.findViewById(R.id.iv_send_gift);
		iv_all_recovery = (ImageView) view
				.findViewById(R.id.iv_all_recovery);

		txt_mute = (TextView) view.findViewById(R.id.txt_mute);
		txt_unmute = (TextView) view
				.findViewById(R.id.txt_unmute);
		txt_send_gift = (TextView) view
				.findViewById(R.id.txt_send_gift);
		txt_all_recovery = (TextView) view
				.findViewById(R.id.txt_all_recovery);

		ll_mute.setOnClickListener(this);
		ll_unmute.setOnClickListener(this);
		ll_send_gift.setOnClickListener(this);
		ll_all_recovery.setOnClickListener(this);

		if (all_flag) {// 全体静音
			setAllMute();
		} else {
			setAllTalk();
		}

		if (!isRoomHasStudent) {// 代表没有学生
			setNoStudent();
		}

		actionWindow.setContentView(view);
		// A non-null background lets the PopupWindow handle touches outside its content, so with
		// outside-touchable on, a tap elsewhere dismisses it and triggers the dismiss listener
		// below.
		actionWindow.setBackgroundDrawable(new BitmapDrawable());
		actionWindow.setFocusable(false);
		actionWindow.setOutsideTouchable(true); // 这行代码是让其它点可以点击

		actionWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				if (all_popup_click != null) {
					all_popup_click.all_control_window_close();
				}
			}
		});
		
		
		// Returning false leaves the touch to the popup's normal handling; the interceptor only
		// records whether it hit resetInitDataView.
		actionWindow.setTouchInterceptor(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				isInView = Tools.isInView(event, resetInitDataView);
				return false;
			}
		});

		// This runs after setNoStudent, so the gift button stays unclickable and its icon shows
		// tk_jiangli_disable.
		if (RoomSession._bigroom) {
			setGifStatu();
		}

		// Measured with UNSPECIFIED so the popup reports its natural width before it is attached;
		// the anchor location is in window coordinates.
		view.measure(View.MeasureSpec.UNSPECIFIED,View.MeasureSpec.UNSPECIFIED);
		int[] location = new int[2];
		anchorView.getLocationInWindow(location);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) up_arr.getLayoutParams();
		// When the space right of the anchor's centre is less than half the popup width, the arrow
		// gets a left margin instead of being centred. Example: screen 1000, popup 400, anchor at
		// x 800 with width 100. The centre at 850 leaves 150 < 200, and the margin works out to
		// 200 + 800 + 25 - 800 = 225.
		if (ScreenScale.getScreenWidth()
				- (location[0] + anchorView.getWidth() / 2) < (view.getMeasuredWidth() / 2)) {
			layoutParams.setMargins((view.getMeasuredWidth() / 2)+ location[0] + (anchorView.getWidth() / 4)
							- (ScreenScale.getScreenWidth() - view.getMeasuredWidth() + (view.getMeasuredWidth() / 2)),
					0,0,0);
		} else {
			layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		}
		up_arr.setLayoutParams(layoutParams);
		// Measured again because the arrow's layout params have just changed.
		view.measure(View.MeasureSpec.UNSPECIFIED,View.MeasureSpec.UNSPECIFIED);
		int popupWidth = view.getMeasuredWidth();//获取测量后的宽度
		// Centres the popup under the anchor: anchor width 100 and popup width 400 give xOff = 50
		// - 200 = -150.
		int xOff = (anchorView.getWidth()/2) - (popupWidth/2);
		actionWindow.showAsDropDown(anchorView, xOff, 0,Gravity.BOTTOM);
	}

	@Override
	public void onClick(View view) {
		MethodInfo.onClickEventEnter(view,AllActionUtils.class);
		// Each branch calls the listener and dismisses only when a listener is set; without one,
		// the tap does nothing and the popup stays open.
		if (view.getId() == R.id.ll_mute) {
			if (all_popup_click != null) {
				all_popup_click.all_mute();
				dismissPopupWindow();
			}

		} else if (view.getId() == R.id.ll_unmute) {
			if (all_popup_click != null) {
				all_popup_click.all_unmute();
				dismissPopupWindow();
			}

		} else if (view.getId() == R.id.ll_send_gift) {
			if (all_popup_click != null) {
				all_popup_click.all_send_gift();
				dismissPopupWindow();
			}

		} else if (view.getId() == R.id.ll_all_recovery) { // 重置
			if (all_popup_click != null) {
				all_popup_click.all_recovery();
				dismissPopupWindow();
			}
		}
		MethodInfo.onClickEventEnd();
	}

	/**
	 * Dismissing also fires the dismiss listener, so all_control_window_close runs after every
	 * action tap as well.
	 */
	public void dismissPopupWindow() {
		if (actionWindow != null) {
			actionWindow.dismiss();
		}
	}

	/**
	 * 大并发的时候控制奖励按钮
	 */
	public void setGifStatu() {
		// Both are null until showAllActionView has run; only the gift row changes, and the other
		// rows keep their state.
		if (actionWindow == null || iv_send_gift == null) {
			return;
		}

		iv_send_gift.setImageResource(R.drawable.tk_jiangli_disable);
		ll_send_gift.setClickable(false);
	}

	/**
	 * 设置全体禁音
	 */
	public void setAllMute() {
		// Mute is disabled because everyone is already muted. Recovery and gift are re-enabled,
		// undoing any earlier setNoStudent or setGifStatu on the same views.
		if (iv_mute == null || iv_unmute == null) {
			return;
		}

		ll_mute.setClickable(false);
		ll_unmute.setClickable(true);
		ll_all_recovery.setClickable(true);
		ll_send_gift.setClickable(true);

		iv_all_recovery.setImageResource(R.drawable.tk_fuwei_default);
		txt_all_recovery.setTextColor(Color.WHITE);

		iv_send_gift.setImageResource(R.drawable.tk_jiangli_default);
		txt_send_gift.setTextColor(Color.WHITE);

		iv_mute.setImageResource(R.drawable.tk_jingyin_disable);
		txt_mute.setTextAppearance(activity, R.style.unselect_action);

		iv_unmute.setImageResource(R.drawable.tk_button_talk_all);
		txt_unmute.setTextColor(Color.WHITE);
	}

	/**
	 * 设置全体发言
	 */
	public void setAllTalk() {
		if (iv_mute == null || iv_unmute == null) {
			return;
		}

		ll_unmute.setClickable(false);
		ll_mute.setClickable(true);
		ll_all_recovery.setClickable(true);
		ll_send_gift.setClickable(true);

		iv_unmute
				.setImageResource(R.drawable.tk_button_talk_all_unclickable);
		txt_unmute.setTextAppearance(activity, R.style.unselect_action);

		iv_mute.setImageResource(R.drawable.tk_jingyin_default);
		txt_mute.setTextColor(Color.WHITE);

		iv_all_recovery.setImageResource(R.drawable.tk_fuwei_default);
		txt_all_recovery.setTextColor(Color.WHITE);

		iv_send_gift.setImageResource(R.drawable.tk_jiangli_default);
		txt_send_gift.setTextColor(Color.WHITE);
	}

	/**
	 * 没有学生时，按钮不可用
	 */
	public void setNoStudent() {
		if (iv_mute == null || iv_unmute == null) {
			return;
		}

		ll_all_recovery.setClickable(false);
		ll_mute.setClickable(false);
		ll_send_gift.setClickable(false);
		ll_unmute.setClickable(false);

		iv_mute.setImageResource(R.drawable.tk_jingyin_disable);
		txt_mute.setTextAppearance(activity, R.style.unselect_action);

		iv_unmute
				.setImageResource(R.drawable.tk_button_talk_all_unclickable);
		txt_unmute.setTextAppearance(activity, R.style.unselect_action);

		iv_all_recovery.setImageResource(R.drawable.tk_fuwei_disable);
		txt_all_recovery.setTextAppearance(activity, R.style.unselect_action);

		iv_send_gift.setImageResource(R.drawable.tk_jiangli_disable);
		txt_send_gift.setTextAppearance(activity, R.style.unselect_action);
	}

	public interface AllPopupWindowClick {

		void all_mute(); // 全体禁音

		void all_unmute(); // 全体发言

		void all_send_gift(); // 奖励

		void all_recovery(); // 重置所有权限

		void all_control_window_close(); // 弹窗被关闭
	}

	/**
	 * Drops the activity reference; inflating and the text-appearance calls use the activity, so
	 * call this only once the popup will not be shown again.
	 */
	public void clear() {
		activity = null;
	}
}
