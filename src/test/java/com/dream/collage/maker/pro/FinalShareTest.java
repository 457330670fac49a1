/*
 * Tests the final screen, which gets the collage from the static ClassicEditActivity.finalBitmap,
 * saves it as MyCollage_N.png under external storage, and shares that saved file. finalScreen sets
 * the storage state, the bitmap and the counter N in "save" preferences before building the
 * activity, because saving happens during setup. click presses one of the four share buttons and
 * returns whatever activity it started, or null. Every share assertion compares the Uri against
 * the saved file recorded by finalScreen.
 */
package com.dream.collage.maker.pro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obtefen.sharing.library.FBShareActivity;
import com.obtefen.sharing.library.ShareIntentLauncher;

import org.clmob.collagemakerdngo.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FinalShareTest {

	/**
	 * The subject expected on both the Others and the email share intents.
	 */
	private static final String SUBJECT = "Check out this wonderful image created using: Collage Maker";
	private Bitmap collage;
	/**
	 * The file finalScreen expects the activity to write, MyCollage_<count>.png.
	 */
	private File saved;

	@After
	public void clear() {
		// The bitmap is static, so it is cleared after each test to keep the next one from
		// inheriting it.
		ClassicEditActivity.finalBitmap = null;
	}

	/** Opens the final screen the way the edit screen does: the collage in the static field. */
	private ClassicFinalActivity finalScreen(String storageState, int count) {
		// Set before the activity is built, since the save happens in setup.
		ShadowEnvironment.setExternalStorageState(storageState);
		collage = Bitmap.createBitmap(12, 8, Bitmap.Config.ARGB_8888);
		collage.eraseColor(Color.BLUE);
		// One red pixel on blue, so a flipped or shifted save fails the exact pixel comparison.
		collage.setPixel(3, 2, Color.RED);
		ClassicEditActivity.finalBitmap = collage;
		Context app = RuntimeEnvironment.getApplication();
		// The stored counter picks the file name; with 4, the file is MyCollage_4.png and the
		// counter then becomes 5.
		app.getSharedPreferences("save", 0).edit().putInt("collage", count).commit();
		saved = new File(Environment.getExternalStorageDirectory(), "InstantCollage/MyCollage_" + count + ".png");
		return Robolectric.buildActivity(ClassicFinalActivity.class,
				new Intent(app, ClassicFinalActivity.class)).setup().get();
	}

	/** Clicks share button i (Facebook, Instagram, Others, WhatsApp) and returns what it started. */
	private static Intent click(ClassicFinalActivity activity, int i) {
		// The second child of R.id.relate holds the share buttons in the order Facebook,
		// Instagram, Others, WhatsApp.
		ViewGroup bar = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.relate)).getChildAt(1);
		bar.getChildAt(i).performClick();
		// Null when the click started no activity.
		return shadowOf(activity).getNextStartedActivity();
	}

	private static int[] pixels(Bitmap b) {
		int[] p = new int[b.getWidth() * b.getHeight()];
		// Stride equals the width, so rows are packed with no gaps.
		b.getPixels(p, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
		return p;
	}

	/** Job 13 (final screen): shows the collage, saves MyCollage_N.png, says where, counts N up. */
	@Test
	public void savesCollageAndCountsUp() {
		ClassicFinalActivity activity = finalScreen(Environment.MEDIA_MOUNTED, 4);
		ImageView shown = activity.findViewById(R.id.final_image);
		assertSame(collage, ((BitmapDrawable) shown.getDrawable()).getBitmap());
		// Compares the aspect ratios by cross-multiplying, with a delta of 12 for rounding; a
		// 600x400 view gives 4800 on both sides.
		assertEquals(shown.getWidth() * 8, shown.getHeight() * 12, 12); // the collage's shape, not stretched
		Bitmap png = BitmapFactory.decodeFile(saved.getPath());
		assertEquals(12, png.getWidth());
		// PNG is lossless, so every pixel must match exactly.
		assertArrayEquals(pixels(collage), pixels(png));
		assertEquals("Image is saved to " + saved.getParent() + "/ MyCollage_4.png",
				ShadowToast.getTextOfLatestToast());
		assertEquals(5, activity.getSharedPreferences("save", 0).getInt("collage", 0));
	}

	/** Unmounted storage, or no collage handed on: nothing is saved, so the buttons share nothing. */
	@Test
	public void unmountedStorageSaysItCouldNotSaveAndSharesNothing() {
		ClassicFinalActivity activity = finalScreen(Environment.MEDIA_UNMOUNTED, 2);
		assertEquals("Could not save to temporary location...\nPlease insert SD card",
				ShadowToast.getTextOfLatestToast());
		assertFalse(saved.exists());
		// Nothing was saved, so the counter stays at 2.
		assertEquals(2, activity.getSharedPreferences("save", 0).getInt("collage", 0));
		ClassicEditActivity.finalBitmap = null;
		// A second screen with no collage handed on and no intent extras.
		ClassicFinalActivity empty = Robolectric.buildActivity(ClassicFinalActivity.class).setup().get();
		for (int i = 0; i < 4; i++) {
			// None of the four buttons starts anything on either screen.
			assertNull(click(activity, i));
			assertNull(click(empty, i));
		}
	}

	/** Job 14: Facebook opens FBShareActivity with the saved file; offline it only says so. */
	@Test
	public void facebookOpensShareScreenWhenOnline() {
		ClassicFinalActivity activity = finalScreen(Environment.MEDIA_MOUNTED, 0);
		Intent fb = click(activity, 0);
		assertEquals(FBShareActivity.class.getName(), fb.getComponent().getClassName());
		// The path is passed as a file Uri string.
		assertEquals(Uri.fromFile(saved).toString(), fb.getStringExtra("ImagePath"));
		assertEquals("YOUR_FACEBOOK_APP_ID", fb.getStringExtra("FBAppId"));
		assertEquals("I created this awesome image using Collage Maker.\nYou can download this app from "
				+ "Google Play: https://play.google.com/store/apps/details?id=org.clmob.collagemakerdngo",
				fb.getStringExtra("Caption"));

		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		// Offline, Facebook starts nothing and only shows the toast.
		assertNull(click(activity, 0));
		assertEquals("Please connect to internet to share your image.", ShadowToast.getTextOfLatestToast());
	}

	/** Job 14: Instagram absent gives the install prompt; installed gets the image directly. */
	@Test
	public void instagramPromptsInstallOrSharesDirectly() throws Exception {
		ClassicFinalActivity activity = finalScreen(Environment.MEDIA_MOUNTED, 0);
		// Instagram is not installed in the shadow package manager, so the click shows a prompt
		// rather than starting anything.
		assertNull(click(activity, 1));
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(prompt.isShowing());
		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling runs what the button click posted.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("market://details?id=com.instagram.android",
				shadowOf(activity).getNextStartedActivity().getDataString());
		assertNull(click(activity, 1));
		prompt = ShadowAlertDialog.getLatestAlertDialog();
		// The second prompt is declined, which must dismiss it without starting the store.
		prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(prompt.isShowing());
		assertNull(shadowOf(activity).getNextStartedActivity());

		ComponentName insta = new ComponentName("com.instagram.android",
				"com.instagram.android.activity.MainTabActivity");
		ShadowPackageManager pm = shadowOf(activity.getPackageManager());
		pm.addActivityIfNotPresent(insta);
		IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
		filter.addDataType("image/*");
		pm.addIntentFilterForActivity(insta, filter);
		Intent direct = click(activity, 1);
		// The share targets Instagram's activity explicitly, not through a chooser.
		assertEquals(insta, direct.getComponent());
		assertEquals(Intent.ACTION_SEND, direct.getAction());
		assertEquals(Uri.fromFile(saved), direct.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	/** Job 14: Others and the email mode open choosers wrapping the image share. */
	@Test
	public void othersAndEmailOpenChoosers() {
		ClassicFinalActivity activity = finalScreen(Environment.MEDIA_MOUNTED, 0);
		Intent chooser = click(activity, 2);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/*", send.getType());
		assertEquals(Uri.fromFile(saved), send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertEquals(SUBJECT, send.getStringExtra(Intent.EXTRA_SUBJECT));

		// The email mode is built directly through ShareIntentLauncher with mode 3, and its
		// chooser wraps a message/rfc822 send.
		ShareIntentLauncher email = new ShareIntentLauncher(activity, 3, "Collage Maker");
		email.setImageUri(Uri.fromFile(saved));
		email.share();
		chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("message/rfc822", send.getType());
		assertEquals(Uri.fromFile(saved), send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertEquals(SUBJECT, send.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	/** Job 14: the WhatsApp button (onStartOver) has room on screen; a tap there sends the saved image to WhatsApp. */
	@Test
	public void whatsAppGetsTheImage() {
		ClassicFinalActivity activity = finalScreen(Environment.MEDIA_MOUNTED, 0);
		// The fourth button in the share bar.
		View button = ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.relate)).getChildAt(1)).getChildAt(3);
		View screen = activity.getWindow().getDecorView();
		Rect shown = new Rect();
		assertTrue(button.getGlobalVisibleRect(shown));
		// The button must be laid out with some width and end inside the screen, so it can be
		// reached.
		assertTrue(shown.toString(), shown.width() > 0 && shown.right <= screen.getWidth());
		// Real touches at the button's centre, dispatched through the decor view, so hit-testing
		// picks the view rather than performClick.
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP })
			screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, shown.centerX(), shown.centerY(), 0));
		// Runs the click that the touch-up posted.
		shadowOf(Looper.getMainLooper()).idle();
		Intent send = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("com.whatsapp", send.getPackage());
		assertTrue(send.getType().startsWith("image/"));
		assertEquals(Uri.fromFile(saved), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}
}
