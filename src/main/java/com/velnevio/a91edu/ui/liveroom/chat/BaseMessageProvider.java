package com.velnevio.a91edu.ui.liveroom.chat;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/** One kind of row of the room's chat list (MultiMessageAdapter): its view and how a message fills it. */
public abstract class BaseMessageProvider<T, VH extends RecyclerView.ViewHolder> {
    protected final MultiMessageAdapter adapter;

    public BaseMessageProvider(MultiMessageAdapter adapter) {
        this.adapter = adapter;
    }

    protected abstract VH onCreateViewHolder(LayoutInflater inflater, ViewGroup parent);

    protected abstract void onBindViewHolder(VH holder, T data);
}
