/*
 * Copies the string in the first argument to the system clipboard as plain text, labelled with
 * Constants.TITLE.
 */
package com.pelvavan.extensions.functions;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.pelvavan.extensions.Constants;
import com.pelvavan.extensions.utility.Utility;

public class CopyTextFunction implements FREFunction {

    @Override
    public FREObject call(FREContext freContext, FREObject[] freObjects) {
        String text = (String) Utility.getFREValue(Constants.TYPE_STRING, freObjects[0]);
        ClipboardManager clipboard = (ClipboardManager) freContext.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // setPrimaryClip replaces whatever the clipboard held; the label only describes the clip
        // and is not part of what gets pasted.
        clipboard.setPrimaryClip(ClipData.newPlainText(Constants.TITLE, text));
        return null;
    }
}
