/*
 * Passes the string in the first argument to Logger.info, so runtime code writes to the native log
 * through the extension's own logger; returns null.
 */
package com.pelvavan.extensions.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.pelvavan.extensions.Constants;
import com.pelvavan.extensions.Logger;
import com.pelvavan.extensions.utility.Utility;

public class LogAction implements FREFunction {

    @Override
    public FREObject call(FREContext freContext, FREObject[] freObjects) {
        Logger.info((String) Utility.getFREValue(Constants.TYPE_STRING, freObjects[0]));
        return null;
    }
}
