// Stand-in for the Android port of JH Labs' filters: it hands the pixels on to
// com.jhlabs.image.MotionBlurOp from JH Labs' filters (com.jhlabs:filters:2.0.235-1).
package com.jabistudio.androidjhlabs.filter;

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

	public int[] filter(int[] pixels, int width, int height)
	{
		return PixelOps.apply(filter, pixels, width, height);
	}
}
