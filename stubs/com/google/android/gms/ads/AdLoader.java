// Stand-in for Google Mobile Ads (not served): only the members the app calls.
// It serves no ad (no fill) unless a test's own call to serve() has given it one.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

public class AdLoader {
	
	private static final int ERROR_CODE_NO_FILL = 3;
	
	private static NativeAd served;
	
	private Builder builder;
	
	private AdLoader(Builder builder) {
		this.builder = builder;
	}
	
	public static void serve(NativeAd ad) {
		served = ad;
	}
	
	/**
	 * Calls the matching listener at once inside loadAd and ignores the request; the real SDK
	 * loads over the network and calls back later.
	 */
	public void loadAd(AdRequest request) {
		if (served instanceof NativeAppInstallAd && builder.appInstallListener != null) {
			builder.appInstallListener.onAppInstallAdLoaded((NativeAppInstallAd) served);
		} else if (served instanceof NativeContentAd && builder.contentListener != null) {
			builder.contentListener.onContentAdLoaded((NativeContentAd) served);
		} else if (builder.adListener != null) {
			builder.adListener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
		}
	}
	
	public static class Builder {
		
		private NativeAppInstallAd.OnAppInstallAdLoadedListener appInstallListener;
		private NativeContentAd.OnContentAdLoadedListener contentListener;
		private AdListener adListener;
		
		/**
		 * Context and ad unit id are ignored here.
		 */
		public Builder(Context context, String adUnitId) {
		}
		
		public Builder withNativeAdOptions(NativeAdOptions options) {
			return this;
		}
		
		public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
			appInstallListener = listener;
			return this;
		}
		
		public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener listener) {
			contentListener = listener;
			return this;
		}
		
		public Builder withAdListener(AdListener listener) {
			adListener = listener;
			return this;
		}
		
		public AdLoader build() {
			return new AdLoader(this);
		}
	}
}
