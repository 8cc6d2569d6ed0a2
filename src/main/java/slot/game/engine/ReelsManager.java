/*
 * Keeps each reel's stop on the one shared strip and turns the stops into frames and results.
 * startSpin picks new stops and stop times and starts the presenter's timer. On every tick, turn
 * stops the reels that are due and draws a frame, and once all reels are still it clears the hold
 * and calls report. report reads a Result from the stops, scores it and hands the Winnings on.
 * Holds and nudges change the stops between spins.
 */
package slot.game.engine;

import android.os.SystemClock;

import java.util.Random;

import slot.game.graphics.PayLinesPainter;
import slot.game.utils.CustomTimer;

/**
 * Spins the three reels, holds and nudges them, and reports each result through
 * WinningsCalculator to its OnSpinResult.
 */
public class ReelsManager {

	/**
	 * The reel window in design units: three reels side by side, each showing three rows.
	 */
	public static final float LEFT = 60, TOP = 250, SYMBOL_WIDTH = 120, SYMBOL_HEIGHT = 100;

	// The strip of each reel, symbols 0 to 11
	static final int[] STRIP = { 10, 6, 0, 8, 2, 9, 11, 4, 1, 7, 3, 5, 10, 9 };

	// Reel speed while spinning, in symbols a millisecond
	private static final float SPEED = 0.02f;

	/**
	 * Changed only by the blink timer, and nothing here redraws when it changes, so the drawer
	 * must pass it to drawBlink.
	 */
	public int alpha = 255;
	public Result result;

	private final PayLinesPainter payLinesPainter;
	private final IWinningsCalculator winningsCalculator = new WinningsCalculator();
	private final Random random = new Random();
	private ReelsPresenter reelsPresenter;
	private final CustomTimer blinker = new CustomTimer(40);
	private long blinkEnd;

	// Where each reel stands on its strip in half symbols: an odd stop lies between two symbols.
	private final int[] stops = new int[3];
	private final long[] stopTimes = new long[3];
	private final boolean[] turning = new boolean[3];
	/**
	 * Index of the one reel kept still on the next spin, or -1 when none is; a new hold replaces
	 * the old one.
	 */
	private int held = -1;
	private boolean selfDraw = true;

	private int bet = 1;
	private int lines = 1;
	private int progressive;

	private ReelNotifier startNotifier;
	private ReelNotifier stopNotifier;
	private OnSpinResult onSpinResult;

	public ReelsManager(PayLinesPainter payLinesPainter) {
		this.payLinesPainter = payLinesPainter;
	}

	public void createReels() {
		reelsPresenter = new ReelsPresenter();
		reelsPresenter.timer.addEventListener(new Runnable() {

			@Override
			public void run() {
				turn();
			}
		});
		blinker.addEventListener(new Runnable() {

			@Override
			public void run() {
				// Steps 255, 215, 175, 135, 95, 55 and back to 255, one step per 40 ms tick, so a
				// full cycle takes 240 ms.
				alpha = alpha > 55 ? alpha - 40 : 255;
				if (SystemClock.uptimeMillis() >= blinkEnd) {
					alpha = 255;
					blinker.stop();
				}
			}
		});
		for (int i = 0; i < 3; i++) {
			stops[i] = 2 * random.nextInt(STRIP.length);
		}
		result = readResult();
	}

	public ReelsPresenter getReelsPresenter() {
		return reelsPresenter;
	}

	public void setStartNotifier(ReelNotifier startNotifier) {
		this.startNotifier = startNotifier;
	}

	public void setStopNotifier(ReelNotifier stopNotifier) {
		this.stopNotifier = stopNotifier;
	}

	public void setOnSpinResult(OnSpinResult onSpinResult) {
		this.onSpinResult = onSpinResult;
	}

	public void setBet(int bet) {
		this.bet = bet;
	}

	public void setLines(int lines) {
		this.lines = lines;
	}

	public void setProgressive(int progressive) {
		this.progressive = progressive;
	}

	public boolean isSpinning() {
		return turning[0] || turning[1] || turning[2];
	}

	public boolean isHolding() {
		return held != -1;
	}

	/**
	 * Each reel but a held one gets a new stop, any whole or half position of its strip alike,
	 * and stops half a second after the one before it.
	 */
	public void startSpin() {
		long now = SystemClock.uptimeMillis();
		for (int i = 0; i < 3; i++) {
			// A held reel keeps its stop and an old stop time that lies in the past, so it is
			// drawn standing still.
			turning[i] = i != held;
			if (turning[i]) {
				stops[i] = random.nextInt(2 * STRIP.length);
				// Example: a spin started at t stops its reels at t + 1000, t + 1500 and t + 2000
				// ms, each seen on the first 30 ms tick at or after that time.
				stopTimes[i] = now + 1000 + 500 * i;
			}
		}
		startNotifier.reelNotify(0);
		reelsPresenter.timer.start();
	}

	// One tick of a spin: stops the reels whose time has come, draws a frame, and reports the
	// result once all have stopped.
	private void turn() {
		long now = SystemClock.uptimeMillis();
		for (int i = 0; i < 3; i++) {
			// A held reel never turns, so it gets no stop notice, and a spin with a hold sends two
			// notices instead of three.
			if (turning[i] && now >= stopTimes[i]) {
				turning[i] = false;
				stopNotifier.reelNotify(i);
			}
		}
		if (selfDraw) {
			drawReels();
			payLinesPainter.draw(lines);
			reelsPresenter.frameDrawn();
		}
		if (!isSpinning()) {
			reelsPresenter.timer.stop();
			// The hold lasts exactly one spin and is cleared before report, so listeners already
			// see isHolding false.
			held = -1;
			report();
		}
	}

	private Result readResult() {
		Result read = new Result();
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 5; j++) {
				// Example: stop 0 reads strip indices 12, 13, 0, 1, 2, and stop 5 reads indices 0
				// to 4, with index 2 in row 2.
				read.reels[i][j] = STRIP[Math.floorMod(stops[i] / 2 + j - 2, STRIP.length)];
			}
			read.undisplacedReel[i] = stops[i] % 2 == 1;
		}
		return read;
	}

	private void report() {
		result = readResult();
		// The total bet is bet times lines, e.g. 3 on 5 lines gives 15, and the jackpot is the
		// value from setProgressive.
		Winnings winnings = winningsCalculator.getWinnings(result, bet, progressive, bet * lines);
		winnings.winningLines[0] = winnings.credits > 0;
		onSpinResult.spinResult(winnings);
	}

	// The reel under a point in screen coordinates, or -1
	private int reelAt(float x, float y) {
		for (int i = 0; i < 3; i++) {
			if (reelsPresenter.column(i).contains(x, y)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Holds the reel under the touch through the next spin.
	 */
	public boolean holdReel(float x, float y) {
		int reel = reelAt(x, y);
		if (reel != -1) {
			held = reel;
		}
		return reel != -1;
	}

	/**
	 * Moves the reel under the touch on by half a symbol and reports the new result.
	 */
	public boolean nudge(float x, float y) {
		int reel = reelAt(x, y);
		if (reel == -1) {
			return false;
		}
		// Moves half a symbol per nudge, wrapping from 27 back to 0. The stop time stays as it
		// was, so the reel jumps without animating and the result is reported at once.
		stops[reel] = (stops[reel] + 1) % (2 * STRIP.length);
		report();
		return true;
	}

	/**
	 * The reels draw no frames of their own until the scene draws them again.
	 */
	public void notDraw() {
		selfDraw = false;
	}

	/**
	 * Cycles alpha for ms milliseconds, then leaves it at 255.
	 */
	public void blink(Winnings winnings, int ms) {
		blinkEnd = SystemClock.uptimeMillis() + ms;
		blinker.start();
	}

	public void drawReels() {
		drawBlink(null, 255, null);
	}

	/**
	 * Draws the reels; with winnings whose line 1 pays, the symbols on the pay line of the reels
	 * that are not undisplaced are drawn with the given alpha.
	 */
	public void drawBlink(Winnings winnings, int alpha, boolean[] undisplaced) {
		selfDraw = true;
		long now = SystemClock.uptimeMillis();
		for (int i = 0; i < 3; i++) {
			boolean blinking = winnings != null && winnings.winningLines[0] && !undisplaced[i];
			// While turning, the reel runs down the strip onto its stop.
			float position = stops[i] / 2f + Math.max(0, stopTimes[i] - now) * SPEED;
			// Example: stop 6 with 1000 ms left is drawn at 3 + 1000 × 0.02 = 23 symbols, which
			// the presenter wraps round the strip; once the stop time passes, the position is
			// exactly 3.
			reelsPresenter.drawReel(i, STRIP, position, blinking ? alpha : 255);
		}
		drawHold();
	}

	public void drawHold() {
		if (held != -1) {
			reelsPresenter.drawHold(held);
		}
	}
}
