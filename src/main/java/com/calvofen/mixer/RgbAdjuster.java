/*
 * Scales a packed ARGB pixel's red, green and blue by per-channel gains, truncating toward zero
 * and clamping to 0..255 while keeping its alpha byte unchanged.
 */
package com.calvofen.mixer;

public class RgbAdjuster {

	public float redGain;
	public float greenGain;
	public float blueGain;

	public RgbAdjuster() {
		this(0.0F, 0.0F, 0.0F);
	}

	/**
	 * Arguments are offsets from 1, so -0.3F yields gain 0.7 and zero leaves a channel unchanged.
	 */
	public RgbAdjuster(float r, float g, float b) {
		redGain = r + 1.0F;
		greenGain = g + 1.0F;
		blueGain = b + 1.0F;
	}

	public int adjustPixel(int x, int y, int pixel) {
		int red = (int) ((pixel >> 16 & 0xFF) * redGain);
		int green = (int) ((pixel >> 8 & 0xFF) * greenGain);
		int blue = (int) ((pixel & 0xFF) * blueGain);
		return pixel & 0xFF000000 | ColorUtil.clampChannel(red) << 16
				| ColorUtil.clampChannel(green) << 8
				| ColorUtil.clampChannel(blue);
	}

	@Override
	public String toString() {
		return "Colors/Adjust RGB...";
	}
}
