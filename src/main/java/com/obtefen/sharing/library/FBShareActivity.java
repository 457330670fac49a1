/*
 * Lets the user add a caption and upload one image to Facebook. ShareIntentLauncher starts it with
 * the extras "ImagePath", "Caption" and "FBAppId". onCreate builds the Facebook session only when
 * an app id is present, then shows the image and gives the share button a ShareClickListener. That
 * listener either starts a login, which LoginListener finishes, or calls uploadImage directly. The
 * listeners read the package-visible facebookSession and imageUri, so both must be set in onCreate
 * before the button is pressed.
 */
package com.obtefen.sharing.library;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.Facebook;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class FBShareActivity extends Activity {
	Facebook facebookSession;

	Uri imageUri;
	private String caption;
	private String imagePath;
	private EditText captionBox;
	private ImageView imageView;
	private Button shareButton;
	/**
	 * Static, so every instance shares it, and each onCreate overwrites it with the extra from its
	 * own intent.
	 */
	private static String facebookAppId;

	private final String logTag = "FBShareActivity";
	private final String publishPermission = "publish_stream";
	private final String accessTokenKey = "fb_access_token";
	private final String accessExpiresKey = "fb_access_expires";

	public void uploadImage(Uri returnedUri) {
		String imageCaption = captionBox.getText().toString();
		// The caption from the intent goes below the user's text, for example "Nice" and "Made
		// with X" become "Nice\nMade with X".
		if (caption != null) {
			imageCaption += "\n" + caption;
		}

		ContentResolver cr = getContentResolver();
		byte[] data = null;
		InputStream in = null;

		try {
			in = cr.openInputStream(returnedUri);
			BitmapFactory.Options options = new BitmapFactory.Options();
			// A sample size of 1 decodes the bitmap at its full resolution.
			options.inSampleSize = 1;
			Bitmap b = BitmapFactory.decodeStream(in, null, options);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// Whatever the source format, the bytes uploaded are this JPEG re-encoding at quality
			// 100.
			b.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			data = baos.toByteArray();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			Toast.makeText(this, "Unable to upload image", Toast.LENGTH_LONG)
					.show();
			return;
		} catch (Exception e) {
			Toast.makeText(this, "Unable to upload image", Toast.LENGTH_LONG)
					.show();
			return;
		}

		Bundle params = new Bundle();
		// The graph path passed below is null, and the "method" entry names the call to make, with
		// the stored session token for authorization.
		params.putString("access_token", facebookSession.getAccessToken());
		params.putString("method", "photos.upload");
		params.putString("caption", imageCaption);
		params.putByteArray("picture", data);

		AsyncFacebookRunner mAsyncRunner = new AsyncFacebookRunner(facebookSession);
		Toast.makeText(this, "Uploading image.", Toast.LENGTH_SHORT).show();
		mAsyncRunner.request(null, params, "POST", new UploadRequestListener(this),
				null);

		// The activity finishes as soon as the request is queued. The result arrives later through
		// UploadRequestListener, which keeps this activity as a reference.
		this.finish();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards the login result so the authorize call started by ShareClickListener can
		// complete and reach LoginListener.
		facebookSession.authorizeCallback(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fb_share);

		shareButton = (Button) findViewById(R.id.share_btn);
		imageView = (ImageView) findViewById(R.id.share_image);
		captionBox = (EditText) findViewById(R.id.share_textBox);

		imagePath = this.getIntent().getStringExtra("ImagePath");
		caption = this.getIntent().getStringExtra("Caption");
		imageUri = Uri.parse(imagePath);
		facebookAppId = this.getIntent().getStringExtra("FBAppId");

		// Without an app id the session stays null and the button gets no listener, so neither
		// login nor upload can start.
		if (facebookAppId != null) {
			facebookSession = new Facebook(facebookAppId);
			imageView.setImageURI(imageUri);
			shareButton.setOnClickListener(new ShareClickListener(this));
		} else {
			Toast.makeText(this, "Please set FB App id for Sharing on Facebook!",
					Toast.LENGTH_LONG).show();
		}

	}

}
