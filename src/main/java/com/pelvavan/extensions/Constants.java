/*
 * Holds shared string keys, identifiers, service settings and numeric type codes as compile-time
 * constants for the extension's classes. Other classes read these values by name: the logger uses
 * TAG, and the Facebook activity uses FB_ID and TITLE. Changing a value here therefore changes
 * every user of it.
 */
package com.pelvavan.extensions;

import com.facebook.android.R;

public class Constants {

    // Log tag
    public static final String TAG = "FPGANE";

    public final static String ID = "air.com.A5thplanetgames.dotd";
	public final static String STAGING_KEY = "connectstaging";
	public final static String STAGING_FILE = "fpgstaging";

    /**
     * Short event names for closed views, rewards and placements; each is a plain string, so its
     * exact text is what any reader of these events has to match.
     */
    public static final String PHREWARD = "phreward";
    public static final String PHCLOSED = "phclosed";
    public static final String PH_PLACEMENT = "phPlacement";
	public final static String MSGCLOSED = "msgclosed";
    public static final String CBCLOSED = "cbclosed";

	/**
     * Intent used to display a message in the service.
     */
    public static final String DISPLAY_MESSAGE_ACTION =
            "com.pelvavan.extensions.DISPLAY_MESSAGE";

    /**
     * Intent's extra that contains the message to be displayed on the notification.
     */
    public static final String EXTRA_TICKERTEXT = "tickerText";
    /**
     * Along with EXTRA_TICKERTEXT above, these are keys for notification intent extras; the text
     * of EXTRA_PAYLOAD is the same literal extra name that PushHandlerActivity reads.
     */
    public static final String EXTRA_ALERT = "alert";
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_PAYLOAD = "payload";

    //Settings
	public static final String BACK = "back";
	public static final String PUSHTOKEN = "pushtoken";
	public static final String SELECTION = "selection";
	public static final String STOPPED = "stopped";
    /**
     * Display title; the Facebook activity sets it as the name of every post it shares, in both
     * the native and the web dialog.
     */
    public static final String TITLE = "Dawn of the Dragons";

    // The ID of the icon to use in the notification bar, that represents your app
    public static final int NOTIFICATION_ICON_ID = R.drawable.com_facebook_button_blue_normal;

	//mix panel
    public static final String MIXPANEL_MESSAGE = "mp_message";
    public static final String MIXPANEL_TOKEN = "YOUR_MIXPANEL_TOKEN";
	
    //thirdparty info
    public static final String GOOGLE_PLAY_PUBLIC_KEY = "YOUR_GOOGLE_PLAY_PUBLIC_KEY";
    public static final String GOOGLE_PLAY_PUBLIC_KEY_CYPHER = "YOUR_GOOGLE_PLAY_PUBLIC_KEY_CYPHER";
    public static final String CHARTBOOST_APP_ID = "YOUR_CHARTBOOST_APP_ID";
    public static final String CHARTBOOST_APP_SIG = "YOUR_CHARTBOOST_APP_SIGNATURE";
    public static final String GCM_ID = "YOUR_GCM_SENDER_ID";
    public static final String FB_ID = "YOUR_FACEBOOK_APP_ID";
    /**
     * Built by joining the fixed prefix to FB_ID at compile time, so it follows any change made to
     * FB_ID.
     */
    public static final String FB_SCHEME = "fb" + FB_ID;
    
    public static final String FB_TOKEN = "YOUR_FACEBOOK_TOKEN";
    public static final String GCCLOSED = "gcclosed";                
    public static final String TJCLOSED = "tjclosed";
    public static final String TAPJOY_APP_ID = "YOUR_TAPJOY_APP_ID";
    public static final String PLAYHAVEN_TOKEN = "YOUR_PLAYHAVEN_TOKEN";
    public static final String PLAYHAVEN_SECRET = "YOUR_PLAYHAVEN_SECRET";

    //DeltaDNA
    public static final String DD_DEV_ENVIROMENT_KEY = "YOUR_DELTADNA_DEV_ENVIRONMENT_KEY";
    public static final String DD_PROD_ENVIROMENT_KEY = "YOUR_DELTADNA_PROD_ENVIRONMENT_KEY";
    public static final String DD_COLLECT_HOST = "http://collect3470tstfz.deltadna.net/collect/api";
    public static final String DD_ENGAGE_HOST = "http://engage3470tstfz.deltadna.net";

    //values
    public static final int TYPE_NONE = 0;
    /**
     * Together with TYPE_NONE above, these numeric codes from 0 to 7 tag a value's kind. They are
     * bare ints, so each code must stay unique, and any side that reads them must use the same
     * numbers.
     */
    public static final int TYPE_STRING = 1;
    public static final int TYPE_NUMBER = 2;
    public static final int TYPE_BOOLEAN = 3;
    public static final int TYPE_VECTOR = 4;
    public static final int TYPE_DICTIONARY = 5;
    public static final int TYPE_INT = 6;
    public static final int TYPE_LONG = 7;

    public static final String DOTDMOBILE_SCHEME = "dotdmobile";

    public static final String NOTIFICATION = "notification";
    public static final String FACEBOOK = "facebook";
    public static final String GOOGLE = "google";
}
