/*
 * Lets the user drag a TextView by rewriting its RelativeLayout margins from raw screen
 * coordinates. ACTION_DOWN records the view's current position and the touch point. Each
 * ACTION_MOVE applies the finger's offset from that start point. The result is kept within the
 * image's width horizontally, and vertically between headerHeight and the image's height plus
 * headerHeight.
 */
package com.dream.collage.maker.pro;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.ImageView;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

public class TextviewListerner {
	final TextView textview;
	private final ImageView croped_imageview;
	int headerHeight;
	int startingTouchX=0,startingTouchY=0,dx,dy,startMarginLeft=0,startMarginTop=0;

	public TextviewListerner(TextView textview, int headerHeight,
			ImageView croped_imageview) {
		this.textview = textview;
		this.headerHeight = headerHeight;
		this.croped_imageview = croped_imageview;
		Log.v("check", "height=" + this.croped_imageview.getHeight()+this.headerHeight);

	}

	public void applyListener() {
		textview.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Log.v("textview height", textview.getHeight()+"");
				drag(event, v);
				return true;
			}
		});
	}

	public void drag(MotionEvent event, View v) {
		final int x = (int) event.getRawX();
		final int y = (int) event.getRawY();
		// A new params object is built from the view's current params each event, so only the
		// margins set below change.
		LayoutParams lParams = new LayoutParams(v.getLayoutParams());
		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN:
			// Margins are taken from the view's shown position so later offsets start from where
			// it really is.
			lParams.topMargin = textview.getTop();
			lParams.leftMargin = textview.getLeft();
			startMarginLeft = lParams.leftMargin;
			startMarginTop = lParams.topMargin;
			v.setLayoutParams(lParams);
			startingTouchX = x;
			startingTouchY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			int currentX = x;
			int currentY = y;
			if (currentX > croped_imageview.getWidth()) {
				currentX = croped_imageview.getWidth();
			}
			
			dx = currentX - startingTouchX;
			dy = currentY - startingTouchY;

			// Example: start margin 40, touch moved from 100 to 160 gives 100; with image width
			// 300 and text width 250 it is clamped to 50.
			lParams.leftMargin = startMarginLeft + dx;
			if (lParams.leftMargin < 0) {
				lParams.leftMargin = 0;
			}
			if (lParams.leftMargin + textview.getWidth() > croped_imageview
					.getWidth()) {
				lParams.leftMargin = croped_imageview.getWidth()
						- textview.getWidth();
			}
			lParams.topMargin = startMarginTop + dy;

			
			  if(
			        lParams.topMargin + textview.getHeight() >
			        croped_imageview.getHeight()+ headerHeight){ 
			        lParams.topMargin = croped_imageview.getHeight()+
			        headerHeight - textview.getHeight();
			}

			// The header bound is checked last, so it wins when the text is taller than the space
			// allowed.
			if (lParams.topMargin < headerHeight) {
				lParams.topMargin = headerHeight;
			}
		
			v.setLayoutParams(lParams);

			break;
		}
	}

}
