package com.calvofen.mixer;

import java.util.Random;

public class ColorUtil {
	private static Random random = new Random();
	
	private static final float[] scratchFloatsA = new float[3];
	private static final float[] scratchFloatsB = new float[3];

	/**
	 * Returns 0 if x < 0, x if 0 <= x <=255, or else returns 255.
	 */
	public static int clampChannel(int x) {
		return x < 0 ? 0 : (x > 255 ? 255 : x);
	}

	/**
	 * Computes A * B / 255
	 */
	static int scaleAndRound(int a, int b) {
		int result;
		int t = a * b + 128;
		result = t + (t >> 8) >> 8;
		return result;
	}

}
