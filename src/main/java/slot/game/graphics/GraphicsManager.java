/*
 * Holds the process-wide drawing state: one canvas over a screen-sized bitmap, one paint, the
 * bitmap loader and the design-to-screen scales. initialize must run first. Callers then draw on
 * getCanvas with getPaint, map design units through transformX, transformY or getRectScaled, and
 * call commitPaint to redraw the view.
 */
package slot.game.graphics;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.ImageView;

/**
 * Everything is drawn on one off-screen bitmap of the screen's size, with one shared paint, and
 * shown by the game view on commitPaint(). Positions are given in the design space of the
 * background and scaled to the screen.
 */
public class GraphicsManager
{
	private static final GraphicsManager instance = new GraphicsManager();

	private BitmapManager bitmapManager;
	private Canvas canvas;
	private Paint paint;
	private RectF screenRect;
	private ImageView view;
	/**
	 * Both scales stay 1 until computeScales runs, so until then the transforms return design
	 * units unchanged.
	 */
	private float scaleX = 1;
	private float scaleY = 1;

	public static GraphicsManager getInstance()
	{
		return instance;
	}

	public void initialize(Resources resources, int width, int height, ImageView view)
	{
		bitmapManager = new BitmapManager(resources);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(bitmap);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		screenRect = new RectF(0, 0, width, height);
		// The view shows this same bitmap, so commitPaint only has to invalidate it.
		view.setImageBitmap(bitmap);
		this.view = view;
	}

	/**
	 * Scales the design space, the size of the background, to the screen.
	 */
	public void computeScales(int width, int height)
	{
		// The axes scale separately, so the picture may stretch; e.g. a 1080×1920 screen over a
		// 480×800 background gives 2.25 and 2.4.
		scaleX = screenRect.width() / width;
		scaleY = screenRect.height() / height;
	}

	public RectF getRectWidthHeight(float x, float y, float width, float height)
	{
		// Takes a corner and a size and returns the edges, with no scaling.
		return new RectF(x, y, x + width, y + height);
	}

	public RectF getRectScaled(RectF rect)
	{
		return new RectF(transformX(rect.left), transformY(rect.top), transformX(rect.right),
				transformY(rect.bottom));
	}

	public float transformX(float x)
	{
		return x * scaleX;
	}

	public float transformY(float y)
	{
		return y * scaleY;
	}

	public BitmapManager getBitmapManager()
	{
		return bitmapManager;
	}

	public Canvas getCanvas()
	{
		return canvas;
	}

	public Paint getPaint()
	{
		return paint;
	}

	public RectF getScreenRect()
	{
		return screenRect;
	}

	public void commitPaint()
	{
		// Only asks the view to redraw, since the bitmap already holds whatever was drawn.
		view.invalidate();
	}
}
