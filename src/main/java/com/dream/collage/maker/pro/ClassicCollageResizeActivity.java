/*
 * Lets the user fill each cell of a collage layout with a photo and then hands the filled cells to
 * ClassicEditActivity. onCreate measures the screen, computes padding and builds one MyView per
 * rectangle from ApplicationCore. Tapping a cell leads to chooseImage and then to a gallery,
 * camera or Facebook pick, started with the view's id as the request code. onActivityResult uses
 * that code as the index into rvList and decodes the picture in BitmapLoader or downloads it in
 * FetchFbPhoto. When the user taps done, checkRectangles drops empty cells and writes each cropped
 * cell as a JPEG into LOCAL_PATH, which is passed on as cachePath.
 */
package com.dream.collage.maker.pro;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.picphotos.FacebookImage;

import org.clmob.collagemakerdngo.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class ClassicCollageResizeActivity extends Activity implements
		View.OnClickListener {
	static Bitmap finalBitmap;
	/**
	 * Static flag set by openFacebook just before launching the picker; onActivityResult reads and
	 * clears it to send the result to FetchFbPhoto instead of the gallery or camera path.
	 */
	public static boolean fb_selected = false;
	boolean saved;
	ProgressDialog progress;
	int layout_id;
	int totalFiles;
	/**
	 * Reset to 1 in onCreate and startMyApplication; static, so the value is shared by every
	 * instance.
	 */
	static float curScale = 1F;
	/**
	 * Only CHANGEIMAGE is tested here: it makes chooseImage always ask for confirmation, and makes
	 * each picker first redraw the other filled cells.
	 */
	static Mode curMode;
	static int imageSelected;
	/**
	 * Cell count, taken from rectList.list.size(); it also bounds the request codes that
	 * onActivityResult accepts. checkRectangles decrements it whenever it removes an empty cell.
	 */
	static int number;
	ClassicFrameView curFrameView;
	static int roundedRadius = 0;
	/**
	 * Screen density from onCreate; at 320 or more, decodeBitmap rescales after sampling and
	 * BitmapLoader decodes to the cell's exact width and height.
	 */
	public static int dpi;
	/**
	 * Raw list of Bitmaps indexed like rvList; checkRectangles replaces it with an empty list, and
	 * once it is non-null the done button no longer requires every cell to be filled.
	 */
	ArrayList croppedtempBitmapList;
	ImageView iv;
	ImageView myframe;
	static int initialColor = Color.RED;
	/**
	 * Cache folder for the cropped JPEGs; clearCache deletes it and saveBitmapToFile recreates it.
	 */
	final String LOCAL_PATH = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/TCollageMaker/";

	final int SELECT_FACEBOOK = 102;
	String TEMP_FILE_NAME = null;
	final int SELECT_GELLARY = 103;
	/**
	 * Fixed camera output file, so each capture overwrites the previous one.
	 */
	private final String IMAGE_PATH = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/CollageMaker/collage_creator.png";
	boolean firstTimecropped = true;
	boolean effectCheck = true;
	View previous = null;
	int previous_pos = 0;
	ProgressDialog progressDialog;
	private CollageMaker frameMagic;
	private ApplicationCore layoutCore;
	static int wScreenWidth;
	static int padding;
	/**
	 * True from a successful camera launch until its result arrives, so that onActivityResult
	 * reads IMAGE_PATH instead of the returned data.
	 */
	boolean camera_selected = false;
	ArrayList imageViewList;
	RectangleList rectList;
	/**
	 * One MyView per cell, kept in the same order as rectList.list; checkRectangles removes
	 * entries from both lists at the same index to keep them aligned.
	 */
	ArrayList rvList;
	/**
	 * Position in rvList of the last view passed to chooseImage; kept across instance-state saves
	 * under "rvId".
	 */
	private int ID;
	int st = 0;
	private int total;
	private Uri URI;
	PaintingView paintView;
	SelectionView selV;

	/**
	 * Only the three rotate tags map to degrees; normal, flip, transpose and unknown values all
	 * give 0.
	 */
	private static float exifOrientationToDegrees(int exifOrientation) {
		if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
			return 90;
		} else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
			return 180;
		} else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
			return 270;
		}
		return 0;
	}

	/**
	 * Content URIs use the ORIENTATION column of the first row; file URIs read the EXIF tag,
	 * defaulting to 1 (normal, so 0 degrees). Other schemes, a null cursor, an empty result or an
	 * IOException all give 0.
	 */
	public static float checkRotationAngleForImage(Context aContext, Uri uri) {
		if (uri.getScheme().equals("content")) {
			String[] projection = { MediaStore.Images.ImageColumns.ORIENTATION };
			Cursor c = aContext.getContentResolver().query(uri, projection,
					null, null, null);
			if (c != null)
				try {
					if (c.moveToFirst()) {
						return c.getInt(0);
					}
				} finally {
					c.close();
				}
		} else if (uri.getScheme().equals("file")) {
			try {
				ExifInterface exif = new ExifInterface(uri.getPath());
				int rotation = (int) exifOrientationToDegrees(exif
						.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1));
				return rotation;
			} catch (IOException e) {
			}
		}
		return 0;
	}

	/**
	 * Creates the folder that holds IMAGE_PATH, but only while external storage is mounted; mkdir
	 * creates only this last level.
	 */
	private void createDirectory() {
		String file_path = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/CollageMaker/";
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File folder = new File(file_path);
			if (!folder.exists()) {
				folder.mkdir();
			}
		}
	}

	/**
	 * Children are deleted first because File.delete fails on a non-empty directory. A path that
	 * does not exist is not a directory, and deleting it does nothing.
	 */
	static void deleteRecursive(File fileOrDirectory) {
		if (fileOrDirectory.isDirectory())
			for (File child : fileOrDirectory.listFiles())
				deleteRecursive(child);

		fileOrDirectory.delete();

	}

	/**
	 * Divides the smaller side by its wanted size and rounds. For example, 4000x3000 wanted at
	 * 500x500 gives round(3000/500) = 6, and 1000x600 gives round(1.2) = 1. When neither side is
	 * larger than wanted, the result stays 1.
	 */
	public static final int calculateSize(BitmapFactory.Options options, int wantedWidth,
			int wantedHeight) {
		final int width = options.outWidth;
		final int height = options.outHeight;
		int inSampleSize = 1;
		if (height > wantedHeight || width > wantedWidth) {
			if (width > height)
				inSampleSize = Math.round((float) height / (float) wantedHeight);
			else
				inSampleSize = Math.round((float) width / (float) wantedWidth);
		}
		return inSampleSize;
	}

	/**
	 * True only when every cell has a bitmap; an empty rvList also returns true.
	 */
	final boolean checkImages() {
		for (int i = 0; i < rvList.size(); i++) {
			MyView vi = (MyView) rvList.get(i);
			if (vi.tempBitmap == null) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Any exception from the connectivity service is treated as offline.
	 */
	final boolean checkInternetConnection(Context aContext) {
		try {
			ConnectivityManager cn = (ConnectivityManager) aContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if ((cn.getActiveNetworkInfo() != null)
					&& (cn.getActiveNetworkInfo().isAvailable())
					&& (cn.getActiveNetworkInfo().isConnected())) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * In CHANGEIMAGE mode, every other filled cell is first drawn onto its bitmap in
	 * croppedtempBitmapList and released, so that list needs an entry for each index below number.
	 */
	final void openFacebook(final MyView v) {
		if (curMode == Mode.CHANGEIMAGE) {
			for (int k = 0; k < number; k++) {
				MyView view = (MyView) rvList.get(k);
				if (view != v && view.tempBitmap != null) {
					Canvas cv = new Canvas((Bitmap) croppedtempBitmapList
							.get(k));
					view.drawImage(cv);
					view.choosingImage = false;
				}
			}
		}
		fb_selected = true;
		{
			Intent fchooseImage = new Intent(ClassicCollageResizeActivity.this,
					FacebookImage.class);
			// The request code is the view's id, which onActivityResult uses as the position in
			// rvList.
			startActivityForResult(fchooseImage, v.id);
		}

	}

	/**
	 * Same pre-step as openFacebook. The folder is created first so the camera app can write to
	 * IMAGE_PATH.
	 */
	final void opencamera(final MyView v) {
		if (curMode == Mode.CHANGEIMAGE) {
			for (int k = 0; k < number; k++) {
				MyView view = (MyView) rvList.get(k);
				if (view != v && view.tempBitmap != null) {
					Canvas cv = new Canvas((Bitmap) croppedtempBitmapList
							.get(k));
					view.drawImage(cv);
					view.choosingImage = false;
				}
			}
		}
		createDirectory();
		Intent chooseCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		try {
			File file = new File(IMAGE_PATH);

			Uri outputFileUri = Uri.fromFile(file);
			chooseCamera.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);

			startActivityForResult(chooseCamera, v.id);
			// Set only after the launch call returns; if the launch throws, the flag stays false.
			camera_selected = true;
		} catch (Exception err) {
			err.printStackTrace();
		}

	}

	/**
	 * Same lookup as checkRotationAngleForImage; rotateImage uses this copy.
	 */
	public static float rot(Context context, Uri contentUri) {
		if (contentUri.getScheme().equals("content")) {

			String[] projection = { MediaStore.Images.ImageColumns.ORIENTATION };
			Cursor c = context.getContentResolver().query(contentUri,
					projection, null, null, null);

			if (c != null)
				try {
					if (c.moveToFirst()) {

						return c.getInt(0);
					}
				} finally {
					c.close();
				}
		} else if (contentUri.getScheme().equals("file")) {

			try {
				ExifInterface exif = new ExifInterface(contentUri.getPath());

				int rotation = (int) exifOrientationToDegrees(exif
						.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1));

				return rotation;
			} catch (IOException e) {

			}
		}
		return 0;
	}

	private void setViews() {
		View newPic = findViewById(R.id.newpic);
		View done = findViewById(R.id.done);

		newPic.setOnClickListener(this);
		done.setOnClickListener(this);
	}

	/**
	 * Offers gallery, camera, Facebook or cancel for cell v. Cancel and the offline case clear
	 * v.choosingImage so the cell can be tapped again; every button dismisses the dialog.
	 */
	final void showChooseImageDialog(Context aContext, final MyView v) {
		LayoutInflater inflater = (LayoutInflater) aContext
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		// A typed null lets inflate run with no parent ViewGroup.
		final ViewGroup nullParent = null;
		ViewGroup layout = (ViewGroup) inflater.inflate(
				R.layout.classic_chooseimage_dialog, nullParent);
		ContextThemeWrapper context = new ContextThemeWrapper(
				ClassicCollageResizeActivity.this,
				R.style.Theme_Dialog_Translucent);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setView(layout);
		final AlertDialog dialog = builder.create();
		dialog.show();
		// The dialog cannot be cancelled, so only one of its four buttons closes it.
		dialog.setCancelable(false);

		ImageView fImageView = (ImageView) layout
				.findViewById(R.id.from_facebook);
		ImageView cameraImageview = (ImageView) layout
				.findViewById(R.id.from_camera);
		ImageView galleryImage = (ImageView) layout
				.findViewById(R.id.from_gallary);
		ImageView cancel = (ImageView) layout.findViewById(R.id.cancel_purchase);

		galleryImage.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				OpenGallery(v);
				dialog.dismiss();
			}
		});

		fImageView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				boolean flag = checkInternetConnection(ClassicCollageResizeActivity.this);
				if (flag) {
					openFacebook(v);
				} else {
					Toast.makeText(ClassicCollageResizeActivity.this,
							"No Internet Connection", Toast.LENGTH_SHORT)
							.show();
					v.choosingImage = false;
				}
				dialog.dismiss();
			}
		});
		cameraImageview.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				opencamera(v);
				dialog.dismiss();
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				dialog.dismiss();
				v.choosingImage = false;
			}
		});
	}

	/**
	 * Same pre-step as openFacebook, then a pick from the external image store; the chosen URI
	 * comes back in onActivityResult's data.
	 */
	void OpenGallery(final MyView v) {
		if (curMode == Mode.CHANGEIMAGE) {
			for (int k = 0; k < number; k++) {
				MyView view = (MyView) rvList.get(k);
				if (view != v && view.tempBitmap != null) {
					Canvas cv = new Canvas((Bitmap) croppedtempBitmapList
							.get(k));
					view.drawImage(cv);
					view.choosingImage = false;
				}
			}
		}

		Intent choosePictureIntent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(choosePictureIntent, v.id);
	}

	/**
	 * Clears background drawable callbacks so the drawables stop referencing their views. Children
	 * are handled before the group is emptied.
	 */
	private void unbindDrawables(View view) {
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				unbindDrawables(((ViewGroup) view).getChildAt(i));
			}
			((ViewGroup) view).removeAllViews();
		}
	}

	/**
	 * Runs when done is tapped. An empty cell is hidden and removed from rectList.list and rvList
	 * at the same index. Then i is stepped back so the shifted next cell is not skipped, and
	 * number shrinks to match.
	 */
	void checkRectangles() {
		clearCache();
		croppedtempBitmapList = new ArrayList();
		for (int i = 0; i < this.number; i++) {
			if (((MyView) this.rvList.get(i)).tempBitmap == null) {
				((MyView) this.rvList.get(i)).visibility = false;
				this.rectList.list.remove(i);
				this.rvList.remove(i);
				i--;
				this.number -= 1;
			} else {
				// Each filled cell triggers a pass that crops and saves every filled view under
				// its current position. For example, cells [A, empty, B] first write 0.jpg=A and
				// 2.jpg=B. After the removal, a second pass writes 0.jpg=A and 1.jpg=B.
				for (int j = 0; j < this.rvList.size(); j++) {
					MyView view = (MyView) this.rvList.get(j);
					this.TEMP_FILE_NAME = j + ".jpg";
					if (view.tempBitmap != null) {
						Bitmap result = ((MyView) rvList.get(j)).cropBitmap();
						this.saved = saveBitmapToFile(result, j + ".jpg");
					}
				}
			}
		}
	}

	/**
	 * An empty cell outside CHANGEIMAGE goes straight to the chooser. Otherwise a confirmation
	 * appears: Yes recycles and clears the current bitmap before reopening the chooser, and No
	 * releases the cell. It uses mContext, so onCreate must run first.
	 */
	public void chooseImage(final MyView v) {
		synchronized (this) {
			final int indexOf = this.rvList.indexOf(v);
			this.ID = indexOf;
			if (v.tempBitmap == null && (curMode != Mode.CHANGEIMAGE)) {
				showChooseImageDialog(this, v);
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						this.mContext);
				builder.setMessage("Do you Really Want to change the image?")
						.setPositiveButton("Yes",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										MyView vc = (MyView) ClassicCollageResizeActivity.this.rvList
												.get(indexOf);
										if (vc.tempBitmap != null) {
											vc.tempBitmap.recycle();
											if (vc.tempBitmap.isRecycled())
												vc.tempBitmap = null;
										}
										showChooseImageDialog(
												ClassicCollageResizeActivity.this,
												vc);
										dialog.cancel();
									}
								})
						.setNegativeButton("No",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										((MyView) ClassicCollageResizeActivity.this.rvList
												.get(indexOf)).choosingImage = false;
										dialog.cancel();
									}
								});
				AlertDialog alert = builder.create();
				alert.show();
				return;
			}
		}
	}

	/**
	 * Removes LOCAL_PATH itself as well as everything in it.
	 */
	public void clearCache() {

		File f = new File(LOCAL_PATH);
		deleteRecursive(f);

	}

	/**
	 * Decodes in two passes, first reading only the bounds and then decoding with the sample size
	 * from calculateSize. The stream is reopened because the first pass consumes it. Returns null
	 * on any failure.
	 */
	public final Bitmap decodeBitmap(final Uri aUri, final int desiredWidth,
			final int desiredHeight) {

		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		options.inPurgeable = true;
		Bitmap bitmap;
		try {
			InputStream in = getContentResolver().openInputStream(aUri);
			BitmapFactory.decodeStream(in, null, options);
			in.close();
			// Calculate inSampleSize
			options.inSampleSize = calculateSize(options, desiredWidth,
					desiredHeight);
			// Decode bitmap with inSampleSize set
			options.inJustDecodeBounds = false;
			options.inPurgeable = true;
			in = getContentResolver().openInputStream(aUri);
			bitmap = BitmapFactory.decodeStream(in, null, options);
			in.close();
			// When sampling was applied on dense screens, the result is scaled so that it covers
			// the desired box. For example, desired 400x300 with a 1000x500 bitmap gives 600x300,
			// and with a 500x1000 bitmap it gives 400x800. Equal aspect ratios give exactly
			// 400x300.
			if (dpi >= 320) {
				final float actualAspectRatio = (float) desiredWidth
						/ (float) desiredHeight;
				final float bitmapAspectRatio = (float) bitmap.getWidth()
						/ (float) bitmap.getHeight();
				if (options.inSampleSize > 1) {
					if (bitmapAspectRatio == actualAspectRatio) {
						return Bitmap.createScaledBitmap(bitmap, desiredWidth,
								desiredHeight, false);
					} else if (bitmapAspectRatio > actualAspectRatio) {
						bitmap = Bitmap.createScaledBitmap(bitmap,
								(int) (desiredHeight * bitmapAspectRatio),
								desiredHeight, false);
					} else if (bitmapAspectRatio < actualAspectRatio) {
						bitmap = Bitmap.createScaledBitmap(bitmap,
								desiredWidth,
								(int) (desiredWidth / bitmapAspectRatio), false);
					}
				}
				return bitmap;
			} else
				return bitmap;
		} catch (FileNotFoundException e) {
			// BitmapLoader calls this from its worker thread, so the toast is in its own try and
			// any failure to show it is absorbed.
			try {
				Toast.makeText(getApplicationContext(),
						"The file doesnot exist on phone. Please download it and then try",
						Toast.LENGTH_SHORT).show();
			} catch (Exception e1) {
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Measures with EXACTLY from the layout params, so their width and height must be concrete
	 * pixel sizes. RGB_565 drops any transparency.
	 */
	Bitmap getBitmapFromView(View v) {
		v.measure(
				View.MeasureSpec.makeMeasureSpec(
						v.getLayoutParams().width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(
						v.getLayoutParams().height, View.MeasureSpec.EXACTLY));

		v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());

		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
				Bitmap.Config.RGB_565);

		Canvas c = new Canvas(b);

		v.draw(c);

		return b;
	}

	/**
	 * Lays the image views into a square of side wScreenWidth - 2*padding, each sized to its
	 * rectangle and offset by the rectangle's left and top.
	 */
	void getImageViewLayout(ArrayList a, RectangleList rList) {
		RelativeLayout rv = (RelativeLayout) findViewById(R.id.curImageViews);
		rv.removeAllViews();
		int width = ClassicCollageResizeActivity.wScreenWidth
				- ClassicCollageResizeActivity.padding
				* 2;
		RelativeLayout.LayoutParams rparams = new RelativeLayout.LayoutParams(
				width, width);
		rparams.setMargins(ClassicCollageResizeActivity.padding,
				ClassicCollageResizeActivity.padding,
				ClassicCollageResizeActivity.padding,
				ClassicCollageResizeActivity.padding);
		rv.setLayoutParams(rparams);

		for (int i = 0; i < a.size(); i++) {
			MyImageView rectView = (MyImageView) a.get(i);
			MyRectangle r = rectView.rect;
			RelativeLayout.LayoutParams iparams = new RelativeLayout.LayoutParams(
					r.getWidth(), r.getHeight());
			iparams.setMargins((int) r.r.left, (int) r.r.top, 0, 0);

			rectView.imageView.setLayoutParams(iparams);
			rv.addView(rectView.imageView);
		}
	}

	/**
	 * Same square container as getImageViewLayout, but right and bottom margins are measured from
	 * the full screen width rather than from the container.
	 */
	public void getResizeViewLayout(ArrayList a) {
		RelativeLayout rv = (RelativeLayout) findViewById(R.id.outer);
		rv.removeAllViews();
		int width = wScreenWidth - padding * 2;
		RelativeLayout.LayoutParams rparams = new RelativeLayout.LayoutParams(
				width, width);
		rparams.setMargins(padding, padding, padding, padding);
		rv.setLayoutParams(rparams);
		for (int i = 0; i < a.size(); i++) {
			MyView rectView = (MyView) a.get(i);
			MyRectangle r = rectView.rect;
			RelativeLayout.LayoutParams iparams = new RelativeLayout.LayoutParams(
					r.getWidth(), r.getHeight());
			iparams.setMargins((int) r.r.left, (int) r.r.top, (int) (wScreenWidth - r.r.right),
					(int) (wScreenWidth - r.r.bottom));
			rectView.setLayoutParams(iparams);
			rv.addView(rectView);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// requestCode is the id of the MyView that started the pick, used as its index in rvList.
		// Only codes below number map to a view. A cancelled pick releases the view's
		// choosingImage flag and clears camera_selected.
		if (resultCode != RESULT_OK) {
			camera_selected = false;
			if (requestCode < number)
				((MyView) rvList.get(requestCode)).choosingImage = false;
			return;
		}
		if (requestCode < number) {
			// A malformed URL leaves url null; the fetch then throws inside FetchFbPhoto's catch,
			// and the user is told there is no photo.
			if (fb_selected) {
				fb_selected = false;
				if (data != null) {
					MyView vi = (MyView) rvList.get(requestCode);
					URL url = null;
					try {
						url = new URL((String) data.getExtras().get("bitmap"));
					} catch (MalformedURLException e1) {
						e1.printStackTrace();
					}
					new FetchFbPhoto(this, url, vi).execute();
				}
			} else {
				Uri selectedImage = null;
				Uri tempUri = Uri.fromFile(new File(IMAGE_PATH));
				MyView vi = (MyView) rvList.get(requestCode);
				// Because EXTRA_OUTPUT was set, the capture is read from IMAGE_PATH rather than
				// from data.
				if (camera_selected) {
					selectedImage = tempUri;
					if (tempUri != null) {
						URI = selectedImage;
						vi.rect.setImageUri(selectedImage);
					} else {
						Toast.makeText(ClassicCollageResizeActivity.this,
								"SD card Not Mounted", Toast.LENGTH_SHORT)
								.show();
					}
					camera_selected = false;
				} else {
					try {
						if (data != null && data.getData() != null) {
							selectedImage = data.getData();
							URI = selectedImage;
							vi.rect.setImageUri(selectedImage);
						} else {
							Toast.makeText(ClassicCollageResizeActivity.this,
									"SD card Not Mounted", Toast.LENGTH_SHORT)
									.show();
						}
					} catch (Exception e) {
					}
				}
				// Runs for both camera and gallery results, after setImageUri has recorded the
				// image source on the cell's rectangle.
				loadImage(vi);
			}
		}
	}

	/**
	 * Confirms before finishing, because leaving discards every chosen image.
	 */
	@Override
	public void onBackPressed() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("All changes will be lost, do u want to continue ?")
				.setCancelable(false)
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								finish();
							}
						})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.newpic:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("All changes will be lost, do u want to continue ?")
					.setCancelable(false)
					.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									// Restarts by relaunching the intent that created this
									// activity, keeping its layout_id.
									startActivity(starterIntent);
									finish();

								}
							})
					.setNegativeButton("No",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
								}
							});
			AlertDialog alert = builder.create();
			alert.show();

			break;
		case R.id.done:
			// Goes ahead when every cell has a bitmap or croppedtempBitmapList already exists;
			// otherwise it shows a toast and stops.
			if (checkImages() || (croppedtempBitmapList != null)) {
			} else {
				try {
					Toast.makeText(
							ClassicCollageResizeActivity.this,
							"please select the images first",
							Toast.LENGTH_SHORT).show();
				} catch (Exception aux) {
				}
				break;
			}
			// Counted before checkRectangles removes empty cells.
			total = rvList.size();
			new Thread() {
				public void run() {
					// The progress dialog is shown from a separate thread that runs its own
					// Looper.
					Looper.prepare(); // For Preparing Message Pool for the child
										// Thread
					progressDialog.show();
					Looper.loop(); // Loop in the message queue
				}
			}.start();
			try {
				// Saves the cropped cells before starting the edit screen; any exception here is
				// swallowed and the hand-off still happens.
				checkRectangles();
				for (int i = 0; i < croppedtempBitmapList.size(); i++) {
					((Bitmap) croppedtempBitmapList.get(i)).recycle();
				}
			} catch (Exception e) {
			}
			File f = new File(LOCAL_PATH);
			if (f.isDirectory())
				Log.i("icheck", "directory present ");
			// The next screen receives the layout, the count and the folder holding 0.jpg, 1.jpg
			// and so on.
			Intent aIntent = new Intent(ClassicCollageResizeActivity.this, ClassicEditActivity.class);
			aIntent.putExtra("layout_id", layout_id);
			aIntent.putExtra("total", total);
			aIntent.putExtra("cachePath", LOCAL_PATH);
			startActivity(aIntent);
			finish();
			break;

		}
	}

	Intent starterIntent;
	Context mContext;

	/**
	 * dpi, wScreenWidth and padding must be set before startMyApplication, because the layouts
	 * read them. When storage is missing, a dialog is shown but setup still continues.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cla_resize_activity);

		if (!(Environment.getExternalStorageState()
				.equals(Environment.MEDIA_MOUNTED))) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("SD Card Not Found !!")
					.setCancelable(false)
					.setPositiveButton("Ok",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
									finish();
								}
							})
					.setNegativeButton("Cancel",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
									finish();
								}
							});
			AlertDialog alert = builder.create();
			alert.show();
		}
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("Please Wait...");
		progressDialog.setCancelable(false);
		dpi = getResources().getDisplayMetrics().densityDpi;
		starterIntent = getIntent();
		mContext = ClassicCollageResizeActivity.this;
		roundedRadius = 0;
		imageSelected = 0;
		curScale = 1.0F;
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		wScreenWidth = metrics.widthPixels;
		frameMagic = (CollageMaker) getApplication();
		setViews();
		// Example: a 720-pixel-wide screen gives (720 + 260) * 1.2 / 180 = 6.53, truncated to 6,
		// so the container side is 708.
		padding = (int) ((wScreenWidth + 260) * 1.2F / 180F);
		layout_id = getIntent().getIntExtra("layout_id", 0);
		layoutCore = new ApplicationCore(wScreenWidth, layout_id, padding);
		startMyApplication(layoutCore.generateList());

		try {
			final DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);

			// The header is hidden on 120 and 160 dpi screens; any failure in this check is
			// ignored.
			if (dm.densityDpi == 120 || dm.densityDpi == 160) {
				findViewById(R.id.bheader).setVisibility(View.GONE);
			}
		} catch (Exception e) {
		}
		Toast.makeText(getApplicationContext(),
				"Click Over Empty Area To Add An Image", Toast.LENGTH_SHORT)
				.show();
	}

	/**
	 * The progress dialog is dismissed before the activity goes away, so its window is not leaked;
	 * then the view tree's drawables are released.
	 */
	@Override
	protected void onDestroy() {
		try {
			if (progressDialog.isShowing()) {

				progressDialog.dismiss();
			}
		} catch (Exception e) {
		}
		super.onDestroy();
		unbindDrawables(findViewById(R.id.relate));
		System.gc();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Restores the values that onSaveInstanceState stored under the same keys.
		ID = savedInstanceState.getInt("rvId");
		URI = (Uri) savedInstanceState.getParcelable("imageUri");
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putInt("rvId", ID);
		outState.putParcelable("imageUri", URI);
		super.onSaveInstanceState(outState);
	}

	/**
	 * Returns null for a null or recycled input, and the same bitmap when no rotation is needed.
	 * Otherwise it returns a filtered rotated copy and recycles the input, so callers must use
	 * only the returned bitmap. For example, 400x300 at 90 degrees becomes 300x400.
	 */
	public Bitmap rotateImage(Bitmap bitmap, Uri selectedImage) {
		if (bitmap != null) {
			if (bitmap.isRecycled()) {
				return null;
			}
		} else {
			return null;
		}
		float f = rot(ClassicCollageResizeActivity.this, selectedImage);
		if (f == 0f)
			return bitmap;
		Matrix mat = new Matrix();
		mat.preRotate(f);
		Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), mat, true);
		if (bitmap != null) {
			bitmap.recycle();
			System.gc();
		}
		if (rotated.isRecycled())
			return null;
		else
			return rotated;
	}

	/**
	 * Write a bitmap to file.
	 */
	public boolean saveBitmapToFile(Bitmap bitmap, String filename) {
		boolean result = true;

		// Write the file
		try {
			File dir = new File(LOCAL_PATH);
			if (!dir.exists()) {
				dir.mkdir();
			}
			File file = new File(LOCAL_PATH + filename);
			// createNewFile returns false for an existing file, which is then deleted and
			// recreated so old contents never remain.
			if (!file.createNewFile()) {
				file.delete();
				file.createNewFile();
			}

			FileOutputStream fos = new FileOutputStream(file);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			// Compressed as JPEG at quality 100 into memory, then written in a single call; any
			// exception makes the method return false.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			fos.write(bos.toByteArray());
			fos.flush();
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
			result = false;

		}

		return result;
	}

	/**
	 * Shows the frame and its rectangle outlines, resets number to the rectangle count, and builds
	 * one MyImageView per rectangle before laying them out.
	 */
	public void setOtherViews() {
		curFrameView.visible = true;
		curFrameView.rectVisible = true;
		curFrameView.invalidate();
		// set image view in frame
		imageViewList = new ArrayList();
		number = rectList.list.size();

		for (int i = 0; i < number; i++) {
			MyRectangle r = rectList.list.get(i);
			MyImageView myImageView = new MyImageView(new ImageView(this), r, i);
			imageViewList.add(myImageView);
		}
		getImageViewLayout(imageViewList, rectList);

		getImageViewLayout(imageViewList, rectList);

	}

	/**
	 * Builds one MyView per rectangle in list order and lays them out; onActivityResult later
	 * treats each view's id as its position in rvList.
	 */
	public void setResizeViews(RectangleList rList) {
		this.rectList = rList;
		rvList = new ArrayList();
		number = this.rectList.list.size();

		for (int i = 0; i < number; i++) {
			MyRectangle r = this.rectList.list.get(i);
			MyView myImageView = new MyView(getApplicationContext(),
					ClassicCollageResizeActivity.this, r, i);
			rvList.add(myImageView);
		}

		getResizeViewLayout(rvList);

	}

	/**
	 * Draws croppedtempBitmapList[i] into image view i, so that list needs at least number
	 * entries.
	 */
	public void setViewsAfterCroppedBitmap() {

		curFrameView.visible = true;
		curFrameView.invalidate();

		// set image view in frame
		imageViewList = new ArrayList();
		number = rectList.list.size();

		for (int i = 0; i < number; i++) {
			MyRectangle r = rectList.list.get(i);
			MyImageView myImageView = new MyImageView(new ImageView(this), r, i);
			imageViewList.add(myImageView);
		}
		getImageViewLayout(imageViewList, rectList);
		for (int i = 0; i < number; i++) {
			MyImageView imageView = (MyImageView) imageViewList.get(i);
			imageView.drawImage((Bitmap) croppedtempBitmapList.get(i));
		}

	}

	/**
	 * Puts a fresh ClassicFrameView into the frameView container, then builds the resizable cell
	 * views on top of the same rectangles.
	 */
	public void startMyApplication(RectangleList rList) {
		rectList = rList;
		roundedRadius = 0;
		curScale = 1.0F;

		// setup collage frame
		curFrameView = new ClassicFrameView(wScreenWidth,
				ClassicCollageResizeActivity.this, rectList);
		RelativeLayout bottomLayout = (RelativeLayout) findViewById(R.id.frameView);
		bottomLayout.removeAllViews();
		curFrameView.setLayoutParams(new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		bottomLayout.addView(curFrameView);

		setResizeViews(rectList);
	}

	/**
	 * Decodes and rotates a cell's image off the main thread, then updates the layout on the main
	 * thread. Only the first non-null view passed in is handled.
	 */
	public class BitmapLoader extends AsyncTask<MyView, Void, Bitmap> {

		private ProgressDialog progressDialog;
		final ClassicCollageResizeActivity activity;
		MyView myView = null;

		public BitmapLoader(ClassicCollageResizeActivity activity) {
			this.activity = activity;
		}

		@Override
		protected Bitmap doInBackground(final MyView... params) {
			if (params.length != 0) {
				for (final MyView v : params) {
					if (v != null) {
						myView = v;
						final float max = Math.max(v.rect.r.width(), v.rect.r.height());
						Bitmap tempBitmap;
						// On dense screens it decodes to the cell's own size; otherwise it uses a
						// square of the longer side, so a 300x200 cell decodes toward 300x300.
						if (dpi >= 320) {
							tempBitmap = activity.decodeBitmap(v.rect.imageUri,
									(int) v.rect.r.width(),
									(int) v.rect.r.height());
						} else {
							tempBitmap = activity.decodeBitmap(v.rect.imageUri,
									(int) max, (int) max);
						}
						if (tempBitmap != null) {
							return activity.rotateImage(tempBitmap,
									v.rect.imageUri);
						}
						// A failed decode releases the cell so it can be chosen again.
						v.choosingImage = false;
						return tempBitmap;
					}
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Bitmap result) {

			try {
				if (result != null) {
					myView.tempBitmap = result;
					myView.setImageBitmap();

				}
				this.finalize();
			} catch (Throwable e) {
			}
			if ((progressDialog != null) && progressDialog.isShowing())
				progressDialog.dismiss();

			// Rebuilds the image views and passes rvList to the frame. Rectangle outlines are
			// hidden once every cell is filled or cropped bitmaps exist.
			activity.setOtherViews();
			activity.curFrameView.setRect(activity.rvList);
			if (activity.checkImages() || (activity.croppedtempBitmapList != null)) {
				activity.curFrameView.rectVisible = false;
				activity.curFrameView.invalidate();
			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(activity, "", "Please Wait..");

		}

	}

	/**
	 * Picker modes; the shown code compares curMode only with CHANGEIMAGE.
	 */
	enum Mode {
		CHANGEIMAGE, DOODLE, CANCEL
	}

	/**
	 * Each call starts a new BitmapLoader for the given cell.
	 */
	void loadImage(MyView v) {
		synchronized (this) {
			new BitmapLoader(this).execute(v);
		}
	}

	/**
	 * Downloads the picked Facebook photo and decodes it at full size, with no sampling.
	 */
	class FetchFbPhoto extends AsyncTask<Void, Void, Bitmap> {
		ProgressDialog progressDialog;
		URL img_value;
		final ClassicCollageResizeActivity activity;

		private MyView myView = null;

		FetchFbPhoto(ClassicCollageResizeActivity activity, URL url, MyView v) {
			this.activity = activity;
			this.img_value = url;
			this.myView = v;
		}

		@Override
		protected Bitmap doInBackground(Void... params) {
			Bitmap tempBitmap = null;
			try {
				BitmapFactory.Options op = new BitmapFactory.Options();
				op.inPurgeable = true;
				InputStream in = img_value.openConnection().getInputStream();
				tempBitmap = BitmapFactory.decodeStream(in, null, op);
				in.close();
			} catch (Exception exp) {
			}
			// Any network or decode exception leaves the result null.
			return tempBitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			if ((progressDialog != null) && progressDialog.isShowing())
				progressDialog.dismiss();
			if (result != null) {
				try {
					myView.tempBitmap = result;
					myView.setImageBitmap();
				} catch (Throwable e) {
				}
				activity.setOtherViews();
				activity.curFrameView.setRect(activity.rvList);
				if (activity.checkImages() || (activity.croppedtempBitmapList != null)) {
					activity.curFrameView.rectVisible = false;
					activity.curFrameView.invalidate();
				}

			} else {
				// With no bitmap, the layout is left unchanged and the cell is released.
				myView.choosingImage = false;
				Toast.makeText(activity, "This Album has no Photo",
						Toast.LENGTH_SHORT).show();
			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(activity, "",
					"Please Wait fb...");

		}

	}
}
