/*
 * Shows a list dialog titled by the first argument, with one row per string in the second
 * argument. Tapping a row closes the dialog and reports that row's zero-based index to the runtime
 * as a "selection" status event; the call itself returns null at once.
 */
package com.pelvavan.extensions.functions;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.pelvavan.extensions.Constants;
import com.pelvavan.extensions.utility.Utility;

import java.util.List;

/**
 * Args: title and the buttons (a vector of strings). A tap dispatches "selection" with the
 * button's index.
 */
public class ActionSheetFunction implements FREFunction {

    @SuppressWarnings("unchecked")
    @Override
    public FREObject call(final FREContext freContext, FREObject[] freObjects) {
        String title = (String) Utility.getFREValue(Constants.TYPE_STRING, freObjects[0]);
        // Element 0 of the vector is its element type code.
        List<Object> buttons = (List<Object>) Utility.getFREValue(Constants.TYPE_VECTOR, freObjects[1]);
        // Skips the leading type code so labels line up with row positions. For example, the
        // vector {code, "Share", "Delete"} gives ["Share", "Delete"], and a tap on "Delete"
        // reports 1.
        String[] labels = buttons.subList(1, buttons.size()).toArray(new String[0]);

        new AlertDialog.Builder(freContext.getActivity())
        .setTitle(title)
        .setItems(labels, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the row's zero-based position, sent as its decimal string in the event
                // level.
                freContext.dispatchStatusEventAsync(Constants.SELECTION, String.valueOf(which));
            }
        })
        .show();
        return null;
    }
}
