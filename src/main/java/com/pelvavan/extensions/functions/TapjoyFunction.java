/*
 * Sends runtime calls to the TJController singleton, chosen by the method name in the first
 * argument. init and offerwall pass the current activity, and action passes the event name in the
 * second argument to sendAction.
 */
package com.pelvavan.extensions.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.pelvavan.extensions.Constants;
import com.pelvavan.extensions.api.tapjoy.TJController;
import com.pelvavan.extensions.utility.Utility;

/**
 * Dispatches by the method name in the first argument: "init", "action" with the event name, or
 * "offerwall".
 */
public class TapjoyFunction implements FREFunction {

    @Override
    public FREObject call(FREContext freContext, FREObject[] freObjects) {
        String method = (String) Utility.getFREValue(Constants.TYPE_STRING, freObjects[0]);

        if (method.equals("init")) {
            TJController.getInstance().init(freContext.getActivity());
        } else if (method.equals("action")) {
            TJController.getInstance().sendAction((String) Utility.getFREValue(Constants.TYPE_STRING, freObjects[1]));
        } else if (method.equals("offerwall")) {
            TJController.getInstance().showOfferwall(freContext.getActivity());
        }
        // Every branch, and any unknown name, returns null; any results these calls produce don't
        // come back through this return value.
        return null;
    }
}
