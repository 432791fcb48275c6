/*
 * Abstract base for dialog fragments that fixes the order of view setup and wraps lifecycle
 * callbacks in ActivityInfo tracing calls. onCreateView runs preLoadView, initArgs, setLandscape,
 * initView, initListener and loadDatas in that order. preLoadView builds a click listener and an
 * Event whose callbacks forward to the subclass's onClick and handleServerErrorEvent. show is
 * guarded by the isAlreadyShow flag, which onDismiss and onDestroy clear so the same instance can
 * be shown again. dismissAllowingStateLoss skips dismissal while the activity is finishing and
 * swallows any failure.
 */
package com.soldador.newgrouplive.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.soldador.newgrouplive.ui.event.Event;
import com.soldador.newgrouplive.ui.event.ServerErrorEvent;
import com.soldador.newgrouplive.utils.BaseOnClickListener;
import com.rennoria.sdk.agent.engine.external.ActivityInfo;

/**
 * 所有Dialog的base基类
 */
public abstract class BaseDialogFragment extends DialogFragment {
    /**
     * Set on each onCreateView and configuration change; for an orientation that is neither
     * landscape nor portrait, the previous value stays.
     */
    protected boolean isLandscape = false;
    protected Context mContext;
    /**
     * Bound to this instance, so running it goes through the guarded dismissAllowingStateLoss
     * override below.
     */
    protected Runnable mDismissRunnable = this::dismissAllowingStateLoss;
    private BaseOnClickListener mClickListener;
    /**
     * Null until preLoadView runs, which is why unRegisterEvents checks for null.
     */
    private Event mEvent;
    private View rootView;
    /**
     * Its dismiss() is called from onDismiss, so dismissing this dialog also dismisses the given
     * interface.
     */
    private DialogInterface onDismissListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startCreateFragment(getActivity(), this);
        super.onCreate(savedInstanceState);
        // Taken after super.onCreate and cleared in onDestroy, so it is null outside that span.
        mContext = getContext();
        ActivityInfo.endCreateFragment(getActivity(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ActivityInfo.startTraceFragment(getClass().getName());
        // preLoadView must run first because initView and initListener may call addOnClickListener
        // or mapEvent, which use the objects it creates; setLandscape runs before initView so
        // layouts can read isLandscape.
        preLoadView();
        initArgs();
        setLandscape();
        rootView = initView(inflater, container, savedInstanceState);
        initListener();
        loadDatas();
        ActivityInfo.endTraceFragment(getClass().getName());
        return rootView;
    }

    protected void initArgs() {
    }

    protected void initListener() {
    }

    protected void loadDatas() {
    }

    /**
     * Subclasses that override this must call super, or addOnClickListener and mapEvent fail on
     * null fields.
     */
    protected void preLoadView() {
        mClickListener = new BaseOnClickListener() {
            @Override
            protected void onClick(View view, String tag) {
                BaseDialogFragment.this.onClick(view, tag);
            }
        };
        mEvent = new Event() {
            @Override
            public void handleErrorEvent(ServerErrorEvent event) {
                BaseDialogFragment.this.handleServerErrorEvent(event);
            }
        };
    }

    protected void onClick(View view, String tag) {
    }

    /**
     * The tag is passed back to onClick, so one override can tell many views apart.
     */
    protected void addOnClickListener(View view, String tag) {
        mClickListener.addOnClickListener(view, tag);
    }

    /**
     * Both branches tag the fragment with its class's simple name, so two fragments of the same
     * class share a tag; canBack only adds a back-stack entry, so a back press undoes the add.
     */
    protected void addFragment(Fragment fragment, int layoutId, boolean canBack) {
        FragmentTransaction beginTransaction = getChildFragmentManager().beginTransaction();
        if (canBack){
            beginTransaction.add(layoutId, fragment, fragment.getClass().getSimpleName());
            beginTransaction.addToBackStack(null);
        }else{
            beginTransaction.add(layoutId, fragment, fragment.getClass().getSimpleName());
        }
        // Commits even after the state has been saved, at the cost of the change being lost if the
        // state is later restored.
        beginTransaction.commitAllowingStateLoss();
    }

    protected void setFragmentVisible(Fragment fragment, boolean isShow) {
        //显示或隐藏
        FragmentTransaction beginTransaction = getChildFragmentManager().beginTransaction();
        if (isShow) {
            beginTransaction.show(fragment);
        } else {
            beginTransaction.hide(fragment);
        }
        beginTransaction.commitAllowingStateLoss();
    }

    protected abstract void handleServerErrorEvent(ServerErrorEvent event);

    protected abstract View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * Works only after onCreateView has started; a new Event is built each time the view is
     * created, so mappings have to be made again after the view is recreated.
     */
    public void mapEvent(String code, Event.EventCallback callback) {
        mEvent.mapEvent(code, callback);
    }

    public void unmapEvent(String code) {
        mEvent.unmapEvent(code);
    }

    private void setLandscape() {
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isLandscape = true;
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            isLandscape = false;
        }
    }

    public boolean isLandscape() {
        return isLandscape;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setLandscape();
    }

    @Override
    public void onStart() {
        ActivityInfo.startOnStartFragment(getActivity(), this);
        super.onStart();
        ActivityInfo.endOnStartFragment(getActivity(), this);
    }

    @Override
    public void onResume() {
        ActivityInfo.startOnResumeFragment(getActivity(), this);
        super.onResume();
        ActivityInfo.endOnResumeFragment(getActivity(), this);
    }

    @Override
    public void onPause() {
        ActivityInfo.startOnPauseFragment(getActivity(), this);
        super.onPause();
        ActivityInfo.endOnPauseFragment(getActivity(), this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void setOnDismissListener(DialogInterface listener) {
        onDismissListener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clearing the flag allows a later show on the same instance.
        isAlreadyShow = false;
        if (onDismissListener != null){
            onDismissListener.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mContext = null;
        isAlreadyShow = false;
    }

    @Override
    public void onDestroyView() {
        // Runs before super.onDestroyView, while the Event for the current view still exists.
        unRegisterEvents();
        super.onDestroyView();
    }

    public void unRegisterEvents(){
        if (mEvent != null) {
            mEvent.onDestroy();
        }
    }

    public View getRootView(){
        return rootView;
    }

    /**
     * Set to true before super.show. If show throws, the flag is cleared so a later show can run.
     */
    private Boolean isAlreadyShow = false;

    @Override
    public void show(FragmentManager manager, String tag) {
        // Repeated calls while the dialog is showing return early; for example, two quick taps
        // open it only once.
        if (isAlreadyShow){
            return;
        }
        isAlreadyShow = true;
        try {
            super.show(manager, tag);
        }catch (IllegalStateException ignored){
            isAlreadyShow = false;
        }

    }

    @Override
    public void dismissAllowingStateLoss() {
        // Nothing is dismissed while the host activity is finishing, and exceptions from the
        // dismissal itself are ignored.
        if (getActivity() != null && getActivity().isFinishing()){
            return;
        }
        try {
            super.dismissAllowingStateLoss();
        }catch (Exception ignored){}
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        ActivityInfo.startOnHiddenChanged(getActivity(), this, hidden);
        super.onHiddenChanged(hidden);
        ActivityInfo.endOnHiddenChanged(getActivity(), this, hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        ActivityInfo.startUserVisibleHint(getActivity(), this, isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
        ActivityInfo.endUserVisibleHint(getActivity(), this, isVisibleToUser);
    }
}
