package com.facebook;

/**
 * Stand-in for the Facebook SDK's Graph response; only its error is read.
 */
public class Response {

    private final FacebookRequestError _error;

    Response(FacebookRequestError error) {
        _error = error;
    }

    public FacebookRequestError getError() {
        return _error;
    }
}
