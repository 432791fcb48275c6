package com.soldador.weex.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.soldador.weex.hy.GSWebView;

/**
 * The base of the in-room web fragments: initView gives the fragment's view, the subclass sets
 * mWebView and gives the page's parameter.
 */
public abstract class BaseWebFragment extends Fragment {
    protected GSWebView mWebView;

    public abstract View initView(LayoutInflater inflater, ViewGroup viewGroup);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return initView(inflater, container);
    }

    public String getPageParam() {
        return mWebView == null ? null : mWebView.getParam();
    }

    /**
     * Shows or hides the fragment's own list; the room fragments that have one say how.
     */
    public void showInternalListFragment(boolean isShow) {
    }
}
