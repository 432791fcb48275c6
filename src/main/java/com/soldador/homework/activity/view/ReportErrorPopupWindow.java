/*
 * Full-screen popup that lets the user pick one feedback entry from a wheel and send it through
 * OnSelectListener. setItems fills the wheel with each entry's feedback text. It stores the chosen
 * entry in aiHomeworkFeedbackList, and the confirm button passes that entry on. Cancel, confirm
 * and a finger lifted above the panel each close the popup. The two buttons close it first and
 * then call the listener, which may be null.
 */
package com.soldador.homework.activity.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.soldador.homework.R;
import com.soldador.homework.entity.parsing.AiHomeworkFeedbackList;
import com.soldador.homework.view.WheelView;

import java.util.ArrayList;
import java.util.List;

public class ReportErrorPopupWindow extends PopupWindow {

    /**
     * The entry passed to onSelect on confirm. It stays null until setItems gets a non-empty list,
     * and an empty or null list resets it to null.
     */
    private AiHomeworkFeedbackList aiHomeworkFeedbackList;

    private View popView;
    private TextView tvCancel;
    private TextView tvConfirm;
    private WheelView wvReportContent;

    /**
     * The Activity supplies the inflater for the layout. The listener is captured by both button
     * handlers, so it cannot be replaced after construction.
     */
    public ReportErrorPopupWindow(Activity context, final OnSelectListener onSelectListener) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popView = inflater.inflate(R.layout.homework_ui_report_error, null);
        tvCancel = popView.findViewById(R.id.tvCancel);
        tvConfirm = popView.findViewById(R.id.tvConfirm);
        wvReportContent = popView.findViewById(R.id.wvReportContent);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onSelectListener != null) {
                    onSelectListener.onCancel();
                }
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onSelectListener != null) {
                    onSelectListener.onSelect(aiHomeworkFeedbackList);
                }
            }
        });

        //设置弹出窗体的View
        this.setContentView(popView);
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体可点击
        this.setFocusable(true);
        //设置弹出窗体动画效果
        this.setAnimationStyle(com.brararel.R.style.BottomAnim);

        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        //popView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        popView.setOnTouchListener(new View.OnTouchListener() {

            // A finger lifted at a y above the top of pop_layout closes the popup. This handler
            // returns true for every touch on popView, so other touches in that area do nothing.
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                int height = popView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height)
                        dismiss();
                }
                return true;
            }
        });
    }

    /**
     * Rebuilds the wheel labels from getFeedbackContent in list order. With at least two entries
     * the default is the second one: for [A, B, C] the wheel starts at index 1 and B is stored.
     * For [A], no selection is set and A is stored.
     */
    public void setItems(final List<AiHomeworkFeedbackList> list){
        if(list == null || list.size() == 0){
            aiHomeworkFeedbackList = null;
            return;
        }

        List<String> items = new ArrayList<>();
        for(AiHomeworkFeedbackList item : list){
            items.add(item.getFeedbackContent());
        }
        aiHomeworkFeedbackList = list.get(0);
        wvReportContent.setItems(items);
        if(items.size() >= 2){
            wvReportContent.setSeletion(1);
            aiHomeworkFeedbackList = list.get(1);
        }
        wvReportContent.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                aiHomeworkFeedbackList = list.get(selectedIndex - 1);
            }
        });
    }

    /**
     * onSelect can receive null if confirm is pressed before setItems has been given a non-empty
     * list.
     */
    public interface OnSelectListener {
        void onCancel();
        void onSelect(AiHomeworkFeedbackList feedbackList);
    }

}
