/*
 * Holds, as shared static strings, a folder path on external storage and a base file name.
 */
package com.dream.collage.maker.pro;

import android.os.Environment;

public class Utility {
	
	public static String LOCAL_PATH=  Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/Instant Collage";	
	public static String TEMP_FILE_NAME = "collage";
	
}
