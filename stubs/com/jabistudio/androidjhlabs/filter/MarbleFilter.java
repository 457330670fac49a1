// Stand-in for the Android port of JH Labs' filters: it hands the pixels on to
// com.jhlabs.image.MarbleFilter from JH Labs' filters (com.jhlabs:filters:2.0.235-1).
package com.jabistudio.androidjhlabs.filter;

public class MarbleFilter
{
	private final com.jhlabs.image.MarbleFilter filter = new com.jhlabs.image.MarbleFilter();

	public void setXScale(float value)
	{
		filter.setXScale(value);
	}

	public void setYScale(float value)
	{
		filter.setYScale(value);
	}

	public void setAmount(float value)
	{
		filter.setAmount(value);
	}

	public void setTurbulence(float value)
	{
		filter.setTurbulence(value);
	}

	public int[] filter(int[] pixels, int width, int height)
	{
		return PixelOps.apply(filter, pixels, width, height);
	}
}
