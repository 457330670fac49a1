/*
 * Palette strip view that draws the colorlist drawable and a small circle marking the picked
 * point, but only while visible is true. Touches and setCoordinates both go through setPath, which
 * ignores points outside the bitmap, reads the pixel color there and moves the marker. Only picks
 * made while changeColor is set notify parentActivity.colorPickerViewListener, which can then read
 * getColor(). setCoordinates clears the flag, so it moves the marker without notifying.
 */
package com.dream.collage.maker.pro;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import org.clmob.collagemakerdngo.R;

public class ColorPickerView extends View {

    private Paint paint;
private RectF bounds;

public int X=20;
public int Y=20;

Bitmap colorPhoto;
boolean changeColor=false;

private int color;
ClassicEditActivity parentActivity;
boolean visible;
private Path path;

public ColorPickerView(Context context,ClassicEditActivity parentActivity) {
    
	super(context);

        this.parentActivity=parentActivity;
        visible=false;
        InitializeMe();
      
       
}


private void InitializeMe() {
	
	paint = new Paint();
    paint.setAntiAlias(true);
    paint.setStrokeWidth(3f);
    paint.setStyle(Paint.Style.STROKE);
    paint.setColor(Color.BLACK);
    path = new Path();
    Bitmap tmp=BitmapFactory.decodeResource(getResources(), R.drawable.colorlist);
    // On a 1080 px wide screen the palette is scaled to 1080x108; the decoded original is recycled
    // because only the scaled copy is kept.
    if(ClassicEditActivity.screenWidth>800)
    {
    colorPhoto=Bitmap.createScaledBitmap(tmp, ClassicEditActivity.screenWidth,(ClassicEditActivity.screenWidth/10) , true);
      tmp.recycle();
    }
    else
        colorPhoto=tmp;
	bounds = new RectF(0, 0, colorPhoto.getWidth(), colorPhoto.getHeight());
	changeColor=false;
	setPath(X, Y);
}

public int getColor() {
	
	return color;
	
}

    @Override
    public void onDraw(Canvas canvas) {
    	
if (visible) {
    
    canvas.save();
    canvas.drawBitmap(colorPhoto, 0, 0, null);
    canvas.drawPath(path, paint);
    canvas.restore();
         }
}



@Override
protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    setMeasuredDimension(colorPhoto.getWidth(), colorPhoto.getHeight());
}


@Override
public boolean onTouchEvent(MotionEvent event) {
    
	boolean result = false;
    int x = (int) event.getX();
    int y = (int) event.getY();

    switch (event.getAction()) {
    
    // A down event notifies the activity and leaves changeColor set until the matching up event
    // clears it.
    case MotionEvent.ACTION_DOWN:
        changeColor=true;
    	setPath(x, y);
    	result = true;
        break;
    case MotionEvent.ACTION_MOVE:
        changeColor=true;
    	setPath(x, y);
    	// falls through: the pick is reported once, then the flag is cleared
    case MotionEvent.ACTION_UP:
        changeColor=false;
    	result = true;
        break;
    }

    return result;
}

public void setCoordinates(int x,int y)
{
	changeColor=false;
	setPath(x, y);
}

public void setPath(int tx, int ty) {

    // bounds matches the bitmap size, and RectF.contains excludes the right and bottom edges, so X
    // and Y stay within the range getPixel accepts.
    if (bounds.contains(tx, ty)) {
    X=tx;
    Y=ty;
    color = colorPhoto.getPixel(X,Y);

    if(changeColor)
    parentActivity.colorPickerViewListener();
    
    	path.reset();
        path.moveTo(tx, ty);
        path.addCircle(tx, ty, 4, Path.Direction.CW); //CW
    	
        invalidate();
    } 
}


}
