package com.dream.collage.maker.pro;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * Horizontal slider drawn by hand; it reports progress 0 to 100 to ClassicEditActivity under its
 * id.
 */
public class MySeekBar extends View{
	RectF r;
	ClassicEditActivity parentActivity;
	Paint spaint;
	int min,max,trackHeight;
	float x;
	Color blueColor;
	int radius, availHeight, availWidth;
	int id;
	
	public MySeekBar(Context context, ClassicEditActivity parentActivity, int availWidth, int availHeight, int id) 
	{
		super(context);
		this.parentActivity=parentActivity;
		this.availHeight=availHeight;
		this.availWidth= availWidth;
		this.id = id;
		InitializeMe();
	}
	
	void InitializeMe() {
		spaint = new Paint();
		// to set anti aliasing.
		spaint.setAntiAlias(true);
		spaint.setStyle(Paint.Style.FILL);
		spaint.setStrokeWidth(2.0f);
		spaint.setStrokeJoin(Paint.Join.ROUND);
		spaint.setStrokeCap(Paint.Cap.ROUND);
		spaint.setColor(Color.BLUE);
		// Worked example: height 40 and width 300 give radius 18, min 20, max 280 and trackHeight 6,
		// which keeps the thumb circle inside the view.
		radius = availHeight / 2 - 2;
		min = radius+2;//lower limit
		max = availWidth - radius - 2;//upper limit
		// The thumb starts at the right end, which is progress 100.
		x = max;
		trackHeight = radius / 3;
		r = new RectF(min, (availHeight - trackHeight) / 2, max,
				(availHeight + trackHeight) / 2);

	}
	//return progress between 0 and 100
	//progress at the x-axis(in b/w lower and upper limit) is mapped
	//into the 0-100 range.
	public float getProgress()
	{
		// x stays within min..max, so the result is 0 to 100; x 150 in the example above gives 50.
		return ((x-min)*100.0f)/(max-min);
	}
	public float getSize()
	{
		return getProgress()/100;
	}

	@Override
	public void onDraw(Canvas canvas) {
		spaint.setAlpha(255);
		RectF interP = new RectF(r.left, r.top, x, r.bottom);
		RectF interNP = new RectF(x, r.top, r.right, r.bottom);

		// Grey is drawn first, then blue over the part left of the thumb.
		int fgColor = Color.parseColor("#a8a8a8");// Seek bar disable color
		spaint.setColor(fgColor);
		canvas.drawCircle(r.right, (r.bottom + r.top) / 2, trackHeight / 2, spaint);
		canvas.drawRoundRect(interNP, 0, 0, spaint);

		spaint.setARGB(255, 103, 200, 234);// Seek bar enable color
		canvas.drawCircle(r.left, (r.bottom + r.top) / 2, trackHeight / 2, spaint);
		canvas.drawRoundRect(interP, 0, 0, spaint);
		spaint.setAlpha(180);
		// Seek bar thumb for draggable bar with transparency
		canvas.drawCircle(x, (r.bottom + r.top) / 2, (int) ((radius) / 1.3f),
				spaint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The size is fixed to the constructor values, whatever the parent asks.
		setMeasuredDimension(availWidth, availHeight);
	}

	public void onStopTracking() {
		parentActivity.onMySeekBarChangeListener(id, this.getProgress());
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result=false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// "x" is limited to the range b/w lower and upper limit
			x = event.getX();
			if (x > max) {
				x = max;
			} else if (x < min) {
				x = min;
			}
			break;
		case MotionEvent.ACTION_UP:
			result=true;
			break;
		default: return result;
		}
		// Progress is reported on every down, move and up, not only on release.
		onStopTracking();
		invalidate();
		result=true;
		return result;
	}
	
}
