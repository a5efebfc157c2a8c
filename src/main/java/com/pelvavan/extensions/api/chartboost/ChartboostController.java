/*
 * Singleton that drives the Chartboost SDK and serves as its delegate. The first startSession call
 * creates the SDK with app credentials and registers this object for callbacks. Later calls only
 * forward onStart, and stopSession forwards onStop. Interstitial load failure, dismiss and close
 * each send the same "cbclosed" event to the extension context, so the caller resumes the same way
 * whatever the outcome.
 */
package com.pelvavan.extensions.api.chartboost;

import android.app.Activity;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.pelvavan.extensions.FPGANEExtension;
import com.pelvavan.extensions.Logger;

public class ChartboostController implements ChartboostDelegate
{
	/**
	 * Created lazily by the first getInstance call and shared after that.
	 */
	private static ChartboostController _instance = null;
	/**
	 * Becomes true on the first startSession; from then on, startSession calls onStart instead of
	 * onCreate, and show is allowed.
	 */
	private boolean _started = false;
	
	public static ChartboostController getInstance ()
	{
		if (_instance == null)
			_instance = new ChartboostController ();
		return _instance;
	}
	
	public void startSession (Activity activity)
	{
		// Only the first call passes credentials and the delegate; onCreate runs once per
		// controller.
		if (! _started)
		{
			Logger.debug("Creating chartboost");
			Chartboost.sharedChartboost().onCreate(activity, "YOUR_CHARTBOOST_APP_ID", "YOUR_CHARTBOOST_APP_SIGNATURE", this);
			_started = true;
		}
		else
		{
			Logger.debug("Creating chartboost");
			Chartboost.sharedChartboost().onStart(activity);
		}
	}
	
	public void stopSession (Activity activity)
	{
		Logger.debug("Stop chartboost");
		Chartboost.sharedChartboost().onStop(activity);
	}
	
	public void show ()
	{
		// Before the first startSession this call does nothing and sends no event.
		if (_started)
		{	
			Logger.debug("Show chartboost");
			Chartboost.sharedChartboost().showInterstitial();
		}
	}

	/**
	 * Returning true lets every location request and show interstitials.
	 */
	public boolean shouldDisplayInterstitial (String location) 
	{
		return true;
	}

	public boolean shouldRequestInterstitial (String location) 
	{
		return true;
	}

	public void didCacheInterstitial (String location) 
	{
	}

	/**
	 * Sends the same event as a close, so the caller cannot tell a load failure from a dismissal.
	 */
	public void didFailToLoadInterstitial (String location) 
	{
		FPGANEExtension.context.dispatchStatusEventAsync("cbclosed", "cbclosed");
		Logger.debug("Chartboost failed to load interstitial");
	}

	public void didDismissInterstitial (String location) 
	{
		FPGANEExtension.context.dispatchStatusEventAsync("cbclosed", "cbclosed");
		Logger.debug("Chartboost dismiss interstitial");
	}

	public void didCloseInterstitial (String location) 
	{
		FPGANEExtension.context.dispatchStatusEventAsync("cbclosed", "cbclosed");
		Logger.debug("Chartboost close interstitial");
	}

	public void didClickInterstitial (String location) 
	{
	}

	public void didShowInterstitial (String location) 
	{
	}

	public boolean shouldDisplayLoadingViewForMoreApps ()
	{
		return true;
	}

	public boolean shouldRequestMoreApps ()
	{
		return true;
	}

	public boolean shouldDisplayMoreApps ()
	{
		return true;
	}

	public void didFailToLoadMoreApps ()
	{
	}

	public void didCacheMoreApps ()
	{
	}

	public void didDismissMoreApps ()
	{
	}

	public void didCloseMoreApps ()
	{
	}

	public void didClickMoreApps ()
	{
	}

	public void didShowMoreApps ()
	{
	}
	
	/**
	 * True allows interstitials to be requested even in the app's first session.
	 */
	@Override
	public boolean shouldRequestInterstitialsInFirstSession ()
	{
		return true;
	}
}
