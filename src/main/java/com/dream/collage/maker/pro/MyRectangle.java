/*
 * Keeps a cell's outer bounds r and builds from them an inset rounded rectangle, transparent, that
 * drawPath paints with a CLEAR-mode paint to erase that area. Each getPath call reloads curScale,
 * roundedRadius and padding from static fields of ClassicCollageResizeActivity, so values set
 * through changeScale or setRoundness last only until the next getPath. The padding getters read
 * transparent as of the last getPath call.
 */
package com.dream.collage.maker.pro;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.net.Uri;
import android.util.Log;

public class MyRectangle {

	Uri imageUri;
	Paint paint;
	int padding;
	float curScale;
	float roundedRadius;
	RectF r;
	RectF transparent;
	public float centerX, centerY;

	MyRectangle(float l, float t, float r, float b) {
		this.paint = new Paint();
		this.curScale = 1.0f;
		this.r = new RectF(l, t, r, b);
		this.centerX = (l + r) / 2;
		this.centerY = (t + b ) / 2;
		// Called here so that transparent is set before getPaddingX or getPaddingY is used; the
		// radius it loads is then replaced by 30 on the next line until getPath runs again.
		getPath();
		this.roundedRadius = 30;
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		// CLEAR mode makes the filled path erase the canvas pixels to transparent instead of
		// painting a colour.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		this.imageUri = null;
	}

	/**
	 * Takes width and height and converts them to right and bottom edges, for example l 10 and w
	 * 50 give r 60.
	 */
	MyRectangle(float l, float t, float w, float h, float round) {

		this(l, t, l + w, t + h);
		this.roundedRadius = round;
	}

	void changeScale(float scale) {
		this.curScale = scale;
	}

	public void drawPath(Canvas canvas) {

		canvas.drawPath(getPath(), paint);

	}

	public RectF getBoundedRectangle() {
		return r;
	}

	public int getHeight() {
		return (r == null ? 0 : (int) (r.bottom - r.top));
	}

	Uri getImageUri() {
		return this.imageUri;
	}

	/**
	 * Outer right minus inset right, for example 200 and 180 give 20; this is only current as of
	 * the last getPath call.
	 */
	float getPaddingX() {
		return (r.right - transparent.right);
	}

	float getPaddingY() {
		return (r.bottom - transparent.bottom);
	}

	public Path getPath() {
		Path p = new Path();
		// These static values overwrite the instance fields on every call.
		this.curScale = ClassicCollageResizeActivity.curScale;
		roundedRadius = ClassicCollageResizeActivity.roundedRadius;
		
		// Example: width 200, curScale 0.9, centerX 100 and padding 10 give left 20 and right 180.
		// The padding moves all four edges inwards.
		float half = (r.width() * curScale) / 2;
		float halfH = (r.height() * curScale) / 2;
		transparent = new RectF(centerX - half + ClassicCollageResizeActivity.padding, centerY
				- halfH + ClassicCollageResizeActivity.padding, centerX + half-ClassicCollageResizeActivity.padding,
				centerY + halfH-ClassicCollageResizeActivity.padding);

		p.addRoundRect(transparent, roundedRadius, roundedRadius, Path.Direction.CCW);

		return p;
	}

	float getRoundness() {
		return roundedRadius;
	}

	public int getWidth() {
		return (r == null ? 0 : (int) (r.right - r.left));
	}

	public void setBoundedRectangle(RectF r) {
		this.r = r;
	}
	 void setCenter(float x,float y)
	 {
		 this.centerX= x;
		 this.centerY= y;
		 
	 }

	void setImageUri(Uri uri) {
		this.imageUri = uri;
	}

	public void setNewBounds(float l, float t, float w, float h) {

		setNewBoundsCoordinate(l, t, l + w, t + h);
	}

	public void setNewBoundsCoordinate(float l, float t, float r, float b) {
		// The centre is not recomputed here, so the path stays centred on the old point until
		// setCenter is called.
		this.r = new RectF(l, t, r, b);
	}

	public void setRoundness(float uRound) {
		this.roundedRadius = uRound;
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
