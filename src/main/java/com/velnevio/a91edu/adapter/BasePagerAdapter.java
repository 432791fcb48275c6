/*
 * Turns a list into ViewPager pages. Each page is inflated fresh from one layout when the pager
 * asks for it, filled by the subclass's convert, and removed again when the pager drops it. No
 * views are reused.
 */
package com.velnevio.a91edu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/** Pages made from one layout, each filled from its item by convert. */
public abstract class BasePagerAdapter<T> extends PagerAdapter {
    protected final Context context;
    protected final List<T> dates;
    private final int layoutId;

    public BasePagerAdapter(Context context, int layoutId, List<T> dates) {
        this.context = context;
        this.layoutId = layoutId;
        this.dates = dates;
    }

    public abstract void convert(View view, T item, int position);

    @Override
    public int getCount() {
        return dates == null ? 0 : dates.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page view itself is the object instantiateItem returns, so comparing identity
        // matches a page to its view.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // attachToRoot is false because the view is added to the container by hand below.
        View view = LayoutInflater.from(context).inflate(layoutId, container, false);
        convert(view, dates.get(position), position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
