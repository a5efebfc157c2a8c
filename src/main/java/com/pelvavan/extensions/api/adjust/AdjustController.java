/*
 * Wraps the Adjust SDK in one lazily created shared controller. init starts the SDK, registers the
 * controller as its finished-tracking listener and then resumes it. Event, revenue, pause and
 * resume calls do nothing until init has run, and SDK responses are turned into JSON only for
 * debug logging.
 */
package com.pelvavan.extensions.api.adjust;

import android.app.Activity;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.OnFinishedListener;
import com.adjust.sdk.ResponseData;
import com.pelvavan.extensions.Logger;

import java.util.Map;

import org.json.JSONObject;

public class AdjustController implements OnFinishedListener {

    /**
     * Created by the first getInstance call and reused afterwards.
     */
    private static AdjustController _instance = null;

    /**
     * Set only by init; while false, tracking, pause and resume calls are dropped without error.
     */
    private boolean _init = false;

    public static AdjustController getInstance(){
        if(_instance == null){
            _instance = new AdjustController();
        }
        return _instance;
    }

    public void init(Activity activity, String token, boolean debug, String callbackUrl){
        // debug true picks the sandbox environment with verbose logging, false picks production
        // with info logging.
        Adjust.appDidLaunch(activity, token, debug ? "sandbox" : "production", debug ? "verbose" : "info", false);
        Adjust.setOnFinishedListener(this);
        // Must be set before resume(activity) below, because resume checks this flag and would
        // otherwise skip the first resume.
        _init = true;
        Logger.debug("Adjust init");
        this.resume(activity);
    }

    public void trackEvent(String token){
        if(_init) {
            Adjust.trackEvent(token);
            Logger.debug("Adjust track event: " + token);
        }
    }

    public void trackRevenue(double total){
        if(_init) {
            Adjust.trackRevenue(total);
            Logger.debug("Adjust track revenue: " + total);
        }
    }

    public void pause(){
        if(_init) {
            Adjust.onPause();
            Logger.debug("Adjust pause");
        }
    }

    public void resume(Activity activity){
        if(_init) {
            Adjust.onResume(activity);
            Logger.debug("Adjust resume");
        }
    }

    @Override
    public void onFinishedTracking(ResponseData responseData) {
        Map map = responseData.toDic();
        JSONObject response = new JSONObject(map);
        Logger.debug("Adjust response: " + response.toString());
    }
}
