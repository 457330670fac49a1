/*
 * Shows one collage cell as a bitmap sized to its rectangle that the user can pan and pinch-zoom,
 * and asks the parent activity for an image. A tap on an empty cell or a long press on a filled
 * one starts that request. The constructor calls initializePositions, which sizes the view from
 * the rectangle and may ask the activity to load an image. Once tempBitmap is assigned,
 * setImageBitmap runs setScaleZoom and then setLimits, so the zoom range and pan bounds follow the
 * new picture. Touches go through onTouchEvent to the scale and gesture detectors. cropBitmap
 * renders the visible part into a new bitmap and releases the source.
 */
package com.dream.collage.maker.pro;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

public class MyView extends View implements GestureDetector.OnGestureListener,
		ScaleGestureDetector.OnScaleGestureListener {

	/**
	 * Shown image; assigned from outside, and recycled and set to null by cropBitmap and
	 * drawImage.
	 */
	Bitmap tempBitmap;
	/**
	 * Bounds for curX and curY in unscaled bitmap units, because the bitmap is drawn on a canvas
	 * already scaled by scaleFactor.
	 */
	float max_limit_x, max_limit_y, min_limit_x, min_limit_y;
	/**
	 * Static, so one value is shared by every instance: cropBitmap turns off touch handling in all
	 * cells, and each new cell turns it back on.
	 */
	static boolean visibility;

	/**
	 * Defaults only; setScaleZoom replaces both for each loaded bitmap.
	 */
	float min_zoom = 0.25f, max_zoom = 1.0f;
	boolean scaling = false;

	boolean animate = false;
	boolean scrolling = false;

	private GestureDetector gd;
	private ScaleGestureDetector sgd;
	float scaleFactor, curX, curY;
	private ClassicCollageResizeActivity parentActivity;
	MyRectangle rect;
	/**
	 * Set while an image request is pending or an image is present, so repeated ACTION_DOWN events
	 * on an empty cell do not call chooseImage again.
	 */
	boolean choosingImage;
	int color;
	final int id;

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
		Log.i("tlog", "Check 1 2 3 Hello Hello.");	}

	public void animateStart() {
		// No animation on this view
	}

	void changeColor(int color) {
		this.color = color;
	}

	void chooseImage() {
		choosingImage = true;

		parentActivity.chooseImage(this);

	}

	/**
	 * Draws exactly what onDraw shows into a bitmap the size of the rectangle. Example: scale 0.5
	 * and curX -100 put the bitmap's left edge at x -50, so only the offset, scaled part lands
	 * inside.
	 */
	public Bitmap cropBitmap() {
		// crop the part of the bitmap visible and send it
		visibility = false;

		// create a Scalable temp bitmap to scale up to
		Bitmap temp_bitmap = Bitmap.createBitmap((int) (rect.r.width()),
				(int) (rect.r.height()), Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(temp_bitmap);

		// scale it according to the scale of this view
		c.scale(scaleFactor, scaleFactor);
		if (tempBitmap == null || tempBitmap.isRecycled()) {
			Log.i("check", "ResizeView: bitmap is null or recycled");
		} else {
			Log.i("check", "ResizeView: bitmap is not null");
			// The source is recycled right after drawing, so the cell can no longer show it or be
			// cropped again.
			c.drawBitmap(tempBitmap, curX, curY, null);
			tempBitmap.recycle();
			tempBitmap = null;
			System.gc();
		}

		Log.v("check", "Bitmap is crroped and sent");
		return temp_bitmap;
	}

	/**
	 * Same drawing as onDraw but onto the caller's canvas; afterwards the source bitmap is
	 * released.
	 */
	public void drawImage(Canvas c) {
		c.scale(scaleFactor, scaleFactor);
		if (tempBitmap != null && !tempBitmap.isRecycled()) {
			c.drawBitmap(tempBitmap, curX, curY, null);
			tempBitmap.recycle();
			tempBitmap = null;
			System.gc();
		}

	}

	public MyView(Context context, ClassicCollageResizeActivity parent,
			MyRectangle r, int id) {
		super(context);
		visibility = true;
		gd = new GestureDetector(context, this);
		sgd = new ScaleGestureDetector(context, this);
		parentActivity = parent;
		choosingImage = false;
		this.id = id;
		initializePositions(r);
	}

	/**
	 * Called before the view is measured; availableWidth and availableHeight set here are what
	 * onMeasure reports.
	 */
	void initializePositions(MyRectangle r) {
		this.rect = r;
		availableWidth = this.rect.r.width();
		availableHeight = this.rect.r.height();
		scaleFactor = 1;
		color = Color.GRAY;
		if (r.imageUri != null) {
			choosingImage = true;
			// load the image for this rectangle
			parentActivity.loadImage(this);
		}
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}

	@Override
	public void onDraw(Canvas c) {
		super.onDraw(c);

		// A non-null bitmap means an image is present, which also stops onTouchEvent from
		// requesting another.
		if (tempBitmap != null)
			choosingImage = true;
		if (tempBitmap != null) {
			if (tempBitmap.isRecycled()) {
				Log.w("ResizeView", "I got a recycled Bitmap to Draw");
				tempBitmap = null;
				choosingImage = false;
			} else {
				c.scale(scaleFactor, scaleFactor);
				c.drawBitmap(tempBitmap, curX, curY, null);
			}

		}

	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {

		scrolling = true;
		// Event time and both velocities are divided by 10 until at most 1 in size, so the shift
		// is never more than one unit. Example: time 123456 becomes about 0.12, velocityX -2500
		// becomes -0.25, and curX moves by about -0.03.
		float t = e2.getEventTime();
		while (t > 1) {
			t /= 10;
		}
		while (Math.abs(velocityX) > 1) {
			velocityX /= 10;
		}
		while (Math.abs(velocityY) > 1) {
			velocityY /= 10;
		}

		velocityX *= t;
		velocityY *= t;

		if (velocityX < 0) {
			curX = Math.max(min_limit_x, curX + velocityX);
		} else {
			curX = Math.min(max_limit_x, curX + velocityX);
		}

		if (velocityY < 0) {
			curY = Math.max(min_limit_y, curY + velocityY);
		} else {
			curY = Math.min(max_limit_y, curY + velocityY);
		}

		invalidate();

		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		if (tempBitmap != null) {
			if (!scrolling && !scaling) {
				chooseImage();
			}
		}

	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The view always measures to the rectangle's size, whatever the parent asks.
		setMeasuredDimension((int) availableWidth, (int) availableHeight);
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		scaleFactor *= detector.getScaleFactor();
		// Don't let the object get too big or small.
		scaleFactor = Math.max(min_zoom, Math.min(scaleFactor, max_zoom));
		setLimits();
		invalidate();
		return true;
	}

	public boolean onScaleBegin(ScaleGestureDetector detector) {
		scaling = true;
		return true;
	}

	public void onScaleEnd(ScaleGestureDetector detector) {
		scaling = false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		scrolling = true;
		// Scroll distance is the old position minus the new one, so subtracting it moves the image
		// with the finger, clamped on the side it moves toward.
		if (distanceX > 0) {
			curX = Math.max(min_limit_x, curX - distanceX);
		} else {
			curX = Math.min(max_limit_x, curX - distanceX);
		}
		if (distanceY > 0) {
			curY = Math.max(min_limit_y, curY - distanceY);
		} else {
			curY = Math.min(max_limit_y, curY - distanceY);
		}

		invalidate();
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result = false;
		// While the shared flag is off, every touch is refused.
		if (visibility) {
			if (event.getAction() == MotionEvent.ACTION_DOWN
					&& tempBitmap == null) {
				if (choosingImage == false) {
					Log.d("check", "ondown");
					chooseImage();
				}
				result = true;

			} else {
				if (tempBitmap != null) {
					sgd.onTouchEvent(event);

					// The gesture detector is skipped during a pinch so the fingers do not also
					// pan or fling the image.
					if (scaling == false) {
						gd.onTouchEvent(event);
					}

					if (event.getAction() == MotionEvent.ACTION_UP) {

						scaling = false;
						scrolling = false;
					}

					result = true;

				}
			}
			return result;
		}
		return false;
	}

	float availableWidth, availableHeight;

	/**
	 * Locked on this view so a bitmap handed over from another thread is checked and set up in one
	 * step.
	 */
	void setImageBitmap() {
		synchronized (this) {
			// Set the bitmap recieved from parent activity
			if (tempBitmap != null && !tempBitmap.isRecycled()) {
				choosingImage = true;
				ClassicCollageResizeActivity.imageSelected++;
				setScaleZoom();
				setLimits();
				invalidate();

			} else {

				Log.e("check",
						"ResizeView setImageBitmap(): received recycled or bull bitmap");
				choosingImage = false;
				tempBitmap = null;
			}

		}
	}

	/**
	 * Example: available width 300, scale 0.5, bitmap 800 wide, padding 5 give max -5 and min 600
	 * - 800 + 5 = -195, so curX stays in [-195, -5]. A bitmap narrower than the view makes min
	 * larger than max, so both collapse to max.
	 */
	void setLimits() {
		// this is used to set the max_fling of tempBitmap
		max_limit_x = -ClassicCollageResizeActivity.padding;
		max_limit_y = -ClassicCollageResizeActivity.padding;
		min_limit_x = (availableWidth / scaleFactor) - tempBitmap.getWidth()
				- max_limit_x;
		min_limit_y = (availableHeight / scaleFactor) - tempBitmap.getHeight()
				- max_limit_y;

		if (min_limit_x > max_limit_x) {
			min_limit_x = max_limit_x;
		}

		if (min_limit_y > max_limit_y) {
			min_limit_y = max_limit_y;
		}
		curX = Math.min(Math.max(min_limit_x, curX), max_limit_x);
		curY = Math.min(Math.max(curY, min_limit_y), max_limit_y);
	}

	/**
	 * Example: rectangle 300x200 and bitmap 600x800 give ratios 0.5 and 0.25. The larger, 0.5, is
	 * the smallest zoom at which the image still covers the rectangle; max is 1.0 and the start
	 * scale is their mean, 0.75.
	 */
	void setScaleZoom() {
		// to set the minimum and max of zoom to be achievable
		float width = tempBitmap.getWidth();
		float height = tempBitmap.getHeight();

		min_zoom = Math.max((rect.r.width() / width),
				(rect.r.height() / height));
		max_zoom = min_zoom * 2;
		scaleFactor = min_zoom + max_zoom;
		scaleFactor /= 2;
		invalidate();
	}
}
