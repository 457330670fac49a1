// Stand-in for the Android port of JH Labs' filters: it hands the pixels on to
// com.jhlabs.image.PosterizeFilter from JH Labs' filters (com.jhlabs:filters:2.0.235-1).
package com.jabistudio.androidjhlabs.filter;

public class PosterizeFilter
{
	private final com.jhlabs.image.PosterizeFilter filter = new com.jhlabs.image.PosterizeFilter();

	public void setNumLevels(int value)
	{
		filter.setNumLevels(value);
	}

	public int[] filter(int[] pixels, int width, int height)
	{
		return PixelOps.apply(filter, pixels, width, height);
	}
}
