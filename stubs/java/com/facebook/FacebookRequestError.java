package com.facebook;

/**
 * Stand-in for the Facebook SDK's error of a Graph request.
 */
public class FacebookRequestError {

    private final String _message;

    FacebookRequestError(String message) {
        _message = message;
    }

    public String getErrorMessage() {
        return _message;
    }
}
