/*
 * Answers by fixed symbol numbers and never looks at the reel strip.
 */
package slot.game.engine;

public class SymbolIndex {

	/**
	 * The bars as WinningsCalculator collapses them: 9 for 0 and 1, 6 for 2 and 3, 7 for 4 and 5.
	 */
	public static boolean isBar(int symbol) {
		return symbol == 6 || symbol == 7 || symbol == 9;
	}
}
