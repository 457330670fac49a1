/*
 * Builds a horizontally scrolling grid of layout icons from the layoutsIcons array and adds it to
 * the given LinearLayout. The constructor opens the typed array, has displayItems create one
 * ImageView per icon, then recycles the array. Icons are split into four vertical columns placed
 * side by side. Every icon shares the activity's layoutlistener and gets an id derived from its
 * index.
 */
package com.adapter.collage.maker;

import android.annotation.SuppressLint;
import android.content.res.TypedArray;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dream.collage.maker.pro.ChooseCollageActivity;
import com.dream.collage.maker.pro.CustomHorizontalScrollView;
import com.dream.collage.maker.pro.CustomHorizontalScrollView.OnTouchStop;

import org.clmob.collagemakerdngo.R;

public class ScrollViewAdapter 
{
	CustomHorizontalScrollView layoutScrollView;LinearLayout layoutlayer;
	TypedArray ta;ChooseCollageActivity parent;
	
	public ScrollViewAdapter(LinearLayout listLayer, ChooseCollageActivity context,OnTouchStop actionPerformed) 
	{
		layoutlayer = listLayer;
		parent = context;
		
		ta = parent.getResources().obtainTypedArray(R.array.layoutsIcons);
		// Must run before recycle, because it reads drawables from ta.
		displayItems(actionPerformed);
		ta.recycle();
	}

	@SuppressLint("NewApi")
	void displayItems(OnTouchStop actionPerformed)
	{		
		layoutScrollView = new CustomHorizontalScrollView(parent, 5, ChooseCollageActivity.screenWidth);
		// setOverScrollMode exists only from API 9, hence this guard and the lint suppression.
		if(Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD)
		{
			layoutScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		}    
        layoutScrollView.setHorizontalScrollBarEnabled(false);
        layoutScrollView.setVerticalScrollBarEnabled(true);  
        // Reaching the last page sends the view back to the first.
        layoutScrollView.setEndAction(new CustomHorizontalScrollView.OnEndAction() 
        {
			@Override
			public void onLastPage()
			{
				layoutScrollView.returnToFirst();	
			}
		});
        layoutScrollView.setTouchEnd(actionPerformed);
        
        layoutlayer.addView(layoutScrollView);
        
        LinearLayout allChildren = new LinearLayout(parent);
        ViewGroup.LayoutParams params1 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);       
        allChildren.setLayoutParams(params1);
        allChildren.setOrientation(LinearLayout.HORIZONTAL);      

		int len = ta.length();
        // Example: 29 icons give tempLen 2 and remLen 5, so the columns hold 9, 8, 6 and 6 icons,
        // summing back to 29.
        int tempLen = len / 12;
        int remLen = len - tempLen * 12;

		// spread the icons over four columns, the remainder filling the first columns in steps of three
		int childCount[] = new int[4];
        childCount[0]=childCount[1]=childCount[2]=childCount[3] = 3*tempLen;
		if(remLen<=3)childCount[0]+=remLen;
        else if(remLen<=6) {childCount[0]+=3;childCount[1] += remLen-3;}
        else if(remLen<=9) {childCount[0]+=3;childCount[1]=childCount[0]; childCount[2] += remLen-6;}
        else {childCount[0]+=3;childCount[1]=childCount[2] =childCount[0]; childCount[3] += remLen-9;}

		
		// All icons share these params: a quarter of the screen wide and a ninth of it high.
		LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(ChooseCollageActivity.screenWidth/4, ChooseCollageActivity.screenHeight/9);
		params3.setMargins(ChooseCollageActivity.screenWidth/24, ChooseCollageActivity.screenWidth/42, ChooseCollageActivity.screenWidth/24, ChooseCollageActivity.screenWidth/42);
		
		int previousIndex = 0;
		for(int i = 0;i<4;i++)
		{			
			LinearLayout halfLayout = new LinearLayout(parent);
			LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);		
			halfLayout.setLayoutParams(params2);
	        halfLayout.setOrientation(LinearLayout.VERTICAL);
	        for(int j = 0;j<childCount[i];j++)
	        {	  
	            ImageView btn = new ImageView(parent);
	            btn.setLayoutParams(params3);
	            btn.setImageDrawable(ta.getDrawable(previousIndex+j));           
	            btn.setOnClickListener(parent.layoutlistener);
	            // For example, index 2 gives id 2999, so the index is (id - 999) / 1000.
	            btn.setId(999+(previousIndex+j)*1000);
	            halfLayout.addView(btn);
	        }
	        allChildren.addView(halfLayout);
	        // Columns take consecutive drawable indexes, so the icons keep their array order.
	        previousIndex+=childCount[i];
		}
		
		layoutScrollView.addView(allChildren);	
	}
	
	void hideItems()
	{
		
	}	
}
