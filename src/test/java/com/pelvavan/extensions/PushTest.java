/*
 * Drives the push path end to end: register, token and unregister go through the gcm function, the
 * service intents they start are handed to GCMIntentService by AirHost, and incoming GCM messages
 * are delivered straight to that service. A message becomes a "notification" event while the game
 * is active, and otherwise a system notification whose tap is reported on the next "check". A
 * message body that isn't JSON gives neither.
 */
package com.pelvavan.extensions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import air.com.A5thplanetgames.dotd.AirHost;

import com.google.android.gcm.GCMBaseIntentService;
import com.pelvavan.extensions.activities.PushHandlerActivity;
import com.pelvavan.extensions.gcm.GCMIntentService;
import com.pelvavan.extensions.storage.Storage;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PushTest extends Host {

    private Intent message(String alert, String content) {
        // Shaped as GCM delivers a message: the receive action, the app's service, and the alert
        // and message extras, the latter holding JSON text.
        return new Intent(GCMBaseIntentService.ACTION_RECEIVE).setClass(activity, GCMIntentService.class)
                .putExtra("alert", alert).putExtra("message", content);
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void registerGetsANewTokenOnceAndThenReadsTheStoredOne() throws Exception {
        call("ddna", "init");
        // Before any registration, token gives this fixed string.
        assertEquals("yougoofedandroidstyle", call("gcm", "token").getAsString());
        call("gcm", "register");
        // register only starts a service intent; nothing is dispatched until deliverServiceIntents
        // hands it to GCMIntentService.
        assertTrue(events.isEmpty());
        AirHost.deliverServiceIntents(activity.getApplication());
        String token = call("gcm", "token").getAsString();
        assertEquals("pushtoken " + token, events.get(0));
        assertEquals(token, Storage.getString(activity, "android_push_token"));
        // ddna was initialized above, and the registration id is also logged under its tag.
        assertTrue(logged("deltaDNA", "registration id " + token));

        call("gcm", "register");
        assertEquals("pushtoken " + token, events.get(1));
        // With a token already stored, a second register dispatches it again at once and starts no
        // service.
        assertNull(shadowOf(activity.getApplication()).getNextStartedService());

        call("gcm", "unregister");
        AirHost.deliverServiceIntents(activity.getApplication());
        // unregister goes through the service too and leaves the stored token empty.
        assertEquals("", Storage.getString(activity, "android_push_token"));
    }

    @Test
    public void aMessageInGameIsDispatched() throws Exception {
        call("active", true);
        AirHost.deliver(message("Hi", "{\"a\":\"1\"}"));
        // The level lists the alert and each JSON field as key=value joined by colons, ending with
        // ingame; while active, no notification is posted.
        assertEquals("notification alert=Hi:a=1:ingame=true", events.get(0));
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void aMessageOutOfGameIsNotifiedAndItsTapIsReportedOnce() throws Exception {
        // Statics were reset, so active is false and the message is only posted as a notification.
        AirHost.deliver(message("Hi", "{\"a\":\"1\"}"));
        assertTrue(events.isEmpty());
        Notification notification = notifications().get(0);
        assertEquals("Hi", shadowOf(notification).getContentText());

        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(PushHandlerActivity.class.getName(), tap.getComponent().getClassName());
        PushHandlerActivity handler = Robolectric.buildActivity(PushHandlerActivity.class, tap).setup().get();
        // The tap opens PushHandlerActivity, which starts an ACTION_MAIN activity.
        assertEquals(Intent.ACTION_MAIN, shadowOf(handler).getNextStartedActivity().getAction());

        call("gcm", "check");
        call("gcm", "check");
        assertEquals("notification alert=Hi:a=1:ingame=false", events.get(0));
        // The first check reports the tapped message with ingame=false; the second finds nothing
        // and dispatches an empty level.
        assertEquals("notification ", events.get(1));
    }

    @Test
    public void aMessageThatIsNotJsonIsDropped() throws Exception {
        AirHost.deliver(message("Hi", "not json"));
        call("active", true);
        AirHost.deliver(message("Hi", "not json"));
        // Neither the out-of-game nor the in-game delivery dispatches an event or posts a
        // notification.
        assertTrue(events.isEmpty());
        assertTrue(notifications().isEmpty());
    }
}
