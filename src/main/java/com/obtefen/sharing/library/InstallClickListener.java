/*
 * Handles a dialog button click by starting an ACTION_VIEW intent for a market details URI, using
 * the context field of the ShareIntentLauncher passed to the constructor.
 */
package com.obtefen.sharing.library;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class InstallClickListener implements DialogInterface.OnClickListener{

	final ShareIntentLauncher launcher;
	InstallClickListener(ShareIntentLauncher launcher)
	{
		this.launcher = launcher;
	}
	
	/**
	 * Opens Instagram's store page; nothing is shared.
	 */
	public void onClick(DialogInterface dialog,
			int id) {
		launcher.context.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=com.instagram.android")));
	}
	
}
