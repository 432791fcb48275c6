/*
 * Base pager adapter whose pages are plain Views built by the subclass, one per list item. The
 * view returned from instantiateItem is added to the container and also serves as the page key, so
 * isViewFromObject compares by identity and destroyItem removes that same view.
 */
package soldador.com.jion.util.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public abstract class BasePagerAdapter<Model> extends PagerAdapter {

    protected List<Model> data;
    protected Context context;

    public BasePagerAdapter(List<Model> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Taken from the container on each instantiation, so getContext returns null until the
        // first page is created.
        context = container.getContext();
        View view = onInstantiateItem(container, data.get(position), position);
        container.addView(view);
        return view;
    }

    /**
     * 在实例化该页面时调用
     *
     * @param container   容器
     * @param data        当前页面绑定的数据
     * @param position 当前位置
     * @return 当前页面需要的 View
     */
    protected abstract View onInstantiateItem(ViewGroup container, Model data, int position);

    public Context getContext() {
        return context;
    }

    public List<Model> getData() {
        return data;
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is reported as changed, so notifyDataSetChanged rebuilds all pages.
        return POSITION_NONE;
    }
}
