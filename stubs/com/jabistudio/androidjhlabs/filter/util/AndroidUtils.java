// Stand-in for the Android port of JH Labs' filters, whose filters hand the pixels on to
// JH Labs' filters (com.jhlabs:filters:2.0.235-1).
package com.jabistudio.androidjhlabs.filter.util;

import android.graphics.Bitmap;

public class AndroidUtils
{
	// One packed ARGB int per pixel, row by row, width*height entries.
	public static int[] bitmapToIntArray(Bitmap bitmap)
	{
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		return pixels;
	}
}
