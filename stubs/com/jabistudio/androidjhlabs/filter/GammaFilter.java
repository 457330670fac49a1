// Stand-in for the Android port of JH Labs' filters: it hands the pixels on to
// com.jhlabs.image.GammaFilter from JH Labs' filters (com.jhlabs:filters:2.0.235-1).
package com.jabistudio.androidjhlabs.filter;

public class GammaFilter
{
	private final com.jhlabs.image.GammaFilter filter = new com.jhlabs.image.GammaFilter();

	public void setGamma(float value)
	{
		filter.setGamma(value);
	}

	public int[] filter(int[] pixels, int width, int height)
	{
		return PixelOps.apply(filter, pixels, width, height);
	}
}
