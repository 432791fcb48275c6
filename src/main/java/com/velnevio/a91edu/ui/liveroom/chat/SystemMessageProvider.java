/*
 * Renders a notice row that shows the message content as plain text. When the content is missing
 * or blank, the text view is hidden so the row collapses.
 */
package com.velnevio.a91edu.ui.liveroom.chat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.a91edu.R;
import com.velnevio.im.mqtt.entities.Message;
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation;

/**
 * “通知”消息
 */
public class SystemMessageProvider extends BaseMessageProvider<Message, SystemMessageProvider.ViewHolder> {
    public SystemMessageProvider(MultiMessageAdapter adapter) {
        super(adapter);
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater instanceof LayoutInflater
                ? XMLParseInstrumentation.inflate(inflater, R.layout.item_message_system, parent, false)
                : inflater.inflate(R.layout.item_message_system, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, Message data) {
        // Content is cast to String, so it must hold a String here. Whitespace-only content, such
        // as "  ", trims to length 0 and counts as empty.
        if (data.getContent()!=null&&((String)data.getContent()).trim().length()>0) {
            holder.tv_message_system.setText((String) data.getContent());
            // Visibility is set in both branches so that a recycled row hidden for an earlier
            // blank notice shows again.
            holder.tv_message_system.setVisibility(View.VISIBLE);
        }else{
            // GONE rather than INVISIBLE, so the hidden text takes up no space in the list.
            holder.tv_message_system.setVisibility(View.GONE);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_message_system;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_message_system = itemView.findViewById(R.id.tv_message_system);
        }
    }


}
