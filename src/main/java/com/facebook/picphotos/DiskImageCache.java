/*
 * Stores bitmaps on disk through DiskLruCache, one value per key, compressed with the chosen
 * format and quality (JPEG at 70 unless the constructor sets others). put opens an editor and
 * writes the compressed bitmap, then commits only if compression succeeded and aborts otherwise.
 * get reads the entry's single stream and decodes it. If the cache could not be opened, diskCache
 * stays null and both methods do nothing.
 */
package com.facebook.picphotos;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DiskImageCache {

	final private boolean disabled = false;
	private Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
	private int quality = 70;
	private DiskLruCache diskCache;

	/**
	 * Opens a disk cache for images in the directory with the given name. If
	 * opening fails, the error is printed and the cache stays unopened: get then misses and put
	 * stores nothing.
	 */
	public DiskImageCache(Context context, String uniqueName, int diskCacheSize,
			Bitmap.CompressFormat format, int quality) {
		try {
			final File diskCacheDir = getCacheFile(context, uniqueName);
			// Version 1 and one value per entry, so index 0 is the only stream read and written
			// below.
			this.diskCache = DiskLruCache.open(diskCacheDir, 1, 1,
					diskCacheSize);
			this.format = format;
			this.quality = quality;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private File getCacheFile(Context context, String uniqueName) {
		final String cachePath;
		// The internal cache dir is used only when external storage is not mounted and is
		// removable; in every other case the external cache dir is used.
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				&& Environment.isExternalStorageRemovable()) {
			cachePath = context.getCacheDir().getPath();
		} else {
			cachePath = context.getExternalCacheDir().getPath();
		}
		return new File(cachePath + File.separator + uniqueName);
	}

	private boolean writeBitmap(Bitmap bitmap, DiskLruCache.Editor editor)
			throws IOException {
		boolean written = false;
		OutputStream out = null;
		try {
			out = new BufferedOutputStream(editor.newOutputStream(0), 8192);
			// compress returns false when the bitmap could not be written, and that result decides
			// between commit and abort in put.
			written = bitmap.compress(format, quality, out);
			out.flush();
		} catch (Exception e){
			return false;
		} finally {
			if (out != null) {
				out.close();
			}
		}
		return written;
	}

	public Bitmap get(String key) {
		DiskLruCache.Snapshot snapshot = null;
		if (diskCache == null) {
			return null;
		}
		try {
			snapshot = diskCache.get(key);
			if (snapshot == null) {
				return null;
			}
			final InputStream in = snapshot.getInputStream(0);
			if (in != null) {
				final BufferedInputStream buffIn = new BufferedInputStream(in,8192);
				final Bitmap bitmap = BitmapFactory.decodeStream(buffIn);
				return bitmap;
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The snapshot is closed on every path, after decoding has consumed its stream.
			if (snapshot != null) {
				snapshot.close();
			}
		}
		
		return null;

	}

	public void put(String key, Bitmap data) {
		DiskLruCache.Editor editor = null;
		if (diskCache == null) {
			return;
		}
		try {
			editor = diskCache.edit(key);
			if (editor == null) {
				return;
			}

			if (writeBitmap(data, editor)) {
				diskCache.flush();
				editor.commit();
			} else {
				editor.abort();	
			}
		} catch (IOException e) {

			try {
				if (editor != null) {
					editor.abort();
				}
			} catch (IOException e2) {
				// nothing more to undo
			}
		}

	}

}
