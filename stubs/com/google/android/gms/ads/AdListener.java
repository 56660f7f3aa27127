// Stand-in for the ad service's listener (no ad service here): only onAdLoaded is called.
package com.google.android.gms.ads;

/**
 * Only onAdLoaded exists here; the real listener also has failure, open and close callbacks.
 */
public abstract class AdListener {

	public void onAdLoaded() {
	}

}
