/*
 * Tests the launch screen and the manifest entries. launch resolves the package's launch intent
 * and checks that it names ClassicLaunchActivity before building it. Further tests cover the
 * tap-to-choose flow, exiting on a double Back, Google+ sharing with and without the app
 * installed, and that the application class, both services and seven screens start.
 */
package com.dream.collage.maker.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.clmob.collagemakerdngo.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	private static ClassicLaunchActivity launch() {
		Context context = RuntimeEnvironment.getApplication();
		// Proves the manifest's launcher entry points at ClassicLaunchActivity.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(ClassicLaunchActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(ClassicLaunchActivity.class, intent).setup().get();
	}

	/** Job 1: the screen shows, tapit opens the chooser, Back warns once then exits. */
	@Test
	public void tapOpensChooserAndSecondBackExits() {
		ClassicLaunchActivity activity = launch();
		assertTrue(activity.findViewById(R.id.tapit).isShown());
		activity.findViewById(R.id.tapit).performClick();
		assertEquals(ChooseCollageActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// The first Back only warns, and the activity stays open.
		activity.onBackPressed();
		assertEquals("Press back once more to exit from app.", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	/** Job 18: Google+ share goes to the store page when absent, to the app when installed. */
	@Test
	public void gPlusShareOpensStoreOrSharesText() {
		ClassicLaunchActivity activity = launch();
		// Without the Google+ package, sharing opens its store page.
		activity.gPlusShare();
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.google.android.apps.plus",
				store.getDataString());

		PackageInfo plus = new PackageInfo();
		plus.packageName = "com.google.android.apps.plus";
		plus.applicationInfo = new ApplicationInfo();
		plus.applicationInfo.packageName = plus.packageName;
		// Installs a minimal package so that the next call finds Google+ and sends it text.
		shadowOf(activity.getPackageManager()).installPackage(plus);
		activity.gPlusShare();
		Intent share = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertEquals("com.google.android.apps.plus", share.getPackage());
		assertEquals("I created this awesome Collage Maker.\nYou can download this app from Google Play: "
				+ "https://play.google.com/store/apps/details?id=org.clmob.collagemakerdngo",
				share.getStringExtra(Intent.EXTRA_TEXT));
	}

	/** Job 18: the application class, both services, the seven logging screens. */
	@Test
	public void manifestPartsStart() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof CollageMaker);
		Intent bind = new Intent();
		// Both services start, and onBind returns null for them.
		assertNull(Robolectric.buildService(ClassicCollageService.class).create().get().onBind(bind));
		assertNull(Robolectric.buildService(Lazy_Collage_Service.class).create().get().onBind(bind));

		Class<?>[] screens = { Classic_C_Screen.class, Classic_CC_Screen.class,
				Classic_CCC_Screen.class, Classic_CCCC_Screen.class,
				com.adapter.collage.maker.Classic_C_Screen.class,
				com.adapter.collage.maker.Classic_CC_Screen.class,
				com.adapter.collage.maker.Classic_CCC_Screen.class };
		// ShadowLog keeps entries across the loop, and each screen's create adds four "tlog"
		// lines, so the count grows: after the third screen (i=2) it must be 12.
		for (int i = 0; i < screens.length; i++) {
			Robolectric.buildActivity(screens[i].asSubclass(Activity.class)).create();
			assertEquals(screens[i].getName(), 4 * (i + 1), ShadowLog.getLogsForTag("tlog").size());
		}
	}
}
