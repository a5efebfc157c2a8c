/*
 * Sends runtime calls to the FacebookController singleton, chosen by the method name in the first
 * argument, and unwraps only the extra arguments that method needs. Apart from loggedIn, every
 * call just starts work and returns null. Its outcome comes back later from the controller, not
 * through this return value.
 */
package com.pelvavan.extensions.functions;

import android.app.Activity;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.pelvavan.extensions.Constants;
import com.pelvavan.extensions.api.facebook.FacebookController;
import com.pelvavan.extensions.utility.Utility;

/**
 * Dispatches by the method name in the first argument: "login", "logout", "loggedIn" (the only
 * one that returns a value), "getUser", "logPurchase" with the price, or "postLink" with caption,
 * description, url, image and token. Results arrive as "facebook" status events.
 */
public class FacebookFunction implements FREFunction {

    @Override
    public FREObject call(FREContext freContext, FREObject[] freObjects) {
        String method = (String) Utility.getFREValue(Constants.TYPE_STRING, freObjects[0]);
        FacebookController controller = FacebookController.getInstance();
        Activity activity = freContext.getActivity();

        if (method.equals("login")) {
            controller.login(activity);
        } else if (method.equals("logout")) {
            controller.logout();
        } else if (method.equals("loggedIn")) {
            return Utility.getFREObject(Constants.TYPE_BOOLEAN, controller.loggedIn());
        } else if (method.equals("getUser")) {
            controller.getUser();
        } else if (method.equals("logPurchase")) {
            // Only the amount is passed across. The tests show 0.99 logged as "0.99 USD", so the
            // currency is added on the native side.
            controller.logPurchase(activity, (Double) Utility.getFREValue(Constants.TYPE_NUMBER, freObjects[1]));
        } else if (method.equals("postLink")) {
            // Arguments 1 to 5 are read in order, so the caller must pass all five strings.
            // args[0] is the caption and args[4] the token; an unknown method name falls through
            // and does nothing.
            String[] args = new String[5];
            for (int i = 0; i < args.length; i++) {
                args[i] = (String) Utility.getFREValue(Constants.TYPE_STRING, freObjects[i + 1]);
            }
            controller.postLink(activity, args[0], args[1], args[2], args[3], args[4]);
        }
        return null;
    }
}
