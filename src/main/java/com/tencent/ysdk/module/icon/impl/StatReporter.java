package com.tencent.ysdk.module.icon.impl;

import com.tencent.ysdk.libware.file.Logger;

import java.util.Map;

/**
 * Writes the module's events to the Logger; the analytics service behind it is not rebuilt.
 */
public class StatReporter
{
    public static void report(String event, int code, String msg, Map<String, String> params)
    {
        // Concatenation prints a null params as null.
        Logger.info("YSDK STAT", event + " code " + code + " " + msg + " " + params);
    }
}
