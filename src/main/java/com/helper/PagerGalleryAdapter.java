/*
 * Supplies the template pager's pages, each a three-column grid of thumbnails built on demand and
 * removed from the container when the pager drops it.
 */
package com.helper;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.telvivo.ListAdapter;
import com.telvivo.Main;

/**
 * The template pages: 12 thumbnails a page, 45 templates in all. Thumbnail i of page p is the
 * drawable template_p_i; a tap on it opens the photo picker for that position.
 */
public class PagerGalleryAdapter extends PagerAdapter {

	private static final int TEMPLATES = 45;
	public static final int PER_PAGE = 12;
	private Main _Main;

	public PagerGalleryAdapter(Main main) {
		_Main = main;
	}

	@Override
	public int getCount() {
		// Ceiling division: (45 + 11) / 12 = 4 pages.
		return (TEMPLATES + PER_PAGE - 1) / PER_PAGE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int page) {
		GridView grid = new GridView(_Main);
		grid.setNumColumns(3);
		// The last page gets 45 - 3 * 12 = 9 thumbnails, and every other page gets 12.
		grid.setAdapter(new ListAdapter(_Main, Math.min(PER_PAGE, TEMPLATES - page * PER_PAGE),
				"template_" + page + "_"));
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position is the index within this page, from 0 to 11.
				Main.openGallery(_Main, position);
			}
		});
		container.addView(grid);
		return grid;
	}

	@Override
	public void destroyItem(ViewGroup container, int page, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the grid view itself as the page's key, so identity comparison
		// is enough.
		return view == object;
	}
}
