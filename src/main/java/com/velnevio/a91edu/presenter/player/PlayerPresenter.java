package com.velnevio.a91edu.presenter.player;

import android.view.ViewGroup;

import com.velnevio.a91edu.view.PlayerView;

/**
 * The room page's IM connection (chat, gold, online time). This build has no IM server for the TalkCloud room,
 * so it connects to nothing and tells the page nothing.
 */
public class PlayerPresenter {
    private final PlayerView view;

    public PlayerPresenter(PlayerView view) {
        this.view = view;
    }

    public void fillBoardView(ViewGroup parent) {
    }

    public void connect() {
    }

    public void login() {
    }

    public void onLineTime() {
    }

    public void onResume() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
