/*
 * Hosts a pager of holder-built pages with a row of dot views at the bottom, and can advance the
 * pages on a timer. setPages copies the data, installs a fresh adapter and rebuilds one dot per
 * item. A page-change listener recolours the dots whenever a page is selected. start posts
 * mNextPage on the main-thread handler, and each run reposts itself while mRunning stays set.
 * pause, and detaching from the window, clear the flag and remove the pending post.
 */
package com.soldador.ui.zbanner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.soldador.ui.zbanner.holder.MZHolderCreator;
import com.soldador.ui.zbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner: one page per data item, each made by a view holder, with a row of dots. After
 * {@link #start()} it moves to the next page every few seconds (wrapping to the first when
 * looping is on) until {@link #pause()}.
 */
public class MZBannerView<T> extends RelativeLayout {

    /** Told which page was tapped. */
    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }

    private static final long DELAY_MS = 3000;

    private final CustomViewPager mViewPager;
    private final LinearLayout mIndicatorContainer;
    /**
     * Bound to the main looper, so mNextPage always runs on the UI thread where the pager may be
     * changed.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<T> mDatas = new ArrayList<>();
    private MZHolderCreator<? extends MZViewHolder<T>> mCreator;
    private BannerPageClickListener mClickListener;
    private boolean mCanLoop = true;
    private boolean mRunning;

    private final Runnable mNextPage = new Runnable() {
        @Override
        public void run() {
            // With fewer than two pages nothing is reposted, so the timer stops until start is
            // called again.
            if (!mRunning || mDatas.size() < 2) {
                return;
            }
            int next = mViewPager.getCurrentItem() + 1;
            // Past the last page the loop either wraps to 0 or, with looping off, ends and clears
            // mRunning, so no later run is posted.
            if (next >= mDatas.size()) {
                if (!mCanLoop) {
                    mRunning = false;
                    return;
                }
                next = 0;
            }
            // Moves to the next page with animation but jumps straight back to page 0 when
            // wrapping.
            mViewPager.setCurrentItem(next, next != 0);
            mHandler.postDelayed(this, DELAY_MS);
        }
    };

    public MZBannerView(Context context) {
        this(context, null);
    }

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new CustomViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicatorContainer = new LinearLayout(context);
        mIndicatorContainer.setOrientation(LinearLayout.HORIZONTAL);
        mIndicatorContainer.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.bottomMargin = dp(8);
        addView(mIndicatorContainer, lp);
        // Added once in the constructor and kept across setPages, so the dots follow both timed
        // and swiped page changes.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    public void setBannerPageClickListener(BannerPageClickListener listener) {
        mClickListener = listener;
    }

    public void addPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mViewPager.addOnPageChangeListener(listener);
    }

    public void setCanLoop(boolean canLoop) {
        mCanLoop = canLoop;
    }

    public void setIndicatorVisible(boolean visible) {
        mIndicatorContainer.setVisibility(visible ? VISIBLE : GONE);
    }

    /** Shows one page per item; each page's view comes from a new holder of the creator. */
    public void setPages(List<T> datas, MZHolderCreator<? extends MZViewHolder<T>> creator) {
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        mCreator = creator;
        // A new adapter on every call makes the pager rebuild all pages from the new data and
        // creator.
        mViewPager.setAdapter(new BannerAdapter());
        mIndicatorContainer.removeAllViews();
        for (int i = 0; i < mDatas.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
            lp.leftMargin = lp.rightMargin = dp(3);
            mIndicatorContainer.addView(dot, lp);
        }
        // Without this call the new dots would have no background until the first page change.
        updateIndicator(0);
    }

    /** Starts moving through the pages every few seconds. */
    public void start() {
        // Clearing any pending post first means that calling start twice still leaves only one
        // timer running.
        pause();
        mRunning = true;
        mHandler.postDelayed(mNextPage, DELAY_MS);
    }

    public void pause() {
        mRunning = false;
        mHandler.removeCallbacks(mNextPage);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer before detaching so the handler no longer posts page changes to a view
        // that has left the window.
        pause();
        super.onDetachedFromWindow();
    }

    private void updateIndicator(int position) {
        for (int i = 0; i < mIndicatorContainer.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? Color.WHITE : Color.parseColor("#80FFFFFF"));
            mIndicatorContainer.getChildAt(i).setBackground(dot);
        }
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            // Each page gets its own new holder; mCreator must already be set by setPages before
            // the pager asks for pages.
            MZViewHolder<T> holder = mCreator.createViewHolder();
            View view = holder.createView(container.getContext());
            holder.onBind(container.getContext(), position, mDatas.get(position));
            // The listener is read at click time, so one set after the pages exist still works;
            // the position is the one this page was built for.
            view.setOnClickListener(v -> {
                if (mClickListener != null) {
                    mClickListener.onPageClick(v, position);
                }
            });
            container.addView(view);
            // The page view itself is the key object, which is why isViewFromObject compares by
            // identity and destroyItem casts it back to a View.
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
