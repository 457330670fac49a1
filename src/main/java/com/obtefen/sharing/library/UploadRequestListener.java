package com.obtefen.sharing.library;

import android.text.method.BaseKeyListener;
import android.util.Log;

import com.facebook.a.c;
import com.facebook.a.i;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

public class UploadRequestListener extends BaseKeyListener implements c{

	final FBShareActivity activity;
	
	public UploadRequestListener(FBShareActivity activity)
	{
		this.activity = activity;
	}
	
	/**
	 * The toast goes through runOnUiThread because this callback may arrive on another thread.
	 */
	public void a(String response, Object state) {
		try 
		{
            activity.runOnUiThread(new PostSuccessRunnable(this));
        } 
		catch (i e) {
            Log.w("FBShareActivity", "Facebook Error: " + e.getMessage());
        }
   	}

	/**
	 * Failures are only logged. The user sees no message, since the activity has already finished.
	 */
	public void a(IOException e, Object state) {
        Log.d("FBShareActivity", "Response: IOException" + e.getMessage());
    }
	    
    public void a(MalformedURLException e, Object state) {
        Log.d("FBShareActivity", "Response: MalformedURLException" + e.getMessage());
    }
    
    public void a(FileNotFoundException e, Object state) {
        Log.d("FBShareActivity", "Response: FileNotFoundException" + e.getMessage());
    }

	/**
	 * Returning 0 reports that no text input is accepted.
	 */
	@Override
	public int getInputType() {
		return 0;
	}
}
