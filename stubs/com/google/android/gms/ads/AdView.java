// Stand-in for the ad service's banner (no ad service here): an empty view that loads no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
		// loadAd only logs, one main-looper turn later; the real banner fetches and displays an
		// ad.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				Log.i("AdView", "ad stand-in: banner loaded, nothing shown");
			}
		});
	}

	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
	}

}
