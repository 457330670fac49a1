// Stand-in for the Facebook SDK (no login screen, no real server): runs a request on a thread of
// its own and reports the outcome to a listener.
package com.facebook.android;

import android.os.Bundle;

import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class AsyncFacebookRunner {

	/**
	 * The listener of an asynchronous request.
	 */
	public interface RequestListener {

		void onComplete(String response, Object state);

		void onIOException(IOException e, Object state);

		void onMalformedURLException(MalformedURLException e, Object state);

		void onFileNotFoundException(FileNotFoundException e, Object state);
	}

	/**
	 * The session is not used: callers put the access token in the params themselves.
	 */
	public AsyncFacebookRunner(Facebook session) {
	}

	/**
	 * Sends the request on a new thread to the graph address plus path (the graph address itself
	 * for a null path). POST sends the params as multipart/form-data, byte[] values as JPEG file
	 * parts; any other method is a GET with the params as the query string.
	 */
	public void request(final String path, final Bundle params, final String method,
			final RequestListener listener, final Object state) {
		new Thread() {
			@Override
			public void run() {
				try {
					listener.onComplete(request(path, params, method), state);
				} catch (FileNotFoundException ex) {
					listener.onFileNotFoundException(ex, state);
				} catch (MalformedURLException ex) {
					listener.onMalformedURLException(ex, state);
				} catch (IOException ex) {
					listener.onIOException(ex, state);
				}
			}
		}.start();
	}

	// Bundle.get is the one getter that returns a value of any type; null values are not sent.
	@SuppressWarnings("deprecation")
	private static String request(String path, Bundle params, String method)
			throws IOException {
		String url = Facebook.graph() + (path == null ? "" : path);
		if (!"POST".equals(method)) {
			StringBuilder query = new StringBuilder();
			for (String key : params.keySet()) {
				Object value = params.get(key);
				if (value != null) {
					query.append(query.length() == 0 ? '?' : '&')
							.append(URLEncoder.encode(key, "UTF-8")).append('=')
							.append(URLEncoder.encode(String.valueOf(value), "UTF-8"));
				}
			}
			return Facebook.read((HttpURLConnection) new URL(url + query).openConnection());
		}

		String boundary = "StandInBoundary" + System.nanoTime();
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setDoOutput(true);
		connection.setRequestMethod("POST");
		connection.setRequestProperty("Content-Type",
				"multipart/form-data; boundary=" + boundary);
		try (OutputStream out = new BufferedOutputStream(connection.getOutputStream())) {
			for (String key : params.keySet()) {
				Object value = params.get(key);
				if (value instanceof byte[]) {
					write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + key
							+ "\"; filename=\"" + key + ".jpg\"\r\nContent-Type: image/jpeg\r\n\r\n");
					out.write((byte[]) value);
					write(out, "\r\n");
				} else if (value != null) {
					write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + key
							+ "\"\r\n\r\n" + value + "\r\n");
				}
			}
			write(out, "--" + boundary + "--\r\n");
		}
		return Facebook.read(connection);
	}

	private static void write(OutputStream out, String text) throws IOException {
		out.write(text.getBytes(StandardCharsets.UTF_8));
	}
}
