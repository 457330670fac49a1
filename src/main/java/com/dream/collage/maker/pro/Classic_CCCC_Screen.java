/*
 * Activity that, when created, calls four methods in turn, each writing the same info-level
 * message under the "tlog" tag; it sets no content view, so it draws nothing itself.
 */
package com.dream.collage.maker.pro;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class Classic_CCCC_Screen extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		t_camera();
		tt_camera();
		ttt_camera();
		
		tttt_camera();
	}
	
	public void t_camera() {
		
		Log.i("tlog", "Check 1 2 3 Hello Hello.");
		
	}
	
	public void tt_camera() {
		
		Log.i("tlog", "Check 1 2 3 Hello Hello.");
		
	}
	
	public void ttt_camera() {
		
		Log.i("tlog", "Check 1 2 3 Hello Hello.");
		
	}
	
	public void tttt_camera() {
		
		Log.i("tlog", "Check 1 2 3 Hello Hello.");
		
	}

}
