/*
 * The touch, back-key, lifecycle and drawing calls that each scene must answer.
 */
package slot.game.scenes;

import android.view.MotionEvent;

public abstract class BaseScene {

	public abstract void handleTouch(MotionEvent event);

	/**
	 * Answers whether the scene took the back key.
	 */
	public abstract boolean handleBack();

	public abstract void initialize();

	public abstract void show();

	public abstract void destroy();

	public abstract void pause();

	public abstract void draw();
}
