package com.adjust.sdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Adjust SDK 3.x, whose tracking server can't be reached here: it keeps what is
 * tracked in memory and answers each event or revenue to the listener.
 */
public class Adjust {

    private static final String TAG = "Adjust";
    private static String _appToken = null;
    private static String _environment = null;
    private static boolean _paused = true;
    private static OnFinishedListener _listener = null;

    public static void appDidLaunch(Context context, String appToken, String environment, String logLevel, boolean eventBuffering) {
        _appToken = appToken;
        _environment = environment;
        Log.i(TAG, "launched " + appToken + " in " + environment + ", log level " + logLevel);
    }

    public static void setOnFinishedListener(OnFinishedListener listener) {
        _listener = listener;
    }

    public static void onResume(Context context) {
        _paused = false;
    }

    public static void onPause() {
        _paused = true;
    }

    public static void trackEvent(String eventToken) {
        track("event", eventToken);
    }

    public static void trackRevenue(double amountInCents) {
        track("revenue", String.valueOf(amountInCents));
    }

    private static void track(String kind, String value) {
        if (_appToken == null) {
            Log.e(TAG, "not launched: " + kind + " " + value + " dropped");
            return;
        }
        Log.i(TAG, "tracked " + kind + " " + value + (_paused ? " while paused" : ""));
        // Here the listener is answered at once on the calling thread, while the SDK answers after
        // its server replies.
        if (_listener != null) {
            _listener.onFinishedTracking(new ResponseData(kind, value, _environment));
        }
    }
}
