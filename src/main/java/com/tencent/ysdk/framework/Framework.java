package com.tencent.ysdk.framework;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.HandlerThread;
import android.os.Looper;

import com.tencent.ysdk.framework.common.ScreenOrientation;
import com.tencent.ysdk.module.ModuleManager;

/**
 * The module's start: a game calls init from its activity's onCreate.
 */
public class Framework
{
    private static final Framework instance = new Framework();
    private Activity activity = null;
    private Context context = null;
    private HandlerThread requestThread = null;

    public static Framework getInstance()
    {
        return instance;
    }

    /**
     * Keeps the activity, starts the request thread and the modules; a later call only takes the
     * new activity.
     */
    public synchronized void init(Activity activity)
    {
        this.activity = activity;
        // The application context outlives the activity, so Config keeps using it after the
        // activity is gone.
        context = activity.getApplicationContext();
        if (requestThread == null) {
            requestThread = new HandlerThread("YSDK request");
            requestThread.start();
        }
        // ModuleManager.start builds the modules only on its first call.
        ModuleManager.start();
    }

    public Activity getActivity()
    {
        return activity;
    }

    public Context getContext()
    {
        return context;
    }

    /**
     * 0 is the UI thread's looper, 1 the request thread's.
     */
    public Looper getLooper(int thread)
    {
        // 1 needs init to have run first, and getLooper waits until the thread's looper is ready;
        // any other value gives the main looper.
        return thread == 1 ? requestThread.getLooper() : Looper.getMainLooper();
    }

    public ScreenOrientation getScreenOrientation()
    {
        // Every orientation but landscape, undefined included, counts as portrait.
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? ScreenOrientation.LANDSCAPE : ScreenOrientation.PORTRAIT;
    }
}
