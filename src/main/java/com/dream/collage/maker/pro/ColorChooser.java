/*
 * Handles the result of an AmbilWarnaDialog color picker. When the user confirms, it finds the
 * text view in the hosting ClassicEditActivity, applies the chosen color with a faint offset
 * shadow, and stores the color in that activity's static initialColor. Cancelling changes nothing.
 */
package com.dream.collage.maker.pro;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import org.clmob.collagemakerdngo.R;

import yuku.ambilwarna.AmbilWarnaDialog;

class ColorChooser implements AmbilWarnaDialog.OnAmbilWarnaListener {

	private Context context;

	public ColorChooser(Context context,int color) {
		
		this.context=context;
	}

	@Override
	public void onCancel(AmbilWarnaDialog dialog) {
		
	}

	@Override
	public void onOk(AmbilWarnaDialog dialog, int color) {
		
// The context given to the constructor must be a ClassicEditActivity, or this cast throws
// ClassCastException.
TextView text = (TextView)((ClassicEditActivity)context).findViewById(R.id.text_view);
		
		
		text.setTextColor(color);
	    ClassicEditActivity.initialColor = color;

	    // Alpha 100 of 255 gives a translucent black shadow, drawn 3 px right and 3 px down from
	    // the text.
	    int shadowColor = Color.argb(100, 0, 0, 0);

	    
	    
	    if (text.isShown()) {
	    	text.setTextColor(color);
	        text.setShadowLayer(0.01f, 3, 3, shadowColor);
	        text.invalidate();
	    } else {
            
	    	text.setTextColor(color);
	        text.setShadowLayer(0.01f, 3, 3, shadowColor);
	        text.invalidate();
	    }
		
	}

}
