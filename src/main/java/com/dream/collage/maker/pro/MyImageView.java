/*
 * Pairs an ImageView with a MyRectangle and an id, with visibility starting false, and pushes
 * bitmaps into the view.
 */
package com.dream.collage.maker.pro;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

public class MyImageView{	

	ImageView imageView;
	MyRectangle rect;
	int id;
	boolean visibility;
	
	MyImageView(ImageView imageView, MyRectangle rect, int id) {
		this.imageView = imageView;
		this.rect = rect;
		this.id = id;
		this.visibility = false;
	}

	void drawImage(Bitmap bitmap) {
		imageView.setImageBitmap(bitmap);
		// FIT_XY stretches the bitmap to fill the view on both axes independently, so the aspect
		// ratio is not kept; invalidate then queues a redraw.
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.invalidate();
		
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
