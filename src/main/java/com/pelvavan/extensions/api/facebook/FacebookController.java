/*
 * Wraps the Facebook SDK session and app events, and sends results to the extension context as
 * "facebook" status events. Each payload is a JSON string with a "type" (login, logout, user or
 * post) and a string "success" flag. Login and posting are handed to FacebookActivity through an
 * intent with an "action_type" extra. Their outcomes come back through the static
 * onActivityResult, createPostError and createPostSuccess. activate restores any cached session
 * and stores the activity.
 */
package com.pelvavan.extensions.api.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.AppEventsLogger;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphUser;
import com.pelvavan.extensions.FPGANEExtension;
import com.pelvavan.extensions.Logger;
import com.pelvavan.extensions.activities.FacebookActivity;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookController 
{
	private static FacebookController _instance;
	/**
	 * Set only by the first activate call, because later calls skip the init block.
	 */
	public static Activity _activity;
	
	private boolean _init = false;
	
	public static FacebookController getInstance ()
	{
		if (_instance == null)
			_instance = new FacebookController ();
		return _instance;
	}
	
	public void activate (Activity activity)
	{
		// The cached session is restored only once. Later calls only reactivate app events.
		if (!_init)
		{
			if (Session.getActiveSession() == null)
			{
				Session.openActiveSessionFromCache(activity);
			}
			_activity = activity;
			_init = true;
		}

		// Runs on every activate call, not just the first.
		AppEventsLogger.activateApp(activity.getApplicationContext());
		Logger.debug("Facebook activate");
	}
	
	/**
	 * Static, so an activity can forward results without the instance. The session receives the
	 * result first, so isOpened reflects the login before the event is built.
	 */
	public static void onActivityResult (Activity activity, int requestCode, int resultCode, Intent data)
	{
        if (Session.getActiveSession() != null)
        	Session.getActiveSession().onActivityResult(activity, requestCode, resultCode, data);
        
		try
		{
			JSONObject inner = new JSONObject ();
			inner.put("type", "login");
			
			// RESULT_CANCELED, or OK with a session that is not open, produces success "false".
			if (resultCode == Activity.RESULT_OK && Session.getActiveSession() != null && Session.getActiveSession().isOpened())
			{
				inner.put("success", "true");
			}
			else
			{
				inner.put("success", "false");
			}
			Logger.debug(">>>>>>>>>>>>>>>>>>>>> " + inner.toString());
			FPGANEExtension.context.dispatchStatusEventAsync("facebook", inner.toString());
		}
		catch (JSONException e){}
	}

	public void deactivate (Context context)
	{
		AppEventsLogger.deactivateApp(context);
		Logger.debug("Facebook deactivate");
	}
	
	public boolean loggedIn ()
	{
		return (Session.getActiveSession() != null && Session.getActiveSession().isOpened());
	}
	
	public void login (Activity activity)
	{
		// If a session is already open, no activity starts and no event is sent.
		if (!loggedIn())
		{
			Bundle args = new Bundle ();
			args.putInt("action_type", FacebookActivity.OPEN_REQUEST);
			
			Intent intent = new Intent (activity, FacebookActivity.class);
			intent.putExtras(args);
			activity.startActivity(intent);
		}
	}
	
	public void logout ()
	{
		if (Session.getActiveSession() != null)
		{
			// Also clears the stored token, so activate's openActiveSessionFromCache has nothing
			// to restore.
			Session.getActiveSession().closeAndClearTokenInformation();
		}
		
		// The logout event is sent even when there was no session to close.
		try
		{
			JSONObject inner = new JSONObject ();
			inner.put("type", "logout");
			FPGANEExtension.context.dispatchStatusEventAsync("facebook", inner.toString());
		}
		catch (JSONException e){}
	}
	
	public void getUser ()
	{
		// Accepts any active session that is not closed.
		if (Session.getActiveSession() != null && ! Session.getActiveSession().isClosed())
		{
			Request request = Request.newMeRequest(Session.getActiveSession(), new Request.GraphUserCallback ()
				{
					// Runs after the async request finishes. On success the user fields are nested
					// under "user".
					public void onCompleted(GraphUser user, Response response)
					{
						if (user != null)
						{
							try
							{
								JSONObject userObj = new JSONObject ();
								userObj.put("first_name", user.getFirstName());
								userObj.put("last_name", user.getLastName());
								userObj.put("name", user.getName());
								userObj.put("objectID", user.getId());
								userObj.put("email", "");
								userObj.put("imageURL", "http://graph.facebook.com/" + user.getId() + "/picture?type=large");
								userObj.put("accessToken", Session.getActiveSession().getAccessToken());
								
								JSONObject inner = new JSONObject ();
								inner.put("type", "user");
								inner.put("success", "true");
								inner.put("user", userObj);
								FPGANEExtension.context.dispatchStatusEventAsync("facebook", inner.toString());
							}
							catch (JSONException e){}
						}
						else
						{
							// A null user is reported with the error message from the response.
							createUserError (response.getError().getErrorMessage());
						}
					}
					
				});
			request.executeAsync();
		}
		else
		{
			createUserError ("No active session.");
		}
	}
	
	private void createUserError(String message)
	{
		try
		{
			JSONObject inner = new JSONObject ();
			inner.put("type", "user");
			inner.put("success", "false");
			inner.put("error", message);
			FPGANEExtension.context.dispatchStatusEventAsync("facebook", inner.toString());
		}
		catch (JSONException e){}
	}
	
	// --------------------//
	// LOG PURCHASE
	// --------------------//
	
	public void logPurchase(Context context, double price)
	{
		// The currency comes from the device's default locale, not from the price. For example, a
		// device in Locale.US logs USD.
		Currency currency = Currency.getInstance(Locale.getDefault());
		AppEventsLogger logger = AppEventsLogger.newLogger(context);
		// BigDecimal.valueOf uses the double's string form, so 0.99 becomes exactly 0.99.
		logger.logPurchase(BigDecimal.valueOf(price), currency);
		Logger.debug("Log puchase: " + price + " with code " + currency.toString());
	}
	
	// --------------------//
	// POST LINK
	// --------------------//
	
	public void postLink (Activity activity, String caption, String description, String url, String image, String token)
	{
		// When not logged in, nothing starts and no post event is sent.
		if (loggedIn())
		{
			Bundle args = new Bundle ();
			args.putInt("action_type", FacebookActivity.POST);
			args.putString("caption", caption);
			args.putString("description", description);
			args.putString("link", url);
			args.putString("picture", image);
			
			Intent intent = new Intent (activity, FacebookActivity.class);
			intent.putExtras(args);
			activity.startActivity(intent);
		}
	}
	
	/**
	 * Static, so it can be called without the controller instance.
	 */
	public static void createPostError (String message)
	{
		try
		{
			JSONObject inner = new JSONObject ();
			inner.put("type", "post");
			inner.put("success", "false");
			inner.put("error", message);
			FPGANEExtension.context.dispatchStatusEventAsync("facebook", inner.toString());
		}
		catch (JSONException e){}
	}
	
	public static void createPostSuccess (boolean cancelled, String postID)
	{
		try
		{
			JSONObject inner = new JSONObject ();
			inner.put("type", "post");
			inner.put("success", "true");
			inner.put("cancelled", cancelled ? "true" : "false");
			// A null postID is sent as an empty string.
			inner.put("postID", postID != null ? postID : "");
			FPGANEExtension.context.dispatchStatusEventAsync("facebook", inner.toString());
		}
		catch (JSONException e){}
	}
}
