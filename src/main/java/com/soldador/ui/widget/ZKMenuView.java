/*
 * Shows a bubble-shaped popup menu with up to two tappable entries, the lubo row and the
 * goto-class text, chosen by the int type passed to the constructor. The constructor sets up the
 * BubbleDialog and a custom BubbleLayout, inflates the content, caches its child views in a
 * ViewHolder, and wires both entries to one shared listener. The click handlers read mListener
 * only when tapped, so setClickListener may be called after construction; until then, taps do
 * nothing.
 */
package com.soldador.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldador.base.utils.ScreenUtils;
import com.soldador.ui.R;
import com.xujiaji.happybubble.BubbleDialog;
import com.xujiaji.happybubble.BubbleLayout;

public class ZKMenuView extends BubbleDialog {
    private ViewHolder mViewHolder;
    /**
     * Null until setClickListener is called and checked on every tap, so a missing listener is
     * ignored rather than thrown.
     */
    private OnClickMenuButtonListener mListener;
    public ZKMenuView(Context context, int type) {
        super(context);
        calBar(true);
        setTransParentBackground();
        setPosition(Position.BOTTOM);
        // Passed as a raw value, unlike the bubble sizes below, which go through dip2px.
        setOffsetX(20);

        BubbleLayout bubbleLayout = new BubbleLayout(context);
        // Sizes are given in dp and converted to pixels, so the bubble looks the same on screens
        // of any density.
        bubbleLayout.setBubbleRadius(ScreenUtils.dip2px(context, 8));
        bubbleLayout.setLookWidth(ScreenUtils.dip2px(context, 15));
        bubbleLayout.setLookLength(ScreenUtils.dip2px(context, 7));
        bubbleLayout.setShadowColor(Color.parseColor("#999999"));
        bubbleLayout.setShadowRadius(ScreenUtils.dip2px(context, 8));
        // Zero shadow offsets spread the shadow evenly on all sides instead of shifting it.
        bubbleLayout.setShadowX(ScreenUtils.dip2px(context, 0));
        bubbleLayout.setShadowY(ScreenUtils.dip2px(context, 0));

        setBubbleLayout(bubbleLayout);
        // Inflated with a null parent, so the layout_ attributes on the root of item_menu_zk are
        // not applied here.
        View view = LayoutInflater.from(context).inflate(R.layout.item_menu_zk, null);
        mViewHolder = new ViewHolder(view);
        setBubbleContentView(view);
        //初始化图标
        IconHelper.INSTANCE.setZKIcon(mViewHolder.ivComp);
        // type decides which menu entries are shown
        if(type == 0){
            // Only one entry is visible here, so the divider is hidden as well.
            mViewHolder.goto_class_tv.setVisibility(View.VISIBLE);
            mViewHolder.lubo_ll.setVisibility(View.GONE);
            mViewHolder.line_view.setVisibility(View.GONE);
        }else if(type == 1){
            mViewHolder.lubo_ll.setVisibility(View.VISIBLE);
            mViewHolder.goto_class_tv.setVisibility(View.GONE);
            mViewHolder.line_view.setVisibility(View.GONE);
        }else {
            // Any value other than 0 or 1, for example 2 or -1, shows both entries with the
            // divider between them.
            mViewHolder.goto_class_tv.setVisibility(View.VISIBLE);
            mViewHolder.lubo_ll.setVisibility(View.VISIBLE);
            mViewHolder.line_view.setVisibility(View.VISIBLE);
        }
        mViewHolder.lubo_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick();
                }
            }
        });
        mViewHolder.goto_class_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.gotoClass();
                }
            }
        });
    }
    /**
     * Only the lubo label changes, and it is hidden when type is 0.
     */
    public void setText(String text) {
        mViewHolder.lubo_tv.setText(text);
    }

    /**
     * Replaces any earlier listener, and passing null turns off both callbacks.
     */
    public void setClickListener(ZKMenuView.OnClickMenuButtonListener listener){
        this.mListener = listener;
    }

    /**
     * Looks up each child view once, so the click wiring and setText need no further findViewById
     * calls.
     */
    private static class ViewHolder {
        TextView lubo_tv;
        ImageView ivComp;
        TextView goto_class_tv;
        LinearLayout lubo_ll;
        View line_view;
        public ViewHolder(View itemView){
            lubo_tv = itemView.findViewById(R.id.lubo_tv);
            ivComp = itemView.findViewById(R.id.ivComp);
            goto_class_tv = itemView.findViewById(R.id.goto_class_tv);
            lubo_ll = itemView.findViewById(R.id.lubo_ll);
            line_view = itemView.findViewById(R.id.line_view);
        }
    }

    /**
     * onClick fires for the lubo entry and gotoClass for the goto-class entry.
     */
    public interface OnClickMenuButtonListener{
        void onClick();
        void gotoClass();
    }

}
