/*
 * Lets the user pick a collage layout and, in the background, paints thumbnails of saved collages
 * into a strip bitmap. onCreate stores the display size in static fields, then check() scans the
 * saved-collage folder and, if it holds files, starts BitmapCreator, which reads those fields
 * along with list and totalFiles. A tapped layout view reaches layoutlistener, which turns its id
 * into a layout number for startFrame; startFrame opens the resize screen with that number and the
 * file count, then closes this one.
 */
package com.dream.collage.maker.pro;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.adapter.collage.maker.ScrollViewAdapter;

import org.clmob.collagemakerdngo.R;

import java.io.File;

public class ChooseCollageActivity extends Activity{
	
	public View.OnClickListener layoutlistener;
	int totalFiles;
	Bitmap lastEdits;
	public static int screenWidth;
	public static int screenHeight;
	File[] list;
	File collageDir;
	/**
	 * Tilt in degrees for successive thumbnails; angleIndex alternates between them and is never
	 * reset, so a second BitmapCreator run continues the alternation.
	 */
	int[] angles = new int[]{-15 , 15};
	int angleIndex = 0;
	
	public ChooseCollageActivity() {
		
		layoutlistener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The view id carries the layout as its thousands part, so id 3005 gives layout 3
				// and 2999 gives 2.
				int layout = v.getId()/1000;
				
				startFrame(layout);
				
			}
		};
	}
	

	/**
	 * If the folder is missing it is only created, so list stays null and totalFiles stays 0; a
	 * folder that cannot be listed also leaves totalFiles at 0. If
	 * the folder has files, a strip is allocated and filled in the background.
	 */
	protected void check(){
		
		collageDir = new File(Environment.getExternalStorageDirectory().toString() + "/New Collage");
		if(!collageDir.exists()){
			if(collageDir.mkdir()){Log.i("check", "directory successfully made");}
			else{Log.i("check", "directory failed");}
		}
		else{
			list = collageDir.listFiles();
			totalFiles = list == null ? 0 : list.length;
			if(totalFiles>0){
				// The strip is as wide as the screen and a quarter of that tall, for example 1080
				// by 270; it must exist before BitmapCreator starts because the task draws
				// straight into it.
				lastEdits = Bitmap.createBitmap(screenWidth, screenWidth/4, Bitmap.Config.ARGB_8888);
				new BitmapCreator().execute((Void)null);}
		}
		
	}
	
	/**
	 * The first decode only reads the bounds and its result is discarded; the second decodes the
	 * pixels with a sample size of 5 to keep thumbnails small.
	 */
	public Bitmap createIcon(String str) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		options.inPurgeable = true;
		BitmapFactory.decodeFile(str, options);

		// scale down
		options.inSampleSize = 5;
		options.inJustDecodeBounds = false;
		options.inPurgeable = true;

		return BitmapFactory.decodeFile(str, options);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_collage);
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		
		// The strip fills the width and is screenHeight/1.8 tall, with a top margin of
		// screenHeight/5; at 1920 pixels high that is 1066 tall, starting 384 down.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
				(int) (screenHeight/1.8f));
		layoutParams.setMargins(0, screenHeight/5, 0, 0);
		
		// Must run after the screen size is stored, since check() sizes the thumbnail bitmap from
		// screenWidth.
		check();
		
		LinearLayout layoutlayer=(LinearLayout) findViewById(R.id.layoutlayer);
		layoutlayer.setLayoutParams(layoutParams);
		new ScrollViewAdapter(layoutlayer, this, new CustomHorizontalScrollView.OnTouchStop() {
			
			@Override
			public void onStop(int action) {
				
			}
		});
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    if (event.getAction() == KeyEvent.ACTION_DOWN) {
	        switch (keyCode) {
	        case KeyEvent.KEYCODE_BACK: 
	        	finish();
	           break;
	        
	        }
	    }
	    return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	void startFrame(int layout){
		
		Intent intent=new Intent(ChooseCollageActivity.this, ClassicCollageResizeActivity.class);
		intent.putExtra("layout_id",layout);
		intent.putExtra("total",totalFiles);
		startActivity(intent); 
		// Finishing removes this screen from the back stack, so back on the next screen does not
		// return here.
		finish();
	}
	

	class BitmapCreator extends AsyncTask<Void, Void, Void>{

		@Override
		protected Void doInBackground(Void... arg0) {
			
			Canvas canvas = new Canvas(lastEdits);
			Bitmap bitmap;
			Matrix matrix;
			int x = 0;
			
			// Files that cannot be decoded leave bitmap null and are skipped without moving x or
			// the angle.
			for(int i = 0 ; i < totalFiles ; i++){
				
				bitmap = null;
				try {bitmap = createIcon(list[i].getPath());}
				catch (Exception e) {}
				
				if(bitmap != null && !bitmap.isRecycled()){
					matrix = new Matrix();
					matrix.postRotate(angles[(angleIndex++)%2]);
					
					Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0,bitmap.getWidth(), bitmap.getHeight(), matrix, true);
					bitmap.recycle();
					canvas.drawBitmap(rotated, x, 0, null);
					// Each icon starts screenHeight/20 pixels before the right edge of the
					// previous one, so they overlap; at 1920 high the overlap is 96 pixels.
					x = x  + rotated.getWidth() - screenHeight/20;
					rotated.recycle();
					// Stops once the next position is past the screen width, so later files are
					// never decoded.
					if(x > screenWidth ){return null;}
				}
				
			}
			
			return null;
		}
		
	}
	
	public void t_camera(){
		Log.i("tlog", "Check 1 2 3 Hello Hello.");
	}
	public void tt_camera(){
		Log.i("tlog", "Check 1 2 3 Hello Hello.");
	}
	public void ttt_camera(){
		Log.i("tlog", "Check 1 2 3 Hello Hello.");
	}
	public void tttt_camera(){
		Log.i("tlog", "Check 1 2 3 Hello Hello.");
	}
}
