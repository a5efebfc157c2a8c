package com.facebook;

/**
 * Stand-in for the Facebook SDK's error for an action the user cancelled.
 */
public class FacebookOperationCanceledException extends FacebookException {

    public FacebookOperationCanceledException() {
        super("Operation cancelled by the user");
    }
}
