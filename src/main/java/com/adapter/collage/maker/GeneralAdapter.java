package com.adapter.collage.maker;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.dream.collage.maker.pro.ClassicEditActivity;

/**
 * Gallery items of the edit screen: type 0 shows the frames, 1 the stickers and 2 the effects,
 * one drawable per position.
 */
public class GeneralAdapter extends BaseAdapter
{
	ClassicEditActivity context;
	int[] images;

	public GeneralAdapter(ClassicEditActivity context, int type)
	{
		super();
		this.context = context;
		if(type == 0) images = context.frame_array;
		else if(type == 1) images = context.sticker_array;
		else images = context.effects_array;
	}

	public int getCount()
	{
		return images.length;
	}

	public Object getItem(int i)
	{
		return i;
	}

	public long getItemId(int i)
	{
		return i;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		ImageView image = convertView instanceof ImageView ? (ImageView)convertView : new ImageView(context);
		// Square items a fifth of the screen wide.
		image.setLayoutParams(new Gallery.LayoutParams(ClassicEditActivity.screenWidth/5, ClassicEditActivity.screenWidth/5));
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		image.setImageResource(images[position]);
		return image;
	}
}
