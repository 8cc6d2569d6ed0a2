/*
 * Told of a reel event by reel index, and a spin's start always reports 0.
 */
package slot.game.engine;

public interface ReelNotifier {

	void reelNotify(int reelIndex);
}
