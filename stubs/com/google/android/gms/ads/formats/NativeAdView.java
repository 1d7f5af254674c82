// Stand-in for Google Mobile Ads (not served): only the members the app calls.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
	
	private View headlineView;
	private View imageView;
	private View bodyView;
	private View callToActionView;
	
	public NativeAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Empty here; the real view binds the ad to its asset views to track clicks and impressions.
	 */
	public void setNativeAd(NativeAd ad) {
	}
	
	public void setHeadlineView(View view) {
		headlineView = view;
	}
	
	public View getHeadlineView() {
		return headlineView;
	}
	
	public void setImageView(View view) {
		imageView = view;
	}
	
	public View getImageView() {
		return imageView;
	}
	
	public void setBodyView(View view) {
		bodyView = view;
	}
	
	public View getBodyView() {
		return bodyView;
	}
	
	public void setCallToActionView(View view) {
		callToActionView = view;
	}
	
	public View getCallToActionView() {
		return callToActionView;
	}
}
