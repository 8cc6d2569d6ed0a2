/*
 * Works out each line's points from ROWS and the reel geometry of ReelsManager, then strokes them
 * onto the shared canvas in the line's colour. Both draw methods choose which lines to draw and
 * call drawLine, which a subclass can replace.
 */
package slot.game.graphics;

import android.graphics.Color;
import android.graphics.Paint;

import slot.game.engine.ReelsManager;

/**
 * Draws the five pay lines across the reels; line 1 is the middle row.
 */
public class PayLinesPainter
{
	// The row each line crosses on each reel, 0 being the top one shown
	static final int[][] ROWS = { { 1, 1, 1 }, { 0, 0, 0 }, { 2, 2, 2 }, { 0, 1, 2 }, { 2, 1, 0 } };
	/**
	 * The colour of the line at the same index of ROWS.
	 */
	static final int[] COLORS = { Color.RED, Color.GREEN, Color.CYAN, Color.YELLOW, Color.MAGENTA };

	/**
	 * Draws the first n lines.
	 */
	public void draw(int lines)
	{
		boolean[] shown = new boolean[ROWS.length];
		for (int i = 0; i < lines && i < shown.length; i++)
		{
			shown[i] = true;
		}
		draw(shown);
	}

	/**
	 * Draws the lines that are set.
	 */
	public void draw(boolean[] lines)
	{
		// The array may have at most five entries, one for each line in ROWS.
		for (int i = 0; i < lines.length; i++)
		{
			if (lines[i])
			{
				drawLine(i);
			}
		}
	}

	// A line runs through five points: the left edge of the reels, the middle of each reel, and
	// their right edge. These are the design x and y of point p of a line.
	static float pointX(int p)
	{
		// Example: points 0 to 4 give x values of 60, 120, 240, 360 and 420.
		return ReelsManager.LEFT + Math.max(0, Math.min(3, p - 0.5f)) * ReelsManager.SYMBOL_WIDTH;
	}

	static float pointY(int line, int p)
	{
		int reel = Math.max(0, Math.min(2, p - 1));
		return ReelsManager.TOP + (ROWS[line][reel] + 0.5f) * ReelsManager.SYMBOL_HEIGHT;
	}

	void drawLine(int line)
	{
		GraphicsManager graphics = GraphicsManager.getInstance();
		Paint paint = graphics.getPaint();
		paint.setColor(COLORS[line]);
		paint.setStrokeWidth(graphics.transformY(4));
		// Four segments join the five points.
		for (int p = 1; p < 5; p++)
		{
			graphics.getCanvas().drawLine(graphics.transformX(pointX(p - 1)), graphics.transformY(pointY(line, p - 1)),
					graphics.transformX(pointX(p)), graphics.transformY(pointY(line, p)), paint);
		}
	}
}
