/*
 * Runs the collage editing screen. onCreate wires the toolbar, reads the chosen image paths and
 * template number from the launching Intent, builds the collage through a CollageTemplates
 * instance and starts loading banner and interstitial ads. Toolbar clicks open a horizontal
 * submenu, and the string in _CurrentListViewCategory decides what onItemClick does with a picked
 * position: filter the selected photo on a background task, overlay a frame, recolour the collage
 * pieces or lay a pattern over them. Static fields such as _PhotosArray, StickersLayout, _Editor,
 * _CollTemp and activity let other classes call back into the editor, and they hold valid values
 * only after onCreate has run. Back presses, saves and shares go through the interstitial logic,
 * and closeEditor is reached only from an ad close callback or from the fallback when no ad is
 * ready.
 */
package com.telvivo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.Ragnarok.BitmapFilter;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.helper.CustomDialog;
import com.helper.CustomDialogOk;
import com.helper.Helper;
import com.helper.HorizontalListView;
import com.helper.ImageFilters;
import com.ironsource.mobilcore.CallbackResponse;
import com.ironsource.mobilcore.MobileCore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own click, list-item and Facebook interstitial listener, so onClick,
 * onItemClick and the ad callbacks below all run on this single instance.
 */
public class Editor extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener, InterstitialAdListener {

	/**
	 * Index into _PhotosArray of the photo that filters apply to. FilteringImage reads it in both
	 * doInBackground and onPostExecute, so it must stay a valid index while a filter task runs.
	 */
	public static int _IdOfSelectedView = 0;
	private HorizontalListView _MenuListView;
	private ImageView _BackgroundImageView;
	private ImageView _FiltersImageView;
	private ImageView _FramesImageView;
	private ImageView _Back;
	private ImageView _PaletteImageView;
	private ImageView _PatternImageView;
	private ImageView _ShareImageView;
	private ImageView _SaveImageView;
	private ImageView _SubmenuItem;
	private ImageView _NoneBgSelectedImaageView;

	private ImageView _FrameImageView;
	private ImageView _FrameWithPatternImageView;

	private LinearLayout _SubmenuList;
	private LinearLayout _SubmenuBackgroundLinearLayout;
	private LinearLayout _SubmenuItemLinearLayout;
	private LinearLayout _ListLinearLayout;
	private LinearLayout _SubmenuBackgroundItemLinearLayout;
	private LinearLayout _SubmenuBackLinearLayout;
	private LinearLayout _BackBck;
	private LinearLayout _SubmenuBackgroundOptions;

	private AdView adMobView;
	private com.facebook.ads.AdView adViewFb;
	private RelativeLayout BannerLayout;
	com.google.android.gms.ads.InterstitialAd interstitialAdMob;
	private InterstitialAd interstitialAd;

	/**
	 * Holds "filters", "frame_s", "color" or "pattern", set by onClick when a submenu opens.
	 * onItemClick and changeBg branch on it, and the list gets an adapter only when one of these
	 * values is set.
	 */
	private String _CurrentListViewCategory;
	/**
	 * shareVia sets this to 3 before it starts the chooser. onResume treats 3 as a return from
	 * sharing and resets it to 0.
	 */
	public static int requestCode = 0;

	public static Activity activity;
	public static boolean _Saved = false;

	/**
	 * True when the colour list was opened from the background submenu's none button. A colour
	 * pick then paints the whole StickersLayout background instead of the collage pieces. The
	 * list's back button clears it.
	 */
	public static boolean bgColorMode = false;
	/**
	 * Template index taken from the Intent, defaulting to 0. openTemplate uses it, and so does the
	 * choice of the template_pattern drawable.
	 */
	static int _NumOfSelectedCollageTemplate = 0;

	private static ProgressBar _Spinner;
	static RelativeLayout MainRelativeLayout;
	static RelativeLayout _ProgressRelativeLayout;
	static RelativeLayout MainPictureRelLayout;
	public static RelativeLayout StickersLayout;
	static RelativeLayout FrameLayout;
	private Animation _AnimationSlide1;
	private Animation _AnimationSlide2;
	private Animation _AnimationSlide3;
	/**
	 * Static reference to the running editor, so the static methods setFilterFromList and
	 * savePhotosToList can reach an instance.
	 */
	private static Editor _Editor;
	private static CollageTemplates _CollTemp;

	public ProgressDialog pDialog;
	Uri uri;
	static Context c;

	/**
	 * Any list pick sets this flag, and saving or sharing clears it. While it is true, closeEditor
	 * shows a CustomDialog instead of finishing.
	 */
	private boolean _ChangesMade = false;
	private int _CurrentView = 0;
	private int _Scrheight = 0;
	private int _Scrwidth = 0;
	/**
	 * Collage pieces that changeBg walks when a colour is picked; each piece supplies its own mask
	 * resource, size and image view.
	 */
	private ArrayList<CollageObject> _MasksArray = new ArrayList<CollageObject>();

	/**
	 * Photo views of the collage, addressed by index from the static helpers below and from
	 * FilteringImage.
	 */
	public static ArrayList<PhotoImage> _PhotosArray = new ArrayList<PhotoImage>();
	private static ArrayList<String> _SelectedImagePaths = new ArrayList<String>();

	/**
	 * Cleared at the start of every toolbar click and every list pick.
	 */
	public static boolean swapModeOn = false;
	public static int _PhotoToSwitch1;
	public static int _PhotoToSwitch2;

	public static int[] _NewColors;

	/**
	 * Order matters here. Init must run before CollageTemplates is built, because the constructor
	 * receives StickersLayout. The screen size must be stored before that as well, and
	 * openTemplate needs _CollTemp, so it comes after both.
	 */
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.editor_activity);
		// The static context references are set first, because static helpers and primeniFilter
		// resolve resources through activity.
		_Editor = this;
		c = this;
		activity = (Activity) c;

		Init();

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		set_Scrheight(metrics.heightPixels);
		set_Scrwidth(metrics.widthPixels);

		_MenuListView = (HorizontalListView) findViewById(R.id.FilterListView);
		_MenuListView.setOnItemClickListener(this);

		_CollTemp = new CollageTemplates(this, _Editor, StickersLayout,
				get_Scrheight(), get_Scrwidth());

		Intent i = getIntent();
		// Image paths and the template number come from the Intent extras. A missing template
		// extra falls back to 0.
		set_SelectedImagePaths(i.getStringArrayListExtra("arrayOfStrings"));
		_NumOfSelectedCollageTemplate = i.getIntExtra("collageTemplate", 0);

		((CollageApplication) getApplicationContext())._SelectedImagePath = get_SelectedImagePaths();
		((CollageApplication) getApplicationContext())._SelectedCollageId = _NumOfSelectedCollageTemplate;
		swapModeOn = false;
		openTemplate(_NumOfSelectedCollageTemplate);
		Toast.makeText(this, getString(R.string.swapInfo), Toast.LENGTH_LONG).show();

		BannerLayout = (RelativeLayout) findViewById(R.id.adsdkContent);
				BannerLayout.setVisibility(View.VISIBLE);
				adMobView = (AdView) findViewById(R.id.adViewAdMob);
				// The Facebook interstitial starts loading before the AdMob one is created, so
				// onError may fall back to AdMob before the AdMob interstitial has a loaded ad.
				loadInterstitialAd();
				interstitialAdMob = new com.google.android.gms.ads.InterstitialAd(
						this);
				// Insert the Ad Unit ID
				interstitialAdMob.setAdUnitId(getString(R.string.interestitialAddMob));
				// The first AdMob request goes out as soon as the unit id is set. After every
				// close the listener requests a new one, so a fresh ad can be ready for the next
				// trigger.
				requestNewInterstitial();

				interstitialAdMob.setAdListener(new AdListener() {
					public void onAdClosed() {
						requestNewInterstitial();
						// The flag is cleared before closeEditor runs, so a later close callback
						// cannot close the editor a second time for the same back press.
						if (back_clicked) {
							back_clicked = false;
							closeEditor();
						}
					}
				});
				//Init mobile core ads
				MobileCore.init(this, getString(R.string.mobileCore), null, MobileCore.AD_UNITS.INTERSTITIAL, MobileCore.AD_UNITS.DIRECT_TO_MARKET, MobileCore.AD_UNITS.NATIVE_ADS);
				
				// checking screen size to add appropriate banner
				DisplayMetrics metrics2 = new DisplayMetrics();
				// The screen diagonal in inches is the pixel diagonal divided by densityDpi. For
				// example, 1080x1920 at 480 dpi gives sqrt(4852800) ≈ 2203 px, or about 4.6 in,
				// and gets the 50-high banner. 1600x2560 at 320 dpi gives about 3019 px, or 9.4
				// in, and gets the 90-high banner.
				getWindowManager().getDefaultDisplay().getMetrics(metrics2);
				double screeninches = Math.sqrt((metrics2.widthPixels	* metrics2.widthPixels + metrics2.heightPixels
								* metrics2.heightPixels))/ metrics2.densityDpi;
				
				if (screeninches > 6) {
					adViewFb = new com.facebook.ads.AdView(this, getString(R.string.fbPlacementIdBanner),
							AdSize.BANNER_HEIGHT_90);
				} else {
					adViewFb = new com.facebook.ads.AdView(this, getString(R.string.fbPlacementIdBanner),
							AdSize.BANNER_HEIGHT_50);
				}
				// Set the listener for the ad
				adViewFb.setAdListener(new com.facebook.ads.AdListener() {
					// If the Facebook banner fails, the AdMob banner view in the layout is loaded
					// instead.
					public void onError(Ad ad, AdError error) {
						loadOtherAdsBanner();
					}

					@Override
					public void onAdLoaded(Ad ad) {
						BannerLayout.setVisibility(View.VISIBLE);
						// The banner is removed before it is added, because adding a view that
						// already has this parent would throw. This keeps repeated load callbacks
						// from failing.
						BannerLayout.removeView(adViewFb);
						BannerLayout.addView(adViewFb);
					}

					@Override
					public void onAdClicked(Ad ad) {
					}
				});
				// Initiate a generic request to load it with an ad
				adViewFb.loadAd();
	}

	/**
	 * Finds the toolbar and layout views and registers this activity as their click listener. It
	 * must run after setContentView, because findViewById returns null for views not in the
	 * inflated layout.
	 */
	public void Init() {

		_BackgroundImageView = (ImageView) findViewById(R.id.backgroundsImageView);
		_FiltersImageView = (ImageView) findViewById(R.id.imagefiltersImageView);
		_FramesImageView = (ImageView) findViewById(R.id.framesImageView);

		_Back = (ImageView) findViewById(R.id.backImageView);
		_BackBck = (LinearLayout) findViewById(R.id.backBckImageView);
		_SubmenuItem = (ImageView) findViewById(R.id.submenuItem);
		_PaletteImageView = (ImageView) findViewById(R.id.paletteImageView);

		_PatternImageView = (ImageView) findViewById(R.id.patternImageView);
		_FrameImageView = (ImageView) findViewById(R.id.FrameImageView);
		_ShareImageView = (ImageView) findViewById(R.id.sahreImageView);
		_SaveImageView = (ImageView) findViewById(R.id.saveImageView);
		_FrameWithPatternImageView = (ImageView) findViewById(R.id.frameWithPatternImageView);
		_NoneBgSelectedImaageView = (ImageView) findViewById(R.id.noneImageView);
		_Spinner = (ProgressBar) findViewById(R.id.progressBar1);
		// The spinner starts GONE and takes no layout space until showLoading makes it visible.
		_Spinner.setVisibility(View.GONE);

		MainRelativeLayout = (RelativeLayout) findViewById(R.id.MainRelativeLayout);
		_AnimationSlide1 = AnimationUtils.loadAnimation(this,
				R.anim.animation_slide);
		_AnimationSlide2 = AnimationUtils.loadAnimation(this,
				R.anim.animation_slide_from_top);
		_AnimationSlide3 = AnimationUtils.loadAnimation(this,
				R.anim.animation_slide_from_bottom);

		StickersLayout = (RelativeLayout) findViewById(R.id.CollageRelativeLayout);
		MainPictureRelLayout = (RelativeLayout) findViewById(R.id.mainPictureRelativeLayout);

		FrameLayout = (RelativeLayout) findViewById(R.id.FrameRelativeLayout);
		_SubmenuList = (LinearLayout) findViewById(R.id.submenuWithListLinearLayout);
		_SubmenuBackgroundLinearLayout = (LinearLayout) findViewById(R.id.submenuBackgrounLinearLayout);
		_ProgressRelativeLayout = (RelativeLayout) findViewById(R.id.progresRelativeLayout);
		_ListLinearLayout = (LinearLayout) findViewById(R.id.listLinearLayout);

		_SubmenuItemLinearLayout = (LinearLayout) findViewById(R.id.submenuItemLinearLayout);
		_SubmenuBackgroundItemLinearLayout = (LinearLayout) findViewById(R.id.submenuBackgroundItemLinearLayout);
		_SubmenuBackLinearLayout = (LinearLayout) findViewById(R.id.submenuBackLinearLayout);
		_SubmenuBackgroundOptions = (LinearLayout) findViewById(R.id.submenuBackgroundOptions);

		_BackgroundImageView.setOnClickListener(this);
		_FiltersImageView.setOnClickListener(this);
		_FramesImageView.setOnClickListener(this);
		_BackBck.setOnClickListener(this);
		_Back.setOnClickListener(this);
		_PaletteImageView.setOnClickListener(this);

		_PatternImageView.setOnClickListener(this);
		_ShareImageView.setOnClickListener(this);
		_SaveImageView.setOnClickListener(this);

		_NoneBgSelectedImaageView.setOnClickListener(this);
		MainRelativeLayout.setOnClickListener(this);
	}

	

	/**
	 * The "color" branch rebuilds every piece's bitmap from the colour resource and that piece's
	 * own mask resource and size, ignoring position. The "pattern" branch builds a square bitmap
	 * from resource and position, screen width on each side, and shows it on the single overlay
	 * view above the collage rather than on each piece. Any other category does nothing.
	 */
	public void changeBg(int position, int resource) {

		if (_CurrentListViewCategory.equals("color")) {
			Bitmap bm;
			for (int i = 0; i < get_MasksArray().size(); i++) {
				CollageObject peace = get_MasksArray().get(i);
				bm = _CollTemp.setMaskAndBg(resource,
						peace.getMaskResource(), peace.getMaskHeight(),
						peace.getMaskWidth());
				get_MasksArray().get(i).getMaskImageView()
						.setImageBitmap(bm);
			}
		} else if (_CurrentListViewCategory.equals("pattern")) {
			Bitmap bm;
			for (int i = 0; i < get_MasksArray().size(); i++) {
				CollageObject peace = get_MasksArray().get(i);
				bm = _CollTemp.setMaskAndPattern(resource, position,
						_Scrwidth, _Scrwidth);
				_FrameWithPatternImageView.setVisibility(View.VISIBLE);
				_FrameWithPatternImageView.setImageBitmap(bm);

			}
		}
	}



	public int getmCurrentView() {
		return _CurrentView;
	}

	public void setmCurrentView(int mCurrentView) {
		this._CurrentView = mCurrentView;
	}



	public int get_Scrwidth() {
		return _Scrwidth;
	}

	public void set_Scrwidth(int _Scrwidth) {
		this._Scrwidth = _Scrwidth;
	}

	public int get_Scrheight() {
		return _Scrheight;
	}

	public void set_Scrheight(int _Scrheight) {
		this._Scrheight = _Scrheight;
	}

	/**
	 * Static so collage code can toggle the spinner without an editor reference. Hiding uses
	 * INVISIBLE, so once shown the spinner keeps its layout space.
	 */
	public static void showLoading(boolean m) {
		if (m) {
			_Spinner.setVisibility(View.VISIBLE);
		} else
			_Spinner.setVisibility(View.INVISIBLE);
		_Spinner.invalidate();
	}

	/**
	 * Reloads all three slide animations and attaches only the first one to the background options
	 * row.
	 */
	public void AnimateOut() {
		_AnimationSlide1 = AnimationUtils.loadAnimation(this,
				R.anim.animation_slide);
		_AnimationSlide2 = AnimationUtils.loadAnimation(this,
				R.anim.animation_slide_from_top);
		_AnimationSlide3 = AnimationUtils.loadAnimation(this,
				R.anim.animation_slide_from_bottom);
		_SubmenuBackgroundOptions.setAnimation(_AnimationSlide1);
	}

	/**
	 * Every toolbar click counts toward the ad threshold. The save button skips the click-based
	 * check because its branch forces an ad through opaliReklamuSaveShare. Photo markers and swap
	 * mode are cleared before the click is dispatched.
	 */
	public void onClick(View v) {

		Main.counterClik ++;
		if(v.getId()!=R.id.saveImageView){
			opaliReklamu();
		}
		setClickableNonePhoto();
		swapModeOn = false;

		if (v.getId() == R.id.backgroundsImageView) {
	
			opaliReklamu();
			_SubmenuBackgroundLinearLayout.setVisibility(View.VISIBLE);

		} else if (v.getId() == R.id.backImageView) {
			_SubmenuList.setVisibility(View.GONE);
			bgColorMode = false;
		} else if (v.getId() == R.id.backBckImageView) {

			_SubmenuBackgroundLinearLayout.setVisibility(View.GONE);
		} else if (v.getId() == R.id.imagefiltersImageView) {

			_SubmenuItem.setImageResource(R.drawable.filters_small_disabled);
			_CurrentListViewCategory = "filters";
			// The filter, frame and pattern lists get one more entry than their configured count.
			// Entry 0 means "none": filter 0 leaves the bitmap unchanged, and frame 0 hides the
			// frame. The colour list has exactly numberOfColors entries.
			ListAdapter adapter = new ListAdapter(this,
					Integer.parseInt(getString(R.string.numberOfFilters)) + 1, "filter_thumb");
			_MenuListView.setAdapter(adapter);
			AnimateIn();

		} else if (v.getId() == R.id.framesImageView) {

			_SubmenuItem.setImageResource(R.drawable.frames_small_disabled);

			_CurrentListViewCategory = "frame_s";

			ListAdapter adapter = new ListAdapter(this,
					Integer.parseInt(getString(R.string.numberOfFrames)) + 1, "frame_s");
			_MenuListView.setAdapter(adapter);
			AnimateIn();

		} else if (v.getId() == R.id.paletteImageView) {

			_SubmenuItem.setImageResource(R.drawable.pallete_small_disabled);
			_CurrentListViewCategory = "color";

			ListAdapter adapter = new ListAdapter(this,
					Integer.parseInt(getString(R.string.numberOfColors)), "color");
			
			_MenuListView.setAdapter(adapter);
			AnimateIn();

		} else if (v.getId() == R.id.patternImageView) {

			_SubmenuItem.setImageResource(R.drawable.pattern_small_disabled);
			_CurrentListViewCategory = "pattern";

			ListAdapter adapter = new ListAdapter(this,
					Integer.parseInt(getString(R.string.numberOfPatterns))+1, "pattern");
			_MenuListView.setAdapter(adapter);
			AnimateIn();

		} else if (v.getId() == R.id.sahreImageView) {

			AlertDialog.Builder builder;
			AlertDialog alert;
			builder = new AlertDialog.Builder(this);
			builder.setTitle("Share");

			// The item index selects the target: 0 is Facebook, 1 is Twitter and 2 is Instagram,
			// matching the which checks below. The selected value of -1 leaves no item
			// preselected.
			CharSequence[] choiceList = { "Facebook","Twitter","Instagram"};
			int selected = -1;

			builder.setSingleChoiceItems(choiceList, selected,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							File folderPath = null;

							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
								folderPath = Environment
										.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
							} else {
								folderPath = Environment
										.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
							}
							
							if (which == 1) {
								File path;
								if (Helper
										.IsTwitterInstalled(getApplicationContext())) {
									// Each share renders MainPictureRelLayout into the album
									// folder under a fresh directory from
									// Helper.createFileForSaving, then passes the returned file
									// path on. Sharing counts as saving, so _ChangesMade is
									// cleared.
									path = Helper.createFileForSaving();
									String imagePathInRoot = Helper
											.SavePic(
													path.getAbsolutePath()
															+ "/"
															+ getString(R.string.albumName),
													MainPictureRelLayout,
													getApplicationContext());
									_ChangesMade = false;

									// "twi" is matched as a lowercase substring against package
									// and activity names in shareVia.
									shareVia("twi", imagePathInRoot, " ");

								} else {
									Info(2);
								}
							}

							else {
								File path;
								if (which == 0) {
									if (Helper
											.facebookInstalledOrNot(getApplicationContext())) {
										path = Helper.createFileForSaving();
										String imagePathInRoot = Helper
												.SavePic(
														path.getAbsolutePath()
																+ "/"
																+ getString(R.string.albumName),
														MainPictureRelLayout,
														getApplicationContext());

										_ChangesMade = false;

										shareVia("facebook", imagePathInRoot, " ");

									} else {
										Info(5);
									}
								} else if (which == 2) {
									if (Helper
											.instagramInstalledOrNot(getApplicationContext())) {
										path = Helper
												.createFileForSaving();
										String imagePathInRoot = Helper.SavePic(
														path.getAbsolutePath()
																+ "/"
																+ getString(R.string.albumName),
														MainPictureRelLayout,
														getApplicationContext());
										_ChangesMade = false;

										// Instagram is shared through Helper rather than through
										// shareVia's chooser.
										Helper.shareInstagram(Uri.fromFile(new File(imagePathInRoot)), Editor.this);
									} else {
										Info(1);
									}
								}
							}

							// The dialog closes after every choice, including when a "not
							// installed" message was shown instead.
							dialog.dismiss();

						}
					});
			alert = builder.create();
			
			alert.show();

		} else if (v.getId() == R.id.saveImageView) {

			File pathSave = null;

			// Saves into the public Pictures directory, or into DCIM when SDK_INT is below Froyo.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
				pathSave = Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
			} else {
				pathSave = Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
			}

			Helper.SavePic(pathSave.getAbsolutePath() + "/"
					+ getString(R.string.albumName), MainPictureRelLayout,
					this);
			// The "saved" toast is shown whatever SavePic returned. Saving then forces an ad
			// attempt regardless of the click counter.
			Toast.makeText(this,	 getString(R.string.messageSaved), Toast.LENGTH_SHORT).show();	
			opaliReklamuSaveShare();
			_ChangesMade = false;

		} else if (v.getId() == R.id.noneImageView) {

			// When the background submenu is open, the none button opens the colour list in
			// bgColorMode so a pick colours the whole collage background. Otherwise it only hides
			// the pattern overlay.
			if (_SubmenuBackgroundLinearLayout.getVisibility() == View.VISIBLE) {
				bgColorMode = true;
				_SubmenuItem.setImageResource(R.drawable.pallete_small_disabled);
				_CurrentListViewCategory = "color";
				ListAdapter adapter = new ListAdapter(this,
						Integer.parseInt(getString(R.string.numberOfColors)), "color");
				_MenuListView.setAdapter(adapter);

				AnimateIn();
			} else {
				_FrameWithPatternImageView.setVisibility(View.GONE);
			}

		}

	}

	/**
	 * Only makes the submenu row and list visible; no animation is started here.
	 */
	public void AnimateIn() {

		_SubmenuItemLinearLayout.setVisibility(View.VISIBLE);
		_SubmenuList.setVisibility(View.VISIBLE);

	}
	
	/**
	 * Deselects and redraws the photos from index currentStickerId down to 0, including that index
	 * itself, and leaves higher indexes untouched. currentStickerId must be below the list size.
	 * The instanceof test skips null entries.
	 */
	public static void invalidateOtherStickers(int currentStickerId) {
		for (int i = currentStickerId; i >= 0; i--) {
			if (_PhotosArray.get(i) instanceof PhotoImage) {
				_PhotosArray.get(i).set_Selected(false);
				_PhotosArray.get(i).invalidate();
			}
		}
		StickersLayout.invalidate();
	}

	/**
	 * Disables every photo except the one at clickedPhotoId but does not redraw them.
	 * setClickableAllPhotos turns them all back on and redraws.
	 */
	public static void setClickableOnlyOnePhoto(int clickedPhotoId) {
		for (int i = 0; i < _PhotosArray.size(); i++) {
			if (_PhotosArray.get(i) instanceof PhotoImage) {
				if (clickedPhotoId != i) {
					_PhotosArray.get(i).set_Enabled(false);

				}
			}
		}
	}

	/**
	 * Turns the marker off on every photo and leaves the enabled state alone. onClick calls it at
	 * the start of every toolbar click.
	 */
	public static void setClickableNonePhoto() {
		for (int i = 0; i < _PhotosArray.size(); i++) {
			if (_PhotosArray.get(i) instanceof PhotoImage) {

				_PhotosArray.get(i).set_MarkerOn(false);
			}
		}
	}

	public static void setClickableAllPhotos() {
		for (int i = 0; i < _PhotosArray.size(); i++) {
			if (_PhotosArray.get(i) instanceof PhotoImage) {

				_PhotosArray.get(i).set_Enabled(true);
				_PhotosArray.get(i).invalidate();

			}
		}
	}

	/**
	 * Turns off every marker except the clicked photo's and redraws all photos, the clicked one
	 * included.
	 */
	public static void removeMarkerAllOtherPhotos(int clickedPhotoId) {
		for (int i = 0; i < _PhotosArray.size(); i++) {
			if (_PhotosArray.get(i) instanceof PhotoImage) {
				if (clickedPhotoId != i) {
					_PhotosArray.get(i).set_MarkerOn(false);
				}
				_PhotosArray.get(i).invalidate();

			}
		}
	}

	/**
	 * Every list pick counts as a click for the ad threshold and marks the collage as changed and
	 * unsaved. The categories are exclusive, so only one of the branches below runs, even though
	 * the colour and pattern checks start a new if chain.
	 */
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long id) {
		swapModeOn = false;
		Main.counterClik++;
		opaliReklamu();
		_ChangesMade = true;
		_Saved = false;

		if (_CurrentListViewCategory.equals("filters")) {
			setFilterFromList(position);
		}

		else if (_CurrentListViewCategory.equals("frame_s")) {
			Bitmap s;
			if (position != 0) {

				_FrameImageView.setVisibility(View.VISIBLE);

				// The frame drawable is looked up by name from the position, for example position
				// 3 gives "frame3". It is scaled to a square with the screen width as its side.
				s = BitmapFactory.decodeResource(getResources(),
						Editor.activity.getResources().getIdentifier("frame"+ String.valueOf(position),
								"drawable",  Editor.activity.getPackageName()));
				s = Bitmap.createScaledBitmap(s, get_Scrwidth(),
						get_Scrwidth(), true);
				_FrameImageView.setImageBitmap(s);
			} else {
				_FrameImageView.setVisibility(View.GONE);
			}
		}

		if (_CurrentListViewCategory.equals("color")) {

			if (bgColorMode == true) {
				// In background mode the picked colour drawable, for example "color4" for position
				// 4, becomes the StickersLayout background.
				StickersLayout
						.setBackgroundResource(Editor.activity.getResources()
								.getIdentifier("color"+ position,
										"drawable",
										Editor.activity.getPackageName()));
			} else {
				// The pattern overlay is hidden first, so the recoloured pieces underneath are
				// visible.
				_FrameWithPatternImageView.setVisibility(View.GONE);

				changeBg(
						0,
						Editor.activity
								.getResources()
								.getIdentifier(
										"color" + position,
										"drawable",
										Editor.activity
												.getPackageName()));

			}
		} else if (_CurrentListViewCategory.equals("pattern")) {

			_FrameWithPatternImageView.setVisibility(View.VISIBLE);

			// The pattern drawable depends on the template, not the pick: template 0 uses
			// "template_pattern1". The picked position is passed along to setMaskAndPattern.
			changeBg(
					position,
					Editor.activity
							.getResources()
							.getIdentifier(
									"template_pattern"
											+ (_NumOfSelectedCollageTemplate + 1),
									"drawable",
									Editor.activity
											.getPackageName()));
		}
	}

	/**
	 * Set on back press. The ad close callbacks and the no-ad fallback check it, clear it and then
	 * call closeEditor.
	 */
	boolean back_clicked = false;

	/**
	 * super.onBackPressed is not called, so the activity finishes only through closeEditor.
	 * Setting back_clicked first makes opaliReklamu attempt an ad whatever the click count.
	 */
	public void onBackPressed() {
			back_clicked = true;
			opaliReklamu();
	}

	boolean cmsShouldExit = false;
	/**
	 * With unsaved changes a CustomDialog is shown and the activity stays open. Otherwise the
	 * static collage state is emptied before finish, so the next editor starts clean. The path
	 * list cleared here is the same object stored in the application's _SelectedImagePath in
	 * onCreate, so that list is emptied too.
	 */
	private void closeEditor() {

			if (_ChangesMade) {

				CustomDialog cdd = new CustomDialog(this);
				cdd.show();
			} else {

				StickersLayout.removeAllViewsInLayout();
				_PhotosArray.clear();
				get_SelectedImagePaths().clear();
				// Only a hint to the runtime; collection is not guaranteed.
				System.gc();
				finish();
			}
		}

	public ArrayList<CollageObject> get_MasksArray() {
		return _MasksArray;
	}

	public void set_MasksArray(ArrayList<CollageObject> _MasksArray) {
		this._MasksArray = _MasksArray;
	}

	public static ArrayList<String> get_SelectedImagePaths() {
		return _SelectedImagePaths;
	}

	/**
	 * An instance setter that replaces the static list shared by every editor.
	 */
	public void set_SelectedImagePaths(ArrayList<String> _SelectedImagePaths) {
		Editor._SelectedImagePaths = _SelectedImagePaths;
	}

	public static ArrayList<PhotoImage> get_PhotosArray() {
		return _PhotosArray;
	}

	public static void set_PhotosArray(ArrayList<PhotoImage> _PhotosArray) {
		Editor._PhotosArray = _PhotosArray;
	}



	
	/**
	 * Maps a template number to a CollageTemplates builder. Numbers 0 to 4 all use template1_1 and
	 * pass the number on so it can tell them apart. The numbering does not follow the builder
	 * names, for example 10 builds template3_2. Any number outside 0 to 44 falls back to
	 * template4_1, the same as 11. _CollTemp must already exist.
	 */
	public static void openTemplate(int templateNum) {

		switch (templateNum) {
		case 0:
			_CollTemp.template1_1(templateNum);
			break;
		case 1:
			_CollTemp.template1_1(templateNum);
			break;
		case 2:
			_CollTemp.template1_1(templateNum);
			break;
		case 3:
			_CollTemp.template1_1(templateNum);
			break;
		case 4:
			_CollTemp.template1_1(templateNum);
			break;

		case 5:
			_CollTemp.template2_1();
			break;
		case 6:
			_CollTemp.template2_2();
			break;

		case 7:
			_CollTemp.template3_1();
			break;
		case 8:
			_CollTemp.template3_3();
			break;
		case 9:
			_CollTemp.template3_4();
			break;
		case 10:
			_CollTemp.template3_2();
			break;
		case 11:
			_CollTemp.template4_1();
			break;
		case 12:
			_CollTemp.template3_6();
			break;
		case 13:
			_CollTemp.template3_5();
			break;
		case 14:
			_CollTemp.template4_2();
			break;
		case 15:
			_CollTemp.template4_3();
			break;
		case 16:
			_CollTemp.template4_4();
			break;
		case 17:
			_CollTemp.template4_5();
			break;
		case 18:
			_CollTemp.template4_6();
			break;
		case 19:
			_CollTemp.template4_7();
			break;
		case 20:
			_CollTemp.template4_8();
			break;
		case 21:
			_CollTemp.template4_9();
			break;
			
		case 22:
			_CollTemp.template4_10();
			break;
			
		case 23:
			_CollTemp.template4_11();
			break;
		case 24:
			_CollTemp.template4_12();
			break;
		case 25:
			_CollTemp.template4_13();
			break;
		case 26:
			_CollTemp.template4_14();
			break;
		case 27:
			_CollTemp.template4_15();
			break;
		case 28:
			_CollTemp.template4_16();
			break;
		case 29:
			_CollTemp.template5_1();
			break;
		case 30:
			_CollTemp.template4_17();
			break;
		case 31:
			_CollTemp.template5_2();
			break;
		case 32:
			_CollTemp.template4_18();
			break;
		case 33:
			_CollTemp.template4_19();
			break;
		case 34:
			_CollTemp.template5_3();
			break;
		case 35:
			_CollTemp.template5_4();
			break;
		case 36:
			_CollTemp.template5_5();
			break;
		case 37:
			_CollTemp.template5_6();
			break;
		case 38:
			_CollTemp.template5_9();
			break;
		case 39:
			_CollTemp.template5_10();
			break;
	
		case 40:
			_CollTemp.template6_1();
			break;
		case 41:
			_CollTemp.template6_2();
			break;
		case 42:
			_CollTemp.template5_7();
			break;
		case 43:
			_CollTemp.template5_8();
			break;
			
		case 44:
			_CollTemp.template9_1();
			break;
		
		
		default:
			_CollTemp.template4_1();
			break;
		}

	}

	/**
	 * Collects every activity that accepts an image/jpeg ACTION_SEND and keeps those whose
	 * lowercased package or activity name contains nameApp. For each match it builds an intent
	 * pinned to that package, carrying the image file and the text. The first match becomes the
	 * chooser's main intent and the rest become initial intents. The callers check that the app is
	 * installed first, so at least one match is expected for remove(0).
	 */
	@SuppressLint("DefaultLocale")
	public void shareVia(String nameApp, String imagePath, String text) {
		List<Intent> targetedShareIntents = new ArrayList<Intent>();
		Intent share = new Intent(android.content.Intent.ACTION_SEND);
		share.setType("image/jpeg");
		List<ResolveInfo> resInfo = getPackageManager()
				.queryIntentActivities(share, 0);
		if (!resInfo.isEmpty()) {
			for (ResolveInfo info : resInfo) {
				Intent targetedShare = new Intent(
						android.content.Intent.ACTION_SEND);
				targetedShare.setType("image/jpeg");
				if (info.activityInfo.packageName.toLowerCase().contains(
						nameApp)
						|| info.activityInfo.name.toLowerCase().contains(
								nameApp)) {

					targetedShare.putExtra(Intent.EXTRA_TEXT, text);
					targetedShare.putExtra(Intent.EXTRA_STREAM,
							Uri.fromFile(new File(imagePath)));
					targetedShare.setPackage(info.activityInfo.packageName);
					targetedShareIntents.add(targetedShare);
				}
			}
			Intent chooserIntent = Intent.createChooser(
					targetedShareIntents.remove(0), "Select app to share");
			chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
					targetedShareIntents.toArray(new Parcelable[] {}));
			// Writes the static requestCode field, which onResume checks after the chooser
			// returns.
			this.requestCode =3;
			this.startActivityForResult(chooserIntent, this.requestCode);
		}
	}
	
	/**
	 * Android delivers this before onResume. After a share, the click-based ad check runs here
	 * first, and then onResume forces an ad attempt and resets the field.
	 */
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

			if (requestCode == 3) {
				 opaliReklamu();
			}

		}

	/**
	 * Code 1 shows the Instagram message, 2 the Twitter message and 5 the Facebook message.
	 */
	void Info(int code) {
		CustomDialogOk cdd = null;
		if (code == 1) {
			cdd = new CustomDialogOk(Editor.this,
					getString(R.string.instagram_not_installed));
		} else if (code == 2) {
			cdd = new CustomDialogOk(Editor.this,
					getString(R.string.twitter_not_installed));
		} else if (code == 5) {
			cdd = new CustomDialogOk(Editor.this,
					getString(R.string.fb_not_installed));
		}
		cdd.show();
	}

	/**
	 * Maps a filter id to one effect and returns the new bitmap. Id 0 returns the input unchanged,
	 * and an id without a case returns null. It runs on FilteringImage's worker thread and reads
	 * colours through the static activity. Ids 24 to 29 apply the same shading filter with
	 * different colour resources.
	 */
	public Bitmap primeniFilter(int filterId, Bitmap _Bitmap) {
		
		switch (filterId) {
		case 0:
			break;
		case 1:
			_Bitmap = ImageFilters.changeToOld(_Bitmap);

			break;

		case 2:
			_Bitmap = ImageFilters.changeToGray(_Bitmap);

			break;

		case 3:
			_Bitmap = BitmapFilter.changeStyle(_Bitmap, 17);

			break;

		case 4:
			_Bitmap = ImageFilters.applyFleaEffect(_Bitmap);
			break;

		case 5:
			_Bitmap = ImageFilters.createSepiaToningEffect(_Bitmap, 0, 45, 70, 0);
			
			break;

		case 6:
			_Bitmap = ImageFilters.createSepiaToningEffect(_Bitmap, 1, 100, 80, 200);
			
			break;

		case 7:
			_Bitmap =ImageFilters.doInvert(_Bitmap); 
		
			break;

		case 8:
			_Bitmap = ImageFilters.doColorFilter(_Bitmap, 0.5, 0.5, 0.5);
			break;

		case 9:
			_Bitmap =ImageFilters.doColorFilter(_Bitmap, 1.5, 1.5, 1.5);
			break;

		case 10:
			_Bitmap =ImageFilters.doGamma(_Bitmap, 1.8, 1.8, 1.8);
			break;

		case 11:
			_Bitmap =ImageFilters.doGamma(_Bitmap, 0.6, 0.6, 0.6);
			break;

		case 12:
			_Bitmap =ImageFilters.decreaseColorDepth(_Bitmap, 128);
			break;

		case 13:
			_Bitmap = ImageFilters.createContrast(_Bitmap, 80);
			break;

		case 14:
			_Bitmap =BitmapFilter.changeStyle(_Bitmap, 7);
			break;

		case 15:
				_Bitmap = ImageFilters.smooth(_Bitmap, 1);
				break;
			
		case 16:
			_Bitmap = ImageFilters.emboss(_Bitmap);
			break;

		case 17:
			_Bitmap = ImageFilters.engrave(_Bitmap);
			break;

		case 18:
			_Bitmap = ImageFilters.boost(_Bitmap, 1,1.5f);
			break;

		case 19:
			_Bitmap = ImageFilters.boost(_Bitmap, 2, 0.5f);
			break;

		case 20:
			_Bitmap = ImageFilters.boost(_Bitmap, 3, 6.7f);
			break;

		case 21:
			_Bitmap =ImageFilters.tintImage(_Bitmap, 50);
			break;

		case 22:
			_Bitmap = ImageFilters.applySnowEffect(_Bitmap);
			break;

		case 23:
			_Bitmap = ImageFilters.applyBlackFilter(_Bitmap);
			break;

		case 24:
			_Bitmap = ImageFilters.applyShadingFilter(_Bitmap, activity.getResources().getColor(R.color.purple));
			break;

		case 25:
			_Bitmap = ImageFilters.applyShadingFilter(_Bitmap, activity.getResources().getColor(R.color.Beige));
			break;

		case 26:
			_Bitmap = ImageFilters.applyShadingFilter(_Bitmap, activity.getResources().getColor(R.color.Bisque));
			break;

		case 27:
			_Bitmap = ImageFilters.applyShadingFilter(_Bitmap, activity.getResources().getColor(R.color.DarkSeaGreen));
			break;

		case 28:
			_Bitmap = ImageFilters.applyShadingFilter(_Bitmap, activity.getResources().getColor(R.color.BurlyWood));
			break;

		case 29:
			_Bitmap = ImageFilters.applyShadingFilter(_Bitmap, activity.getResources().getColor(R.color.DarkKhaki));
			break;

		case 30:
			_Bitmap =ImageFilters.fastblur(_Bitmap,5);
			break;
		
		case 31:
			_Bitmap = ImageFilters.blurWithFilter(_Bitmap);
			break;

		case 32:
			_Bitmap = ImageFilters.changeToPixelate(_Bitmap);
			break;

		case 33:
			_Bitmap = ImageFilters.changeToRelief(_Bitmap);
			break;

		case 34:
			_Bitmap = ImageFilters.changeToSharpen(_Bitmap);
			break;

		case 35:
			_Bitmap = ImageFilters.applyMeanRemoval(_Bitmap);  
			break;
		
		default:
			_Bitmap = null;
			break;
		}
		
		return _Bitmap;
	}

	

	/**
	 * After a share (requestCode 3), an ad attempt is forced without counting clicks, and the
	 * marker is reset so later resumes do not repeat it.
	 */
	@Override
	public void onResume() {

		super.onResume();
		if(requestCode==3){
			opaliReklamuSaveShare();
			requestCode =0;
		}

	}

	
	/**
	 * Static entry point used from the list. It needs _Editor to be set and starts a new
	 * FilteringImage with the list position as the filter id.
	 */
	public static void setFilterFromList(int position) {
		_Editor.new FilteringImage().execute(position);
	}

	/**
	 * Replaces the application's _PhotosArrayOld contents with the current photo views. It copies
	 * the references, not the views.
	 */
	public static void savePhotosToList(){
		((CollageApplication)_Editor.getApplicationContext())._PhotosArrayOld.clear();
		for(int i=0; get_PhotosArray().size() > i ; i++){
			((CollageApplication)_Editor.getApplicationContext())._PhotosArrayOld.add(get_PhotosArray().get(i));
		}
	}


	
	
	@Override
	public void onAdLoaded(Ad ad) {
	}

	@Override
	public void onAdClicked(Ad ad) {
		
	}

	@Override
	public void onInterstitialDisplayed(Ad ad) {
		
	}

	/**
	 * Facebook interstitial closed; if back had been pressed, the editor now closes.
	 */
	@Override
	public void onInterstitialDismissed(Ad ad) {
		if (back_clicked) {
			back_clicked = false;			
			closeEditor();
		}
	}


	/**
	 * Runs when the Facebook interstitial fails to load, including the load started in onCreate,
	 * so the fallback chain in loadOtherAds runs at that point.
	 */
	@Override
	public void onError(Ad ad,  AdError adError) {
		Log.v("onAdLoaded", "Failed to load Ad");
		loadOtherAds();
		
	}
	
	/**
	 * Builds a default AdMob request with no targeting.
	 */
	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder()
				.build();
		interstitialAdMob.loadAd(adRequest);
	}
	
	/**
	 * Fallback order when the Facebook interstitial is not ready: AdMob interstitial first, then
	 * the MobileCore interstitial, and with neither ready the editor closes straight away if back
	 * was pressed. Each ad path closes the editor from its own close callback once back was
	 * pressed.
	 */
	public void loadOtherAds() {
		// An ad shown here closes the editor from its own close callback once back was pressed.
		// Only when neither fallback ad is ready does the editor close directly.
		if (interstitialAdMob.isLoaded()) {
			interstitialAdMob.show();
		} else {
			// Mobile Core
			if (MobileCore.isInterstitialReady()) {
				MobileCore.showInterstitial(Editor.this,
						MobileCore.AD_UNIT_SHOW_TRIGGER.APP_EXIT,
						new CallbackResponse() {
							public void onConfirmation(CallbackResponse.TYPE type) {
								if (back_clicked) {
									back_clicked = false;
									closeEditor();
								}
							}
						});
			} else if (back_clicked) {
				back_clicked = false;
				closeEditor();
			}
		}
	}
	
	/**
	 * Creates a new Facebook interstitial, replacing the previous one, and makes this activity its
	 * listener. Loading finishes asynchronously, so isAdLoaded checked right after this call is
	 * normally false and the fallback chain runs.
	 */
	private void loadInterstitialAd() {
		// Create the interstitial.
		interstitialAd = new InterstitialAd(this,getString(R.string.fbPlacementId));
		interstitialAd.setAdListener(this);
		// Load a new interstitial.
		interstitialAd.loadAd();
	}
	/**
	 * AdMob banner fallback for a failed Facebook banner. The banner layout and view are made
	 * visible once an ad arrives.
	 */
	public void loadOtherAdsBanner() {
		adMobView.loadAd(new AdRequest.Builder()
				.build());
		adMobView.setAdListener(new AdListener() {
			public void onAdLoaded() {
				BannerLayout.setVisibility(View.VISIBLE);
				adMobView.setVisibility(View.VISIBLE);
			}
		});
		
	}
	
	/**
	 * Locks the screen to portrait, then attempts an interstitial when the click counter exactly
	 * equals the configured threshold or back was pressed. For example, with a threshold of 5,
	 * clicks 1 to 4 do nothing; the fifth click attempts an ad and resets the counter to 0. A back
	 * press does not reset the counter.
	 */
	public void opaliReklamu() {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			if (Main.counterClik == Integer.parseInt(getString(R.string.numOfClicksForAds)) || back_clicked) {
				if(!interstitialAd.isAdLoaded()){
					loadInterstitialAd();
				}
				if(interstitialAd.isAdLoaded()) {
					interstitialAd.show();     
					}
					else {
						loadOtherAds();
					}
		if(!back_clicked){
				Main.counterClik = 0 ;	
				}
			}
	}
	
	/**
	 * The same ad attempt as opaliReklamu, without the click threshold, the orientation lock or
	 * any change to the counter. It is used after saving and sharing.
	 */
	public void  opaliReklamuSaveShare() {
				if(!interstitialAd.isAdLoaded()){
					loadInterstitialAd();
				}
				if(interstitialAd.isAdLoaded()) {
					interstitialAd.show();     
					}
					else {
						loadOtherAds();
					}
	}


	@Override
	protected void onDestroy() {

		super.onDestroy();
	}
	
	/**
	 * Filters the selected photo off the UI thread. onPreExecute shows a progress dialog that
	 * cannot be cancelled. doInBackground filters the photo's current filtered bitmap.
	 * onPostExecute, back on the UI thread, stores the result and filter id in the same photo and
	 * dismisses the dialog.
	 */
	class FilteringImage extends AsyncTask<Integer, Void, String> {
		Bitmap b;
		Context context;
		int idFilter = 0;

		protected void onPreExecute() {
			super.onPreExecute();
			// Uses the static context c set in onCreate.
			pDialog = new ProgressDialog(c);
			pDialog.setMessage("Processing...");
			pDialog.setCancelable(false);
			pDialog.setIndeterminate(true);
			pDialog.show();
		}

		protected void onPostExecute(String args) {
			super.onPostExecute(args);

			// Marks the photo as filtered, records the filter id and hands the new bitmap to the
			// photo for display and as its filtered bitmap.
			_PhotosArray.get(_IdOfSelectedView). set_filter(true);
			_PhotosArray.get(_IdOfSelectedView). set_FilterId(idFilter );
			_PhotosArray.get(_IdOfSelectedView). setNewBitmapWithFilter(b);
			_PhotosArray.get(_IdOfSelectedView). setBitmapFiltered(b);
			
			if (pDialog != null) {
				if (pDialog.isShowing()) {
					pDialog.dismiss();
				}
				pDialog = null;
			}
			// Drops the task's own reference once the photo holds the bitmap.
			b = null;

		}

		protected String doInBackground(Integer... args) {
			// The id is kept in a field so onPostExecute can store it with the result.
			idFilter = args[0];
			b = primeniFilter(args[0], _PhotosArray.get(_IdOfSelectedView).getBitmapFiltered());
			return null;
		}
	}


}
