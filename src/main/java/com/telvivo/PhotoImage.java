/*
 * A collage photo view that draws its bitmap through an image matrix and shares selection and swap
 * state through static fields of Editor. The constructor fits the bitmap to the cell, and a
 * GestureDetector turns touches into select, long-press, swap and drag actions. A long press
 * records this view's id as the first photo; the next tap on another photo exchanges the two
 * views' bitmaps rather than the views, and each refits to its own cell.
 */
package com.telvivo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * One photo of the collage, filling its cell. A tap selects it, a drag moves the photo inside
 * the cell, a long press starts swap mode and the next tap on another photo swaps the two.
 */
public class PhotoImage extends ImageView {

	private Bitmap _Bitmap;
	private Bitmap _BitmapFiltered;
	private boolean _Filter = false;
	private int _FilterId = 0;
	private boolean _Selected = false;
	private boolean _Enabled = true;
	private boolean _MarkerOn = false;
	private int _Width;
	private int _Height;
	private Matrix _Matrix = new Matrix();
	private Paint _MarkerPaint = new Paint();
	private GestureDetector _Gestures;

	public PhotoImage(Context context, Bitmap bitmap, int width, int height) {
		super(context);
		_Width = width;
		_Height = height;
		_MarkerPaint.setColor(Color.YELLOW);
		_MarkerPaint.setStyle(Paint.Style.STROKE);
		_MarkerPaint.setStrokeWidth(6);
		setScaleType(ScaleType.MATRIX);
		setPhoto(bitmap, bitmap);
		_Gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			public boolean onDown(MotionEvent e) {
				// Returning true on down lets the detector go on to report taps, scrolls and long
				// presses.
				return true;
			}

			public boolean onSingleTapUp(MotionEvent e) {
				if (Editor.swapModeOn && Editor._PhotoToSwitch1 != getId()) {
					Editor._PhotoToSwitch2 = getId();
					// The id is used as an index into Editor._PhotosArray, which holds only while
					// ids match list positions.
					PhotoImage other = Editor._PhotosArray.get(Editor._PhotoToSwitch1);
					Bitmap bitmap = other._Bitmap, filtered = other._BitmapFiltered;
					other.setPhoto(_Bitmap, _BitmapFiltered);
					// Both views reset their matrix, so any earlier drag offset is lost after a
					// swap.
					setPhoto(bitmap, filtered);
					Editor.swapModeOn = false;
				}
				Editor._IdOfSelectedView = getId();
				set_MarkerOn(true);
				Editor.removeMarkerAllOtherPhotos(getId());
				return true;
			}

			public void onLongPress(MotionEvent e) {
				Editor.swapModeOn = true;
				Editor._PhotoToSwitch1 = getId();
				set_MarkerOn(true);
				Editor.removeMarkerAllOtherPhotos(getId());
			}

			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				Editor.setClickableOnlyOnePhoto(getId());
				// dx and dy are the distance since the previous event, so they are negated to
				// follow the finger; nothing bounds the offset.
				_Matrix.postTranslate(-dx, -dy);
				setImageMatrix(_Matrix);
				return true;
			}
		});
	}

	/** Shows the photo scaled to cover the cell and centred in it. */
	private void setPhoto(Bitmap bitmap, Bitmap filtered) {
		_Bitmap = bitmap;
		_BitmapFiltered = filtered;
		// The larger ratio covers the cell: a 1000 x 500 bitmap in a 300 x 300 cell scales by 0.6
		// to 600 x 300, then shifts left by 150 to centre.
		float scale = Math.max((float) _Width / bitmap.getWidth(), (float) _Height / bitmap.getHeight());
		_Matrix.setScale(scale, scale);
		_Matrix.postTranslate((_Width - bitmap.getWidth() * scale) / 2,
				(_Height - bitmap.getHeight() * scale) / 2);
		setImageMatrix(_Matrix);
		setImageBitmap(filtered);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false lets a disabled photo's touches go to the views beneath it.
		if (!_Enabled) {
			return false;
		}
		_Gestures.onTouchEvent(event);
		// On lift, the restriction set during a drag is undone.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			Editor.setClickableAllPhotos();
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (_MarkerOn) {
			// Inset, so that the mask's border over the photo does not hide it.
			int inset = Math.min(getWidth(), getHeight()) / 10;
			canvas.drawRect(inset, inset, getWidth() - inset, getHeight() - inset, _MarkerPaint);
		}
	}

	public Bitmap getBitmapFiltered() {
		return _BitmapFiltered;
	}

	public void setBitmapFiltered(Bitmap bitmapFiltered) {
		_BitmapFiltered = bitmapFiltered;
	}

	public void setNewBitmapWithFilter(Bitmap bitmap) {
		// Changes only the shown bitmap; _BitmapFiltered stays as it was, and a swap shows the
		// stored one.
		setImageBitmap(bitmap);
	}

	public void set_filter(boolean filter) {
		_Filter = filter;
	}

	public void set_FilterId(int filterId) {
		_FilterId = filterId;
	}

	public void set_Selected(boolean selected) {
		_Selected = selected;
	}

	public void set_Enabled(boolean enabled) {
		_Enabled = enabled;
	}

	public void set_MarkerOn(boolean markerOn) {
		_MarkerOn = markerOn;
		invalidate();
	}
}
