/*
 * Loads one bitmap per symbol and draws reels and hold frames onto GraphicsManager's shared
 * canvas, turning design units into screen pixels on every call. ReelsManager registers its tick
 * on timer, starts and stops it, and calls frameDrawn after each frame it draws.
 */
package slot.game.engine;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bomzy.dblslot.R;

import slot.game.graphics.GraphicsManager;
import slot.game.utils.CustomTimer;

/**
 * Draws the reels. While they spin, its timer ticks a frame at a time, and each frame ends with
 * its OnReelPaint.
 */
public class ReelsPresenter {

	/**
	 * Holds the drawable for each symbol number, so a strip value indexes it directly.
	 */
	private static final int[] SYMBOLS = { R.drawable.symbol0, R.drawable.symbol1,
			R.drawable.symbol2, R.drawable.symbol3, R.drawable.symbol4, R.drawable.symbol5,
			R.drawable.symbol6, R.drawable.symbol7, R.drawable.symbol8, R.drawable.symbol9,
			R.drawable.symbol10, R.drawable.symbol11 };

	final CustomTimer timer = new CustomTimer(30);
	private final Bitmap[] symbols = new Bitmap[SYMBOLS.length];
	private OnReelPaint onReelPaint;

	/**
	 * Needs GraphicsManager initialized, since its bitmap loader is null before then.
	 */
	ReelsPresenter() {
		for (int i = 0; i < SYMBOLS.length; i++) {
			symbols[i] = GraphicsManager.getInstance().getBitmapManager().loadBitmap(SYMBOLS[i]);
		}
	}

	public void setOnReelPaint(OnReelPaint onReelPaint) {
		this.onReelPaint = onReelPaint;
	}

	void frameDrawn() {
		// setOnReelPaint must come first, and the hook draws over the reels before invalidate
		// shows the frame.
		onReelPaint.reelPaint();
		GraphicsManager.getInstance().commitPaint();
	}

	// A reel's column on the screen
	RectF column(int reel) {
		// Example: reel 1 covers design x 180 to 300 and y 250 to 550 before scaling.
		return area(reel, ReelsManager.TOP, 3 * ReelsManager.SYMBOL_HEIGHT);
	}

	// The slice of a reel's column from design y top, height tall, on the screen
	private static RectF area(int reel, float top, float height) {
		GraphicsManager graphics = GraphicsManager.getInstance();
		return graphics.getRectScaled(graphics.getRectWidthHeight(ReelsManager.LEFT + reel
				* ReelsManager.SYMBOL_WIDTH, top, ReelsManager.SYMBOL_WIDTH, height));
	}

	/**
	 * Draws a reel standing at position, in symbols of its strip: a whole position puts that
	 * symbol on the pay line, drawn with lineAlpha.
	 */
	void drawReel(int reel, int[] strip, float position, int lineAlpha) {
		GraphicsManager graphics = GraphicsManager.getInstance();
		Canvas canvas = graphics.getCanvas();
		Paint paint = graphics.getPaint();
		RectF column = column(reel);
		canvas.save();
		// The clip hides the parts of the outer symbols that fall outside the three visible rows.
		canvas.clipRect(column);
		paint.setColor(Color.WHITE);
		canvas.drawRect(column, paint);
		int first = (int) Math.floor(position) - 2;
		for (int m = first; m <= first + 4; m++) {
			// Example: at position 3, m runs from 1 to 5 with tops 150, 250, 350, 450 and 550, so
			// symbol 3 fills the middle row and symbols 1 and 5 are clipped. At 3.5 every top
			// moves up half a row, so no symbol sits on the middle row.
			float top = ReelsManager.TOP + (1 + m - position) * ReelsManager.SYMBOL_HEIGHT;
			paint.setAlpha(m == position ? lineAlpha : 255);
			// floorMod wraps both below zero and past the end, e.g. m of -2 on a 14-symbol strip
			// picks index 12.
			canvas.drawBitmap(symbols[strip[Math.floorMod(m, strip.length)]], null,
					area(reel, top, ReelsManager.SYMBOL_HEIGHT), paint);
		}
		paint.setAlpha(255);
		canvas.restore();
	}

	void drawHold(int reel) {
		GraphicsManager graphics = GraphicsManager.getInstance();
		Paint paint = graphics.getPaint();
		paint.setColor(Color.rgb(255, 140, 0));
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(graphics.transformX(8));
		graphics.getCanvas().drawRect(column(reel), paint);
		// The paint is shared, so the style goes back to FILL, but the colour and stroke width
		// stay changed.
		paint.setStyle(Paint.Style.FILL);
	}
}
