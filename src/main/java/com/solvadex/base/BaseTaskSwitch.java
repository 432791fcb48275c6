package com.solvadex.base;

/**
 * Holds the listener type for the app's switches between foreground and background.
 */
public class BaseTaskSwitch {

    /**
     * Told when the app comes to the foreground or goes to the background; both do nothing unless
     * overridden.
     */
    public interface OnTaskSwitchListener {
        default void onTaskSwitchToForeground() {
        }

        default void onTaskSwitchToBackground() {
        }
    }
}
