package com.zalnotra.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;

import java.util.Locale;

/** Helpers of the TalkCloud room pages. */
public class Tools {

    /** What the dialog's confirm button does. */
    public interface OnDialogClick {
        void dialog_ok(Dialog dialog);
    }

    /** Whether the touch falls on the view (a missing or hidden view is never touched). */
    public static boolean isInView(MotionEvent event, View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) return false;
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        float x = event.getRawX(), y = event.getRawY();
        return x >= location[0] && x <= location[0] + view.getWidth() && y >= location[1] && y <= location[1] + view.getHeight();
    }

    public static boolean isMp4(String fileType) {
        return "mp4".equalsIgnoreCase(fileType);
    }

    /** A span of milliseconds as mm:ss (hh:mm:ss from an hour). */
    public static String secToTime(long millis) {
        long s = Math.max(0, millis / 1000);
        if (s >= 3600) return String.format(Locale.CHINA, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
        return String.format(Locale.CHINA, "%02d:%02d", s / 60, s % 60);
    }

    /** A message with one confirm button; cancelable says whether back closes it, hasCancel adds a cancel button. */
    public static void showDialog(Activity activity, int title, int message, OnDialogClick onOk, boolean cancelable, boolean hasCancel) {
        if (activity == null || activity.isFinishing()) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, (d, which) -> onOk.dialog_ok((Dialog) d));
        if (hasCancel) builder.setNegativeButton(android.R.string.cancel, null);
        builder.show();
    }
}
