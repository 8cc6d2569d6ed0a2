/*
 * Posts one repeating tick to a Handler on the main looper. Each tick reschedules itself and then
 * runs every listener in the order they were added.
 */
package slot.game.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**
 * Runs its listeners every interval milliseconds on the main looper while started.
 */
public class CustomTimer {

	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Listeners are never removed, and adding one from inside a tick would change the list while
	 * it is being iterated.
	 */
	private final ArrayList<Runnable> listeners = new ArrayList<Runnable>();
	private final int interval;
	private boolean running;

	private final Runnable tick = new Runnable() {

		@Override
		public void run() {
			// The next tick is posted first, so a listener that stops the timer removes it.
			handler.postDelayed(this, interval);
			for (Runnable listener : listeners) {
				listener.run();
			}
		}
	};

	public CustomTimer(int interval) {
		this.interval = interval;
	}

	public void addEventListener(Runnable listener) {
		listeners.add(listener);
	}

	/**
	 * Starting a running timer changes nothing.
	 */
	public void start() {
		if (!running) {
			running = true;
			// The first tick comes one interval after start, not at once; e.g. with 30 the ticks
			// fall at 30, 60 and 90 ms.
			handler.postDelayed(tick, interval);
		}
	}

	public void stop() {
		running = false;
		// Also works on a stopped timer, where there is nothing to remove.
		handler.removeCallbacks(tick);
	}
}
