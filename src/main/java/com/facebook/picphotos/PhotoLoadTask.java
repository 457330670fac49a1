package com.facebook.picphotos;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Parcelable;
import android.view.View;
import android.widget.GridView;

import java.io.InputStream;
import java.net.URL;

import org.clmob.collagemakerdngo.R;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads one album's photos. For each photo it records the "source" string and caches a thumbnail
 * under photoKey plus the photo's index.
 */
class PhotoLoadTask extends AsyncTask<Void, String, Void> {

	ProgressDialog progressDialog;
	final FacebookImage activity;
	JSONArray photos;

	public PhotoLoadTask(FacebookImage activity, JSONArray array) {
		this.activity = activity;
		this.photos = array;
		// An empty album finishes the activity with a null result.
		if(photos.length()==0)
		{
			Intent i =  new Intent();
			i.putExtra("fbimage", (Parcelable)null);
			activity.setResult(Activity.RESULT_OK, i);
			activity.finish();
		}
		// Must be sized here, before loadPhotos writes into it by index.
		activity.photoSources = new String[photos.length()];
		activity.showImageGrid();
	}

	
	protected Void loadPhotos(Void... params) {
		try {
			for (int j = 0; j < photos.length(); j++) {
				JSONObject cur = photos.getJSONObject(j);
				activity.photoSources[j] = cur.getString("source");

				JSONArray images = cur.getJSONArray("images");
				// The last entry of images is decoded as the thumbnail; with 5 entries, index 4 is
				// used.
				InputStream in = new URL(images.getJSONObject(images.length()-1)
						.getString("source")).openConnection().getInputStream();
				Bitmap b = BitmapFactory.decodeStream(in);
				in.close();

				activity.cache.addBitmap(activity.photoKey + (j), b);
				// photoCount rises only after the bitmap is cached, so the adapter never asks for
				// an index that is not yet stored.
				activity.photoCount = j + 1;
				publishProgress(activity.photoKey + (j));

			}

		} catch (Exception e) {
			// A failure on one photo stops the rest; photos loaded before it stay in the grid.
			e.printStackTrace();
		}
		return null;
	}

	/*
	 * this method will be called after background poartion is complete
	 */
	protected void onPhotosLoaded(Void result) {
		super.onPostExecute(result);
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/*
	 * this method will be called when we use publishProgress method inside
	 * doInBackground()
	 */
	protected void onPhotoLoadProgress(String... params) {
		// Each update swaps the album grid for the image grid and dismisses the dialog at the
		// first thumbnail.
		super.onProgressUpdate(params);
		activity.refreshImageGrid();
		((GridView) activity.findViewById(R.id.album_grid))
				.setVisibility(View.GONE);
		((GridView) activity.findViewById(R.id.image_grid))
				.setVisibility(View.VISIBLE);
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/* this is main method of Async task which runs in background */
	@Override
	protected Void doInBackground(Void... params) {
		return loadPhotos(params);
	}

	/* this method will be called after background poartion is complete */
	@Override
	protected void onPostExecute(Void result) {
		onPhotosLoaded(result);
	}

	/*
	 * this method will be called when we use publishProgress method inside
	 * doInBackground()
	 */
	@Override
	protected void onProgressUpdate(String... values) {
		onPhotoLoadProgress(values);
	}

	/*
	 * this method will be called first before executing main background code of
	 * doinBckground() which runs in background
	 */
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = ProgressDialog.show(activity, "",
				"Please Wait...");
	}

}
