/*
 * Static view helpers: one widens a view's touch area through its parent's TouchDelegate, one
 * builds a full-width dialog anchored to the bottom, and one shows a list of strings in that
 * dialog with an item callback. dp and px conversions use the app's display density. The list
 * helper chains these steps: it sizes the list from its row count, wraps it in the bottom dialog,
 * shows it, and on a tap dismisses the dialog before reporting the choice.
 */
package com.velnevio.a91edu.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.velnevio.a91edu.App;
import com.velnevio.a91edu.R;
import com.rennoria.sdk.agent.engine.external.MethodInfo;

import java.util.List;

public class ViewUtils {

    /**
     * 扩大 view 的点击区域
     */
    public static void addDefaultScreenArea(final View v, final int top, final int bottom, final int left, final int right) {
        ((View) v.getParent()).post(new Runnable() {
            // Runs after the parent's next layout pass so getHitRect returns real bounds. The view
            // must already have a parent when the method is called, because getParent is cast at
            // once.
            public void run() {
                Rect rect = new Rect();
                v.setEnabled(true);
                v.getHitRect(rect);
                // Pushes each edge outward. With all margins at 20, a hit rect of (10,10,50,50)
                // becomes (-10,-10,70,70).
                rect.top -= top;
                rect.bottom += bottom;
                rect.left -= left;
                rect.right += right;
                TouchDelegate touchDelegate = new TouchDelegate(rect, v);
                // A parent holds a single TouchDelegate, so enlarging a second child of the same
                // parent replaces the first child's delegate.
                if (View.class.isInstance(v.getParent())) {
                    ((View) v.getParent()).setTouchDelegate(touchDelegate);
                }
            }
        });
    }


    public static Dialog showBottomDialog(Context cxt, View content) {
        return showBottomDialog(cxt, content, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public static Dialog showBottomDialog(Context cxt, View content, int height) {
        // Returns null for missing input, so callers must check the result. The dialog is returned
        // without being shown.
        if (cxt ==null||content==null) return null;
        final Dialog dialog = new Dialog(cxt, R.style.DialogBottom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//不显示标题栏
        dialog.setCancelable(true);
        if (dialog.getWindow() != null) {
            // Anchors the window to the bottom of the screen before the content is set.
            dialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;
        }
        DisplayMetrics displayMetrics = cxt.getResources().getDisplayMetrics();
        // Width is always the full screen width in pixels, and height is either WRAP_CONTENT or a
        // pixel value.
        dialog.setContentView(content, new ViewGroup.LayoutParams(displayMetrics.widthPixels, height));
        return dialog;
    }


    public static void showChooseBottomItemView(Context context, final List<String> data, final OnBottomDialogItemClick click){

        // Returns silently on null input. Past this check showBottomDialog cannot return null,
        // since both of its arguments are non-null.
        if (data ==null||context==null) return ;
        ListView itemView = new ListView(context);
        itemView.setDivider(null);
        itemView.setDividerHeight(0);
        itemView.setBackground(context.getResources().getDrawable(R.drawable.corner_top_white_radius_8dp));
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.dialog_shelect_grade,R.id.tv_item, data);
        itemView.setAdapter(adapter);
        int height = getBottomItemViewHeight(data.size());
        final Dialog dialog = showBottomDialog(context,itemView,height);
        dialog.show();
        itemView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MethodInfo.onItemClickEnter(parent, position, ViewUtils.class);
                // Dismisses first and then reports the position with its string. A null listener
                // only closes the dialog.
                dialog.dismiss();
                if (click!=null) click.onItemClick(position,data.get(position));
                MethodInfo.onItemClickEnd();
            }
        });


    }
    /**
     * 获取底部列表 view 的高度
     *
     * @param row 行数
     * @return 最终高度
     */
    private static int getBottomItemViewHeight(int row) {

        // Gives 44dp per row, capped at 355dp. At density 2, 3 rows give 264px, while 10 rows give
        // 880px and are capped at 710px.
        int height = row * dp2px(44);
        if (height > dp2px(355)) {// 如果大于 最大的 高度则设置为最大高度
            return dp2px(355);
        }
        return height;
    }

    public static int px2dp(float pxVal) {
        final float scale = App.getInstance().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive values to the nearest integer. For example,
        // 100px at density 3 gives 33.33 + 0.5, which truncates to 33.
        return (int) (pxVal / scale + 0.5f);
    }

    public static int dp2px(float dpValue) {
        final float scale = App.getInstance().getResources().getDisplayMetrics().density;
        // At density 2.75, 355dp gives 976.25 + 0.5, which truncates to 976px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Receives the tapped row's position together with its string from the list.
     */
    public interface OnBottomDialogItemClick{
        void onItemClick(int position,String content);
    }



}
