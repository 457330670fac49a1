/*
 * Tests FBShareActivity end to end against an HTTP server on the loopback address. startGraph runs
 * before each test: it starts the server and points the facebook.graph property at it. Every
 * request body is recorded in bodies and answered with a small JSON id. start builds the share
 * intent through ShareIntentLauncher from a host activity and launches FBShareActivity with it.
 * share clicks Share, pumps the main looper until the success toast, and returns the single
 * captured body, from which part extracts form fields. stopGraph clears both properties so nothing
 * carries into the next test.
 */
package com.obtefen.sharing.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FBShareActivityTest {

	private static final String POSTED = "Successfully Posted on Facebook.";
	private HttpServer server;
	/**
	 * The server's handler thread adds to this list and the test thread reads it, so both lock on
	 * the list itself.
	 */
	private final List<byte[]> bodies = new ArrayList<>();

	@Before
	public void startGraph() throws Exception {
		// Port 0 lets the system pick a free port. The real port is read back from getAddress for
		// the property.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			synchronized (bodies) {
				bodies.add(exchange.getRequestBody().readAllBytes());
			}
			// The reply length is known up front, so sendResponseHeaders gets the exact byte
			// count.
			byte[] reply = "{\"id\":\"1\"}".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, reply.length);
			exchange.getResponseBody().write(reply);
			exchange.close();
		});
		server.start();
		System.setProperty("facebook.graph", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
	}

	@After
	public void stopGraph() {
		server.stop(0);
		System.clearProperty("facebook.graph");
		System.clearProperty("facebook.token");
	}

	/** Starts FBShareActivity with the intent ShareIntentLauncher sends for a real PNG. */
	private static FBShareActivity start(String appId) throws Exception {
		// The 20-pixel width is checked later as the shown drawable's intrinsic width.
		Bitmap image = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
		image.eraseColor(Color.GREEN);
		File png = File.createTempFile("collage", ".png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			image.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		ShareIntentLauncher launcher = new ShareIntentLauncher(host, 1, "Collage Maker");
		launcher.setFacebookAppId(appId);
		launcher.setImageUri(Uri.fromFile(png));
		launcher.share();
		// share called startActivity on host. The shadow hands back that intent, which becomes
		// FBShareActivity's launching intent.
		Intent intent = shadowOf(host).getNextStartedActivity();
		return Robolectric.buildActivity(FBShareActivity.class, intent).setup().get();
	}

	/** Clicks Share and waits for the stand-in's upload thread and the success toast. */
	private String share(FBShareActivity activity) throws Exception {
		activity.findViewById(R.id.share_btn).performClick();
		// The deadline is ten seconds. Each pass idles the main looper so callbacks posted by the
		// upload thread (toast, finish) run, then sleeps 10 ms to let that thread progress.
		long end = System.currentTimeMillis() + 10000;
		while (!POSTED.equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		// If the deadline passed without the toast, the test fails here.
		assertEquals(POSTED, ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
		synchronized (bodies) {
			assertEquals(1, bodies.size());
			// ISO-8859-1 maps each byte to one char, so binary JPEG bytes survive intact and
			// string indexes equal byte offsets.
			return new String(bodies.remove(0), StandardCharsets.ISO_8859_1);
		}
	}

	private static String part(String body, String name) {
		// Finds the part header carrying name="<name>", then the blank line ending that header.
		// Adding 4 skips the "\r\n\r\n", so start lands on the value's first byte.
		int start = body.indexOf("\r\n\r\n", body.indexOf("name=\"" + name + "\"")) + 4;
		// The value ends at the CRLF that precedes the next boundary delimiter line.
		return body.substring(start, body.indexOf("\r\n--StandInBoundary", start));
	}

	/** Job 15: shows the image, signs in, saves the token, uploads JPEG and caption, says so. */
	@Test
	public void signsInSavesTokenAndUploads() throws Exception {
		// Set before start, so signing in yields TOKEN1 as the access token.
		System.setProperty("facebook.token", "TOKEN1");
		FBShareActivity activity = start("APP");
		ImageView image = activity.findViewById(R.id.share_image);
		assertEquals(20, image.getDrawable().getIntrinsicWidth());
		((EditText) activity.findViewById(R.id.share_textBox)).setText("My day");

		String body = share(activity);
		assertEquals("TOKEN1", part(body, "access_token"));
		assertEquals("photos.upload", part(body, "method"));
		assertEquals("My day\nI created this awesome image using Collage Maker.\nYou can download this app"
				+ " from Google Play: https://play.google.com/store/apps/details?id=org.clmob.collagemakerdngo",
				part(body, "caption"));
		// Every JPEG begins with the bytes 0xFF 0xD8, which ISO-8859-1 turns into these two chars.
		assertTrue(part(body, "picture").startsWith("\u00ff\u00d8"));
		SharedPreferences prefs = activity.getPreferences(0);
		assertEquals("TOKEN1", prefs.getString("fb_access_token", null));
		// Signing in set the expiry to 0, which is stored as is and means the token never expires.
		assertEquals(0, prefs.getLong("fb_access_expires", -1));
	}

	/** A saved valid token is used without signing in; an expired one makes it sign in again. */
	@Test
	public void savedTokenSkipsSignInUntilExpired() throws Exception {
		FBShareActivity activity = start("APP");
		long hour = 3600000;
		// The token is written after setup but before the click, so it is in place when Share is
		// pressed. It stays valid for one more hour.
		activity.getPreferences(0).edit().putString("fb_access_token", "SAVED")
				.putLong("fb_access_expires", System.currentTimeMillis() + hour).commit();
		assertEquals("SAVED", part(share(activity), "access_token"));
		assertEquals("SAVED", activity.getPreferences(0).getString("fb_access_token", null));

		// The expiry is one hour in the past, so the session is invalid and signing in again picks
		// up FRESH.
		System.setProperty("facebook.token", "FRESH");
		activity = start("APP");
		activity.getPreferences(0).edit().putString("fb_access_token", "SAVED")
				.putLong("fb_access_expires", System.currentTimeMillis() - hour).commit();
		assertEquals("FRESH", part(share(activity), "access_token"));
		assertEquals("FRESH", activity.getPreferences(0).getString("fb_access_token", null));
	}

	/** Without an app id it says so, shows nothing and Share does nothing. */
	@Test
	public void withoutAppIdShareDoesNothing() throws Exception {
		FBShareActivity activity = start(null);
		assertEquals("Please set FB App id for Sharing on Facebook!", ShadowToast.getTextOfLatestToast());
		assertNull(((ImageView) activity.findViewById(R.id.share_image)).getDrawable());
		// performClick returns false when the view has no click listener, so Share was never wired
		// up.
		assertFalse(activity.findViewById(R.id.share_btn).performClick());
		shadowOf(Looper.getMainLooper()).idle();
		// Only the app id toast has been shown; no upload toast followed.
		assertEquals(1, ShadowToast.shownToastCount());
		assertFalse(activity.isFinishing());
		assertTrue(bodies.isEmpty());
	}
}
