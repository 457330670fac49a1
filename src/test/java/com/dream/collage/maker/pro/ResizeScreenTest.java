package com.dream.collage.maker.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.clmob.collagemakerdngo.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

/** Jobs 3, 4, 5 and 7: the resize screen's cells, their image sources, Done and New pic. */
@RunWith(RobolectricTestRunner.class)
public class ResizeScreenTest {

	@Before
	public void mount() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** Job 3: the frame has a hole per cell; tapping an empty cell opens the choose-image dialog; Cancel closes it. */
	@Test
	public void tappingEmptyCellOpensChooseImageDialog() {
		ClassicCollageResizeActivity a = open(1);
		Bitmap frame = a.curFrameView.curBackground;
		int p = ClassicCollageResizeActivity.padding;
		for (int i = 0; i < 2; i++) {
			MyRectangle r = cell(a, i).rect;
			assertEquals(0, Color.alpha(frame.getPixel((int) r.r.left + p + 5, (int) r.r.top + p + 5)));
		}
		assertEquals(Color.WHITE, frame.getPixel((int) (cell(a, 0).rect.r.right + cell(a, 1).rect.r.left) / 2 + p, p + 5));

		Dialog dialog = tap(cell(a, 1));
		assertTrue(dialog.isShowing());
		for (int id : new int[] { R.id.from_gallary, R.id.from_camera, R.id.from_facebook })
			assertNotNull(dialog.findViewById(id));
		dialog.findViewById(R.id.cancel_purchase).performClick();
		assertFalse(dialog.isShowing());
		assertTrue(tap(cell(a, 1)).isShowing());
	}

	/** Job 4: the picked JPEG comes back sampled and turned by its EXIF orientation into the cell that asked. */
	@Test
	public void galleryPickFillsTheCellRotated() throws Exception {
		ClassicCollageResizeActivity a = open(1);
		MyView cell = cell(a, 1);
		tap(cell).findViewById(R.id.from_gallary).performClick();
		IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals(1, pick.requestCode);
		File jpg = jpeg("wide.jpg", 2512, 1256, Color.RED, Color.BLUE, ExifInterface.ORIENTATION_ROTATE_90);
		shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpg)));
		waitFor(() -> cell.tempBitmap != null);

		Bitmap b = cell.tempBitmap;
		assertTrue("sampled: " + b.getWidth(), b.getWidth() < 1256);
		assertEquals(2 * b.getWidth(), b.getHeight(), 2);
		// turned clockwise: the left (red) half is now on top
		assertEquals(Color.RED, dominant(b.getPixel(b.getWidth() / 2, b.getHeight() / 4)));
		assertEquals(Color.BLUE, dominant(b.getPixel(b.getWidth() / 2, 3 * b.getHeight() / 4)));
		assertNull(cell(a, 0).tempBitmap);
	}

	/** Job 5: the camera writes to EXTRA_OUTPUT (IMAGE_PATH); RESULT_OK loads that file into the cell. */
	@Test
	public void cameraPhotoFillsTheCell() throws Exception {
		ClassicCollageResizeActivity a = open(1);
		MyView cell = cell(a, 0);
		tap(cell).findViewById(R.id.from_camera).performClick();
		IntentForResult capture = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
		assertEquals(0, capture.requestCode);
		File photo = new File(Environment.getExternalStorageDirectory(), "CollageMaker/collage_creator.png");
		assertEquals(Uri.fromFile(photo), capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		try (FileOutputStream out = new FileOutputStream(photo)) {
			solid(120, 80, Color.GREEN).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(a).receiveResult(capture.intent, Activity.RESULT_OK, null);
		waitFor(() -> cell.tempBitmap != null);
		assertEquals(120, cell.tempBitmap.getWidth());
		assertEquals(80, cell.tempBitmap.getHeight());
		assertEquals(Color.GREEN, dominant(cell.tempBitmap.getPixel(60, 40)));
	}

	/** A cancelled camera leaves IMAGE_PATH behind: the next gallery pick fills the cell with the picked photo. */
	@Test
	public void cancelledCameraThenGalleryLoadsThePickedPhoto() throws Exception {
		ClassicCollageResizeActivity a = open(1);
		tap(cell(a, 0)).findViewById(R.id.from_camera).performClick();
		IntentForResult capture = shadowOf(a).getNextStartedActivityForResult();
		File earlier = new File(Environment.getExternalStorageDirectory(), "CollageMaker/collage_creator.png");
		try (FileOutputStream out = new FileOutputStream(earlier)) {
			solid(120, 80, Color.MAGENTA).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(a).receiveResult(capture.intent, Activity.RESULT_CANCELED, null);
		fill(a, 1, Color.BLUE);
		Bitmap b = cell(a, 1).tempBitmap;
		assertEquals(Color.BLUE, dominant(b.getPixel(b.getWidth() / 2, b.getHeight() / 2)));
	}

	/** A cancelled pick, or a picked file that is gone, leaves the cell empty and tappable again. */
	@Test
	public void failedPickLeavesCellEmptyAndTappable() throws Exception {
		ClassicCollageResizeActivity a = open(0);
		MyView cell = cell(a, 0);
		tap(cell).findViewById(R.id.from_gallary).performClick();
		IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
		shadowOf(a).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
		assertFalse(cell.choosingImage);

		tap(cell).findViewById(R.id.from_gallary).performClick();
		pick = shadowOf(a).getNextStartedActivityForResult();
		File gone = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.jpg");
		shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(gone)));
		Dialog loading = ShadowDialog.getLatestDialog(); // BitmapLoader's "Please Wait.."
		waitFor(() -> !loading.isShowing());
		assertNull(cell.tempBitmap);
		assertFalse(cell.choosingImage);
		Dialog again = tap(cell);
		assertTrue(again.isShowing());
		assertNotNull(again.findViewById(R.id.from_gallary));
	}

	/** MyView: drag and pinch keep offset and zoom within their limits, so the image covers the cell. */
	@Test
	public void dragAndPinchStayWithinLimits() {
		ClassicCollageResizeActivity a = open(0);
		MyView v = cell(a, 0);
		v.tempBitmap = solid(400, 300, Color.RED);
		v.setImageBitmap();
		float w = v.availableWidth, h = v.availableHeight;
		assertEquals(Math.max(w / 400, h / 300), v.min_zoom, 1e-4);
		assertEquals(2 * v.min_zoom, v.max_zoom, 1e-4);

		pinch(v, 200, 10000); // spread far apart
		assertEquals(v.max_zoom, v.scaleFactor, 1e-4);
		drag(v, -10000, -10000);
		assertEquals(v.min_limit_x, v.curX, 1e-3);
		assertEquals(v.min_limit_y, v.curY, 1e-3);
		float s = v.scaleFactor;
		assertTrue(s * (v.curX + 400) >= w && s * (v.curY + 300) >= h);
		drag(v, 10000, 10000);
		assertEquals(-ClassicCollageResizeActivity.padding, v.curX, 1e-3);
		assertEquals(-ClassicCollageResizeActivity.padding, v.curY, 1e-3);

		pinch(v, 10000, 200); // squeeze together
		assertEquals(v.min_zoom, v.scaleFactor, 1e-4);
		assertTrue(v.scaleFactor * 400 >= w - 0.01f && v.scaleFactor * 300 >= h - 0.01f);
		assertTrue(v.curX >= v.min_limit_x && v.curX <= v.max_limit_x);
		assertTrue(v.curY >= v.min_limit_y && v.curY <= v.max_limit_y);
	}

	/** Job 7: Done with an empty cell only warns; with all filled, cell N is saved as cachePath/N.jpg and the editor opens. */
	@Test
	public void doneSavesEachCellAndOpensEditor() throws Exception {
		ClassicCollageResizeActivity a = open(1);
		fill(a, 0, Color.RED);
		a.findViewById(R.id.done).performClick();
		assertEquals("please select the images first", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(a).getNextStartedActivity());

		fill(a, 1, Color.BLUE);
		int[][] sizes = { { cell(a, 0).rect.getWidth(), cell(a, 0).rect.getHeight() },
				{ cell(a, 1).rect.getWidth(), cell(a, 1).rect.getHeight() } };
		a.findViewById(R.id.done).performClick();
		// Done shows "Please Wait..." from a looper thread of its own that never quits: let it show,
		// then end it, or it dies mid-teardown when Robolectric removes the display (and can hang it).
		// Its window is read only once shown: that thread builds it inside show()
		waitFor(() -> a.progressDialog.isShowing());
		View wait = a.progressDialog.getWindow().getDecorView();
		waitFor(() -> wait.getHandler() != null); // attached on its own looper
		Looper progress = wait.getHandler().getLooper();
		assertNotSame(Looper.getMainLooper(), progress);
		progress.quitSafely();
		progress.getThread().join(5000);
		Intent edit = shadowOf(a).getNextStartedActivity();
		assertEquals(ClassicEditActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals(1, edit.getIntExtra("layout_id", -1));
		assertEquals(2, edit.getIntExtra("total", -1));
		String cache = edit.getStringExtra("cachePath");
		assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath() + "/TCollageMaker/", cache);
		int[] colors = { Color.RED, Color.BLUE };
		for (int n = 0; n < 2; n++) {
			Bitmap saved;
			try (FileInputStream in = new FileInputStream(cache + n + ".jpg")) { // decodeFile needs java.io opened on JDK 17
				saved = BitmapFactory.decodeStream(in);
			}
			assertEquals(sizes[n][0], saved.getWidth());
			assertEquals(sizes[n][1], saved.getHeight());
			assertEquals(colors[n], dominant(saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2)));
		}
		assertTrue(a.isFinishing());
	}

	/** Job 7: New pic asks first; Yes starts the screen's own intent again and finishes. */
	@Test
	public void newPicAsksThenRestarts() {
		ClassicCollageResizeActivity a = open(7);
		a.findViewById(R.id.newpic).performClick();
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(ask.isShowing());
		assertFalse(a.isFinishing());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent again = shadowOf(a).getNextStartedActivity();
		assertEquals(ClassicCollageResizeActivity.class.getName(), again.getComponent().getClassName());
		assertEquals(7, again.getIntExtra("layout_id", -1));
		assertTrue(a.isFinishing());
	}

	// --- helpers ---

	private static ClassicCollageResizeActivity open(int layout) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassicCollageResizeActivity.class)
				.putExtra("layout_id", layout).putExtra("total", 0);
		return Robolectric.buildActivity(ClassicCollageResizeActivity.class, intent).setup().get();
	}

	private static MyView cell(ClassicCollageResizeActivity a, int i) {
		return (MyView) ((ViewGroup) a.findViewById(R.id.outer)).getChildAt(i);
	}

	/** A finger down on the cell; returns the dialog it opened. */
	private static Dialog tap(MyView cell) {
		long t = SystemClock.uptimeMillis();
		MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0);
		assertTrue(cell.dispatchTouchEvent(down));
		return ShadowDialog.getLatestDialog();
	}

	/** Picks a solid-colour JPEG from the gallery into cell i and waits for it to load. */
	private static void fill(ClassicCollageResizeActivity a, int i, int color) throws Exception {
		MyView cell = cell(a, i);
		tap(cell).findViewById(R.id.from_gallary).performClick();
		Intent pick = shadowOf(a).getNextStartedActivity();
		File jpg = jpeg("cell" + i + ".jpg", 300, 400, color, color, ExifInterface.ORIENTATION_NORMAL);
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpg)));
		waitFor(() -> cell.tempBitmap != null);
	}

	private static File jpeg(String name, int w, int h, int left, int right, int orientation) throws Exception {
		Bitmap b = solid(w, h, right);
		Paint paint = new Paint();
		paint.setColor(left);
		new Canvas(b).drawRect(0, 0, w / 2f, h, paint);
		File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.JPEG, 95, out);
		}
		ExifInterface exif = new ExifInterface(f.getPath());
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
		exif.saveAttributes();
		return f;
	}

	private static Bitmap solid(int w, int h, int color) {
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		return b;
	}

	/** The pure colour of the strongest channel, so JPEG noise does not matter. */
	private static int dominant(int c) {
		int r = Color.red(c), g = Color.green(c), b = Color.blue(c);
		return r > g + 100 && r > b + 100 ? Color.RED : g > r + 100 && g > b + 100 ? Color.GREEN
				: b > r + 100 && b > g + 100 ? Color.BLUE : c;
	}

	/** Runs the main looper until the condition holds; AsyncTasks work on a real background thread. */
	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(5);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static void drag(MyView v, float dx, float dy) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100 + dx, 100 + dy, 0));
		// held still, then lifted: no fling follows
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 100 + dx, 100 + dy, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100 + dx, 100 + dy, 0));
	}

	/** Two fingers on a diagonal, their distance going from `from` to `to` (a small step first starts the pinch). */
	private static void pinch(MyView v, float from, float to) {
		long t = SystemClock.uptimeMillis();
		float step = from + (to > from ? 100 : -100);
		v.dispatchTouchEvent(fingers(t, MotionEvent.ACTION_DOWN, from, 1));
		v.dispatchTouchEvent(fingers(t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), from, 2));
		v.dispatchTouchEvent(fingers(t + 10, MotionEvent.ACTION_MOVE, step, 2));
		v.dispatchTouchEvent(fingers(t + 20, MotionEvent.ACTION_MOVE, to, 2));
		v.dispatchTouchEvent(fingers(t + 30, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), to, 2));
		v.dispatchTouchEvent(fingers(t + 40, MotionEvent.ACTION_UP, to, 1));
	}

	private static MotionEvent fingers(long t, int action, float distance, int count) {
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = coords[i].y = 100 + (i == 0 ? -distance : distance) / 2;
			coords[i].pressure = coords[i].size = 1;
		}
		return MotionEvent.obtain(t, t, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}
}
