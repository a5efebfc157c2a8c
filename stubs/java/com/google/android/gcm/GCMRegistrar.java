package com.google.android.gcm;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

import java.util.UUID;

/**
 * Stand-in for the GCM client library; Google's push service can't be reached here. register makes
 * a new registration id and delivers it to the app's GCMBaseIntentService as the push service
 * would, and unregister likewise delivers the unregistration. Ids are kept in the app's
 * preferences.
 */
public final class GCMRegistrar {

    private static final String PREFERENCES = "com.google.android.gcm";
    static final String REGISTRATION_ID = "regId";
    private static final String ON_SERVER = "onServer";

    public static void checkDevice(Context context) {
        // This only checks the API level, where the library also throws when the Google Services
        // Framework package is not installed.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.FROYO) {
            throw new UnsupportedOperationException("Device must be at least API level 8");
        }
    }

    /**
     * Throws IllegalStateException when the manifest declares no GCMBaseIntentService.
     */
    public static void checkManifest(Context context) {
        // This looks only for the service, where the library checks the manifest's permissions and
        // its receiver for the push intents.
        findService(context);
    }

    public static String getRegistrationId(Context context) {
        return preferences(context).getString(REGISTRATION_ID, "");
    }

    public static void register(Context context, String... senderIds) {
        Intent intent = new Intent(GCMBaseIntentService.ACTION_REGISTRATION).setComponent(findService(context));
        intent.putExtra("registration_id", senderIds[0] + ":" + UUID.randomUUID());
        context.startService(intent);
    }

    public static void unregister(Context context) {
        Intent intent = new Intent(GCMBaseIntentService.ACTION_REGISTRATION).setComponent(findService(context));
        intent.putExtra("unregistered", getRegistrationId(context));
        context.startService(intent);
    }

    public static void setRegisteredOnServer(Context context, boolean flag) {
        preferences(context).edit().putBoolean(ON_SERVER, flag).commit();
    }

    public static boolean isRegisteredOnServer(Context context) {
        return preferences(context).getBoolean(ON_SERVER, false);
    }

    static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    private static ComponentName findService(Context context) {
        try {
            ServiceInfo[] services = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES).services;
            for (ServiceInfo service : services) {
                if (GCMBaseIntentService.class.isAssignableFrom(Class.forName(service.name))) {
                    return new ComponentName(context, service.name);
                }
            }
        } catch (Exception e) {
        }
        throw new IllegalStateException("No GCMBaseIntentService is declared in the manifest");
    }
}
