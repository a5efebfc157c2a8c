package com.tapjoy;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Hashtable;

/**
 * Stand-in for the Tapjoy SDK, an ad service whose servers can't be reached here: connect always
 * succeeds, and placements show a plain dialog as their content.
 */
public class Tapjoy {

    static final String TAG = "Tapjoy";
    static boolean connected = false;

    public static void connect(Context context, String sdkKey, Hashtable<String, String> flags, TJConnectListener listener) {
        // The context and key are ignored and connecting succeeds at once, where the SDK contacts
        // Tapjoy and can fail.
        connected = true;
        Log.i(TAG, "connected with " + flags);
        listener.onConnectSuccess();
    }

    public static void onActivityStart(Activity activity) {
        Log.i(TAG, "activity start");
    }

    public static void onActivityStop(Activity activity) {
        Log.i(TAG, "activity stop");
    }

    public static void actionComplete(String actionID) {
        Log.i(TAG, "action complete: " + actionID);
    }
}
