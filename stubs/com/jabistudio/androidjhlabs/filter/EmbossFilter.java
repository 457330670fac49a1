// Stand-in for the Android port of JH Labs' filters: it hands the pixels on to
// com.jhlabs.image.EmbossFilter from JH Labs' filters (com.jhlabs:filters:2.0.235-1).
package com.jabistudio.androidjhlabs.filter;

public class EmbossFilter
{
	private final com.jhlabs.image.EmbossFilter filter = new com.jhlabs.image.EmbossFilter();

	public void setAzimuth(float value)
	{
		filter.setAzimuth(value);
	}

	public void setElevation(float value)
	{
		filter.setElevation(value);
	}

	public int[] filter(int[] pixels, int width, int height)
	{
		return PixelOps.apply(filter, pixels, width, height);
	}
}
