/*
 * Builds the chat row for a like or rose message, shown as the sender's name, a colon and a small
 * image. The holder is inflated from item_message_prise. Binding first works out a display name,
 * then assembles a spannable line from the name, the colon and a drawable scaled by
 * getEmotDrawable.
 */
package com.velnevio.a91edu.ui.liveroom.chat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.Utils;
import com.velnevio.a91edu.R;
import com.velnevio.im.mqtt.IMManager;
import com.velnevio.im.mqtt.entities.Constant;
import com.velnevio.im.mqtt.entities.Message;
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation;

public class PriseMessageProvider extends BaseMessageProvider<Message, PriseMessageProvider.ViewHolder> {
    public PriseMessageProvider(MultiMessageAdapter adapter) {
        super(adapter);
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater instanceof LayoutInflater
                ? XMLParseInstrumentation.inflate(inflater, R.layout.item_message_prise, parent, false)
                : inflater.inflate(R.layout.item_message_prise, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, Message data) {

        // A null message returns without touching the view, so a recycled row keeps whatever text
        // it showed before.
        if (data == null) return;
        // The raw sender id is the fallback name. It is replaced only when the id is non-empty and
        // either matches the session user or has profile properties.
        String uname = data.getFrom();
        if (data.getFrom() != null && !data.getFrom().equals("")) {
            // The session user's own messages show "我" instead of their own name.
            if (data.getFrom().equals(IMManager.newInstance().getSessionUser().getUserId())) {
                uname = "我";
            } else if (data.getFromUser() != null && data.getFromUser().getProp() != null) {
                uname = data.getFromUser().getProp().getName();
            }
        }
        // Only a flag matching LIKE, ignoring case, picks img_like. Any other flag, null included,
        // picks img_rose, because equalsIgnoreCase(null) returns false.
        SpannableStringBuilder msg = new SpanUtils().append(uname).append(":").appendImage(getEmotDrawable(Utils.getApp(), Constant.MessageFlag.LIKE.getValue().equalsIgnoreCase(data.getFlag()) ? R.drawable.img_like : R.drawable.img_rose), 2).create();
        holder.tv_message_prise.setText(msg);
    }


    /**
     * Caches the text view lookup so binding a recycled row skips findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_message_prise;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_message_prise = itemView.findViewById(R.id.tv_message_prise);
        }
    }

    /**
     * Shrinks the drawable's bounds to 30% of its intrinsic size, since an image span draws within
     * those bounds. For example, 100x80 becomes 30x24, and 33 px becomes 9 because the cast
     * truncates 9.9.
     */
    private static Drawable getEmotDrawable(Context cxt, int id) {
        Drawable drawable = cxt.getResources().getDrawable(id);
        if (drawable != null) {
            double scale = 0.3d;
            drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * scale), (int) (drawable.getIntrinsicHeight() * scale));
        }
        return drawable;
    }

}
