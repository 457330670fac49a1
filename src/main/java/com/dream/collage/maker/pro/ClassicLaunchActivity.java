/*
 * Entry screen that records the display width in the CollageMaker application object and opens
 * ChooseCollageActivity when the tapit view is clicked. Back needs two presses: the first shows a
 * hint, the next finishes. onStart logs a Base64 SHA digest of each signing certificate of a fixed
 * package name. The other helpers check for an installed package or network connectivity, turn
 * numeric error codes into text, and build a text share for one app's package, falling back to
 * that app's store page.
 */
package com.dream.collage.maker.pro;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ShareCompat;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import org.clmob.collagemakerdngo.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

@SuppressLint("NewApi")
public class ClassicLaunchActivity extends Activity implements View.OnClickListener {

	public static boolean callApplovin = false;
	private boolean exitHintShown;
	private static final String LOG_TAG = "InterstitialSample";

	/**
	 * Maps codes 0 to 3 to short descriptions; any other code gives an empty string.
	 */
	private String getErrorReason(int errorCode) {
		String errorMessage = "";
		switch (errorCode) {
		case 0:
			errorMessage = "Internal error";
			break;
		case 1:
			errorMessage = "Invalid request";
			break;
		case 2:
			errorMessage = "Network Error";
			break;
		case 3:
			errorMessage = "No fill";
			break;
		}

		return errorMessage;
	}

	@Override
	public void onBackPressed() {
		if (!exitHintShown) {
			// The flag is never cleared, so after the first hint every later back press finishes
			// the activity.
			exitHintShown = true;
			Toast.makeText(getBaseContext(),
					"Press back once more to exit from app.", Toast.LENGTH_LONG)
					.show();
		} else {
			finish();
		}
	}

	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.tapit:
			startActivity(new Intent(this, ChooseCollageActivity.class));
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("launch", "launchcalled");
		setContentView(R.layout.classic_launch_activity);
		findViewById(R.id.tapit).setOnClickListener(this);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		CollageMaker maker = (CollageMaker) getApplication();
		// Stores the width on the application object, which outlives this activity.
		maker.setScreenWidth(dm.widthPixels);
		// Reset on each creation, so onResume loads an interstitial only if the static flag is set
		// to true after this point.
		callApplovin = false;

	}

	@Override
	protected void onPause() {
		Log.i("checkAd", "onPause called");
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.i("checkAd", "onResume called");
		if (callApplovin) {
			loadInterstitial();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		try {
			// If that package is not installed, NameNotFoundException is caught and only logged,
			// and the digest loop does not run.
			Signature[] info = getPackageManager().getPackageInfo(
					"com.dream.collage.maker",
					PackageManager.GET_SIGNATURES).signatures;
			for (Signature signature : info) {
				// A fresh digest per signature, so each logged value covers one certificate alone.
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());

				Log.e("hashkey", new String(Base64.encode(md.digest(), Base64.DEFAULT)));

			}

		} catch (PackageManager.NameNotFoundException e) {
			Log.e("name not found", e.toString());
		} catch (NoSuchAlgorithmException e) {
			Log.e("no such an algorithm", e.toString());
		} catch (Exception e) {
			Log.e("exception", e.toString());
		}

	}

	public void gPlusShare() {
		if (isPackageExists("com.google.android.apps.plus")) {
			PackageManager pm = getApplicationContext().getPackageManager();
			ApplicationInfo appInfo = null;
			try {
				appInfo = pm.getApplicationInfo(getPackageName(), 0);
			} catch (final PackageManager.NameNotFoundException e) {
				appInfo = null;
			}
			// Falls back to the label "(unknown)" when this app's own info cannot be read.
			final String applicationName = (String) (appInfo != null ? pm
					.getApplicationLabel(appInfo) : "(unknown)");

			// Builds a plain-text share with the app name and its store link, addressed only to
			// that package.
			startActivity(ShareCompat.IntentBuilder.from(this)
					.setText("I created this awesome "
							+ applicationName
							+ ".\n"
							+ "You can download this app from Google Play: "
							+ "https://play.google.com/store/apps/details?id="
							+ this.getPackageName()).setType("text/plain").getIntent()
					.setPackage("com.google.android.apps.plus"));
		} else {
			// When the target app is absent, opens its store page instead.
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri
					.parse("https://play.google.com/store/apps/details?id=com.google.android.apps.plus"));
			startActivity(intent);
		}
	}

	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// True while the active network is connected or still connecting; no active network gives
		// false.
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}

	public boolean isPackageExists(String packageName) {
		PackageManager pm = getPackageManager();
		// Lists every installed application and compares package names one by one on each call.
		List<ApplicationInfo> packages = pm.getInstalledApplications(0);
		for (ApplicationInfo packageInfo : packages) {
			if (packageInfo.packageName.equals(packageName))
				return true;
		}

		return false;
	}

	@Override
	protected void onStop() {
		Log.i("checkAd", "onStop called");
		super.onStop();
	}
	
	public void loadInterstitial() {
	}
	
	public void showInterstitial() {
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
