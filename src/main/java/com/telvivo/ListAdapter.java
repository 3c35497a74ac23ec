/*
 * Lists count images whose drawables are found by name at runtime, so count must not exceed the
 * drawables named prefix0 onward.
 */
package com.telvivo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * Item i shows the drawable named prefix + i.
 */
public class ListAdapter extends BaseAdapter {

	private Context _Context;
	private int _Count;
	private String _Prefix;

	public ListAdapter(Context context, int count, String prefix) {
		_Context = context;
		_Count = count;
		_Prefix = prefix;
	}

	public int getCount() {
		return _Count;
	}

	public Object getItem(int position) {
		// The item is the position itself, boxed as an Integer.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view is built on every call and convertView is ignored.
		ImageView item = new ImageView(_Context);
		item.setImageResource(_Context.getResources().getIdentifier(_Prefix + position,
				"drawable", _Context.getPackageName()));
		return item;
	}
}
