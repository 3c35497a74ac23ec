/*
 * Draws one circle per page of the attached ViewPager, filling the current page's circle. As the
 * pager's page-change listener it records the selected page and forwards it to the PageNumEvent
 * receiver. setViewPager must be called before the view is drawn, and setActivity before the first
 * page change.
 */
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * One circle a page of the pager, the current one filled; tells the activity of each page change.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

	public interface PageNumEvent {
		void onPagerSelectedPage(int position);
	}

	private Paint _PageFill = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint _Fill = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint _Stroke = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float _Radius;
	private ViewPager _ViewPager;
	private int _CurrentPage;
	private PageNumEvent _Activity;

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		_Stroke.setStyle(Paint.Style.STROKE);
	}

	public void setActivity(PageNumEvent activity) {
		_Activity = activity;
	}

	public void setRadius(float radius) {
		_Radius = radius;
		invalidate();
	}

	public void setFillColor(int color) {
		_Fill.setColor(color);
	}

	public void setPageColor(int color) {
		_PageFill.setColor(color);
	}

	public void setStrokeColor(int color) {
		_Stroke.setColor(color);
	}

	public void setStrokeWidth(float width) {
		_Stroke.setStrokeWidth(width);
	}

	public void setViewPager(ViewPager viewPager) {
		_ViewPager = viewPager;
		// This replaces any listener already set on the pager.
		_ViewPager.setOnPageChangeListener(this);
		invalidate();
	}

	public int getCurrentPage() {
		return _CurrentPage;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = _ViewPager.getAdapter().getCount();
		for (int i = 0; i < count; i++) {
			// Centres lie 3 radii apart and the row is centred: with 4 pages the first is 4.5
			// radii left of the middle, leaving one radius between circles.
			float x = getWidth() / 2f + (i - (count - 1) / 2f) * 3 * _Radius;
			canvas.drawCircle(x, getHeight() / 2f, _Radius, i == _CurrentPage ? _Fill : _PageFill);
			// The outline is drawn after the fill so it stays visible over it.
			canvas.drawCircle(x, getHeight() / 2f, _Radius, _Stroke);
		}
	}

	public void onPageSelected(int position) {
		_CurrentPage = position;
		invalidate();
		_Activity.onPagerSelectedPage(position);
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	public void onPageScrollStateChanged(int state) {
	}
}
