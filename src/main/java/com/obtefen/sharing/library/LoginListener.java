package com.obtefen.sharing.library;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.facebook.a.d;
import com.facebook.a.h;
import com.facebook.a.i;

class LoginListener implements h {

	final ShareClickListener clickListener;

	LoginListener(ShareClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public void a() {

	}

	public void a(d e) {
		e.printStackTrace();
	}

	/**
	 * Saves the token and expiry under the keys ShareClickListener reads back, so a later click
	 * can restore them, then starts the upload.
	 */
	public void a(Bundle values) {
		// Save the session
		SharedPreferences.Editor editor = clickListener.preferences.edit();
		editor.putString("fb_access_token", clickListener.activity.facebookSession.b());
		editor.putLong("fb_access_expires", clickListener.activity.facebookSession.a());
		editor.commit();

		clickListener.activity.uploadImage(clickListener.activity.imageUri);
	}

	public void a(i e) {
		e.printStackTrace();
	}

}
