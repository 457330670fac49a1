/*
 * Turns a bitmap into a new, filtered bitmap, picked by an integer position in allEffects.
 * Positions 0 to 8 go to the shared ImageFilter with a FilterType, 9 to 22 go to the methods here,
 * and any other value returns the input unchanged. The local methods work in one of three ways: a
 * colour matrix drawn onto a fresh ARGB_8888 canvas, an androidjhlabs filter run over an int pixel
 * array, or a Matrix or Canvas transform. Emboss, GammaFilter, flipHorizontal and vintage catch
 * exceptions and return the input or a bitmap built from it, while the other methods let
 * exceptions reach the caller.
 */
package com.dream.collage.maker.pro;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.Log;

import com.calvofen.mixer.FilterType;
import com.calvofen.mixer.ImageFilter;
import com.jabistudio.androidjhlabs.filter.BlockFilter;
import com.jabistudio.androidjhlabs.filter.EmbossFilter;
import com.jabistudio.androidjhlabs.filter.GammaFilter;
import com.jabistudio.androidjhlabs.filter.MarbleFilter;
import com.jabistudio.androidjhlabs.filter.MotionBlurOp;
import com.jabistudio.androidjhlabs.filter.PosterizeFilter;
import com.jabistudio.androidjhlabs.filter.util.AndroidUtils;

public class MyFilters {
	/**
	 * A single ImageFilter instance serves every allEffects call for positions 0 to 8.
	 */
	private ImageFilter filters = new ImageFilter();

	MyFilters() {}

	 Bitmap Emboss(Bitmap bmp)
	 {
		// Starts as the input, so if the filter throws, the catch only logs and the original
		// bitmap is returned.
		Bitmap transform=bmp;
		try
    	{
		int w=bmp.getWidth();
		int h=bmp.getHeight();
		int[] inputData =AndroidUtils.bitmapToIntArray(bmp);
		EmbossFilter filter=new EmbossFilter();
		
		filter.setAzimuth(96);
		filter.setElevation(40);
		// The filter returns a new array of w*h ARGB ints in row order, which is wrapped into a
		// new bitmap of the same size.
		transform=Bitmap.createBitmap(filter.filter(inputData, w, h), w, h, Bitmap.Config.ARGB_8888);
    } 
    
    catch (Exception e) {
    	Log.i("MainScreen", "MyFilters :"+" Exception -->"+e.toString());
    }
		return transform;
	}
	 Bitmap GammaFilter(Bitmap src) 
	 {
	 	    // Holds the input until the filtered bitmap is built, so any exception returns the
	 	    // source unchanged.
	 	    Bitmap dst = src;
	 	   
	 	    
	 	    try 
	 	    {
	 	    	int[] inputData =AndroidUtils.bitmapToIntArray(src);
	 	    	
	 	    	GammaFilter filter = new GammaFilter();
	 	    	filter.setGamma(0.5f);

	 	    	int w = src.getWidth();
				int h = src.getHeight();
				
				int[] outData = filter.filter(inputData, w, h);
				
				dst = Bitmap.createBitmap(outData, w, h, Bitmap.Config.ARGB_8888);
	 	    } 
	 	    
	 	    catch (Exception e) {
	 	    	Log.i("MainScreen", "MyFilters :"+" Exception -->"+e.toString());
			}
	 	    return dst;
	 }
	 Bitmap GrayScale(Bitmap bitmap)
	    {
	        int width, height;
	        height = bitmap.getHeight();
	        width = bitmap.getWidth();   

	        // The output is a new blank bitmap of the same size, and the source is drawn onto it
	        // through a saturation-0 matrix, so only grey levels remain and alpha is carried over.
	        Bitmap bmpGrayscale = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	        Canvas c = new Canvas(bmpGrayscale);
	        Paint paint = new Paint();
	        ColorMatrix cm = new ColorMatrix();
	        cm.setSaturation(0);
	        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
	        paint.setColorFilter(f);
	        c.drawBitmap(bitmap, 0, 0, paint);
	        return bmpGrayscale;
	    }     
	 public Bitmap allEffects(int position, Bitmap bitmap)
		{
			
			// Any unlisted position, including negatives and values above 22, matches no case and
			// returns the same bitmap object that was passed in.
			switch(position)
			{
				
			case 0: //Antique
				bitmap=filters.applyFilter(bitmap, FilterType.ANTIQUE);
				break;
			case 1: //Beloved
				bitmap=filters.applyFilter(bitmap, FilterType.BELOVED);
				break;
			case 2:  //Gem
				bitmap=filters.applyFilter(bitmap, FilterType.GEM);
				break;
			case 3: //Color3
				bitmap=filters.applyFilter(bitmap, FilterType.COLOR3);
				break;
			case 4: //Delightful
				bitmap=filters.applyFilter(bitmap, FilterType.DELIGHTFUL);
				break;
			case 5: //Romantic
				bitmap=filters.applyFilter(bitmap, FilterType.ROMANTIC);
				break;
			case 6: //Momentus
				bitmap=filters.applyFilter(bitmap, FilterType.MOMENTUS);
				break;
			case 7: //Precious
				bitmap=filters.applyFilter(bitmap, FilterType.PRECIOUS);
				break;
			case 8: //Color2
				bitmap=filters.applyFilter(bitmap, FilterType.COLOR2);
				break;
			case 9: //GrayScale
				// From position 9 on, each case calls a method of this class, and each of those
				// builds a new bitmap except where a catch falls back to the input.
				bitmap=GrayScale(bitmap);
				break;
			case 10: //Sepia
				bitmap=sepia(bitmap);
				break;
			case 11: //Invert
				bitmap=invert(bitmap);
				break;
			case 12: //Pixellate
				bitmap=pixellate(bitmap);
				break;
			case 13: //Poster
				bitmap=createPoster(bitmap);
				break;
			case 14: //Emboss
				bitmap=Emboss(bitmap);
				break;
			case 15: //behind Glass
				bitmap=behindGlass(bitmap);
				break;
			case 16: //Reflection
				bitmap=reflection(bitmap);
				break;
			case 17: //Flip Horizontal
				bitmap=flipHorizontal(bitmap);
				break; 
			case 18: //Gamma Filter
				bitmap=GammaFilter(bitmap);
				break; 
			case 19: //Motion Blur
				bitmap=motionblur(bitmap);
				break; 
			case 20: //Red
				bitmap=red(bitmap);
				break; 
			case 21: //Green
				bitmap=green(bitmap);
				break; 
			case 22: //Blue
				bitmap=blue(bitmap);
				break; 
			}
			return bitmap;
		}
	 Bitmap behindGlass(Bitmap src)
	 {
		 int w=src.getWidth();
		 int h=src.getHeight();
		 // Pixels are read with stride w into a w*h array, so pixel (x, y) sits at y*w+x; a 4x3
		 // bitmap gives 12 ints.
		 int [] input=new int[w * h];
		 src.getPixels(input, 0, w, 0, 0, w, h);
		 int[] outpixels=new int[input.length];
		 // The filter runs on this copy, not on the array that was read; there is no catch here,
		 // so a filter failure reaches the caller.
		 System.arraycopy(input, 0, outpixels, 0, input.length);
		 MarbleFilter filter=new MarbleFilter();
		 
		 filter.setXScale(10);
		 filter.setYScale(10);
		 filter.setAmount(45);
		 filter.setTurbulence(9);
		 Bitmap dest=Bitmap.createBitmap(filter.filter(outpixels, w, h), w, h, Bitmap.Config.ARGB_8888);
		 return dest;
	 }
	 
	 Bitmap blue(Bitmap b)
	    {
	    	Bitmap bm=Bitmap.createBitmap(b.getWidth(), b.getHeight(), Bitmap.Config.ARGB_8888);
	    	Canvas c=new Canvas(bm);
	    	Paint paint = new Paint();
	        // A row-major 4x5 matrix where the 1.5 in the third row scales blue and the other
	        // channels and alpha pass through; results clamp to 255, so blue 100 becomes 150 and
	        // blue 200 becomes 255.
	        paint.setColorFilter(new ColorMatrixColorFilter(new float[]{1.0f, 0, 0, 0, 0, 0, 1.0f, 
	                0, 0, 0, 0, 0, 1.5f, 0, 0, 0, 0, 0, 1.0f, 0}));
	        c.drawBitmap(b, 0.0f, 0.0f, paint);
	        return bm;
	    }
	 
	 Bitmap createPoster(Bitmap src)
	 {
		 int [] in=AndroidUtils.bitmapToIntArray(src);
		 PosterizeFilter filter=new PosterizeFilter();
		 // Eight levels per channel quantise each 0 to 255 channel into eight steps.
		 int nL=8;
		 filter.setNumLevels(nL);
		 Bitmap dst=Bitmap.createBitmap(filter.filter(in, src.getWidth(), src.getHeight()), src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
		 return dst;
	 }
	 Bitmap flipHorizontal(Bitmap bmp)
	 {
	 	// Falls back to the unflipped input if creating the bitmap throws.
	 	Bitmap flipped=bmp;
	 	try
	 	{
	     Matrix m=new Matrix();
	  	// preScale(-1, 1) negates x, and createBitmap applies the matrix with filtering on, giving
	  	// a bitmap of the same size mirrored left to right.
	  	m.preScale(-1, 1);
	  	flipped=Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), m, true);
		}
	 	catch (Exception e) {
	 		Log.i("rotate", e.toString());
		}
	  	return flipped;
	 }
	 
	 Bitmap green(Bitmap b)
	    {
	    	Bitmap bm=Bitmap.createBitmap(b.getWidth(), b.getHeight(), Bitmap.Config.ARGB_8888);
	    	Canvas c=new Canvas(bm);
	    	Paint paint = new Paint();
	        // Same layout as blue, but the 1.5 sits on the green row: green 100 becomes 150 and
	        // anything above 170 clamps to 255.
	        paint.setColorFilter(new ColorMatrixColorFilter(new float[]{1.0f, 0, 0, 0, 0, 0, 1.5f, 
	                0, 0, 0, 0, 0, 1.0f, 0, 0, 0, 0, 0, 1.0f, 0}));
	        c.drawBitmap(b, 0.0f, 0.0f, paint);
	        return bm;
	    }
	 Bitmap invert(Bitmap b)
	    {
	    	Bitmap bm=Bitmap.createBitmap(b.getWidth(), b.getHeight(), Bitmap.Config.ARGB_8888);
	    	Canvas c=new Canvas(bm);
	    	Paint paint = new Paint();
	        paint.setColorFilter(new ColorMatrixColorFilter(new float[]
	        		{-1.0f, 0, 0, 0, 255, 0, -1.0f, 0, 0, 255, 0, 0, -1.0f, 0, 255, 0, 0, 0, 1.0f, 0}));
	        c.drawBitmap(b, 0.0f, 0.0f, paint);
	        return bm;
	    }
	 Bitmap motionblur(Bitmap src)
	 {
		 MotionBlurOp filter=new MotionBlurOp();
		 filter.setCentreX(0.05f);
		 filter.setCentreY(0.05f);
		 filter.setAngle(0.05f);
		 filter.setDistance(5.0f);
		 filter.setRotation(5.0f);
		 filter.setZoom(0.05f);
		 // All blur settings are passed straight through, and the output array is wrapped at the
		 // source's width and height.
		 Bitmap dest=Bitmap.createBitmap(filter.filter(AndroidUtils.bitmapToIntArray(src), src.getWidth(), src.getHeight()),src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
		 return dest;
	 }
		
		Bitmap pixellate(Bitmap src) 
		{
			int[] in = AndroidUtils.bitmapToIntArray(src);
			BlockFilter filter = new BlockFilter();
			int blocksize = 5;
			// With size 5, each 5 by 5 square of pixels is rendered as one block, so a 100x100
			// image is made of 20x20 blocks.
			filter.setBlockSize(blocksize);	
			
			Bitmap dst = Bitmap.createBitmap(filter.filter(in, src.getWidth(), src.getHeight()), src.getWidth(), src.getHeight(),Bitmap.Config.ARGB_8888);
			return dst;
		}

		
	 Bitmap red(Bitmap b)
	    {
	    	Bitmap bm=Bitmap.createBitmap(b.getWidth(), b.getHeight(), Bitmap.Config.ARGB_8888);
	    	Canvas c=new Canvas(bm);
	    	Paint paint = new Paint();
	        // Same layout as blue, but the 1.5 sits on the red row: red 100 becomes 150, clamped
	        // at 255.
	        paint.setColorFilter(new ColorMatrixColorFilter(new float[]{1.5f, 0, 0, 0, 0, 0, 1.0f,
	                0, 0, 0, 0, 0, 1.0f, 0, 0, 0, 0, 0, 1.0f, 0}));
	        c.drawBitmap(b, 0.0f, 0.0f, paint);
	        return bm;
	    }

	 Bitmap reflection(Bitmap originalImage)
    {
    	// The output has exactly the source's size, so the mirrored half can never extend the
    	// image.
    	Bitmap bm=Bitmap.createBitmap(originalImage.getWidth(), originalImage.getHeight(), Bitmap.Config.ARGB_8888);
        int width = originalImage.getWidth();
        // Half the height, truncated: a source 101 high gives 50.
        int height = (int) (0.5f * originalImage.getHeight());


        Canvas c=new Canvas(bm);
        // The first draw fills the whole output with the original; the clipped, mirrored draw then
        // overwrites only the rows from height downward, so the top half stays the original.
        c.drawBitmap(originalImage, 0, 0, new Paint());
        // After translate then flip, a row y drawn next lands at 2*height - y. Clipping to rows
        // 0..height places the mirrored copy below row height. For a source 100 high, height is
        // 50: row 0 lands at 100, row 50 at 50. Anything past the output's edge is cut off.
        c.translate(0, 2*height);
        c.scale(1,-1);
        c.clipRect(0,0,width,height);
        c.drawBitmap(originalImage, 0, 0, new Paint());
        return bm;
    }
	 Bitmap sepia(Bitmap b)
	    {
	    	Bitmap bm=Bitmap.createBitmap(b.getWidth(), b.getHeight(), Bitmap.Config.ARGB_8888);
	    	Canvas c=new Canvas(bm);
	    	Paint paint = new Paint();
	        // Each output channel is a weighted sum of input red, green and blue; for grey 100,
	        // red becomes 100*(0.393+0.769+0.189) = 135.1, green 120.3 and blue 93.5, while alpha
	        // is unchanged.
	        paint.setColorFilter(new ColorMatrixColorFilter(new float[]{0.393f, 0.769f, 0.189f, 0, 0, 0.349f,
	                0.686f, 0.168f, 0, 0, 0.27f, 0.534f, 0.131f, 0, 0, 0, 0, 0, 1f, 0,0,0,0,0,1}));
	        c.drawBitmap(b, 0.0f, 0.0f, paint);
	        return bm;
	    }
	 public Bitmap vintage(Bitmap bitmapOrg)
	 {
		   Bitmap bmp;
	    	int[] input;
	    	try
	    	{
	    	input = new int[bitmapOrg.getWidth()*bitmapOrg.getHeight()];
	    	// Reads every pixel into one array, with the width as the row stride.
	    	bitmapOrg.getPixels(input, 0, bitmapOrg.getWidth(), 0, 0, bitmapOrg.getWidth(), bitmapOrg.getHeight());
	        for(int y=0;y<bitmapOrg.getHeight();y++)
	        	{
	        	for(int x=0;x<bitmapOrg.getWidth();x++)
	        		{
	        		// Each pixel is ANDed with the complement of the mask, so the bits set in the
	        		// mask are cleared in every pixel and all other bits are kept.
	        		input[y*bitmapOrg.getWidth()+x]&= ~0x3e7;
	        		}
	        	}
	        bmp=Bitmap.createBitmap(bitmapOrg.getWidth(), bitmapOrg.getHeight(), Bitmap.Config.ARGB_8888);
	        bmp.setPixels(input, 0, bitmapOrg.getWidth(), 0, 0, bitmapOrg.getWidth(), bitmapOrg.getHeight());
	        return bmp;
	    	}
	    	catch (Exception e) {
	    		Log.i("shading", e.toString());
	    		// On failure, logs the error and returns a bitmap built from the input instead of
	    		// the processed one.
	    		bmp=Bitmap.createBitmap(bitmapOrg);
	    		return bmp;
			}
	    	
	 }
		}
