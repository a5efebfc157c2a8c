/*
 * Tells the native side whether the game has come to the foreground or gone to the background. It
 * stores the flag in the static FPGANEExtension.active, then passes the change, with the current
 * activity, to the FacebookController, TJController and AdjustController singletons in that order.
 */
package com.pelvavan.extensions.functions;

import android.app.Activity;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.pelvavan.extensions.Constants;
import com.pelvavan.extensions.FPGANEExtension;
import com.pelvavan.extensions.api.adjust.AdjustController;
import com.pelvavan.extensions.api.facebook.FacebookController;
import com.pelvavan.extensions.api.tapjoy.TJController;
import com.pelvavan.extensions.utility.Utility;

/**
 * Records whether the game is in the foreground and resumes or pauses the controllers with it.
 */
public class ActiveFunction implements FREFunction {

    @Override
    public FREObject call(FREContext freContext, FREObject[] freObjects) {
        boolean active = (Boolean) Utility.getFREValue(Constants.TYPE_BOOLEAN, freObjects[0]);
        Activity activity = freContext.getActivity();
        FPGANEExtension.active = active;
        // true resumes or activates all three controllers; false pauses or deactivates them in the
        // same order.
        if (active) {
            FacebookController.getInstance().activate(activity);
            TJController.getInstance().resume(activity);
            AdjustController.getInstance().resume(activity);
        } else {
            FacebookController.getInstance().deactivate(activity);
            TJController.getInstance().pause(activity);
            // AdjustController's pause takes no activity, unlike its resume and the other calls.
            AdjustController.getInstance().pause();
        }
        return null;
    }
}
