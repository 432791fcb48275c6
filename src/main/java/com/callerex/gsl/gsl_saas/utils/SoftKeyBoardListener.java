/*
 * Detects the soft keyboard opening and closing by watching the visible height of an activity's
 * window. The constructor attaches a global-layout observer to the decor view. On each layout pass
 * it measures the visible display frame and compares it with the last recorded height. When the
 * frame shrinks or grows by more than 200 pixels it calls keyBoardShow or keyBoardHide and stores
 * the new height as the baseline. registerListener supplies the callback, and unregisterListener
 * detaches the observer and drops the callback.
 */
package com.callerex.gsl.gsl_saas.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 键盘监听工具类
 */
public class SoftKeyBoardListener {
    private static final String TAG = "BHCSoftKeyBoardListener";//printLog TAG
    private View rootView;//activity的根视图
    /**
     * Baseline visible height from the last accepted change; 0 means nothing has been measured
     * yet, so the first layout pass only records it.
     */
    int rootViewVisibleHeight;//纪录根视图的显示高度
    private OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener;//键盘变化监听器

    /**
     * The observer is attached at once, before any callback is registered; layout passes that
     * happen before registerListener still move the baseline but notify nobody.
     */
    public SoftKeyBoardListener(Activity activity) {
        //获取activity的根视图
        rootView = activity.getWindow().getDecorView();
        //监听视图树中全局布局发生改变或者视图树中的某个视图的可视状态发生改变
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    //设置键盘变化监听
    private void setOnSoftKeyBoardChangeListener(OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener) {
        this.onSoftKeyBoardChangeListener = onSoftKeyBoardChangeListener;
    }

    //注册监听器
    public void registerListener(OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener) {
        setOnSoftKeyBoardChangeListener(onSoftKeyBoardChangeListener);
    }

    //移除监听
    public void unregisterListener() {
        // Removes the same listener instance the constructor added; registerListener alone does
        // not attach it again.
        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        onSoftKeyBoardChangeListener = null;
    }

    /**
     * Field initializers run before the constructor body, so this listener is already non-null
     * when the constructor adds it to the tree observer.
     */
    private ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            //获取rootView的可视区域
            Rect r = new Rect();
            rootView.getWindowVisibleDisplayFrame(r);
            //当前rootView的可视高度
            int visibleHeight = r.height();
            // First measurement only seeds the baseline; no callback fires, even if the keyboard
            // is already open.
            if (rootViewVisibleHeight == 0) {
                rootViewVisibleHeight = visibleHeight;
                return;
            }
            //rootView的显示高度无变化，直接返回
            if (rootViewVisibleHeight == visibleHeight) {
                return;
            }
            //若rootView可视区域高度高度缩小超过200怀疑为软键盘弹起
            if (rootViewVisibleHeight - visibleHeight > 200) {
                if (onSoftKeyBoardChangeListener != null) {
                    int keyBoardHeight = rootViewVisibleHeight - visibleHeight;
                    GslSaasLog.i("键盘高度:" + keyBoardHeight + "--->keyBoardShow()");
                    onSoftKeyBoardChangeListener.keyBoardShow(keyBoardHeight);
                }
                //rootView可视区域高度重置
                rootViewVisibleHeight = visibleHeight;
                return;
            }
            //若rootView可视区域高度高度增大超过200怀疑为软键盘缩回
            if (visibleHeight - rootViewVisibleHeight > 200) {
                if (onSoftKeyBoardChangeListener != null) {
                    int keyBoardHeight = visibleHeight - rootViewVisibleHeight;
                    GslSaasLog.i("键盘高度:" + keyBoardHeight + "--->keyBoardHide()");
                    onSoftKeyBoardChangeListener.keyBoardHide(keyBoardHeight);
                }
                //rootView可视区域高度重置
                rootViewVisibleHeight = visibleHeight;
                return;
            }
        }
    };


    /**
     * Both heights are the positive pixel difference between the old and new visible frame.
     */
    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }
}
