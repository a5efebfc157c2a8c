package com.adobe.fre;

import android.app.Activity;

import java.util.Map;

/**
 * Stand-in for the AIR runtime's extension context. The host gives it the app's activity and a
 * listener for status events, which the AIR runtime would hand to ActionScript.
 */
public abstract class FREContext {

    /**
     * The host's side of dispatchStatusEventAsync.
     */
    public interface StatusListener {
        void onStatus(String code, String level);
    }

    private Activity _activity;
    private StatusListener _listener;

    public abstract Map<String, FREFunction> getFunctions();

    public abstract void dispose();

    public Activity getActivity() {
        return _activity;
    }

    public void setActivity(Activity activity) {
        _activity = activity;
    }

    public void setStatusListener(StatusListener listener) {
        _listener = listener;
    }

    /**
     * Resolves "type.name", e.g. "layout.picker", among the app's resources; 0 when there is none.
     */
    public int getResourceId(String name) {
        int dot = name.indexOf('.');
        return _activity.getResources().getIdentifier(name.substring(dot + 1), name.substring(0, dot), _activity.getPackageName());
    }

    /**
     * Calls the listener at once on this thread, whereas AIR queues the event for ActionScript.
     */
    public void dispatchStatusEventAsync(String code, String level) {
        if (_listener != null) {
            _listener.onStatus(code, level);
        }
    }
}
