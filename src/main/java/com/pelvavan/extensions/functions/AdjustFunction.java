/*
 * Routes one AIR native-extension call to AdjustController. The first argument names the
 * operation, "init", "event" or "revenue", and the remaining arguments are read by position as
 * that operation's parameters. Any other name does nothing, and the function always returns null.
 */
package com.pelvavan.extensions.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.pelvavan.extensions.Constants;
import com.pelvavan.extensions.api.adjust.AdjustController;
import com.pelvavan.extensions.utility.Utility;

public class AdjustFunction implements FREFunction {



    @Override
    public FREObject call(FREContext freContext, FREObject[] freObjects) {
        String method = (String) Utility.getFREValue(Constants.TYPE_STRING, freObjects[0]);

        if(method.equals("init")){
            //method init args token, debug, callback
            String token = (String) Utility.getFREValue(Constants.TYPE_STRING, freObjects[1]);
            // Casting to Boolean and unboxing throws NullPointerException if the converted value
            // is null.
            boolean debug = (Boolean) Utility.getFREValue(Constants.TYPE_BOOLEAN, freObjects[2]);
            String callback = (String) Utility.getFREValue(Constants.TYPE_STRING, freObjects[3]);
            // The context's Activity is the one the SDK is launched and first resumed with.
            AdjustController.getInstance().init(freContext.getActivity(), token, debug, callback);
        }else if(method.equals("event")){
            //method trackEvent - args token
            String token = (String) Utility.getFREValue(Constants.TYPE_STRING, freObjects[1]);
            AdjustController.getInstance().trackEvent(token);
        }else if(method.equals("revenue")) {
            //method trackRevenue - args total
            double total = (Double) Utility.getFREValue(Constants.TYPE_NUMBER, freObjects[1]);
            AdjustController.getInstance().trackRevenue(total);
        }
        return null;
    }
}
