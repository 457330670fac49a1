/*
 * Drives the Facebook album picker under Robolectric against a local HTTP server that answers from
 * the routes map, with the Graph base URL and token passed to the app through system properties.
 * Each test fills routes with JSON and images through json and image, then walks the resize
 * screen's cell tap, the choose dialog, FacebookImage's album and photo grids, and the result
 * handed back to the resize screen. Album and photo loads run on background threads, so waitFor
 * keeps idling the main looper until the expected view state appears.
 */
package com.dream.collage.maker.pro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.picphotos.FacebookImage;
import com.sun.net.httpserver.HttpServer;

import org.clmob.collagemakerdngo.R;
import org.junit.After;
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

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Job 6: a photo from Facebook albums (FacebookImage, its tasks, FetchFbPhoto on the resize screen). */
@RunWith(RobolectricTestRunner.class)
public class FacebookPhotoTest {

	/**
	 * A fresh server per test, bound to a free loopback port and stopped in stopServer.
	 */
	private HttpServer server;
	/**
	 * Request path to response body; the server thread reads it, so each test fills it before
	 * starting the activity that fetches.
	 */
	private final Map<String, byte[]> routes = new HashMap<>();
	/**
	 * Ends with a slash, so route paths and photo URLs are appended without one.
	 */
	private String base;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system choose a free port, which base then reads back.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			// The raw query keeps the token percent-encoded, so the "=" in "tok=1" arrives as
			// "%3D".
			String query = ex.getRequestURI().getRawQuery();
			byte[] body = routes.get(ex.getRequestURI().getPath());
			// Graph answers only with the signed-in token; images need none.
			boolean graph = !ex.getRequestURI().getPath().startsWith("/img/");
			// An unknown path, or a Graph path without exactly the signed-in token, gets 403 with
			// no body; for example "/me/albums" with no query is refused, while "/img/thumb1"
			// needs no token.
			if (body == null || graph && !"access_token=tok%3D1".equals(query)) {
				ex.sendResponseHeaders(403, -1);
			} else {
				// The exact length is declared, so the client reads the whole image or JSON body.
				ex.sendResponseHeaders(200, body.length);
				try (OutputStream out = ex.getResponseBody()) {
					out.write(body);
				}
			}
			ex.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		// The app is expected to send this token back, URL-encoded, as access_token.
		System.setProperty("facebook.graph", base);
		System.setProperty("facebook.token", "tok=1");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The field is static and outlives a test, so it is reset before each one.
		ClassicCollageResizeActivity.fb_selected = false;
	}

	@After
	public void stopServer() {
		server.stop(0);
		// Cleared so later test classes in the same JVM don't reach a stopped server.
		System.clearProperty("facebook.graph");
		System.clearProperty("facebook.token");
	}

	@Test
	public void pickPhotoFromAlbumFillsTheCellThatAsked() throws Exception {
		// Every image is 40x30 in a single colour, so a grid cell's colour shows which URL it
		// loaded.
		image("thumb1", Color.RED, Bitmap.CompressFormat.PNG);
		image("thumb2", Color.GREEN, Bitmap.CompressFormat.PNG);
		image("thumb3", Color.BLUE, Bitmap.CompressFormat.PNG);
		image("big", Color.BLACK, Bitmap.CompressFormat.PNG);
		// JPEG is lossy, which is why the final pixel check uses assertNear.
		image("full3", Color.YELLOW, Bitmap.CompressFormat.JPEG);
		// Three albums, one of them with no photos, to show that empty albums are left out of the
		// grid.
		json("me/albums", "{\"data\":[{\"name\":\"Family\",\"id\":\"a1\"},"
				+ "{\"name\":\"Empty\",\"id\":\"a2\"},{\"name\":\"Trip\",\"id\":\"a3\"}]}");
		json("a1/photos", "{\"data\":[" + photo(1) + "]}");
		json("a2/photos", "{\"data\":[]}");
		json("a3/photos", "{\"data\":[" + photo(2) + "," + photo(3) + "]}");

		// Resize screen with two cells; tap the empty second one, then Facebook in the dialog.
		Intent start = new Intent(RuntimeEnvironment.getApplication(), ClassicCollageResizeActivity.class)
				.putExtra("layout_id", 1);
		ClassicCollageResizeActivity resize = Robolectric.buildActivity(ClassicCollageResizeActivity.class, start)
				.setup().get();
		RelativeLayout outer = resize.findViewById(R.id.outer);
		MyView cell = (MyView) outer.getChildAt(1);
		// A finger down inside cell 1 opens the choose-image dialog.
		cell.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		Dialog choose = ShadowDialog.getLatestDialog();
		choose.findViewById(R.id.from_facebook).performClick();
		IntentForResult asked = shadowOf(resize).getNextStartedActivityForResult();
		assertEquals(FacebookImage.class.getName(), asked.intent.getComponent().getClassName());
		// Here the request code matches the tapped cell's index, 1.
		assertEquals(1, asked.requestCode);

		// Album grid: the empty album is skipped; covers are the first photo's last image.
		FacebookImage fb = Robolectric.buildActivity(FacebookImage.class, asked.intent).setup().get();
		GridView albums = fb.findViewById(R.id.album_grid);
		// Two albums, not three: "Empty" has been dropped.
		waitFor(() -> albums.getAdapter() != null && albums.getAdapter().getCount() == 2);
		assertEquals(View.VISIBLE, albums.getVisibility());
		// Family's cover is red, the colour of thumb1, the last entry in photo(1)'s images list,
		// not "big".
		assertCell(albums, 0, "Family", Color.RED);
		assertCell(albums, 1, "Trip", Color.GREEN);

		// Tapping "Trip" swaps in its photo grid.
		albums.performItemClick(null, 1, 1);
		GridView photos = fb.findViewById(R.id.image_grid);
		waitFor(() -> photos.getAdapter().getCount() == 2);
		assertEquals(View.GONE, albums.getVisibility());
		assertEquals(View.VISIBLE, photos.getVisibility());
		// Photo cells show the last image of each photo: thumb2 is green, thumb3 is blue.
		assertCell(photos, 0, null, Color.GREEN);
		assertCell(photos, 1, null, Color.BLUE);

		// Tapping a photo returns its source URL.
		photos.performItemClick(null, 1, 1);
		assertTrue(fb.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(fb).getResultCode());
		Intent result = shadowOf(fb).getResultIntent();
		// The result is the photo's top-level "source", not one of its images.
		assertEquals(base + "img/full3", result.getStringExtra("bitmap"));

		// Back on the resize screen FetchFbPhoto loads it into cell 1 only.
		shadowOf(resize).receiveResult(asked.intent, Activity.RESULT_OK, result);
		waitFor(() -> cell.tempBitmap != null);
		// The full image arrives at its served size, 40x30.
		assertEquals(40, cell.tempBitmap.getWidth());
		assertEquals(30, cell.tempBitmap.getHeight());
		assertNear(Color.YELLOW, cell.tempBitmap.getPixel(20, 15));
		// Cell 0 stays empty; only the cell that asked is filled.
		assertNull(((MyView) outer.getChildAt(0)).tempBitmap);
		assertFalse(ClassicCollageResizeActivity.fb_selected);
	}

	/** No albums: a null "fbimage", which closes the resize screen's wait dialog and releases the cell. */
	@Test
	public void noAlbumOrNoNetworkReturnsNullFbimage() throws Exception {
		json("me/albums", "{\"data\":[]}");
		ClassicCollageResizeActivity resize = Robolectric.buildActivity(ClassicCollageResizeActivity.class).setup().get();
		MyView cell = (MyView) ((RelativeLayout) resize.findViewById(R.id.outer)).getChildAt(0);
		cell.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		ShadowDialog.getLatestDialog().findViewById(R.id.from_facebook).performClick();
		IntentForResult asked = shadowOf(resize).getNextStartedActivityForResult();
		FacebookImage fb = Robolectric.buildActivity(FacebookImage.class, asked.intent).setup().get();
		// With no albums FacebookImage finishes on its own once the fetch returns.
		waitFor(fb::isFinishing);
		assertNullResult(fb, "You dont have photo Album on facebook");
		shadowOf(resize).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(fb).getResultIntent());
		// The latest dialog after the result is the resize screen's wait dialog.
		Dialog wait = ShadowDialog.getLatestDialog(); // "Please Wait fb..."
		waitFor(() -> !wait.isShowing());
		assertNull(cell.tempBitmap);
		cell.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		// A new dialog on the retap shows that the cell accepts input again.
		assertNotSame(wait, ShadowDialog.getLatestDialog());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network, and the routes are emptied, so nothing can be fetched.
		shadowOf(cm).setActiveNetworkInfo(null);
		routes.clear();
		fb = Robolectric.buildActivity(FacebookImage.class).setup().get();
		// Offline, the activity finishes during setup, without waiting on a thread.
		assertTrue(fb.isFinishing());
		assertNullResult(fb, "No Internet Connection!!!");
	}

	private static void assertNullResult(Activity fb, String toast) {
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(fb).getResultCode());
		Intent result = shadowOf(fb).getResultIntent();
		// hasExtra tells a key stored with a null value apart from a missing key.
		assertTrue(result.hasExtra("fbimage"));
		assertNull(result.getExtras().get("fbimage"));
	}

	private static void assertCell(GridView grid, int position, String name, int color) {
		View item = grid.getAdapter().getView(position, null, grid);
		if (name != null) {
			assertEquals(name, ((TextView) item.findViewById(R.id.grid_text)).getText().toString());
		}
		// Album cells use a name label and thumbImage1; photo cells pass a null name and use
		// thumbImage.
		ImageView thumb = item.findViewById(name != null ? R.id.thumbImage1 : R.id.thumbImage);
		Bitmap bitmap = ((BitmapDrawable) thumb.getDrawable()).getBitmap();
		assertEquals(color, bitmap.getPixel(2, 2));
	}

	private static void assertNear(int expected, int actual) {
		// Sum of the channel differences; for example yellow (255,255,0) against (250,252,6) gives
		// 5+3+6=14, which passes the limit of 30.
		int d = Math.abs(Color.red(expected) - Color.red(actual))
				+ Math.abs(Color.green(expected) - Color.green(actual))
				+ Math.abs(Color.blue(expected) - Color.blue(actual));
		assertTrue(Integer.toHexString(actual), d < 30);
	}

	private String photo(int n) {
		// Builds one photo's JSON: "source" is full<n>, and images lists "big" first and thumb<n>
		// last; photo(2) gives source img/full2 and thumb img/thumb2.
		return "{\"source\":\"" + base + "img/full" + n + "\",\"images\":[{\"source\":\"" + base
				+ "img/big\"},{\"source\":\"" + base + "img/thumb" + n + "\"}]}";
	}

	private void json(String path, String body) {
		routes.put("/" + path, body.getBytes());
	}

	private void image(String name, int color, Bitmap.CompressFormat format) {
		Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Quality 100; PNG ignores it and stays lossless.
		bitmap.compress(format, 100, out);
		routes.put("/img/" + name, out.toByteArray());
	}

	/** AsyncTasks run doInBackground on a real thread; idle the main looper until done. */
	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Ten-second limit; each pass idles the main looper so onPostExecute and other posted
		// callbacks run, then sleeps 10 ms for the worker thread.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}
}
