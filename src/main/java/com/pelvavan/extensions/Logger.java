/*
 * Sends debug, info and warning messages to the Android log under the shared tag, and drops all of
 * them while the extension's release flag is set.
 */
package com.pelvavan.extensions;

import android.util.Log;

public class Logger {

    public static void debug(String msg) {
        if (!FPGANEExtension.release) {
        	 Log.d(Constants.TAG, msg);
        }       
    }

    public static void info(String msg) {
        if (!FPGANEExtension.release) {
        	Log.i(Constants.TAG, msg);
        }     
    }

    public static void warn(String msg) {
        if (!FPGANEExtension.release) {
        	Log.w(Constants.TAG, msg);
        }      
    }
}
