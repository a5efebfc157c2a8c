/*
 * Gives every test a fresh extension over a Robolectric activity. Before each test it clears the
 * static state of the listed classes, builds the launcher activity, fixes the ANDROID_ID and
 * creates the context, whose status events land in events. Subclasses then drive the extension
 * through call. It turns plain Java values into FREObjects by way of JSONObject.wrap and
 * AirHost.toFREObject, runs the named function, and lets the main looper finish what that function
 * posted, so assertions see finished effects. logged then checks Robolectric's captured log.
 */
package com.pelvavan.extensions;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import air.com.A5thplanetgames.dotd.AirHost;
import air.com.A5thplanetgames.dotd.AppEntry;

import com.adjust.sdk.Adjust;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.deltadna.android.sdk.DDNA;
import com.facebook.Session;
import com.pelvavan.extensions.activities.PushHandlerActivity;
import com.pelvavan.extensions.api.adjust.AdjustController;
import com.pelvavan.extensions.api.ddna.DDNAController;
import com.pelvavan.extensions.api.facebook.FacebookController;
import com.pelvavan.extensions.api.tapjoy.TJController;
import com.pelvavan.extensions.functions.SpinnerFunction;
import com.pelvavan.extensions.gcm.GCMController;
import com.pelvavan.extensions.gcm.GCMIntentService;
import com.tapjoy.Tapjoy;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays the AIR runtime for the tests, as the README's example does: the launcher activity, the
 * extension's context with that activity, and the status events it dispatches.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Host {

    protected AppEntry activity;
    protected FREContext context;
    /**
     * Status events in dispatch order, each stored as code and level joined by a space, such as
     * "pushtoken " followed by the token.
     */
    protected final List<String> events = new ArrayList<String>();

    @Before
    public void startHost() throws Exception {
        // Robolectric keeps classes loaded between tests: singletons and stand-ins start afresh.
        Class<?>[] stateful = {FPGANEExtension.class, FacebookController.class, TJController.class, DDNAController.class,
                AdjustController.class, GCMController.class, GCMIntentService.class, PushHandlerActivity.class,
                SpinnerFunction.class, Session.class, Tapjoy.class, DDNA.class, Adjust.class};
        // Static initializers don't run again, so each static non-final field is set to false, 0
        // or null rather than to its declared value: Adjust's _paused, declared true, starts each
        // test false. A static field of another primitive type, such as long, would make set
        // throw, because null can't be unboxed.
        for (Class<?> type : stateful) {
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(null, field.getType() == boolean.class ? false : field.getType() == int.class ? (Object) 0 : null);
                }
            }
        }
        // setup() takes the activity through create, start and resume, so the extension is handed
        // a resumed activity.
        activity = Robolectric.buildActivity(AppEntry.class).setup().get();
        // Robolectric has no ANDROID_ID until one is put; this fixed value is the same in every
        // test.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        context = AirHost.startExtension(activity, new FREContext.StatusListener() {
            @Override
            public void onStatus(String code, String level) {
                events.add(code + " " + level);
            }
        });
    }

    /**
     * Calls the function mapped under name as the AIR runtime does. Arguments: String, Integer,
     * Double, Boolean, Object[] (an Array) or Map (an object's properties).
     */
    protected FREObject call(String name, Object... args) throws Exception {
        FREObject[] freObjects = new FREObject[args.length];
        for (int i = 0; i < args.length; i++) {
            // wrap turns an Object[] into a JSONArray and a Map into a JSONObject, which
            // toFREObject makes into an FREArray or an object's properties; a Long or a Float
            // reaches toFREObject as a Number and becomes a double.
            freObjects[i] = AirHost.toFREObject(JSONObject.wrap(args[i]));
        }
        // A name that isn't mapped gives null from the map and so a NullPointerException here.
        FREObject result = context.getFunctions().get(name).call(context, freObjects);
        // Runs the tasks the function posted to the main thread, so their events and log lines are
        // in place when call returns.
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    protected static boolean logged(String tag, String message) {
        // Matches the whole message logged under that tag, not a part of it.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.equals(message)) {
                return true;
            }
        }
        return false;
    }
}
