// Stand-in for the Android port of JH Labs' filters: it hands the pixels on to
// com.jhlabs.image.MotionBlurOp from JH Labs' filters (com.jhlabs:filters:2.0.235-1).
package com.jabistudio.androidjhlabs.filter;

import java.awt.image.BufferedImage;

public class MotionBlurOp
{
	private final com.jhlabs.image.MotionBlurOp filter = new com.jhlabs.image.MotionBlurOp();

	public void setCentreX(float value)
	{
		filter.setCentreX(value);
	}

	public void setCentreY(float value)
	{
		filter.setCentreY(value);
	}

	public void setAngle(float value)
	{
		filter.setAngle(value);
	}

	public void setDistance(float value)
	{
		filter.setDistance(value);
	}

	public void setRotation(float value)
	{
		filter.setRotation(value);
	}

	public void setZoom(float value)
	{
		filter.setZoom(value);
	}

	// pixels holds width*height packed ARGB ints, row by row; the result has the same layout.
	public int[] filter(int[] pixels, int width, int height)
	{
		BufferedImage src = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		src.setRGB(0, 0, width, height, pixels, 0, width);
		return filter.filter(src, null).getRGB(0, 0, width, height, null, 0, width);
	}
}
