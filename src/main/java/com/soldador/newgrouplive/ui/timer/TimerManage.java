package com.soldador.newgrouplive.ui.timer;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * The live room's one timer: tasks under a key, each run after its delay and then every period on the main
 * thread. A run that has not said completeOnceTask yet is not started again; removeTask stops a task.
 */
public class TimerManage {
    private static final TimerManage INSTANCE = new TimerManage();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Runnable> ticks = new HashMap<>();
    private final Map<String, BaseTimerTask> tasks = new HashMap<>();

    public static TimerManage getInstance() {
        return INSTANCE;
    }

    public void start() {
    }

    public synchronized void addTask(String key, BaseTimerTask task, long delay, long period) {
        removeTask(key);
        tasks.put(key, task);
        Runnable tick = new Runnable() {
            @Override
            public void run() {
                if (tasks.get(key) != task) return;
                if (!task.running) {
                    task.running = true;
                    task.run();
                }
                if (tasks.get(key) == task) handler.postDelayed(this, period);
            }
        };
        ticks.put(key, tick);
        handler.postDelayed(tick, delay);
    }

    public synchronized void completeOnceTask(String key) {
        BaseTimerTask task = tasks.get(key);
        if (task != null) task.running = false;
    }

    public synchronized void removeTask(String key) {
        Runnable tick = ticks.remove(key);
        if (tick != null) handler.removeCallbacks(tick);
        tasks.remove(key);
    }
}
