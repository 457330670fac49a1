package com.dream.collage.maker.pro;

/**
 * Builds the cell rectangles of a collage layout. LAYOUTS holds one row per layout id (0..37, the
 * same order as the layout icons); each row lists its cells as {left, top, right, bottom} in
 * units of a 12x12 grid covering the collage square.
 */
public class ApplicationCore {

	static final int GRID = 12;

	static final int[][] LAYOUTS = {
			// 0: one cell
			{ 0, 0, 12, 12 },
			// 1-4: two cells
			{ 0, 0, 6, 12, 6, 0, 12, 12 },
			{ 0, 0, 12, 6, 0, 6, 12, 12 },
			{ 0, 0, 4, 12, 4, 0, 12, 12 },
			{ 0, 0, 12, 4, 0, 4, 12, 12 },
			// 5-11: three cells
			{ 0, 0, 4, 12, 4, 0, 8, 12, 8, 0, 12, 12 },
			{ 0, 0, 12, 4, 0, 4, 12, 8, 0, 8, 12, 12 },
			{ 0, 0, 6, 12, 6, 0, 12, 6, 6, 6, 12, 12 },
			{ 0, 0, 6, 6, 0, 6, 6, 12, 6, 0, 12, 12 },
			{ 0, 0, 12, 6, 0, 6, 6, 12, 6, 6, 12, 12 },
			{ 0, 0, 6, 6, 6, 0, 12, 6, 0, 6, 12, 12 },
			{ 0, 0, 8, 8, 8, 0, 12, 12, 0, 8, 8, 12 },
			// 12-18: four cells
			{ 0, 0, 6, 6, 6, 0, 12, 6, 0, 6, 6, 12, 6, 6, 12, 12 },
			{ 0, 0, 3, 12, 3, 0, 6, 12, 6, 0, 9, 12, 9, 0, 12, 12 },
			{ 0, 0, 12, 3, 0, 3, 12, 6, 0, 6, 12, 9, 0, 9, 12, 12 },
			{ 0, 0, 8, 12, 8, 0, 12, 4, 8, 4, 12, 8, 8, 8, 12, 12 },
			{ 0, 0, 12, 8, 0, 8, 4, 12, 4, 8, 8, 12, 8, 8, 12, 12 },
			{ 0, 0, 4, 12, 4, 0, 8, 6, 4, 6, 8, 12, 8, 0, 12, 12 },
			{ 0, 0, 12, 4, 0, 4, 6, 8, 6, 4, 12, 8, 0, 8, 12, 12 },
			// 19-24: five cells
			{ 0, 0, 6, 6, 6, 0, 12, 6, 0, 6, 4, 12, 4, 6, 8, 12, 8, 6, 12, 12 },
			{ 0, 0, 6, 6, 0, 6, 6, 12, 6, 0, 12, 4, 6, 4, 12, 8, 6, 8, 12, 12 },
			{ 0, 0, 8, 4, 8, 0, 12, 8, 4, 8, 12, 12, 0, 4, 4, 12, 4, 4, 8, 8 },
			{ 0, 0, 3, 6, 0, 6, 3, 12, 3, 0, 9, 12, 9, 0, 12, 6, 9, 6, 12, 12 },
			{ 0, 0, 12, 3, 0, 3, 3, 9, 3, 3, 9, 9, 9, 3, 12, 9, 0, 9, 12, 12 },
			{ 0, 0, 4, 12, 4, 0, 8, 4, 4, 4, 8, 8, 4, 8, 8, 12, 8, 0, 12, 12 },
			// 25-28: six cells
			{ 0, 0, 6, 4, 6, 0, 12, 4, 0, 4, 6, 8, 6, 4, 12, 8, 0, 8, 6, 12, 6, 8, 12, 12 },
			{ 0, 0, 4, 6, 4, 0, 8, 6, 8, 0, 12, 6, 0, 6, 4, 12, 4, 6, 8, 12, 8, 6, 12, 12 },
			{ 0, 0, 8, 8, 8, 0, 12, 4, 8, 4, 12, 8, 0, 8, 4, 12, 4, 8, 8, 12, 8, 8, 12, 12 },
			{ 0, 0, 8, 4, 8, 0, 12, 4, 0, 4, 4, 8, 4, 4, 12, 8, 0, 8, 8, 12, 8, 8, 12, 12 },
			// 29-31: seven cells
			{ 0, 0, 4, 4, 4, 0, 8, 4, 8, 0, 12, 4, 0, 4, 12, 8, 0, 8, 4, 12, 4, 8, 8, 12, 8, 8, 12, 12 },
			{ 0, 0, 4, 4, 0, 4, 4, 8, 0, 8, 4, 12, 4, 0, 8, 12, 8, 0, 12, 4, 8, 4, 12, 8, 8, 8, 12, 12 },
			{ 0, 0, 3, 3, 3, 0, 6, 3, 0, 3, 3, 6, 3, 3, 6, 6, 6, 0, 12, 6, 0, 6, 6, 12, 6, 6, 12, 12 },
			// 32-34: eight cells
			{ 0, 0, 6, 3, 6, 0, 12, 3, 0, 3, 6, 6, 6, 3, 12, 6, 0, 6, 6, 9, 6, 6, 12, 9, 0, 9, 6, 12, 6, 9, 12, 12 },
			{ 0, 0, 3, 6, 3, 0, 6, 6, 6, 0, 9, 6, 9, 0, 12, 6, 0, 6, 3, 12, 3, 6, 6, 12, 6, 6, 9, 12, 9, 6, 12, 12 },
			{ 0, 0, 8, 4, 8, 0, 12, 4, 0, 4, 4, 8, 4, 4, 8, 8, 8, 4, 12, 8, 0, 8, 4, 12, 4, 8, 8, 12, 8, 8, 12, 12 },
			// 35-37: nine cells
			{ 0, 0, 4, 4, 4, 0, 8, 4, 8, 0, 12, 4, 0, 4, 4, 8, 4, 4, 8, 8, 8, 4, 12, 8, 0, 8, 4, 12, 4, 8, 8, 12, 8, 8, 12, 12 },
			{ 0, 0, 3, 3, 3, 0, 6, 3, 6, 0, 9, 3, 9, 0, 12, 3, 0, 3, 12, 9, 0, 9, 3, 12, 3, 9, 6, 12, 6, 9, 9, 12, 9, 9, 12, 12 },
			{ 0, 0, 3, 3, 3, 0, 9, 3, 9, 0, 12, 3, 0, 3, 3, 9, 3, 3, 9, 9, 9, 3, 12, 9, 0, 9, 3, 12, 3, 9, 9, 12, 9, 9, 12, 12 } };

	int width;
	int layoutId;
	int padding;

	ApplicationCore(int width, int layoutId, int padding) {
		this.width = width;
		this.layoutId = layoutId;
		this.padding = padding;
	}

	/**
	 * Returns a new list on every call. Cells fill the square of side width - 2 * padding, and
	 * neighbouring cells are padding apart. An unknown layout id gives layout 0.
	 */
	public RectangleList generateList() {
		int[] cells = LAYOUTS[(layoutId >= 0 && layoutId < LAYOUTS.length) ? layoutId : 0];
		float side = width - 2 * padding;
		RectangleList rList = new RectangleList();
		for (int i = 0; i + 3 < cells.length; i += 4) {
			rList.addRectangle(new MyRectangle(toPixel(cells[i], side, true),
					toPixel(cells[i + 1], side, true), toPixel(cells[i + 2], side, false),
					toPixel(cells[i + 3], side, false)));
		}
		return rList;
	}

	/**
	 * Grid line to pixels. Inner lines are inset by half the padding, towards the cell.
	 */
	private float toPixel(int unit, float side, boolean start) {
		if (unit <= 0)
			return 0;
		if (unit >= GRID)
			return side;
		float half = padding / 2f;
		return unit * side / GRID + (start ? half : -half);
	}
}
