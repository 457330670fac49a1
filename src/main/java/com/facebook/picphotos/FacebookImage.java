/*
 * Hosts the photo picker. onCreate checks connectivity and then starts login with the user_photos
 * permission. LoginListener starts the album task and shows the album grid; a tap there starts the
 * photo task and the image grid, and a tap on a photo returns its source URL. Adapters, listeners
 * and tasks all read and write this activity's package fields, which hold the state they share.
 * The no-network and login-error exits set RESULT_OK with a null fbimage extra.
 */
package com.facebook.picphotos;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.GridView;
import android.widget.Toast;

import com.dream.collage.maker.pro.ClassicCollageResizeActivity;

import org.clmob.collagemakerdngo.R;
import org.json.JSONArray;

public class FacebookImage extends Activity {

	AlbumLoadTask albumTask;
	PhotoLoadTask photoTask;

	/**
	 * These are cache key prefixes: covers use imageKey plus the album slot and thumbnails use
	 * photoKey plus the photo index, so the two grids never read each other's entries.
	 */
	final String imageKey = "imagekey";
	final String photoKey = "photokey";

	/**
	 * Each count is the number of filled slots; the load tasks raise it and the adapters read it
	 * as the grid size.
	 */
	int albumCount, photoCount;

	ImageCache cache;

	com.facebook.android.Facebook facebook;

	String[] photoSources, albumNames, albumIds;
	JSONArray[] albumPhotos;

	com.facebook.android.Facebook.DialogListener loginListener = new LoginListener(this);

	public void onBackPressed() {
		super.onBackPressed();
		// Backing out clears the static fb_selected flag on ClassicCollageResizeActivity.
		ClassicCollageResizeActivity.fb_selected=false;
	}

	private AlbumAdapter albumAdapter;
	private ImageAdapter imageAdapter;


	final void refreshAlbumGrid() {
		albumAdapter.notifyDataSetChanged();
	}

	final void refreshImageGrid() {
		imageAdapter.notifyDataSetChanged();
	}

	final void showAlbumGrid() {
		GridView grid = (GridView) findViewById(R.id.album_grid);
		albumAdapter = new AlbumAdapter(this, this);
		grid.setAdapter(albumAdapter);
		grid.setOnItemClickListener(new AlbumClickListener(this));
		grid.setVisibility(View.VISIBLE);
	}

	final void showImageGrid() {
		GridView imagegrid = (GridView) findViewById(R.id.image_grid);
		imageAdapter = new ImageAdapter(this, this);
		imagegrid.setAdapter(imageAdapter);
		imagegrid.setOnItemClickListener(new ImageClickListener(this));
		imagegrid.setVisibility(View.VISIBLE);
	}

	boolean isNetworkAvailable() {
		ConnectivityManager conman = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = conman.getActiveNetworkInfo();
		return (networkInfo != null && networkInfo.isConnected());
	}

	void showErrorAndFinish() {
		Toast.makeText(FacebookImage.this, "Some Temporary Problem Occured!!!",
				Toast.LENGTH_SHORT).show();
		Intent intent = new Intent();
		intent.putExtra("fbimage", (Parcelable) null);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes the login activity result to the Facebook object so that the authorize flow can
		// finish and call loginListener.
		facebook.authorizeCallback(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.facebook);

		cache = ImageCache.getInstance(this);

		if (isNetworkAvailable()) {
			facebook = new com.facebook.android.Facebook("YOUR_FACEBOOK_APP_ID");
			facebook.authorize(this,
					new String[] { "user_photos" }, loginListener);
		} else {
			Toast.makeText(FacebookImage.this, "No Internet Connection!!!",
					Toast.LENGTH_SHORT).show();
			Intent intent = new Intent();
			intent.putExtra("fbimage", (Parcelable) null);
			setResult(RESULT_OK, intent);
			finish();
		}
	}
}
