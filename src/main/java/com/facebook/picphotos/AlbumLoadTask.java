/*
 * Loads the signed-in user's albums on a background thread and keeps only albums that have at
 * least one photo. For each kept album it writes the name, id and photo list into the activity's
 * parallel arrays at the next free slot. It downloads the last entry of the first photo's images
 * list as the cover, caches it under imageKey plus that slot, and publishes progress so the grid
 * refreshes. The progress dialog opens before the work and closes at the first cover or at the
 * end. If no album was kept, the activity finishes with a null fbimage extra.
 */
package com.facebook.picphotos;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Parcelable;
import android.util.Log;
import android.widget.Toast;

import java.io.InputStream;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

class AlbumLoadTask extends AsyncTask<Void, String, Void> {
	ProgressDialog progressDialog;
	final FacebookImage activity;

	AlbumLoadTask(FacebookImage activity) {
		this.activity = activity;
	}

	
	protected Void loadAlbums(Void... params) {
		try {
			
				String res = activity.facebook.request(
						"me/albums");
				Log.i("check","FB Album res:"+res);
				JSONArray currAlbums = com.facebook.android.Util.parseJson(res).getJSONArray("data");
				// All three arrays are sized to the total album count, but only slots 0 to p-1 get
				// filled; albumCount tells readers how many are valid.
				activity.albumNames = new String[currAlbums.length()];
				activity.albumIds = new String[currAlbums.length()];
				activity.albumPhotos = new JSONArray[currAlbums.length()];
				// p counts kept albums, so it lags i whenever an album is empty; albums with 0, 3
				// and 2 photos fill slots 0 and 1 and end with albumCount 2.
				int p = 0;
				for (int i = 0; i < currAlbums.length(); i++) {
					JSONObject cur = currAlbums.getJSONObject(i);
					String name = cur.getString("name");
					String id = cur.getString("id");
					JSONArray photos = com.facebook.android.Util.parseJson(
							activity.facebook.request(id + "/photos"))
							.getJSONArray("data");

					if (photos.length() > 0) {
						activity.albumNames[p] = name;
						activity.albumIds[p] = id;
						activity.albumPhotos[p] = photos;
						if (photos.length() > 0) {
							JSONArray images = photos.getJSONObject(0)
									.getJSONArray("images");
							InputStream in = new URL(images
									.getJSONObject(images.length()-1).getString("source"))
									.openConnection().getInputStream();
							Bitmap b = BitmapFactory.decodeStream(in);
							in.close();
							activity.cache.addBitmap(activity.imageKey + (p), b);
							// The count is raised only after the name and cover for slot p are
							// stored, so a newly counted slot is already complete.
							activity.albumCount = p + 1;
							publishProgress(activity.imageKey + (p));
							p++;
						}
					}
				}
			} 
			
		 catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	protected void onAlbumsLoaded(Void result) {
		super.onPostExecute(result);
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if (activity.albumCount == 0) {
			Toast.makeText(activity,"You dont have photo Album on facebook",Toast.LENGTH_SHORT).show();
			Intent i =  new Intent();
			i.putExtra("fbimage", (Parcelable)null);
			activity.setResult(Activity.RESULT_OK, i);
			activity.finish();
		}
	}

	
	protected void onAlbumLoadProgress(String... params) {
		super.onProgressUpdate(params);
		activity.refreshAlbumGrid();
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/* this is main method of Async task which runs in background */
	@Override
	protected Void doInBackground(Void... params) {
		return loadAlbums(params);
	}
	/* this method will be called after background poartion is complete */
	@Override
	protected void onPostExecute(Void result) {
		onAlbumsLoaded(result);
	}
	/*
	 * this method will be called when we use publishProgress method inside
	 * doInBackground()
	 */
	@Override
	protected void onProgressUpdate(String... values) {
		onAlbumLoadProgress(values);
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
