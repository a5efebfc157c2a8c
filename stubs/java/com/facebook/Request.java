package com.facebook;

import com.facebook.model.GraphUser;

/**
 * Stand-in for the Facebook SDK's Graph request for the signed-in user ("me"). Facebook's servers
 * can't be reached here: it answers the user that the session's login gave, or an error when the
 * session is not open.
 */
public class Request {

    public interface GraphUserCallback {
        void onCompleted(GraphUser user, Response response);
    }

    private final Session _session;
    private final GraphUserCallback _callback;

    private Request(Session session, GraphUserCallback callback) {
        _session = session;
        _callback = callback;
    }

    public static Request newMeRequest(Session session, GraphUserCallback callback) {
        return new Request(session, callback);
    }

    public void executeAsync() {
        // This calls back at once on the calling thread, where the SDK answers later, after a
        // network request.
        if (_session != null && _session.isOpened()) {
            _callback.onCompleted(_session.getUser(), new Response(null));
        } else {
            _callback.onCompleted(null, new Response(new FacebookRequestError("Session is not open.")));
        }
    }
}
