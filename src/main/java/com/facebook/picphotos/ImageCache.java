package com.facebook.picphotos;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

/**
 * The one in-memory cache of the album and photo thumbnails. Nothing is evicted until clearCache,
 * since the grids expect every position below their count to stay cached. The load tasks add from
 * a background thread while the adapters read on the UI thread, so every method is synchronized.
 */
public class ImageCache {

	private static ImageCache instance;

	private final Map<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();

	private ImageCache() {
	}

	public static synchronized ImageCache getInstance(Context context) {
		if (instance == null) {
			instance = new ImageCache();
		}
		return instance;
	}

	/**
	 * Returns null for a key never added, or added with a null bitmap.
	 */
	public synchronized Bitmap getBitmap(String key) {
		return bitmaps.get(key);
	}

	public synchronized void addBitmap(String key, Bitmap bitmap) {
		bitmaps.put(key, bitmap);
	}

	public synchronized void clearCache() {
		bitmaps.clear();
	}
}
