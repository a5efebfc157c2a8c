/*
 * Sends runtime calls to the GCMController singleton, chosen by the method name in the first
 * argument. register and unregister pass the current activity, check asks the controller to handle
 * pending notifications, and token hands back its current token as a string.
 */
package com.pelvavan.extensions.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.pelvavan.extensions.Constants;
import com.pelvavan.extensions.gcm.GCMController;
import com.pelvavan.extensions.utility.Utility;

/**
 * Dispatches by the method name in the first argument: "register", "unregister", "check", or
 * "token", the only one that returns a value.
 */
public class GCMFunction implements FREFunction {

    @Override
    public FREObject call(FREContext freContext, FREObject[] freObjects) {
        String method = (String) Utility.getFREValue(Constants.TYPE_STRING, freObjects[0]);
        GCMController controller = GCMController.getInstance();

        if (method.equals("register")) {
            controller.register(freContext.getActivity());
        } else if (method.equals("unregister")) {
            controller.unregister(freContext.getActivity());
        } else if (method.equals("check")) {
            controller.checkNotifications();
        } else if (method.equals("token")) {
            return Utility.getFREObject(Constants.TYPE_STRING, controller.getToken());
        }
        // Unknown names fall through to here and do nothing.
        return null;
    }
}
