/*
 * Shows one custom-layout dialog at a time through a shared instance, with the dialog's content
 * and clicks handled by an AbsAdapter. A create overload, called on the main thread, dismisses any
 * current dialog, inflates the layout and builds an AlertDialog. show(adapter) then hands the
 * inflated view to the adapter, passes this instance to its bindListener, registers for show and
 * dismiss events, and sizes the window to a fraction of the screen width. Any dismissal, whether
 * by dismiss, by the dialog itself or by the optional 1.5-second timer, clears the held dialog,
 * view and context, so create must run again before each show.
 */
package com.solvadex.utils.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.solvadex.R;
import com.solvadex.base.GSBaseActivity;
import com.solvadex.base.GSBaseConstants;
import com.rennoria.sdk.agent.engine.external.MethodInfo;
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation;

public final class DialogUtil implements View.OnClickListener, DialogInterface.OnDismissListener,
        DialogInterface.OnShowListener {

    private  AlertDialog mAlertDialog;
    /**
     * The shared instance is created eagerly, so every getInstance caller uses the same dialog
     * fields, and a second create replaces the first dialog.
     */
    private static DialogUtil mDialogUtil = new DialogUtil();
    /**
     * This is the fraction of screen width given to the dialog: 0.8 unless a create overload
     * passes another value.
     */
    private float default_sw = 0.8f;
    private Runnable mAutoDismissRunnable = null;
    /**
     * The handler is static and bound to the looper of the thread that first initializes this
     * class. The auto-dismiss runnable runs there.
     */
    private static Handler mHandler = new Handler(Looper.myLooper());

    public static DialogUtil getInstance() {
        return mDialogUtil;
    }

    private AbsAdapter mAbsAdapter;
    private View mView;
    private boolean isAutoDismiss = false;

    public DialogUtil create(Context context, int layoutId){
        // Defaults used by the shorter overloads are the base dialog style, not cancelable, no
        // cancel on an outside touch, 80% width and no auto dismiss.
        return  create(context,R.style.GSBL_BaseDialogStyle,layoutId,false,0.8f);
    }
    public DialogUtil create(Context context, int layoutId,boolean flag,boolean isCanceledOnTouchOutside,float default_sw,boolean isAutoDismiss){
        return  create(context,R.style.GSBL_BaseDialogStyle,layoutId,flag,isCanceledOnTouchOutside,default_sw,isAutoDismiss);
    }

    public DialogUtil create(Context context, int layoutId,int style){
        return  create(context,style,layoutId,false,0.8f);
    }
    public DialogUtil create(Context context, int layoutId,boolean flag){
        return  create(context,R.style.GSBL_BaseDialogStyle,layoutId,flag,0.8f);
    }
    public DialogUtil create(Context context, int layoutId,float default_sw){
        return  create(context,R.style.GSBL_BaseDialogStyle,layoutId,false,default_sw);
    }
    public DialogUtil create(Context context, int layoutId,boolean flag,boolean isCanceledOnTouchOutside){
        return  create(context,R.style.GSBL_BaseDialogStyle,layoutId,flag,isCanceledOnTouchOutside,0.8f,false);
    }
    public DialogUtil create(Context context, int layoutId,boolean flag,boolean isCanceledOnTouchOutside,float default_sw){
        return  create(context,R.style.GSBL_BaseDialogStyle,layoutId,flag,isCanceledOnTouchOutside,default_sw,false);
    }
    /**
     * Guide dialogs are cancelable, close on an outside touch and take the full measured width.
     */
    public DialogUtil createGuide(Context context, int layoutId){
        return  create(context,R.style.GSBL_BaseDialogStyle,layoutId,true,true,1.0f,false);
    }

    public DialogUtil create(Context context, int style, int layoutId, boolean flag, float default_sw) {
        return create(context, style, layoutId, flag, false, default_sw, false);
    }

    public DialogUtil create(Context context, int style, int layoutId, boolean flag, boolean isCanceledOnTouchOutside, float default_sw, boolean isAutoDismiss) {
        // The thread check runs first, so a dialog is never built, and the old one never
        // dismissed, from another thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            //非main线程 创建 mDialogUtil
            throw new RuntimeException("Can't create DialogUtil inside thread");
        }
        // 销毁原有的
        dismiss();
        this.default_sw = default_sw;
        // The context is kept for measuring the screen in setAttributes and for the activity-state
        // check in dismiss.
        this.mContext = context;
        this.isAutoDismiss = isAutoDismiss;
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(context,style);
        LayoutInflater inflater = LayoutInflater.from(mContext);//载入界面布局框架
        mView = inflater instanceof LayoutInflater ? XMLParseInstrumentation.inflate(inflater, layoutId, null) : inflater.inflate(layoutId, null);
        mBuilder.setView(mView);
        mBuilder.setCancelable(flag);
        mAlertDialog = mBuilder.create();
        mAlertDialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
        return this;
    }


    /**
     * Requires a preceding create, because mView and mAlertDialog are null after any dismissal and
     * setAttributes dereferences the dialog.
     */
    public void show(AbsAdapter mAbsAdapter) {
        this.mAbsAdapter = mAbsAdapter;
        this.mAbsAdapter.setView(mView);
        this.mAbsAdapter.bindListener(this);
        setAttributes(default_sw);
        setListener();
        show();// 显示
        setAttributes(default_sw);// 再次设置宽高
    }

    private void show() {
        // Showing an already visible dialog is skipped, which also avoids posting a second timer.
        if (mAlertDialog != null && !mAlertDialog.isShowing()) {
            mAlertDialog.show();
            if (isAutoDismiss) {
                mAutoDismissRunnable = createAutoDismissRunnable();
                // The runnable is kept in a field so dismiss can cancel it before it fires.
                mHandler.postDelayed(mAutoDismissRunnable, 1500);
            }
        }
    }

    private Runnable createAutoDismissRunnable() {
        return new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        };
    }


    public void dismiss() {
        // The pending timer is cancelled first so it cannot close a dialog created later.
        if (mAutoDismissRunnable != null) {
            mHandler.removeCallbacks(mAutoDismissRunnable);
            mAutoDismissRunnable = null;
        }
        // References are cleared whenever a dialog is held, even when dismissing throws or
        // the activity is finishing or destroyed.
        if (mAlertDialog != null) {
            if (mAlertDialog.isShowing()) {
                try {
                    // A dialog belonging to a GSBaseActivity that is finishing or destroyed is not
                    // dismissed, only released. With any other context the dialog is dismissed.
                    if (mContext instanceof GSBaseActivity) {
                        if (!(((GSBaseActivity) mContext).isFinishing() || ((GSBaseActivity) mContext).isDestroyed())) {
                            mAlertDialog.dismiss();
                        }
                    } else {
                        mAlertDialog.dismiss();
                    }
                }catch (Exception e){}
                finally {
                   mAlertDialog=null;
                   mContext=null;
                   mView=null;
                }

            } else {
                // A dialog that is no longer showing, as when this is reached from onDismiss, is
                // simply released.
                mAlertDialog = null;
                mContext = null;
                mView = null;
            }
        }
    }

    private Context mContext;

    private void setAttributes(float default_sw) {
        // mAlertDialog and mContext must both be set, so this runs only between create and a
        // dismissal.
        Window dialogWindow = mAlertDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();// 获取对话框当前的参数值
        WindowManager m;
        int width;
        // Without cached device info, the width comes from the default display size, for example
        // 1080 px × 0.8 = 864 px. Otherwise the cached screen width is used with the same
        // fraction.
        if (GSBaseConstants.deviceInfoBean == null) {
            m = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE); // 获取屏幕宽、高用
            Display d = m.getDefaultDisplay();
            Point size = new Point();
            d.getSize(size);
            width = (int) (size.x * default_sw);
        } else {
            width = (int) (GSBaseConstants.deviceInfoBean.getScreenWidth() * default_sw);
        }
        // Only the width is changed; the height keeps its current layout value.
        lp.width = width; // 宽度
        dialogWindow.setAttributes(lp);
    }

    private void setListener() {
        mAlertDialog.setOnDismissListener(this);
        mAlertDialog.setOnShowListener(this);
    }



    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, DialogUtil.class);
        // A view with id ibBack closes the dialog directly, and every other click goes to the
        // adapter together with this instance.
        if (v.getId() == R.id.ibBack) {
            dismiss();
        } else {
            mAbsAdapter.onClick(v, this);
        }
        MethodInfo.onClickEventEnd();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The adapter is notified before the references are cleared.
        if (mAbsAdapter != null) mAbsAdapter.onDismiss();
        // A callback from a dialog already replaced by create fails this comparison, which leaves
        // the new dialog untouched.
        if (dialog == mAlertDialog) {
            dismiss();
        }
        // The adapter holds the dialog's view, so it is let go once no dialog is held.
        if (mAlertDialog == null) mAbsAdapter = null;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // mAbsAdapter is set in show before the dialog appears, so it is non-null here.
        mAbsAdapter.onShow();
    }
}
