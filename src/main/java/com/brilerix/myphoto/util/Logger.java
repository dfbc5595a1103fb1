/*
 * Static helpers forwarding info and error messages, optionally with a Throwable, to Android Log
 * under one tag, only while enabled is true.
 */
package com.brilerix.myphoto.util;

import android.util.Log;

public class Logger {
    /**
     * Off by default, so nothing is logged until this is set.
     */
    public static boolean enabled = false;

    private static final String TAG = "SimpleCropView";

    public static void i(String msg) {
        if (!enabled) return;
        Log.i(TAG, msg);
    }

    public static void i(String msg, Throwable e) {
        if (!enabled) return;
        Log.i(TAG, msg, e);
    }

    public static void e(String msg) {
        if (!enabled) return;
        Log.e(TAG, msg);
    }

    public static void e(String msg, Throwable e) {
        if (!enabled) return;
        Log.e(TAG, msg, e);
    }
}
