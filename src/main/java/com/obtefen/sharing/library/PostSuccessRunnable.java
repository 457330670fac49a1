/*
 * Shows the success toast on the UI thread through runOnUiThread. It uses the application context
 * because the activity finishes right after it queues the upload.
 */
package com.obtefen.sharing.library;

import android.widget.Toast;

class PostSuccessRunnable implements Runnable {

	final UploadRequestListener listener;
	
	PostSuccessRunnable(UploadRequestListener listener)
	{
		this.listener = listener;
	}
	
	public void run() {
		Toast.makeText(listener.activity.getApplicationContext(), "Successfully Posted on Facebook.",
				Toast.LENGTH_LONG).show();
	}
}
