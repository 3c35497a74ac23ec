/*
 * Static utilities for saving a view as a JPEG, checking whether an app package is installed, and
 * sending an image to one specific app.
 */
package com.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Helper {

	/**
	 * Returns the shared public pictures directory itself; nothing is created on disk here.
	 */
	public static File createFileForSaving() {
		return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
	}

	/**
	 * Draws the view into a JPEG named by the time in folder (made when missing), tells the
	 * media store of it and returns its path.
	 */
	public static String SavePic(String folder, View view, Context context) {
		// The result of mkdirs is ignored; for an existing folder it returns false and saving
		// simply goes on.
		new File(folder).mkdirs();
		// The view must already be laid out, since a zero width or height makes createBitmap
		// throw.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		// Files are named by the current time in milliseconds followed by .jpg.
		File file = new File(folder, System.currentTimeMillis() + ".jpg");
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		// The scan runs asynchronously with no callback, so the image may reach the media store
		// only after this returns.
		MediaScannerConnection.scanFile(context, new String[] { file.getAbsolutePath() }, null, null);
		return file.getAbsolutePath();
	}

	/**
	 * getPackageInfo throws NameNotFoundException for a package that is not installed, which gives
	 * the false result.
	 */
	private static boolean isInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static boolean IsTwitterInstalled(Context context) {
		return isInstalled(context, "com.twitter.android");
	}

	public static boolean facebookInstalledOrNot(Context context) {
		return isInstalled(context, "com.facebook.katana");
	}

	public static boolean instagramInstalledOrNot(Context context) {
		return isInstalled(context, "com.instagram.android");
	}

	/**
	 * setPackage limits the send intent to that one app; startActivity throws
	 * ActivityNotFoundException when it is absent, so callers can check instagramInstalledOrNot
	 * first.
	 */
	public static void shareInstagram(Uri uri, Activity activity) {
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("image/*");
		share.putExtra(Intent.EXTRA_STREAM, uri);
		share.setPackage("com.instagram.android");
		activity.startActivity(share);
	}
}
