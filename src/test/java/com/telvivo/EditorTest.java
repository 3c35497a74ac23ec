/*
 * Drives the Editor activity under Robolectric, opening it the way Main does with solid-colour PNG
 * photos written to a temporary folder. Helpers turn clicks into submenu picks, build touch events
 * and read pixels back, so each test checks results by colour. The tests cover slot filling,
 * selection and swapping by touch, filters on the selected photo, frames and backgrounds, saving,
 * sharing, the back dialog and the ad click counter. Editor and Main keep static fields, so open
 * resets the photo list and click counter before it builds each activity.
 */
package com.telvivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import com.helper.CustomDialog;
import com.helper.HorizontalListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

	/**
	 * Gives each test a fresh directory for its photo files, deleted after the test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** Opens the editor as Main does, with one solid photo a colour. */
	private Editor open(int template, int... colors) throws Exception {
		// Both fields are static and outlive an activity, so without this reset a second open in
		// one test would find the photos and click count of the first.
		Editor._PhotosArray.clear();
		Main.counterClik = 0;
		ArrayList<String> paths = new ArrayList<String>();
		for (int color : colors) {
			// Each colour becomes a 60 by 40 lossless PNG on disk, because the editor is given
			// file paths rather than bitmaps; a solid picture makes any pixel of a slot show its
			// source colour.
			File file = folder.newFile();
			Bitmap photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
			photo.eraseColor(color);
			FileOutputStream out = new FileOutputStream(file);
			photo.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			paths.add(file.getPath());
		}
		// These are the extras Main sends, as MainTest checks: the path list under arrayOfStrings
		// and the template number under collageTemplate.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Editor.class)
				.putStringArrayListExtra("arrayOfStrings", paths).putExtra("collageTemplate", template);
		// setup runs create, start, resume and visible, so views are laid out before the test
		// touches them.
		return Robolectric.buildActivity(Editor.class, intent).setup().get();
	}

	/** Opens a submenu and picks an item of its list. */
	private void pick(Editor editor, int menu, int position) {
		// The item click goes to the FilterListView that the menu click fills, and idling the main
		// looper then runs whatever the click posted.
		editor.findViewById(menu).performClick();
		((HorizontalListView) editor.findViewById(R.id.FilterListView)).performItemClick(null, position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Reads the middle of the filtered bitmap, for example pixel (30, 20) of a 60 by 40 picture,
	 * away from the border pixels a filter may treat specially.
	 */
	private static int center(PhotoImage photo) {
		Bitmap bitmap = photo.getBitmapFiltered();
		return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
	}

	private static Bitmap shown(ImageView view) {
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	/**
	 * Down time and event time are both now and meta state is 0; the return value says whether the
	 * view consumed the event, which the drag test checks.
	 */
	private static boolean touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		return view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	private static void tap(View view) {
		touch(view, MotionEvent.ACTION_DOWN, 10, 10);
		touch(view, MotionEvent.ACTION_UP, 10, 10);
	}

	/**
	 * Renders the photo view, with anything it draws over its bitmap, into an offscreen bitmap and
	 * tests one point for yellow. x is a tenth of the shorter side and y is half the height, so a
	 * 200 by 100 view is tested at (10, 50).
	 */
	private static boolean marked(PhotoImage photo) {
		Bitmap drawn = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888);
		photo.draw(new Canvas(drawn));
		return drawn.getPixel(Math.min(photo.getWidth(), photo.getHeight()) / 10, photo.getHeight() / 2) == Color.YELLOW;
	}

	@Test
	public void opensTheTemplateWithPhotosReusedInOrder() throws Exception {
		// Template 11 has four slots and two photos are given, so the photos repeat in order:
		// slots 0 and 2 get red, and slots 1 and 3 get blue.
		Editor editor = open(11, Color.RED, Color.BLUE);
		assertEquals(4, Editor._PhotosArray.size());
		assertEquals(4, editor.get_MasksArray().size());
		assertEquals(8, Editor.StickersLayout.getChildCount());
		for (int i = 0; i < 4; i++) {
			assertEquals(i % 2 == 0 ? Color.RED : Color.BLUE, center(Editor._PhotosArray.get(i)));
		}
		// The mask of the last slot is opaque white at its corner and fully transparent in the
		// middle, where the photo shows through.
		Bitmap mask = shown(editor.get_MasksArray().get(3).getMaskImageView());
		assertEquals(Color.WHITE, mask.getPixel(1, 1));
		assertEquals(0, Color.alpha(mask.getPixel(mask.getWidth() / 2, mask.getHeight() / 2)));

		// Template 0 holds one photo, so the second path goes unused; the counts also show that
		// open cleared the four photos of the first editor.
		editor = open(0, Color.RED, Color.BLUE);
		assertEquals(1, Editor._PhotosArray.size());
		assertEquals(1, editor.get_MasksArray().size());
	}

	@Test
	public void touchSelectsDragsAndSwapsPhotos() throws Exception {
		open(5, Color.RED, Color.BLUE);
		PhotoImage first = Editor._PhotosArray.get(0), second = Editor._PhotosArray.get(1);
		// _IdOfSelectedView is the index into _PhotosArray, here 1 for the second photo; tapping
		// another photo moves the yellow mark rather than adding a second one.
		tap(second);
		assertEquals(1, Editor._IdOfSelectedView);
		assertTrue(marked(second));
		tap(first);
		assertTrue(marked(first));
		assertFalse(marked(second));

		// The matrix is copied so that the check below compares against the values from before the
		// drag, even if the view changes the returned object in place.
		Matrix before = new Matrix(first.getImageMatrix());
		// Dragging by 50 pixels each way moves the photo inside its slot; while that touch is
		// still open, another photo must refuse a new down event.
		touch(first, MotionEvent.ACTION_DOWN, 10, 10);
		touch(first, MotionEvent.ACTION_MOVE, 60, 60);
		assertFalse(touch(second, MotionEvent.ACTION_DOWN, 10, 10));
		touch(first, MotionEvent.ACTION_UP, 60, 60);
		assertNotEquals(before, first.getImageMatrix());
		// After the up event the second photo consumes events again, which CANCEL returning true
		// shows.
		assertTrue(touch(second, MotionEvent.ACTION_CANCEL, 10, 10));

		// Holding past the long-press timeout plus a 100 ms margin before release turns swap mode
		// on; the next tap picks the partner, and the two bitmaps trade places.
		touch(first, MotionEvent.ACTION_DOWN, 10, 10);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
		touch(first, MotionEvent.ACTION_UP, 10, 10);
		assertTrue(Editor.swapModeOn);
		tap(second);
		assertFalse(Editor.swapModeOn);
		// _PhotoToSwitch2 holds the index of the tapped partner.
		assertEquals(1, Editor._PhotoToSwitch2);
		assertEquals(Color.BLUE, center(first));
		assertEquals(Color.RED, center(second));
	}

	@Test
	public void filtersFromTheListStackOnTheSelectedPhoto() throws Exception {
		Editor editor = open(5, Color.RED, Color.BLUE);
		// AsyncTask work now runs on the calling thread, so filter results are in place when pick
		// returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		PhotoImage second = Editor._PhotosArray.get(1);
		tap(second);
		// Item 2 turns the red photo grey (equal red and blue), and item 7 then inverts that grey
		// (255 minus it). Item 0 keeps the last result. Each pick works on the previous output,
		// and the unselected photo stays red.
		pick(editor, R.id.imagefiltersImageView, 2);
		int gray = center(second);
		assertEquals(Color.red(gray), Color.blue(gray));
		pick(editor, R.id.imagefiltersImageView, 7);
		assertEquals(255 - Color.red(gray), Color.red(center(second)));
		// The view shows the very bitmap the photo holds as its filtered result, not a copy.
		assertSame(second.getBitmapFiltered(), shown(second));
		pick(editor, R.id.imagefiltersImageView, 0);
		assertEquals(255 - Color.red(gray), Color.red(center(second)));
		assertEquals(Color.RED, center(Editor._PhotosArray.get(0)));
	}

	@Test
	public void everyFilterReturnsAChangedBitmapOfTheSameSize() throws Exception {
		Editor editor = open(0, Color.RED);
		// Neighbouring pixels differ: red is 12x, green 12y and blue 6(x+y), each from 0 to 228,
		// so filters that work on colour and filters that work on edges both have something to
		// change.
		Bitmap photo = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < 20; x++) {
			for (int y = 0; y < 20; y++) {
				photo.setPixel(x, y, Color.rgb(x * 12, y * 12, (x + y) * 6));
			}
		}
		// Each id from 1 to 35 must keep the 20 by 20 size and change at least one pixel; the
		// assertion message names the id that fails.
		for (int id = 1; id <= 35; id++) {
			Bitmap filtered = editor.primeniFilter(id, photo);
			assertEquals(20, filtered.getWidth());
			assertEquals(20, filtered.getHeight());
			assertFalse("filter " + id, filtered.sameAs(photo));
		}
		// Id 0 applies no filter and hands back the input object itself.
		assertSame(photo, editor.primeniFilter(0, photo));
	}

	@Test
	public void framesColoursAndPatternsChangeTheCollage() throws Exception {
		Editor editor = open(11, Color.RED, Color.BLUE);
		// Frame item 1 shows the frame view with a bitmap as wide as the screen; item 0 hides it
		// with GONE, so it takes no layout space.
		ImageView frame = (ImageView) editor.findViewById(R.id.FrameImageView);
		pick(editor, R.id.framesImageView, 1);
		assertEquals(View.VISIBLE, frame.getVisibility());
		assertEquals(editor.get_Scrwidth(), shown(frame).getWidth());
		pick(editor, R.id.framesImageView, 0);
		assertEquals(View.GONE, frame.getVisibility());

		editor.findViewById(R.id.backgroundsImageView).performClick();
		// Palette item 2 recolours the opaque part of every mask to 0xFFE91E63, while each centre
		// stays transparent.
		pick(editor, R.id.paletteImageView, 2);
		for (CollageObject mask : editor.get_MasksArray()) {
			Bitmap shown = shown(mask.getMaskImageView());
			assertEquals(0xFFE91E63, shown.getPixel(1, 1));
			assertEquals(0, Color.alpha(shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2)));
		}
		// Item 3 of the none list gives the stickers layout a bitmap background, checked at its
		// corner.
		pick(editor, R.id.noneImageView, 3);
		assertEquals(0xFF2196F3, ((BitmapDrawable) Editor.StickersLayout.getBackground()).getBitmap().getPixel(0, 0));

		// Pattern item 1 shows an overlay that is opaque at (1, 1) and transparent a quarter of
		// the screen width in each way; for a width of 480 that point is (120, 120).
		pick(editor, R.id.patternImageView, 1);
		ImageView pattern = (ImageView) editor.findViewById(R.id.frameWithPatternImageView);
		assertEquals(View.VISIBLE, pattern.getVisibility());
		int size = editor.get_Scrwidth();
		assertEquals(255, Color.alpha(shown(pattern).getPixel(1, 1)));
		assertEquals(0, Color.alpha(shown(pattern).getPixel(size / 4, size / 4)));
	}

	@Test
	public void saveWritesTheCollageAsJpeg() throws Exception {
		Editor editor = open(11, Color.RED, Color.BLUE);
		// Saving is expected to write exactly one JPEG into the albumName folder under Pictures,
		// with the size of the collage layout, so no other file may be in that folder.
		editor.findViewById(R.id.saveImageView).performClick();
		File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				editor.getString(R.string.albumName)).listFiles();
		assertEquals(1, saved.length);
		assertTrue(saved[0].getName().endsWith(".jpg"));
		Bitmap picture = BitmapFactory.decodeFile(saved[0].getPath());
		View collage = editor.findViewById(R.id.mainPictureRelativeLayout);
		assertEquals(collage.getWidth(), picture.getWidth());
		assertEquals(collage.getHeight(), picture.getHeight());
		// The test asks only for red above 200 rather than an exact value, because JPEG
		// compression shifts pixel values.
		assertTrue(Color.red(picture.getPixel(collage.getWidth() / 4, collage.getWidth() / 4)) > 200);
		assertEquals(editor.getString(R.string.messageSaved), ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Taps the share button and then item app of the latest alert dialog; the test below uses item
	 * 1 for Twitter.
	 */
	private void share(Editor editor, int app) {
		editor.findViewById(R.id.sahreImageView).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(app);
	}

	@Test
	public void shareToTwitterSavesAndSharesOrSaysItIsMissing() throws Exception {
		Editor editor = open(11, Color.RED, Color.BLUE);
		// With no com.twitter.android package installed, the editor answers with a dialog saying
		// so.
		share(editor, 1);
		assertEquals(editor.getString(R.string.twitter_not_installed),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

		// The package is installed and an activity is registered for ACTION_SEND of image/jpeg, so
		// the package manager can resolve a sender inside it.
		PackageInfo twitter = new PackageInfo();
		twitter.packageName = "com.twitter.android";
		shadowOf(editor.getPackageManager()).installPackage(twitter);
		ResolveInfo sender = new ResolveInfo();
		sender.activityInfo = new ActivityInfo();
		sender.activityInfo.packageName = twitter.packageName;
		sender.activityInfo.name = "com.twitter.Send";
		shadowOf(editor.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_SEND).setType("image/jpeg"), sender);
		share(editor, 1);
		// The share starts a chooser whose wrapped SEND intent is pinned to that package and
		// streams a file that exists on disk.
		Intent chooser = shadowOf(editor).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(twitter.packageName, send.getPackage());
		assertTrue(new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).isFile());
	}

	@Test
	public void backClosesOrAsksAboutUnsavedChanges() throws Exception {
		Editor editor = open(11, Color.RED, Color.BLUE);
		// With nothing changed, back closes the editor at once.
		editor.onBackPressed();
		assertTrue(editor.isFinishing());

		editor = open(11, Color.RED, Color.BLUE);
		// After a frame change, back asks first. The negative button dismisses the dialog and
		// keeps the editor open; the positive one finishes the editor and empties the static photo
		// list.
		pick(editor, R.id.framesImageView, 1);
		editor.onBackPressed();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(ask instanceof CustomDialog);
		ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ask.isShowing());
		assertFalse(editor.isFinishing());
		editor.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(editor.isFinishing());
		assertTrue(Editor._PhotosArray.isEmpty());
	}

	@Test
	public void everyNthClickShowsAnInterstitialAndResetsTheCounter() throws Exception {
		Editor editor = open(11, Color.RED, Color.BLUE);
		// numOfClicksForAds holds N as a string. The first N minus 1 clicks only count up; the Nth
		// click brings the counter back to 0 without finishing the editor.
		int clicks = Integer.parseInt(editor.getString(R.string.numOfClicksForAds));
		for (int i = 1; i < clicks; i++) {
			editor.findViewById(R.id.backImageView).performClick();
		}
		assertEquals(clicks - 1, Main.counterClik);
		editor.findViewById(R.id.backImageView).performClick();
		assertEquals(0, Main.counterClik);
		assertFalse(editor.isFinishing());
	}

	@Test
	public void withNoInterstitialReadyOnlyBackClosesTheEditor() throws Exception {
		Editor editor = open(11, Color.RED, Color.BLUE);
		// A fresh InterstitialAd has never had loadAd called, so isLoaded is false and no ad is
		// ready when the Nth click arrives.
		editor.interstitialAdMob = new com.google.android.gms.ads.InterstitialAd(editor);
		int clicks = Integer.parseInt(editor.getString(R.string.numOfClicksForAds));
		for (int i = 0; i < clicks; i++) {
			editor.findViewById(R.id.backImageView).performClick();
		}
		assertFalse(editor.isFinishing());

		// With an unsaved frame change and the back dialog dismissed, N more clicks from 0 still
		// wrap the counter and leave the editor open.
		pick(editor, R.id.framesImageView, 1);
		editor.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Main.counterClik = 0;
		for (int i = 0; i < clicks; i++) {
			editor.findViewById(R.id.backImageView).performClick();
		}
		assertEquals(0, Main.counterClik);
		assertFalse(editor.isFinishing());
	}
}
