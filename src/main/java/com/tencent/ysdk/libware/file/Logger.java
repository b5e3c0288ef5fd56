/*
 * Writes messages to Android's log at info, warn or error level, under the tag YSDK unless a tag
 * is given.
 */
package com.tencent.ysdk.libware.file;

import android.util.Log;

public class Logger
{
    /**
     * The tag used by the one-argument methods.
     */
    private static final String TAG = "YSDK";

    public static void info(String msg)
    {
        Log.i(TAG, msg);
    }

    public static void info(String tag, String msg)
    {
        Log.i(tag, msg);
    }

    public static void warn(String msg)
    {
        Log.w(TAG, msg);
    }

    public static void warn(String tag, String msg)
    {
        Log.w(tag, msg);
    }

    public static void error(String msg)
    {
        Log.e(TAG, msg);
    }
}
