/*
 * Runs the collage editing screen: onCreate decodes totalFiles cached photos named 0.jpg, 1.jpg,
 * ... under cachePath, asks ApplicationCore for a list of layout rectangles and places one
 * MyImageView per rectangle inside a square as wide as the screen. Bottom-bar clicks in onClick
 * switch between panels for filter effects on the selected cell, frames, up to five draggable
 * stickers, a movable text label and doodle painting. Effects run through EffectsBackgroundTasks,
 * which re-decodes the selected cell's cached file, filters it off the UI thread and redraws the
 * cell afterwards. Screen sizes, padding, scale, stroke and colour settings sit in static fields,
 * so they are shared at class level rather than per instance. Done renders the myview container
 * into the static finalBitmap, then starts ClassicFinalActivity and finishes this one.
 */
package com.dream.collage.maker.pro;

import static org.clmob.collagemakerdngo.R.drawable.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.adapter.collage.maker.FontAdapter;
import com.adapter.collage.maker.GeneralAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import org.clmob.collagemakerdngo.R;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Also acts as the click listener for the bottom bar buttons registered in setListners and for the
 * undo button wired in initializeOtherThings.
 */
public class ClassicEditActivity extends Activity implements View.OnClickListener {

	PaintingView paintView;

	MyFilters applyEffect;

	private LinearLayout bottomLinearBack;

	// for default sticker
	public RelativeLayout parent_of_sticker;
	/**
	 * Holds the sticker views that drawSticker creates; its length of five is the cap checked
	 * against stickerCounter, and a slot freed by deletion is reused by the next sticker.
	 */
	ImageView[] stickers = new ImageView[5];
	/**
	 * Index of the next free slot in stickers, which is also the count of live stickers;
	 * drawSticker increments it and the delete dialog decrements it.
	 */
	int stickerCounter;
	/**
	 * Current frame overlay; doNormalframe removes it from parent_of_sticker before creating the
	 * next one, so at most one frame is attached at a time.
	 */
	ImageView myframe;
	/**
	 * Set by the sticker delete dialog: removeCase marks that a deletion happened and removeId
	 * holds the deleted view's id; drawSticker clears removeCase again.
	 */
	boolean removeCase;
	int removeId;
	boolean camera_selected = false;
	boolean fb_selected = false;
	final int SELECT_FACEBOOK = 102;
	final int SELECT_GELLARY = 103;
	
	// for screen size
	public static int screenWidth;
	public static int screenHeight;
	public static int dpi = 0;
	/**
	 * Margin around the collage square, derived from screenWidth in onCreate; a 1080 px wide
	 * screen gives (1080 + 260) * 1.2 / 180 = 8.93, stored as 8.
	 */
	static int padding;
	/**
	 * Snapshot of the myview container taken on Done, stored here before ClassicFinalActivity is
	 * started.
	 */
	static Bitmap finalBitmap;
	/**
	 * Scale set through seek bar id 0 in onMySeekBarChangeListener, kept within 0.3..1 and reset
	 * to 1 by onCreate and startMyApplication.
	 */
	static float curScale = 1;
	static int roundedRadius = 0, imageSelected = 0;
	
	// Doodle variables
	static Mode curMode;
	static int initialColor = Color.RED;
	static int paintColor;
	static int currentPaintId;
	/**
	 * Doodle stroke width, set from seek bar id 2 as a fifth of the bar value.
	 */
	static float paintStroke = 20;
	

	// style views
	ImageView imageView;
	ClassicFrameView curFrameView;
	RectangleList rectList;
	SelectionView selV;

	static int number; // work as a limit of views and bitmaps

	// list of imageView
	ArrayList imageViewList;

	Context mContext;
	private ColorPickerView colorpicker;

	private ColorChooserView colorChooser;

	/**
	 * Display width in pixels read in onCreate; handed to ApplicationCore and ClassicFrameView and
	 * used in the frame and sticker gallery margins.
	 */
	static int wScreenWidth;

	// stickers array
	public int[] sticker_array = { sticker_1, sticker2, sticker_3, sticker4,
			sticker_5, sticker6, sticker_7, sticker8, sticker_9, sticker10,
			sticker_11, sticker12, sticker_13, sticker14, sticker_15, sticker1,
			sticker_2, sticker3, sticker_4, sticker5, sticker_6, sticker7,
			sticker_8, sticker9, sticker_10, sticker11, sticker_12, sticker13,
			sticker_14, sticker15,sticker_19,sticker_20,sticker_21,sticker_24,sticker_26,
			sticker_27,sticker_28,sticker_29,
			stickericon_1,stickericon_2,stickericon_3,stickericon_4,stickericon_5,stickericon_6,stickericon_7,stickericon_8,stickericon_9,stickericon_10,
			stickericon_11,stickericon_12,stickericon_13,stickericon_14,stickericon_15,stickericon_19,stickericon_20,
			stickericon_21,stickericon_24,stickericon_26,stickericon_27,stickericon_28,stickericon_29,stickericon_30,
			stickericon_33,stickericon_37,stickericon_38,stickericon_39,stickericon_40,stickericon_41,stickericon_43,
			stickericon_44,stickericon_46,stickericon_48,stickericon_49

	};

	// frames array
	public int[] frame_array = { no_frame, frame1, frame2, frame3, frame4, frame5,
			frame6, frame7, frame8, frame9, frame10, frame11, frame_1,frame_2,frame_3,frame_4,frame_5,
			frame_41,frame_42,frame_43,frame_44,frame_45,frame_46,frame_47,frame_48,frame_49,frame_50,
			frame_51,frame_52,frame_53,frame_54,frame_55,frame_56,frame_57,frame_58,frame_59,frame_60,
			frame_7,frame_8,frame_9,frame_10,frame_11,frame_12,frame_13,frame_14,frame_15,
			frame_16,frame_17,frame_18,frame_19,frame_20,frame_21,frame_22,frame_23,frame_24,frame_25,frame_26,frame_27,frame_28,frame_29,frame_30,
			frame_31,frame_32,frame_33,frame_34,frame_35,frame_36,frame_37,frame_38,frame_39,frame_40

	};

	/**
	 * Layout chosen by the caller, read from the layout_id extra (0 when absent) and passed to
	 * ApplicationCore.
	 */
	int layout_id;

	// variables of text
	TextView textView;
	/**
	 * Text size in sp for textView; the size dialog maps its seek bar progress 0..35 onto 20..55.
	 */
	private int sizeProgress = 30;
	/**
	 * Next id given to a new sticker; starts at 1 and grows by one per sticker, which lets a drag
	 * find its view again through findViewById.
	 */
	private int sticker_no = 1;

	/**
	 * One-shot flags: firstTimePaint lets DoodleModeStart run once, firstTimecropped lets the
	 * selection view be added once, firsttimetext opens the text editor on the first text tap, and
	 * effectCheck turns false once style or paint is picked, after which effects are refused.
	 */
	private boolean firstTimePaint = true;
	boolean firstTimecropped = true;
	private boolean firsttimetext = true;
	private boolean effectCheck = true;

	/* declarations of text controls with fonts array */
	String[] fonts = { "Barokah.ttf", "LearningCurve.ttf",
			"LittleBird.ttf", "MrBubbleFont.ttf", "Snickles.ttf",
			"UrbanPoster.ttf", "waltographUI.ttf", "BABYBLOC.ttf",
			"batmfa__.ttf", "BrannbollFet.ttf", "CaviarDreams.ttf",
			"chinrg__.ttf", "Jester.ttf", "Joshe Original.ttf",
			"Korean_Calligraphy.ttf", "SimpleLife.ttf", "CALPHI_T.ttf",
			"CHERI___.ttf", "FLORALIE.ttf", "gisele.ttf",
			"GoodFoot.ttf", "HaloHandletter.ttf",
			"Hand writing Mutlu.ttf", "handsean.ttf", "ihatcs.ttf",
			"josheoriginal.ttf", "Wildflowers and Wings.ttf", "OTTTRIAL.ttf",
			"USDeclaration.ttf", "tabitha.ttf", "MyLuckyPenny.ttf"};
	String[] size_array = { "20", "22", "24", "24", "26", "28", "30", "32",
			"34", "36", "38", "40" };
	/**
	 * Display names for the font list, paired by index with fonts; openCustomFontDialog loads
	 * fonts[position] for the row tapped, so both arrays must keep the same order and length.
	 */
	String[] fontforList = { "Barokah", "LearningCurve", "LittleBird",
			"MrBubbleFont", "Snickles", "UrbanPoster", "Waltograph",
			"BabyLoc", "Batmfa", "Brannboll", "CaviarDreams", "Chinrg",
			"Jester", "Joshe Orig", "Korean Calligraphy", "SimpleLife",
			"Calphi", "Cheri", "Floralie", "Gisele",
			"GoodFoot", "HaloHand", "Hand Writing", "Handsean", "Ihatcs",
			"JosheOrig", "WildFlowers", "Ottrial", "USdec",
			"Tabitha", "MyLuckyPenny"};

	// Effects Array
	int[] selected_effects_array = { normal, grayscale_pro,
			sepia_pro, oldphoto_pro, pixelate_pro,
			posterize_pro, emboss_pro, behind_glass_pro, mirror_pro, flip_pro,
			grayscale, sepia, oldphoto, pixelate, posterize, emboss,
			behind_glass, mirror, flip,hdr_gamma, motion, vintage, red, greenish};
	/**
	 * Plain icons of the effects gallery, in the same order as selected_effects_array;
	 * doNormaleffect swaps an item between the two arrays by position.
	 */
	public int[] effects_array = { normal, grayscale_pro,
			sepia_pro, oldphoto_pro, pixelate_pro,
			posterize_pro, emboss_pro, behind_glass_pro, mirror_pro, flip_pro,
			grayscale, sepia, oldphoto, pixelate, posterize, emboss,
			behind_glass, mirror,flip, hdr_gamma, motion, vintage, red, greenish};
	/**
	 * Effects gallery item highlighted last and its position, used to give it back its plain icon
	 * when another item is chosen.
	 */
	View previous = null;
	int previous_pos = 0;

	ProgressDialog progress;

	// main imageView objects
	ArrayList croppedtempBitmapList;
	/**
	 * Prefix for the cached photos; cell i is read from cachePath + i + ".jpg", so the index is
	 * joined directly to this string and any folder separator has to be part of it.
	 */
	String cachePath;

	/**
	 * Sticker view touched last; the long-press delete dialog acts on this view.
	 */
	View pressed_view;
	int st = 0;
	int totalFiles;
	ProgressDialog effectprogress;

	/**
	 * Long-press detector for stickers: ACTION_DOWN starts it, a move of more than 10 px cancels
	 * it, and after one second onFinish offers to delete pressed_view if the finger is still down.
	 */
	final CountDownTimer longPressTimer = new CountDownTimer(1000, 1000) {
		public void onTick(long arg0) {
		}

		public void onFinish() {
			// isPressed is cleared on ACTION_UP, so a touch released within one second ends here
			// without any dialog.
			if (isPressed) {

				AlertDialog.Builder builder = new AlertDialog.Builder(
						ClassicEditActivity.this);
				builder.setMessage("Delete this sticker?")
						.setCancelable(false)
						.setPositiveButton("Yes",
								new DialogInterface.OnClickListener() {
									// Deleting clears the sticker's image but leaves its ImageView
									// inside parent_of_sticker; the array slot is reused by the
									// next drawSticker while the empty view stays in the layout.
									public void onClick(
											DialogInterface dialog, int id) {
										((ImageView) pressed_view)
												.setImageBitmap(null);
										removeCase = true;
										removeId = pressed_view.getId();
										// The deleted sticker frees its place among the five.
										stickerCounter--;
									}
								})
						.setNegativeButton("No",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										dialog.cancel();
									}
								});
				AlertDialog alert = builder.create();
				alert.show();
			} else
				cancel();
		}
	};
	/**
	 * Starts true and is set again on every sticker touch; only ACTION_UP clears it.
	 */
	boolean isPressed = true;
	private ApplicationCore layoutCore;

	private void callAdmobBanner() {
	}

	/**
	 * Hides the soft keyboard through the window token of v; HIDE_NOT_ALWAYS leaves a keyboard up
	 * if it was shown with SHOW_FORCED.
	 */
	private void hideSoftKeyBoardOnTabClicked(View v) {
		if (v != null && ClassicEditActivity.this != null) {
			InputMethodManager imm = (InputMethodManager) ClassicEditActivity.this
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Registers this activity as click handler for the bottom bar buttons and stores
	 * parent_of_sticker, which onCreate resizes right after this call.
	 */
	private void setListners() {
		findViewById(R.id.effects).setOnClickListener(this);
		findViewById(R.id.style).setOnClickListener(this);
		findViewById(R.id.newpic).setOnClickListener(this);
		findViewById(R.id.paint).setOnClickListener(this);
		findViewById(R.id.done).setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.text).setOnClickListener(this);
		findViewById(R.id.frame).setOnClickListener(this);
		findViewById(R.id.sticker).setOnClickListener(this);

		parent_of_sticker = (RelativeLayout) findViewById(R.id.myview);
	}

	/**
	 * Shows a seek bar that resizes textView live; progress p maps to size p + 20, so the default
	 * 30 starts the bar at 10 and the maximum 35 gives 55.
	 */
	private void sizeDialog() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle("Adjust Text Size");
		SeekBar seekBar = new SeekBar(this);
		seekBar.setMax(35);
		seekBar.setProgress(sizeProgress - 20);
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Looked up again by id; this is the same text_view that onCreate stored in
				// textView.
				TextView textView = (TextView) findViewById(R.id.text_view);
				sizeProgress = progress + 20;
				textView.setTextSize(sizeProgress);

				textView.invalidate();
			}
		});
		alert.setView(seekBar);

		alert.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
			}
		});

		alert.create();
		alert.show();

	}

	/**
	 * Switches on drawing in paintView; onClick runs this only on the first paint selection.
	 */
	void DoodleModeStart() {
		paintView.visibility = true;
		paintView.prepareToDraw();
	}

	/**
	 * Copies the picker's current colour into the static paintColor and shows it in the colour
	 * chooser swatch.
	 */
	public void colorPickerViewListener() {
		paintColor = colorpicker.getColor();
		colorChooser.changeColor(paintColor);
	}

	// effects done on the images by clicking
	void doNormaleffect(int pos, View v) {
		// add the selection view on first use
		if (firstTimecropped) {
			selV.setLayoutParams(new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
			((RelativeLayout) findViewById(R.id.myview)).addView(selV);
			selV.setVisibility(View.VISIBLE);
			selV.visible = true;
			firstTimecropped = false;
		}
		Log.d("check", "selceted image : " + selV.selected);
		// Restores the previously highlighted gallery item to its plain icon and marks v with the
		// highlighted one, both chosen by position in the two parallel icon arrays.
		if (previous != null) {
			((ImageView) previous).setImageResource(effects_array[previous_pos]);
			previous.invalidate();
		}
		((ImageView) v).setImageResource(selected_effects_array[pos]);
		v.invalidate();
		previous = v;
		previous_pos = pos;
		
		if (pos != 0 )
			{
				
			new Thread() {
					public void run() {
						Looper.prepare();//For Preparing Message Pool for the child Thread
							
						effectprogress.show();
						Looper.loop(); //Loop the message queue
					}
				}.start();
			
				
			}
		
			

					((Bitmap) croppedtempBitmapList.get(selV.selected)).recycle();
					// The selected cell is re-decoded from its cached file before filtering, so
					// effects never stack: choosing sepia and then grayscale gives grayscale of
					// the original photo. Gallery position p selects filter index p - 1, because
					// position 0 is the plain item.
					croppedtempBitmapList.set(
							selV.selected,
							BitmapFactory.decodeFile(cachePath + selV.selected
									+ ".jpg"));

					Bitmap bm = (Bitmap) croppedtempBitmapList
							.get(selV.selected);
					croppedtempBitmapList.set(selV.selected,
							applyEffect.allEffects(pos - 1, bm));

					((MyImageView) imageViewList.get(selV.selected))
							.drawImage((Bitmap) croppedtempBitmapList
									.get(selV.selected));
					
					
					
			
		if(effectprogress.isShowing())
			effectprogress.dismiss();
		
		
		findViewById(R.id.curImageViews).invalidate();
		Log.i("check", "aagya");
	}

	// frames done using choosen frames
	void doNormalframe(int pos){
		// Any earlier frame is removed first; position 0 is the no_frame entry, so choosing it
		// leaves the collage with no frame attached.
		if (myframe != null) {
			parent_of_sticker.removeView(myframe);
			parent_of_sticker.invalidate();
		}
		myframe = new ImageView(mContext);

		// Frames are sized to the screenWidth square that the collage occupies and pinned to its
		// top-left corner.
		if (pos != 0) {

			RelativeLayout.LayoutParams t = new RelativeLayout.LayoutParams(
					screenWidth, screenWidth);
			myframe.setImageResource(frame_array[pos]);
			t.addRule(RelativeLayout.ALIGN_LEFT);
			parent_of_sticker.addView(myframe, t);
		}
	}

	// stickers done using chosen stickers
	void doNormalwork(int pos){
		// Adds sticker_array[pos]; if that throws, the counter is pulled back into range instead
		// of the error reaching the gallery.
		Log.i("check", "doNormalwork " + pos);
		try {
			drawSticker(sticker_array[pos]);

		} catch (Exception e) {
			if (stickerCounter >= sticker_array.length - 1)
				stickerCounter--;
			else if (stickerCounter < 0)
				stickerCounter = 0;
		}

	}

	/**
	 * Adds a sticker ImageView with a fresh id at the top-left of parent_of_sticker and gives it a
	 * drag and long-press touch handler; once five stickers are live the call does nothing.
	 */
	void drawSticker(final int id) {
		if (stickerCounter < 5) {
			removeCase = false;
			stickers[stickerCounter] = new ImageView(this);
			stickers[stickerCounter].setImageResource(id);
			stickers[stickerCounter].setId(sticker_no);
			sticker_no++;
			RelativeLayout.LayoutParams t = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			t.addRule(RelativeLayout.ALIGN_LEFT);
			parent_of_sticker.addView(stickers[stickerCounter], t);
			stickers[stickerCounter].setOnTouchListener(new View.OnTouchListener() {
				float mLastTouchX;
				float mLastTouchY;
				float mPosX;
				float mPosY;
				int initialMarginLeft;
				int initialMarginTop;

				@Override
				public boolean onTouch(View v, MotionEvent event) {

					Log.i("ontouch", "sticker toched  ...");
					pressed_view = v;
					isPressed = true;
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:

						Log.i("ontouch", "sticker toched down...");
						// The drag is measured in raw screen coordinates against the margins
						// captured at touch-down, so the offset does not depend on the view's own
						// changing position.
						RelativeLayout.LayoutParams lparams = (RelativeLayout.LayoutParams) v
								.getLayoutParams();

						final float x = event.getRawX();
						final float y = event.getRawY();

						mLastTouchX = x;
						mLastTouchY = y;

						initialMarginLeft = lparams.leftMargin;
						initialMarginTop = lparams.topMargin;

						longPressTimer.start();
						break;

					case MotionEvent.ACTION_MOVE:

						Log.i("ontouch", "sticker toched move...");
						// The view is fetched by the id set in drawSticker and its layout params
						// copied, so only the margins change.
						ImageView ivNew = (ImageView) findViewById(v.getId());
						RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(
								ivNew.getLayoutParams());

						final int cx = (int) event.getRawX();
						final int cy = (int) event.getRawY();

						// movedX and movedY represents how much distance is
						// scrolled
						float movedX = cx - mLastTouchX;
						float movedY = cy - mLastTouchY;

						// Past 10 px on either axis the touch counts as a drag and the pending
						// long-press delete is cancelled.
						if (Math.abs(movedX) > 10 || Math.abs(movedY) > 10) {
							longPressTimer.cancel();
						}

						// The new margin is the start margin plus finger travel, then clamped to
						// the screenWidth square: a 200 px wide sticker at left 900 dragged 100 px
						// right on a 1080 px screen gives 1000, cut to 880.
						mPosX = initialMarginLeft + movedX;
						mPosY = initialMarginTop + movedY;

						if (mPosX + ivNew.getWidth() > screenWidth) {
							mPosX = screenWidth - ivNew.getWidth();
						}
						if (mPosY + ivNew.getHeight() > screenWidth) {
							mPosY = screenWidth - ivNew.getHeight();
						}
						if (mPosX <= 0) {
							mPosX = 0;
						}
						if (mPosY <= 0) {
							mPosY = 0;
						}

						lParams.leftMargin = (int) mPosX;
						lParams.topMargin = (int) mPosY;
						ivNew.setLayoutParams(lParams);
						break;
					case MotionEvent.ACTION_UP:
						isPressed = false;
						break;
					}
					// Returns true on every event so that later MOVE and UP events keep arriving
					// at this sticker.
					return true;
				}
			});
			// Advances only after a sticker is added, which keeps the counter and array slot in
			// step.
			stickerCounter++;
		}
	}

	/**
	 * Renders view into a new ARGB_4444 bitmap by measuring it EXACTLY at its layout params width
	 * and height and laying it out at 0,0; those params must be pixel sizes, since the
	 * MATCH_PARENT and WRAP_CONTENT constants are negative.
	 */
	Bitmap getBitmapFromView(View view) {

		view.measure(
				View.MeasureSpec.makeMeasureSpec(
						view.getLayoutParams().width,
						View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(
						view.getLayoutParams().height,
						View.MeasureSpec.EXACTLY));
		view.layout(0, 0, view.getMeasuredWidth(),
				view.getMeasuredHeight()); 
		Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(),
				view.getHeight(),
				Bitmap.Config.ARGB_4444);
		Canvas canvas = new Canvas(returnedBitmap);
		view.draw(canvas);
		return returnedBitmap;
	}

	// initialization method
	void getImageViewLayout(ArrayList imageView, RectangleList rectList) {
		// Sizes the curImageViews container to the inner square (screenWidth less padding on each
		// side) and adds each MyImageView's view at its rectangle's left and top with the
		// rectangle's width and height.
		RelativeLayout imageViewLayout = (RelativeLayout) findViewById(R.id.curImageViews);

		imageViewLayout.removeAllViews();

		RelativeLayout.LayoutParams layParams = new RelativeLayout.LayoutParams(
				screenWidth - padding * 2, screenWidth - padding * 2);
		layParams.setMargins(padding, padding, padding, padding);

		imageViewLayout.setLayoutParams(layParams);

		for (Iterator iter = imageView.iterator(); iter.hasNext();) {

			MyImageView myImageView = (MyImageView) iter.next();
			MyRectangle rect = myImageView.rect;

			// LayoutParams of MyImageView goes here...
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					rect.getWidth(), rect.getHeight());
			params.setMargins((int) rect.r.left, (int) rect.r.top, 0, 0);

			myImageView.imageView.setLayoutParams(params);
			imageViewLayout.addView(myImageView.imageView);
		}
	}

	/**
	 * Places paintView, a full screenWidth square, inside the paintview container sized like the
	 * image area, after removing that container's earlier children.
	 */
	public void getPaintViewLayout(ArrayList rect) {
		RelativeLayout imageViewLayout = (RelativeLayout) findViewById(R.id.paintview);

		imageViewLayout.removeAllViews();

		RelativeLayout.LayoutParams layParams = new RelativeLayout.LayoutParams(
				screenWidth - padding * 2, screenWidth - padding * 2);
		layParams.setMargins(padding, padding, padding, padding);

		imageViewLayout.setLayoutParams(layParams);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				screenWidth, screenWidth);

		paintView.setLayoutParams(params);
		imageViewLayout.addView(paintView);
	}

	/**
	 * Converts dp to whole pixels by truncation; at 480 dpi (density 3) 2 dp gives 6.
	 */
	int getPixel(float n) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, n,
				getResources().getDisplayMetrics());
	}

	/**
	 * Lays out each MyView in the outer container at its rectangle, with right and bottom margins
	 * measured from screenWidth: a rectangle ending at x = 500 on a 1080 px screen gets a right
	 * margin of 580.
	 */
	public void getResizeViewLayout(ArrayList rect) {
		RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.outer);

		relativeLayout.removeAllViews();

		RelativeLayout.LayoutParams layParams = new RelativeLayout.LayoutParams(
				screenWidth - padding * 2, screenWidth - padding * 2);
		layParams.setMargins(padding, padding, padding, padding);

		relativeLayout.setLayoutParams(layParams);

		for (Iterator iter = rect.iterator(); iter.hasNext();) {
			MyView view = (MyView) iter.next();
			MyRectangle rect1 = view.rect;

			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					rect1.getWidth(), rect1.getHeight());
			params.setMargins((int) rect1.r.left, (int) rect1.r.top,
					(int) (screenWidth - rect1.r.right),
					(int) (screenWidth - rect1.r.bottom));

			view.setLayoutParams(params);
			relativeLayout.addView(view);
		}
	}

	/**
	 * Builds the colour picker, the selection view and the doodle toolbar: colour chooser one
	 * fifth of the width, seek bar three fifths, undo one fifth, each half a fifth high. Picker
	 * and toolbar start hidden.
	 */
	public void initializeOtherThings() {
		colorpicker = new ColorPickerView(mContext, this);
		// Uses the current rectList, so onCreate must set rectList before calling this.
		selV = new SelectionView(mContext, screenWidth, screenWidth, rectList);
		((LinearLayout) findViewById(R.id.colorpicker)).addView(colorpicker);
		((LinearLayout) findViewById(R.id.colorpicker))
				.setVisibility(View.GONE);

		LinearLayout doodleItems = (LinearLayout) findViewById(R.id.doodleItems);
		int widthEachItem = (screenWidth / 5);

		// color chooser for doodle part
		colorChooser = new ColorChooserView(mContext, this, widthEachItem,
				widthEachItem / 2);
		doodleItems.addView(colorChooser, 0);

		// Id 2 routes this bar's changes to the stroke case of onMySeekBarChangeListener.
		doodleItems.addView(new MySeekBar(mContext, this, widthEachItem * 3,
				widthEachItem / 2, 2), 1);

		ImageView undo = (ImageView) findViewById(R.id.undo);
		undo.setLayoutParams(new LinearLayout.LayoutParams(widthEachItem,
				widthEachItem / 2));
		undo.setOnClickListener(this);

		doodleItems.setVisibility(View.GONE);

	}

	@Override
	public void onBackPressed() {

		// When the secondary bar is open, Back returns to the main bar and hides every gallery and
		// text panel; otherwise it asks for confirmation before finishing and discarding the
		// edits.
		bottomLinearBack = (LinearLayout) findViewById(R.id.bottom_linear_back);
		if(bottomLinearBack.getVisibility() == View.VISIBLE){
			findViewById(R.id.bottom_linear).setVisibility(View.VISIBLE);
			findViewById(R.id.bottom_linear_back).setVisibility(View.GONE);
			findViewById(R.id.bottom_linear_back).setVisibility(View.GONE);
			findViewById(R.id.gallery).setVisibility(View.GONE);
			findViewById(R.id.frame_gallery).setVisibility(View.GONE);
			findViewById(R.id.sticker_gallery).setVisibility(View.GONE);
			findViewById(R.id.textItem_linarView).setVisibility(View.GONE);
			findViewById(R.id.text_smily_inner_layout).setVisibility(View.GONE);
		}else {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				ClassicEditActivity.this);
		builder.setMessage("All changes will be lost, do u want to continue ?")
				.setCancelable(false)
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								ClassicEditActivity.this.finish();

							}
						})
				.setNegativeButton("No",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});
		AlertDialog alert = builder.create();
		alert.show();

	}
	}

	@Override
	public void onClick(View v) {
		// Most cases first reset the bar icons so only the tapped tool is highlighted, then show
		// its panel and hide the others.
		switch (v.getId()) {

		// Asks before leaving the editor; the icon and panel changes above remain if the user
		// answers No.
		case R.id.newpic:
			((ImageView) findViewById(R.id.newpic))
					.setImageResource(R.drawable.newpic);
			((ImageView) findViewById(R.id.effects))
					.setImageResource(R.drawable.effects_1);
			((ImageView) findViewById(R.id.style))
					.setImageResource(R.drawable.classic_style_1);
			((ImageView) findViewById(R.id.paint))
					.setImageResource(R.drawable.paint_1);
			findViewById(R.id.gallery).setVisibility(View.GONE);
			findViewById(R.id.textItem_linarView).setVisibility(View.GONE);
			findViewById(R.id.colorpicker).setVisibility(View.GONE);
			findViewById(R.id.doodleItems).setVisibility(View.GONE);
			AlertDialog.Builder builder = new AlertDialog.Builder(
					ClassicEditActivity.this);
			builder.setMessage(
					"All changes will be lost, do u want to continue ?")
					.setCancelable(false)
					.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									ClassicEditActivity.this.finish();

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
		// Hides the selection overlay and the MyView helpers before the snapshot so they are not
		// drawn into it.
		case R.id.done:
			if (croppedtempBitmapList != null) {

				((ImageView) findViewById(R.id.done))
						.setImageResource(R.drawable.done);
				((ImageView) findViewById(R.id.effects))
						.setImageResource(R.drawable.effects_1);
				((ImageView) findViewById(R.id.style))
						.setImageResource(R.drawable.classic_style_1);
				findViewById(R.id.textItem_linarView).setVisibility(View.GONE);
				findViewById(R.id.frame_gallery).setVisibility(View.GONE);
				findViewById(R.id.sticker_gallery).setVisibility(View.GONE);
				findViewById(R.id.gallery).setVisibility(View.GONE);
				selV.setVisibility(View.GONE);
				selV.visible = false;
				MyView.visibility = false;
				// Captures the myview container with whatever it holds at this moment, using the
				// pixel size set on it in onCreate.
				finalBitmap = getBitmapFromView((RelativeLayout) findViewById(R.id.myview));
				if (finalBitmap != null) {

					try {
						// A failure to start the next activity is caught and ignored, leaving this
						// screen open.
						startActivity(new Intent(this,
								ClassicFinalActivity.class));
						finish();
					} catch (ActivityNotFoundException anfe) {
					} catch (Exception e) {
					}
				}
			} else {
				Toast.makeText(this, "please select the images first",
						Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.undo:
			paintView.undo();
			break;
		case R.id.effects:
			((ImageView) findViewById(R.id.newpic))
					.setImageResource(R.drawable.newpic_1);
			((ImageView) findViewById(R.id.effects))
					.setImageResource(R.drawable.classic_effects);
			((ImageView) findViewById(R.id.style))
					.setImageResource(R.drawable.classic_style_1);
			((ImageView) findViewById(R.id.paint))
					.setImageResource(R.drawable.paint_1);

			// effectCheck is cleared by the style and paint tools, after which only a refusal
			// toast is shown.
			if (effectCheck) {
				if (croppedtempBitmapList != null) {
					findViewById(R.id.gallery).setVisibility(View.VISIBLE);
				} else {
					Toast.makeText(this, "please select the images first",
							Toast.LENGTH_SHORT).show();
				}
				findViewById(R.id.colorpicker).setVisibility(View.GONE);
				findViewById(R.id.doodleItems).setVisibility(View.GONE);
			} else {
				Toast.makeText(this, "You can't apply Effect now",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.style:
			((ImageView) findViewById(R.id.newpic))
					.setImageResource(R.drawable.newpic_1);
			((ImageView) findViewById(R.id.effects))
					.setImageResource(R.drawable.effects_1);
			((ImageView) findViewById(R.id.style))
					.setImageResource(R.drawable.style);
			((ImageView) findViewById(R.id.paint))
					.setImageResource(R.drawable.paint_1);

			// Style hides the selection overlay, blocks later effects and swaps the main bar for
			// bottom_linear_back.
			if (croppedtempBitmapList != null) {
				selV.setVisibility(View.GONE);
				selV.visible = false;
				MyView.visibility = false;
				effectCheck = false;
				findViewById(R.id.bottom_linear).setVisibility(View.GONE);
				findViewById(R.id.bottom_linear_back).setVisibility(View.VISIBLE);
				findViewById(R.id.gallery).setVisibility(View.GONE);
			} else {
				((ImageView) findViewById(R.id.style))
						.setImageResource(R.drawable.classic_style_1);
				Toast.makeText(this, "please select the images first",
						Toast.LENGTH_SHORT).show();
			}

			findViewById(R.id.frame_gallery).setVisibility(View.GONE);
			findViewById(R.id.sticker_gallery).setVisibility(View.GONE);
			findViewById(R.id.gallery).setVisibility(View.GONE);
			findViewById(R.id.colorpicker).setVisibility(View.GONE);
			findViewById(R.id.doodleItems).setVisibility(View.GONE);

			break;
		case R.id.paint:

			((ImageView) findViewById(R.id.newpic))
					.setImageResource(R.drawable.newpic_1);
			((ImageView) findViewById(R.id.effects))
					.setImageResource(R.drawable.effects_1);
			((ImageView) findViewById(R.id.style))
					.setImageResource(R.drawable.classic_style_1);
			((ImageView) findViewById(R.id.paint))
					.setImageResource(R.drawable.classic_paint);

			if (croppedtempBitmapList != null) {
				effectCheck = false;
				selV.setVisibility(View.GONE);
				selV.visible = false;
				// Drawing is prepared only once; later taps only show the picker and toolbar and
				// set DOODLE mode.
				if (firstTimePaint) {
					DoodleModeStart();

					firstTimePaint = false;
				}
				findViewById(R.id.colorpicker).setVisibility(View.VISIBLE);
				findViewById(R.id.doodleItems).setVisibility(View.VISIBLE);
				curMode = Mode.DOODLE;
				showColorPicker();
			} else {
				((ImageView) findViewById(R.id.paint))
						.setImageResource(R.drawable.paint_1);
				Toast.makeText(this, "please select the images first",
						Toast.LENGTH_SHORT).show();
			}
			findViewById(R.id.frame_gallery).setVisibility(View.GONE);
			findViewById(R.id.sticker_gallery).setVisibility(View.GONE);
			findViewById(R.id.gallery).setVisibility(View.GONE);

			break;
		case R.id.sticker:
			((ImageView) findViewById(R.id.sticker))
					.setImageResource(R.drawable.stickers);
			((ImageView) findViewById(R.id.frame))
					.setImageResource(R.drawable.frames_1);
			((ImageView) findViewById(R.id.text))
					.setImageResource(R.drawable.text_1);
			findViewById(R.id.textItem_linarView).setVisibility(View.GONE);
			findViewById(R.id.frame_gallery).setVisibility(View.GONE);
			findViewById(R.id.sticker_gallery).setVisibility(View.VISIBLE);

			break;
		case R.id.back:
			((ImageView) findViewById(R.id.style)).setImageResource(R.drawable.classic_style_1);
			findViewById(R.id.bottom_linear).setVisibility(View.VISIBLE);
			findViewById(R.id.bottom_linear_back).setVisibility(View.GONE);
			findViewById(R.id.gallery).setVisibility(View.GONE);
			findViewById(R.id.frame_gallery).setVisibility(View.GONE);
			findViewById(R.id.sticker_gallery).setVisibility(View.GONE);
			findViewById(R.id.textItem_linarView).setVisibility(View.GONE);
			break;

		case R.id.text:

			((ImageView) findViewById(R.id.text))
					.setImageResource(R.drawable.text);
			((ImageView) findViewById(R.id.frame))
					.setImageResource(R.drawable.frames_1);
			findViewById(R.id.frame_gallery).setVisibility(View.GONE);
			findViewById(R.id.sticker_gallery).setVisibility(View.GONE);
			((ImageView) findViewById(R.id.sticker))
					.setImageResource(R.drawable.stickers_1);

			// The first text tap opens the editing panel with a black 32 sp field; later taps show
			// the text tool bar instead.
			if (firsttimetext) {
				findViewById(R.id.done_btn).setBackgroundResource(
						R.drawable.text_button_normal);

				// initialise elements for first time
				RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.text_smily_inner_layout);
				relativeLayout.setVisibility(View.VISIBLE);
				EditText editText = (EditText) findViewById(R.id.edit_text);
				editText.setVisibility(View.VISIBLE);
				editText.invalidate();
				editText.setTextColor(Color.BLACK);
				editText.setTextSize(32.0f);
				firsttimetext = false;
			} else {
				findViewById(R.id.textItem_linarView).setVisibility(View.VISIBLE);
			}
			break;

		case R.id.frame:
			((ImageView) findViewById(R.id.frame))
					.setImageResource(R.drawable.classic_frames);
			((ImageView) findViewById(R.id.text))
					.setImageResource(R.drawable.text_1);
			((ImageView) findViewById(R.id.sticker))
					.setImageResource(R.drawable.stickers_1);
			findViewById(R.id.textItem_linarView).setVisibility(View.GONE);

			findViewById(R.id.frame_gallery).setVisibility(View.VISIBLE);
			findViewById(R.id.sticker_gallery).setVisibility(View.GONE);

			break;

		}
	}

	/**
	 * Interaction modes; the paint tool sets the static curMode to DOODLE.
	 */
	enum Mode {
		CHANGEIMAGE, DOODLE, CANCEL
	}

	/**
	 * Order matters here: setListners assigns parent_of_sticker before it is resized, screenWidth
	 * and padding exist before ApplicationCore and the layout helpers use them, startMyApplication
	 * creates the curFrameView that setViewsAfterCroppedBitmap needs, and rectList is set before
	 * initializeOtherThings builds selV.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		effectprogress = new ProgressDialog(this);
		effectprogress.setMessage("applying effect...");
		effectprogress.setCancelable(false);
		// set Content View
		setContentView(R.layout.classic_edit_activity);

		callAdmobBanner();
		
		

		applyEffect = new MyFilters();

		// get Size of the Device Screen
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		wScreenWidth = dm.widthPixels;
		dpi = getResources().getDisplayMetrics().densityDpi;

		mContext = ClassicEditActivity.this;

		roundedRadius = 0;
		imageSelected = 0;
		curScale = 1.0f;

		// set listeners
		setListners();

		// text stuffs done here
		textView = (TextView) findViewById(R.id.text_view);
		textView.setTextSize(sizeProgress);
		textView.setTextColor(Color.BLACK);

		DisplayMetrics display = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(display);

		// for getting screen width
		screenWidth = display.widthPixels;
		screenHeight = display.heightPixels;

		// Padding grows with screen width: 720 px gives (720 + 260) * 1.2 / 180 = 6.53, truncated
		// to 6.
		padding = (int) ((screenWidth + 260) * 1.2f / 180f);

		imageView = (ImageView) findViewById(R.id.imageView);
		imageView.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth,
				screenWidth));
		// Done captures the collage through these params, so they hold its size in pixels.
		parent_of_sticker.getLayoutParams().width = parent_of_sticker.getLayoutParams().height = screenWidth;

		// textTouch listener
		new TextviewListerner(textView, getPixel(2), imageView).applyListener();
		// set layouts here
		Intent in = getIntent();
		// layout_id defaults to 0 and total to 1; cachePath has no default.
		layout_id = in.getIntExtra("layout_id", 0);
		totalFiles = in.getIntExtra("total", 1);
		cachePath = in.getStringExtra("cachePath");

		croppedtempBitmapList = new ArrayList();

		// Decodes one bitmap per file from 0.jpg to (total - 1).jpg; a file that cannot be decoded
		// adds null, which keeps list indices aligned with cell indices.
		for (int i = 0; i < totalFiles; i++) {
			if ((new File(cachePath)).isDirectory())
				Log.i("icheck", "directory present ");
			Log.i("icheck", "decoding " + totalFiles + " photos from "
					+ cachePath);
			Bitmap itemphoto = BitmapFactory.decodeFile(cachePath + i + ".jpg");
			croppedtempBitmapList.add(itemphoto);
		}

		// startMyApplication receives one generated list and rectList is then replaced by a second
		// call; selV and the image views use the second list, curFrameView keeps the first.
		layoutCore = new ApplicationCore(wScreenWidth, layout_id, padding);
		startMyApplication(layoutCore.generateList());
		rectList = layoutCore.generateList();

		MyGallery showGallery = (MyGallery) findViewById(R.id.gallery);

		showGallery.setAdapter(new GeneralAdapter(ClassicEditActivity.this,
				2));
		DisplayMetrics galleryMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(galleryMetrics);
		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) showGallery
				.getLayoutParams();
		// The left margin is minus half the display width minus a sixth of screenWidth, e.g. -540
		// - 180 = -720 on a 1080 px screen.
		lp.setMargins((-galleryMetrics.widthPixels / 2 - screenWidth / 6),
				lp.topMargin, lp.rightMargin, lp.bottomMargin);
		showGallery
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView parent, View v,
							int position, long arg3) {

						// A new task is made per tap; its position drives both the filter index
						// and previous_pos.
						EffectsBackgroundTasks tasks = new EffectsBackgroundTasks(
								ClassicEditActivity.this);
						tasks.setPosition(position);
						tasks.execute();

					}
				});

		// initialise the remaining elements to draw
		initializeOtherThings();
		setViewsAfterCroppedBitmap();

		setOtherViews();
		

		// Frame and sticker galleries use adapter kinds 0 and 1; the effects gallery above uses
		// kind 2.
		if (croppedtempBitmapList != null) {

			findViewById(R.id.gallery).setVisibility(View.VISIBLE);

			((ImageView) findViewById(R.id.effects))
					.setImageResource(R.drawable.classic_effects);

			Gallery show_frame = (Gallery) findViewById(R.id.frame_gallery);
			show_frame.setAdapter(new GeneralAdapter(ClassicEditActivity.this,
					0));
			ViewGroup.MarginLayoutParams lp_frame = (ViewGroup.MarginLayoutParams) show_frame
					.getLayoutParams();

			// Top, right and bottom margins are taken from the effects gallery's params lp, not
			// from lp_frame itself.
			lp_frame.setMargins((-galleryMetrics.widthPixels / 2 - wScreenWidth / 6),
					lp.topMargin, lp.rightMargin, lp.bottomMargin);

			show_frame
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView parent, View v,
								int position, long arg3) {

							doNormalframe(position);
						}
					});

			Gallery show_sticker = (Gallery) findViewById(R.id.sticker_gallery);
			show_sticker.setAdapter(new GeneralAdapter(
					ClassicEditActivity.this,
					1));

			lp = (ViewGroup.MarginLayoutParams) show_sticker
					.getLayoutParams();
			lp.setMargins((-galleryMetrics.widthPixels / 2 - wScreenWidth / 6),
					lp.topMargin, lp.rightMargin, lp.bottomMargin);

			show_sticker
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView parent, View v,
								int position, long arg3) {

							doNormalwork(position);

						}
					});
		}

	}

	/**
	 * Routes seek bar values by id: 0 sets curScale to val / 100 clamped to 0.3..1 (150 gives 1,
	 * 20 gives 0.3), 1 sets roundedRadius to val * 1.3 truncated (50 gives 65), 2 sets paintStroke
	 * to val * 0.2 (50 gives 10). Other ids are ignored.
	 */
	public void onMySeekBarChangeListener(int id, float val) {
		switch (id) {
		case 0:// ResizeSeekbar
			curScale = val / 100;
			if (curScale > 1)
				curScale = 1;
			else if (curScale < 0.3)
				curScale = 0.3f;
			break;
		case 1: // roundSeekbar
			roundedRadius = (int) (val * 1.3f);
			break;

		case 2: // Doodle SeekBar
			paintStroke = val * .2f;
			break;

		}

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {

		super.onStop();
	}

	/**
	 * Shows a full-screen translucent list of fonts; tapping a row loads that asset as a Typeface
	 * onto textView, makes the label visible and closes the dialog.
	 */
	void openCustomFontDialog() {

		LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = li.inflate(R.layout.font_list, null, false);
		ListView fontList = (ListView) view.findViewById(R.id.id_list_view);

		FontAdapter adapter = new FontAdapter(this, fonts, fontforList);
		fontList.setAdapter(adapter);
		fontList.setTextFilterEnabled(true);
		fontList.setCacheColorHint(Color.TRANSPARENT);
		fontList.requestFocus(0);
		final Dialog dialog = new Dialog(this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.setTitle("Select Font");
		dialog.setContentView(view);
		dialog.setCancelable(true);

		WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();

		wmlp.gravity = Gravity.TOP | Gravity.LEFT;
		dialog.show();

		fontList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The font is read from the app assets by the file name in fonts; a missing asset
				// makes createFromAsset throw.
				Typeface typeface = Typeface.createFromAsset(getAssets(),
						fonts[position]);
				textView.invalidate();
				if (textView.isShown())

				{
					textView.setTypeface(typeface);
				} else {
					textView.setTypeface(typeface);
					textView.setVisibility(View.VISIBLE);
				}
				dialog.dismiss();
			}
		});

	}
	
	
	/**
	 * Creates paintView and places it in the paintview container.
	 */
	public void setOtherViews(){
		paintView = new PaintingView(ClassicEditActivity.this, null, 0);
		getPaintViewLayout(null);
	}

	/**
	 * Shows the frame view, then builds one MyImageView per rectangle and draws bitmap k into cell
	 * k; croppedtempBitmapList needs at least as many entries as there are rectangles.
	 */
	public void setViewsAfterCroppedBitmap() {
		curFrameView.visible = true;
		curFrameView.invalidate();

		imageViewList = new ArrayList();

		number = rectList.list.size();

		// create imageViews and their list
		for (int j = 0; j < number; j++) {
			MyRectangle rect = rectList.list.get(j);
			imageViewList.add(new MyImageView(new ImageView(this), rect, j));
		}

		// lay out the image views at their rectangles
		getImageViewLayout(imageViewList, rectList);

		for (int k = 0; k < number; k++) {
			MyImageView imageView = (MyImageView) imageViewList.get(k);
			imageView.drawImage((Bitmap) croppedtempBitmapList.get(k));
		}
	}

	/**
	 * Places the colour picker at the frame view's X and Y before showing it.
	 */
	void showColorPicker() {
		colorpicker.setCoordinates(curFrameView.X, curFrameView.Y);
		colorpicker.visible = true;
	}

	/**
	 * Text done button: copies the EditText content into textView, closes the editor and keyboard,
	 * and shows the text tools.
	 */
	public void smilyBarClick(View v) {
		switch (v.getId()) {
		case R.id.done_btn:
			findViewById(R.id.done_btn).setBackgroundResource(
					R.drawable.text_button_rollover);
			((RelativeLayout) findViewById(R.id.text_smily_inner_layout))
					.setVisibility(View.GONE);
			findViewById(R.id.textItem_linarView).setVisibility(View.VISIBLE);
			hideSoftKeyBoardOnTabClicked(v);
			textView.setText(((EditText) findViewById(R.id.edit_text))
					.getText());
			textView.invalidate();
			textView.setVisibility(View.VISIBLE);
			break;

		}

	}

	/**
	 * Adopts a new rectangle list, resets radius and scale, and replaces anything in frameView
	 * with a fresh ClassicFrameView built for that list.
	 */
	public void startMyApplication(RectangleList rl) {
		this.rectList = rl;
		roundedRadius = 0;
		curScale = 1.0f;

		curFrameView = new ClassicFrameView(wScreenWidth, this, rectList);
		RelativeLayout relativeLayout1 = (RelativeLayout) findViewById(R.id.frameView);
		relativeLayout1.removeAllViews();
		RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		curFrameView.setLayoutParams(layoutParams1);
		relativeLayout1.addView(curFrameView);
	}

	/**
	 * Handles the text tool buttons: edit reopens the editor, color opens a colour dialog seeded
	 * with initialColor, font and size open their dialogs.
	 */
	public void textClick(View v) {
		switch (v.getId()) {
		case R.id.edit_btn:
			findViewById(R.id.done_btn).setBackgroundResource(
					R.drawable.text_button_normal);

			RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.text_smily_inner_layout);
			relativeLayout.setVisibility(View.VISIBLE);
			EditText editText = (EditText) findViewById(R.id.edit_text);
			editText.setVisibility(View.VISIBLE);
			editText.setTextColor(Color.BLACK);
			editText.setTextSize(32.0f);
			textView.setVisibility(View.VISIBLE);
			break;
		case R.id.color_btn:
			try {
				AmbilWarnaDialog dialog = new AmbilWarnaDialog(ClassicEditActivity.this, initialColor,
						new ColorChooser(this, initialColor));
				dialog.show();
			} catch (Exception e) {

				Log.i("check", "textClick " + e);
			}
			break;
		case R.id.font_btn:
			openCustomFontDialog();
			break;
		case R.id.size_btn:
			sizeDialog();
			break;

		default:
			break;

		}

	}

	/**
	 * Applies one effect to the selected cell in three steps: onPreExecute on the UI thread adds
	 * the selection view once and shows the progress dialog, doInBackground decodes and filters on
	 * a worker thread, and onPostExecute redraws the cell and dismisses the dialog.
	 */
	static class EffectsBackgroundTasks extends AsyncTask<Void, Void, Void> {
		final ClassicEditActivity activity;
		private int position;

		EffectsBackgroundTasks(ClassicEditActivity activity) {
			this.activity = activity;
		}

		@Override
		protected Void doInBackground(Void... params) {

			// Reloads the cell from its cached file first, so each effect starts from the original
			// photo; position p selects filter p - 1.
			try {
				activity.croppedtempBitmapList.set(
						activity.selV.selected,
						BitmapFactory.decodeFile(activity.cachePath + activity.selV.selected
								+ ".jpg"));

				Bitmap bm = (Bitmap) activity.croppedtempBitmapList
						.get(activity.selV.selected);
				activity.croppedtempBitmapList.set(activity.selV.selected,
						activity.applyEffect.allEffects(position - 1, bm));
			} catch (OutOfMemoryError e) {
				((Bitmap) activity.croppedtempBitmapList.get(activity.selV.selected)).recycle();
				// After an OutOfMemoryError the bitmap held in the list has been recycled, and the
				// decode and filter are run once more.
				activity.croppedtempBitmapList.set(
						activity.selV.selected,
						BitmapFactory.decodeFile(activity.cachePath + activity.selV.selected
								+ ".jpg"));

				Bitmap bm = (Bitmap) activity.croppedtempBitmapList
						.get(activity.selV.selected);
				activity.croppedtempBitmapList.set(activity.selV.selected,
						activity.applyEffect.allEffects(position - 1, bm));

			}   catch (NullPointerException e){
				// On a NullPointerException the cell is set back to the unfiltered cached photo.
				activity.croppedtempBitmapList.set(
						activity.selV.selected,
						BitmapFactory.decodeFile(activity.cachePath + activity.selV.selected
								+ ".jpg"));

			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			((MyImageView) activity.imageViewList.get(activity.selV.selected))
					.drawImage((Bitmap) activity.croppedtempBitmapList.get(activity.selV.selected));
			activity.findViewById(R.id.curImageViews).invalidate();

			

			// Dismissed only if still showing, since doNormaleffect can also dismiss the same
			// dialog.
			if (activity.effectprogress.isShowing())
				activity.effectprogress.dismiss();

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (activity.firstTimecropped) {
				activity.selV.setLayoutParams(new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
				((RelativeLayout) activity.findViewById(R.id.myview))
						.addView(activity.selV);
				activity.selV.setVisibility(View.VISIBLE);
				activity.selV.visible = true;
				activity.firstTimecropped = false;
			}

			// previous_pos records the effect position chosen last.
			activity.previous_pos = position;
			if(!activity.effectprogress.isShowing())
				activity.effectprogress.show();

		}

		/**
		 * Must be called before execute, because doInBackground reads position.
		 */
		public void setPosition(int position) {
			this.position = position;
		}
	}

}
