/*
 * Builds a collage by adding, for each template cell, a PhotoImage and a mask ImageView to the
 * stickers layout, at pixel positions scaled from twelfths of the screen width. Each photo also
 * goes into Editor._PhotosArray and each mask into the editor's masks list, where other code finds
 * them later. The masked bitmaps come from cutOut, which punches a mask drawable's opaque shape
 * out of a background or a tiled pattern. Template methods differ only in their cell tables and
 * add to whatever the layout and lists already hold.
 */
package com.telvivo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;

/**
 * Lays the chosen photos into a template. The collage is a square as wide as the screen; each
 * template is a table of cells, four numbers a cell (left, top, width, height) in twelfths of
 * that square.
 */
public class CollageTemplates {

	private Context _Context;
	private Editor _Editor;
	private RelativeLayout _Stickers;
	/**
	 * Only the screen width is kept, as the side of the square collage.
	 */
	private int _Size;

	public CollageTemplates(Context context, Editor editor, RelativeLayout stickers, int scrHeight,
			int scrWidth) {
		_Context = context;
		_Editor = editor;
		_Stickers = stickers;
		_Size = scrWidth;
	}

	/**
	 * Per cell: a photo (the chosen ones reused in order when there are fewer than cells) and
	 * over it a mask view in the first colour with the mask's shape cut out.
	 */
	private void layCells(int mask, int... cells) {
		ArrayList<String> paths = Editor.get_SelectedImagePaths();
		// Each cell takes four numbers, so a table of 16 numbers yields 4 cells.
		for (int i = 0; i < cells.length / 4; i++) {
			// Integer arithmetic: on a 1080-pixel screen 6 twelfths give 540 and 4 give 360; on
			// widths not divisible by 12, cells can fall a pixel short.
			int x = cells[4 * i] * _Size / 12, y = cells[4 * i + 1] * _Size / 12;
			int w = cells[4 * i + 2] * _Size / 12, h = cells[4 * i + 3] * _Size / 12;

			// With two chosen paths and four cells, cells 0 to 3 get paths 0, 1, 0, 1.
			String path = paths.get(i % paths.size());
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first decode reads only the image size, so a sample size can be chosen before
			// any pixels are allocated.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);
			// Downsamples by the smaller ratio so both sides stay at least the cell's size: a 4000
			// x 3000 photo in a 540 x 540 cell gives min(7, 5) = 5, which the decoder may round
			// down to a power of two.
			options.inSampleSize = Math.max(1, Math.min(options.outWidth / w, options.outHeight / h));
			options.inJustDecodeBounds = false;
			PhotoImage photo = new PhotoImage(_Context, BitmapFactory.decodeFile(path, options), w, h);
			// The id equals the photo's index in Editor._PhotosArray only when that list was empty
			// before this call; the swap in PhotoImage relies on this.
			photo.setId(i);
			_Stickers.addView(photo, cellParams(x, y, w, h));
			Editor._PhotosArray.add(photo);

			ImageView maskView = new ImageView(_Context);
			// Added after its photo, so the mask draws above it.
			maskView.setImageBitmap(setMaskAndBg(R.drawable.color0, mask, h, w));
			_Stickers.addView(maskView, cellParams(x, y, w, h));
			_Editor.get_MasksArray().add(new CollageObject(mask, h, w, maskView));
		}
	}

	private RelativeLayout.LayoutParams cellParams(int x, int y, int w, int h) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, h);
		params.leftMargin = x;
		params.topMargin = y;
		return params;
	}

	/** A w x h bitmap of drawable bg with the mask's shape cut out. */
	public Bitmap setMaskAndBg(int bg, int mask, int h, int w) {
		// Arguments come height then width, the reverse of setMaskAndPattern.
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Drawable drawable = _Context.getResources().getDrawable(bg);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(new Canvas(bitmap));
		return cutOut(bitmap, mask);
	}

	/** Position 0 is no pattern; otherwise pattern<position> tiled, with res's shape cut out. */
	public Bitmap setMaskAndPattern(int res, int position, int w, int h) {
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		// Position 0 returns a fully transparent bitmap, without cutting out the mask.
		if (position == 0) {
			return bitmap;
		}
		Paint paint = new Paint();
		// The pattern is looked up by name, so drawables pattern1, pattern2 and so on must exist
		// for the positions used.
		paint.setShader(new BitmapShader(BitmapFactory.decodeResource(_Context.getResources(),
				_Context.getResources().getIdentifier("pattern" + position, "drawable",
						_Context.getPackageName())), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
		new Canvas(bitmap).drawPaint(paint);
		return cutOut(bitmap, res);
	}

	private Bitmap cutOut(Bitmap bitmap, int mask) {
		Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
		// DST_OUT clears the bitmap wherever the mask is opaque, leaving the mask's shape as a
		// transparent hole through which the photo shows.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
		// A null source rectangle stretches the whole mask over the bitmap, whatever the
		// drawable's own size.
		new Canvas(bitmap).drawBitmap(BitmapFactory.decodeResource(_Context.getResources(), mask),
				null, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), paint);
		return bitmap;
	}

	/** One full cell; n (0-4) picks the mask shape. */
	public void template1_1(int n) {
		// The mask is found by name, so n must match an existing drawable mask<n>.
		layCells(_Context.getResources().getIdentifier("mask" + n, "drawable",
				_Context.getPackageName()), 0, 0, 12, 12);
	}

	public void template2_1() {
		layCells(R.drawable.mask0, 0, 0, 6, 12, 6, 0, 6, 12);
	}

	public void template2_2() {
		layCells(R.drawable.mask0, 0, 0, 12, 6, 0, 6, 12, 6);
	}

	public void template3_1() {
		layCells(R.drawable.mask0, 0, 0, 4, 12, 4, 0, 4, 12, 8, 0, 4, 12);
	}

	public void template3_2() {
		layCells(R.drawable.mask0, 0, 0, 12, 4, 0, 4, 12, 4, 0, 8, 12, 4);
	}

	public void template3_3() {
		layCells(R.drawable.mask0, 0, 0, 6, 12, 6, 0, 6, 6, 6, 6, 6, 6);
	}

	public void template3_4() {
		layCells(R.drawable.mask0, 0, 0, 6, 6, 0, 6, 6, 6, 6, 0, 6, 12);
	}

	public void template3_5() {
		layCells(R.drawable.mask0, 0, 0, 12, 6, 0, 6, 6, 6, 6, 6, 6, 6);
	}

	public void template3_6() {
		layCells(R.drawable.mask0, 0, 0, 6, 6, 6, 0, 6, 6, 0, 6, 12, 6);
	}

	public void template4_1() {
		layCells(R.drawable.mask0, 0, 0, 6, 6, 6, 0, 6, 6, 0, 6, 6, 6, 6, 6, 6, 6);
	}

	public void template4_2() {
		layCells(R.drawable.mask0, 0, 0, 3, 12, 3, 0, 3, 12, 6, 0, 3, 12, 9, 0, 3, 12);
	}

	public void template4_3() {
		layCells(R.drawable.mask0, 0, 0, 12, 3, 0, 3, 12, 3, 0, 6, 12, 3, 0, 9, 12, 3);
	}

	public void template4_4() {
		layCells(R.drawable.mask0, 0, 0, 6, 12, 6, 0, 6, 4, 6, 4, 6, 4, 6, 8, 6, 4);
	}

	public void template4_5() {
		layCells(R.drawable.mask0, 0, 0, 6, 4, 0, 4, 6, 4, 0, 8, 6, 4, 6, 0, 6, 12);
	}

	public void template4_6() {
		layCells(R.drawable.mask0, 0, 0, 12, 6, 0, 6, 4, 6, 4, 6, 4, 6, 8, 6, 4, 6);
	}

	public void template4_7() {
		layCells(R.drawable.mask0, 0, 0, 4, 6, 4, 0, 4, 6, 8, 0, 4, 6, 0, 6, 12, 6);
	}

	public void template4_8() {
		// Cells: an 8x8 block at the top left, a 4-wide column beside it, and below them an 8x4
		// strip and a 4x4 square.
		layCells(R.drawable.mask0, 0, 0, 8, 8, 8, 0, 4, 8, 0, 8, 8, 4, 8, 8, 4, 4);
	}

	public void template4_9() {
		layCells(R.drawable.mask0, 0, 0, 4, 12, 4, 0, 8, 6, 4, 6, 4, 6, 8, 6, 4, 6);
	}

	public void template4_10() {
		layCells(R.drawable.mask0, 0, 0, 12, 4, 0, 4, 6, 4, 6, 4, 6, 4, 0, 8, 12, 4);
	}

	public void template4_11() {
		layCells(R.drawable.mask0, 0, 0, 3, 12, 3, 0, 6, 12, 9, 0, 3, 6, 9, 6, 3, 6);
	}

	public void template4_12() {
		layCells(R.drawable.mask0, 0, 0, 8, 12, 8, 0, 4, 4, 8, 4, 4, 4, 8, 8, 4, 4);
	}

	public void template4_13() {
		layCells(R.drawable.mask0, 0, 0, 4, 4, 0, 4, 4, 4, 0, 8, 4, 4, 4, 0, 8, 12);
	}

	public void template4_14() {
		layCells(R.drawable.mask0, 0, 0, 4, 4, 4, 0, 4, 4, 8, 0, 4, 4, 0, 4, 12, 8);
	}

	public void template4_15() {
		layCells(R.drawable.mask0, 0, 0, 12, 8, 0, 8, 4, 4, 4, 8, 4, 4, 8, 8, 4, 4);
	}

	public void template4_16() {
		layCells(R.drawable.mask0, 0, 0, 6, 4, 6, 0, 6, 8, 0, 4, 6, 8, 6, 8, 6, 4);
	}

	public void template4_17() {
		layCells(R.drawable.mask0, 0, 0, 4, 6, 4, 0, 8, 6, 0, 6, 8, 6, 8, 6, 4, 6);
	}

	public void template4_18() {
		layCells(R.drawable.mask0, 0, 0, 6, 8, 6, 0, 6, 4, 6, 4, 6, 8, 0, 8, 6, 4);
	}

	public void template4_19() {
		layCells(R.drawable.mask0, 0, 0, 4, 8, 4, 0, 8, 4, 4, 4, 8, 8, 0, 8, 4, 4);
	}

	public void template5_1() {
		layCells(R.drawable.mask0, 0, 0, 6, 6, 6, 0, 6, 6, 0, 6, 4, 6, 4, 6, 4, 6, 8, 6, 4, 6);
	}

	public void template5_2() {
		layCells(R.drawable.mask0, 0, 0, 4, 6, 4, 0, 4, 6, 8, 0, 4, 6, 0, 6, 6, 6, 6, 6, 6, 6);
	}

	public void template5_3() {
		layCells(R.drawable.mask0, 0, 0, 6, 6, 0, 6, 6, 6, 6, 0, 6, 4, 6, 4, 6, 4, 6, 8, 6, 4);
	}

	public void template5_4() {
		layCells(R.drawable.mask0, 0, 0, 6, 4, 0, 4, 6, 4, 0, 8, 6, 4, 6, 0, 6, 6, 6, 6, 6, 6);
	}

	public void template5_5() {
		// The fifth cell, 3, 3, 6, 6, sits centred over the four quarters and is added last, so it
		// draws on top of them.
		layCells(R.drawable.mask0, 0, 0, 6, 6, 6, 0, 6, 6, 0, 6, 6, 6, 6, 6, 6, 6, 3, 3, 6, 6);
	}

	public void template5_6() {
		layCells(R.drawable.mask0, 0, 0, 4, 12, 4, 0, 4, 6, 4, 6, 4, 6, 8, 0, 4, 6, 8, 6, 4, 6);
	}

	public void template5_7() {
		layCells(R.drawable.mask0, 0, 0, 12, 6, 0, 6, 3, 6, 3, 6, 3, 6, 6, 6, 3, 6, 9, 6, 3, 6);
	}

	public void template5_8() {
		layCells(R.drawable.mask0, 0, 0, 6, 12, 6, 0, 6, 3, 6, 3, 6, 3, 6, 6, 6, 3, 6, 9, 6, 3);
	}

	public void template5_9() {
		layCells(R.drawable.mask0, 0, 0, 3, 6, 0, 6, 3, 6, 3, 0, 6, 12, 9, 0, 3, 6, 9, 6, 3, 6);
	}

	public void template5_10() {
		layCells(R.drawable.mask0, 0, 0, 4, 4, 4, 0, 8, 4, 0, 4, 12, 4, 0, 8, 8, 4, 8, 8, 4, 4);
	}

	public void template6_1() {
		layCells(R.drawable.mask0, 0, 0, 6, 4, 6, 0, 6, 4, 0, 4, 6, 4, 6, 4, 6, 4, 0, 8, 6, 4, 6, 8, 6, 4);
	}

	public void template6_2() {
		layCells(R.drawable.mask0, 0, 0, 4, 6, 4, 0, 4, 6, 8, 0, 4, 6, 0, 6, 4, 6, 4, 6, 4, 6, 8, 6, 4, 6);
	}

	public void template9_1() {
		// A 3 x 3 grid of 4-twelfth squares; with fewer than nine chosen photos they repeat in
		// order.
		layCells(R.drawable.mask0, 0, 0, 4, 4, 4, 0, 4, 4, 8, 0, 4, 4, 0, 4, 4, 4, 4, 4, 4, 4, 8, 4, 4,
				4, 0, 8, 4, 4, 4, 8, 4, 4, 8, 8, 4, 4);
	}
}
