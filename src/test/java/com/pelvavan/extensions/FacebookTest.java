/*
 * Tests the extension's Facebook flows under Robolectric. A runtime call starts FacebookActivity,
 * the test builds that activity itself and answers its pending request for a result, then reads
 * the resulting "facebook" status event. Event levels are parsed as JSON and compared field by
 * field. The steps run in a fixed order: call, facebookActivity, answer, lastEvent.
 */
package com.pelvavan.extensions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;

import com.facebook.Session;
import com.facebook.widget.FacebookDialog;
import com.pelvavan.extensions.activities.FacebookActivity;
import com.pelvavan.extensions.api.facebook.FacebookController;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class FacebookTest extends Host {

    /**
     * Extras returned by a successful login. getUser later reports these fields, with id appearing
     * as objectID and inside the picture URL.
     */
    private static final Intent USER = new Intent().putExtra("id", "42").putExtra("first_name", "Ann")
            .putExtra("last_name", "Lee").putExtra("name", "Ann Lee");

    /**
     * Starts the FacebookActivity that the last call asked for, as the system would.
     */
    private FacebookActivity facebookActivity() {
        // Robolectric records started activities without launching them, so the test takes the
        // next recorded intent, checks that it targets FacebookActivity, and builds that activity
        // through its full setup lifecycle.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(FacebookActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(FacebookActivity.class, intent).setup().get();
    }

    /**
     * Answers the activity's pending request for result as the user did.
     */
    private void answer(FacebookActivity facebook, int requestCode, int resultCode, Intent data) {
        // Takes the activity's latest request for a result and checks its code, so the flow is at
        // the expected step. It then delivers the given result to the activity's result handling.
        ShadowActivity.IntentForResult request = shadowOf(facebook).getNextStartedActivityForResult();
        assertEquals(requestCode, request.requestCode);
        shadowOf(facebook).receiveResult(request.intent, resultCode, data);
        // Idling runs whatever the result handling posted to the main thread, so its event is
        // recorded before the test reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private JSONObject lastEvent() throws Exception {
        // Only the most recent event is checked. It must be a facebook event, and everything after
        // the code and the space is JSON.
        String event = events.get(events.size() - 1);
        assertTrue(event.startsWith("facebook "));
        return new JSONObject(event.substring("facebook ".length()));
    }

    /**
     * Completes a successful login with USER; tests that need an open session start here.
     */
    private void login() throws Exception {
        call("facebook", "login");
        answer(facebookActivity(), FacebookActivity.OPEN_REQUEST, Activity.RESULT_OK, USER);
    }

    @Test
    public void getUserWithoutASessionReportsAnError() throws Exception {
        assertFalse(call("facebook", "loggedIn").getAsBool());
        call("facebook", "getUser");
        // Even without a session the controller answers, with success as the string "false" and an
        // error message.
        assertEquals("{\"type\":\"user\",\"success\":\"false\",\"error\":\"No active session.\"}", lastEvent().toString());
    }

    @Test
    public void loginOpensTheSessionForReadAndGetUserAnswersTheUser() throws Exception {
        call("facebook", "login");
        FacebookActivity facebook = facebookActivity();
        Intent request = shadowOf(facebook).peekNextStartedActivityForResult().intent;
        // Login asks only for the public_profile read permission.
        assertEquals("[public_profile]", request.getStringArrayListExtra("permissions").toString());
        answer(facebook, FacebookActivity.OPEN_REQUEST, Activity.RESULT_OK, USER);
        assertEquals("true", lastEvent().getString("success"));
        assertTrue(facebook.isFinishing());
        assertTrue(call("facebook", "loggedIn").getAsBool());

        call("facebook", "getUser");
        JSONObject user = lastEvent().getJSONObject("user");
        assertEquals("Ann", user.getString("first_name"));
        assertEquals("Lee", user.getString("last_name"));
        assertEquals("Ann Lee", user.getString("name"));
        assertEquals("42", user.getString("objectID"));
        // The picture URL is built from the user's id, 42.
        assertEquals("http://graph.facebook.com/42/picture?type=large", user.getString("imageURL"));
        // The reported token is the active session's own access token.
        assertEquals(Session.getActiveSession().getAccessToken(), user.getString("accessToken"));
    }

    @Test
    public void aCancelledLoginFailsAndFinishes() throws Exception {
        call("facebook", "login");
        FacebookActivity facebook = facebookActivity();
        answer(facebook, FacebookActivity.OPEN_REQUEST, Activity.RESULT_CANCELED, null);
        // A cancelled login reports only its type and success "false", with no error field.
        assertEquals("{\"type\":\"login\",\"success\":\"false\"}", lastEvent().toString());
        assertTrue(facebook.isFinishing());
        assertFalse(call("facebook", "loggedIn").getAsBool());
    }

    @Test
    public void postLinkAsksForPublishThenSharesThroughTheFeedDialog() throws Exception {
        login();
        call("facebook", "postLink", "cap", "desc", "http://example.com", "http://example.com/i.png", "token");
        FacebookActivity facebook = facebookActivity();
        // The first share must first get extra permissions through a NEW_REQUEST round trip.
        answer(facebook, FacebookActivity.NEW_REQUEST, Activity.RESULT_OK, null);
        // the activity stays until the dialog that it shows is answered
        assertFalse(facebook.isFinishing());
        AlertDialog feed = (AlertDialog) ShadowDialog.getLatestDialog();
        // Without the Facebook app installed, the feed dialog is an AlertDialog titled with
        // Constants.TITLE.
        assertEquals(Constants.TITLE, shadowOf(feed).getTitle().toString());
        feed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(facebook.isFinishing());
        JSONObject shared = lastEvent();
        assertEquals("post", shared.getString("type"));
        assertEquals("true", shared.getString("success"));
        assertFalse(shared.getBoolean("cancelled"));
        assertFalse(shared.getString("postID").isEmpty());

        // publish_actions is granted now: the feed dialog shows at once
        call("facebook", "postLink", "cap", "desc", "http://example.com", "http://example.com/i.png", "token");
        facebookActivity();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("true", lastEvent().getString("cancelled"));
    }

    @Test
    public void postLinkWithTheFacebookAppUsesItsShareDialog() throws Exception {
        PackageInfo facebookApp = new PackageInfo();
        facebookApp.packageName = FacebookDialog.FACEBOOK_APP;
        // Installing a package named FacebookDialog.FACEBOOK_APP sends the controller down the
        // native share dialog path instead of the feed dialog.
        shadowOf(activity.getPackageManager()).installPackage(facebookApp);
        login();
        call("facebook", "postLink", "cap", "desc", "http://example.com", "http://example.com/i.png", "token");
        FacebookActivity facebook = facebookActivity();
        answer(facebook, FacebookActivity.NEW_REQUEST, Activity.RESULT_OK, null);

        Bundle result = new Bundle();
        result.putBoolean("didComplete", true);
        result.putString("postId", "42_7");
        // The share dialog's result arrives as a Bundle under the RESULT_ARGS extra. didComplete
        // true becomes cancelled "false", and postId becomes postID "42_7".
        answer(facebook, FacebookActivity.POST, Activity.RESULT_OK, new Intent().putExtra("com.facebook.platform.protocol.RESULT_ARGS", result));
        assertEquals("{\"type\":\"post\",\"success\":\"true\",\"cancelled\":\"false\",\"postID\":\"42_7\"}", lastEvent().toString());

        // backing out of the share dialog gives no intent: a cancel
        call("facebook", "postLink", "cap", "desc", "http://example.com", "http://example.com/i.png", "token");
        // No NEW_REQUEST this time: the pending request is already the POST.
        answer(facebookActivity(), FacebookActivity.POST, Activity.RESULT_CANCELED, null);
        assertEquals("true", lastEvent().getString("cancelled"));
    }

    @Test
    public void logPurchaseUsesTheLocaleCurrencyAndLogoutClosesTheSession() throws Exception {
        login();
        call("facebook", "logPurchase", 0.99);
        // The amount is logged with the currency of the default locale, which is "USD" in this
        // run.
        assertTrue(logged("AppEventsLogger", "purchase 0.99 USD"));
        call("facebook", "logout");
        // Logout reports only its type, and afterwards loggedIn is false.
        assertEquals("{\"type\":\"logout\"}", lastEvent().toString());
        assertFalse(call("facebook", "loggedIn").getAsBool());
    }

    @Test
    public void activeRestoresTheCachedSessionOnceAndDeactivates() throws Exception {
        login();
        // Clearing the active session leaves only the cached one, so loggedIn turning true after
        // active(true) shows that the session was restored.
        Session.setActiveSession(null);
        call("active", true);
        assertTrue(call("facebook", "loggedIn").getAsBool());
        // Activation also records the current activity in FacebookController._activity.
        assertEquals(activity, FacebookController._activity);
        assertTrue(logged("AppEventsLogger", "activateApp " + activity.getPackageName()));
        call("active", false);
        // Deactivation logs deactivateApp with the same package name that activation logged.
        assertTrue(logged("AppEventsLogger", "deactivateApp " + activity.getPackageName()));
    }
}
