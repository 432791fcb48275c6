/*
 * Abstract fragment base class. Each lifecycle callback it overrides is wrapped in start/end calls
 * to ActivityInfo, passing the host activity. onCreateView delegates building the layout to the
 * subclass's initView inside a trace bracket. The context and a Handler are taken in onAttach, and
 * the handler is cleared in onDetach, so it is only usable between the two. Clicks reported
 * through onClick go to MethodInfo.
 */
package com.solvadex.base;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.solvadex.utils.ViewUtil;
import com.rennoria.sdk.agent.engine.external.ActivityInfo;
import com.rennoria.sdk.agent.engine.external.MethodInfo;

public abstract class GSBaseFragment extends Fragment implements View.OnClickListener {
    protected Context mContext;
    /**
     * Null before onAttach and again after onDetach.
     */
    protected Handler mHandler;


    @Override
    public void onCreate( Bundle savedInstanceState) {
        ActivityInfo.startCreateFragment(getActivity(), this);
        super.onCreate(savedInstanceState);
        ActivityInfo.endCreateFragment(getActivity(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ActivityInfo.startTraceFragment(getClass().getName());
        // initView is not given savedInstanceState, so restoring state has to happen elsewhere.
        View view = initView(inflater, container);
        ActivityInfo.endTraceFragment(getClass().getName());
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
        // A fresh Handler is created on each attach, on the thread running onAttach.
        mHandler = new Handler();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    protected abstract View initView(LayoutInflater inflater, ViewGroup container);

    public abstract void kickOut();

    /**
     * Returns null until onCreateView has produced a view and after the view is destroyed. The
     * cast to T is unchecked, so asking for the wrong type fails in the caller.
     */
    public <T extends View> T findViewById(int id) {
        View view = getView();
        if (view == null) {
            return null;
        }
        return view.findViewById(id);
    }

    /**
     * 调整view的状态条高度
     *
     * @param view
     */
    protected void adjustStatusBarMargin(View view) {
        // Same rule as the activity version: API 19 and above only, the height is replaced, and
        // layout params must already exist.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = ViewUtil.getStatusBarHeight();
            view.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onClick(View v) {
        // Subclasses that override onClick skip this reporting unless they call super.
        MethodInfo.onClickEventEnter(v, this);
        MethodInfo.onClickEventEnd();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if(mHandler != null) {
            // Passing null removes every pending post and message, so nothing queued runs after
            // detach.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        ActivityInfo.startOnHiddenChanged(getActivity(), this, hidden);
        super.onHiddenChanged(hidden);
        ActivityInfo.endOnHiddenChanged(getActivity(), this, hidden);
    }

    @Override
    public void onPause() {
        ActivityInfo.startOnPauseFragment(getActivity(), this);
        super.onPause();
        ActivityInfo.endOnPauseFragment(getActivity(), this);
    }

    @Override
    public void onResume() {
        ActivityInfo.startOnResumeFragment(getActivity(), this);
        super.onResume();
        ActivityInfo.endOnResumeFragment(getActivity(), this);
    }

    @Override
    public void onStart() {
        ActivityInfo.startOnStartFragment(getActivity(), this);
        super.onStart();
        ActivityInfo.endOnStartFragment(getActivity(), this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Both calls receive the new visibility value, so the trace can tell showing from hiding.
        ActivityInfo.startUserVisibleHint(getActivity(), this, isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
        ActivityInfo.endUserVisibleHint(getActivity(), this, isVisibleToUser);
    }
}
