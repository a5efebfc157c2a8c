/*
 * Runs one Facebook step, chosen by the ACTION_TYPE extra, and then finishes. OPEN_REQUEST logs in
 * with read access to the public profile, and POST shares a link, first asking for publish
 * permission when the active session lacks it. Both paths go through sessionOpenRequest, which
 * opens a closed session or widens an open one. A post waiting on permission is kept in _callback
 * and runs when the NEW_REQUEST result reaches onActivityResult. Results reach FacebookController
 * through its static methods, and the status callback, the dialogs and onActivityResult each
 * decide when the activity finishes.
 */
package com.pelvavan.extensions.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;
import com.facebook.Session.StatusCallback;
import com.facebook.SessionDefaultAudience;
import com.facebook.SessionState;
import com.facebook.widget.FacebookDialog;
import com.facebook.widget.WebDialog;
import com.facebook.widget.WebDialog.OnCompleteListener;
import com.pelvavan.extensions.Constants;
import com.pelvavan.extensions.api.facebook.FacebookController;
import com.pelvavan.extensions.utility.Utility;

import java.util.ArrayList;
import java.util.List;

public class FacebookActivity extends Activity implements StatusCallback {

    // constants
    public static final String ACTION_TYPE = "action_type";
    public static final String CAPTION = "caption";
    public static final String DESCRIPTION = "description";
    public static final String LINK = "link";
    public static final String PICTURE = "picture";
	/**
	 * These request codes double as action types; OPEN_REQUEST, NEW_REQUEST and POST must stay
	 * distinct because onActivityResult switches on them.
	 */
	public static final int NEW_REQUEST = 2;
	public static final int OPEN_REQUEST = 1;
    public static final String NAME  = "name";
    public static final String PROFILE_PERMISSION = "public_profile";
    public static final String PUBLISH_PERMISSION = "publish_actions";
    public static final int POST = 3;
    public static final String TYPE = "type";
	
	//privates
	private Callback _callback;

	@Override
	public void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		
		// Without extras there is nothing to do, so the activity closes at once.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// A missing action type reads as 0, which matches no case, as does any other unknown
			// value; neither starts a request.
			switch(extras.getInt(ACTION_TYPE)) {				
				case OPEN_REQUEST :
					login();
					break;
                case POST: {
                    String caption = extras.getString(CAPTION);
                    String description = extras.getString(DESCRIPTION);
                    String link = extras.getString(LINK);
                    String picture = extras.getString(PICTURE);
                    postLink(caption, description, link, picture);                 
                    break;
                }
			}		
		} else {
			finish();
		}
	}

    private void login() {     

        Session activeSession = Session.getActiveSession();
        // An open or opening session is reused. Only a missing or closed one is replaced, and the
        // new one has this activity registered so that its status changes can finish the activity.
        if (activeSession == null || activeSession.isClosed()) {
            Session session = new Session.Builder(this).setApplicationId(Constants.FB_ID).build();        
            session.addCallback(this);
            Session.setActiveSession(session);
        }        

        List<String> permissions = new ArrayList<String>();
        permissions.add(PROFILE_PERMISSION);
        // Asks for public_profile read access: an open session gets a permission request, and
        // otherwise the session is opened with that permission.
        sessionOpenRequest(Session.getActiveSession(), this, this, permissions, false);
    }

    // requires publish permission
    private void postLink(final String caption, final String description, final String link, final String picture) {  

        // Expects an active session to exist already, as set by an earlier login.
        if (!Session.getActiveSession().isPermissionGranted(PUBLISH_PERMISSION)) {

            // The post is parked here rather than run, so it happens only after the permission
            // result comes back through onActivityResult.
            _callback = new Callback() {    
                public void call() {
                    post(caption, description, link, picture);
                }
            };

            List<String> permissions = new ArrayList<String>();
            permissions.add(PUBLISH_PERMISSION);
            sessionOpenRequest(Session.getActiveSession(), this, this, permissions, true);
        } else {
            post(caption, description, link, picture);
        }
    }    
    private void post(final String caption, final String description, final String link, final String picture) {   
        
        // The native share dialog reports through onActivityResult under POST; when it is
        // unavailable, the web feed dialog reports to its own listener below.
        if(FacebookDialog.canPresentShareDialog(getApplicationContext(),        
                FacebookDialog.ShareDialogFeature.SHARE_DIALOG)){

        FacebookDialog shareDialog = new FacebookDialog.ShareDialogBuilder(this)
        .setName(Constants.TITLE)
        .setCaption(caption)
        .setDescription(description)
        .setLink(link)
        .setPicture(picture)
        .setRequestCode(POST) 
        .build();

        // Show dialog
        shareDialog.present();

        } else {

            // The web feed fields mirror those of the share dialog and use the same key names as
            // the activity's extras.
            Bundle params = new Bundle();
            params.putString(NAME, Constants.TITLE);          
            params.putString(CAPTION, caption);
            params.putString(DESCRIPTION, description);
            params.putString(LINK, link);
            params.putString(PICTURE, picture);
            
            //Dialog
            WebDialog dialog = (new WebDialog.FeedDialogBuilder(this, Session.getActiveSession(), params))
            .setOnCompleteListener(new OnCompleteListener() {           

                @Override
                public void onComplete(Bundle values, FacebookException error) {                    
                    // There are three outcomes. No error means a completed post, passed on with
                    // its id; a cancel exception means a cancelled post; any other error is
                    // reported by its text. Each case then finishes the activity.
                    if (error == null) {
                        final String postId = values.getString("post_id");
                        FacebookController.createPostSuccess(false, postId);
                        Utility.showToast("You shared this post.");           
                    } else if (error instanceof FacebookOperationCanceledException) {
                        FacebookController.createPostSuccess(true, null);                      
                    }else {
                        FacebookController.createPostError(error.toString());
                    }
                    FacebookActivity.this.finish();
                }
            })
            .build();

            dialog.show();        
        }
    }

    //helper methods
    private void sessionOpenRequest(Session session, StatusCallback callback, Activity activity, List<String> permissions, boolean isPublish) {
        
        // An open session is widened with extra read or publish permissions under NEW_REQUEST,
        // while a closed one is opened with them under OPEN_REQUEST. The request code therefore
        // depends on the session's state, not on isPublish.
        if (session.isOpened()) {
            
            Session.NewPermissionsRequest request = getNewPermissionsRequest(session, callback, permissions, activity);
            if (isPublish) {           
                session.requestNewPublishPermissions(request);
            } else {
                session.requestNewReadPermissions(request);
            }            

        } else {
            Session.OpenRequest request = getOpenRequest(callback, permissions,  activity);            
            if (isPublish) {                        
                session.openForPublish(request);
            } else {
                session.openForRead(request);
            }            
        }
    }

    private Session.NewPermissionsRequest getNewPermissionsRequest(Session session, StatusCallback callback, List<String> permissions, Activity activity) {
        Session.NewPermissionsRequest request = new Session.NewPermissionsRequest(activity, permissions);        

		//add callback to active session for later use
		request.setCallback(callback);
		// Registering on the session as well as on the request keeps later status changes reaching
		// this activity until onDestroy removes it.
		session.addCallback(callback);
		
        request.setDefaultAudience(SessionDefaultAudience.FRIENDS);
        request.setRequestCode(NEW_REQUEST);

        return request;
    }

    private Session.OpenRequest getOpenRequest(StatusCallback callback, List<String> permissions, Activity activity) {                
        Session.OpenRequest request = new Session.OpenRequest(activity);
        request.setCallback(callback);                
        request.setPermissions(permissions);
        request.setDefaultAudience(SessionDefaultAudience.FRIENDS);        
        request.setRequestCode(OPEN_REQUEST);
        
        return request;
    }

    //override methods
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both session codes go to the controller first; only NEW_REQUEST then runs and clears the
		// deferred post, which finishes when the post completes, or else finishes, while
		// OPEN_REQUEST waits for the status callback to finish.
		switch(requestCode) {
			case OPEN_REQUEST :
			case NEW_REQUEST :
				FacebookController.onActivityResult(this, requestCode, resultCode, data);
				if(requestCode == NEW_REQUEST) {
					if (_callback != null) 
					{
						_callback.call();
					}
					else
					{
						finish();
					}
					_callback = null;
				}                
				break;
            case POST :
                // A dialog backed out returns no intent, which counts as a cancel.
                Bundle extras = data != null ? data.getExtras() : new Bundle();
                // Extras are null when the returned intent carries none, and that case is reported
                // as an error rather than a cancel.
                if(extras != null) {
                    Bundle bundle = extras.getBundle("com.facebook.platform.protocol.RESULT_ARGS");
                    if(bundle != null) {
                        // The completion flag is inverted: a native dialog that did not complete
                        // is reported as cancelled, along with whatever post id it returned.
                        boolean didCancel = !FacebookDialog.getNativeDialogDidComplete(bundle);
                        String postId = FacebookDialog.getNativeDialogPostId(bundle);
                        FacebookController.createPostSuccess(didCancel, postId);
                    } else {
                        //cancelled post
                        FacebookController.createPostSuccess(true, "");
                    }            
                } else {
                    //failed to post
                    FacebookController.createPostError("Error posting to wall.");
                }
                // Finishes in every POST outcome, since the share is over either way.
                finish(); 
				break;
		}
	}	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The session outlives this activity, so it stops calling back here.
		if (Session.getActiveSession() != null) {
			Session.getActiveSession().removeCallback(this);
		}
	}

	///////////////////////////////////////////////////////////////////////////////
    //Interface Methods For Facebook Callbacks
    ///////////////////////////////////////////////////////////////////////////////
	@Override
	public void call(Session session, SessionState state, Exception exception) {
        // Finishes once the session reaches OPENED or is closed, as by a cancelled or failed
        // login; other states, such as opening or a token update, keep the activity waiting.
        if (session != null && session.isOpened() && state == SessionState.OPENED) {
            finish();
        } else if (session == null || session.isClosed()) {
            finish();
        }
	}
    /**
     * One-shot deferred action. postLink sets it, and the NEW_REQUEST result runs it once and
     * clears it, so a later result finishes the activity instead.
     */
    private interface Callback
    {
        public void call();
    }    
}
