/*
 * Checks that Tapjoy's offerwall and actions do nothing before init, that closing the offerwall
 * dialog comes back as a tjclosed event, and that a deltaDNA session runs from start to stop.
 */
package com.pelvavan.extensions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.pelvavan.extensions.uuid.UID;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class TapjoyAndDDNATest extends Host {

    @Test
    public void offerwallShowsAfterInitAndItsClosingIsReported() throws Exception {
        call("tapjoy", "offerwall");
        // Before init, no dialog is shown at all.
        assertNull(ShadowDialog.getLatestDialog());

        call("tapjoy", "init");
        assertTrue(logged(Constants.TAG, "Tapjoy connect Succeeded"));
        call("tapjoy", "offerwall");
        AlertDialog offerwall = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(offerwall.isShowing());
        assertTrue(events.isEmpty());
        offerwall.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The event is checked only after the main looper has run what the click posted.
        shadowOf(Looper.getMainLooper()).idle();
        // Code and level are both "tjclosed".
        assertEquals("tjclosed tjclosed", events.get(0));
    }

    @Test
    public void actionReachesTapjoyAfterInit() throws Exception {
        call("tapjoy", "action", "early");
        call("tapjoy", "init");
        call("tapjoy", "action", "level_up");
        // An action sent before init is not replayed after it.
        assertFalse(logged("Tapjoy", "action complete: early"));
        assertTrue(logged("Tapjoy", "action complete: level_up"));
    }

    @Test
    public void ddnaSessionRunsFromStartToStop() throws Exception {
        // Before init the session ID is an empty string; after stop it is null.
        assertEquals("", call("ddna", "sessionID").getAsString());
        call("ddna", "init");
        call("ddna", "start");
        String session = call("ddna", "sessionID").getAsString();
        assertFalse(session.isEmpty());
        // The log line names the session, the UID, and the environment key and collect URL the
        // controller uses.
        assertTrue(logged("deltaDNA", "session " + session + " started for " + UID.getUID(activity)
                + " (YOUR_DDNA_DEV_ENVIRONMENT_KEY, http://collect3470tstfz.deltadna.net/collect/api)"));
        call("ddna", "stop");
        assertNull(call("ddna", "sessionID"));
    }
}
