/*
 * Checks ImageFilters on 5 by 5 solid bitmaps under Robolectric. Colour scaling must clamp each
 * channel to 255. A strong contrast must push a dark picture to black. The convolution filters
 * must handle border pixels so that a uniform picture stays uniform.
 */
package com.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageFiltersTest {

	/**
	 * A 5 by 5 size puts the centre at (2, 2) and the far corner at (4, 4), which the assertions
	 * read.
	 */
	private static Bitmap solid(int color) {
		Bitmap bitmap = Bitmap.createBitmap(5, 5, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		return bitmap;
	}

	@Test
	public void channelsAreClampedAndConvolutionEdgesStayValid() {
		// Each channel is multiplied by 1.5: 200 gives 300 and clamps to 255, 100 gives 150, and
		// 10 gives 15.
		assertEquals(Color.rgb(255, 150, 15),
				ImageFilters.doColorFilter(solid(Color.rgb(200, 100, 10)), 1.5, 1.5, 1.5).getPixel(2, 2));
		assertEquals(Color.BLACK, ImageFilters.createContrast(solid(Color.rgb(10, 20, 30)), 80).getPixel(2, 2));

		// Edges repeat their pixels: a flat picture stays flat, corners included.
		Bitmap flat = solid(Color.rgb(90, 60, 30));
		assertTrue(ImageFilters.applyMeanRemoval(flat).sameAs(flat));
		Bitmap embossed = ImageFilters.emboss(flat);
		assertEquals(Color.rgb(127, 127, 127), embossed.getPixel(0, 0));
		assertEquals(Color.rgb(127, 127, 127), embossed.getPixel(4, 4));
	}
}
