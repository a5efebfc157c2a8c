/*
 * Reads the boolean stored under Constants.STAGING_KEY in the private SharedPreferences file
 * Constants.STAGING_FILE on every call and returns it to the runtime. Nothing in this function
 * writes that file.
 */
package com.pelvavan.extensions.functions;

import android.content.Context;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.pelvavan.extensions.Constants;
import com.pelvavan.extensions.utility.Utility;

/**
 * Returns whether the staging flag is set in its preferences file; false when it is absent.
 */
public class StagingFunction implements FREFunction {

    @Override
    public FREObject call(FREContext freContext, FREObject[] freObjects) {
        boolean staging = freContext.getActivity().getSharedPreferences(Constants.STAGING_FILE, Context.MODE_PRIVATE).getBoolean(Constants.STAGING_KEY, false);
        return Utility.getFREObject(Constants.TYPE_BOOLEAN, staging);
    }
}
