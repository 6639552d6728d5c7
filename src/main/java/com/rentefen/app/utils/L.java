/*
 * Wraps android.util.Log at info, warn and error level, using either the fixed tag "test" or a tag
 * the caller gives. Both switches are compile-time constants. With DEBUG false as set here, every
 * method returns before it logs. Setting CANCEL_TAG to true would also silence output when DEBUG
 * is on.
 */
package com.rentefen.app.utils;

import android.util.Log;

public class L {
    private final static boolean CANCEL_TAG = false;
    private final static boolean DEBUG = false;
    private final static String TAG = "test";

    public static void i(String message) {
        if (CANCEL_TAG) return;
        if (!DEBUG) return;
        Log.i(TAG, message);
    }

    public static void i(String tag, String message) {
        if (CANCEL_TAG) return;
        if (!DEBUG) return;
        Log.i(tag, message);
    }

    public static void w(String message) {
        if (CANCEL_TAG) return;
        if (!DEBUG) return;
        Log.w(TAG, message);
    }

    public static void w(String tag, String message) {
        if (CANCEL_TAG) return;
        if (!DEBUG) return;
        Log.w(tag, message);
    }

    public static void e(String message) {
        if (CANCEL_TAG) return;
        if (!DEBUG) return;
        Log.e(TAG, message);
    }

    public static void e(String tag, String message) {
        if (CANCEL_TAG) return;
        if (!DEBUG) return;
        Log.e(tag, message);
    }

}
