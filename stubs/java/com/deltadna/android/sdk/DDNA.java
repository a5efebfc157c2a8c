package com.deltadna.android.sdk;

import android.app.Application;
import android.util.Log;

import java.util.UUID;

/**
 * Stand-in for the deltaDNA analytics SDK, whose collect and engage servers can't be reached here:
 * it keeps the session and logs the ids it is given.
 */
public class DDNA {

    private static final String TAG = "deltaDNA";
    private static DDNA _instance = null;

    private Application _application = null;
    private String _sessionID = null;

    public static DDNA inst() {
        if (_instance == null) {
            _instance = new DDNA();
        }
        return _instance;
    }

    public void init(Application application) {
        _application = application;
    }

    /**
     * Starts a new session with a new id for the given user.
     */
    public void startSDK(String environmentKey, String collectURL, String engageURL, String userID) {
        if (_application == null) {
            throw new IllegalStateException("init must be called first");
        }
        // This only makes a random session id and logs it, where the SDK also sends session events
        // to the collect server.
        _sessionID = UUID.randomUUID().toString();
        Log.i(TAG, "session " + _sessionID + " started for " + userID + " (" + environmentKey + ", " + collectURL + ")");
    }

    public void stopSDK() {
        Log.i(TAG, "session " + _sessionID + " stopped");
        _sessionID = null;
    }

    public String sessionID() {
        return _sessionID;
    }

    public void setAndroidRegistrationID(String registrationID) {
        Log.i(TAG, "registration id " + registrationID);
    }
}
