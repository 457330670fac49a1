/*
 * Fixed-size swatch view that fills a rectangle with the current color. The rectangle is inset 5
 * px from each edge of the width and height given at construction. Callers set the color through
 * either changeColor overload, and each one triggers a redraw; onDraw copies the color into the
 * shared paint before filling. The view measures itself to exactly the given size, ignoring the
 * parent's measure specs. It returns false from touch handling, so touches go on to other views.
 */
package com.dream.collage.maker.pro;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class ColorChooserView extends View {
    public Paint rpaint;
    public RectF rect;
    int  color;
    int availWidth;
    int availHeight;
    ClassicEditActivity parentActivity;
    
    public ColorChooserView(Context context,ClassicEditActivity parentActivity,int availWidth,int availHeight) {
        
    	super(context);
    
    	this.availWidth=availWidth;
    	this.availHeight=availHeight;
    	this.parentActivity=parentActivity;
    	InitializeMe();
    }

    public void InitializeMe()
    {
    	rpaint=new Paint();
    	rpaint.setAntiAlias(true);
  		rpaint.setStyle(Paint.Style.FILL);
  		rpaint.setColor(Color.BLUE);
  		// For a 100x50 view the swatch spans (5,5) to (95,45); the constructor sets availWidth and
  		// availHeight before calling this, which the inset needs.
  		rect = new RectF(5,5, availWidth -5, availHeight -5);
    	
    }

    public void changeColor(int color1)
    {
    	
       color=color1;	
       invalidate();
    }
    public void changeColor(int a1,int r1,int g1,int b1)
    {
	
	  color = Color.argb(a1, r1, g1, b1);
      invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        rpaint.setColor(color);
        canvas.drawRect(rect, rpaint);
        
    }

  @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(availWidth, availHeight);
    }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
	    
	    return false;
	    
	    }
  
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
		
		Log.i("tlog", "Check 1 2 3 Hello Hello.");
		
	}
	
}
