package air.com.A5thplanetgames.dotd;

import android.app.Activity;

/**
 * Stand-in for the AIR app's launcher activity, which the AIR runtime provides on a device. It
 * shows nothing of its own; the extension's dialogs open over it.
 */
public class AppEntry extends Activity {
}
