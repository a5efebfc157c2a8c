/*
 * Builds the plain message dialog the extension shows and reports its closing back to the runtime.
 */
package com.pelvavan.extensions.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.pelvavan.extensions.Constants;
import com.pelvavan.extensions.FPGANEExtension;

public class MessagePopup {

	/**
	 * Shows the message under the game's title with an OK button; closing it dispatches
	 * "msgclosed". May be called from any thread.
	 */
	public static void showMessage(final Activity activity, final String message) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(activity)
				.setTitle(Constants.TITLE)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, null)
				.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						// The dismiss listener sends the event, not the OK button, so closing by
						// OK or by the back key both report "msgclosed". The event goes through
						// the shared FPGANEExtension.context rather than through a caller's
						// context.
						FPGANEExtension.context.dispatchStatusEventAsync(Constants.MSGCLOSED, Constants.MSGCLOSED);
					}
				})
				.show();
			}
		});
	}
}
