/*
 * Keeps one SoundPool with every sound loaded up front, indexed by the constants, and remembers
 * the last stream of each sound so loops can be stopped. initialize must run before anything plays
 * or stops.
 */
package slot.game.sound;

import android.content.Context;
import android.media.SoundPool;

import com.bomzy.dblslot.R;

/**
 * Plays the game's sounds while gameMusic is on. The spin and win sounds loop until stopped.
 */
public class SoundManager {

	/**
	 * Each constant indexes RAW, sounds and streams alike.
	 */
	private static final int SPIN = 0, STOP_SPIN = 1, WIN = 2, STOP_WIN = 3, JP = 4, NP = 5,
			INSERT_COIN = 6, INSERT_2_COINS = 7, NUDGE = 8;
	private static final int[] RAW = { R.raw.spin, R.raw.stopspin, R.raw.win, R.raw.stopwin,
			R.raw.jp, R.raw.np, R.raw.insertcoin, R.raw.insert2coins, R.raw.nudge };

	private static final SoundManager instance = new SoundManager();

	public boolean gameMusic = true;

	SoundPool soundPool;
	private final int[] sounds = new int[RAW.length];
	private final int[] streams = new int[RAW.length];

	public static SoundManager getInstance() {
		return instance;
	}

	public void initialize(Context context) {
		// At most four sounds play at once.
		soundPool = new SoundPool.Builder().setMaxStreams(4).build();
		for (int i = 0; i < RAW.length; i++) {
			sounds[i] = soundPool.load(context, RAW[i], 1);
		}
		// Every initialize turns sound back on, whatever was set before.
		gameMusic = true;
	}

	private void play(int sound, boolean loop) {
		if (gameMusic) {
			// A loop count of -1 repeats until stopped, and 0 plays once. The new id replaces the
			// sound's earlier stream, so only its latest play can be stopped through it. While
			// sound is off, nothing plays and the old id stays.
			streams[sound] = soundPool.play(sounds[sound], 1, 1, 1, loop ? -1 : 0, 1);
		}
	}

	/**
	 * Answers whether the setting changed; turned off, it stops what plays.
	 */
	public boolean setGameMusic(boolean gameMusic) {
		boolean changed = this.gameMusic != gameMusic;
		this.gameMusic = gameMusic;
		if (!gameMusic) {
			// Turning sound off stops every stream recorded so far.
			stop();
		}
		return changed;
	}

	public void stop() {
		for (int stream : streams) {
			soundPool.stop(stream);
		}
	}

	public void playSpin() {
		play(SPIN, true);
	}

	public void stopSpin() {
		soundPool.stop(streams[SPIN]);
	}

	public void playStopSpin() {
		play(STOP_SPIN, false);
	}

	public void playWin() {
		play(WIN, true);
	}

	public void stopWin() {
		soundPool.stop(streams[WIN]);
	}

	public void playStopWin() {
		play(STOP_WIN, false);
	}

	public void playJP() {
		play(JP, false);
	}

	public void playNP() {
		play(NP, false);
	}

	public void playInsertCoin() {
		play(INSERT_COIN, false);
	}

	public void playInsert2Coins() {
		play(INSERT_2_COINS, false);
	}

	public void playNudge() {
		play(NUDGE, false);
	}
}
