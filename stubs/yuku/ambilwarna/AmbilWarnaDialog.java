// Stand-in for the AmbilWarna colour picker library (yuku.ambilwarna), which is not on Maven
// Central: a plain AlertDialog with a hue bar and a preview of the current colour.
package yuku.ambilwarna;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

public class AmbilWarnaDialog
{
	public interface OnAmbilWarnaListener
	{
		void onCancel(AmbilWarnaDialog dialog);

		void onOk(AmbilWarnaDialog dialog, int color);
	}

	private final AlertDialog dialog;
	private final float[] hsv = new float[3];
	private int color;

	// Starts at color; the hue bar keeps its alpha, saturation and value and only changes the hue.
	public AmbilWarnaDialog(Context context, int color, final OnAmbilWarnaListener listener)
	{
		this.color = color;
		Color.colorToHSV(color, hsv);
		final int alpha = Color.alpha(color);
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);

		final View preview = new View(context);
		preview.setBackgroundColor(color);

		SeekBar hue = new SeekBar(context);
		hue.setMax(359);
		// Set before the listener, so an untouched bar leaves the colour exactly as given.
		hue.setProgress((int) hsv[0]);
		hue.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
			{
				hsv[0] = progress;
				AmbilWarnaDialog.this.color = Color.HSVToColor(alpha, hsv);
				preview.setBackgroundColor(AmbilWarnaDialog.this.color);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {}
		});

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(pad, pad, pad, pad);
		layout.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, pad * 3));
		layout.addView(hue, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		dialog = new AlertDialog.Builder(context)
				.setView(layout)
				.setPositiveButton("OK", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface d, int which)
					{
						listener.onOk(AmbilWarnaDialog.this, AmbilWarnaDialog.this.color);
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface d, int which)
					{
						listener.onCancel(AmbilWarnaDialog.this);
					}
				})
				.create();
	}

	// Shows the dialog.
	public void c()
	{
		dialog.show();
	}
}
