package com.dream.collage.maker.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.clmob.collagemakerdngo.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Job 2 (choose a layout) and the rules of ApplicationCore's layouts. */
@RunWith(RobolectricTestRunner.class)
public class ChooseLayoutTest {

	/** Job 2: one icon per layout, ids 999 + N * 1000; the last icon scrolls on screen, and tapping it opens the resize screen, header shown, with its layout. */
	@Test
	public void tappingIconNOpensResizeScreenWithLayoutN() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// a "New Collage" that cannot be listed (here a file) gives an empty strip
		new File(Environment.getExternalStorageDirectory(), "New Collage").createNewFile();
		ChooseCollageActivity chooser = Robolectric.buildActivity(ChooseCollageActivity.class).setup().get();
		List<Integer> ids = new ArrayList<>();
		collectIconIds(chooser.findViewById(R.id.layoutlayer), ids);
		List<Integer> expected = new ArrayList<>();
		for (int n = 0; n < icons(); n++)
			expected.add(999 + n * 1000);
		assertEquals(expected, ids);

		// The last icon (fourth column, bottom) is scrolled fully on screen and tapped there.
		View last = chooser.findViewById(999 + 37 * 1000);
		last.requestRectangleOnScreen(new Rect(0, 0, last.getWidth(), last.getHeight()), true);
		shadowOf(Looper.getMainLooper()).idle();
		View screen = chooser.getWindow().getDecorView();
		Rect shown = new Rect();
		assertTrue(last.getGlobalVisibleRect(shown));
		assertEquals(last.getWidth() * last.getHeight(), shown.width() * shown.height());
		assertTrue(shown.toString(), new Rect(0, 0, screen.getWidth(), screen.getHeight()).contains(shown));
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP })
			screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, shown.centerX(), shown.centerY(), 0));
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(chooser).getNextStartedActivity();
		assertEquals(ClassicCollageResizeActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(37, next.getIntExtra("layout_id", -1));
		assertTrue(chooser.isFinishing());

		ClassicCollageResizeActivity resize = Robolectric
				.buildActivity(ClassicCollageResizeActivity.class, next).setup().get();
		assertEquals(View.VISIBLE, resize.findViewById(R.id.bheader).getVisibility());
		ViewGroup outer = resize.findViewById(R.id.outer);
		int cells = ApplicationCore.LAYOUTS[37].length / 4;
		assertEquals(cells, outer.getChildCount());
		for (int i = 0; i < cells; i++)
			assertTrue(outer.getChildAt(i) instanceof MyView);
	}

	/**
	 * ApplicationCore: for every layout the cells lie inside the square of side width - 2 *
	 * padding, have positive size, are at least padding apart, and every inner edge faces a
	 * neighbour exactly padding away; an unknown id gives layout 0; one layout per icon.
	 */
	@Test
	public void layoutsFillTheSquareWithCellsPaddingApart() {
		assertEquals(icons(), ApplicationCore.LAYOUTS.length);
		for (int width : new int[] { 320, 1080 }) {
			int padding = (int) ((width + 260) * 1.2F / 180F);
			float side = width - 2 * padding;
			for (int id = 0; id < icons(); id++) {
				List<MyRectangle> cells = new ApplicationCore(width, id, padding).generateList().list;
				assertEquals(ApplicationCore.LAYOUTS[id].length / 4, cells.size());
				for (MyRectangle c : cells) {
					RectF a = c.r;
					String at = "layout " + id + " cell " + a;
					assertTrue(at, a.left >= 0 && a.top >= 0 && a.right <= side && a.bottom <= side);
					assertTrue(at, a.width() > 0 && a.height() > 0);
					boolean[] faced = { a.left == 0, a.top == 0, a.right == side, a.bottom == side };
					for (MyRectangle d : cells) {
						if (d == c)
							continue;
						RectF b = d.r;
						float dx = Math.max(b.left - a.right, a.left - b.right);
						float dy = Math.max(b.top - a.bottom, a.top - b.bottom);
						assertTrue(at + " vs " + b, Math.max(dx, dy) > padding - 0.01f);
						if (dy < 0) { // side by side
							faced[0] |= near(a.left - b.right, padding);
							faced[2] |= near(b.left - a.right, padding);
						}
						if (dx < 0) { // one above the other
							faced[1] |= near(a.top - b.bottom, padding);
							faced[3] |= near(b.top - a.bottom, padding);
						}
					}
					for (boolean f : faced)
						assertTrue(at + " has an edge with no neighbour padding away", f);
				}
			}
		}
		RectF zero = new ApplicationCore(1080, 0, 8).generateList().list.get(0).r;
		for (int unknown : new int[] { -1, icons(), 1000 }) {
			List<MyRectangle> cells = new ApplicationCore(1080, unknown, 8).generateList().list;
			assertEquals(1, cells.size());
			assertEquals(zero, cells.get(0).r);
		}
	}

	private static boolean near(float gap, int padding) {
		return Math.abs(gap - padding) < 0.01f;
	}

	private static int icons() {
		return RuntimeEnvironment.getApplication().getResources().obtainTypedArray(R.array.layoutsIcons).length();
	}

	private static void collectIconIds(View v, List<Integer> ids) {
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collectIconIds(((ViewGroup) v).getChildAt(i), ids);
		} else if (v.hasOnClickListeners()) {
			ids.add(v.getId());
		}
	}
}
