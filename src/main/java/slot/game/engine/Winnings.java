/*
 * Built by the winnings calculator, adjusted by ReelsManager and handed to OnSpinResult, with
 * every flag starting false.
 */
package slot.game.engine;

/**
 * What one spin pays. winningLines[i] is set when line i + 1 pays.
 */
public class Winnings {

	public int credits;
	public boolean jackpot;
	public boolean superW;
	public boolean miniG;
	public boolean freeS;
	public boolean diamond;
	public boolean awesome;
	public boolean[] winningLines = new boolean[5];
}
