/*
 * Reuses PayLinesPainter's choice of lines but draws each line's number instead of its path.
 */
package slot.game.graphics;

import android.graphics.Paint;
import android.graphics.Typeface;

import slot.game.engine.ReelsManager;

/**
 * Draws the number of each line left of the reels, where the line starts.
 */
public class LineNumberManager extends PayLinesPainter
{
	@Override
	void drawLine(int line)
	{
		GraphicsManager graphics = GraphicsManager.getInstance();
		Paint paint = graphics.getPaint();
		paint.setColor(COLORS[line]);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint.setTextSize(graphics.transformY(28));
		paint.setTextAlign(Paint.Align.CENTER);
		graphics.getCanvas().drawText(String.valueOf(line + 1), graphics.transformX(ReelsManager.LEFT - 25),
				graphics.transformY(pointY(line, 0) + 10), paint);
	}
}
