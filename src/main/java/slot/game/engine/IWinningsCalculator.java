/*
 * Scores a stopped Result into Winnings, and ReelsManager passes its bet, progressive, and bet
 * times lines.
 */
package slot.game.engine;

public interface IWinningsCalculator {

	Winnings getWinnings(Result result, int betMultiplier, int jackpot, int totalBet);
}
