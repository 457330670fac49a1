/*
 * Reacts to the Facebook login. Success starts the album task and shows the album grid, either
 * error type finishes through showErrorAndFinish, and cancel does nothing.
 */
package com.facebook.picphotos;

import android.os.Bundle;

class LoginListener implements com.facebook.android.Facebook.DialogListener {

	final FacebookImage activity;

	LoginListener(FacebookImage activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onComplete(Bundle values) {
		activity.albumTask = new AlbumLoadTask(activity);
		activity.albumTask.execute();
		activity.showAlbumGrid();
	}

	@Override
	public void onError(com.facebook.android.DialogError e) {
		activity.showErrorAndFinish();
	}

	@Override
	public void onFacebookError(com.facebook.android.FacebookError e) {
		activity.showErrorAndFinish();
	}

}
