/*
 * Hands a url from the runtime to the Android intent system from the current activity and returns
 * at once.
 */
package com.pelvavan.extensions.functions;

import android.content.Intent;
import android.net.Uri;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.pelvavan.extensions.Constants;
import com.pelvavan.extensions.utility.Utility;

/**
 * Opens the url given as the first argument with whatever app views it.
 */
public class LaunchFunction implements FREFunction {

    @Override
    public FREObject call(FREContext freContext, FREObject[] freObjects) {
        String url = (String) Utility.getFREValue(Constants.TYPE_STRING, freObjects[0]);
        // Uri.parse does no checking, and startActivity throws ActivityNotFoundException when no
        // installed app handles the url's scheme.
        freContext.getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        return null;
    }
}
