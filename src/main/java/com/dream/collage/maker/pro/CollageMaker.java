package com.dream.collage.maker.pro;

import android.app.Application;
import android.net.Uri;

/**
 * App-wide holder for fileUri and screenWidth; until a setter runs, fileUri is null and
 * screenWidth is 0.
 */
public class CollageMaker extends Application{

	private Uri fileUri;
	private int screenWidth;

	/**
	 * @return the fileUri
	 */
	public Uri getFileUri() {
		return fileUri;
	}

	

	/**
	 * @return the screenWidth
	 */
	public int getScreenWidth() {
		return screenWidth;
	}

	/**
	 * @param fileUri the fileUri to set
	 */
	public void setFileUri(Uri fileUri) {
		this.fileUri = fileUri;
	}
	
	/**
	 * @param screenWidth the screenWidth to set
	 */
	public void setScreenWidth(int screenWidth) {
		this.screenWidth = screenWidth;
	}
	
	
}
