/*
 * Base RecyclerView view holder for items of type T: the constructor makes the whole item view
 * clickable and lets the subclass bind its child views, and each click goes to an optional
 * listener with the holder's position, bracketed by MethodInfo calls.
 */
package com.soldador.studycenter.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.rennoria.sdk.agent.engine.external.MethodInfo;

public abstract class BaseHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener{

    protected final String TAG = getClass().getSimpleName();

    protected OnViewClickListener mOnViewClickListener = null;

    public BaseHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
        // This runs inside the constructor, so subclass field initializers have not yet run when
        // bindTargetView is called.
        bindTargetView(itemView);
    }

    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, BaseHolder.class);
        if (mOnViewClickListener != null) {
            mOnViewClickListener.onViewClick(v, getPosition());
        }
        MethodInfo.onClickEventEnd();
    }

    protected abstract void bindTargetView(View itemView);

    public abstract void setData(T data, int position);


    public void setOnItemClickListener(OnViewClickListener listener) {
        mOnViewClickListener = listener;
    }

    public interface OnViewClickListener {
        void onViewClick(View view, int position);

    }

    protected void onRelease() {

    }
}
