/*
 * Feeds the album grid: each cell shows the album name at its position and a cover bitmap looked
 * up in the activity's shared cache. The row count comes from albumCount, which the album task
 * raises as covers arrive, so the grid grows each time the task calls notifyDataSetChanged.
 */
package com.facebook.picphotos;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import org.clmob.collagemakerdngo.R;

class AlbumAdapter extends BaseAdapter {

	final FacebookImage activity;

	public AlbumAdapter(FacebookImage activity, Context context) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// albumCount is used rather than the array length, because the name array is sized for
		// every album but only its first albumCount slots are filled.
		return activity.albumCount;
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
		// Only a fresh cell is inflated; a recycled cell is reused as it is.
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(
					R.layout.albumgrid, null);
		}
		imageView = (ImageView) convertView.findViewById(R.id.thumbImage1);

		TextView t = (TextView) convertView.findViewById(R.id.grid_text);
		t.setText(activity.albumNames[position]);

		// Covers are looked up under imageKey plus position. Until a cover is cached, the cell
		// shows no image.
		Bitmap bit = activity.cache.getBitmap(activity.imageKey + position);
		if (bit != null) {
			imageView.setImageBitmap(bit);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		} else
			imageView.setImageDrawable(null);

		return convertView;
	}
}
