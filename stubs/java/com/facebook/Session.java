package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.facebook.model.GraphUser;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the Facebook SDK 3.x session; Facebook's sign-in can't be had here. As on a device,
 * opening it or asking for more permissions starts a login activity for result with the request's
 * code, and the result handed to onActivityResult opens it (RESULT_OK, with the user's "id",
 * "first_name", "last_name" and "name" in the extras) or closes it, then calls the callbacks.
 */
public class Session {

    private static final String LOGIN_ACTION = "com.facebook.LOGIN";

    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    private static Session _active = null;
    private static Session _cached = null;

    private final Set<StatusCallback> _callbacks = new LinkedHashSet<StatusCallback>();
    private final Set<String> _permissions = new HashSet<String>();
    private SessionState _state = SessionState.CREATED;
    private AuthorizationRequest _pending = null;
    private String _accessToken = null;
    private GraphUser _user = null;

    private Session() {
    }

    public static class Builder {

        public Builder(Context context) {
        }

        /**
         * The id is ignored, where the SDK's builder keeps it for login.
         */
        public Builder setApplicationId(String applicationId) {
            return this;
        }

        public Session build() {
            return new Session();
        }
    }

    static class AuthorizationRequest {

        final Activity activity;
        List<String> permissions = new ArrayList<String>();
        StatusCallback callback;
        int requestCode;

        AuthorizationRequest(Activity activity) {
            this.activity = activity;
        }

        public void setCallback(StatusCallback callback) {
            this.callback = callback;
        }

        /**
         * The audience is ignored, where the SDK keeps it and sends it with the login request.
         */
        public void setDefaultAudience(SessionDefaultAudience audience) {
        }

        public void setRequestCode(int requestCode) {
            this.requestCode = requestCode;
        }
    }

    public static class OpenRequest extends AuthorizationRequest {

        public OpenRequest(Activity activity) {
            super(activity);
        }

        public void setPermissions(List<String> permissions) {
            this.permissions = permissions;
        }
    }

    public static class NewPermissionsRequest extends AuthorizationRequest {

        public NewPermissionsRequest(Activity activity, List<String> permissions) {
            super(activity);
            this.permissions = permissions;
        }
    }

    public static Session getActiveSession() {
        return _active;
    }

    public static void setActiveSession(Session session) {
        _active = session;
    }

    /**
     * The session last opened and not cleared, as the SDK's token cache keeps it; null when none.
     */
    public static Session openActiveSessionFromCache(Context context) {
        if (_cached != null) {
            _active = _cached;
        }
        return _cached;
    }

    public void addCallback(StatusCallback callback) {
        _callbacks.add(callback);
    }

    public void removeCallback(StatusCallback callback) {
        _callbacks.remove(callback);
    }

    public boolean isOpened() {
        return _state == SessionState.OPENED || _state == SessionState.OPENED_TOKEN_UPDATED;
    }

    public boolean isClosed() {
        return _state == SessionState.CLOSED || _state == SessionState.CLOSED_LOGIN_FAILED;
    }

    public boolean isPermissionGranted(String permission) {
        return _permissions.contains(permission);
    }

    public String getAccessToken() {
        return _accessToken;
    }

    GraphUser getUser() {
        return _user;
    }

    public void openForRead(OpenRequest request) {
        authorize(request);
    }

    public void openForPublish(OpenRequest request) {
        authorize(request);
    }

    public void requestNewReadPermissions(NewPermissionsRequest request) {
        authorize(request);
    }

    public void requestNewPublishPermissions(NewPermissionsRequest request) {
        authorize(request);
    }

    /**
     * The state stays as it is and no callback fires until the result comes, where the SDK first
     * moves to OPENING and tells its callbacks.
     */
    private void authorize(AuthorizationRequest request) {
        _pending = request;
        if (request.callback != null) {
            _callbacks.add(request.callback);
        }
        Intent login = new Intent(LOGIN_ACTION).putStringArrayListExtra("permissions", new ArrayList<String>(request.permissions));
        request.activity.startActivityForResult(login, request.requestCode);
    }

    /**
     * Returns false when the result is not the answer to this session's pending request.
     */
    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (_pending == null || requestCode != _pending.requestCode) {
            return false;
        }
        AuthorizationRequest request = _pending;
        _pending = null;
        if (resultCode == Activity.RESULT_OK) {
            SessionState state = isOpened() ? SessionState.OPENED_TOKEN_UPDATED : SessionState.OPENED;
            _permissions.addAll(request.permissions);
            // This makes up a random token, where the SDK takes the token that the login returned.
            _accessToken = UUID.randomUUID().toString();
            if (data != null && data.hasExtra("id")) {
                _user = new GraphUser(data.getStringExtra("id"), data.getStringExtra("first_name"), data.getStringExtra("last_name"), data.getStringExtra("name"));
            }
            _cached = this;
            setState(state, null);
        } else {
            _accessToken = null;
            // Any result other than RESULT_OK closes the session, even one for more permissions on
            // an open session, which the SDK leaves open while it reports the error.
            setState(SessionState.CLOSED_LOGIN_FAILED, new FacebookOperationCanceledException());
        }
        return true;
    }

    public void closeAndClearTokenInformation() {
        _cached = null;
        _accessToken = null;
        _permissions.clear();
        setState(SessionState.CLOSED, null);
    }

    private void setState(SessionState state, Exception exception) {
        _state = state;
        // Callbacks run at once on the calling thread, where the SDK posts state changes to a
        // handler.
        for (StatusCallback callback : new ArrayList<StatusCallback>(_callbacks)) {
            callback.call(this, state, exception);
        }
    }
}
