/*
 * Keeps process-wide singletons that are set in onCreate: the application context, a main-thread
 * handler and one background executor. Other code runs work on the executor and posts results back
 * through the handler. Both getters return null until onCreate has run.
 */
package com.bralerix.plugin.manager;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class App extends Application {

    private static Context context;
    private static Handler handler;
    /**
     * A single thread runs submitted tasks one at a time in submission order, so a slow task
     * delays the ones behind it.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        handler = new Handler(Looper.getMainLooper());
    }

    public static Context getContext() {
        return context;
    }

    public static Handler getHandler() {
        return handler;
    }

    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
