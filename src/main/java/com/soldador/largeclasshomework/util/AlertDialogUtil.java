/*
 * Keeps one dialog for all callers. create() dismisses and forgets any earlier dialog, inflates
 * the layout and builds an AlertDialog; setGravity may follow. show(adapter) then binds the
 * adapter, shows the dialog and sizes its window. Clicks on bound views come back through onClick
 * to the current adapter. dismiss() clears every field, so a new create() is needed before the
 * next show.
 */
package com.soldador.largeclasshomework.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

/**
 * A process-wide singleton holding at most one dialog of the large-class pages: create() inflates
 * the layout (closing any dialog still open), show(adapter) binds and shows it.
 */
public final class AlertDialogUtil implements View.OnClickListener {

    /**
     * The instance is created eagerly and its fields are shared, so a create() from one page
     * replaces another page's dialog.
     */
    private static final AlertDialogUtil INSTANCE = new AlertDialogUtil();

    private AlertDialog mDialog;
    private View mView;
    private Context mContext;
    private AlertAbsAdapter mAdapter;
    private float mWidthRatio = 0.8f;
    /**
     * A value of -1 leaves the window's own gravity. create() resets it, so setGravity must come
     * between create() and show().
     */
    private int mGravity = -1;

    public static AlertDialogUtil getInstance() {
        return INSTANCE;
    }

    public AlertDialogUtil create(Context context, int layoutId) {
        return create(context, 0, layoutId, false, false, 0.8f, false, false);
    }

    /** widthRatio below 0 leaves the dialog's own width. */
    public AlertDialogUtil create(Context context, int layoutId, float widthRatio, boolean cancelable) {
        return create(context, 0, layoutId, cancelable, false, widthRatio, false, false);
    }

    /**
     * style 0 is the default dialog theme; the last two flags (auto dismiss, keyboard) are not
     * used by these pages' dialogs.
     */
    public AlertDialogUtil create(Context context, int style, int layoutId, boolean cancelable,
                                  boolean canceledOnTouchOutside, float widthRatio,
                                  boolean autoDismiss, boolean showKeyboard) {
        // Closing first keeps a single dialog alive and reaches the old adapter's onDismiss
        // through the listener that show() set.
        dismiss();
        mContext = context;
        mWidthRatio = widthRatio;
        mGravity = -1;
        // The layout is inflated with no parent, so the root's layout attributes are not applied;
        // the window sizing in show() sets the width.
        mView = LayoutInflater.from(context).inflate(layoutId, null);
        AlertDialog.Builder builder = style == 0 ? new AlertDialog.Builder(context) : new AlertDialog.Builder(context, style);
        builder.setView(mView);
        builder.setCancelable(cancelable);
        mDialog = builder.create();
        mDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return this;
    }

    public AlertDialogUtil setGravity(int gravity) {
        mGravity = gravity;
        return this;
    }

    public void show(AlertAbsAdapter adapter) {
        // Without a create(), or after dismiss(), this returns at once and the adapter is not
        // bound.
        if (mDialog == null) return;
        mAdapter = adapter;
        adapter.setView(mView);
        adapter.bindListener(this);
        // each dialog tells its own adapter, also when a later create() closes it
        mDialog.setOnDismissListener(d -> adapter.onDismiss());
        // For a finishing activity the adapter is bound and the dismiss listener set, but nothing
        // is shown and convert is not called.
        if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) return;
        mDialog.show();
        // convert runs after show(), once the dialog's view is attached to its window.
        adapter.convert(mView);
        Window window = mDialog.getWindow();
        if (window != null) {
            if (mGravity != -1) window.setGravity(mGravity);
            if (mWidthRatio >= 0) {
                DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
                // Worked example: on a 1080x1920 screen, ratio 0.8 gives 864 px in portrait (the
                // shorter side). When getOrientation returns 2 it gives 1536 px (the longer side).
                // The cast truncates any fraction.
                int side = adapter.getOrientation() == 2 ? Math.max(dm.widthPixels, dm.heightPixels) : Math.min(dm.widthPixels, dm.heightPixels);
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = (int) (side * mWidthRatio);
                window.setAttributes(lp);
            }
        }
    }

    /** Ratios of the screen's width and height; below 0 leaves that side as it is. */
    public void setWindowSize(float widthRatio, float heightRatio) {
        // Works on the last created dialog. Unlike show(), it takes the screen's width and height
        // as they are, not its shorter or longer side.
        if (mDialog == null || mDialog.getWindow() == null) return;
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        if (widthRatio >= 0) lp.width = (int) (dm.widthPixels * widthRatio);
        if (heightRatio >= 0) lp.height = (int) (dm.heightPixels * heightRatio);
        mDialog.getWindow().setAttributes(lp);
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    public void dismiss() {
        // Exceptions from dismiss are swallowed, and the fields are cleared whether or not the
        // dialog was showing.
        if (mDialog != null && mDialog.isShowing()) {
            try {
                mDialog.dismiss();
            } catch (Exception ignored) {
            }
        }
        mDialog = null;
        mView = null;
        mContext = null;
        mAdapter = null;
    }

    @Override
    public void onClick(View v) {
        // After dismiss() clicks reach no adapter, because mAdapter is null then.
        if (mAdapter != null) mAdapter.onClick(v, this);
    }
}
