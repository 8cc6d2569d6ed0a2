/*
 * Puts a game image view and a hidden leaderboard panel in one frame, sets up the drawing and
 * sound singletons, and builds a MainScene that all input is passed to. The scene calls back
 * through OnMinigameCall to offer a bonus prize, in a dialog that can only be closed by taking it.
 * It calls back through ILeaderboardDisplay to show or hide the panel.
 */
package com.bomzy.dblslot;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.adview.AppLovinInterstitialAd;

import java.util.Random;

import slot.game.engine.PersistentStateManager;
import slot.game.graphics.GraphicsManager;
import slot.game.scenes.MainScene;
import slot.game.scenes.OnMinigameCall;
import slot.game.sound.SoundManager;

/**
 * The start: shows the slot screen of MainScene, offers the bonus prizes it calls for, and shows
 * the leaderboard panel.
 */
public class MainActivity extends Activity implements OnMinigameCall, ILeaderboardDisplay {

	// One prize of each kind MainScene.showBonus decodes, the credits first
	private static final int[] PRIZES = { 100, 250, 500, 15, -10, -25, -50, -1, 0 };
	/**
	 * Label for the prize at the same index of PRIZES, so the two arrays must keep the same length
	 * and order.
	 */
	private static final String[] PRIZE_NAMES = { "100 CREDITS", "250 CREDITS", "500 CREDITS",
			"15 HOLDS/NUDGES", "+10000 PROGRESSIVE", "+25000 PROGRESSIVE", "+50000 PROGRESSIVE",
			"DOUBLE WINS FOR 10 MINUTES", "DOUBLE WINS FOR 15 MINUTES" };
	/**
	 * The first three entries of PRIZES are the credit prizes that games other than 5 draw from.
	 */
	private static final int CREDIT_PRIZES = 3;

	private final Random random = new Random();
	MainScene mainScene;
	private TextView leaderboard;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView gameView = new ImageView(this);
		gameView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				// Returning true claims the gesture, so the scene also gets the move and up events
				// that follow the down.
				mainScene.handleTouch(event);
				return true;
			}
		});
		leaderboard = new TextView(this);
		leaderboard.setBackgroundColor(Color.argb(220, 0, 0, 0));
		leaderboard.setTextColor(Color.WHITE);
		leaderboard.setTextSize(24);
		leaderboard.setGravity(Gravity.CENTER);
		leaderboard.setPadding(40, 40, 40, 40);
		leaderboard.setVisibility(View.GONE);
		FrameLayout root = new FrameLayout(this);
		root.addView(gameView);
		// Added after the game view, so the panel lies on top of it, centred and only as big as
		// its text.
		root.addView(leaderboard, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		setContentView(root);

		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// Must come before anything draws or loads a bitmap, since the canvas, paint and bitmap
		// loader are null until then.
		GraphicsManager.getInstance().initialize(getResources(), metrics.widthPixels,
				metrics.heightPixels, gameView);
		SoundManager.getInstance().initialize(this);
		// getPreferences names the preferences file after this activity class, and the stored
		// launch count goes up by one on every create.
		PersistentStateManager userData = new PersistentStateManager(getPreferences(MODE_PRIVATE));
		userData.SetCount(userData.GetCount() + 1);
		mainScene = new MainScene(this, userData, AppLovinIncentivizedInterstitial.create(this));
		mainScene.setOnMinigameCall(this);
		mainScene.leaderboardDisplay = this;
		mainScene.show();
	}

	@Override
	protected void onDestroy() {
		mainScene.pause();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// The default behaviour finishes the activity only when the scene does not take the key.
		if (!mainScene.handleBack()) {
			super.onBackPressed();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			mainScene.showOptions();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void showAd() {
		AppLovinInterstitialAd.show(this);
	}

	/**
	 * The player takes one prize drawn at random: any kind for the timed bonus, game 5, and
	 * credits for the other games.
	 */
	@Override
	public void minigameCall(final int game) {
		// Example: game 5 draws an index from 0 to 8, while any other game draws from 0 to 2 and
		// so gets 100, 250 or 500 credits.
		final int prize = random.nextInt(game == 5 ? PRIZES.length : CREDIT_PRIZES);
		new AlertDialog.Builder(this).setTitle("BONUS").setMessage(PRIZE_NAMES[prize])
				.setCancelable(false)
				.setPositiveButton("Take it", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Game 5's prize codes go through showBonus, and credit prizes from other
						// games go to show(int).
						if (game == 5) {
							mainScene.showBonus(PRIZES[prize]);
						} else {
							mainScene.show(PRIZES[prize]);
						}
					}
				}).show();
	}

	@Override
	public void show(int credits) {
		leaderboard.setText("LEADERBOARD\n\nYOU   " + credits + " CREDITS");
		leaderboard.setVisibility(View.VISIBLE);
	}

	@Override
	public void hide() {
		leaderboard.setVisibility(View.GONE);
	}
}
