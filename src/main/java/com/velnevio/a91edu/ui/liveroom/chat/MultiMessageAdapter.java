package com.velnevio.a91edu.ui.liveroom.chat;

/** The room's chat list, whose rows the message providers make. */
public class MultiMessageAdapter {
}
