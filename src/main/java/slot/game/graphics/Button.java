/*
 * Keeps a fixed screen area, three images and two flags; draw picks the image from the flags, and
 * input code calls touchStart and touchEnd.
 */
package slot.game.graphics;

import android.graphics.Bitmap;
import android.graphics.RectF;

/**
 * A button drawn in its screen area with the image of its state: disabled, pressed or normal.
 */
public class Button
{
	/**
	 * Holds screen coordinates, not design units, since draw passes it straight to the canvas.
	 */
	private final RectF area;
	private final Bitmap normal;
	private final Bitmap pressed;
	private final Bitmap disabled;
	private ButtonAction action;
	private boolean enable = true;
	private boolean down;

	public Button(RectF area, Bitmap normal, Bitmap pressed, Bitmap disabled)
	{
		this.area = area;
		this.normal = normal;
		this.pressed = pressed;
		this.disabled = disabled;
	}

	public void setAction(ButtonAction action)
	{
		this.action = action;
	}

	public void draw()
	{
		// Disabled wins over pressed, so a disabled button shows its disabled image even while
		// down.
		GraphicsManager.getInstance().getCanvas().drawBitmap(!enable ? disabled : (down ? pressed : normal),
				null, area, GraphicsManager.getInstance().getPaint());
	}

	public RectF getArea()
	{
		return area;
	}

	public boolean isEnable()
	{
		return enable;
	}

	public void enable()
	{
		enable = true;
	}

	public void disable()
	{
		enable = false;
	}

	public void press()
	{
		down = true;
	}

	public void unpress()
	{
		down = false;
	}

	/**
	 * Nothing happens yet when a touch starts: the action runs when it ends.
	 */
	public void touchStart()
	{
	}

	/**
	 * Runs the action whatever enable and down say, and setAction must come first, or action is
	 * null.
	 */
	public void touchEnd()
	{
		action.execute();
	}
}
