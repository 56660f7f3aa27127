/*
 * Shows one day's breakfast, lunch and dinner texts. The int extra "daysnumebr" is used as an
 * index 0 to 6 into seven-entry string arrays, and the title comes from day names that start with
 * Sunday. Each meal string is rendered as HTML. An interstitial is requested in onCreate and shown
 * as soon as it loads, unless appNotClosed has already been cleared by a back press, pause, stop
 * or destroy.
 */
package com.dalnolix.reducefatbelly;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class diet_detail extends AppCompatActivity {
	InterstitialAd interstitial;
	private AdView mAdView;
	boolean appNotClosed = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_diet);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		String[] ingridientsbreakfast = {getString(R.string.pd1),
				getString(R.string.pd2),getString(R.string.pd3),getString(R.string.pd4),
				getString(R.string.pd5),getString(R.string.pd6),getString(R.string.pd7)};

		String[] ingridientsdejeuner = {
				getString(R.string.d1), getString(R.string.d2),
				getString(R.string.d3), getString(R.string.d4), getString(R.string.d5),
				getString(R.string.d6), getString(R.string.d7) };

		String[] ingridientsdinner = {

				getString(R.string.dinner1), getString(R.string.dinner2), getString(R.string.dinner3),
				getString(R.string.dinner4), getString(R.string.dinner5), getString(R.string.dinner6),
				getString(R.string.dinner7) };
		
		String[]daysname={
				getString(R.string.sunday), getString(R.string.monday), getString(R.string.tuesday),
				getString(R.string.wednesday), getString(R.string.thursday), getString(R.string.friday),
				getString(R.string.saturday)
				
		};

		TextView ingridientsbreakfast_view = findViewById(R.id.ingridient_petit);
		TextView ingridientsdejeuner_view = findViewById(R.id.ingridient_dejeuner);
		TextView ingridientsdinner_view = findViewById(R.id.ingridient_dinner);

		Bundle extras = getIntent().getExtras();
		// The same index selects all four arrays. Example: 2 gives the tuesday title with pd3, d3
		// and dinner3.
		int days_numero = extras.getInt("daysnumebr");
		
		this.setTitle(daysname[days_numero]);

		ingridientsbreakfast_view.setText(Html.fromHtml(ingridientsbreakfast[days_numero]));

		ingridientsdejeuner_view.setText(Html
				.fromHtml(ingridientsdejeuner[days_numero]));
		ingridientsdinner_view.setText(Html.fromHtml(ingridientsdinner[days_numero]));

		// ads interstitial
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getString(R.string.interstitial_full_screen));

		// Create ad request.
		AdRequest adRequest = new AdRequest.Builder().build();

		// Begin loading your interstitial.
		interstitial.loadAd(adRequest);

		// Set Ad Listener to use the callbacks below
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				displayInterstitial();
			}
		});

	}


	public void displayInterstitial() {
		if (interstitial.isLoaded() && appNotClosed == true) {
			interstitial.show();
		}

	}
	
	
	@Override
	public void onBackPressed() {
		
		appNotClosed = false;
		
		super.onBackPressed();
	}
	
	@Override
	protected void onStop()
	{
		
		appNotClosed = false;
		
		super.onStop();
	
	}
	
	/**
	 * Once paused, the flag stays false because onResume does not set it back, so an ad that loads
	 * after a pause is not shown.
	 */
	@Override
	public void onPause() {
		appNotClosed = false;
		if (mAdView != null) {
			mAdView.pause();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mAdView != null) {
			mAdView.resume();
		}
	}

	@Override
	public void onDestroy() {
		appNotClosed = false;
		if (mAdView != null) {
			mAdView.destroy();
		}
		super.onDestroy();
	}


}
