package com.facebook.picphotos;

import android.view.View;
import android.widget.AdapterView;

class AlbumClickListener implements AdapterView.OnItemClickListener {

	final FacebookImage activity;

	AlbumClickListener(FacebookImage activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		// Cleared before the photo task starts, so it cannot wipe thumbnails already loaded.
		activity.cache.clearCache();
		// The constructor creates the image adapter that progress updates refresh, so it runs
		// before execute.
		activity.photoTask = new PhotoLoadTask(activity,
				activity.albumPhotos[position]);
		activity.photoTask.execute();
		// Stops any album data still downloading.
		activity.albumTask.cancel(true);
	}
}
