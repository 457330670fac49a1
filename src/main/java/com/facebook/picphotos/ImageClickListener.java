/*
 * On a photo tap, stops the photo task and returns that photo's source URL under the bitmap extra
 * with RESULT_OK, then clears the shared cache and finishes.
 */
package com.facebook.picphotos;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ImageClickListener implements AdapterView.OnItemClickListener {

	final FacebookImage activity;

	ImageClickListener(FacebookImage activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		activity.photoTask.cancel(true);
		
		Intent intent = new Intent();
		intent.putExtra("bitmap",activity.photoSources[position]);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.cache.clearCache();
		activity.finish();
	}
}
