package com.tapjoy;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Stand-in for a Tapjoy placement. Once connected, a request finds content, and showing it opens a
 * plain dialog as the offer wall; closing the dialog dismisses the content.
 */
public class TJPlacement {

    private final Context _context;
    private final String _name;
    private final TJPlacementListener _listener;
    private boolean _contentAvailable = false;

    public TJPlacement(Context context, String name, TJPlacementListener listener) {
        _context = context;
        _name = name;
        _listener = listener;
    }

    public String getName() {
        return _name;
    }

    public boolean isContentAvailable() {
        return _contentAvailable;
    }

    public void requestContent() {
        if (!Tapjoy.connected) {
            _listener.onRequestFailure(this, new TJError(0, "Tapjoy is not connected"));
            return;
        }
        // This always finds content and answers at once on the calling thread, where the SDK
        // answers later and may find none.
        _contentAvailable = true;
        _listener.onRequestSuccess(this);
        _listener.onContentReady(this);
    }

    public void showContent() {
        new AlertDialog.Builder(_context)
        .setTitle("Offers")
        .setMessage(_name)
        .setPositiveButton("Close", null)
        .setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                _listener.onContentDismiss(TJPlacement.this);
            }
        })
        .show();
        _listener.onContentShow(this);
    }
}
