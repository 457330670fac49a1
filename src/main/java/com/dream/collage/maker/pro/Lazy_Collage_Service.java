/*
 * Service with no behavior of its own; onBind returns null, so clients cannot bind to it.
 */
package com.dream.collage.maker.pro;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class Lazy_Collage_Service extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		
		return null;
	}
}
