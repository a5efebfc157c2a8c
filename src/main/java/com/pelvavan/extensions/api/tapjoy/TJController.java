/*
 * Singleton wrapper around the Tapjoy SDK. init connects with the SDK key, a logging flag taken
 * from the release setting and the device UID as user ID, and registers this object as the connect
 * listener. pause, resume, sendAction and showOfferwall do nothing until init has run.
 * showOfferwall builds a placement with its own anonymous listener, which shows content as soon as
 * it is ready. That listener sends "tjclosed" after a failure or dismissal. The controller's own
 * placement callbacks only log.
 */
package com.pelvavan.extensions.api.tapjoy;

import android.app.Activity;
import android.content.Context;

import com.pelvavan.extensions.FPGANEExtension;
import com.pelvavan.extensions.Logger;
import com.pelvavan.extensions.utility.MessagePopup;
import com.pelvavan.extensions.uuid.UID;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.Tapjoy;

import java.util.Hashtable;

public class TJController implements TJConnectListener, TJPlacementListener
{
	private static TJController _instance;
	private boolean _init = false;
	
	/**
	 * Holds the most recent offerwall placement; each showOfferwall call replaces it.
	 */
	private TJPlacement _offerwallPlacement = null;
	
	public static TJController getInstance ()
	{
		if (_instance == null)
			_instance = new TJController ();
		return _instance;
	}
	
	public void init (Context context)
	{
		Hashtable<String, String> connectFlags = new Hashtable<String, String> ();
	    // Logging is on in non-release builds and off in release builds.
	    connectFlags.put("TJC_OPTION_ENABLE_LOGGING", FPGANEExtension.release ? "false" : "true");
	    connectFlags.put("TJC_OPTION_USER_ID", UID.getUID(context));

	    Tapjoy.connect(context, "YOUR_TAPJOY_SDK_KEY", connectFlags, this);
	    Logger.debug("Tapjoy setup");
	    // Marks that connect was called, not that it succeeded; onConnectFailure does not reset
	    // it.
	    _init = true;
	}
	
	public void pause (Activity activity)
	{
		if (_init)
		{
			// Forwards the activity lifecycle: stop on pause, start on resume.
			Tapjoy.onActivityStop(activity);
		}
	}
	
	public void resume (Activity activity)
	{
		if (_init)
		{
			Tapjoy.onActivityStart(activity);
		}
	}
	
	public void sendAction (String event)
	{
		if (_init)
		{
			Tapjoy.actionComplete(event);
		}
	}
	
	/**
	 * The activity is final so the anonymous listener can use it for popups.
	 */
	public void showOfferwall (final Activity activity)
	{
		if (_init)
		{			
			_offerwallPlacement = new TJPlacement (activity, "offerwall_unit", new TJPlacementListener()
			{
				public void onRequestSuccess(TJPlacement placement)
				{
					Logger.debug("onRequestSuccess for placement " + placement.getName());
					
					// The request succeeded but returned no content. Only the popup appears here;
					// no "tjclosed" event is sent.
					if (! placement.isContentAvailable())
					{
						MessagePopup.showMessage(activity, "No Tapjoy content found");
					}
				}
	
				public void onRequestFailure(TJPlacement placement, TJError error)
			    {
					Logger.debug("Offerwall error: " + error.message);
					// A failure shows the popup and also sends "tjclosed", so the caller can
					// continue.
					MessagePopup.showMessage(activity, "No Tapjoy content found");
					FPGANEExtension.context.dispatchStatusEventAsync("tjclosed", "tjclosed");
			    }
	
				public void onContentReady(TJPlacement placement)
			    {
					Logger.debug("onContentReady for placement " + placement.getName());
					// Content is shown as soon as it is ready, with no further call from the
					// caller.
					placement.showContent();
			    }
	
			    public void onContentShow(TJPlacement placement)
			    {
			    	Logger.debug("onContentShow for placement " + placement.getName());
			    }

				public void onContentDismiss(TJPlacement placement)
			    {
					Logger.debug("onContentDismiss for placement " + placement.getName());
					// A dismissal sends the same "tjclosed" event as a failure.
					FPGANEExtension.context.dispatchStatusEventAsync("tjclosed", "tjclosed");
			    }
	
				// Purchase and reward requests from the offerwall are ignored.
				@Override
				public void onPurchaseRequest(TJPlacement placement, TJActionRequest request, String productId)
				{
				}
	
				@Override
				public void onRewardRequest(TJPlacement placement, TJActionRequest request, String itemId, int quantity)
				{
				}
			});
						
			// Starts the async request; the listener above handles everything after that.
			_offerwallPlacement.requestContent();
		}
	}
	
	@Override
	public void onConnectSuccess()
	{
		// Connect results from init arrive here and are only logged.
		Logger.debug ("Tapjoy connect Succeeded");
	}

	@Override
	public void onConnectFailure()
	{
		Logger.debug ("Tapjoy connect Failed");
	}
	
	/**
	 * These placement callbacks only log and never send events to the extension context.
	 */
	@Override
	public void onRequestSuccess(TJPlacement placement)
	{
		Logger.debug ("Tapjoy on request success, contentAvailable: " + placement.isContentAvailable());
	}

	@Override
	public void onRequestFailure(TJPlacement placement, TJError error)
	{
		Logger.debug ("Tapjoy send event " + placement.getName() + " failed with error: " + error.message);
		
	}

	@Override
	public void onContentReady(TJPlacement placement)
	{
		Logger.debug ("Tapjoy content ready");
	}

	@Override
	public void onContentShow(TJPlacement placement)
	{
		Logger.debug ("Tapjoy content show");
	}

	@Override
	public void onContentDismiss(TJPlacement placement)
	{
		Logger.debug ("Tapjoy direct play content did disappear");
	}

	@Override
	public void onPurchaseRequest(TJPlacement placement, TJActionRequest request, String productId)
	{
	}

	@Override
	public void onRewardRequest(TJPlacement placement, TJActionRequest request, String itemId, int quantity)
	{
	}
}
