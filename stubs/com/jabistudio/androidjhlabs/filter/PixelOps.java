// Stand-in for the Android port of JH Labs' filters: runs one of JH Labs' filters
// (com.jhlabs:filters:2.0.235-1) on packed pixels, for the filter stand-ins beside it.
package com.jabistudio.androidjhlabs.filter;

import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;

final class PixelOps
{
	// pixels holds width*height packed ARGB ints, row by row; the result has the same layout.
	static int[] apply(BufferedImageOp op, int[] pixels, int width, int height)
	{
		BufferedImage src = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		src.setRGB(0, 0, width, height, pixels, 0, width);
		return op.filter(src, null).getRGB(0, 0, width, height, null, 0, width);
	}
}
