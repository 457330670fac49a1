/*
 * Declares a service whose onBind returns null, giving clients nothing to bind to.
 */
package com.dream.collage.maker.pro;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class ClassicCollageService extends Service{

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
