/*
 * Reads every image path from the media store once in onCreate into _Images, the only state shared
 * by the grid adapter, the tap listener and the confirm button. The adapter draws each entry as a
 * square thumbnail loaded by its path. A tap flips that entry's isSelected flag and redraws the
 * grid. Confirm collects the flagged paths in media-store order, not in the order they were
 * tapped.
 */
package com.customGallery;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telvivo.R;

import java.util.ArrayList;

/**
 * The multi-photo picker (luminous.ACTION_MULTIPLE_PICK): a grid of the device's images; a tap
 * toggles one, and the confirm button returns the chosen paths in the String[] extra all_path.
 */
public class CustomGalleryActivity extends Activity {

	private ArrayList<CustomGallery> _Images = new ArrayList<CustomGallery>();
	private BaseAdapter _Adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery);

		// Only the DATA column is requested, so the path is always column 0 below.
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		while (cursor.moveToNext()) {
			CustomGallery item = new CustomGallery();
			item.sdcardPath = cursor.getString(0);
			_Images.add(item);
		}
		cursor.close();

		// Each cell's side is a third of the screen width: on a 1080-pixel-wide screen every
		// thumbnail is 360 x 360.
		final int size = getResources().getDisplayMetrics().widthPixels / 3;
		_Adapter = new BaseAdapter() {
			public int getCount() {
				return _Images.size();
			}

			public Object getItem(int position) {
				return _Images.get(position);
			}

			public long getItemId(int position) {
				return position;
			}

			public View getView(int position, View convertView, ViewGroup parent) {
				// Recycled views are reused, so every property below is set again on each call;
				// otherwise a reused cell could keep the previous item's highlight.
				ImageView thumb = convertView == null ? new ImageView(CustomGalleryActivity.this)
						: (ImageView) convertView;
				thumb.setLayoutParams(new AbsListView.LayoutParams(size, size));
				thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
				// The padding leaves an 8-pixel rim where the background colour shows, which is
				// how a selected image appears framed in cyan.
				thumb.setPadding(8, 8, 8, 8);
				thumb.setBackgroundColor(_Images.get(position).isSelected ? Color.CYAN : Color.TRANSPARENT);
				// ImageLoader takes a URI string, hence the file scheme put before the plain path.
				ImageLoader.getInstance().displayImage("file://" + _Images.get(position).sdcardPath, thumb);
				return thumb;
			}
		};
		GridView grid = (GridView) findViewById(R.id.gridGallery);
		grid.setAdapter(_Adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				_Images.get(position).isSelected = !_Images.get(position).isSelected;
				_Adapter.notifyDataSetChanged();
			}
		});

		findViewById(R.id.btnGalleryOk).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ArrayList<String> paths = new ArrayList<String>();
				for (CustomGallery item : _Images) {
					if (item.isSelected) {
						paths.add(item.sdcardPath);
					}
				}
				// With nothing selected the caller gets RESULT_CANCELED and no data intent, so it
				// never sees an empty all_path array.
				if (paths.isEmpty()) {
					setResult(RESULT_CANCELED);
				} else {
					setResult(RESULT_OK, new Intent().putExtra("all_path", paths.toArray(new String[0])));
				}
				finish();
			}
		});
	}
}
