/*
 * Sends one image to the share target chosen by shareMode. The constructor fixes the subject and
 * the promotional text from the app name and package. The setters supply the image URI, the mode
 * and the Facebook app id, which should be set before share(). share() dispatches on modes 1 to 4:
 * Facebook (only when online), Instagram, email or the generic chooser. Any other mode does
 * nothing.
 */
package com.obtefen.sharing.library;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.widget.Toast;

import java.util.List;

public class ShareIntentLauncher {

	Context context;

	private int shareMode;
	private Uri imageUri;
	private String shareText;
	private String facebookAppId;
	
	/**
	 * The package and activity names serve two purposes: they detect whether Instagram is
	 * installed, and they address its activity explicitly.
	 */
	private final String instagramPackage = "com.instagram.android";
	private final String instagramActivity = "com.instagram.android.activity.MainTabActivity";
	private final String shareSubject;

	public ShareIntentLauncher(Context context, int shareMode, String appName) {
		this.context = context;
		this.shareMode = shareMode;
		this.shareSubject = "Check out this wonderful image created using: " + appName;

		// The text ends with a store link built from the calling app's package name.
		this.shareText = "I created this awesome image using " + appName + 
				".\nYou can download this app from Google Play: https://play.google.com/store/apps/details?id=" + 
				context.getPackageName();
	}

	private void shareByEmail(Uri imageUri, String shareText) {
		Intent shareEmailIntent = new Intent(Intent.ACTION_SEND);
		// The rfc822 type narrows the chooser to apps that handle mail.
		shareEmailIntent.setType("message/rfc822");
		shareEmailIntent.putExtra(Intent.EXTRA_STREAM, imageUri);

		shareEmailIntent.putExtra(Intent.EXTRA_SUBJECT, this.shareSubject);
		shareEmailIntent.putExtra(Intent.EXTRA_TEXT, shareText);
		context.startActivity(Intent.createChooser(shareEmailIntent, "Choose"));

	}

	private boolean isNetworkAvailable(Context context) {
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			// Online means an active network exists and is both available and connected. With no
			// active network, getActiveNetworkInfo returns null and the check yields false.
			if (connectivityManager.getActiveNetworkInfo() != null
					&& connectivityManager.getActiveNetworkInfo().isAvailable()
					&& connectivityManager.getActiveNetworkInfo().isConnected()) {
				return true;
			}

			return false;

		} catch (Exception e) {
			// Any exception, such as a SecurityException when network-state access is denied, is
			// treated as offline.
			return false;
		}
	}

	private void shareToFacebook(Uri imageUri, String shareText) {
		Intent facebookIntent = new Intent(this.context, FBShareActivity.class);
		// These extra names must match the ones FBShareActivity.onCreate reads. A null imageUri
		// throws here, and a null app id only makes that activity show a toast.
		facebookIntent.putExtra("ImagePath", imageUri.toString());
		facebookIntent.putExtra("FBAppId", this.facebookAppId);
		facebookIntent.putExtra("Caption", shareText);
		context.startActivity(facebookIntent);
	}

	private void shareToInstagram(Uri imageUri, String shareText) {
		PackageManager packageManager = context.getPackageManager();
		Intent shareIntent = new Intent();
		shareIntent.setAction(Intent.ACTION_SEND);

		shareIntent.setType("image/*");
		// Lists every activity that accepts an image send, so the loop can search them for
		// Instagram's main activity.
		List<ResolveInfo> resInfos = packageManager
				.queryIntentActivities(shareIntent, PackageManager.GET_RESOLVED_FILTER);
		boolean found = false;

		for (ResolveInfo resInfo : resInfos) {
			ActivityInfo activityInfo = resInfo.activityInfo;

			String activityPackage = activityInfo.packageName;
			String activityName = activityInfo.name;

			// Both the package and the class name must match, so another activity from the same
			// package does not count.
			if (activityPackage != null && activityPackage.equals(this.instagramPackage)
					&& activityName != null && activityName.equals(this.instagramActivity)) {
				found = true;
				break;
			}
		}

		// When Instagram is missing, the user gets an install prompt instead, and nothing is
		// shared.
		if (!found) {

			AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
			builder.setMessage(
					"Please Install the Instagram Application to use this option.")
					.setPositiveButton("Install Now", new InstallClickListener(this))
					.setNegativeButton("Later", new CancelDialogListener(this));

			AlertDialog alert = builder.create();
			alert.show();
		}

		else {

			shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
			// The explicit component delivers the intent straight to Instagram without showing a
			// chooser.
			shareIntent.setComponent(new ComponentName(this.instagramPackage,this.instagramActivity));
			context.startActivity(shareIntent);
		}
	}

	private void shareToChooser(Uri imageUri, String shareText) {

		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("image/*");
		shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);

		shareIntent.putExtra(Intent.EXTRA_SUBJECT, this.shareSubject);
		shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
		context.startActivity(Intent.createChooser(shareIntent, "Choose"));
	}

	public void share() {

		// Modes: 1 is Facebook, 2 is Instagram, 3 is email and 4 is the chooser. For example,
		// setShareMode(3) followed by share() opens mail apps.
		switch (this.shareMode) {

		case 1:
			if (this.isNetworkAvailable(this.context)) {
				shareToFacebook(imageUri, shareText);
			} else {
				Toast.makeText(context, "Please connect to internet to share your image.",
						Toast.LENGTH_LONG).show();
			}
			break;

		case 2:
			shareToInstagram(this.imageUri, this.shareText);
			break;

		case 3:
			shareByEmail(this.imageUri, this.shareText);
			break;

		case 4:
			shareToChooser(this.imageUri, this.shareText);
			break;
		
		default:
			break;
		}
	}

	/**
	 * share() reads the mode on each call, so one launcher can be reused for different targets.
	 */
	public void setShareMode(int shareMode) {
		this.shareMode = shareMode;
	}

	public void setImageUri(Uri imageUri) {
		this.imageUri = imageUri;
	}

	public void setFacebookAppId(String facebookAppId) {
		this.facebookAppId = facebookAppId;
	}
}
