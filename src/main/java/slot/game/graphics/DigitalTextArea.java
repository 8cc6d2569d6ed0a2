/*
 * Draws one line of text in yellow monospace onto the shared canvas at a fixed baseline.
 */
package slot.game.graphics;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * A line of text centred on x, its baseline at y, in screen coordinates.
 */
public class DigitalTextArea
{
	private String text;
	/**
	 * Package-visible and not final, so code in this package can move the text sideways, while y
	 * and height stay fixed.
	 */
	float x;
	private final float y;
	private final float height;

	public DigitalTextArea(String text, float x, float y, float height)
	{
		this.text = text;
		this.x = x;
		this.y = y;
		this.height = height;
	}

	public void setText(String text)
	{
		this.text = text;
	}

	public void draw()
	{
		// The shared paint is set in full on each draw, since other drawers change it, and it
		// stays set afterwards.
		Paint paint = GraphicsManager.getInstance().getPaint();
		paint.setColor(Color.YELLOW);
		paint.setTypeface(Typeface.MONOSPACE);
		paint.setTextSize(height);
		paint.setTextAlign(Paint.Align.CENTER);
		GraphicsManager.getInstance().getCanvas().drawText(text, x, y, paint);
	}
}
