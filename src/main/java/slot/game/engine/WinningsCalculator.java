/*
 * Scores one spin: each symbol in the 3x5 result grid is first mapped to the symbol it pays as,
 * then only index 2 of each of the three reels is read, skipping reels flagged undisplaced. Symbol
 * 11 is a wild that stands in for the others and doubles the pay once per appearance; three of
 * them is the jackpot, paying 800, 1600 or 9000 by multiplier. Otherwise the pay comes from a
 * three of a kind in the prices table, from cherries or from mixed bars, and the diamond and
 * awesome flags are then set from the totals.
 */
package slot.game.engine;

public class WinningsCalculator implements IWinningsCalculator {

	/**
	 * Pay per unit of multiplier for three of a kind, indexed by mapped symbol; ids 0 to 5 are
	 * folded into 6, 7 and 9, so their entries stay 0.
	 */
	static int[] prices = new int[12];
	
	static {
		prices[6] = 25;
		prices[7] = 40;
		prices[8] = 80;
		prices[9] = 10;
		prices[10] = 10;
		prices[11] =	5000;
	}

	@Override
	public Winnings getWinnings(Result result, int betMultiplier, int jackpot,
			int totalBet) {
		Winnings res = new Winnings();
		
		// Collapse symbol variants into the symbol they pay as
		int[][] sym = new int[3][5];
		for (int i = 0; i < sym.length; i++) {
			for (int j = 0; j < sym[i].length; j++) {

				if (result.reels[i][j] == 1
						|| result.reels[i][j] == 0) {
					sym[i][j] = 9;
				} else if (result.reels[i][j] == 3
						|| result.reels[i][j] == 2) {
					sym[i][j] = 6;
				} else if (result.reels[i][j] == 4
						|| result.reels[i][j] == 5) {
					sym[i][j] = 7;
				}
				else {
					sym[i][j] = result.reels[i][j];
				}
			}
		}

		boolean allSame = true;
		int winning = -1;
		int fiveCount = 0;
		int sevenCount = 0;
		int barCount = 0;
		int cherryCount = 0;
		// A wild only raises fiveCount and claims winning while it is still -1, then skips the
		// matching, so 11, 6, 6 ends with winning 6 and fiveCount 1.
		for (int i = 0; i < 3; i++) {
			// An undisplaced reel rules out three of a kind and adds to no count.
			if (result.undisplacedReel[i]) {
				allSame = false;
			} else {
				if (sym[i][2] == 11) {
					fiveCount++;
					if (winning == -1) {
						winning = 11;
					}
					continue;
				}
				if (allSame) {
					if (winning != -1 && sym[i][2] != winning
							&& winning != 11) {
						allSame = false;
					}
					winning = sym[i][2];
				}
				if (sym[i][2] == 10) {
					cherryCount++;
				} else if (IsSeven(sym[i][2])) {
					sevenCount++;
				} else if (SymbolIndex.isBar(sym[i][2])) {
					barCount++;
				}
			}
		}

		if (allSame) {
			if (winning == 11) {
				res.jackpot = true;
				res.credits = betMultiplier == 1 ? 800
						: (betMultiplier == 2 ? 1600 : 9000);
			} else {
				// For 11, 6, 6 at multiplier 1 this is 25 * 1 * 2 = 50.
				res.credits = prices[winning] * betMultiplier
						* myPow(2, fiveCount);
			}
		} else {
			if (cherryCount > 0) {
				
				// Two cherries, or a cherry and a wild, pay 5 per multiplier, doubled per wild;
				// any other cherry count pays 2 per multiplier.
				if (cherryCount + fiveCount == 2) {
					res.credits = betMultiplier
							* 5
							* myPow(2, fiveCount);
				} else {

					res.credits = betMultiplier * 2;
				}
			} else if (barCount + fiveCount == 3) {

				res.credits = betMultiplier
						* 5
						* myPow(2, fiveCount);
			}
		}
		// Two wilds with a symbol 8, or any non-jackpot pay of 2000 or more, set diamond.
		if ((fiveCount == 2 && sevenCount == 1)
				|| (res.credits >= 2000 && !res.jackpot)) {
			res.diamond = true;
		}
		// Awesome is only checked for three of a kind below 2000 that is neither jackpot nor
		// diamond.
		if (allSame && !res.diamond && !res.jackpot && res.credits < 2000) {
			if (fiveCount == 2) {
				res.awesome = true;
			}
			if (fiveCount == 1 && winning == 7) {
				res.awesome = true;
			}
			if (fiveCount == 1 && winning == 6) {
				res.awesome = true;
			}
			if (sevenCount == 3) {
				res.awesome = true;
			}
		}
		return res;
	}

	private boolean IsSeven(int id) {
		return id == 8;
	}

	/**
	 * An exponent of 0 returns 1, so wins without a wild are left unscaled.
	 */
	private int myPow(int a, int b) {
		int res = 1;
		for (int i = 0; i < b; i++) {
			res = res * a;
		}
		return res;
	}
}
