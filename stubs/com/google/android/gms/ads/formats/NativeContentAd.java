// Stand-in for Google Mobile Ads (not served): only the members the app calls.
package com.google.android.gms.ads.formats;

public abstract class NativeContentAd extends NativeAd {
	
	public interface OnContentAdLoadedListener {
		
		void onContentAdLoaded(NativeContentAd ad);
	}
}
