/*
 * Decodes a drawable resource into a new bitmap on every call, with no caching, and
 * GraphicsManager builds it in initialize.
 */
package slot.game.graphics;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapManager
{
	private final Resources resources;

	BitmapManager(Resources resources)
	{
		this.resources = resources;
	}

	public Bitmap loadBitmap(int id)
	{
		return BitmapFactory.decodeResource(resources, id);
	}
}
