/*
 * A Button that flips selected on each completed touch, starting out selected.
 */
package slot.game.graphics;

import android.graphics.Bitmap;
import android.graphics.RectF;

/**
 * Shows the first image while selected and the second, its pressed one, while not.
 */
public class ToggleButton extends Button
{
	public boolean selected = true;

	public ToggleButton(RectF area, Bitmap selectedImage, Bitmap unselectedImage, Bitmap disabled)
	{
		super(area, selectedImage, unselectedImage, disabled);
	}

	@Override
	public void touchEnd()
	{
		// Flipped before the action runs, so the action reads the new state.
		selected = !selected;
		if (selected)
		{
			unpress();
		}
		else
		{
			press();
		}
		super.touchEnd();
	}
}
