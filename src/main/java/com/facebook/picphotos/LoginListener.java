package com.facebook.picphotos;

import android.os.Bundle;

class LoginListener implements com.facebook.a.h {

	final FacebookImage activity;

	LoginListener(FacebookImage activity) {
		this.activity = activity;
	}

	@Override
	public void a() {
	}

	/**
	 * Starts loading albums in the background and shows the album grid, which fills in as the task
	 * refreshes it.
	 */
	@Override
	public void a(Bundle values) {
		activity.albumTask = new AlbumLoadTask(activity);
		activity.albumTask.execute();
		activity.showAlbumGrid();
	}

	/**
	 * Both error callbacks close the activity with a null result.
	 */
	@Override
	public void a(com.facebook.a.d e) {
		activity.showErrorAndFinish();
	}

	@Override
	public void a(com.facebook.a.i e) {
		activity.showErrorAndFinish();
	}

}
