// Stand-in for the BitmapFilter library (not served): the two styles the app calls, done for real.
package cn.Ragnarok;

import android.graphics.Bitmap;
import android.graphics.Color;

public class BitmapFilter {
	/** 7: old TV (grey with dark scan lines); any other style: sketch (grey edges on white). */
	public static Bitmap changeStyle(Bitmap src, int style) {
		int w = src.getWidth(), h = src.getHeight();
		int[] p = new int[w * h], out = new int[w * h];
		src.getPixels(p, 0, w, 0, 0, w, h);
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int g = grey(p[y * w + x]), v;
				// Only style 7 differs here; the library gives each style constant its own effect.
				if (style == 7) {
					v = y % 3 == 0 ? g / 3 : g;
				} else {
					int edge = Math.abs(g - grey(p[Math.min(y + 1, h - 1) * w + Math.min(x + 1, w - 1)]));
					v = Math.max(0, 255 - 4 * edge);
				}
				out[y * w + x] = Color.argb(Color.alpha(p[y * w + x]), v, v, v);
			}
		}
		return Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888);
	}

	private static int grey(int c) {
		return (Color.red(c) * 30 + Color.green(c) * 59 + Color.blue(c) * 11) / 100;
	}
}
