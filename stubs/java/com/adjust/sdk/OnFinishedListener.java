package com.adjust.sdk;

/**
 * Stand-in for the Adjust SDK's listener, answered once for each tracked event or revenue.
 */
public interface OnFinishedListener {

    void onFinishedTracking(ResponseData responseData);
}
