/*
 * Draws the pager's children so that the one whose center lies nearest the pager's horizontal
 * center is drawn last and so appears on top. Padding does not clip neighbouring pages, and
 * over-scroll effects are turned off.
 */
package com.soldador.ui.zbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Collections;

public class CustomViewPager extends ViewPager {

    /**
     * Distances sorted in ascending order; childIndex maps each distance back to its child
     * position.
     */
    private ArrayList<Integer> childCenterXAbs = new ArrayList<>();
    private SparseArray<Integer> childIndex = new SparseArray<>();

    public CustomViewPager(Context context) {
        super(context);
        init();
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setClipToPadding(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // The cache is rebuilt at the start of each drawing pass (i == 0) or whenever the child
        // count has changed.
        if (i == 0 || childIndex.size() != childCount) {
            childCenterXAbs.clear();
            childIndex.clear();
            int viewCenterX = getViewCenterX(this);
            for (int j = 0; j < childCount; j++) {
                int distance = Math.abs(viewCenterX - getViewCenterX(getChildAt(j)));
                // Equal distances are raised by 1 until they are unique, so two children both 100
                // away get the keys 100 and 101.
                while (childIndex.get(distance) != null) { // 处理距离相等的情况
                    distance = distance + 1;
                }
                childCenterXAbs.add(distance);
                childIndex.append(distance, j);
            }
            Collections.sort(childCenterXAbs);
        }
        // As i rises, this reads the sorted distances from largest to smallest, so the nearest
        // child is drawn last.
        return childIndex.get(childCenterXAbs.get(childCount - 1 - i));
    }

    private int getViewCenterX(View v) {
        int position[] = new int[2];
        // Both the pager and its children are measured in screen coordinates, so their centers can
        // be compared.
        v.getLocationOnScreen(position);
        return position[0] + v.getWidth() / 2;
    }

}
