/*
 * Handles the "Later" button of the missing-Instagram prompt: a click cancels the dialog and does
 * nothing else.
 */
package com.obtefen.sharing.library;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener{

	final ShareIntentLauncher launcher;
	CancelDialogListener(ShareIntentLauncher launcher)
	{
		this.launcher = launcher;
	}
	
	public void onClick(DialogInterface dialog,
			int id) {
		dialog.cancel();
	}
	
}
