/*
 * Holds, for the whole app process, chosen image paths, a collage id and a list of photo views.
 */
package com.telvivo;

import android.app.Application;

import java.util.ArrayList;

public class CollageApplication extends Application {

	public ArrayList<String> _SelectedImagePath;
	public int _SelectedCollageId;
	public ArrayList<PhotoImage> _PhotosArrayOld = new ArrayList<PhotoImage>();
}
