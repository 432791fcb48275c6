/*
 * Shows a full-screen dimmed popup whose panel holds year, month and day wheels. The wheels hold
 * indexes: the year index counts from a fixed first year, and month and day count from 1. The day
 * list is rebuilt whenever the year or month changes, so it matches that month's length. Callers
 * may set a starting date and read the choice as text from the finish button's listener. Opening
 * and closing play slide animations on the panel, and dismissal waits for the closing one to end.
 */
package com.soldador.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.soldador.ui.R;
import com.soldador.ui.inter.OnWheelChangedListener;

import java.util.Calendar;
import java.util.Locale;

/**
 * Popup with three wheels for year, month and day (the day wheel follows the month's length).
 * The finish button goes to the caller's listener, which reads {@link #getSelectedDate()}.
 */
public class SelectDatePopupWindow extends PopupWindow implements OnWheelChangedListener {

    /**
     * First year offered; year index 0 means this year.
     */
    private static final int START_YEAR = 1950;

    private final Context context;
    private final View mMenuView;
    private final LinearLayout contentLayout;
    private final WheelView mViewYear;
    private final WheelView mViewMonth;
    private final WheelView mViewDay;
    /**
     * Last year offered: the current calendar year, never below START_YEAR, so the year list is
     * never empty.
     */
    private final int endYear;

    public SelectDatePopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        this.context = context;
        mMenuView = LayoutInflater.from(context).inflate(R.layout.date_pop_dialog, null);
        contentLayout = mMenuView.findViewById(R.id.pcd_pop_layout);
        mMenuView.findViewById(R.id.close_tv).setOnClickListener(v -> dismissDia());
        mMenuView.findViewById(R.id.finish_tv).setOnClickListener(itemsOnClick);
        setContentView(mMenuView);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.MATCH_PARENT);
        // Focusable so the popup receives touches and key presses such as back.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#66000000")));
        // A finger lifted above the panel closes the popup.
        mMenuView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP && event.getY() < contentLayout.getTop()) {
                dismissDia();
            }
            // Every touch on the overlay is consumed, so nothing reaches the screen below.
            return true;
        });

        endYear = Math.max(Calendar.getInstance().get(Calendar.YEAR), START_YEAR);
        mViewYear = mMenuView.findViewById(R.id.wv_year);
        mViewMonth = mMenuView.findViewById(R.id.wv_month);
        mViewDay = mMenuView.findViewById(R.id.wv_day);
        mViewYear.setEntries(numbers(START_YEAR, endYear, "年"));
        mViewMonth.setEntries(numbers(1, 12, "月"));
        mViewYear.setVisibleItems(7);
        mViewMonth.setVisibleItems(7);
        mViewDay.setVisibleItems(7);
        // The day list is built from the wheels' starting indexes before the listeners are
        // attached.
        updateDays();
        mViewYear.setOnWheelChangedListener(this);
        mViewMonth.setOnWheelChangedListener(this);
    }

    /**
     * Builds labels with a unit suffix: numbers(2020, 2022, u) gives three labels, 2020, 2021 and
     * 2022, each followed by u.
     */
    private static String[] numbers(int from, int to, String unit) {
        String[] out = new String[to - from + 1];
        for (int i = from; i <= to; i++) {
            out[i - from] = i + unit;
        }
        return out;
    }

    private int selectedYear() {
        return START_YEAR + mViewYear.getCurrentIndex();
    }

    private int selectedMonth() {
        return mViewMonth.getCurrentIndex() + 1;
    }

    /** Fills the day wheel with the days of the selected month, keeping the day where it fits. */
    private void updateDays() {
        Calendar cal = Calendar.getInstance();
        // Clearing drops the current time fields so only the date set next counts; day 1 is valid
        // in every month.
        cal.clear();
        cal.set(selectedYear(), selectedMonth() - 1, 1);
        // For example, February 2024 gives 29 and February 2023 gives 28.
        int days = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        int day = mViewDay.getCurrentIndex();
        mViewDay.setEntries(numbers(1, days, "日"));
        // A day past the new month's end moves to its last day: index 30 (the 31st) becomes 29
        // (the 30th) in a 30-day month.
        mViewDay.setCurrentIndex(Math.min(day, days - 1));
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Only the year and month change how many days there are.
        if (wheel == mViewYear || wheel == mViewMonth) {
            updateDays();
        }
    }

    /** Moves the wheels to the given date (month and day counted from 1); years out of range are clamped. */
    public void setDefaultDate(int year, int month, int day) {
        // The year is clamped to START_YEAR..endYear and turned into an index: 1949 selects 1950,
        // index 0.
        mViewYear.setCurrentIndex(Math.max(START_YEAR, Math.min(endYear, year)) - START_YEAR);
        mViewMonth.setCurrentIndex(month - 1);
        // Days are rebuilt for the new month before the day is set, so a late day such as the 31st
        // exists in the list when it is chosen.
        updateDays();
        mViewDay.setCurrentIndex(day - 1);
    }

    /** The selected date as yyyy-MM-dd. */
    public String getSelectedDate() {
        // Locale.US keeps the digits ASCII; 9 March 2024 gives "2024-03-09".
        return String.format(Locale.US, "%04d-%02d-%02d", selectedYear(), selectedMonth(), mViewDay.getCurrentIndex() + 1);
    }

    public void showAsUp(View v) {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.push_bottom_in);
        contentLayout.startAnimation(animation);
        showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    public void dismissDia() {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.push_bottom_out);
        contentLayout.startAnimation(animation);
        // dismiss runs only after the exit animation's duration, so the panel is seen sliding out.
        new Handler().postDelayed(this::dismiss, animation.getDuration());
    }
}
