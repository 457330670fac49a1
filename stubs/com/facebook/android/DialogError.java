// Stand-in for the Facebook SDK (no login screen, no real server): a dialog error.
package com.facebook.android;

public class DialogError extends Throwable {

	public DialogError(String message) {
		super(message);
	}
}
