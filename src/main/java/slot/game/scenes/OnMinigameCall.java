/*
 * Lets a scene ask for a bonus game by number, and MainActivity answers.
 */
package slot.game.scenes;

public interface OnMinigameCall {

	void minigameCall(int game);
}
