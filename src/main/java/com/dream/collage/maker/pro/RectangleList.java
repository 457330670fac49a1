package com.dream.collage.maker.pro;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 
 * RectangleList is an ArrayList of MyRectangles
 *
 */

public class RectangleList {

	ArrayList<MyRectangle> list;
	private Paint mPaint;

	RectangleList() {
		list = new ArrayList<MyRectangle>();
	}

	RectangleList(ArrayList<MyRectangle> list) {
		this.list = list;
	}

	/**
	 * Locks on this object. The indexed overload does not lock.
	 */
	void addRectangle(MyRectangle r) {
		synchronized (this) {
			// when using in Threads with mutual exculsive operations use this.
			list.add(r);

		}

	}

	void addRectangle(MyRectangle r, int index) {
		list.add(index, r);
	}

	void draw(Canvas c) {
		Iterator i = list.iterator();
		while (i.hasNext()) {
			((MyRectangle) i.next()).drawPath(c);
		}

	}

	/**
	 * Draws a cross with four 20-pixel arms, 40 pixels across, with 8-pixel lines, at every
	 * rectangle center.
	 */
	void drawplusSign(Canvas c) {
		
		// For drawing "+" sign at the center of every rectangle

		Iterator i = list.iterator();
		
		while (i.hasNext()) {

			// fetch the center
			MyRectangle r = ((MyRectangle) i.next());
			int x = (int) r.centerX;
			int y = (int) r.centerY;
			mPaint = new Paint();
			int color = Color.parseColor("#F5F5F5");
			mPaint.setColor(color);
			mPaint.setStrokeWidth(8);

			c.drawLine(x, y, x + 20, y, mPaint);
			c.drawLine(x, y, x - 20, y, mPaint);
			c.drawLine(x, y, x, y + 20, mPaint);
			c.drawLine(x, y, x, y - 20, mPaint);

		}

	}

	/**
	 * Draws the same cross only for views without a bitmap yet.
	 */
	void drawplusSign(Canvas c, ArrayList<MyView> views) {

		// For drawing "+" sign on the views that have no image yet

		Iterator i = views.iterator();
		while (i.hasNext()) {

			MyView v = ((MyView) i.next());
			if (v.tempBitmap == null) { // a "+" sign is drawn if the view do not
									// have any bitmap

				// fetch the center
				MyRectangle r = v.rect;
				int x = (int) r.centerX;
				int y = (int) r.centerY;
				mPaint = new Paint();
				int color = Color.parseColor("#F5F5F5");
				mPaint.setColor(color);
				mPaint.setStrokeWidth(8);

				c.drawLine(x, y, x + 20, y, mPaint);
				c.drawLine(x, y, x - 20, y, mPaint);
				c.drawLine(x, y, x, y + 20, mPaint);
				c.drawLine(x, y, x, y - 20, mPaint);

			}
		}

	}

	/**
	 * Returns null for any index out of range.
	 */
	MyRectangle getRectangle(int index) {
		if (index >= 0 && index < list.size())
			return list.get(index);
		else
			return null;
	}

	/**
	 * Removes the first rectangle, or returns null if the list is empty.
	 */
	Object removeRectangle() {
		if (list.size() > 0)
			return list.remove(0);
		return null;
	}

	/**
	 * Only the upper bound is checked here.
	 */
	Object removeRectangle(int index) {
		if (list.size() > index)
			return list.remove(index);
		return null;
	}
}
