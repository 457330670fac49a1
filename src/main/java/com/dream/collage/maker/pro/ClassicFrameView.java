/*
 * Square view, width pixels on each side, that paints its frame into an offscreen bitmap and
 * copies that bitmap to the screen. The constructor paints the bitmap once in white, with the
 * cells and plus signs from rectangleList. After that, onDraw repaints it only once setColor has
 * set visible, using the chosen color. onFinish recycles the bitmap, so it belongs after the last
 * draw.
 */
package com.dream.collage.maker.pro;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class ClassicFrameView extends View{

	enum BACKGROUND{COLOR};
	
	int color;
	BACKGROUND background;
	Canvas curCanvas;
	Bitmap curBackground;
	boolean visible , rectVisible , applyFrame;
	int screenWidth;
	Rect bounds;
	ArrayList rect;
	RectangleList rectangleList;
	int X , Y;
	
	public ClassicFrameView(int width, Context context,RectangleList rectangleList) {
		super(context);
		this.rectangleList = rectangleList; 
		Log.d("check", "width" + width);
		background = BACKGROUND.COLOR;
		visible = false;
		rectVisible = false;
		applyFrame = false;
		screenWidth = width;
		curBackground = Bitmap.createBitmap(width ,width ,Bitmap.Config.ARGB_8888);
		bounds = new Rect(0, 0, width, width);
		curCanvas = new Canvas(curBackground);
		// color is still 0 from field initialisation here, so the first paint is always white.
		if(color==0){color=Color.WHITE;}
		drawColor(curCanvas);
		
	}
	
	public void drawColor(Canvas canvas){
		canvas.drawColor(color);
		rectangleList.draw(canvas);
		// General plus signs appear only before a color is chosen; once setColor sets visible,
		// repaints omit them.
		if(!visible){rectangleList.drawplusSign(canvas);}
		if(rectVisible){rectangleList.drawplusSign(canvas , rect);}
		
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		if(visible){
			if(background == BACKGROUND.COLOR){drawColor(curCanvas);}
			Log.d("check", "visible");
		}
		canvas.drawBitmap(curBackground, 0, 0 , null);
		
	
	}
	
	public void onFinish(){
		if(curBackground!=null){
			curBackground.recycle();
			curBackground = null;
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Ignores the parent's measure specs and always takes screenWidth by screenWidth.
		setMeasuredDimension(screenWidth, screenWidth);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false leaves every touch unconsumed, so it passes on to other views.
		return false;
	}
	
	public void setColor(int color){
		
		visible = true;
		background = BACKGROUND.COLOR;
		this.color = color;
		invalidate();
		
	}
	
	public void setColorCoordinates(int x , int y){
		
		this.X = x;
		this.Y = y;
		
	}
	
	void setRect(ArrayList rect){
		this.rect = rect;
		Log.d("check", "rect " + this.rect);
		}

}
