package com.soldador.ui.scrollpager;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Joins a ViewPager with an indicator: the adapter makes each page and each tab; the tabs go into
 * the indicator (when it is a ViewGroup), the tab of the current page is selected, and tapping a
 * tab shows its page.
 */
public class IndicatorViewPager {

    /** Makes the pages and tabs for an {@link IndicatorViewPager}. */
    public interface IndicatorPagerAdapter {
        int getCount();

        View getViewForTab(int position, View convertView, ViewGroup container);

        View getViewForPage(int position, View convertView, ViewGroup container);
    }

    /** Base adapter: implement the count, the tab view and the page view. */
    public abstract static class IndicatorViewPagerAdapter implements IndicatorPagerAdapter {
        /** The pager's answer for a page after a data change (PagerAdapter.getItemPosition). */
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_UNCHANGED;
        }
    }

    private final View indicatorView;
    private final ViewPager viewPager;
    private IndicatorPagerAdapter adapter;

    public IndicatorViewPager(View indicatorView, ViewPager viewPager) {
        this.indicatorView = indicatorView;
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
    }

    public IndicatorPagerAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(final IndicatorPagerAdapter adapter) {
        this.adapter = adapter;
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return adapter.getCount();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = adapter.getViewForPage(position, null, container);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                return adapter instanceof IndicatorViewPagerAdapter
                        ? ((IndicatorViewPagerAdapter) adapter).getItemPosition(object) : POSITION_NONE;
            }
        });
        if (indicatorView instanceof ViewGroup) {
            ViewGroup tabs = (ViewGroup) indicatorView;
            tabs.removeAllViews();
            for (int i = 0; i < adapter.getCount(); i++) {
                final int position = i;
                View tab = adapter.getViewForTab(i, null, tabs);
                tab.setOnClickListener(v -> viewPager.setCurrentItem(position));
                tabs.addView(tab);
            }
        }
        selectTab(viewPager.getCurrentItem());
    }

    private void selectTab(int position) {
        if (indicatorView instanceof ViewGroup) {
            ViewGroup tabs = (ViewGroup) indicatorView;
            for (int i = 0; i < tabs.getChildCount(); i++) {
                tabs.getChildAt(i).setSelected(i == position);
            }
        }
    }
}
