/*
 * Shows a fixed weight-loss foods layout with its title and preloads an interstitial in onCreate.
 * The ad is only tried when the user presses back. appNotClosed is cleared on back, pause, stop
 * and destroy and is never set back, so after any pause the back press shows no ad.
 */
package com.dalnolix.reducefatbelly;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class weightLossFoods extends AppCompatActivity {
	InterstitialAd interstitial;
	boolean appNotClosed = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weight_loss_foods);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		this.setTitle(getString(R.string.title_activity_aliment_minceur));

		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getString(R.string.interstitial_full_screen));

		// Create ad request.
		AdRequest adRequest = new AdRequest.Builder().build();

		// Begin loading your interstitial.
		interstitial.loadAd(adRequest);

	}


	/**
	 * Shows the ad only if it has finished loading and the flag is still set.
	 */
	public void displayInterstitial() {
		if (interstitial.isLoaded() && appNotClosed == true) {
			interstitial.show();
		}

	}

	@Override
	public void onBackPressed() {

		// Shows an interstitial that has already loaded. appNotClosed becomes false right after, so
		// one that loads later is not shown.
		displayInterstitial();
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				displayInterstitial();
			}
		});

		appNotClosed = false;
		super.onBackPressed();
	}

	@Override
	protected void onStop() {

		appNotClosed = false;

		super.onStop();

	}

	@Override
	public void onPause() {
		// Because onResume does not restore the flag, a back press after the activity has been
		// paused and resumed shows no interstitial.
		appNotClosed = false;

		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onDestroy() {
		appNotClosed = false;

		super.onDestroy();
	}


}
