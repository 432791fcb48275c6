/*
 * Supplies the row for messages with no other provider by inflating item_message_unkonw. Binding
 * writes nothing into the row, so every such message looks the same and shows only what the layout
 * itself contains.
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

public class UnknowMessageProvider extends BaseMessageProvider<Message, UnknowMessageProvider.ViewHolder> {

    public UnknowMessageProvider(MultiMessageAdapter adapter) {
        super(adapter);
    }

    @Override
    protected UnknowMessageProvider.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater instanceof LayoutInflater
                ? XMLParseInstrumentation.inflate(inflater, R.layout.item_message_unkonw, parent, false)
                : inflater.inflate(R.layout.item_message_unkonw, parent, false);
        return new UnknowMessageProvider.ViewHolder(view);
    }

    /**
     * No data is bound, and the message content is ignored whatever it holds.
     */
    @Override
    protected void onBindViewHolder(UnknowMessageProvider.ViewHolder holder, Message data) {

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Looked up by the tv_message_system id in the unknown-message layout. findViewById
         * returns null if that layout lacks the id.
         */
        TextView tv_message_system;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_message_system = itemView.findViewById(R.id.tv_message_system);
        }
    }
}
