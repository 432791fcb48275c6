package com.soldador.newgrouplive.ui.timer;

/** A task the room's timer runs again and again until it is removed. */
public abstract class BaseTimerTask implements Runnable {
    boolean running;
}
