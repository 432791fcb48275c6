package com.solvadex.utils;

/**
 * Stops the runtime's finalizer watchdog (java.lang.Daemons$FinalizerWatchdogDaemon), whose
 * timeout would kill the process on slow finalizers; does nothing where the class is absent.
 */
public class WatchDogKiller {

    public static void stopWatchDog() {
        try {
            Class<?> clazz = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
            java.lang.reflect.Field field = clazz.getDeclaredField("INSTANCE");
            field.setAccessible(true);
            Object watchdog = field.get(null);
            java.lang.reflect.Method stop = clazz.getSuperclass().getDeclaredMethod("stop");
            stop.setAccessible(true);
            stop.invoke(watchdog);
        } catch (Throwable ignored) {
        }
    }
}
