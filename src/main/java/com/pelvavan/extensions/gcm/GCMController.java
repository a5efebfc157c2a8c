/*
 * Keeps one lazily created controller that gets a GCM push token through GCMRegistrar, holds it in
 * _token and reports it to DDNAController and as a "pushtoken" status event. register either
 * reuses an id GCMRegistrar already has or starts registration; that result arrives later through
 * GCMIntentService.onRegistered, which calls setToken. setToken stores the token under
 * "android_push_token" and dispatches it only when it differs from the stored value.
 */
package com.pelvavan.extensions.gcm;

import android.content.Context;

import com.pelvavan.extensions.FPGANEExtension;
import com.pelvavan.extensions.Logger;
import com.pelvavan.extensions.activities.PushHandlerActivity;
import com.pelvavan.extensions.api.ddna.DDNAController;
import com.pelvavan.extensions.storage.Storage;
import com.google.android.gcm.GCMRegistrar;

public class GCMController {

	private static GCMController _instance = null;
	private String _token = null;
	
	public static GCMController getInstance() {
		if (_instance == null) {
			_instance =  new GCMController();
		}
		return _instance;
	}
	
	public void register(Context context) {
		GCMRegistrar.checkDevice(context);
	    GCMRegistrar.checkManifest(context);
	    _token = GCMRegistrar.getRegistrationId(context);
	    Logger.debug("token from getRegistrationId = " + _token);
	    // An empty id means the device has no registration yet, so registration starts and the
	    // token comes back later through setToken.
	    if (_token.equals("")) {
	    	GCMRegistrar.register(context, "YOUR_GCM_SENDER_ID");
	    } else {
	    	// onUnregistered clears the token only when this flag is set.
	    	GCMRegistrar.setRegisteredOnServer(context, true);
	    	DDNAController.getInstance().setGCMToken(_token);
	    	FPGANEExtension.context.dispatchStatusEventAsync("pushtoken", _token != null ? _token : ""); 
	    }
	}
	
	public void unregister(Context context) {
		GCMRegistrar.unregister(context);
		// With the stored token cleared, the next non-null token passed to setToken counts as new
		// and is dispatched again.
		Storage.setString(context, "android_push_token","");		
	}
	
	public void checkNotifications() {
		Logger.debug("Checking notifications");		
		// Hands the message PushHandlerActivity kept to the status-event side, or an empty string
		// when none is waiting, then clears it so each message is delivered once.
		FPGANEExtension.context.dispatchStatusEventAsync("notification", PushHandlerActivity.currentMessage != null ? PushHandlerActivity.currentMessage : ""); 		
		PushHandlerActivity.currentMessage = null;
	}
	
	public String getToken() {
		return _token != null ? _token : "yougoofedandroidstyle";
	}
	
	public void setToken(Context context, String token) {
		_token = token;
		if (_token != null) {
			String current = Storage.getString(context, "android_push_token");
			// Example: stored "abc" and incoming "abc" saves and dispatches nothing, while
			// incoming "abd" is saved and dispatched; a null token only updates _token.
			if (current == null || !_token.equals(current)) {
				Logger.debug("Device has new token");
				Storage.setString(context, "android_push_token", _token);
				// The token is stored even when no extension context exists to dispatch it.
				if (FPGANEExtension.context != null) {
					FPGANEExtension.context.dispatchStatusEventAsync("pushtoken", _token != null ? _token : "");
				}
			}	
		}
	}
}
