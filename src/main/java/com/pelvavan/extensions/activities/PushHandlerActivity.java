/*
 * Receives a tapped notification and keeps its payload in the static currentMessage for the app to
 * read. It then brings up the app's launcher activity in a new task and closes itself.
 */
package com.pelvavan.extensions.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PushHandlerActivity extends Activity {

    /**
     * Static, so it outlives this activity; a relaunch from history leaves the last payload in
     * place.
     */
    public static String currentMessage = null;
	
	@Override    
	public void onCreate(Bundle savedInstanceState) {
         
        super.onCreate(savedInstanceState);

		//only keep the payload when not relaunched from history
        final int isFromHistory = getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY;
        if(isFromHistory == 0) {
        	currentMessage = getIntent().getStringExtra("payload");	        
        } 	        
		final Intent intent = new Intent();
		intent.setAction(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setComponent(
		getPackageManager().getLaunchIntentForPackage(getPackageName()).getComponent());    
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		startActivity(intent); 
		finish();
	}
}
