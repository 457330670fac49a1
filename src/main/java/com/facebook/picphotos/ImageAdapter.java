/*
 * Feeds the photo grid: each cell shows the thumbnail cached under photoKey plus its position. The
 * count follows photoCount, which the photo task raises as each thumbnail arrives.
 */
package com.facebook.picphotos;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import org.clmob.collagemakerdngo.R;

class ImageAdapter extends BaseAdapter {

	final FacebookImage activity;

	public ImageAdapter(FacebookImage activity, Context context) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.photoCount;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		// Only a fresh cell is inflated; a recycled cell is reused.
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.grid_item,null);
		}
		imageView = (ImageView) convertView.findViewById(R.id.thumbImage);
		Bitmap bit = activity.cache.getBitmap(activity.photoKey + position);
		Log.d("check","cache bitmap " + bit);
		// When no thumbnail is cached yet, the cell keeps whatever image its view already holds.
		if (bit != null) {
			imageView.setImageBitmap(bit);
		}
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		return convertView;
	}
}
