/*
 * Written by ReelsManager from the reel stops and read by the winnings calculator.
 */
package slot.game.engine;

public class Result {

	/**
	 * Five symbols of each reel, top to bottom; row 2 lies on the pay line.
	 */
	public int[][] reels = new int[3][5];

	/**
	 * Set for a reel that stopped half way between two symbols, leaving none on the pay line.
	 */
	public boolean[] undisplacedReel = new boolean[3];
}
