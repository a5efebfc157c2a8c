package com.tapjoy;

/**
 * Stand-in for the Tapjoy SDK's answer to Tapjoy.connect.
 */
public interface TJConnectListener {

    void onConnectSuccess();

    void onConnectFailure();
}
