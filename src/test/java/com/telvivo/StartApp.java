/*
 * Launches whatever activity the manifest names as launcher for com.telvivo, runs it through
 * setup, and renders its whole window into target/start.png as a picture of the start screen.
 */
package com.telvivo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;

/**
 * The start command (mvn -B test -Dtest=StartApp): builds the manifest's launcher activity in
 * Robolectric and writes its window to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.telvivo");
		// The launcher class is loaded by name; asSubclass throws ClassCastException if it is not
		// an Activity.
		Activity activity = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();
		writePng(activity.getWindow().getDecorView(), "target/start.png");
	}

	/** Draws a laid-out view into a PNG file. */
	static void writePng(View view, String file) throws Exception {
		// Needs a laid-out view, because a zero width or height makes createBitmap throw; the
		// folder of the file must already exist for the stream to open.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new android.graphics.Canvas(bitmap));
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
