/*
 * An activity whose onCreate makes the required super call, then runs four methods in turn, each
 * writing the same info line under the tag tlog.
 */
package com.adapter.collage.maker;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class Classic_CCC_Screen extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{

		super.onCreate(savedInstanceState);

		// No content view is set; only these log calls run.
		t_camera();
		tt_camera();
		ttt_camera();
		tttt_camera();
	}

	public void t_camera()
	{
		Log.i("tlog", "Check 1 2 3 Hello Hello.");
	}

	public void tt_camera()
	{
		Log.i("tlog", "Check 1 2 3 Hello Hello.");
	}

	public void ttt_camera()
	{
		Log.i("tlog", "Check 1 2 3 Hello Hello.");
	}

	public void tttt_camera()
	{
		Log.i("tlog", "Check 1 2 3 Hello Hello.");
	}
}
