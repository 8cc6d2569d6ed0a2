/*
 * Gets the Winnings that ReelsManager finds each time the reels stop or a reel is nudged.
 */
package slot.game.engine;

public interface OnSpinResult {

	void spinResult(Winnings winnings);
}
