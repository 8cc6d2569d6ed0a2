/*
 * Called by ReelsPresenter after each spin frame is drawn, just before it is shown.
 */
package slot.game.engine;

public interface OnReelPaint {

	void reelPaint();
}
