/*
 * Robolectric tests that drive the edit screen through its own views and fields. open() must run
 * first: it marks storage mounted, sets up the resize screen, writes gradient JPEGs and builds
 * ClassicEditActivity, leaving it in a and the folder in cache for every helper. Helpers click,
 * pick gallery items or dispatch raw touch events, then idle the main looper so posted work runs
 * before the asserts. Effects are checked against MyFilters applied to the decoded files, and the
 * done flow against the final screen's numbered PNG saves.
 */
package com.dream.collage.maker.pro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import org.clmob.collagemakerdngo.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** Jobs 8 to 13: the edit screen opened as the resize screen opens it, with its cached cells. */
@RunWith(RobolectricTestRunner.class)
public class ClassicEditActivityTest {

	/**
	 * Folder the JPEGs are written to; cached(k) decodes k.jpg from it, so it is null until open()
	 * has run.
	 */
	File cache;
	/**
	 * Activity under test, assigned by open(); cell, click, item, effect and frame all read it.
	 */
	ClassicEditActivity a;

	/**
	 * Opens the resize screen, as the app does first, writes total JPEGs (colour gradients) to
	 * cachePath and starts the screen with its intent.
	 */
	ClassicEditActivity open(int layoutId, int total) throws Exception {
		// Storage is reported mounted before either screen is built, so the folder under the
		// emulated external storage directory can be created and written.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The built resize screen is not kept; the edit screen is built only after its setup has
		// run, in the app's order.
		Robolectric.buildActivity(ClassicCollageResizeActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				ClassicCollageResizeActivity.class).putExtra("layout_id", layoutId)).setup();
		cache = new File(Environment.getExternalStorageDirectory(), "TCollageMaker");
		cache.mkdirs();
		// Red 60 + 4x runs 60..216 and green 200 - 4y runs 200..44 across the 40x40 image, while
		// blue 90 + 100i is 90 for file 0 and 190 for file 1, so with total at most 2, as in these
		// tests, the files differ by blue.
		for (int i = 0; i < total; i++) {
			Bitmap b = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
			for (int y = 0; y < 40; y++)
				for (int x = 0; x < 40; x++)
					b.setPixel(x, y, Color.rgb(60 + x * 4, 200 - y * 4, 90 + i * 100));
			try (FileOutputStream out = new FileOutputStream(new File(cache, i + ".jpg"))) {
				// JPEG at quality 95 is lossy, so decoded pixels differ a little from those set
				// above; tests compare against cached(k), decoded from the file, or allow a
				// tolerance.
				b.compress(Bitmap.CompressFormat.JPEG, 95, out);
			}
		}
		Intent in = new Intent(RuntimeEnvironment.getApplication(), ClassicEditActivity.class)
				.putExtra("layout_id", layoutId).putExtra("total", total)
				.putExtra("cachePath", cache.getAbsolutePath() + "/");
		return a = Robolectric.buildActivity(ClassicEditActivity.class, in).setup().get();
	}

	Bitmap cell(int k) {
		// Reaches the k-th cell's inner ImageView through imageViewList and a cast to MyImageView;
		// throws ClassCastException if its drawable is not a BitmapDrawable.
		return ((BitmapDrawable) ((MyImageView) a.imageViewList.get(k)).imageView.getDrawable()).getBitmap();
	}

	/**
	 * Decodes the file anew on each call, so results are compared with sameAs, never by identity.
	 */
	Bitmap cached(int k) {
		return android.graphics.BitmapFactory.decodeFile(new File(cache, k + ".jpg").getPath());
	}

	void click(int id) {
		a.findViewById(id).performClick();
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Clicks gallery item n, as a tap on it does. */
	void item(int galleryId, int n) {
		AdapterView g = a.findViewById(galleryId);
		// getView with a null convertView makes an item view, position and id are both n, and
		// performItemClick calls the item click listener without layout or touch.
		g.performItemClick(g.getAdapter().getView(n, null, g), n, n);
		idle();
	}

	/** Clicks effect n and waits for its AsyncTask to hand the new bitmap to the cell. */
	void effect(int n) throws InterruptedException {
		// Completion is detected by the selected cell's bitmap object changing, so the index and
		// current bitmap are taken before the click.
		int sel = a.selV.selected;
		Bitmap before = cell(sel);
		item(R.id.gallery, n);
		// Polls every 5 ms, idling the main looper so the task's result, delivered there, reaches
		// the cell; after 20 s it stops and the assert below fails.
		for (long end = System.currentTimeMillis() + 20000; cell(sel) == before
				&& System.currentTimeMillis() < end; Thread.sleep(5))
			idle();
		// Compared by identity, so an effect handing the cell the same bitmap object fails here.
		assertNotSame("effect " + n + " finished", before, cell(sel));
	}

	static void touch(View v, int action, float x, float y) {
		// Down time, event time and meta state are 0; coordinates are in the view's own space
		// because the event goes straight to that view.
		MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	/** Draws the screen once, as a frame does on a device. */
	void frame() {
		// Draws the decor view into a throwaway bitmap of its size, so work done in onDraw runs at
		// that point.
		View root = a.getWindow().getDecorView();
		root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
	}

	static int top(View v) {
		int[] at = new int[2];
		v.getLocationOnScreen(at);
		return at[1];
	}

	static <T extends View> T find(View v, Class<T> type) {
		// Depth-first in child order with the view itself checked first; returns the first match,
		// or null when none is found.
		if (type.isInstance(v))
			return type.cast(v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T t = find(((ViewGroup) v).getChildAt(i), type);
				if (t != null)
					return t;
			}
		return null;
	}

	@Test
	public void effectsApplyToSelectedCellFromItsCachedOriginal() throws Exception {
		// Layout 1 has two side-by-side cells, the left and right halves of the square, one photo
		// each.
		open(1, 2);
		Bitmap other = cell(1);
		click(R.id.effects);
		assertEquals(View.VISIBLE, a.findViewById(R.id.gallery).getVisibility());
		MyFilters f = new MyFilters();

		// Gallery position 10 maps to MyFilters index 9; the same offset of one holds below, 12 to
		// 11 and 21 to 20.
		effect(10); // grayscale, on the selected cell 0
		assertTrue(cell(0).sameAs(f.allEffects(9, cached(0))));
		assertSame(other, cell(1));
		assertFalse(a.effectprogress.isShowing());

		// tap the right cell, then two effects in a row: the second starts from the cached original
		MyRectangle r = (MyRectangle) a.rectList.list.get(1);
		assertTrue("the selection outline lies inside the cell", r.r.contains(r.transparent));
		// The touch goes to selV at the outline's centre, in selV's own coordinates, which selects
		// cell 1.
		touch(a.selV, MotionEvent.ACTION_DOWN, r.transparent.centerX(), r.transparent.centerY());
		touch(a.selV, MotionEvent.ACTION_UP, r.transparent.centerX(), r.transparent.centerY());
		assertEquals(1, a.selV.selected);
		effect(12); // invert
		effect(21); // red
		assertTrue(cell(1).sameAs(f.allEffects(20, cached(1))));
		// Red applied over the inverted bitmap must not match, proving the second effect started
		// from the cached original.
		assertFalse(cell(1).sameAs(f.allEffects(20, f.allEffects(11, cached(1)))));
		// Position 0 restores the cached original exactly, while cell 0 keeps its own effect.
		effect(0); // normal
		assertTrue(cell(1).sameAs(cached(1)));
		assertTrue(cell(0).sameAs(f.allEffects(9, cached(0))));
	}

	@Test
	public void everyEffectRunsOnARealBitmap() {
		Bitmap src = Bitmap.createBitmap(24, 16, Bitmap.Config.ARGB_8888);
		for (int y = 0; y < 16; y++)
			for (int x = 0; x < 24; x++)
				src.setPixel(x, y, Color.rgb(x * 10, y * 15, 255 - x * 10));
		// The immutable copy lets each pass check that src was left unchanged.
		Bitmap copy = src.copy(Bitmap.Config.ARGB_8888, false);
		MyFilters f = new MyFilters();
		// Indices 0 through 22 cover all 23 effects; each must return a new bitmap of the input's
		// 24x16 size.
		for (int i = 0; i < 23; i++) {
			Bitmap out = f.allEffects(i, src);
			// a failing effect hands back its input
			assertNotSame("effect " + i, src, out);
			assertEquals("effect " + i, 24, out.getWidth());
			assertEquals("effect " + i, 16, out.getHeight());
			assertTrue("effect " + i + " kept its input", src.sameAs(copy));
		}
		// Reflection mirrors the top half into the bottom half, also on a wide image
		Bitmap mirrored = f.allEffects(16, src);
		// Row 15, the last, must equal row 0 in every column.
		for (int x = 0; x < 24; x++)
			assertEquals(src.getPixel(x, 0), mirrored.getPixel(x, 15));
		// Indices outside 0..22 return the input object itself.
		assertSame(src, f.allEffects(-1, src));
		assertSame(src, f.allEffects(23, src));
	}

	@Test
	public void frameGalleryLaysFrameOverCollageAndFirstEntryRemovesIt() throws Exception {
		open(0, 1);
		click(R.id.style);
		click(R.id.frame);
		assertEquals(View.VISIBLE, a.findViewById(R.id.frame_gallery).getVisibility());
		RelativeLayout myview = a.findViewById(R.id.myview);
		// Child count before any frame; choosing two frames in a row adds one child only, so the
		// second replaces the first.
		int n = myview.getChildCount();
		item(R.id.frame_gallery, 3);
		item(R.id.frame_gallery, 5);
		assertEquals(n + 1, myview.getChildCount());
		ImageView frame = (ImageView) myview.getChildAt(n);
		assertEquals(a.frame_array[5], shadowOf(frame.getDrawable()).getCreatedFromResId());
		assertEquals(ClassicEditActivity.screenWidth, frame.getLayoutParams().width);
		// Position 0 removes the frame, bringing the count back to n.
		item(R.id.frame_gallery, 0);
		assertEquals(n, myview.getChildCount());
	}

	@Test
	public void stickerIsAddedDraggedAndDeletedOnLongPress() throws Exception {
		open(0, 1);
		click(R.id.style);
		click(R.id.sticker);
		RelativeLayout myview = a.findViewById(R.id.myview);
		// the sticker bar lies below the collage, right above the bottom bar that shows
		assertEquals(a.findViewById(R.id.bottom_linear_back).getTop(), a.findViewById(R.id.sticker_gallery).getBottom());
		assertTrue(top(a.findViewById(R.id.sticker_gallery)) >= top(myview) + myview.getHeight());
		int n = myview.getChildCount();
		item(R.id.sticker_gallery, 2);
		assertEquals(n + 1, myview.getChildCount());
		ImageView s = (ImageView) myview.getChildAt(n);
		assertEquals(a.sticker_array[2], shadowOf(s.getDrawable()).getCreatedFromResId());

		touch(s, MotionEvent.ACTION_DOWN, 100, 100);
		touch(s, MotionEvent.ACTION_MOVE, 130, 150);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) s.getLayoutParams();
		// Margins after the drag equal the finger's movement: 130 - 100 = 30 across and 150 - 100
		// = 50 down.
		assertEquals(30, lp.leftMargin);
		assertEquals(50, lp.topMargin);
		// Two seconds pass with the finger still down after a move, and no delete prompt may
		// appear.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertNull("a held drag is no long press", ShadowAlertDialog.getLatestAlertDialog());

		// A fresh press held 1.1 s without moving brings up the delete prompt.
		touch(s, MotionEvent.ACTION_DOWN, 150, 150);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Delete this sticker?", shadowOf(ask).getMessage().toString());
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		// Confirming leaves the sticker's view in place, but its drawable holds no bitmap.
		assertNull(((BitmapDrawable) s.getDrawable()).getBitmap());

		// the deleted sticker frees its place: five are held at once, and a sixth is refused
		for (int k = 0; k < 6; k++)
			item(R.id.sticker_gallery, k);
		// The deleted sticker's view stays a child, so n + 1 plus five new stickers gives n + 6;
		// the sixth click adds nothing.
		assertEquals(n + 6, myview.getChildCount());
	}

	@Test
	public void textIsTypedColouredFontedSizedAndDragged() throws Exception {
		open(0, 1);
		click(R.id.style);
		click(R.id.text);
		assertEquals(View.VISIBLE, a.findViewById(R.id.text_smily_inner_layout).getVisibility());
		((TextView) a.findViewById(R.id.edit_text)).setText("Hello");
		click(R.id.done_btn);
		TextView text = a.findViewById(R.id.text_view);
		assertEquals("Hello", text.getText().toString());
		assertEquals(View.VISIBLE, text.getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.textItem_linarView).getVisibility());

		int colour = ClassicEditActivity.initialColor;
		// initialColor is static; the text's colour must differ from it first, so the later match
		// proves the dialog applied it.
		assertNotEquals(colour, text.getCurrentTextColor());
		click(R.id.color_btn);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(colour, text.getCurrentTextColor());

		Typeface before = text.getTypeface();
		click(R.id.font_btn);
		Dialog fonts = ShadowDialog.getLatestDialog();
		ListView list = fonts.findViewById(R.id.id_list_view);
		assertEquals(a.fonts.length, list.getAdapter().getCount());
		// Item 3 of the font list is chosen; the typeface object must change and the dialog must
		// close.
		list.performItemClick(list.getAdapter().getView(3, null, list), 3, 3);
		idle();
		assertNotSame(before, text.getTypeface());
		assertFalse(fonts.isShowing());

		click(R.id.size_btn);
		SeekBar bar = find(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), SeekBar.class);
		// The bar opens at 10; setting it to 25 must give 45 sp, converted to pixels with the
		// screen's metrics.
		assertEquals(10, bar.getProgress());
		bar.setProgress(25);
		assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 45,
				a.getResources().getDisplayMetrics()), text.getTextSize(), 0.01f);

		int left = text.getLeft(), top = text.getTop();
		touch(text, MotionEvent.ACTION_DOWN, 50, 50);
		touch(text, MotionEvent.ACTION_MOVE, 80, 120);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) text.getLayoutParams();
		// The drag of 30 across and 70 down moves the text by the same amounts from where layout
		// placed it.
		assertEquals(left + 30, lp.leftMargin);
		assertEquals(top + 70, lp.topMargin);
	}

	@Test
	public void paintDrawsInPickedColourAndUndoRemovesLastStroke() throws Exception {
		open(0, 1);
		click(R.id.paint);
		LinearLayout palette = a.findViewById(R.id.colorpicker);
		assertEquals(View.VISIBLE, palette.getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.doodleItems).getVisibility());
		// a tap half way along the stroke bar's track gives half the widest stroke
		MySeekBar bar = find(a.findViewById(R.id.doodleItems), MySeekBar.class);
		// Down and up both land at the centre of the track rectangle r.
		touch(bar, MotionEvent.ACTION_DOWN, bar.r.centerX(), bar.r.centerY());
		touch(bar, MotionEvent.ACTION_UP, bar.r.centerX(), bar.r.centerY());
		assertEquals(10, ClassicEditActivity.paintStroke, 0.01f);
		ColorPickerView picker = (ColorPickerView) palette.getChildAt(0);
		PaintingView paint = (PaintingView) ((ViewGroup) a.findViewById(R.id.paintview)).getChildAt(0);

		stroke(picker, paint, 2, 20);   // yellow
		stroke(picker, paint, 5, 150);  // blue
		assertTrue(count(paint.curBmp, 0xFFFFFF00) > 0);
		assertTrue(count(paint.curBmp, 0xFF0000FF) > 0);
		// Undo takes back only the last stroke, the blue one at height 150, leaving the yellow
		// one.
		click(R.id.undo);
		assertTrue(count(paint.curBmp, 0xFFFFFF00) > 0);
		assertEquals(0, count(paint.curBmp, 0xFF0000FF));
	}

	/** Picks palette block b (of 8), then draws a horizontal stroke at height y. */
	void stroke(ColorPickerView picker, PaintingView paint, int b, int y) {
		int w = picker.colorPhoto.getWidth();
		// x = w * (b + 0.5) / 8 is the middle of block b, for example 2.5w / 8 for block 2; y is
		// the vertical middle.
		touch(picker, MotionEvent.ACTION_DOWN, w * (b + 0.5f) / 8, picker.colorPhoto.getHeight() / 2f);
		touch(picker, MotionEvent.ACTION_UP, w * (b + 0.5f) / 8, picker.colorPhoto.getHeight() / 2f);
		// A frame is drawn after the pick and after each move and the lift, as between events on a
		// device, so drawing done in onDraw reaches curBmp before pixels are counted.
		frame();
		touch(paint, MotionEvent.ACTION_DOWN, 20, y);
		for (int x = 40; x <= 200; x += 20) {
			touch(paint, MotionEvent.ACTION_MOVE, x, y);
			frame();
		}
		touch(paint, MotionEvent.ACTION_UP, 200, y);
		frame();
	}

	static int count(Bitmap b, int colour) {
		int n = 0;
		// Counts exact ARGB matches only, so edge pixels blended to another value are left out.
		for (int y = 0; y < b.getHeight(); y++)
			for (int x = 0; x < b.getWidth(); x++)
				if (b.getPixel(x, y) == colour)
					n++;
		return n;
	}

	@Test
	public void doneCapturesCollageAndFinalScreenSavesIt() throws Exception {
		// Two cells whose photos differ in blue: 90 for file 0 and 190 for file 1.
		open(1, 2);
		click(R.id.done);
		Bitmap shot = ClassicEditActivity.finalBitmap;
		assertEquals(ClassicEditActivity.screenWidth, shot.getWidth());
		assertEquals(ClassicEditActivity.screenWidth, shot.getHeight());
		// the centre of each cell shows its photo
		for (int k = 0; k < 2; k++) {
			MyRectangle r = (MyRectangle) a.rectList.list.get(k);
			// Cell rectangles are relative to the padded inner square, so padding is added on both
			// axes to find each centre in the capture; blue is compared within 20 to allow for
			// JPEG loss and scaling.
			int p = shot.getPixel((int) r.r.centerX() + ClassicEditActivity.padding,
					(int) r.r.centerY() + ClassicEditActivity.padding);
			// Pixel (20, 20) is the middle of the 40x40 source.
			int q = cached(k).getPixel(20, 20);
			assertEquals(Color.blue(q), Color.blue(p), 20);
		}
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(ClassicFinalActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(a.isFinishing());

		// the final screen shows it and saves InstantCollage/MyCollage_N.png, N counting up
		// only after a successful save
		File dir = new File(Environment.getExternalStorageDirectory(), "InstantCollage");
		// Setting up the final screen saves MyCollage_0.png.
		ClassicFinalActivity fin = Robolectric.buildActivity(ClassicFinalActivity.class, next).setup().get();
		// The final screen must show the very bitmap object the edit screen captured.
		assertSame(shot, ((BitmapDrawable) ((ImageView) fin.findViewById(R.id.final_image)).getDrawable()).getBitmap());
		assertEquals(ClassicEditActivity.screenWidth,
				android.graphics.BitmapFactory.decodeFile(new File(dir, "MyCollage_0.png").getPath()).getWidth());
		// With storage unmounted the save fails and the latest toast starts with Could not save.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		Robolectric.buildActivity(ClassicFinalActivity.class, next).setup();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Could not save"));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Remounted, the next save is MyCollage_1.png and no _2 exists, so the failed attempt used
		// up no number.
		Robolectric.buildActivity(ClassicFinalActivity.class, next).setup();
		assertTrue(new File(dir, "MyCollage_1.png").isFile());
		assertFalse(new File(dir, "MyCollage_2.png").exists());
	}
}
