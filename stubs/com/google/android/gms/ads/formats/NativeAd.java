// Stand-in for Google Mobile Ads (not served): only the members the app calls.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

import java.util.List;

public abstract class NativeAd {
	
	public abstract CharSequence getHeadline();
	
	public abstract List<Image> getImages();
	
	public abstract CharSequence getBody();
	
	public abstract CharSequence getCallToAction();
	
	public abstract static class Image {
		
		public abstract Drawable getDrawable();
	}
}
