/*
 * Launches the activity under Robolectric, draws its window's root view into an offscreen bitmap
 * and writes the bitmap to disk; it asserts nothing.
 */
package com.bomzy.dblslot;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Not one of the tests (surefire passes it over): `mvn -B test -Dtest=Screen` starts MainActivity
 * and saves what its screen shows to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
public class Screen {

	@Test
	public void save() throws Exception {
		// setup() takes the activity through create, start and resume, so the decor view is laid
		// out and has a size.
		View screen = Robolectric.buildActivity(MainActivity.class).setup().get().getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			// PNG is lossless, so the quality of 100 is ignored.
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
