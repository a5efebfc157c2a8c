package com.facebook.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Stand-in for the Facebook SDK's native share dialog, which the Facebook app shows: it can be
 * presented only when that app is installed, and its answer comes back as an activity result whose
 * "com.facebook.platform.protocol.RESULT_ARGS" bundle holds "didComplete" and "postId".
 */
public class FacebookDialog {

    public static final String FACEBOOK_APP = "com.facebook.katana";

    public enum ShareDialogFeature {
        SHARE_DIALOG
    }

    private final Activity _activity;
    private final Bundle _params;
    private final int _requestCode;

    private FacebookDialog(Activity activity, Bundle params, int requestCode) {
        _activity = activity;
        _params = params;
        _requestCode = requestCode;
    }

    public static boolean canPresentShareDialog(Context context, ShareDialogFeature... features) {
        // This only checks that the Facebook app is installed and ignores the features, where the
        // SDK also checks that the installed version supports them.
        try {
            context.getPackageManager().getPackageInfo(FACEBOOK_APP, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean getNativeDialogDidComplete(Bundle result) {
        return result.getBoolean("didComplete");
    }

    public static String getNativeDialogPostId(Bundle result) {
        return result.getString("postId");
    }

    public void present() {
        Intent intent = new Intent("com.facebook.platform.SHARE").setPackage(FACEBOOK_APP).putExtras(_params);
        _activity.startActivityForResult(intent, _requestCode);
    }

    public static class ShareDialogBuilder {

        private final Activity _activity;
        private final Bundle _params = new Bundle();
        private int _requestCode;

        public ShareDialogBuilder(Activity activity) {
            _activity = activity;
        }

        public ShareDialogBuilder setName(String name) {
            _params.putString("name", name);
            return this;
        }

        public ShareDialogBuilder setCaption(String caption) {
            _params.putString("caption", caption);
            return this;
        }

        public ShareDialogBuilder setDescription(String description) {
            _params.putString("description", description);
            return this;
        }

        public ShareDialogBuilder setLink(String link) {
            _params.putString("link", link);
            return this;
        }

        public ShareDialogBuilder setPicture(String picture) {
            _params.putString("picture", picture);
            return this;
        }

        public ShareDialogBuilder setRequestCode(int requestCode) {
            _requestCode = requestCode;
            return this;
        }

        public FacebookDialog build() {
            // This builds without any check, where the SDK's build throws FacebookException when
            // the dialog can't be presented.
            return new FacebookDialog(_activity, _params, _requestCode);
        }
    }
}
