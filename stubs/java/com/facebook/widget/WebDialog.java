package com.facebook.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;

import java.util.UUID;

/**
 * Stand-in for the Facebook SDK's web feed dialog; Facebook's pages can't be reached here. A plain
 * dialog shows the post with Share, which answers a new "post_id", and Cancel, which answers a
 * FacebookOperationCanceledException.
 */
public class WebDialog {

    public interface OnCompleteListener {
        void onComplete(Bundle values, FacebookException error);
    }

    private final Context _context;
    private final Bundle _params;
    private final OnCompleteListener _listener;

    private WebDialog(Context context, Bundle params, OnCompleteListener listener) {
        _context = context;
        _params = params;
        _listener = listener;
    }

    public void show() {
        new AlertDialog.Builder(_context)
        .setTitle(_params.getString("name"))
        .setMessage(_params.getString("caption") + "\n" + _params.getString("description") + "\n" + _params.getString("link"))
        .setPositiveButton("Share", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Bundle values = new Bundle();
                // This makes up a random post id, where the SDK returns the id Facebook gave the
                // post.
                values.putString("post_id", UUID.randomUUID().toString());
                _listener.onComplete(values, null);
            }
        })
        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                _listener.onComplete(null, new FacebookOperationCanceledException());
            }
        })
        .setCancelable(false)
        .show();
    }

    public static class FeedDialogBuilder {

        private final Context _context;
        private final Bundle _params;
        private OnCompleteListener _listener;

        public FeedDialogBuilder(Context context, Session session, Bundle params) {
            // The session is ignored, where the SDK takes the app id and access token from it and
            // throws when it is not open.
            _context = context;
            _params = params;
        }

        public FeedDialogBuilder setOnCompleteListener(OnCompleteListener listener) {
            _listener = listener;
            return this;
        }

        public WebDialog build() {
            return new WebDialog(_context, _params, _listener);
        }
    }
}
