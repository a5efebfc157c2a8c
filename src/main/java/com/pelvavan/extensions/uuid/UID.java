/*
 * Returns a stable per-install id and a device id string. getUID reuses the id saved in Storage;
 * on first use it builds a UUID from the Android ID, or a random one for the excluded value, and
 * saves it. getMAC tries the Wi-Fi MAC and the IMEI, then falls back to a fixed string.
 */
package com.pelvavan.extensions.uuid;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.pelvavan.extensions.storage.Storage;

import java.util.UUID;

public class UID {
    
    private static final String APP_ID = "app_id";

    public static String getUID(Context context){
        // A null result means no id has been saved yet, so only then is a new one built.
        String id = Storage.getString(context, APP_ID);
        if (id == null) {
            String androidID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            UUID uuid = null;
            // This ANDROID_ID value is not treated as unique, so a random UUID is used for it instead
            final String ANDROID_ID = "9774d56d682e549c";
            if(!androidID.equals(ANDROID_ID)){
                try {
                    // nameUUIDFromBytes is deterministic, so the same Android ID always yields the
                    // same UUID.
                    uuid = UUID.nameUUIDFromBytes(androidID.getBytes("utf8"));
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            } else {
                uuid = UUID.randomUUID();
            }
            id = uuid.toString();
            // Saving the id makes later calls take the cached branch and return this exact string.
            Storage.setString(context, APP_ID, id);
        }
        return id;
    }

    /**
     * With useIMEI true, only the IMEI is tried; otherwise the IMEI is tried only when the MAC is
     * null.
     */
    public static String getMAC(Context context, boolean useIMEI){
        String deviceId = null;
        if(useIMEI){
            deviceId = imei(context);
        } else {
            deviceId = mac(context);
            if(deviceId == null){
                deviceId = imei(context);
            }
        }

        if(deviceId == null){
            deviceId = "noMacAndroid";
        }

        return deviceId;
    }

    private static String mac(Context context){
        WifiManager m_wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        return m_wm.getConnectionInfo().getMacAddress();
    }

    private static String imei(Context context){
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getDeviceId();
    }
}
