/*
 * Handles GCM callbacks for GCMBaseIntentService: registration and unregistration update
 * GCMController and DDNAController, and each incoming message is flattened into a "key=value:"
 * string. When FPGANEExtension.active is set, the string is dispatched as a "notification" status
 * event; otherwise a system notification is posted, and a tap opens PushHandlerActivity with the
 * string as payload. Notifications use the Notification constructor below API 11 and
 * Notification.Builder from API 11 on, and each takes a new id from a static counter.
 */
package com.pelvavan.extensions.gcm;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.pelvavan.extensions.Constants;
import com.pelvavan.extensions.FPGANEExtension;
import com.pelvavan.extensions.Logger;
import com.pelvavan.extensions.activities.PushHandlerActivity;
import com.pelvavan.extensions.api.ddna.DDNAController;
import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;

import java.util.Iterator;

import org.json.JSONObject;

public class GCMIntentService extends GCMBaseIntentService {
	  
	/**
	 * Incremented after every posted notification so each uses its own id, because
	 * NotificationManager.notify replaces an existing notification only when the id matches; being
	 * static, it starts again at zero in a new process.
	 */
	private static int _notificationID = 0;
	
    public GCMIntentService() {
      // Gives the base class the sender id used for registration, the same one
      // GCMController.register passes.
      super("YOUR_GCM_SENDER_ID");
    }
 
    @Override
    protected void onRegistered(Context context, String registrationId) {
    	Logger.debug("Device registered: regId = " + registrationId);
    	// Sets the flag that onUnregistered checks before it clears the token.
    	GCMRegistrar.setRegisteredOnServer(context, true);
    	// setToken stores the id and dispatches "pushtoken" only when it differs from the stored
    	// one.
    	GCMController.getInstance().setToken(context, registrationId);
    	DDNAController.getInstance().setGCMToken(registrationId);
    }
 
    @Override
    protected void onUnregistered(Context context, String regId) {
    	Logger.debug("Device unregistered");
    	// The token is cleared only when the registered-on-server flag was set, which
    	// onRegistered sets, as does GCMController when it finds a stored id.
    	if (GCMRegistrar.isRegisteredOnServer(context)) {
    		GCMController.getInstance().setToken(context, null);
    		DDNAController.getInstance().setGCMToken(null);
    	} else {       
            Logger.debug("Ignoring unregister callback");
        }
    }
 
    @Override
    protected void onMessage(Context context, Intent message) {
    	Logger.debug("Received message");
    	// Either extra may be null; a null alert still appears as "alert=null:" in the string, but
    	// generateNotification then posts nothing.
    	String alert = message.getExtras().getString("alert");
    	String messageContent = message.getExtras().getString("message");
    	try {
	    	StringBuilder messageToSend = new StringBuilder();
	    	// Example: alert "Hi" and message {"a":"1"} while in game give
	    	// "alert=Hi:a=1:ingame=true"; the order of several JSON keys follows the JSONObject
	    	// iterator.
	    	messageToSend.append("alert="+alert+":");
			if (messageContent != null) {
				Logger.debug("Building JSON");
				// Content that is not a JSON object throws here, so the message is only logged and
				// neither dispatched nor shown.
				JSONObject jsonMessage = new JSONObject(messageContent);
				Iterator keys = jsonMessage.keys();
				while (keys.hasNext()) {
					String key = (String)keys.next();
					messageToSend.append(key+"="+jsonMessage.getString(key)+":");
				}
			}
			if (FPGANEExtension.active) {
				messageToSend.append("ingame=true");
				Logger.debug("Sending message in-game");
				FPGANEExtension.context.dispatchStatusEventAsync("notification", messageToSend.toString()); 
			} else {
				messageToSend.append("ingame=false");
				Logger.debug("Sending message out of game");
				// The alert becomes the visible text, and the whole flattened string rides along
				// as the tap payload.
				generateNotification(context, alert, messageToSend.toString());
			}	
    	} catch (Exception e) {
    		Logger.debug("Exception: " + e.toString());
    	}
    }

    @Override
    protected void onDeletedMessages(Context context, int total) {
    	Logger.debug("Received deleted messages notification");
    }
    
    @Override
    public void onError(Context context, String errorId) {
    	Logger.debug("Received error: " + errorId);
    }
    
    @Override
    protected boolean onRecoverableError(Context context, String errorId) {
    	Logger.debug("Received recoverable error: " + errorId);
        // The base implementation's return value decides whether the library retries.
        return super.onRecoverableError(context, errorId);
    }
    
    private void generateNotification(Context context, String message, String payload) {
    	// With no alert there is no text to show, so the message is dropped.
    	if (message == null) {
    		return;
    	}
    	try {    		
    		PackageManager pm = context.getPackageManager();
    		// A tap opens PushHandlerActivity, which keeps the payload for GCMController.checkNotifications.
    		Intent resultIntent = new Intent(context, PushHandlerActivity.class).putExtra(Constants.EXTRA_PAYLOAD, payload);

    		CharSequence appName = "";
    		int icon = android.R.drawable.sym_def_app_icon;
    		// If the package lookup fails, the empty name and the platform's default app icon are
    		// kept.
    		try {
    		  ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), 0);
    		  appName = pm.getApplicationLabel(info);
    		  icon = info.icon;
    		} catch (PackageManager.NameNotFoundException e) {}

    		// Request code 0 with FLAG_UPDATE_CURRENT makes all notifications share one
    		// PendingIntent, and each new one replaces its extras with the latest payload.
    		PendingIntent intent = PendingIntent.getActivity(context.getApplicationContext(), 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

    		// Notification.Builder exists only from API 11 (Honeycomb), so older devices take the
    		// constructor path.
    		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
    			showNotificationSDKLessThan11(context, intent, icon, appName, message);
    		} else {
    			showNotificationSDK11OrHigher(context, intent, icon, appName, message);
    		}
    	} catch (Exception e) {
    		Logger.debug("Exception: " + e.toString());
    	}
    }
    
    @TargetApi(Build.VERSION_CODES.FROYO)
    private void showNotificationSDKLessThan11(Context context, PendingIntent intent, int icon, CharSequence appName, CharSequence message) {
  	  NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
  	  Notification notification = new Notification(icon, message, System.currentTimeMillis());
  	  // Auto-cancel removes the notification from the bar once it is tapped.
  	  notification.flags |= Notification.FLAG_AUTO_CANCEL;
  	  notificationManager.notify(_notificationID, notification);
  	  _notificationID++;
    }
    
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void showNotificationSDK11OrHigher(Context context, PendingIntent intent, int icon, CharSequence appName, CharSequence message) {
  	  NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
  	  Notification notification = runBuilder(new Notification.Builder(context)
  		  .setSmallIcon(icon)
  		  .setTicker(message)
  		  .setWhen(System.currentTimeMillis())
  		  .setContentTitle(appName)
  		  .setContentText(message)
  		  .setContentIntent(intent));
  	  notification.flags |= Notification.FLAG_AUTO_CANCEL;
  	  notificationManager.notify(_notificationID, notification);
  	  _notificationID++;
    }
    
    @SuppressLint("NewApi")
    private Notification runBuilder(Notification.Builder builder) {
  	  Notification notification;
  	  // Builder.build() arrived in API 16, so older builders use getNotification(), which returns
  	  // the same result.
  	  if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
  		  notification = builder.getNotification();
  	  } else {
  		  notification = builder.build();
  	  }
  	  return notification;
    }
}
