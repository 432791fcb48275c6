/*
 * Shows strings as centred 18sp rows in a vertical LinearLayout inside the ScrollView, with a
 * blank row before and after the items; refresh paints the chosen row in the highlight colour and
 * the rest grey. setItems rebuilds all rows and gives each item row a click handler that calls
 * select; both select and setSeletion set the row index and repaint, but only a click reaches the
 * listener.
 */
package com.soldador.homework.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical list of texts with one chosen row. Row indexes count one blank row above the first
 * item (offset 1), so item i is at selectedIndex i + 1.
 */
public class WheelView extends ScrollView {
    public static final int OFF_SET = 1;

    private final LinearLayout views;
    private final List<String> items = new ArrayList<>();
    private int selectedIndex = OFF_SET;
    private OnWheelViewListener onWheelViewListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views);
    }

    public void setItems(List<String> list) {
        items.clear();
        items.addAll(list);
        views.removeAllViews();
        // With three items the rows are 0 blank, 1 to 3 items, 4 blank, which is why row indexes
        // run one ahead of item positions.
        views.addView(row(""));
        for (int i = 0; i < list.size(); i++) {
            // Copied into a final per item so each handler selects its own row; item 0 selects row
            // 1.
            final int index = i + OFF_SET;
            TextView tv = row(list.get(i));
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index);
                }
            });
            views.addView(tv);
        }
        views.addView(row(""));
        refresh();
    }

    /** Chooses item position (0-based); no listener call. */
    public void setSeletion(int position) {
        // Example: position 2 gives selectedIndex 3, the third item's row.
        selectedIndex = position + OFF_SET;
        refresh();
    }

    public int getSeletedIndex() {
        return selectedIndex - OFF_SET;
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        onWheelViewListener = listener;
    }

    private void select(int index) {
        selectedIndex = index;
        refresh();
        if (onWheelViewListener != null) {
            // The listener gets the row index and the item found by stepping back one: row 3
            // passes item 2.
            onWheelViewListener.onSelected(selectedIndex, items.get(selectedIndex - OFF_SET));
        }
    }

    private void refresh() {
        // Walks every child, blank rows too; the cast holds because row() makes each child.
        for (int i = 0; i < views.getChildCount(); i++) {
            ((TextView) views.getChildAt(i)).setTextColor(i == selectedIndex ? Color.parseColor("#0288ce") : Color.parseColor("#bbbbbb"));
        }
    }

    private TextView row(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }
}
