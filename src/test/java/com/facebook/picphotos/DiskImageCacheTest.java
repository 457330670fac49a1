/*
 * Checks that DiskImageCache returns exactly the pixels it stored and picks its directory from the
 * storage state. Each test sets the shadowed external storage state before building the cache,
 * because the cache directory is chosen at construction. The file checks expect each entry at key
 * + ".0" under a "thumbs" folder in the chosen cache dir.
 */
package com.facebook.picphotos;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/** Job 17: DiskImageCache over DiskLruCache. */
@RunWith(RobolectricTestRunner.class)
public class DiskImageCacheTest {

	@Test
	public void putThenGetReturnsSamePixelsAndMissIsNull() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowEnvironment.setExternalStorageRemovable(Environment.getExternalStorageDirectory(), true);
		Context context = RuntimeEnvironment.getApplication();
		// 1 << 20 is 1,048,576 bytes of disk budget. PNG keeps the pixels lossless, which the
		// exact sameAs comparison below depends on.
		DiskImageCache cache = new DiskImageCache(context, "thumbs", 1 << 20,
				Bitmap.CompressFormat.PNG, 100);
		Bitmap bitmap = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < 8; x++) {
			for (int y = 0; y < 6; y++) {
				// Every pixel gets a distinct colour, for example (2,3) becomes rgb(60,120,200).
				// The largest values are 7*30=210 and 5*40=200, both within 0..255.
				bitmap.setPixel(x, y, Color.rgb(x * 30, y * 40, 200));
			}
		}
		cache.put("photokey_3", bitmap);

		Bitmap back = cache.get("photokey_3");
		assertNotNull(back);
		// sameAs compares dimensions, config and every pixel, so this passes only if the round
		// trip lost nothing.
		assertTrue(bitmap.sameAs(back));
		// A key that was never stored yields null rather than an exception.
		assertNull(cache.get("never_put"));
		// Mounted (even if removable): the cache lives in the external cache dir.
		assertTrue(new File(context.getExternalCacheDir(), "thumbs/photokey_3.0").isFile());
	}

	@Test
	public void unmountedRemovableStorageUsesInternalCacheDir() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		ShadowEnvironment.setExternalStorageRemovable(Environment.getExternalStorageDirectory(), true);
		Context context = RuntimeEnvironment.getApplication();
		DiskImageCache cache = new DiskImageCache(context, "thumbs", 1 << 20,
				Bitmap.CompressFormat.PNG, 100);
		Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.MAGENTA);
		cache.put("k", bitmap);

		// When storage is unmounted, the entry lands under the internal cache dir. Its first value
		// file is named key plus ".0".
		assertTrue(new File(context.getCacheDir(), "thumbs/k.0").isFile());
		// eraseColor filled every pixel, so any coordinate would show whether the colour survived
		// the round trip.
		assertEquals(Color.MAGENTA, cache.get("k").getPixel(1, 1));
	}
}
