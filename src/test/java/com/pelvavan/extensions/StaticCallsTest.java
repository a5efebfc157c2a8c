/*
 * Checks the functions that act at once without a service. These cover log and its silencing by
 * init's flag, and active passing resume and pause on to the Facebook, Tapjoy and Adjust
 * controllers. They also cover the staging flag, launching a URL, the UID, device values, typed
 * settings storage, the clipboard, and Adjust tracking before and after init. Each test starts
 * from Host's reset state, so the tests need no order among them.
 */
package com.pelvavan.extensions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREObject;
import com.pelvavan.extensions.utility.Utility;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class StaticCallsTest extends Host {

    @Test
    public void logReachesTheLogUntilReleaseSilencesIt() throws Exception {
        call("init", false);
        call("log", "hello");
        // init with true silences later log calls; the line logged before it stays in the log.
        call("init", true);
        call("log", "quiet");
        assertTrue(logged(Constants.TAG, "hello"));
        assertFalse(logged(Constants.TAG, "quiet"));
    }

    @Test
    public void activeResumesAndPausesTheControllers() throws Exception {
        call("tapjoy", "init");
        call("adjust", "init", "app", true, "");
        // Drops what the two inits logged, so only the lines written by active are checked.
        ShadowLog.clear();
        call("active", true);
        // active also sets the static FPGANEExtension.active, read here directly.
        assertTrue(FPGANEExtension.active);
        assertTrue(logged(Constants.TAG, "Facebook activate") && logged("Tapjoy", "activity start") && logged(Constants.TAG, "Adjust resume"));
        call("active", false);
        assertFalse(FPGANEExtension.active);
        assertTrue(logged(Constants.TAG, "Facebook deactivate") && logged("Tapjoy", "activity stop") && logged(Constants.TAG, "Adjust pause"));
    }

    @Test
    public void isStagingReadsTheStagingFlag() throws Exception {
        assertFalse(call("isStaging").getAsBool());
        // commit writes at once, so the next isStaging call already sees true; without the key it
        // gives false.
        activity.getSharedPreferences(Constants.STAGING_FILE, Context.MODE_PRIVATE).edit().putBoolean(Constants.STAGING_KEY, true).commit();
        assertTrue(call("isStaging").getAsBool());
    }

    @Test
    public void launchViewsTheUrl() throws Exception {
        call("launch", "http://example.com/x");
        // launch starts an ACTION_VIEW activity whose data is the URL as given.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://example.com/x", intent.getDataString());
    }

    @Test
    public void getUIDIsAStableUUID() throws Exception {
        String uid = call("getUID").getAsString();
        // Lowercase hex in 8-4-4-4-12 groups; the second call gives the same value under Host's
        // fixed ANDROID_ID.
        assertTrue(uid.matches("[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}"));
        assertEquals(uid, call("getUID").getAsString());
    }

    @Test
    public void valuesOfTheDevice() throws Exception {
        // The currency follows the default locale, which stays US for later tests in the same JVM,
        // since Host doesn't reset it.
        Locale.setDefault(Locale.US);
        assertEquals(Constants.GOOGLE_PLAY_PUBLIC_KEY, call("getGooglePlayStorePublicKey").getAsString());
        assertTrue(call("supported").getAsBool());
        assertEquals("USD", call("getCurrencyType").getAsString());
        assertEquals(Utility.getDeviceName(), call("systemInfo").getAsString());
    }

    @Test
    public void settingsGiveBackEachTypeAsSaved() throws Exception {
        // settings save takes a key, a type code and a value; the codes used here are 1 text, 2
        // number, 3 boolean, 4 array and 5 dictionary.
        call("settings", "save", "s", 1, "text");
        call("settings", "save", "n", 2, 1.5);
        call("settings", "save", "b", 3, true);
        call("settings", "save", "v", 4, new Object[] {1, "x"});
        Map<String, Object> dictionary = new HashMap<String, Object>();
        // A dictionary carries its key list in __keys__ and one type code per key in __types__, in
        // the same order: name is 1 and level is 6, and level's 7 comes back as the int 7.
        dictionary.put("__keys__", new Object[] {"name", "level"});
        dictionary.put("__types__", new Object[] {1, 6});
        dictionary.put("name", "Ann");
        dictionary.put("level", 7);
        call("settings", "save", "d", 5, dictionary);

        assertEquals("text", call("settings", "get", "s").getAsString());
        assertEquals(1.5, call("settings", "get", "n").getAsDouble(), 0);
        assertTrue(call("settings", "get", "b").getAsBool());
        FREArray vector = (FREArray) call("settings", "get", "v");
        // The array [1, "x"] comes back with the single element "x".
        assertEquals(1, vector.getLength());
        assertEquals("x", vector.getObjectAt(0).getAsString());
        FREObject saved = call("settings", "get", "d");
        assertEquals("Ann", saved.getProperty("name").getAsString());
        assertEquals(7, saved.getProperty("level").getAsInt());

        // A key never saved and a key deleted both give null.
        assertNull(call("settings", "get", "missing"));
        call("settings", "delete", "s");
        assertNull(call("settings", "get", "s"));
    }

    @Test
    public void copyTextFillsTheClipboard() throws Exception {
        call("copyText", "abc");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The text becomes the first item of the primary clip.
        assertEquals("abc", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void adjustTracksOnlyAfterInit() throws Exception {
        call("adjust", "event", "early");
        // The Adjust stub logs under its own tag even when called before launch, so an empty log
        // shows the call never reached it.
        assertTrue(ShadowLog.getLogsForTag("Adjust").isEmpty());
        // With true here, the responses carry the environment "sandbox"; the last argument is a
        // callback URL.
        call("adjust", "init", "app", true, "http://example.com/cb");
        call("adjust", "event", "ev1");
        call("adjust", "revenue", 1.5);
        // The key order in the expected text differs from the order ResponseData puts them in, so
        // it rests on how that map is iterated.
        assertTrue(logged(Constants.TAG, "Adjust response: {\"eventToken\":\"ev1\",\"activityKind\":\"event\",\"environment\":\"sandbox\",\"success\":\"true\"}"));
        // Revenue 1.5 is reported with "1.5" as its eventToken, because the stub writes the amount
        // into that slot.
        assertTrue(logged(Constants.TAG, "Adjust response: {\"eventToken\":\"1.5\",\"activityKind\":\"revenue\",\"environment\":\"sandbox\",\"success\":\"true\"}"));
    }
}
