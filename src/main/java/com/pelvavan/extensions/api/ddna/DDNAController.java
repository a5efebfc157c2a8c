/*
 * Singleton wrapper around the deltaDNA SDK. init must run before the other methods; until then
 * they do nothing, and getSessionID returns an empty string. start uses the release flag to pick
 * the live or dev environment key, and passes the device UID as the user ID.
 */
package com.pelvavan.extensions.api.ddna;

import android.app.Activity;

import com.deltadna.android.sdk.DDNA;
import com.pelvavan.extensions.FPGANEExtension;
import com.pelvavan.extensions.Logger;
import com.pelvavan.extensions.uuid.UID;

public class DDNAController
{
	/**
	 * Set by init and never cleared; every other method checks it.
	 */
	private boolean _init = false;
	private static DDNAController _instance;
	
	public static DDNAController getInstance ()
	{
		if (_instance == null)
			_instance = new DDNAController ();
		return _instance;
	}
	
	public void init (Activity activity)
	{
		DDNA.inst().init(activity.getApplication());
		_init = true;
	}
	
	public void start (Activity activity)
	{
		if (_init)
		{
			DDNA.inst().startSDK( FPGANEExtension.release ?
					"YOUR_DDNA_LIVE_ENVIRONMENT_KEY" :
					"YOUR_DDNA_DEV_ENVIRONMENT_KEY",
					"http://collect3470tstfz.deltadna.net/collect/api",
					"http://engage3470tstfz.deltadna.net",
					UID.getUID(activity.getApplicationContext()));
			Logger.debug("DDNA activate");
		}
	}
	
	public void setGCMToken (String token)
	{
		if (_init)
		{
			DDNA.inst().setAndroidRegistrationID(token);
			Logger.debug("DDNA set token");
		}
	}
	
	public String getSessionID ()
	{
		if (_init)
		{
			return DDNA.inst().sessionID();
		}
		// Empty string, not null, when init has not run.
		return "";
	}
	
	public void stopSession ()
	{
		if (_init)
		{
			// Any exception from stopSDK is swallowed, so this never throws to the caller.
			try
			{
				DDNA.inst().stopSDK();
			}
			catch (Exception e)
			{
			}
		}
	}
}
