// Stand-in for the Android port of JH Labs' filters: it hands the pixels on to
// com.jhlabs.image.BlockFilter from JH Labs' filters (com.jhlabs:filters:2.0.235-1).
package com.jabistudio.androidjhlabs.filter;

public class BlockFilter
{
	private final com.jhlabs.image.BlockFilter filter = new com.jhlabs.image.BlockFilter();

	public void setBlockSize(int value)
	{
		filter.setBlockSize(value);
	}

	public int[] filter(int[] pixels, int width, int height)
	{
		return PixelOps.apply(filter, pixels, width, height);
	}
}
