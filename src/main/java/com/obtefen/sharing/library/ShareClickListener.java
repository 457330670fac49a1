package com.obtefen.sharing.library;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

class ShareClickListener implements View.OnClickListener {

	final FBShareActivity activity;
	SharedPreferences preferences;

	ShareClickListener(FBShareActivity activity) {
		this.activity = activity;
	}

	/**
	 * Saved token and expiry are loaded into the session before isSessionValid() is checked. If it is false, a
	 * login asking for publish_stream runs first; otherwise the upload starts at once.
	 */
	public void onClick(View v) {

		preferences = activity.getPreferences(Context.MODE_PRIVATE);
		String access_token = preferences.getString("fb_access_token",
				null);
		long expires = preferences.getLong("fb_access_expires", 0);

		if (access_token != null) {
			activity.facebookSession.setAccessToken(access_token);
		}

		if (expires != 0) {
			activity.facebookSession.setAccessExpires(expires);
		}

		if (!activity.facebookSession.isSessionValid()) {
			activity.facebookSession.authorize(activity, new String[] { "publish_stream" },
					new LoginListener(this));

		} else {
			activity.uploadImage(activity.imageUri);
		}

	}
}
