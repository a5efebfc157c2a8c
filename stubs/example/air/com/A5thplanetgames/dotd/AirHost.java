package air.com.A5thplanetgames.dotd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.google.android.gcm.GCMBaseIntentService;
import com.pelvavan.extensions.FPGANEExtension;

import java.util.Iterator;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The example: it does the AIR app's part under Robolectric, as the device's host. Not a test, and
 * `mvn test` leaves it out; the README's start command runs it. It starts the launcher activity,
 * creates the extension and its context as the AIR runtime does, then calls the functions listed in
 * the system property "calls", a JSON list of calls such as [["init",false],["getUID"]] (strings,
 * numbers, booleans, arrays as FREArray, objects as FREObject properties), and prints each return
 * value, each status event, each log line, each activity started and each dialog shown. Intents for
 * the push service go to the app's service as the device would deliver them.
 */
@RunWith(RobolectricTestRunner.class)
public class AirHost {

    @Test
    public void run() throws Exception {
        AppEntry activity = Robolectric.buildActivity(AppEntry.class).setup().get();
        ShadowLog.stream = System.out;
        // A device has its own ANDROID_ID; Robolectric's has none until one is given.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, Long.toHexString(new Random().nextLong()));
        FREContext context = startExtension(activity, new FREContext.StatusListener() {
            @Override
            public void onStatus(String code, String level) {
                System.out.println("event " + code + ": " + level);
            }
        });
        Map<String, FREFunction> functions = context.getFunctions();

        JSONArray calls = new JSONArray(System.getProperty("calls", "[]"));
        Dialog shown = null;
        for (int i = 0; i < calls.length(); i++) {
            JSONArray call = calls.getJSONArray(i);
            FREObject[] args = new FREObject[call.length() - 1];
            for (int j = 1; j < call.length(); j++) {
                args[j - 1] = toFREObject(call.get(j));
            }
            System.out.println(call.getString(0) + " -> " + functions.get(call.getString(0)).call(context, args));
            shadowOf(Looper.getMainLooper()).idle();

            deliverServiceIntents(activity.getApplication());
            Intent intent;
            while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
                System.out.println("activity started: " + intent);
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog != shown && dialog.isShowing()) {
                shown = dialog;
                CharSequence title = dialog instanceof AlertDialog ? shadowOf((AlertDialog) dialog).getTitle() : "";
                System.out.println("dialog shown: " + dialog.getClass().getSimpleName() + " " + title);
            }
        }
    }

    /**
     * Loads the extension and creates its context over the activity, as the AIR runtime does.
     */
    public static FREContext startExtension(Activity activity, FREContext.StatusListener listener) {
        FPGANEExtension extension = new FPGANEExtension();
        extension.initialize();
        FREContext context = extension.createContext("");
        context.setActivity(activity);
        context.setStatusListener(listener);
        return context;
    }

    /**
     * Hands the intents started for the app's services (the push client's) to them, as the device
     * does.
     */
    public static void deliverServiceIntents(Application application) throws Exception {
        Intent intent;
        while ((intent = shadowOf(application).getNextStartedService()) != null) {
            deliver(intent);
        }
    }

    public static void deliver(Intent intent) throws Exception {
        Class<? extends Service> service = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
        ((GCMBaseIntentService) Robolectric.buildService(service, intent).create().get()).onHandleIntent(intent);
    }

    public static FREObject toFREObject(Object value) throws Exception {
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            FREArray freArray = FREArray.newArray("Object", array.length(), false);
            for (int i = 0; i < array.length(); i++) {
                freArray.setObjectAt(i, toFREObject(array.get(i)));
            }
            return freArray;
        } else if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            FREObject freObject = FREObject.newObject("Object", null);
            for (Iterator<String> keys = object.keys(); keys.hasNext();) {
                String key = keys.next();
                freObject.setProperty(key, toFREObject(object.get(key)));
            }
            return freObject;
        } else if (value instanceof Boolean) {
            return FREObject.newObject((Boolean) value);
        } else if (value instanceof Integer) {
            return FREObject.newObject((Integer) value);
        } else if (value instanceof Number) {
            return FREObject.newObject(((Number) value).doubleValue());
        }
        return value instanceof String ? FREObject.newObject((String) value) : null;
    }
}
