/*
 * Image effects built on two shared loops: eachPixel maps each pixel's red, green and blue through
 * a PixelFilter, and convolve applies a 3x3 kernel over clamped neighbours. Both read the source
 * into an int array, put the original alpha back over the new colour and create a fresh ARGB_8888
 * bitmap, leaving the input unmodified. Channel results pass through rgb, which clamps each to
 * 0-255, so filters may compute out-of-range values freely.
 */
package com.helper;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.Random;

/**
 * Pixel filters for the editor. Each returns a new bitmap of the same size and keeps the alpha.
 */
public class ImageFilters {

	/**
	 * Shared by the random filters; every call draws new values, so their output differs from run
	 * to run.
	 */
	private static final Random RANDOM = new Random();

	private interface PixelFilter {
		/** Returns the new colour of one pixel; only its red, green and blue are used. */
		int filter(int r, int g, int b);
	}

	/** The one per-pixel loop. */
	private static Bitmap eachPixel(Bitmap src, PixelFilter f) {
		int w = src.getWidth(), h = src.getHeight();
		int[] pixels = new int[w * h];
		src.getPixels(pixels, 0, w, 0, 0, w, h);
		for (int i = 0; i < pixels.length; i++) {
			int c = pixels[i];
			// The filter's own alpha bits are masked off, so returning constants such as
			// Color.WHITE still keeps the source alpha.
			pixels[i] = (c & 0xff000000) | (f.filter(Color.red(c), Color.green(c), Color.blue(c)) & 0xffffff);
		}
		return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
	}

	/** The one 3x3 convolution: sum of kernel * neighbours / factor + offset; edges repeat. */
	private static Bitmap convolve(Bitmap src, double factor, double offset, double... k) {
		int w = src.getWidth(), h = src.getHeight();
		int[] in = new int[w * h], out = new int[w * h];
		src.getPixels(in, 0, w, 0, 0, w, h);
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				double r = 0, g = 0, b = 0;
				for (int j = 0; j < 9; j++) {
					// j/3-1 gives the row offset and j%3-1 the column offset, each from -1 to 1;
					// at x=0 the left column clamps to 0, repeating the edge pixel.
					int c = in[Math.min(h - 1, Math.max(0, y + j / 3 - 1)) * w
							+ Math.min(w - 1, Math.max(0, x + j % 3 - 1))];
					r += k[j] * Color.red(c);
					g += k[j] * Color.green(c);
					b += k[j] * Color.blue(c);
				}
				out[y * w + x] = (in[y * w + x] & 0xff000000)
						| rgb(r / factor + offset, g / factor + offset, b / factor + offset);
			}
		}
		return Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888);
	}

	/** Packs a colour, each channel clamped to 0-255. */
	private static int rgb(double r, double g, double b) {
		// Color.rgb sets full alpha; masking it off leaves only colour, so the caller can OR in
		// the source alpha.
		return Color.rgb(clamp(r), clamp(g), clamp(b)) & 0xffffff;
	}

	private static int clamp(double v) {
		// Rounds before clamping, so 255.4 becomes 255 and -3.2 becomes 0.
		return (int) Math.max(0, Math.min(255, Math.round(v)));
	}

	private static double gray(int r, int g, int b) {
		return 0.299 * r + 0.587 * g + 0.114 * b;
	}

	public static Bitmap changeToOld(Bitmap src) {
		return eachPixel(src, new PixelFilter() {
			public int filter(int r, int g, int b) {
				return rgb(0.393 * r + 0.769 * g + 0.189 * b, 0.349 * r + 0.686 * g + 0.168 * b,
						0.272 * r + 0.534 * g + 0.131 * b);
			}
		});
	}

	public static Bitmap changeToGray(Bitmap src) {
		return eachPixel(src, new PixelFilter() {
			public int filter(int r, int g, int b) {
				double v = gray(r, g, b);
				return rgb(v, v, v);
			}
		});
	}

	public static Bitmap applyFleaEffect(Bitmap src) {
		return eachPixel(src, new PixelFilter() {
			public int filter(int r, int g, int b) {
				// One offset from -64 to 64 is added to all three channels, so the grain brightens
				// or darkens a pixel without changing its hue.
				int noise = RANDOM.nextInt(129) - 64;
				return rgb(r + noise, g + noise, b + noise);
			}
		});
	}

	/** Grey tinted by red, green and blue; each step of depth adds half the tint again. */
	public static Bitmap createSepiaToningEffect(Bitmap src, final int depth, final double red,
			final double green, final double blue) {
		return eachPixel(src, new PixelFilter() {
			public int filter(int r, int g, int b) {
				// With depth 3, k is 2: a pixel of grey 100 with a red tint of 30 gets red 100 +
				// 60 = 160.
				double v = gray(r, g, b), k = (depth + 1) / 2.0;
				return rgb(v + red * k, v + green * k, v + blue * k);
			}
		});
	}

	public static Bitmap doInvert(Bitmap src) {
		return eachPixel(src, new PixelFilter() {
			public int filter(int r, int g, int b) {
				return rgb(255 - r, 255 - g, 255 - b);
			}
		});
	}

	public static Bitmap doColorFilter(Bitmap src, final double red, final double green,
			final double blue) {
		return eachPixel(src, new PixelFilter() {
			public int filter(int r, int g, int b) {
				return rgb(r * red, g * green, b * blue);
			}
		});
	}

	public static Bitmap doGamma(Bitmap src, final double red, final double green, final double blue) {
		return eachPixel(src, new PixelFilter() {
			public int filter(int r, int g, int b) {
				// A value above 1 lifts mid-tones: with red 2, red 64 becomes 255 * (64/255)^0.5,
				// about 128.
				return rgb(255 * Math.pow(r / 255.0, 1 / red), 255 * Math.pow(g / 255.0, 1 / green),
						255 * Math.pow(b / 255.0, 1 / blue));
			}
		});
	}

	/** Rounds each channel to a multiple of bitOffset. */
	public static Bitmap decreaseColorDepth(Bitmap src, final int bitOffset) {
		return eachPixel(src, new PixelFilter() {
			public int filter(int r, int g, int b) {
				// With bitOffset 64, red 100 gives 100/64 = 1.56, rounded to 2, so 128.
				return rgb(Math.round((double) r / bitOffset) * bitOffset,
						Math.round((double) g / bitOffset) * bitOffset,
						Math.round((double) b / bitOffset) * bitOffset);
			}
		});
	}

	public static Bitmap createContrast(Bitmap src, double value) {
		// value 50 gives (1.5)^2 = 2.25, so channel 200 becomes (200 - 127.5) * 2.25 + 127.5 =
		// 290.6, clamped to 255, while 127.5 stays fixed; value -100 turns every channel into
		// 127.5, rounded to 128.
		final double contrast = Math.pow((100 + value) / 100, 2);
		return eachPixel(src, new PixelFilter() {
			public int filter(int r, int g, int b) {
				return rgb((r - 127.5) * contrast + 127.5, (g - 127.5) * contrast + 127.5,
						(b - 127.5) * contrast + 127.5);
			}
		});
	}

	/** Channel type (1 red, 2 green, 3 blue) multiplied by percent. */
	public static Bitmap boost(Bitmap src, final int type, final float percent) {
		return eachPixel(src, new PixelFilter() {
			public int filter(int r, int g, int b) {
				// Any type outside 1-3 leaves the pixel unchanged.
				return rgb(type == 1 ? r * percent : r, type == 2 ? g * percent : g,
						type == 3 ? b * percent : b);
			}
		});
	}

	/** Turns the hue by degree. */
	public static Bitmap tintImage(Bitmap src, final int degree) {
		return eachPixel(src, new PixelFilter() {
			public int filter(int r, int g, int b) {
				float[] hsv = new float[3];
				Color.RGBToHSV(r, g, b, hsv);
				// HSVToColor returns full alpha, which eachPixel replaces with the source alpha.
				hsv[0] = (hsv[0] + degree) % 360;
				return Color.HSVToColor(hsv);
			}
		});
	}

	/** White flakes on about one pixel in twenty. */
	public static Bitmap applySnowEffect(Bitmap src) {
		return eachPixel(src, new PixelFilter() {
			public int filter(int r, int g, int b) {
				return RANDOM.nextInt(20) == 0 ? Color.WHITE : rgb(r, g, b);
			}
		});
	}

	/** Dark pixels turn black, the more likely the darker they are. */
	public static Bitmap applyBlackFilter(Bitmap src) {
		return eachPixel(src, new PixelFilter() {
			public int filter(int r, int g, int b) {
				// A pixel of grey 64 turns black when the draw from 0-255 exceeds 64, about 75% of
				// the time; pure white never does.
				return gray(r, g, b) < RANDOM.nextInt(256) ? Color.BLACK : rgb(r, g, b);
			}
		});
	}

	public static Bitmap applyShadingFilter(Bitmap src, final int shadingColor) {
		return eachPixel(src, new PixelFilter() {
			public int filter(int r, int g, int b) {
				// Scales each channel by the shading colour's channel as a fraction of 255; a
				// white shading colour leaves the image as it was.
				return rgb(r * Color.red(shadingColor) / 255.0, g * Color.green(shadingColor) / 255.0,
						b * Color.blue(shadingColor) / 255.0);
			}
		});
	}

	public static Bitmap smooth(Bitmap src, double value) {
		// value weights the centre against eight neighbours of weight 1; value 1 gives the plain
		// 3x3 mean, and larger values blur less.
		return convolve(src, 8 + value, 0, 1, 1, 1, 1, value, 1, 1, 1, 1);
	}

	public static Bitmap emboss(Bitmap src) {
		// The kernel sums to 0, so flat areas come out as grey 127 and only edges show.
		return convolve(src, 1, 127, -1, 0, -1, 0, 4, 0, -1, 0, -1);
	}

	public static Bitmap engrave(Bitmap src) {
		return convolve(src, 1, 95, -2, 0, 0, 0, 2, 0, 0, 0, 0);
	}

	/** A 3x3 box blur repeated radius times. */
	public static Bitmap fastblur(Bitmap src, int radius) {
		Bitmap blurred = src;
		for (int i = 0; i < radius; i++) {
			// Each pass reads the previous result; with radius 0 the input itself is returned, not
			// a copy.
			blurred = convolve(blurred, 9, 0, 1, 1, 1, 1, 1, 1, 1, 1, 1);
		}
		return blurred;
	}

	public static Bitmap blurWithFilter(Bitmap src) {
		return convolve(src, 16, 0, 1, 2, 1, 2, 4, 2, 1, 2, 1);
	}

	/** Blocks of 10 x 10 pixels, each in one colour. */
	public static Bitmap changeToPixelate(Bitmap src) {
		// Shrinking by ten without filtering and enlarging back makes each small pixel a 10x10
		// block; an image narrower than 10 pixels becomes a single column of colour.
		Bitmap small = Bitmap.createScaledBitmap(src, Math.max(1, src.getWidth() / 10),
				Math.max(1, src.getHeight() / 10), false);
		return Bitmap.createScaledBitmap(small, src.getWidth(), src.getHeight(), false);
	}

	public static Bitmap changeToRelief(Bitmap src) {
		return convolve(src, 1, 128, -1, -1, 0, -1, 0, 1, 0, 1, 1);
	}

	public static Bitmap changeToSharpen(Bitmap src) {
		return convolve(src, 1, 0, 0, -1, 0, -1, 5, -1, 0, -1, 0);
	}

	public static Bitmap applyMeanRemoval(Bitmap src) {
		return convolve(src, 1, 0, -1, -1, -1, -1, 9, -1, -1, -1, -1);
	}
}
