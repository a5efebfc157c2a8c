package com.facebook;

import android.content.Context;
import android.util.Log;

import java.math.BigDecimal;
import java.util.Currency;

/**
 * Stand-in for the Facebook SDK's app event logger: events go to the log, not to Facebook.
 */
public class AppEventsLogger {

    private static final String TAG = "AppEventsLogger";

    public static void activateApp(Context context) {
        // This only logs, where the SDK reports the app's activation to Facebook.
        Log.i(TAG, "activateApp " + context.getPackageName());
    }

    public static void deactivateApp(Context context) {
        Log.i(TAG, "deactivateApp " + context.getPackageName());
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logPurchase(BigDecimal purchaseAmount, Currency currency) {
        Log.i(TAG, "purchase " + purchaseAmount + " " + currency.getCurrencyCode());
    }
}
