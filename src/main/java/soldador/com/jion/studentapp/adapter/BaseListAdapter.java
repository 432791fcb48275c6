/*
 * Keeps its own list, copying any given items in at construction, and answers count, item and id
 * from it. clear and addAll change that list and then notify the view.
 */
package soldador.com.jion.studentapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * ListView 适配器基类：持有数据列表、Context 与 LayoutInflater，子类只写 getView
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected LayoutInflater mInflater;
    /**
     * This list is never replaced, so getData hands out this same object. Changes made through
     * that reference do not call notifyDataSetChanged.
     */
    private final List<T> mData = new ArrayList<>();

    public BaseListAdapter(Context context) {
        this(context, null);
    }

    public BaseListAdapter(Context context, List<T> data) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        if (data != null) {
            mData.addAll(data);
        }
    }

    public List<T> getData() {
        return mData;
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    public void addAll(Collection<? extends T> data) {
        // A null collection adds nothing but still notifies the view.
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an item's id changes when items before it are inserted
        // or removed.
        return position;
    }
}
