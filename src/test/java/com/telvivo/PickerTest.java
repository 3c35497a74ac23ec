/*
 * Runs CustomGalleryActivity in multiple-pick mode against a fake media store provider holding
 * three photo paths. Each test taps grid items and then the OK button. A choice must come back
 * under all_path with RESULT_OK, and no choice must come back as RESULT_CANCELED.
 */
package com.telvivo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;

import com.customGallery.CustomGalleryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PickerTest {

	/** The device's media store belongs to the host: three images stand in for it. */
	public static class Media extends ContentProvider {
		public boolean onCreate() {
			return true;
		}

		/**
		 * Ignores the uri, selection and order, and returns the same three rows for any query.
		 * Each row has one value, so the query must ask for exactly one column: MatrixCursor
		 * rejects a row whose length differs from the column count.
		 */
		public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(columns);
			for (int i = 0; i < 3; i++) {
				cursor.addRow(new Object[] { "/photos/" + i + ".jpg" });
			}
			return cursor;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private ShadowActivity pick(int... taps) {
		// Registered under the media store authority, so the gallery's queries reach Media instead
		// of the system provider.
		Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
		Robolectric.buildActivity(Main.class).setup();
		CustomGalleryActivity picker = Robolectric.buildActivity(CustomGalleryActivity.class,
				new Intent("luminous.ACTION_MULTIPLE_PICK")).setup().get();
		GridView grid = (GridView) picker.findViewById(R.id.gridGallery);
		// Positions index the three fake rows; the test below expects a second tap on a row to
		// unselect it.
		for (int position : taps) {
			grid.performItemClick(null, position, position);
		}
		picker.findViewById(R.id.btnGalleryOk).performClick();
		return shadowOf(picker);
	}

	@Test
	public void returnsTheChosenPhotos() {
		// Photo 1 is tapped twice and so drops out, leaving photos 0 and 2.
		ShadowActivity picker = pick(0, 2, 1, 1);
		assertEquals(Activity.RESULT_OK, picker.getResultCode());
		assertArrayEquals(new String[] { "/photos/0.jpg", "/photos/2.jpg" },
				picker.getResultIntent().getStringArrayExtra("all_path"));
	}

	@Test
	public void nothingChosenCancels() {
		assertEquals(Activity.RESULT_CANCELED, pick().getResultCode());
	}
}
