/*
 * Sends a runtime call to the DDNAController singleton, chosen by the method name in the first
 * argument. init and start pass the current activity, stop passes nothing, and sessionID hands
 * back the controller's current session ID as a string.
 */
package com.pelvavan.extensions.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.pelvavan.extensions.Constants;
import com.pelvavan.extensions.api.ddna.DDNAController;
import com.pelvavan.extensions.utility.Utility;

/**
 * Dispatches by the method name in the first argument: "init", "start", "stop", or "sessionID",
 * the only one that returns a value.
 */
public class DDNAFunction implements FREFunction {

    @Override
    public FREObject call(FREContext freContext, FREObject[] freObjects) {
        String method = (String) Utility.getFREValue(Constants.TYPE_STRING, freObjects[0]);
        DDNAController controller = DDNAController.getInstance();

        if (method.equals("init")) {
            controller.init(freContext.getActivity());
        } else if (method.equals("start")) {
            controller.start(freContext.getActivity());
        } else if (method.equals("stop")) {
            controller.stopSession();
        } else if (method.equals("sessionID")) {
            return Utility.getFREObject(Constants.TYPE_STRING, controller.getSessionID());
        }
        // Any other name, including a mistyped one, does nothing and returns null, as the three
        // action calls also do.
        return null;
    }
}
