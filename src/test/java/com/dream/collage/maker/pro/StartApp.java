/*
 * Launches the app's launcher activity under Robolectric, saves a screenshot, clicks the tapit
 * view, then screenshots whatever activity that click started. show turns an intent with an
 * explicit component into a running activity, and screenshot draws that activity's window into a
 * PNG. The steps must run in order: the click result is read from the launcher's shadow only after
 * the launcher has been set up and clicked.
 */
package com.dream.collage.maker.pro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import org.clmob.collagemakerdngo.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: the host's part only. Launches the manifest's launcher activity under Robolectric
 * with external storage mounted, taps "tapit", and writes a PNG of each screen to target/screens/.
 * Run it with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		// External storage is marked mounted before any activity exists, so startup code that
		// checks the storage state sees it as mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity launcher = show(launch);
		screenshot(launcher, "launch");
		launcher.findViewById(R.id.tapit).performClick();
		// getNextStartedActivity returns the intent the click passed to startActivity without
		// running it. If the click started nothing this is null, and show fails at getComponent.
		screenshot(show(shadowOf(launcher).getNextStartedActivity()), "chooser");
	}

	/**
	 * Loads the class named by the intent's component and checks it is an Activity (asSubclass
	 * throws ClassCastException otherwise). setup then creates, starts, resumes and shows it, with
	 * this intent as its getIntent.
	 */
	static Activity show(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static void screenshot(Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size. A zero width or height would make
		// createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The relative path resolves against the working directory, which under mvn test is the
		// module directory.
		File dir = new File("target/screens");
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
			// PNG is lossless, so the quality argument 100 has no effect on the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("wrote target/screens/" + name + ".png");
	}
}
