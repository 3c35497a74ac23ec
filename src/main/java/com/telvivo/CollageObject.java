/*
 * Immutable record of a cell's mask resource, its pixel size and the view showing it, so the
 * editor can redraw that mask later.
 */
package com.telvivo;

import android.widget.ImageView;

/**
 * One cell's mask: the mask drawable, its size and the view that shows it over the photo.
 */
public class CollageObject {

	private int _MaskResource;
	private int _MaskHeight;
	private int _MaskWidth;
	private ImageView _MaskImageView;

	/**
	 * Height comes before width here, the same order setMaskAndBg uses.
	 */
	public CollageObject(int maskResource, int maskHeight, int maskWidth, ImageView maskImageView) {
		_MaskResource = maskResource;
		_MaskHeight = maskHeight;
		_MaskWidth = maskWidth;
		_MaskImageView = maskImageView;
	}

	public int getMaskResource() {
		return _MaskResource;
	}

	public int getMaskHeight() {
		return _MaskHeight;
	}

	public int getMaskWidth() {
		return _MaskWidth;
	}

	public ImageView getMaskImageView() {
		return _MaskImageView;
	}
}
