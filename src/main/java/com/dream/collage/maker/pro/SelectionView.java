/*
 * Draws a thick black outline around one rectangle of a shared RectangleList while visible.
 * Releasing a touch selects the first rectangle whose transparent region contains the point and
 * redraws.
 */
package com.dream.collage.maker.pro;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

public class SelectionView extends View {
	Path p;
	Paint paint;
	int availWidth, availHeight;
	boolean visible;
	int selected;
	RectangleList rl;

	public SelectionView(Context context, int width, int height,
			RectangleList rect_list) {
		super(context);
		p = new Path();
		paint = new Paint();
		visible = false;
		availWidth = width;
		availHeight = height;
		rl = rect_list;

		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.BLACK);
		// The stroke is centered on the path, so half its width, one padding, falls on each side
		// of the rectangle edge.
		paint.setStrokeWidth(ClassicEditActivity.padding * 2);
	}

	@Override
	public void onDraw(Canvas c) {
		if (visible) {
			super.onDraw(c);
			if (selected >= 0 && selected < rl.list.size())
				if (rl.list.size() > 0) {
					c.drawPath(rl.list.get(selected).getPath(), paint);

				}

		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(availWidth, availHeight);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result = false;;
		switch (event.getAction()) {
		
		// ACTION_DOWN falls through to ACTION_MOVE; both are consumed so the view goes on to
		// receive ACTION_UP.
		case MotionEvent.ACTION_DOWN:
			
		case MotionEvent.ACTION_MOVE:
			result = true;
			break;
		
		case MotionEvent.ACTION_UP:
			onTouchUp(event.getX(), event.getY());
			result = true;
			break;	
		}
		
		return result;
	}

	public void onTouchUp(float x, float y) {
		int count = rl.list.size();

		// The lowest index wins when regions overlap; with no match the previous selection stays.
		for (int i = 0; i < count; i++) {
			if (rl.getRectangle(i).transparent.contains(x, y)) {
				selected = i;
				break;
			}
		}

		invalidate();

	}

}
