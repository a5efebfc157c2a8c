/*
 * Returns to the runtime, as a string, the identifier that UID.getUID yields for the current
 * activity; arguments are ignored.
 */
package com.pelvavan.extensions.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.pelvavan.extensions.Constants;
import com.pelvavan.extensions.utility.Utility;
import com.pelvavan.extensions.uuid.UID;

public class UUIDFunction implements FREFunction {

    @Override
    public FREObject call(FREContext freContext, FREObject[] freObjects) {
        return Utility.getFREObject(Constants.TYPE_STRING, UID.getUID(freContext.getActivity()));
    }
}
