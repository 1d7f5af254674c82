// Stand-in for Google Mobile Ads (not served): only the members the app calls.
package com.google.android.gms.ads.formats;

public abstract class NativeAppInstallAd extends NativeAd {
	
	public interface OnAppInstallAdLoadedListener {
		
		void onAppInstallAdLoaded(NativeAppInstallAd ad);
	}
}
