/*
 * Checks the pay table: each test builds a spin result whose middle row holds three given symbols,
 * then asks the calculator for the winnings at a chosen bet.
 */
package slot.game.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class WinningsCalculatorTest {

	// The pay line holds a, b and c; the reels listed in half stop between two symbols.
	static Winnings pay(int multiplier, int a, int b, int c, int... halfStopped) {
		Result result = new Result();
		int[] line = { a, b, c };
		for (int i = 0; i < 3; i++) {
			// Row 2 of the five is the pay line. The filler 10 is the cherry, and pay(1, 8, 6, 7)
			// paying 0 shows that rows off the line never count.
			result.reels[i] = new int[] { 10, 10, line[i], 10, 10 };
		}
		for (int reel : halfStopped) {
			result.undisplacedReel[reel] = true;
		}
		// The bet goes in as both the second and the fourth argument, so these tests never vary
		// the two apart.
		return new WinningsCalculator().getWinnings(result, multiplier, 10000, multiplier);
	}

	@Test
	public void threeOfAKindPayTheirPriceTimesTheBet() {
		assertEquals(80, pay(1, 8, 8, 8).credits);
		assertTrue(pay(1, 8, 8, 8).awesome);
		// Variants pay as the bar they collapse into
		assertEquals(3 * 25, pay(3, 2, 3, 2).credits);
		assertEquals(10, pay(1, 0, 1, 9).credits);
	}

	@Test
	public void symbol11DoublesPerOccurrenceAndThreeAreTheJackpot() {
		assertEquals(160, pay(1, 8, 11, 8).credits);
		// Two 11s double the 80 twice: 80 × 2 × 2 = 320.
		assertEquals(320, pay(1, 11, 8, 11).credits);
		assertTrue(pay(1, 11, 8, 11).diamond);
		Winnings jackpot = pay(1, 11, 11, 11);
		assertTrue(jackpot.jackpot);
		assertEquals(800, jackpot.credits);
		assertEquals(1600, pay(2, 11, 11, 11).credits);
		// The jackpot is 800 per credit at bets 1 and 2 but 9000 at bet 3, not 2400.
		assertEquals(9000, pay(3, 11, 11, 11).credits);
	}

	@Test
	public void cherriesPayAlone() {
		assertEquals(2, pay(1, 10, 8, 6).credits);
		assertEquals(10, pay(2, 10, 7, 10).credits);
		assertEquals(10, pay(1, 10, 11, 9).credits);
		assertEquals(0, pay(1, 8, 6, 7).credits);
	}

	@Test
	public void mixedBarsPayFiveTimesTheBet() {
		assertEquals(5, pay(1, 0, 3, 4).credits);
		assertEquals(20, pay(2, 9, 11, 7).credits);
	}

	@Test
	public void aHalfStoppedReelBreaksTheLine() {
		Winnings broken = pay(1, 8, 8, 8, 1);
		assertEquals(0, broken.credits);
		assertFalse(broken.awesome);
		assertEquals(0, pay(1, 9, 6, 7, 2).credits);
		// The symbol half off the line pays nothing either
		assertEquals(2, pay(1, 10, 10, 8, 1).credits);
	}
}
