/*
 * Receives the outcome of the login that ShareClickListener starts. On success it saves the new
 * token and expiry under the preference keys that ShareClickListener reads on the next click, then
 * uploads the image. A cancel does nothing, and errors are only printed, so no upload happens in
 * those cases.
 */
package com.obtefen.sharing.library;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

class LoginListener implements Facebook.DialogListener {

	final ShareClickListener clickListener;

	LoginListener(ShareClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public void onCancel() {

	}

	public void onError(DialogError e) {
		e.printStackTrace();
	}

	public void onComplete(Bundle values) {
		// Save the session
		SharedPreferences.Editor editor = clickListener.preferences.edit();
		editor.putString("fb_access_token", clickListener.activity.facebookSession.getAccessToken());
		editor.putLong("fb_access_expires", clickListener.activity.facebookSession.getAccessExpires());
		// The commit comes before the upload, so a later click restores the token and skips the
		// login.
		editor.commit();

		clickListener.activity.uploadImage(clickListener.activity.imageUri);
	}

	public void onFacebookError(FacebookError e) {
		e.printStackTrace();
	}

}
