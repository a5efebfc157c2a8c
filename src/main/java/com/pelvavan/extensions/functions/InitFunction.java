/*
 * Stores the boolean in the first argument in the static FPGANEExtension.release, where it stays
 * for the rest of the process. The call does nothing else and returns null.
 */
package com.pelvavan.extensions.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.pelvavan.extensions.Constants;
import com.pelvavan.extensions.FPGANEExtension;
import com.pelvavan.extensions.utility.Utility;

/**
 * Sets the release flag, which silences the Logger.
 */
public class InitFunction implements FREFunction {

    @Override
    public FREObject call(FREContext freContext, FREObject[] freObjects) {
        FPGANEExtension.release = (Boolean) Utility.getFREValue(Constants.TYPE_BOOLEAN, freObjects[0]);
        return null;
    }
}
