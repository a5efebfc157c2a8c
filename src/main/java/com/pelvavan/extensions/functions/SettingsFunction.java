/*
 * Reads, writes and removes persisted settings through Storage for the runtime, keyed by the
 * string in the second argument. A save carries its own type code. That code chooses how the value
 * argument is unwrapped and is stored with the value, so a later get can rewrap it as the same
 * runtime type.
 */
package com.pelvavan.extensions.functions;

import android.app.Activity;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.pelvavan.extensions.Constants;
import com.pelvavan.extensions.storage.Storage;
import com.pelvavan.extensions.storage.StorageValue;
import com.pelvavan.extensions.utility.Utility;

/**
 * Dispatches by the method name in the first argument: "get", key; "save", key, type, value;
 * "delete", key. Only "get" returns a value, null for a missing key.
 */
public class SettingsFunction implements FREFunction {

    @Override
    public FREObject call(FREContext freContext, FREObject[] freObjects) {
        String method = (String) Utility.getFREValue(Constants.TYPE_STRING, freObjects[0]);
        String key = (String) Utility.getFREValue(Constants.TYPE_STRING, freObjects[1]);
        Activity activity = freContext.getActivity();

        if (method.equals("get")) {
            StorageValue setting = Storage.getSetting(activity, key);
            return Utility.getFREObject(setting.type, setting.value);
        } else if (method.equals("save")) {
            int type = (Integer) Utility.getFREValue(Constants.TYPE_INT, freObjects[2]);
            // The value is unwrapped with the caller's type code, so the code and the runtime
            // value passed must agree.
            Storage.saveSetting(activity, type, key, Utility.getFREValue(type, freObjects[3]));
        } else if (method.equals("delete")) {
            Storage.deleteSetting(activity, key);
        }
        return null;
    }
}
