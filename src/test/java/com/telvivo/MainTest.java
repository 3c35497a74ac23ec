/*
 * Starts Main from the launcher intent of the package and checks its template pager: page count,
 * templates per page, the circle indicator, and the base template number set on a page change.
 * Tapping a template starts the photo picker for a result, and Main forwards the returned paths to
 * Editor together with the template number.
 */
package com.telvivo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import com.customGallery.CustomGalleryActivity;
import com.viewpagerindicator.CirclePageIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	/**
	 * Fails early if the launcher intent of com.telvivo does not point at Main.
	 */
	private Main start() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.telvivo");
		assertEquals(Main.class.getName(), launch.getComponent().getClassName());
		return Robolectric.buildActivity(Main.class, launch).setup().get();
	}

	/** The grid of the page the pager shows. */
	private GridView shownPage(ViewPager pager) {
		// Idling lets the pager lay out its pages. ViewPager keeps neighbouring pages as children
		// too, so the shown page is the child whose left edge equals the scroll offset; on page 1
		// of a 480-wide pager that is left 480 at scrollX 480.
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			if (page.getLeft() == pager.getScrollX()) {
				return (GridView) page;
			}
		}
		throw new AssertionError("no page shown");
	}

	@Test
	public void startShowsTemplatePagesAndIndicator() {
		Main main = start();
		ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
		// Four pages, the first holding 12 templates.
		assertEquals(4, pager.getAdapter().getCount());
		assertEquals(12, shownPage(pager).getAdapter().getCount());
		assertTrue(main.findViewById(R.id.circle).isShown());
	}

	@Test
	public void pageChangeMovesIndicatorAndTemplateBase() {
		Main main = start();
		ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
		pager.setCurrentItem(3, false);
		assertEquals(3, ((CirclePageIndicator) main.findViewById(R.id.circle)).getCurrentPage());
		// Page 3 sets the base to 36, which is 3 pages of 12, and that last page holds only 9
		// templates.
		assertEquals(36, Main.collageTemplate);
		assertEquals(9, shownPage(pager).getAdapter().getCount());
	}

	@Test
	public void templateTapPicksPhotosThenOpensEditor() {
		Main main = start();
		ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
		pager.setCurrentItem(1, false);
		// Item 2 on page 1 is template 12 + 2 = 14, which the editor intent carries below.
		shownPage(pager).performItemClick(null, 2, 2);

		// The picker is started for a result and resolves to CustomGalleryActivity; its all_path
		// array returns as the arrayOfStrings list, in the same order.
		ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(CustomGalleryActivity.class.getName(),
				main.getPackageManager().resolveActivity(pick.intent, 0).activityInfo.name);
		shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().putExtra("all_path", new String[] { "/a.jpg", "/b.jpg" }));

		Intent editor = shadowOf(main).getNextStartedActivity();
		assertEquals(Editor.class.getName(), editor.getComponent().getClassName());
		assertArrayEquals(new String[] { "/a.jpg", "/b.jpg" },
				editor.getStringArrayListExtra("arrayOfStrings").toArray());
		assertEquals(14, editor.getIntExtra("collageTemplate", -1));
	}

	@Test
	public void backClosesMain() {
		Main main = start();
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}
}
