/*
 * Provides a freehand doodle layer. Strokes are built into a Path while the user drags in DOODLE
 * mode, smoothed with quadratic curves, then drawn onto an offscreen bitmap on release. Each
 * stroke is also stored newest-first for undo, which rebuilds the bitmap from all older strokes.
 * initialize must run first, through prepareToDraw while visible or through reset, because it
 * creates the stroke list, bitmap, canvas and paint that touch handling uses. Size, stroke width
 * and color come from static fields of ClassicEditActivity.
 */
package com.dream.collage.maker.pro;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class PaintingView extends View {
	/**
	 * Holds every committed stroke; onDraw paints it first and then the stroke in progress on top.
	 */
	Bitmap curBmp;
	int availWidth, availHeight;
	boolean visibility;
	float curX, curY;
	Path curPath;
	Paint curPaint;
	Canvas curCanvas;
	/**
	 * Holds PathObject entries with the newest at index 0, as added by addNewObject and removed by
	 * removeLastPath.
	 */
	ArrayList undoPaths;
	int id;
	int colorX, colorY;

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

	public PaintingView(Context context, MyRectangle r, int id) {
		super(context);
		this.id = id;
		availWidth = ClassicEditActivity.screenWidth
				- ClassicEditActivity.padding;
		availHeight = ClassicEditActivity.screenHeight
				- ClassicEditActivity.padding;
		visibility = false;

	}

	/**
	 * The paint's color, style and width are copied into a fresh Paint because curPaint is reused
	 * and recolored on every onDraw; without the copy, undo would redraw old strokes in the
	 * current color.
	 */
	class PathObject {
		Path mpath;
		Paint mpaint;
		final PaintingView paintingView;

		PathObject(PaintingView pv, Path path, Paint paint) {
			paintingView = pv;
			mpath = path;
			mpaint = new Paint();
			mpaint.setAntiAlias(true);
			mpaint.setColor(paint.getColor());
			mpaint.setStyle(paint.getStyle());
			mpaint.setStrokeWidth(paint.getStrokeWidth());
		}
	}

	void addNewObject(Path path, Paint paint) {
		// create a new object
		PathObject pathobject = new PathObject(this, path, paint);

		// add that object
		undoPaths.add(0, pathobject);

	}

	/**
	 * Starts a new empty stroke list and a blank bitmap, dropping any recycled one first.
	 */
	void initialize() {
		undoPaths = new ArrayList();
		if (curBmp != null && curBmp.isRecycled())
			curBmp = null;
		try {
			curBmp = Bitmap.createBitmap(availWidth, availHeight,
					Bitmap.Config.ARGB_8888);

		} catch (Exception e) {
			Log.i("check", "initialize +creating bitmap" + e);
		}
		curPath = new Path();
		curCanvas = new Canvas(curBmp);
		curPaint = new Paint();
		curPaint.setAntiAlias(true);
		curPaint.setStyle(Paint.Style.STROKE);
		curPaint.setStrokeWidth(ClassicEditActivity.paintStroke);

		invalidate();
	}

	@Override
	public void onDraw(Canvas c) {
		if (visibility) {
			super.onDraw(c);

			if (curBmp != null && !curBmp.isRecycled()) {
				// Color and width are read again on each draw, so the live stroke and the one
				// committed on release use the current settings.
				curPaint.setColor(ClassicEditActivity.paintColor);
				curPaint.setStrokeWidth(ClassicEditActivity.paintStroke);
				c.drawBitmap(curBmp, 0, 0, null);
				c.drawPath(curPath, curPaint);

			} else {
				curBmp = null;
			}

		}
	}

	public void onFinish() {
		if (curBmp != null) {
			curBmp.recycle();
			curBmp = null;
		}
		if (undoPaths != null)
			undoPaths.clear();
		undoPaths = null;
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(availWidth, availHeight);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result = false;
		// Touches are consumed only in DOODLE mode while visible; otherwise they pass through to
		// views below.
		if (ClassicEditActivity.curMode == ClassicEditActivity.Mode.DOODLE) {
			if (visibility) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					paintTouchStart(event.getX(), event.getY());
					invalidate();
					result = true;
					break;

				case MotionEvent.ACTION_MOVE:
					paintTouch(event.getX(), event.getY());
					invalidate();
					result = true;
					break;

				case MotionEvent.ACTION_UP:
					paintTouchEnd(event.getX(), event.getY());
					invalidate();
					result = true;
					break;
				}

			}
		}
		return result;
	}

	/**
	 * Moves under 3 pixels on both axes add no curve but still update the last point. Example:
	 * last (10,10), new (20,10) curves through (10,10) to the midpoint (15,10).
	 */
	void paintTouch(float x, float y) {
		// curve to the midpoint of the last two points to smooth the stroke
		if (Math.abs(curX - x) >= 3 || Math.abs(curY - y) >= 3) {
			curPath.quadTo(curX, curY, (x + curX) / 2, (y + curY) / 2);
		}

		curX = x;
		curY = y;

	}

	/**
	 * The path object itself is stored for undo, so a new Path must replace it before the next
	 * stroke starts.
	 */
	void paintTouchEnd(float x, float y) {
		if (curBmp != null) {
			// paint this in the canvas journey is over.
			curCanvas.drawPath(curPath, curPaint);

			// add this path to undoObjects for undo operation
			addNewObject(curPath, curPaint);

			// create a new path to be used for next touch events
			curPath = new Path();
		}
	}

	void paintTouchStart(float x, float y) {
		// Records in the activity which painting view took the last stroke.
		ClassicEditActivity.currentPaintId = id;
		curPath = new Path();

		curX = x;
		curY = y;

		curPath.moveTo(curX, curY);

	}

	public void prepareToDraw() {
		if (visibility) {
			initialize();

		}
	}

	/**
	 * Callers must make sure the list is not empty; undo checks its size first.
	 */
	void removeLastPath() {
		undoPaths.remove(0);

	}

	void reset() {
		onFinish();
		initialize();

	}

	public void setCoordinates(int x, int y) {
		colorX = x;
		colorY = y;
	}

	/**
	 * Example: stored [C, B, A] with C newest. The loop draws A and then B, oldest first so
	 * overlaps look as before, and removeLastPath then drops C.
	 */
	void undo() {
		if (undoPaths.size() > 0) {
			if (curBmp != null) {
				curBmp.recycle();
				curBmp = null;
				System.gc();
			}
			curBmp = Bitmap.createBitmap(availWidth, availHeight,
					Bitmap.Config.ARGB_8888);
			curCanvas = new Canvas(curBmp);

			// redraw every path except the newest one at index 0
			for (int i = undoPaths.size() - 1; i > 0; i--) {
				curCanvas.drawPath(((PathObject) undoPaths.get(i)).mpath,
						((PathObject) undoPaths.get(i)).mpaint);

			}
			removeLastPath();
			invalidate();

		}

	}
}
