/*
 * Shows collage templates on a paged grid, opens a multi-image picker for the tapped template, and
 * passes the picked paths, Uris and template index to Editor. The static openGallery reaches the
 * activity through _MainInstance, so onCreate must run before it is called. The page index sets
 * collageTemplate, and openGallery adds the tapped position to get selectedTemplate. The activity
 * also loads ads with fallbacks: a com.facebook.ads banner falls back to the AdMob banner. On back
 * press, the com.facebook.ads interstitial falls back to AdMob, then MobileCore, then a plain
 * finish, and each of these paths ends the activity.
 */
package com.telvivo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.customGallery.CustomGallery;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.helper.PagerGalleryAdapter;
import com.ironsource.mobilcore.CallbackResponse;
import com.ironsource.mobilcore.MobileCore;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.File;
import java.util.ArrayList;

public class Main extends Activity implements View.OnClickListener,CirclePageIndicator.PageNumEvent,InterstitialAdListener
{

	/**
	 * Paths from the latest picker result. It is cleared on create, on resume and in each
	 * openGallery call, so earlier picks never reach the next Editor launch.
	 */
	private static ArrayList<String>_SelectedImagePath = new ArrayList<String>();

	/**
	 * Assigned in onCreate and used by the static openGallery to start the picker.
	 */
	private static Main _MainInstance;

	public static Context context;

	/**
	 * selectedTemplate is the absolute template index sent to Editor, collageTemplate is the first
	 * template index of the current page, and counterClik is compared with numOfClicksForAds in
	 * opaliReklamu.
	 */
	public static int selectedTemplate=0, counterClik=0, collageTemplate;

	private CirclePageIndicator _Indicator;

	private ViewPager _Pager;

	private PagerGalleryAdapter _PagerAdapter;

	ImageLoader imageLoader;

	private RelativeLayout BannerLayout;

	Handler handler;

	private com.facebook.ads.AdView adViewFb;

	private com.facebook.ads.InterstitialAd interstitialAd;

	private com.google.android.gms.ads.AdView adMobView;

	com.google.android.gms.ads.InterstitialAd interstitialAdMob;

	/**
	 * back_clicked tells the interstitial callbacks that the flow came from a back press, so they
	 * exit instead of simply showing or closing the ad.
	 */
	boolean finish=false,back_clicked=false;

	/**
	 * Stays true until the first com.facebook.ads interstitial loads. While it is true, a load
	 * error skips loadOtherAds, whose last branch would finish the activity at startup.
	 */
	public boolean first_start=true;

	boolean cmsShouldExit=false;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);

		setContentView(R.layout.main);
		Main.context = getApplicationContext();
		_MainInstance = this;
		_SelectedImagePath.clear();

		_Indicator = (CirclePageIndicator) findViewById(R.id.circleViewHolderRelativeLayout).findViewById(R.id.circle);
		_Pager = (ViewPager)findViewById(R.id.pager);
		_Indicator.setActivity(this);
		_PagerAdapter = new PagerGalleryAdapter(this);
		_Pager.setAdapter(_PagerAdapter);
		final float density = getResources().getDisplayMetrics().density;
		_Indicator.setRadius(getResources().getDimension(R.dimen.circleRadius)*density);
		_Indicator.setFillColor(getResources().getColor(R.color.innerOfSelectedCircleColor));
		_Indicator.setPageColor(getResources().getColor(R.color.innerOfCircleColor));
		_Indicator.setStrokeColor(getResources().getColor(R.color.outerOfCircleColor));
		_Indicator.setStrokeWidth(1.5f*density);
		_Indicator.setViewPager(_Pager);
		initImageLoader();

		BannerLayout = (RelativeLayout) findViewById(R.id.adsdkContent);
		BannerLayout.setVisibility(View.VISIBLE);
		adMobView=(AdView)findViewById(R.id.adViewAdMob);
		// Starts the com.facebook.ads interstitial at launch. onAdLoaded shows it as soon as it is
		// ready unless back was pressed.
		loadInterstitialAd();
		// The AdMob interstitial is preloaded as a fallback, and closing it always finishes the
		// activity.
		interstitialAdMob = new com.google.android.gms.ads.InterstitialAd(this);
		interstitialAdMob.setAdUnitId(getString(R.string.interestitialAddMob));
		requestNewInterstitial();
		interstitialAdMob.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				exitAfterAds();
			}
		});

		MobileCore.init(this, getString(R.string.mobileCore), null, MobileCore.AD_UNITS.INTERSTITIAL, MobileCore.AD_UNITS.DIRECT_TO_MARKET, MobileCore.AD_UNITS.NATIVE_ADS);

		// Larger banner on screens with a diagonal above 6 inches
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		// Diagonal in inches is the pixel diagonal divided by dpi. For 1200x1920 at 240 dpi,
		// sqrt(5126400) ≈ 2264 and 2264/240 ≈ 9.4, which picks the 90 banner. For 1080x1920 at 480
		// dpi, ≈ 2203/480 ≈ 4.6, which picks the 50 banner.
		if ((Math.sqrt(displaymetrics.widthPixels * displaymetrics.widthPixels + displaymetrics.heightPixels * displaymetrics.heightPixels))/ displaymetrics.densityDpi > 6.0) {
			adViewFb = new com.facebook.ads.AdView(this, getString(R.string.fbPlacementIdBanner), AdSize.BANNER_HEIGHT_90);
		} else{
			adViewFb = new com.facebook.ads.AdView(this, getString(R.string.fbPlacementIdBanner), AdSize.BANNER_HEIGHT_50);
		}
		adViewFb.setAdListener(new com.facebook.ads.AdListener(){
			@Override
			public void onError(Ad arg0, AdError error) {
				// If the com.facebook.ads banner fails, the AdMob banner from the layout is used
				// instead.
				loadOtherAdsBanner();
			}
			@Override
			public void onAdLoaded(Ad arg0) {
				BannerLayout.setVisibility(View.VISIBLE);
				// Removing first means a repeated load callback does not add a view that already
				// has this parent.
				BannerLayout.removeView(adViewFb);
				BannerLayout.addView(adViewFb);
			}
			@Override
			public void onAdClicked(Ad arg0) {
			}});
		adViewFb.loadAd();
	}
	
	@Override
	public void onClick(View v)
	{
	}

	/**
	 * The result arrives in onActivityResult under request code 200. For example, page 2, position
	 * 3 gives selectedTemplate = 2*PER_PAGE + 3.
	 */
	public static void openGallery(Context con, final int position)
	{
		_SelectedImagePath.clear();
		selectedTemplate = collageTemplate+position;
		_MainInstance.startActivityForResult(new Intent("luminous.ACTION_MULTIPLE_PICK"),200);
	}

	private ArrayList<Uri>_ChosenImageUri = new ArrayList<Uri>();

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Other request codes and cancelled picks are ignored. An OK result must carry the
		// all_path string array.
		if(requestCode == 200 && resultCode == Activity.RESULT_OK)
		{
			final String[] all_path = data.getStringArrayExtra("all_path");

			final ArrayList<CustomGallery> dataT = new ArrayList<CustomGallery>();

			_ChosenImageUri.clear();

			for (final String string : all_path)
			{
				final CustomGallery item = new CustomGallery();

				// Parsing a bare file path yields a Uri without a scheme that holds just the path.
				_ChosenImageUri.add(Uri.parse(new File(string).toString()));

				item.sdcardPath = string;

				_SelectedImagePath.add(string);

				dataT.add(item);
			}

			// The static path list is sent directly, together with the Uris and the template index
			// computed in openGallery.
			final Intent i = new Intent(Main.this, Editor.class);
			i.putStringArrayListExtra("arrayOfStrings", _SelectedImagePath);
			i.putExtra("arrayOfUris", _ChosenImageUri);
			i.putExtra("collageTemplate", selectedTemplate);
			startActivity(i);
		}
	}

	/**
	 * Queries the media store DATA column for the Uri and returns the first row's value. It needs
	 * a non-null cursor with at least one row.
	 */
	public String getPath(Uri uri) 
	{
		final String[] projection = { MediaStore.Images.Media.DATA };
		final Cursor cursor = managedQuery(uri, projection, null, null, null);
		final int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}

	private void initImageLoader()
	{
		// RGB_565 uses 2 bytes per pixel instead of 4, halving decoded bitmap memory. Images are
		// cached on disc and stretched exactly to the target size.
		final DisplayImageOptions options = new DisplayImageOptions.Builder()
		.cacheOnDisc().imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
		.bitmapConfig(Bitmap.Config.RGB_565).build();

		final ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(this)
		.defaultDisplayImageOptions(options).memoryCache(new WeakMemoryCache());

		final ImageLoaderConfiguration config = builder.build();

		imageLoader = ImageLoader.getInstance();

		imageLoader.init(config);

		handler = new Handler();

	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Returning from Editor drops old picks and resyncs collageTemplate with the indicator's
		// page, so page 1 becomes PER_PAGE.
		_SelectedImagePath.clear();
		collageTemplate=_Indicator.getCurrentPage()*PagerGalleryAdapter.PER_PAGE;
	}

	@Override
	public void onPagerSelectedPage(final int position)
	{
		// Called by the indicator whenever the visible page changes.
		collageTemplate=position*PagerGalleryAdapter.PER_PAGE;
	}

	@Override
	public void onBackPressed() {
		// super is not called here. The activity ends through the ad chain in opaliReklamu
		// instead.
		System.gc();
		back_clicked=true;
		opaliReklamu();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onInterstitialDisplayed(Ad arg0) {

	}

	@Override
	public void onInterstitialDismissed(Ad arg0) {
		// Only a dismissal that follows a back press exits. Closing the startup ad keeps the user
		// on this screen.
		if (back_clicked){
			back_clicked=false;
			exitAfterAds();
		}
	}

	@Override
	public void onError(Ad arg0, AdError arg1) {
		Log.v("onAdLoaded","Failed to load Ad");
		// At startup a failed load shows nothing else.
		if (!first_start)
			loadOtherAds();
	}

	@Override
	public void onAdLoaded(Ad arg0) {
		Log.v("dLoaded","Success");
		// Back-press flows show the ad themselves in opaliReklamu, so a load that finishes after a
		// back press is not shown here.
		if (!back_clicked){
			first_start = false;
			interstitialAd.show();
		}
	}
	@Override
	public void onAdClicked(Ad arg0) {

	}
	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAdMob.loadAd(adRequest);
	}

	private void exitAfterAds() {
		finish();
	}

	/**
	 * Tries AdMob first, then MobileCore, and finishes directly if neither is ready. The ad paths
	 * finish through onAdClosed or callbackResponse.
	 */
	public void loadOtherAds(){
		if(interstitialAdMob.isLoaded()){
			interstitialAdMob.show();
		}
		else if(MobileCore.isInterstitialReady())
			MobileCore.showInterstitial(this, MobileCore.AD_UNIT_SHOW_TRIGGER.APP_EXIT, callbackResponse);
		else{
			finish();
		}
	}

	private void loadInterstitialAd() {

		interstitialAd = new com.facebook.ads.InterstitialAd(this, getString(R.string.fbPlacementId));
		interstitialAd.setAdListener(this);
		interstitialAd.loadAd();
	}

	public void loadOtherAdsBanner() {
		adMobView.loadAd(new AdRequest.Builder().build());
		adMobView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				BannerLayout.setVisibility(View.VISIBLE);
				adMobView.setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * A MobileCore confirmation ends the activity.
	 */
	final CallbackResponse callbackResponse = new CallbackResponse() {
		@Override
		public void onConfirmation(TYPE arg0) {
			finish();
		}
	};

	public void opaliReklamu() {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// The threshold string is parsed as an int, so a non-numeric value throws
		// NumberFormatException. A back press always enters this block.
		if (counterClik== Integer.parseInt(getString(R.string.numOfClicksForAds)) || back_clicked){
			if(!interstitialAd.isAdLoaded()){
				// loadAd completes asynchronously, so a freshly created ad is normally not ready
				// at the next check and the fallback chain runs.
				loadInterstitialAd();
			}

			if (interstitialAd.isAdLoaded()) {
				interstitialAd.show();
			} else
				loadOtherAds();

			// The counter resets only for click-triggered ads. After a back press the flag stays
			// set, so the callbacks still treat dismissal as exit.
			if(!back_clicked)
				counterClik=0;
			else
				back_clicked=true;
		}
	}

}
