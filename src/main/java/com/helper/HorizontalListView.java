/*
 * Subclasses the deprecated Gallery only to give a horizontally scrolling strip its own name for
 * use in layouts.
 */
package com.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * The editor's horizontal list of filter, frame, colour and pattern thumbnails.
 */
@SuppressWarnings("deprecation")
public class HorizontalListView extends Gallery {

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
