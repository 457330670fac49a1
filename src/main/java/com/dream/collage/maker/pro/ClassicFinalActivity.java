/*
 * Shows the finished collage held in ClassicEditActivity's static finalBitmap, saves it as a
 * numbered PNG on external storage and offers to share that file. onCreate takes the name from a
 * counter in the "save" preferences and writes the file with saveBitmapToFile. Only after a
 * successful save does it advance the counter and ask the media scanner to index the file. The
 * success field set there gates each share handler, and each one points at LOCAL_PATH plus
 * TEMP_FILE_NAME. onDestroy walks the view tree to drop drawable callbacks and child views.
 */
package com.dream.collage.maker.pro;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.obtefen.sharing.library.ShareIntentLauncher;

import org.clmob.collagemakerdngo.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ClassicFinalActivity extends Activity{

	Bitmap finalBitmap;
	private ShareIntentLauncher shareLib;
	final String LOCAL_PATH = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/InstantCollage/";
	String TEMP_FILE_NAME = null;
	boolean success=false;
	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	int rated;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cla_activity_final);

		// With no finished bitmap nothing is shown or saved, success stays false and
		// TEMP_FILE_NAME stays null, yet shareLib is still created below.
		if (ClassicEditActivity.finalBitmap != null) {
			finalBitmap = ClassicEditActivity.finalBitmap;
			ImageView imageView = (ImageView) findViewById(R.id.final_image);
			imageView.setImageBitmap(finalBitmap);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);

			SharedPreferences prefs = getSharedPreferences("save", MODE_PRIVATE);
			int count = prefs.getInt("collage", 0);
			// With count 3 the file is MyCollage_3.png and the stored counter becomes 4; a failed
			// save leaves the counter unchanged, so the next attempt reuses the same name.
			TEMP_FILE_NAME = "MyCollage_" + (count) + ".png";

			success = saveBitmapToFile(LOCAL_PATH, TEMP_FILE_NAME, finalBitmap);

			if (success) {
				SharedPreferences.Editor edit = prefs.edit();
				count++;
				edit.putInt("collage", count).commit();

				String[] paths = { (LOCAL_PATH + TEMP_FILE_NAME) };
				String[] mimeTypes = { "image/*" };
				// Registers the new file with the media store so gallery apps can list it; the
				// completion callback does nothing.
				MediaScannerConnection.scanFile(this, paths, mimeTypes,
						new MediaScannerConnection.OnScanCompletedListener() {

							public void onScanCompleted(String path, Uri uri) {

							}
						});
				Toast.makeText(this,
						"Image is saved to " + LOCAL_PATH + " " + TEMP_FILE_NAME,
						Toast.LENGTH_LONG).show();
			}

			if (!success) {
				Toast.makeText(this,
						"Could not save to temporary location...\n"
								+ "Please insert SD card", Toast.LENGTH_SHORT).show();
				// On failure, onCreate returns before shareLib is created; with nothing saved, the
				// share buttons do nothing.
				return;
			}
		}

		shareLib = new ShareIntentLauncher(this, 1, getResources().getString(
				R.string.app_name));

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unbindDrawables(findViewById(R.id.relate));
		
		System.gc();
	}
	
	/**
	 * Recurses into the children before calling removeAllViews on their parent, so each
	 * descendant's background callback is cleared before the tree is detached.
	 */
	private void unbindDrawables(View view) {
        if (view.getBackground() != null) {
        view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
        }
        ((ViewGroup) view).removeAllViews();
        }
	}

	public void onFacebook(View v) {
		// Like the other share handlers, returns at once unless this screen saved the file in
		// onCreate.
		if (!success)
			return;

		shareLib.setFacebookAppId("YOUR_FACEBOOK_APP_ID");
		shareLib.setShareMode(1);
		shareLib.setImageUri(Uri.fromFile(new File(LOCAL_PATH, TEMP_FILE_NAME)));
		shareLib.share();

	}

	public void onInsta(View v) {
		if (!success)
			return;

		shareLib.setShareMode(2);
		shareLib.setImageUri(Uri.fromFile(new File(LOCAL_PATH, TEMP_FILE_NAME)));
		shareLib.share();

	}

	public void onOthers(View v) {
		if (!success)
			return;

		shareLib.setShareMode(4);
		shareLib.setImageUri(Uri.fromFile(new File(LOCAL_PATH, TEMP_FILE_NAME)));
		shareLib.share();

	}

	public void onStartOver(View view) {
		shareImageWhatsApp();

	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.i("stadd", "on resume");
	}

	/** Save the image to temporary location */
	boolean saveBitmapToFile(String pathName, String fileName, Bitmap bitmap) {
		// This local flag shadows the field of the same name; onCreate assigns the returned value
		// to the field.
		boolean success = false;
		// Without mounted external storage nothing is written and false is returned.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {

			File path = new File(pathName);

			if (!path.exists()) {
				path.mkdirs();
			}

			try {

				FileOutputStream fos = new FileOutputStream(pathName + fileName);

				// The result is whatever compress reports, and any exception while writing turns
				// it to false below.
				success = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
				fos.flush();
				fos.close();

			} catch (FileNotFoundException e) {

				e.printStackTrace();
				success = false;

			} 
			catch (IOException e) {

				e.printStackTrace();
				success = false;
				
			} 
			catch (Exception e) {

				e.printStackTrace();
				success = false;
			}
		}
		return success;
	}

	public void shareImageWhatsApp() {
		if (!success)
			return;

		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, "My Collage");
		// Limits the send intent to a single app's package instead of any app that accepts images.
		shareIntent.setPackage("com.whatsapp");
		shareIntent.putExtra(Intent.EXTRA_STREAM,
				Uri.fromFile(new File(LOCAL_PATH, TEMP_FILE_NAME)));
		shareIntent.setType("image/plain");
		startActivity(shareIntent);
	}

	/**
	 * Dialog button handler that stores rated = 1 through the activity's editor field, opens this
	 * package's store listing and finishes the activity; being static, it holds the activity
	 * explicitly.
	 */
	static class RateClickListener implements DialogInterface.OnClickListener {

		final ClassicFinalActivity activity;

		RateClickListener(ClassicFinalActivity activity) {
			this.activity = activity;
		}

		public void onClick(DialogInterface dialog, int which) {
			
			activity.editor.putInt("rated", 1);
			activity.editor.commit();
			
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
					+ activity.getPackageName())));
			dialog.cancel();
			activity.finish();
		}
	}

	/**
	 * Dialog handler that only dismisses the dialog and finishes the activity, leaving preferences
	 * untouched.
	 */
	static class CancelClickListener implements DialogInterface.OnClickListener {

		final ClassicFinalActivity activity;

		CancelClickListener(ClassicFinalActivity activity) {
			this.activity = activity;
		}

		public void onClick(DialogInterface dialog, int which) {
			dialog.cancel();
			activity.finish();
		}
	}
	
	public void loadInterstitial() {
	}
	
	public void showInterstitial() {
	}
	private void callAdmobBanner() {
	}
	
	public void t_camera(){
		Log.i("tlog", "Check 1 2 3 Hello Hello.");
	}
	public void tt_camera(){
		Log.i("tlog", "Check 1 2 3 Hello Hello.");
	}
	public void ttt_camera(){
		Log.i("tlog", "Check 1 2 3 Hello Hello.");
	}
	public void tttt_camera(){
		Log.i("tlog", "Check 1 2 3 Hello Hello.");
	}
}
