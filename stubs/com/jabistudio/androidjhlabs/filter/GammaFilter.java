// Stand-in for the Android port of JH Labs' filters: it hands the pixels on to
// com.jhlabs.image.GammaFilter from JH Labs' filters (com.jhlabs:filters:2.0.235-1).
package com.jabistudio.androidjhlabs.filter;

import java.awt.image.BufferedImage;

public class GammaFilter
{
	private final com.jhlabs.image.GammaFilter filter = new com.jhlabs.image.GammaFilter();

	public void setGamma(float value)
	{
		filter.setGamma(value);
	}

	// pixels holds width*height packed ARGB ints, row by row; the result has the same layout.
	public int[] filter(int[] pixels, int width, int height)
	{
		BufferedImage src = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		src.setRGB(0, 0, width, height, pixels, 0, width);
		return filter.filter(src, null).getRGB(0, 0, width, height, null, 0, width);
	}
}
