package com.calvofen.mixer;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 16: the pixel filters as a library. */
@RunWith(RobolectricTestRunner.class)
public class ImageFilterTest {

	static final int A = Color.rgb(250, 200, 100), B = Color.rgb(128, 128, 128), C = Color.rgb(10, 20, 30);

	/** Each type with its result for A and for B (r, g, b). */
	static final Object[][] RESULTS = {
			{ FilterType.ADORABLE, 215, 180, 75, 128, 128, 75 }, // caps 215/180/75
			{ FilterType.ANTIQUE, 247, 97, 6, 102, 16, 16 }, // overlay twice; base 0: 128 -> 64 -> 16
			{ FilterType.BELOVED, 190, 117, 91, 126, 57, 44 }, // grey, overlay, gains 1.1/0.9/0.7
			{ FilterType.COLOR1, 175, 160, 30, 89, 102, 38 }, // gains 0.7/0.8/0.3
			{ FilterType.COLOR2, 255, 220, 80, 140, 140, 102 }, // 1.1/1.1/0.8
			{ FilterType.COLOR3, 255, 160, 19, 140, 102, 25 }, // 1.1/0.8/0.2
			{ FilterType.COLOR4, 255, 180, 39, 153, 115, 51 }, // 1.2/0.9/0.4
			{ FilterType.COLOR5, 225, 120, 50, 115, 76, 64 }, // 0.9/0.6/0.5
			{ FilterType.COLOR6, 75, 220, 19, 38, 140, 25 }, // 0.3/1.1/0.2
			{ FilterType.DELIGHTFUL, 250, 200, 130, 128, 128, 130 }, // blue always 130
			{ FilterType.GEM, 152, 171, 122, 128, 128, 128 }, // 102+r/5, 51+g*0.6, 102+b/5
			{ FilterType.HEAT, 250, 200, 100, 128, 128, 128 }, // no-op
			{ FilterType.MOMENTUS, 250, 200, 2, 128, 128, 3 }, // blue * 5/255
			{ FilterType.NORMAL, 250, 200, 100, 128, 128, 128 },
			{ FilterType.PRECIOUS, 148, 149, 0, 26, 77, 26 }, // minus 102/51/102, floor 0
			{ FilterType.ROMANTIC, 183, 183, 183, 128, 128, 128 }, // integer average
			{ FilterType.SEPIA, 250, 220, 100, 128, 128, 128 }, // hue 48, own saturation and value
	};

	static Bitmap row(int... pixels) {
		Bitmap b = Bitmap.createBitmap(pixels.length, 1, Bitmap.Config.ARGB_8888);
		for (int i = 0; i < pixels.length; i++)
			b.setPixel(i, 0, pixels[i]);
		return b;
	}

	static void assertPixel(String what, int r, int g, int b, int actual, int tolerance) {
		assertEquals(what + " alpha", 255, Color.alpha(actual));
		assertEquals(what + " red", r, Color.red(actual), tolerance);
		assertEquals(what + " green", g, Color.green(actual), tolerance);
		assertEquals(what + " blue", b, Color.blue(actual), tolerance);
	}

	@Test
	public void applyFilterGivesEachTypesResultOnACopy() {
		assertEquals(FilterType.values().length, RESULTS.length);
		ImageFilter filter = new ImageFilter();
		for (Object[] t : RESULTS) {
			Bitmap src = row(A, B);
			Bitmap out = filter.applyFilter(src, (FilterType) t[0]);
			assertNotSame(t[0].toString(), src, out);
			// the HSV round trip of SEPIA may round either way
			int tol = t[0] == FilterType.SEPIA ? 1 : 0;
			assertPixel(t[0] + " A", (int) t[1], (int) t[2], (int) t[3], out.getPixel(0, 0), tol);
			assertPixel(t[0] + " B", (int) t[4], (int) t[5], (int) t[6], out.getPixel(1, 0), tol);
			assertEquals(t[0] + " source untouched", A, src.getPixel(0, 0));
			assertEquals(t[0] + " source untouched", B, src.getPixel(1, 0));
		}
		// the floors of DELIGHTFUL and PRECIOUS, and the pass-through below ADORABLE's caps
		assertPixel("DELIGHTFUL C", 34, 34, 130, filter.applyFilter(row(C), FilterType.DELIGHTFUL).getPixel(0, 0), 0);
		assertPixel("PRECIOUS C", 0, 0, 0, filter.applyFilter(row(C), FilterType.PRECIOUS).getPixel(0, 0), 0);
		assertEquals(C, filter.applyFilter(row(C), FilterType.ADORABLE).getPixel(0, 0));
	}

	@Test
	public void applyFilterInPlaceHonoursMutability() {
		ImageFilter filter = new ImageFilter();
		Bitmap mutable = row(A);
		assertSame(mutable, filter.applyFilterInPlace(mutable, FilterType.ROMANTIC, true));
		assertPixel("in place", 183, 183, 183, mutable.getPixel(0, 0), 0);

		// an immutable source comes back as it is, unfiltered
		Bitmap immutable = row(A).copy(Bitmap.Config.ARGB_8888, false);
		assertSame(immutable, filter.applyFilterInPlace(immutable, FilterType.ROMANTIC, true));
		assertEquals(A, immutable.getPixel(0, 0));

		assertNull(filter.applyFilter(null, FilterType.GEM));
		assertSame(immutable, filter.applyFilter(immutable, null));
	}

	@Test
	public void channelMixerBlendsFromTheOriginalChannelsAndClamps() {
		ChannelMixer m = new ChannelMixer();
		assertEquals(0x80FA6428, m.mixChannels(0, 0, 0x80FA6428));
		// full weights and mixes: red takes green, green takes blue, blue takes red, all from
		// the original values; alpha is kept
		m.setRedWeight(255);
		m.setGreenBlueMix(255);
		m.setGreenWeight(255);
		m.setBlueRedMix(255);
		m.setBlueWeight(255);
		m.setRedGreenMix(255);
		assertEquals(0x806428FA, m.mixChannels(0, 0, 0x80FA6428));
		// out-of-range mixes are clamped to 0..255
		m.setGreenBlueMix(510);
		assertEquals(255, Color.red(m.mixChannels(0, 0, Color.rgb(0, 200, 0))));
		assertEquals(0, Color.red(m.mixChannels(0, 0, Color.rgb(0, 0, 200))));
	}

	@Test
	public void rgbAdjusterScalesByOffsetGainsTruncatesAndClamps() {
		// gains 1.1, 0.7, 1: 250 -> 275 -> 255, 100 -> 70, alpha copied, x and y unused
		RgbAdjuster adjuster = new RgbAdjuster(0.1F, -0.3F, 0F);
		assertEquals(0x80FF4628, adjuster.adjustPixel(7, 9, 0x80FA6428));
		// 15 * 0.7 = 10.5 truncates to 10
		assertEquals(0xFF000A00, adjuster.adjustPixel(0, 0, 0xFF000F00));
	}
}
