/*
 * Robolectric tests that launch MainActivity, tap the game view at design coordinates scaled
 * through GraphicsManager, and move the main looper's clock on to drive the game's timers. They
 * read results from the stored preferences, from the text history of the shadowed game canvas,
 * from the shadowed SoundPool's playbacks, from the latest alert dialog, and by reflection from
 * private fields of the scene and reels. start() may run more than once in a test, and the stored
 * state carries over, so a restart shows what the earlier activity saved.
 */
package com.bomzy.dblslot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import slot.game.engine.PersistentStateManager;
import slot.game.engine.ReelsManager;
import slot.game.engine.Result;
import slot.game.engine.WinningsCalculator;
import slot.game.graphics.GraphicsManager;
import slot.game.sound.SoundManager;

/**
 * Plays the game from MainActivity: taps go to the game view at design coordinates, and what
 * the screen shows is read from the text drawn on the game's canvas.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	// Centres of the buttons in design units
	static final float[] SPIN = { 422, 654 }, BET_MAX = { 304, 654 }, COINS = { 184, 654 },
			LEADERBOARD = { 65, 654 }, SOUND = { 353, 593 }, MIDDLE_REEL = { 240, 400 },
			LETS_DO_IT = { 321, 469 }, NO_THANKS = { 148, 459 }, CLOSE = { 435, 349 };
	// The x of the credits, bet and won text
	static final float CREDITS = 303, BET = 432, WON = 128;

	ActivityController<MainActivity> controller;
	MainActivity activity;

	SharedPreferences prefs() {
		// Opens the preferences file that MainActivity's getPreferences uses, named after the
		// activity class.
		return RuntimeEnvironment.getApplication().getSharedPreferences("MainActivity", 0);
	}

	PersistentStateManager stored() {
		// Builds a fresh manager over the same preferences, so each call reads what the game has
		// written so far.
		return new PersistentStateManager(prefs());
	}

	// The timed bonus was just taken and the video just offered, so neither comes.
	@Before
	public void quiet() {
		stored().setDate(new java.util.Date());
		stored().setVideoTime(new java.util.Date());
	}

	void start() {
		if (controller != null) {
			// Takes the earlier activity through pause, stop and destroy before a new one is
			// built.
			controller.pause().stop().destroy();
		}
		// Forgets earlier dialogs, so dialog() sees only what the new activity shows.
		ShadowAlertDialog.reset();
		// setup() takes the activity through create, start and resume, so the first screen is
		// drawn before the test looks at it.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	static void idle(long ms) {
		// Runs everything posted to the main looper within ms while moving SystemClock on, which
		// drives CustomTimer ticks and the reels' stop times.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	void touch(int action, float[] design) {
		GraphicsManager graphics = GraphicsManager.getInstance();
		long now = SystemClock.uptimeMillis();
		// Walks from the content view to the activity's frame and then to its first child, the
		// game image view.
		View gameView = ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		// Scales design units with the same factors the game uses, so the touch lands where the
		// game draws its target.
		gameView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, graphics.transformX(design[0]),
				graphics.transformY(design[1]), 0));
	}

	void tap(float[] design) {
		touch(MotionEvent.ACTION_DOWN, design);
		touch(MotionEvent.ACTION_UP, design);
	}

	// The text the game last drew at design x
	static String shown(float designX) {
		ShadowCanvas canvas = Shadow.extract(GraphicsManager.getInstance().getCanvas());
		for (int i = canvas.getTextHistoryCount() - 1; i >= 0; i--) {
			// An exact float match works because both sides scale the same design x in the same
			// way; it returns null if nothing was drawn there.
			if (canvas.getDrawnTextEvent(i).x == GraphicsManager.getInstance().transformX(designX)) {
				return canvas.getDrawnTextEvent(i).text;
			}
		}
		return null;
	}

	static ShadowSoundPool sounds() {
		return shadowOf((SoundPool) ReflectionHelpers.getField(SoundManager.getInstance(), "soundPool"));
	}

	static AlertDialog dialog() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// idle(0) runs the work the click posts, such as closing the dialog.
		idle(0);
	}

	ReelsManager reels() {
		return ReflectionHelpers.getField(activity.mainScene, "reelsManager");
	}

	@Test
	public void startShowsTheSlotScreenAndKeepsItsState() {
		// Empty preferences give the starting values: 250 credits, a bet of 1 and nothing won.
		prefs().edit().clear().commit();
		start();
		assertEquals("250", shown(CREDITS));
		assertEquals("1", shown(BET));
		assertEquals("0", shown(WON));

		stored().SetCredits(1234);
		start();
		assertEquals("1234", shown(CREDITS));
		// The slot screen does not take the back key, so the activity finishes.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void firstStartOffersTheTimedBonusOnce() {
		prefs().edit().clear().commit();
		// With no stored date, the timed bonus is offered at once.
		start();
		AlertDialog bonus = dialog();
		click(bonus, AlertDialog.BUTTON_POSITIVE);
		// The wait lets the scene finish applying the prize before the stored values are read.
		idle(5000);
		assertFalse(bonus.isShowing());
		PersistentStateManager state = stored();
		// checkTime adds 10 holds/nudges; the prize adds credits, holds/nudges, progressive or a
		// doubling window.
		assertTrue(state.GetCredits() > 250 || state.GetHN() == 25 || state.GetProgressive() > 10000
				|| (long) ReflectionHelpers.getField(activity.mainScene, "doubleFlag") > System.currentTimeMillis());
		assertTrue(state.GetHN() >= 10);
		assertEquals(String.valueOf(state.GetCredits()), shown(CREDITS));

		start();
		// The bonus date is now stored, so a restart offers nothing.
		assertNull(dialog());
	}

	@Test
	public void showBonusDecodesEachKindOfPrize() {
		start();
		// A positive code adds that many credits: 250 + 150 = 400.
		activity.mainScene.showBonus(150);
		idle(5000);
		assertEquals(400, stored().GetCredits());
		assertEquals("400", shown(CREDITS));
		activity.mainScene.showBonus(15);
		assertEquals(15, stored().GetHN());
		// A negative code of -25 adds 25000 to the progressive, taking it from 10000 to 35000.
		activity.mainScene.showBonus(-25);
		assertEquals(35000, stored().GetProgressive());

		// -1 opens a 10-minute doubling window and 0 a 15-minute one, both measured from now, with
		// a 1000 ms delta for the time the calls take.
		long now = System.currentTimeMillis();
		activity.mainScene.showBonus(-1);
		long window = ReflectionHelpers.getField(activity.mainScene, "doubleFlag");
		assertEquals(now + 10 * 60 * 1000, window, 1000);
		activity.mainScene.showBonus(0);
		window = ReflectionHelpers.getField(activity.mainScene, "doubleFlag");
		assertEquals(now + 15 * 60 * 1000, window, 1000);
		// Inside the window a win pays double
		activity.mainScene.show(100);
		idle(5000);
		// The win is doubled: 400 + 2 × 100 = 600.
		assertEquals(600, stored().GetCredits());
	}

	@Test
	public void spinPaysWhatWinningsCalculatorFindsOnTheLine() {
		start();
		boolean won = false;
		for (int spin = 0; spin < 200 && !won; spin++) {
			int before = stored().GetCredits();
			sounds().clearPlayed();
			tap(SPIN);
			// The bet of 1 is taken at the tap, before the reels move.
			assertEquals(before - 1, stored().GetCredits());
			assertEquals(String.valueOf(before - 1), shown(CREDITS));
			// The last reel stops 2000 ms after the spin starts, but only the first 30 ms tick
			// after that, at 2010, sees it, so it is still turning here.
			idle(2000);
			assertTrue(reels().isSpinning());
			// By 2600 ms all three reels have stopped, each with its own stop sound.
			idle(600);
			assertEquals(3, sounds().getResourcePlaybacks(R.raw.stopspin).size());
			Result result = reels().result;
			// Scores the same result independently, at a bet of 1, a total bet of 1 and no
			// jackpot.
			int pays = new WinningsCalculator().getWinnings(result, 1, 0, 1).credits;
			idle(5000);
			assertEquals(before - 1 + pays, stored().GetCredits());
			assertEquals(String.valueOf(before - 1 + pays), shown(CREDITS));
			won = pays > 0;
		}
		assertTrue(won);
		// The win's message scrolls across the screen
		ShadowCanvas canvas = Shadow.extract(GraphicsManager.getInstance().getCanvas());
		Set<Float> places = new HashSet<Float>();
		for (int i = 0; i < canvas.getTextHistoryCount(); i++) {
			if (canvas.getDrawnTextEvent(i).text.equals("AWESOME WIN !")) {
				places.add(canvas.getDrawnTextEvent(i).x);
			}
		}
		// More than ten distinct x positions show the text moved over several frames.
		assertTrue(places.size() > 10);
	}

	@Test
	public void coinsCycleWithinTheCredits() {
		start();
		// Taps cycle the bet through 1, 2, 3 and back to 1.
		tap(COINS);
		assertEquals("2", shown(BET));
		tap(COINS);
		assertEquals("3", shown(BET));
		tap(COINS);
		assertEquals("1", shown(BET));

		stored().SetCredits(2);
		start();
		tap(COINS);
		tap(COINS);
		// With only 2 credits, two taps leave the bet at 2 rather than 3.
		assertEquals("2", shown(BET));
	}

	@Test
	public void betMaxSpinsAndSetsThreeCoins() {
		start();
		tap(BET_MAX);
		// Bet max takes three coins at once and spins: 250 - 3 = 247.
		assertEquals(247, stored().GetCredits());
		assertEquals("3", shown(BET));
		// 8000 ms covers the 2010 ms spin and whatever the scene does after it.
		idle(8000);
		assertFalse(reels().isSpinning());

		stored().SetCredits(10);
		start();
		tap(BET_MAX);
		// With 10 credits it still spins, but takes one credit and leaves the bet at 1.
		assertEquals(9, stored().GetCredits());
		assertEquals("1", shown(BET));
	}

	@Test
	public void soundButtonAndOptionsDialogSilenceTheGame() {
		start();
		tap(SOUND);
		sounds().clearPlayed();
		tap(SPIN);
		idle(8000);
		assertFalse(sounds().wasResourcePlayed(R.raw.spin));
		tap(SOUND);
		tap(SPIN);
		idle(1000);
		assertTrue(sounds().wasResourcePlayed(R.raw.spin));
		idle(7000);

		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		AlertDialog options = dialog();
		((CheckBox) options.findViewById(R.id.gameMusic)).setChecked(false);
		click(options, AlertDialog.BUTTON_POSITIVE);
		// OK with the box cleared turns game sound off in the SoundManager singleton.
		assertFalse(SoundManager.getInstance().gameMusic);
		sounds().clearPlayed();
		tap(SPIN);
		idle(8000);
		assertFalse(sounds().wasResourcePlayed(R.raw.spin));
	}

	@Test
	public void aHeldReelStandsThroughTheNextSpin() {
		stored().SetHN(3);
		start();
		// The point 240, 400 lies in reel 1's column, design x 180 to 300 and y 250 to 550.
		tap(MIDDLE_REEL);
		assertTrue(reels().isHolding());
		int[] middle = reels().result.reels[1].clone();
		sounds().clearPlayed();
		tap(SPIN);
		idle(8000);
		// The held reel never stops, so only two stop sounds play.
		assertEquals(2, sounds().getResourcePlaybacks(R.raw.stopspin).size());
		assertTrue(Arrays.equals(middle, reels().result.reels[1]));
		assertFalse(reels().isHolding());
		// The hold used one of the three, and the restart below shows that 2 is kept.
		assertEquals(2, stored().GetHN());

		start();
		assertEquals(2, ((com.bomzy.dblslot.PlayerData) ReflectionHelpers.getField(activity.mainScene, "playerData")).getHN());
	}

	@Test
	public void leaderboardShowsTheCreditsAndASwipeHidesIt() {
		start();
		TextView panel = ReflectionHelpers.getField(activity, "leaderboard");
		tap(LEADERBOARD);
		assertEquals(View.VISIBLE, panel.getVisibility());
		assertTrue(panel.getText().toString().contains("250"));
		tap(SPIN);
		idle(8000);
		tap(LEADERBOARD);
		assertTrue(panel.getText().toString().contains(String.valueOf(stored().GetCredits())));

		// A downward drag from y 100 to 200, above the reels, hides the panel.
		touch(MotionEvent.ACTION_DOWN, new float[] { 240, 100 });
		touch(MotionEvent.ACTION_MOVE, new float[] { 240, 150 });
		touch(MotionEvent.ACTION_UP, new float[] { 240, 200 });
		assertEquals(View.GONE, panel.getVisibility());
	}

	@Test
	public void rewardedVideoOpensTheDoublingWindow() {
		// Removing the video date makes the video offer due.
		prefs().edit().remove("videodatetime").commit();
		start();
		// The first spin brings no offer, and the second does.
		tap(SPIN);
		idle(8000);
		assertFalse(ReflectionHelpers.getField(activity.mainScene, "showVideoMenu"));
		tap(SPIN);
		idle(8000);
		assertTrue(ReflectionHelpers.getField(activity.mainScene, "showVideoMenu"));
		tap(LETS_DO_IT);
		assertEquals(1, (int) ReflectionHelpers.getField(activity.mainScene, "noTime"));
		// Accepting the video opens a 10-minute doubling window.
		long window = ReflectionHelpers.getField(activity.mainScene, "doubleFlag");
		assertEquals(System.currentTimeMillis() + 10 * 60 * 1000, window, 1000);
		tap(CLOSE);
		assertFalse(ReflectionHelpers.getField(activity.mainScene, "showVideoMenu"));

		activity.mainScene.showVideoBox();
		// A second call still leaves one offer showing.
		activity.mainScene.showVideoBox();
		assertTrue(ReflectionHelpers.getField(activity.mainScene, "showVideoMenu"));
		tap(NO_THANKS);
		assertFalse(ReflectionHelpers.getField(activity.mainScene, "showVideoMenu"));
	}

	@Test
	public void fourthStartAsksForARating() {
		// A count of 3 becomes 4 in onCreate, which brings the rating request.
		stored().SetCount(3);
		start();
		AlertDialog rating = dialog();
		// The negative button adds 5000 credits and opens the store page with a view intent.
		click(rating, AlertDialog.BUTTON_NEGATIVE);
		assertEquals(5250, stored().GetCredits());
		assertEquals("5250", shown(CREDITS));
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.example.slots", store.getDataString());
		// The count ends at 5, and the next start asks nothing.
		assertEquals(5, stored().GetCount());

		start();
		assertNull(dialog());
	}
}
