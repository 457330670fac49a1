/*
 * A Gallery that runs its normal single-tap handling and then passes the same event to onDown,
 * returning the result of the super call. The camera-named methods only write a fixed line to the
 * log.
 */
package com.dream.collage.maker.pro;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Gallery;

public class MyGallery  extends Gallery{
	    public MyGallery(Context context, AttributeSet attrs)
	    {
	        super(context, attrs);
	    }
	    public MyGallery(Context context)
	    {
	        super(context);
	    }
	    @Override
	    public boolean onSingleTapUp(MotionEvent e)
	    {
	    	// The result is captured before onDown runs, so whatever onDown returns is ignored.
	    	boolean result= super.onSingleTapUp(e);
	        this.onDown(e);
	        return result;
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
