/*
 * Runs the main slot-machine screen. It loads the artwork, wires up the reels, buttons, text areas
 * and a 16 ms timer, and turns each spin result into credit changes, sounds, animations and bonus
 * calls. A spin starts at a button action and goes to spin(), which charges the bet and starts the
 * reels 500 ms later. The reel manager's result callback then calls showWinnings, whose delayed
 * end handler calls spinResult; that may chain free spins, minigames, or the timed bonus and
 * video-offer checks. Shared flags such as winningAnimationEnded, showLines, showWinLines and
 * paused decide what draw() paints, and the timer reads the same fields to count credits up during
 * a win.
 */
package slot.game.scenes;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.bomzy.dblslot.ILeaderboardDisplay;
import com.bomzy.dblslot.MainActivity;
import com.bomzy.dblslot.PlayerData;
import com.bomzy.dblslot.R;

import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.Random;

import slot.game.engine.OnReelPaint;
import slot.game.engine.OnSpinResult;
import slot.game.engine.PersistentStateManager;
import slot.game.engine.ReelNotifier;
import slot.game.engine.ReelsManager;
import slot.game.engine.Winnings;
import slot.game.graphics.Button;
import slot.game.graphics.ButtonAction;
import slot.game.graphics.ButtonsManager;
import slot.game.graphics.GraphicsManager;
import slot.game.graphics.LineNumberManager;
import slot.game.graphics.PayLinesPainter;
import slot.game.graphics.TextAreaManager;
import slot.game.sound.SoundManager;
import slot.game.utils.CustomTimer;

public class MainScene extends BaseScene {
	PayLinesPainter payLinesPainter;
	PlayerData playerData;
	/**
	 * When true, draw() paints pay lines. During a win animation the timer flips it every 20 ms so
	 * the lines flash.
	 */
	private boolean showLines;
	ReelsManager reelsManager;
	/**
	 * Set by the spin and bet-max actions and cleared by the spin-result callback. While it is
	 * set, ACTION_MOVE and ACTION_UP do not treat the touch as a swipe.
	 */
	private boolean spinStarted;
	private Winnings currentWinnings;

	/**
	 * Fires every 16 ms. It drives the credit count-up, line flashing and banner zoom while a win
	 * animation runs.
	 */
	CustomTimer updater;
	private boolean paused;
	ButtonsManager buttonsManager;
	private LineNumberManager lineNumberManager;
	Bitmap jackpotD;
	Bitmap jackpotJ;
	Bitmap jackpotA;
	RectF jdarea;
	RectF jjarea;
	/**
	 * True for the first three quarters of a jackpot, diamond or awesome animation. While it is
	 * set, the timer calls drawJackpot on each tick.
	 */
	private boolean jackpotShow;
	/**
	 * Length of the current win animation in milliseconds, from computeWinningAnimationTime. Zero
	 * means the win is shown without any animation.
	 */
	private int animationTime;
	/**
	 * Zoom factor for the banner. It grows from 0 to 1 over the first quarter of the animation and
	 * then stays at 1.
	 */
	private float scale;
	/**
	 * Milliseconds since the win animation began. The timer adds up the wall-clock gaps between
	 * its ticks.
	 */
	private int elapsedTime;
	private int lastLineToggleTime;
	private boolean[] lines;
	private int lastTime;
	/**
	 * Balance before and after the win. The timer interpolates between these two values for the
	 * on-screen credit count.
	 */
	private int creditsFrom;
	private int creditsTo;

	/**
	 * Set by a move gesture while the reels are idle and spin is enabled. While set, taps no
	 * longer hold reels; an up event that hits no button and comes with no spin started clears it.
	 */
	private boolean validateMove;
	private float startY;
	/**
	 * Minimum downward drag, in screen pixels, compared with the up position minus startY.
	 */
	private int threshold = 50;

	private boolean progressive;

	boolean bonusShown;
	private boolean payTableMode;
	private Bitmap payTable;
	/**
	 * Free spins still owed. While it is above zero, spin() takes no bet.
	 */
	private int freeSpins;
	private OnMinigameCall onMinigameCall;
	private boolean showingBonuses;
	/**
	 * Winnings object kept across a minigame or bonus. It is reused when the scene resumes with
	 * credits to play as a win.
	 */
	private Winnings pendingWinnings;
	private boolean showWinLines;
	boolean fromMini;

	TextAreaManager textAreaManager;
	/**
	 * Chooses what a reel tap does in handleTouch: when true the tapped reel is nudged, when false
	 * it is held.
	 */
	private boolean nudgeTime;
	/**
	 * Selects the offer box that draw() paints: 0 shows the offer with its four buttons, 1 the
	 * first-reward box, 2 the extension box. When it is non-zero, only the close button responds
	 * to touches.
	 */
	int noTime;
	Bitmap background;
	Bitmap menuBack;
	Bitmap menuI;
	Bitmap menuII;

	Button[] buttons;
	RectF[] rects;
	private final PersistentStateManager userData;
	/**
	 * Spins counted since the last reset. From 50 onward each spin grants five holds/nudges, and
	 * the result callback resets it once it reaches 50.
	 */
	private int spinCounter;
	/**
	 * Deadline in epoch milliseconds. While the clock is before it, showWinnings doubles every
	 * win.
	 */
	private long doubleFlag;
	boolean showVideoMenu;
	/**
	 * Time of the last timed bonus. initialize and show(int) load it from persistent state, and
	 * checkTime reads it, so one of them must run before checkTime.
	 */
	private Date lastUpTime;
	/**
	 * Time the video offer was last shown, persisted by showVideoBox. checkVideoTime measures its
	 * five-minute gap from here.
	 */
	private Date videoTime;
	private int modifier;

	private final MainActivity context;
	private String[] messages = { "AWESOME WIN !", "EXCELLENT !", "GREAT !" };
	private String[] hnmessages = { "TAP A REEL TO HOLD", "HOLDS/NUDGES = " };
	/**
	 * Index of the next message to show. showMessage advances it with wrap-around, so wins cycle
	 * through messages in order.
	 */
	private int messageIndex = 0;

	Random random = new Random();
	private boolean winningAnimationEnded;

	/**
	 * Number of reels that have stopped in the current spin. The start notifier resets it and the
	 * stop notifier increments it.
	 */
	private int reelsCount;
	private AppLovinIncentivizedInterstitial myIncentInter;

	private AlertDialog optionDialog;
	private int tempLines;
	private int spinCount = 0;
	private int numberOfSpins = 5;
	private String currentMinutes;
	private String previousMinutes;

	public ILeaderboardDisplay leaderboardDisplay;

	/**
	 * The background bitmap is loaded first because its size feeds computeScales, which every
	 * later getRectScaled call depends on. This includes the calls in initializeButtons, which is
	 * why that call comes after computeScales.
	 */
	public MainScene(MainActivity context, PersistentStateManager userData,
			AppLovinIncentivizedInterstitial myIncentInter) {
		this.myIncentInter = myIncentInter;
		this.userData = userData;
		this.context = context;

		videoTime = userData.getVideoTime();
		winningAnimationEnded = true;

		// Credits, progressive and holds/nudges start from the persisted values, so a restart
		// resumes the same balance.
		playerData = new PlayerData(userData.GetProgressive(),
				userData.GetCredits(), userData.GetHN());
		background = GraphicsManager
				.getInstance()
				.getBitmapManager()
				.loadBitmap(R.drawable.background);
		GraphicsManager.getInstance().computeScales(background.getWidth(),
				background.getHeight());
		initializeButtons();
		menuBack = GraphicsManager
				.getInstance()
				.getBitmapManager()
				.loadBitmap(R.drawable.mbackground);
		menuI = GraphicsManager
				.getInstance()
				.getBitmapManager()
				.loadBitmap(R.drawable.mnotime);
		menuII = GraphicsManager
				.getInstance()
				.getBitmapManager()
				.loadBitmap(R.drawable.mtime);

		// Index 0 is do-not-show-again, 1 accepts the ad, 2 declines and 3 closes. touchStart and
		// touchEnd rely on index 3 being the close button.
		buttons = new Button[4];
		rects = new RectF[4];

		// The "do not show again" button sits outside the visible screen
		rects[0] = GraphicsManager.getInstance().getRectWidthHeight(22157.0F,
				22506.0F, 155.0F, 48.0F);
		buttons[0] = new Button(
				GraphicsManager.getInstance().getRectScaled(rects[0]),
				GraphicsManager
						.getInstance()
						.getBitmapManager()
						.loadBitmap(R.drawable.mdnsn),
				GraphicsManager
						.getInstance()
						.getBitmapManager()
						.loadBitmap(R.drawable.mdnsp),
				GraphicsManager
						.getInstance()
						.getBitmapManager()
						.loadBitmap(R.drawable.mdnsp));
		buttons[0].setAction(new ButtonAction() {

			@Override
			public void execute() {
				doNotShowAgain();
			}
		});

		rects[1] = GraphicsManager.getInstance().getRectWidthHeight(244.0F,
				445.0F, 155.0F, 48.0F);
		buttons[1] = new Button(
				GraphicsManager.getInstance().getRectScaled(rects[1]),
				GraphicsManager
						.getInstance()
						.getBitmapManager()
						.loadBitmap(R.drawable.mldin),
				GraphicsManager
						.getInstance()
						.getBitmapManager()
						.loadBitmap(R.drawable.mldip),
				GraphicsManager
						.getInstance()
						.getBitmapManager()
						.loadBitmap(R.drawable.mldin));
		buttons[1].setAction(new ButtonAction() {

			@Override
			public void execute() {
				letsDoIt();
			}
		});

		// Declining and closing both run noThanks, which only hides the box for now;
		// doNotShowAgain is the one that stores the opt-out.
		rects[2] = GraphicsManager.getInstance().getRectWidthHeight(71.0F,
				435.0F, 155.0F, 48.0F);
		buttons[2] = new Button(
				GraphicsManager.getInstance().getRectScaled(rects[2]),
				GraphicsManager
						.getInstance()
						.getBitmapManager()
						.loadBitmap(R.drawable.mntn),
				GraphicsManager
						.getInstance()
						.getBitmapManager()
						.loadBitmap(R.drawable.mntp),
				GraphicsManager
						.getInstance()
						.getBitmapManager()
						.loadBitmap(R.drawable.mntn));
		buttons[2].setAction(new ButtonAction() {

			@Override
			public void execute() {
				noThanks();
			}
		});

		rects[3] = GraphicsManager.getInstance().getRectWidthHeight(412.0F,
				326.0F, 47.0F, 47.0F);
		buttons[3] = new Button(
				GraphicsManager.getInstance().getRectScaled(rects[3]),
				GraphicsManager
						.getInstance()
						.getBitmapManager()
						.loadBitmap(R.drawable.mclose),
				GraphicsManager
						.getInstance()
						.getBitmapManager()
						.loadBitmap(R.drawable.mclose),
				GraphicsManager
						.getInstance()
						.getBitmapManager()
						.loadBitmap(R.drawable.mclose));
		buttons[3].setAction(new ButtonAction() {

			@Override
			public void execute() {
				noThanks();
			}
		});

		lineNumberManager = new LineNumberManager();

		jackpotD = GraphicsManager
				.getInstance()
				.getBitmapManager()
				.loadBitmap(R.drawable.superwin);
		jackpotJ = GraphicsManager
				.getInstance()
				.getBitmapManager()
				.loadBitmap(R.drawable.jackpotwin);
		jackpotA = GraphicsManager
				.getInstance()
				.getBitmapManager()
				.loadBitmap(R.drawable.awesome);
		jdarea = GraphicsManager
				.getInstance()
				.getRectScaled(
						GraphicsManager.getInstance().getRectWidthHeight(15.0F,
								150.0F, 450.0F, 500.0F));
		jjarea = GraphicsManager
				.getInstance()
				.getRectScaled(
						GraphicsManager.getInstance().getRectWidthHeight(15.0F,
								150.0F, 450.0F, 500.0F));

		payLinesPainter = new PayLinesPainter();
		reelsManager = new ReelsManager(payLinesPainter);
		reelsManager.createReels();
		// Each reel start resets the stop count and locks the buttons until the spin result
		// re-enables them.
		reelsManager.setStartNotifier(new ReelNotifier() {

			@Override
			public void reelNotify(int reelIndex) {
				reelsCount = 0;
				buttonsManager.disableButtons();
			}
		});
		// Every reel that stops plays a stop sound. The spin loop sound ends after the third stop,
		// or already after the second while a hold is active.
		reelsManager.setStopNotifier(new ReelNotifier() {

			@Override
			public void reelNotify(int reelIndex) {
				SoundManager.getInstance().playStopSpin();
				reelsCount++;
				if ((reelsCount == 2) && reelsManager.isHolding()) {
					SoundManager.getInstance().stopSpin();
				}
				if (reelsCount == 3) {
					SoundManager.getInstance().stopSpin();
				}
				draw();
			}
		});

		// A result that pays nothing, sets no bonus flag and comes outside free spins re-enables
		// the buttons. If the balance can no longer cover the bet, coins and lines drop to 1: with
		// 10 credits, 3 coins and 5 lines the bet of 15 is too high, so it becomes 1 × 1 = 1.
		// Every path ends in showWinnings and clears spinStarted.
		reelsManager.setOnSpinResult(new OnSpinResult() {

			@Override
			public void spinResult(final Winnings winnings) {
				if ((winnings.credits == 0) && !winnings.jackpot
						&& !winnings.superW && !winnings.miniG
						&& !winnings.freeS && !nudgeTime && (freeSpins == 0)) {
					if (random.nextFloat() > 0.0F)
					{
						buttonsManager.enableButtons();
						draw();

						nudgeTime = true;
						currentWinnings = winnings;

						if (playerData.getCredits() < (playerData.getCoins() * playerData
								.getLines())) {
							playerData.setCoins(1);
							playerData.setLines(1);
							textAreaManager.getBet().setText(
									String.valueOf(playerData.getCoins()
											* playerData.getLines()));
							textAreaManager.getLines().setText(
									String.valueOf(playerData.getLines()));
							draw();
						}
						// Resets the counter so the five-per-spin hold/nudge bonus from spin()
						// stops until 50 more spins have gone by.
						if ((playerData.getCredits() == 0)
								|| (spinCounter >= 50)) {
							spinCounter = 0;
						}
						showWinnings(winnings);
					} else {
						draw();
						nudgeTime = false;
						if (spinCounter >= 50) {
							spinCounter = 0;
						}
						showWinnings(winnings);
					}
				} else 
				{
					draw();
					nudgeTime = false;
					if (spinCounter >= 50) {
						spinCounter = 0;
					}
					showWinnings(winnings);
				}
				nudgeTime = false;

				// After any result the lines are shown and a new spin or swipe is allowed again.
				showLines = true;
				spinStarted = false;
			}

		});

		reelsManager.getReelsPresenter().setOnReelPaint(new OnReelPaint() {

			@Override
			public void reelPaint() {
			}
		});

		// Created after the reel callbacks are registered. Those callbacks only use it once a spin
		// finishes, by which time it exists.
		textAreaManager = new TextAreaManager();

		textAreaManager.createTextAreas();
		textAreaManager.getCredits().setText(
				String.valueOf(playerData.getCredits()));

		// Starts the timer and paints one frame. It then builds the options dialog once, and
		// showOptions reuses it.
		initializeUpdater();
		initializeOptionsDialog();

	}

	/**
	 * Paints the video offer with all four buttons. draw() calls it when showVideoMenu is set and
	 * noTime is 0.
	 */
	public void drawBox() {
		GraphicsManager
				.getInstance()
				.getCanvas()
				.drawBitmap(
						menuBack,
						null,
						GraphicsManager
								.getInstance()
								.getRectScaled(
										GraphicsManager.getInstance().getRectWidthHeight(15.0F, 200.0F, 450.0F, 500.0F)),
						GraphicsManager.getInstance().getPaint());
		buttons[0].draw();
		buttons[1].draw();
		buttons[2].draw();
		buttons[3].draw();
	}

	/**
	 * Box shown after the first reward; only the close button is drawn on it.
	 */
	public void drawBoxI() {
		GraphicsManager
				.getInstance()
				.getCanvas()
				.drawBitmap(
						menuI,
						null,
						GraphicsManager
								.getInstance()
								.getRectScaled(GraphicsManager.getInstance().getRectWidthHeight(15.0F, 200.0F, 450.0F, 500.0F)),
						GraphicsManager.getInstance().getPaint());
		buttons[3].draw();
	}

	/**
	 * Box shown when an active double window is extended. It prints the previous and new remaining
	 * minutes centred in white. The shared paint keeps this colour, typeface, size and alignment
	 * for any later draw that uses it.
	 */
	public void drawBoxII() {
		GraphicsManager
				.getInstance()
				.getCanvas()
				.drawBitmap(
						menuII,
						null,
						GraphicsManager
								.getInstance()
								.getRectScaled(GraphicsManager.getInstance().getRectWidthHeight(15.0F, 200.0F, 450.0F, 500.0F)),
						GraphicsManager.getInstance().getPaint());
		GraphicsManager.getInstance().getPaint()
				.setColor(android.graphics.Color.WHITE);
		GraphicsManager.getInstance().getPaint().setTypeface(Typeface.DEFAULT);
		GraphicsManager.getInstance().getPaint()
				.setTextSize(GraphicsManager.getInstance().transformY(16.0F));
		GraphicsManager.getInstance().getPaint().setTextAlign(Paint.Align.CENTER);
		GraphicsManager
				.getInstance()
				.getCanvas()
				.drawText(
						previousMinutes,
						GraphicsManager.getInstance().transformX(358.0F),
						GraphicsManager.getInstance().transformY(395.0F),
						GraphicsManager.getInstance().getPaint());
		GraphicsManager
				.getInstance()
				.getCanvas()
				.drawText(
						currentMinutes,
						GraphicsManager.getInstance().transformX(312.0F),
						GraphicsManager.getInstance().transformY(420.0F),
						GraphicsManager.getInstance().getPaint());
		buttons[3].draw();
	}

	private void initializeOptionsDialog() {

		optionDialog = new AlertDialog.Builder(context)
				.setTitle("Options")
				.setView(
						View.inflate(context,
								R.layout.activity_options,
								null))
				.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						// Reads the checkbox from the dialog's inflated view. If music is switched
						// on while the reels are spinning, the spin loop restarts so the sound
						// matches the running reels.
						CheckBox gameMusic = optionDialog
								.findViewById(R.id.gameMusic);
						boolean res = SoundManager.getInstance()
								.setGameMusic(gameMusic.isChecked());
						if (res && gameMusic.isChecked()
								&& reelsManager.isSpinning()) {
							SoundManager.getInstance().playSpin();
						}
					}
				})
				.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {

							}
						}).create();

	}

	public void showOptions() {
		optionDialog.show();
	}

	/**
	 * Either plays a timed win animation or, for zero credits, refreshes the display and passes
	 * straight to spinResult. Credits are added and persisted at the start of the animation, while
	 * the timer counts the display up. At the end, winnings.credits is zeroed and spinResult runs
	 * again, so minigame or free-spin flags are handled without paying twice.
	 */
	private void showWinnings(final Winnings winnings) {

		// Inside the double window a 40-credit win becomes 80. That also lengthens the animation
		// from 40 × 15 = 600 ms to 1200 ms.
		if (System.currentTimeMillis() < doubleFlag) {
			winnings.credits *= 2;
		}
		currentWinnings = winnings;
		animationTime = computeWinningAnimationTime(winnings);

		if (animationTime != 0) {
			if (winnings.jackpot || winnings.diamond) {
				SoundManager.getInstance().playJP();
				// The win loop starts 1.5 s after the jackpot sound, and only if the animation is
				// still running by then.
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						if (winningAnimationEnded == false) {
							SoundManager.getInstance().playWin();
						}
					}
				}, 1500);
			} else if (winnings.awesome) {
				SoundManager.getInstance().playNP();
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						if (winningAnimationEnded == false) {
							SoundManager.getInstance().playWin();
						}
					}
				}, 800);
			} else {
				SoundManager.getInstance().playWin();
			}
			if (winnings.jackpot || winnings.diamond || winnings.awesome) {
				jackpotShow = true;
				progressive = true;
			}
			// The banner starts at zero size. The timer grows it and hides it again at three
			// quarters of the animation.
			scale = 0;
			showMessage(winnings);

			buttonsManager.disableButtons();
			showLines = true;
			creditsFrom = playerData.getCredits();
			creditsTo = winnings.credits + playerData.getCredits();
			playerData.setCredits(creditsTo);
			userData.SetCredits(playerData.getCredits());
			lines = winnings.winningLines;
			winningAnimationEnded = false;
			reelsManager.blink(winnings, animationTime);
			elapsedTime = 0;
			lastLineToggleTime = 0;
			// Only differences between truncated readings are used. Int subtraction wraps back to
			// the true gap even if the truncation overflows.
			lastTime = (int) System.currentTimeMillis();

			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					winningAnimationEnded = true;

					SoundManager.getInstance().stopWin();
					SoundManager.getInstance().playStopWin();
					progressive = false;
					fromMini = false;
					showingBonuses = false;
					showLines = true;
					buttonsManager.enableButtons();
					textAreaManager.getCredits().setText(
							String.valueOf(playerData.getCredits()));
					textAreaManager.getWon().setText(
							String.valueOf(winnings.credits));
					// Zeroing the credits stops spinResult from routing back here. It then deals
					// with a minigame, free spins or the timed checks.
					winnings.credits = 0;
					spinResult(winnings);
					new Handler().postDelayed(
							new Runnable() {
								@Override
								public void run() {
									textAreaManager.getWon().setText("0");
								}
							},
							300);
					draw();
				}
			}, animationTime);

			// Hides the banner before the animation ends: with 4000 ms it disappears at 3000 ms.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					jackpotShow = false;
				}
			}, animationTime * 3 / 4);
		} else {
			buttonsManager.enableButtons();
			textAreaManager.getCredits().setText(
					String.valueOf(playerData.getCredits()));

			draw();
			// The bet drops to 1 × 1 only when the balance is exactly zero, so a spin with no win
			// leaves the selected bet alone while any credits remain.
			if ((playerData.getCredits() == 0)
					&& (playerData.getCredits() < (playerData.getCoins() * playerData
							.getLines()))) {
				playerData.setCoins(1);
				playerData.setLines(1);
				textAreaManager.getBet().setText(
						String.valueOf(playerData.getCoins()
								* playerData.getLines()));
				textAreaManager.getLines().setText(
						String.valueOf(playerData.getLines()));

				draw();
			}
			spinResult(winnings);

		}

	}

	/**
	 * Ignores the winnings and just rotates through the messages array.
	 */
	private void showMessage(Winnings winnings) {
		textAreaManager.getMessage().setText(messages[messageIndex]);
		messageIndex = (messageIndex + 1) % messages.length;
	}

	/**
	 * Maps the won credits to an animation length. Over 400 gives 4000 ms; 31 to 400 gives 15 ms
	 * per credit, so 100 credits gives 1500 ms; 0 gives 0, meaning no animation; anything else
	 * gives 500 ms.
	 */
	private int computeWinningAnimationTime(Winnings winnings) {
		if (winnings.credits > 400)
			return 4000;
		else if (winnings.credits > 30)
			return winnings.credits * 15;
		else if (winnings.credits == 0) {
			return 0;
		} else {
			return 500;
		}
	}

	/**
	 * When the persisted count is exactly 4, shows the rating dialog and bumps the count so it
	 * never repeats. Accepting grants 5000 credits and opens the store page, using a web address
	 * if no app handles the market URI. After that, if three or more hours have passed since
	 * lastUpTime, it pauses, launches minigame 5, stores a new time and grants 10 holds/nudges.
	 */
	private void checkTime() {
		Date now = new Date();
		if (userData.GetCount() == 4) {
			userData.SetCount(userData.GetCount() + 1);
			new AlertDialog.Builder(context)
					.setNegativeButton("Lets Do It",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									playerData
											.setCredits(playerData.getCredits() + 5000);
									userData.SetCredits(playerData.getCredits());
									textAreaManager.getCredits().setText(
											String.valueOf(playerData
													.getCredits()));
									draw();
									final String appName = "com.example.slots";
									try {
										context.startActivity(new Intent(
												Intent.ACTION_VIEW, Uri
														.parse("market://details?id="
																+ appName)));
									} catch (ActivityNotFoundException anfe) {
										context.startActivity(new Intent(
												Intent.ACTION_VIEW, Uri
														.parse("http://play.google.com/store/apps/details?id="
																+ appName)));
									}
								}
							})
					.setPositiveButton("No Thanks",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
								}
							})
					.setTitle(
							"Having fun?! Rate our app and let us know what you think!")
					.create().show();
		}

		Log.d("SHOWWWWWWWWW111", "LASTUP TIME TIME    " + lastUpTime.getTime());
		// The millisecond gap is converted to hours: 10,800,000 ms / 3,600,000 = 3.0, which is
		// just enough. bonusShown then tells checkVideoTime whether the timed bonus fired.
		if ((((float) (now.getTime() - lastUpTime.getTime()) / (1000 * 60 * 60)) >= 3.0f)) {
			bonusShown = true;
			reelsManager.notDraw();
			pause();
			onMinigameCall.minigameCall(5);
			lastUpTime = new Date();
			userData.setDate(lastUpTime);
			playerData.setHN(playerData.getHN() + 10);
			userData.SetHN(playerData.getHN());
			draw();
		} else {
			bonusShown = false;
		}
	}

	/**
	 * Skipped while the timed bonus has just fired, so the two overlays never open together.
	 * Otherwise it offers the video once five minutes have passed since it was last shown.
	 */
	public void checkVideoTime() {
		if (bonusShown == false) {
			Date now = new Date();
			Log.d("SHOWWWWWWWWW111", "VIDEO TIME    " + videoTime.getTime());
			if ((((float) (now.getTime() - videoTime.getTime()) / (1000 * 60)) >= 5.0f)) {
				showVideoBox();

				Log.d("SHOWWWWWWWWW222", "22222222222222222222");
			}
		}
	}

	/**
	 * Takes coins × lines from the balance unless free spins remain; for example 3 coins × 5 lines
	 * costs 15. After 500 ms it starts the loop sound, spends one hold/nudge if any reel is held,
	 * hands bet, lines and progressive to the reel manager, and starts the reels.
	 */
	public void spin() {
		draw();

		spinCounter++;
		// From the 50th spin until the result callback resets the counter, every spin adds five
		// holds/nudges.
		if (spinCounter >= 50) {
			playerData.setHN(playerData.getHN() + 5);
			userData.SetHN(playerData.getHN());
		}

		buttonsManager.disableButtons();
		showLines = true;
		showWinLines = false;
		if (freeSpins == 0) {
			playerData.setCredits(playerData.getCredits()
					- (playerData.getCoins() * playerData.getLines()));
			userData.SetCredits(playerData.getCredits());
		}
		textAreaManager.getCredits().setText(
				String.valueOf(playerData.getCredits()));
		draw();
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				SoundManager.getInstance().playSpin();
				if (reelsManager.isHolding()) {
					playerData.setHN(playerData.getHN() - 1);
					userData.SetHN(playerData.getHN());
				}
				showLines = true;
				draw();
				reelsManager.setBet(playerData.getCoins());
				reelsManager.setLines(playerData.getLines());
				reelsManager.setProgressive((int) playerData.getProgressive());
				reelsManager.startSpin();
			}
		}, 500);

	}

	private void initializeButtons() {
		buttonsManager = new ButtonsManager();
		buttonsManager.createButtons();

		buttonsManager.getSpin().setAction(new ButtonAction() {

			@Override
			public void execute() {
				spinStarted = true;
				SoundManager.getInstance().playInsert2Coins();
				spin();
			}
		});
		buttonsManager.getCoins().setAction(new ButtonAction() {

			@Override
			public void execute() {
				showLines = true;
				showWinLines = false;
				SoundManager.getInstance().playInsertCoin();
				int c = playerData.getCoins();
				// Coins cycle 1, 2, 3 and back to 1. A step up happens only if the bigger bet fits
				// the balance: with 5 lines and 12 credits it stays at 2 coins, since 15 > 12.
				if ((c + 1) == 4) {
					c = 1;
				} else {
					if (playerData.getLines() * (c + 1) <= playerData
							.getCredits()) {
						c++;
					}
				}
				playerData.setCoins(c);
				textAreaManager.getBet().setText(
						String.valueOf(playerData.getLines() * c));
			};
		});

		buttonsManager.getBetMax().setAction(new ButtonAction() {

			@Override
			public void execute() {
				spinStarted = true;
				SoundManager.getInstance().playInsert2Coins();
				// Three coins are set only with at least 15 credits. spin() runs either way with
				// whatever coins are selected.
				if (playerData.getCredits() >= 15) {
					playerData.setCoins(3);
					showLines = true;
					showWinLines = false;
					draw();
				}
				spin();
				textAreaManager.getBet().setText(
						String.valueOf(playerData.getCoins()
								* playerData.getLines()));
				textAreaManager.getLines().setText(
						String.valueOf(playerData.getLines()));

				draw();
			};
		});

		buttonsManager.getLeaderboardButton().setAction(new ButtonAction() {

			@Override
			public void execute() {
				leaderboardDisplay.show(playerData.getCredits());
			}
		});
	}

	/**
	 * On each 16 ms tick the message is moved. During a win it also advances the elapsed time,
	 * shows the interpolated credits and won amount, flips the lines every 20 ms and redraws. The
	 * frame is committed whenever the reels are idle, and the banner is scaled and drawn while
	 * jackpotShow is set.
	 */
	private void initializeUpdater() {
		updater = new CustomTimer(16);

		updater.addEventListener(new Runnable() {

			@Override
			public void run() {

				textAreaManager.updateMessagePosition();
				if (winningAnimationEnded == false) {
					int currentTime = (int) System.currentTimeMillis();
					elapsedTime += (currentTime - lastTime);
					lastTime = currentTime;
					// Going from 100 to 500 over 4000 ms, at 1000 ms the credit display reads 100
					// + 400 × 0.25 = 200 and the won display reads 100.
					int animationCredits = (int) (creditsFrom + (creditsTo - creditsFrom)
							* ((float) elapsedTime / (float) animationTime));
					int wonAnimationCredits = (int) ((creditsTo - creditsFrom) * ((float) elapsedTime / (float) animationTime));
					textAreaManager.getCredits().setText(
							String.valueOf(animationCredits));
					textAreaManager.getWon().setText(
							String.valueOf(wonAnimationCredits));

					if (elapsedTime - lastLineToggleTime >= 20) {
						showLines = !showLines;
						lastLineToggleTime = elapsedTime;
						if (winningAnimationEnded) {
							showLines = true;
						}
					}
					draw();
				}
				if ((reelsManager.isSpinning() == false)
						&& (payTableMode == false)) {
					GraphicsManager.getInstance().commitPaint();
				}
				if (winningAnimationEnded == false) {
					// The scale reaches 1 at a quarter of the animation, so a 4000 ms animation is
					// at full size from 1000 ms on.
					scale = (float) elapsedTime / ((float) animationTime / 4f);
					if (elapsedTime >= animationTime / 4f) {
						scale = 1;
					}
					if (jackpotShow) {
						drawJackpot();
					}
				}

			}

		});
		updater.start();

		draw();
	}

	/**
	 * Picks the banner by checking awesome first, then jackpot, and otherwise uses the remaining
	 * image. Save and restore keep the zoom around the area's centre from leaking into later
	 * drawing on the shared canvas.
	 */
	private void drawJackpot() {
		GraphicsManager.getInstance().getCanvas().save();
		if (currentWinnings.awesome) {
			GraphicsManager.getInstance().getCanvas()
					.scale(scale, scale, jjarea.centerX(), jjarea.centerY());
			GraphicsManager
					.getInstance()
					.getCanvas()
					.drawBitmap(jackpotA, null, jjarea,
							GraphicsManager.getInstance().getPaint());
		} else if (currentWinnings.jackpot) {
			GraphicsManager.getInstance().getCanvas()
					.scale(scale, scale, jjarea.centerX(), jjarea.centerY());
			GraphicsManager
					.getInstance()
					.getCanvas()
					.drawBitmap(jackpotJ, null, jjarea,
							GraphicsManager.getInstance().getPaint());
		} else {
			GraphicsManager.getInstance().getCanvas()
					.scale(scale, scale, jdarea.centerX(), jdarea.centerY());
			GraphicsManager
					.getInstance()
					.getCanvas()
					.drawBitmap(jackpotD, null, jdarea,
							GraphicsManager.getInstance().getPaint());
		}

		GraphicsManager.getInstance().getCanvas().restore();
		GraphicsManager.getInstance().commitPaint();
	}

	public void setOnMinigameCall(OnMinigameCall onMinigameCall) {
		this.onMinigameCall = onMinigameCall;

	}

	/**
	 * Puts the scene back into a running idle state, reloads lastUpTime, shows an ad and runs
	 * checkTime. show() and every branch of showBonus rely on it.
	 */
	@Override
	public void initialize() {
		showLines = true;
		winningAnimationEnded = true;
		paused = false;
		updater.start();
		lastUpTime = userData.getDate();

		context.showAd();
		draw();
		checkTime();
	}

	@Override
	public void show() {
		if (userData.GetSecond() == 0) {
			userData.SetSecond(112);
		}
		showLines = true;
		initialize();
		draw();
	}

	@Override
	public void destroy() {

	}

	/**
	 * Setting paused turns draw() into a no-op until initialize or show(int) clears it. The timer
	 * and the spin loop sound are stopped before control passes to a minigame.
	 */
	@Override
	public void pause() {
		paused = true;
		updater.stop();
		SoundManager.getInstance().stopSpin();
	}

	/**
	 * Paints in order: background, buttons, reels, text, lines, offer box, then commits the frame.
	 * The reels blink only while a win animation runs outside the bonus and minigame-return cases.
	 */
	@Override
	public void draw() {
		if (!paused) {
			if (payTableMode) {
				payTableMode = false;
			}

			drawBackground();

			buttonsManager.drawButtons();

			if (winningAnimationEnded) {
				reelsManager.drawReels();

			} else if (showingBonuses) {
				reelsManager.drawReels();
			} else if (fromMini) {
				reelsManager.drawReels();
			} else {
				reelsManager.drawBlink(currentWinnings, reelsManager.alpha,
						reelsManager.result.undisplacedReel);
			}
			textAreaManager.drawTextAreas();

			if (showLines) {
				if (winningAnimationEnded) {
					if (showWinLines) {
						lineNumberManager.draw(lines);
						payLinesPainter.draw(lines);
					} else {
						lineNumberManager.draw(playerData.getLines());
						payLinesPainter.draw(playerData.getLines());
					}
				} else {
					// Setting showWinLines here keeps the winning lines on screen after the
					// animation ends. A new spin or a coin change clears it again.
					showWinLines = true;
					lineNumberManager.draw(lines);
					payLinesPainter.draw(lines);
				}
			} else if (winningAnimationEnded == true) {
				showWinLines = false;
				lineNumberManager.draw(playerData.getLines());
			}
			// Once the win lines are off, the lines the bet covers are painted again.
			if (payLinesPainter != null && !showWinLines) {
				payLinesPainter.draw(playerData.getLines());
			}
			if (showVideoMenu) {
				if (noTime == 1) {
					drawBoxI();
				} else if (noTime == 2) {
					drawBoxII();
				} else {
					drawBox();
				}
			}
			GraphicsManager.getInstance().commitPaint();
		}
	}

	private void drawPayTable() {
		GraphicsManager
				.getInstance()
				.getCanvas()
				.drawBitmap(
						payTable,
						null,
						GraphicsManager.getInstance().getScreenRect(),
						GraphicsManager.getInstance().getPaint());

	}

	public void drawBackground() {
		GraphicsManager
				.getInstance()
				.getCanvas()
				.drawBitmap(
						background,
						null,
						GraphicsManager.getInstance().getScreenRect(),
						GraphicsManager.getInstance().getPaint());

	}

	/**
	 * Used only while the offer box is up. With noTime 0, the first enabled button under the
	 * finger is pressed; otherwise only the close button can be. Returns whether a button took the
	 * touch.
	 */
	public boolean touchStart(MotionEvent event) {
		boolean handled = false;

		if (noTime == 0) {
			for (Button button : buttons) {
				if (button.getArea().contains(event.getX(), event.getY())
						&& button.isEnable()) {
					button.press();
					button.touchStart();
					handled = true;
					draw();
					return handled;
				}
			}
		} else {
			Button button = buttons[3];
			if (button.getArea().contains(event.getX(), event.getY())
					&& button.isEnable()) {
				button.press();
				button.touchStart();
				handled = true;
				draw();
				return handled;
			}
		}

		return handled;
	}

	/**
	 * Release counterpart of touchStart, with the same button selection and return value.
	 */
	public boolean touchEnd(MotionEvent event) {
		boolean handled = false;

		if (noTime == 0) {
			for (Button button : buttons) {
				if (button.getArea().contains(event.getX(), event.getY())
						&& button.isEnable()) {
					button.unpress();
					button.touchEnd();
					handled = true;
					draw();
					return handled;
				}
			}
		} else {
			Button button = buttons[3];
			if (button.getArea().contains(event.getX(), event.getY())
					&& button.isEnable()) {
				button.unpress();
				button.touchEnd();
				handled = true;
				draw();
				return handled;
			}
		}
		return handled;
	}

	/**
	 * A stored counter of -1, set by doNotShowAgain, switches the offer off. The daily counter
	 * resets when today's day-of-month is greater than the stored day, and the box is shown only
	 * while the counter is below 20.
	 */
	public void showVideoBox() {
		noTime = 0;
		if (userData.getCounter() != -1) {
			int todaysday = Calendar.getInstance().get(Calendar.DATE);
			if (userData.getDay() < todaysday) {
				userData.setCounter(0);
				userData.setDay(todaysday);
			}
			if (userData.getCounter() < 20) {
				Log.d("APPLOVIN", "TIME TO SHOW");
				Log.d("APPLOVIN",
						myIncentInter.isAdReadyToDisplay() + "");
				// If the ad is not ready, this only starts a preload, so the box waits for a later
				// check. Otherwise the show time is stored and the box appears.
				if (!myIncentInter.isAdReadyToDisplay()) {
					myIncentInter.preload(new AppLovinAdLoadListener() {

						@Override
						public void failedToReceiveAd(int errorCode) {
							Log.d("APPLOVIN", "FAILED TO RECEIVE");
						}

						@Override
						public void adReceived(AppLovinAd ad) {
							Log.d("APPLOVIN", "RECEIVED");
						}
					});
				} else {

					Log.d("SHOWWWWWWWWW444", "4444444444444444444444444");
					videoTime = new Date();
					userData.setVideoTime(videoTime);
					showVideoMenu = true;
					draw();
				}
			}
		}
	}



	public void noThanks() {
		showVideoMenu = false;
		draw();
	}

	/**
	 * Both the verified reward and a failed validation grant the double window. With no window
	 * active it opens a 10-minute one and sets noTime to 1. Otherwise it adds 5 minutes and
	 * records the minutes before and after for drawBoxII: with 7.5 minutes left, integer division
	 * shows 7 and 12. The other callbacks change nothing.
	 */
	public void letsDoIt() {

		myIncentInter.show(context, new AppLovinAdRewardListener() {

			@Override
			public void validationRequestFailed(AppLovinAd ad, int errorCode) {

				if (System.currentTimeMillis() > doubleFlag) {
					noTime = 1;
					doubleFlag = System.currentTimeMillis() + 10 * 60 * 1000;
				} else {
					long leftTime = (doubleFlag - System.currentTimeMillis()) / (1000 * 60);
					previousMinutes = leftTime + "";
					currentMinutes = (leftTime + 5) + "";
					doubleFlag += 5 * 60 * 1000;
					noTime = 2;
				}
				draw();
			}

			@Override
			public void userRewardVerified(AppLovinAd ad, Map options) {
				if (System.currentTimeMillis() > doubleFlag) {
					noTime = 1;
					doubleFlag = System.currentTimeMillis() + 10 * 60 * 1000;
				} else {
					long leftTime = (doubleFlag - System.currentTimeMillis()) / (1000 * 60);
					previousMinutes = leftTime + "";
					currentMinutes = (leftTime + 5) + "";
					doubleFlag += 5 * 60 * 1000;
					noTime = 2;
				}
				draw();
			}

			@Override
			public void userRewardRejected(AppLovinAd ad, Map response) {

			}

			@Override
			public void userOverQuota(AppLovinAd ad, Map response) {

			}

			@Override
			public void userDeclinedToViewAd(AppLovinAd ad) {

			}

		});

	}

	/**
	 * Storing -1 makes every later showVideoBox call return without showing the offer.
	 */
	public void doNotShowAgain() {
		showVideoMenu = false;
		userData.setCounter(-1);
		draw();
	}

	/**
	 * The offer box takes priority over every other touch. On down, scene buttons come first, then
	 * a tapped reel is held or nudged if holds/nudges remain and spin is enabled. A nudge locks
	 * the buttons and costs one hold/nudge.
	 */
	@Override
	public void handleTouch(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (showVideoMenu) {
				touchStart(event);
				break;
			}
			startY = event.getY();
			if (payTableMode == false) {
				if (buttonsManager.touchStart(event)) {
					nudgeTime = false;
					draw();
					break;
				}
				if (nudgeTime == false) {
					if (playerData.getHN() > 0
							&& buttonsManager.getSpin().isEnable()
							&& validateMove == false) {
						if (reelsManager.holdReel(event.getX(), event.getY())) {
							draw();
							reelsManager.drawHold();
						}
					}
				} else {
					if (buttonsManager.getSpin().isEnable()
							&& (playerData.getHN() > 0)) {
						if (reelsManager.nudge(event.getX(), event.getY())) {
							SoundManager.getInstance().playNudge();
							buttonsManager.disableButtons();
							playerData.setHN(playerData.getHN() - 1);
							userData.SetHN(playerData.getHN());
							draw();
						}
					}
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			if (showVideoMenu) {
				touchEnd(event);
				break;
			}
			boolean buttonHitted = false;

			if (payTableMode == false) {
				if (buttonsManager.touchEnd(event)) {
					buttonHitted = true;
					draw();
				}
			}
			if (payTableMode && validateMove) {
				break;
			}
			// An up event that hit no button after a move clears validateMove and hides the
			// leaderboard, unless a spin has started.
			if (!buttonHitted && validateMove) {
				if (!spinStarted) {
					leaderboardDisplay.hide();
					validateMove = false;
					float y = event.getY();
					if (((y - startY) > threshold) && !reelsManager.isSpinning() && !spinStarted) {

					}
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (!spinStarted) {
				if ((!reelsManager.isSpinning())
						&& buttonsManager.getSpin().isEnable()) {
					validateMove = true;
				}
			}
			break;
		}

	}

	/**
	 * Back is consumed only in pay-table mode, which it leaves after showing an ad; otherwise it
	 * reports the press as unhandled.
	 */
	@Override
	public boolean handleBack() {
		boolean handled = false;
		if (payTableMode) {
			context.showAd();
			payTableMode = false;
			draw();
			handled = true;
		}
		return handled;
	}

	/**
	 * Resumes after a minigame with the credits it produced. It works like initialize but skips
	 * checkTime, and sets fromMini so the reels draw plainly. The credits are played as a win on
	 * five lines, none of them marked, so no win line is highlighted.
	 */
	public void show(int credits) {
		fromMini = true;
		showLines = true;
		winningAnimationEnded = true;
		paused = false;
		updater.start();
		lastUpTime = userData.getDate();

		draw();
		context.showAd();
		if (pendingWinnings == null) {
			pendingWinnings = new Winnings();
		}
		pendingWinnings.winningLines = new boolean[5];
		pendingWinnings.credits = credits;
		showWinnings(pendingWinnings);

	}

	/**
	 * Routes a result in this order: pay credits, then launch the minigame, then free spins. A
	 * freeS result without superW grants four free spins, and each later call decrements the count
	 * before spinning again. Only when none remain do the timed bonus and video-offer checks run.
	 */
	public void spinResult(Winnings winnings) {
		if (winnings.credits != 0)
			showWinnings(winnings);
		else if (winnings.miniG) {
			showMinigame(winnings);
		} else {
			if (!winnings.superW && winnings.freeS) {
				freeSpins = 4;
				winnings.freeS = false;
			}
			if (freeSpins > 0) {
				freeSpins--;
				spin();
			} else {
				checkTime();
				checkVideoTime();
			}
		}

	}

	private void showWheel(Winnings winnings) {
		reelsManager.notDraw();
		pause();
		winnings.awesome = false;
		winnings.jackpot = false;
		winnings.diamond = false;
		onMinigameCall.minigameCall(playerData.getCoins());
		winnings.superW = false;
		pendingWinnings = winnings;
	}

	/**
	 * miniG is cleared before the winnings are stored, so the resumed flow does not launch the
	 * minigame again. The scene is paused before the handover.
	 */
	private void showMinigame(Winnings winnings) {

		reelsManager.notDraw();
		pause();
		winnings.miniG = false;
		pendingWinnings = winnings;

		onMinigameCall.minigameCall(-1);
	}

	/**
	 * Interprets a bonus code. Positive values other than 15 are played as a win; 15 grants 15
	 * holds/nudges; -10, -25 and -50 add 1000 times their size to the progressive, so -25 adds
	 * 25,000. -1 opens a 10-minute double window, and every other value, zero included, opens a
	 * 15-minute one.
	 */
	public void showBonus(int credits) {
		showLines = true;
		if ((credits > 0) && (credits != 15)) {
			initialize();
			draw();
			if (pendingWinnings == null) {
				pendingWinnings = new Winnings();
			}
			pendingWinnings.winningLines = new boolean[5];
			pendingWinnings.credits = credits;
			showingBonuses = true;
			showWinnings(pendingWinnings);
		} else if (credits == 15) {
			playerData.setHN(playerData.getHN() + 15);
			userData.SetHN(playerData.getHN());
			initialize();
			draw();
		} else if (credits == -10 || credits == -25 || credits == -50) {
			playerData.setProgressive(playerData.getProgressive()
					+ (credits * -1000));
			userData.SetProgressive((int) playerData.getProgressive());
			initialize();
			draw();
		} else {
			if (credits == -1) {
				doubleFlag = System.currentTimeMillis() + (10 * 60 * 1000);
			} else {
				doubleFlag = System.currentTimeMillis() + (15 * 60 * 1000);
			}
			initialize();
			draw();
		}
	}


}
