/*
 * Applies one FilterType effect to an Android Bitmap, one pixel at a time. applyFilterInPlace
 * either works on the source bitmap, which must be mutable, or on a mutable ARGB_8888 copy. It
 * records the type in currentFilter and dispatches to a private routine. Each routine reads pixels
 * with getPixel, computes new channels and writes them back with setPixel. The routines share the
 * blendChannels and overlayChannel arithmetic or hand the channel scaling to RgbAdjuster or
 * ColorUtil.scaleAndRound.
 */
package com.calvofen.mixer;

import android.graphics.Bitmap;
import android.graphics.Color;

public class ImageFilter {
	/**
	 * Starts as NORMAL and is overwritten with each type that applyFilterInPlace actually runs.
	 */
	private FilterType currentFilter;

	// Multiplies two channel values and divides by 255, rounded.
	private static int blendChannels(int base, int top) {
		// Adding 128 rounds, and adding t>>8 before the last shift approximates division by 255;
		// for 255 and 255, t is 65153, t>>8 is 254, and (65153+254)>>8 gives 255.
		int product = base * top + 128;
		return product + (product >> 8) >> 8;
	}

	/**
	 * Adds the product term to top scaled by what the product and screen terms leave. With base 0
	 * this reduces to top*top/255, so top 128 gives 64. With base 102 and top 200, product is 80,
	 * screen is 33, and the result is 80 + blend(200, 142) = 191.
	 */
	private static int overlayChannel(int base, int top) {
		int product = blendChannels(base, top);
		int screen = blendChannels(255 - top, 255 - base);
		return product + blendChannels(top, 255 - product - screen);
	}

	/**
	 * Caps red at 215, green at 180 and blue at 75, leaving lower values alone, so white becomes
	 * (215, 180, 75).
	 */
	private final void clampChannels(Bitmap bitmap) {
		for (int y = 0; y < bitmap.getHeight(); y++)
			for (int x = 0; x < bitmap.getWidth(); x++) {
				int pixel = bitmap.getPixel(x, y);
				// The unsigned shift yields 0..255, so only fully transparent pixels are forced
				// opaque; the later loops that unpack alpha repeat this rule.
				int alpha = pixel >>> 24;
				if (alpha <= 0)
					alpha = 255;
				int red = pixel >> 16 & 0xFF;
				int green = pixel >> 8 & 0xFF;
				int blue = pixel & 0xFF;
				if (red > 215)
					red = 215;
				if (green > 180)
					green = 180;
				if (blue > 75)
					blue = 75;
				bitmap.setPixel(x, y, Color.argb(alpha, red, green, blue));
			}

	}

	/**
	 * Each channel passes through overlayChannel twice.
	 */
	private final void applyOverlayFilter(Bitmap bitmap) {
		for (int y = 0; y < bitmap.getHeight(); y++)
			for (int x = 0; x < bitmap.getWidth(); x++) {
				int pixel = bitmap.getPixel(x, y);
				int alpha = pixel >>> 24;
				if (alpha <= 0)
					alpha = 255;
				int red = pixel >> 16 & 0xFF;
				int green = pixel >> 8 & 0xFF;
				int blue = pixel & 0xFF;
				// Red is blended against 102, while green and blue use base 0, which squares the
				// normalized value each pass; green 128 becomes 64, then 16.
				int result = overlayChannel(102, red);
				int r = overlayChannel(102, result);
				result = overlayChannel(0, green);
				int g = overlayChannel(0, result);
				result = overlayChannel(0, blue);
				int b = overlayChannel(0, result);
				bitmap.setPixel(x, y, Color.argb(alpha, r, g, b));
			}

	}

	/**
	 * Converts to a truncated channel mean, runs one overlay pass per channel, then scales red,
	 * green and blue by 1.1, 0.9 and 0.7.
	 */
	private final void applyGrayTintFilter(Bitmap bitmap) {
		RgbAdjuster adjuster = new RgbAdjuster(0.1F, -0.1F, -0.3F);
		for (int y = 0; y < bitmap.getHeight(); y++)
			for (int x = 0; x < bitmap.getWidth(); x++) {
				int pixel = bitmap.getPixel(x, y);
				int alpha = pixel >>> 24;
				if (alpha <= 0)
					alpha = 255;
				int red = pixel >> 16 & 0xFF;
				int green = pixel >> 8 & 0xFF;
				int blue = pixel & 0xFF;
				int val = (blue + (red + green)) / 3;
				int r = overlayChannel(102, val);
				int g = overlayChannel(0, val);
				int b = overlayChannel(0, val);
				pixel = Color.argb(alpha, r, g, b);
				// adjustPixel ignores its coordinate arguments, so passing 0, 0 gives the same
				// result as x, y.
				bitmap.setPixel(x, y, adjuster.adjustPixel(0, 0, pixel));
			}

	}

	/**
	 * Scales red, green and blue by 0.7, 0.8 and 0.3; blue 100 becomes 30, and alpha is kept as
	 * is, including zero.
	 */
	private final void applyWarmTone(Bitmap bitmap) {
		RgbAdjuster adjuster = new RgbAdjuster(-0.3F, -0.2F, -0.7F);
		for (int y = 0; y < bitmap.getHeight(); y++)
			for (int x = 0; x < bitmap.getWidth(); x++) {
				int pixel = bitmap.getPixel(x, y);
				bitmap.setPixel(x, y, adjuster.adjustPixel(x, y, pixel));
			}

	}

	/**
	 * Scales red, green and blue by 1.1, 1.1 and 0.8, clamped to 255, keeping the original alpha.
	 */
	private final void applyCoolTone(Bitmap bitmap) {
		RgbAdjuster adjuster = new RgbAdjuster(0.1F, 0.1F, -0.2F);
		for (int y = 0; y < bitmap.getHeight(); y++)
			for (int x = 0; x < bitmap.getWidth(); x++) {
				int pixel = bitmap.getPixel(x, y);
				bitmap.setPixel(x, y, adjuster.adjustPixel(x, y, pixel));
			}

	}

	/**
	 * Scales red, green and blue by 1.1, 0.8 and 0.2, keeping the original alpha.
	 */
	private final void applyFadeTone(Bitmap bitmap) {
		RgbAdjuster adjuster = new RgbAdjuster(0.1F, -0.2F, -0.8F);
		for (int y = 0; y < bitmap.getHeight(); y++)
			for (int x = 0; x < bitmap.getWidth(); x++) {
				int pixel = bitmap.getPixel(x, y);
				bitmap.setPixel(x, y, adjuster.adjustPixel(x, y, pixel));
			}

	}

	/**
	 * Scales red, green and blue by 1.2, 0.9 and 0.4, keeping the original alpha.
	 */
	private final void applyGoldTone(Bitmap bitmap) {
		RgbAdjuster adjuster = new RgbAdjuster(0.2F, -0.1F, -0.6F);
		for (int y = 0; y < bitmap.getHeight(); y++)
			for (int x = 0; x < bitmap.getWidth(); x++) {
				int pixel = bitmap.getPixel(x, y);
				bitmap.setPixel(x, y, adjuster.adjustPixel(x, y, pixel));
			}

	}

	/**
	 * Scales red, green and blue by 0.9, 0.6 and 0.5, keeping the original alpha.
	 */
	private final void applyRoseTone(Bitmap bitmap) {
		RgbAdjuster adjuster = new RgbAdjuster(-0.1F, -0.4F, -0.5F);
		for (int y = 0; y < bitmap.getHeight(); y++)
			for (int x = 0; x < bitmap.getWidth(); x++) {
				int pixel = bitmap.getPixel(x, y);
				bitmap.setPixel(x, y, adjuster.adjustPixel(x, y, pixel));
			}

	}

	/**
	 * Scales red, green and blue by 0.7 less than one, 1.1 and 0.2, that is gains 0.3, 1.1 and
	 * 0.2, keeping the original alpha.
	 */
	private final void applyBlueTone(Bitmap bitmap) {
		RgbAdjuster adjuster = new RgbAdjuster(-0.7F, 0.1F, -0.8F);
		for (int y = 0; y < bitmap.getHeight(); y++)
			for (int x = 0; x < bitmap.getWidth(); x++) {
				int pixel = bitmap.getPixel(x, y);
				bitmap.setPixel(x, y, adjuster.adjustPixel(x, y, pixel));
			}

	}

	private final void applyLomoTone(Bitmap bitmap) {
		for (int y = 0; y < bitmap.getHeight(); y++)
			for (int x = 0; x < bitmap.getWidth(); x++) {
				int pixel = bitmap.getPixel(x, y);
				int alpha = pixel >>> 24;
				if (alpha <= 0)
					alpha = 255;
				int red = pixel >> 16 & 0xFF;
				int green = pixel >> 8 & 0xFF;
				int blue = pixel & 0xFF;
				// Scaling by 255/255 with the same rounding as blendChannels leaves red and green
				// unchanged; for red 200 it gives (51128 + 199) >> 8 = 200.
				int r = 255 * red + 128;
				r = r + (r >> 8) >> 8;
				int g = 255 * green + 128;
				g = g + (g >> 8) >> 8;
				// Blue is scaled by 5/255, so even 255 yields only 5.
				int b = 5 * blue + 128;
				b = b + (b >> 8) >> 8;
				if (34 > r)
					r = 34;
				if (34 > g)
					g = 34;
				// Since b never exceeds 5, this floor sets every output blue to 130, while red and
				// green are only raised to at least 34.
				if (130 > b)
					b = 130;
				int color = Color.argb(alpha, r, g, b);
				bitmap.setPixel(x, y, color);
			}

	}

	/**
	 * Maps each channel into a narrow band: red and blue into 102..153, green into 51..204. Red
	 * 255 gives 51 + 102 = 153.
	 */
	private final void applyPastelTone(Bitmap bitmap) {
		for (int y = 0; y < bitmap.getHeight(); y++)
			for (int x = 0; x < bitmap.getWidth(); x++) {
				int pixel = bitmap.getPixel(x, y);
				int alpha = pixel >>> 24;
				if (alpha <= 0)
					alpha = 255;
				int red = pixel >> 16 & 0xFF;
				int green = pixel >> 8 & 0xFF;
				int blue = pixel & 0xFF;
				int r = ColorUtil.scaleAndRound(red, 51) + 102;
				int g = ColorUtil.scaleAndRound(green, 153) + 51;
				int b = ColorUtil.scaleAndRound(blue, 51) + 102;
				pixel = Color.argb(alpha, r, g, b);
				bitmap.setPixel(x, y, pixel);
			}

	}

	/**
	 * Leaves the bitmap exactly as it arrived.
	 */
	private final void applyNoOp(Bitmap bitmap) {
	}

	/**
	 * Applies the same scaling as applyLomoTone without the floors, so red and green are kept and
	 * blue falls to 0..5.
	 */
	private final void applyHighlight(Bitmap bitmap) {
		for (int y = 0; y < bitmap.getHeight(); y++)
			for (int x = 0; x < bitmap.getWidth(); x++) {
				int pixel = bitmap.getPixel(x, y);
				int alpha = pixel >>> 24;
				if (alpha <= 0)
					alpha = 255;
				int red = pixel >> 16 & 0xFF;
				int green = pixel >> 8 & 0xFF;
				int blue = pixel & 0xFF;
				int r = 255 * red + 128;
				r = r + (r >> 8) >> 8;
				int g = 255 * green + 128;
				g = g + (g >> 8) >> 8;
				int b = 5 * blue + 128;
				b = b + (b >> 8) >> 8;
				pixel = Color.argb(alpha, r, g, b);
				bitmap.setPixel(x, y, pixel);
			}

	}

	/**
	 * Rewrites every pixel with its own channels, so the only visible change is transparent pixels
	 * becoming opaque.
	 */
	private final void applyOriginal(Bitmap bitmap) {
		for (int y = 0; y < bitmap.getHeight(); y++)
			for (int x = 0; x < bitmap.getWidth(); x++) {
				int pixel = bitmap.getPixel(x, y);
				int alpha = pixel >>> 24;
				if (alpha <= 0)
					alpha = 255;
				int red = pixel >> 16 & 0xFF;
				int green = pixel >> 8 & 0xFF;
				int blue = pixel & 0xFF;
				int color = Color.argb(alpha, red, green, blue);
				bitmap.setPixel(x, y, color);
			}

	}

	/**
	 * Subtracts 102, 51 and 102 from red, green and blue, flooring at 0; (120, 40, 200) becomes
	 * (18, 0, 98).
	 */
	private final void applyShadowDarken(Bitmap bitmap) {
		for (int y = 0; y < bitmap.getHeight(); y++)
			for (int x = 0; x < bitmap.getWidth(); x++) {
				int pixel = bitmap.getPixel(x, y);
				int alpha = pixel >>> 24;
				if (alpha <= 0)
					alpha = 255;
				int red = pixel >> 16 & 0xFF;
				int r = red - 102;
				if (r < 0)
					r = 0;
				int green = pixel >> 8 & 0xFF;
				int g = green - 51;
				if (g < 0)
					g = 0;
				int blue = pixel & 0xFF;
				int b = blue - 102;
				if (b < 0)
					b = 0;
				int color = Color.argb(alpha, r, g, b);
				bitmap.setPixel(x, y, color);
			}

	}

	private final void applyGrayscale(Bitmap bitmap) {
		for (int y = 0; y < bitmap.getHeight(); y++)
			for (int x = 0; x < bitmap.getWidth(); x++) {
				int pixel = bitmap.getPixel(x, y);
				int alpha = pixel >>> 24;
				if (alpha <= 0)
					alpha = 255;
				int red = pixel >> 16 & 0xFF;
				int green = pixel >> 8 & 0xFF;
				int blue = pixel & 0xFF;
				// Unweighted mean with integer truncation; (10, 20, 31) gives 61 / 3 = 20.
				int val = (blue + (red + green)) / 3;
				pixel = Color.argb(alpha, val, val, val);
				bitmap.setPixel(x, y, pixel);
			}

	}

	private final void applyHueShift(Bitmap bitmap) {
		ChannelMixer mixer = new ChannelMixer();
		mixer.setGreenBlueMix(255);
		mixer.setGreenWeight(0);
		mixer.setBlueRedMix(0);
		mixer.setBlueWeight(130);
		mixer.setRedGreenMix(255);
		float hsv[] = new float[3];
		float s[] = new float[3];
		for (int y = 0; y < bitmap.getHeight(); y++)
			for (int x = 0; x < bitmap.getWidth(); x++) {
				int pixel = bitmap.getPixel(x, y);
				mixer.mixChannels(0, 0, pixel);
				int red = pixel >> 16 & 0xFF;
				int green = pixel >> 8 & 0xFF;
				int blue = pixel & 0xFF;
				// Keeps the pixel's own saturation and value but takes the hue of the fixed RGB
				// triple; HSVToColor without an alpha argument returns an opaque color.
				Color.RGBToHSV(red, green, blue, hsv);
				Color.RGBToHSV(255, 204, 0, s);
				hsv[0] = s[0];
				pixel = Color.HSVToColor(hsv);
				bitmap.setPixel(x, y, pixel);
			}

	}

	/**
	 * A new filter reports NORMAL until its first successful applyFilterInPlace call.
	 */
	public ImageFilter() {
		currentFilter = FilterType.NORMAL;
	}

	/**
	 * Never changes src: the work happens on a copy, or src itself comes back unfiltered if
	 * copying runs out of memory.
	 */
	public Bitmap applyFilter(Bitmap src, FilterType type) {
		return applyFilterInPlace(src, type, false);
	}

	/**
	 * Returns src untouched when src or type is null, when mutate is set but src is immutable, or
	 * when the copy fails. Callers can tell these failures from success only by comparing the
	 * returned reference.
	 */
	public Bitmap applyFilterInPlace(Bitmap src, FilterType type,
			boolean mutate) {
		if (src == null || type == null)
			return src;
		Bitmap bitmap = null;
		if (mutate) {
			if (!src.isMutable())
				return src;
			bitmap = src;
		} else {
			try {
				// The copy is requested as ARGB_8888 and mutable so that setPixel can write full
				// 8-bit channels regardless of the source config.
				bitmap = src.copy(Bitmap.Config.ARGB_8888, true);
			} catch (OutOfMemoryError e) {
				return src;
			}
		}
		// Assigned only after the checks above, so failed calls leave the previous type recorded.
		currentFilter = type;
		switch (currentFilter) {
		case ADORABLE:
			clampChannels(bitmap);
			break;

		case ANTIQUE:
			applyOverlayFilter(bitmap);
			break;

		case BELOVED:
			applyGrayTintFilter(bitmap);
			break;

		case COLOR1:
			applyWarmTone(bitmap);
			break;

		case COLOR2:
			applyCoolTone(bitmap);
			break;

		case COLOR3:
			applyFadeTone(bitmap);
			break;

		case COLOR4:
			applyGoldTone(bitmap);
			break;

		case COLOR5:
			applyRoseTone(bitmap);
			break;

		case COLOR6:
			applyBlueTone(bitmap);
			break;

		case DELIGHTFUL:
			applyLomoTone(bitmap);
			break;

		case GEM:
			applyPastelTone(bitmap);
			break;

		case HEAT:
			applyNoOp(bitmap);
			break;

		case MOMENTUS:
			applyHighlight(bitmap);
			break;

		case NORMAL:
			applyOriginal(bitmap);
			break;

		case PRECIOUS:
			applyShadowDarken(bitmap);
			break;

		case ROMANTIC:
			applyGrayscale(bitmap);
			break;

		case SEPIA:
			applyHueShift(bitmap);
			break;

		// Every current constant has its own case, so none of them reaches this branch.
		default:
			applyOriginal(bitmap);
			break;
		}
		return bitmap;
	}
}
