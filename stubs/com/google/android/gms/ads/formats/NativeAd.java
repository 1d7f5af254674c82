// Stand-in for Google Mobile Ads (not served): only the members the app calls.
// b() headline, c() images, d() body, f() call to action.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

import java.util.List;

public abstract class NativeAd {
	
	public abstract CharSequence b();
	
	public abstract List<Image> c();
	
	public abstract CharSequence d();
	
	public abstract CharSequence f();
	
	public abstract static class Image {
		
		public abstract Drawable a();
	}
}
