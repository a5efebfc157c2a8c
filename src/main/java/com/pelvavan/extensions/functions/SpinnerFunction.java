/*
 * Shows or hides one blocking progress dialog, held in a static field between calls.
 */
package com.pelvavan.extensions.functions;

import android.app.ProgressDialog;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.pelvavan.extensions.Constants;
import com.pelvavan.extensions.utility.Utility;

/**
 * Shows one indeterminate progress dialog, or hides it; a second show keeps the one showing.
 */
public class SpinnerFunction implements FREFunction {

    /**
     * Null exactly when no spinner is showing. It is static, so every call shares it, whichever
     * context makes the call.
     */
    private static ProgressDialog _spinner = null;

    @Override
    public FREObject call(FREContext freContext, FREObject[] freObjects) {
        boolean show = (Boolean) Utility.getFREValue(Constants.TYPE_BOOLEAN, freObjects[0]);
        if (show && _spinner == null) {
            _spinner = new ProgressDialog(freContext.getActivity());
            _spinner.setIndeterminate(true);
            // Not cancelable, so the back key can't close it; only a call with false removes it.
            _spinner.setCancelable(false);
            _spinner.show();
        } else if (!show && _spinner != null) {
            _spinner.dismiss();
            _spinner = null;
        }
        return null;
    }
}
