/*
 * Backs a row of eight pen-color swatches and tracks which one is selected. getView reuses each
 * row through a ViewHolder and shows the selected drawable only for the position equal to
 * mCurrentIv. A tap stores that position, redraws every row, hands Config.mColorValue at that
 * index to the listener and sends Config.mColor at that index as the room's "primaryColor" user
 * property. setCurrentIv selects a swatch in code, telling the listener but not the room.
 */
package com.zalnotra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.classroomsdk.Config;
import com.zalnotra.R;
import com.rennoria.sdk.agent.engine.external.MethodInfo;
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation;
import com.talkcloud.room.TKRoomManager;

public class ToolsAdapter extends BaseAdapter {

    /**
     * Parallel to mIvselected: the same index must name the same color in both, and getCount takes
     * its size from this array.
     */
    public static int[] mIvdefault = new int[]{R.drawable.tk_frame_blue_default,
            R.drawable.tk_frame_yellow_default, R.drawable.tk_frame_red_default,
            R.drawable.tk_frame_purple_default, R.drawable.tk_frame_deep_blue_default,
            R.drawable.tk_frame_green_default, R.drawable.tk_frame_black_default,
            R.drawable.tk_frame_grey_default};
    public static int[] mIvselected = new int[]{R.drawable.tk_frame_blue_selected,
            R.drawable.tk_frame_yellow_selected, R.drawable.tk_frame_red_selected,
            R.drawable.tk_frame_purple_selected, R.drawable.tk_frame_deep_blue_selected,
            R.drawable.tk_frame_green_selected, R.drawable.tk_frame_black_selected,
            R.drawable.tk_frame_grey_selected};
    private Context mContext;
    private OnClickColorListener mColorListener;
    /**
     * Position of the highlighted swatch; it starts at 0, so the first swatch shows as selected
     * before any tap.
     */
    private int mCurrentIv = 0;

    public ToolsAdapter(Context context, OnClickColorListener listener) {
        this.mContext = context;
        this.mColorListener = listener;
    }

    @Override
    public int getCount() {
        return mIvdefault.length;
    }

    @Override
    public Object getItem(int i) {
        return mIvdefault[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = XMLParseInstrumentation.inflate(LayoutInflater.from(mContext), R.layout.item_frame_color_icon, null, false);
            viewHolder = new ViewHolder();
            viewHolder.iv_color_icon = view.findViewById(R.id.iv_color_icon);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // For example, after a tap on position 2, row 2 shows tk_frame_red_selected and every
        // other row shows its default frame.
        if (i == mCurrentIv) {
            viewHolder.iv_color_icon.setImageResource(mIvselected[i]);
        } else {
            viewHolder.iv_color_icon.setImageResource(mIvdefault[i]);
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v,ToolsAdapter.class);
                // With no listener, a tap changes nothing: no selection, no redraw and no property
                // update.
                if (mColorListener != null) {

                    mCurrentIv = i;
                    // Redrawing every row is what clears the highlight from the previously
                    // selected swatch.
                    notifyDataSetChanged();
                    int color = Config.mColorValue[i];
                    mColorListener.setColor(color);
                    // 画笔颜色
                    TKRoomManager.getInstance().changeUserProperty(TKRoomManager.getInstance().getMySelf().getPeerId(), "__all", "primaryColor", Config.mColor[i]);

                }
                MethodInfo.onClickEventEnd();
            }
        });
        return view;
    }

    /**
     * The position must be a valid index into Config.mColorValue.
     */
    public void setCurrentIv(int position) {
        this.mCurrentIv = position;
        notifyDataSetChanged();
        if (this.mColorListener != null) {
            this.mColorListener.setColor(Config.mColorValue[position]);
        }
    }

    /**
     * 选择颜色接口
     */
    public interface OnClickColorListener {
        /**
         * Receives the color value from Config.mColorValue, not the swatch position.
         */
        public void setColor(int value);
    }

    class ViewHolder {
        ImageView iv_color_icon;
    }
}
