/*
 * Paging scroll view that moves one item per fling. It extends the vertical ScrollView and scrolls
 * along y, yet the swipe test compares x coordinates, so a page change needs a horizontal fling.
 * Touches reach the GestureDetector through onTouch, and only onFling acts: it keeps activeItem
 * within 0 to maxItem-1 and scrolls to activeItem*itemWidth. The three-argument constructor is the
 * one that creates the detector and registers the touch listener. The one-argument constructor
 * leaves gestureDetector null and registers no listener.
 */
package com.dream.collage.maker.pro;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

public class CustomHorizontalScrollView extends ScrollView
                        implements GestureDetector.OnGestureListener, View.OnTouchListener {

    /**
     * A fling counts as a swipe only if it travels more than 480 px horizontally and its x
     * velocity exceeds 200 px per second.
     */
    private static final int SWIPE_MIN_DISTANCE = 480 ;
    
    private static final int SWIPE_THRESHOLD_VELOCITY = 200 ;

    
    private GestureDetector gestureDetector;
  
    private int scrollTo = 0;
    private int maxItem = 0;
    private int activeItem = 0;
    private boolean start = true;
    private int itemWidth = 0;
    private boolean flingDisable = false;
    
    public CustomHorizontalScrollView(Context context) {
        super(context);
        
        setLayoutParams(new FrameLayout.LayoutParams(
                      FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT)) ;
       
    }
    
    public CustomHorizontalScrollView(Context context, int maxItem, int itemWidth) {

        this(context);
        this.maxItem = maxItem;
        this.itemWidth = itemWidth;
        gestureDetector = new GestureDetector(this);
        
        setOnTouchListener(this) ;
       
    }
 
    public int getActiveItem() {
        return activeItem;
    }

    @Override
    public boolean onDown(MotionEvent e) {
      
        return false;
    }

    
    // Moves one item per swipe and scrolls to it
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2,float velocityX, float velocityY) {
    	
    	boolean result=false;
    	
        // Null events are skipped. result stays true only when a swipe in either direction passed
        // both thresholds.
        if (!flingDisable && e1 != null && e2 != null){
        result=true;
        if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY )
            {
        	// A right-to-left swipe advances; at the last item activeItem stays put, but the view
        	// still snaps back to that item.
        	if(activeItem<maxItem-1)
        	{
        		activeItem++;
        	}
            }
          else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY )
            {
        	if(activeItem>0)
        	{
        		activeItem--;
        	}
            }
          else
            {
        	result=false;
            }
         // Example: with itemWidth 300 and activeItem 2 the view scrolls to y=600. This also runs
         // for a rejected fling, snapping back to the current item.
         scrollTo = activeItem * itemWidth ;
         smoothScrollTo(0, scrollTo) ;
        }
        return result;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        // do nothing
        
    }

    @Override
    public void onShowPress(MotionEvent e) {
        
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX , float distanceY) {
        return false;
    }

    // handle touch event
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // When the detector reports a handled fling the event is consumed; otherwise returning
        // false lets ScrollView's own touch handling run.
        if(gestureDetector.onTouchEvent(motionEvent)){
            return true;
        } else {
            boolean isFinishEvent = false ;
            switch(motionEvent.getAction()) {
            case MotionEvent.ACTION_MOVE :
              if (start == true) {
                  start = false ;
              }
              return isFinishEvent ;
              default :
              return isFinishEvent ;
            }
        }
    }
    

      public void setEndAction(OnEndAction onEndAction) {
      }
      
      public void setTouchEnd(OnTouchStop onTouchStop) {
      }

      public static interface OnEndAction {
        public void onLastPage();
    }

    public static interface OnTouchStop {
        void onStop(int flag);
    }
      
    /**
     * Returns to the first item with an immediate scroll rather than an animated one.
     */
    public void returnToFirst() {
      scrollTo = 0 ;
      activeItem = 0 ;
      scrollTo(0, 0) ;
    }
}
