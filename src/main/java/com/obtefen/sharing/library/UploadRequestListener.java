/*
 * Receives the callbacks of the Facebook upload request that FBShareActivity.uploadImage starts. A
 * completed request is handed to the UI thread as a PostSuccessRunnable to show the success toast.
 * Each failure callback only logs under the activity's tag, and the user sees nothing. The class
 * extends BaseKeyListener, so it must also supply getInputType.
 */
package com.obtefen.sharing.library;

import android.text.method.BaseKeyListener;
import android.util.Log;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.FacebookError;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

public class UploadRequestListener extends BaseKeyListener implements AsyncFacebookRunner.RequestListener{

	final FBShareActivity activity;
	
	public UploadRequestListener(FBShareActivity activity)
	{
		this.activity = activity;
	}
	
	public void onComplete(String response, Object state) {
		try 
		{
            // The runner calls back on its own worker thread, so the toast has to be posted to the
            // UI thread.
            activity.runOnUiThread(new PostSuccessRunnable(this));
        } 
		catch (FacebookError e) {
            Log.w("FBShareActivity", "Facebook Error: " + e.getMessage());
        }
   	}

	public void onIOException(IOException e, Object state) {
        Log.d("FBShareActivity", "Response: IOException" + e.getMessage());
    }
	    
    public void onMalformedURLException(MalformedURLException e, Object state) {
        Log.d("FBShareActivity", "Response: MalformedURLException" + e.getMessage());
    }
    
    public void onFileNotFoundException(FileNotFoundException e, Object state) {
        Log.d("FBShareActivity", "Response: FileNotFoundException" + e.getMessage());
    }

	/**
	 * Provides the input-type method that the inherited key-listener contract requires and returns
	 * 0.
	 */
	@Override
	public int getInputType() {
		return 0;
	}
}
