/*
 * Resizes a bitmap to fit a box while keeping its aspect ratio, enlarging it when it is smaller.
 */
package com.belrinor.obbinstallers.image;

import android.graphics.Bitmap;

public class BitmapScaler {
	
	//等比缩放到 maxWidth x maxHeight 之内
	public static Bitmap scale(Bitmap bitmap, int maxWidth, int maxHeight) {
		if (bitmap == null) {
			return null;
		}
		// For example, 700x500 into 350x350 gives ratio min(0.5, 0.7) = 0.5 and so 350x250, while
		// 100x100 grows to 350x350.
		float ratio = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
		return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * ratio),
				Math.round(bitmap.getHeight() * ratio), true);
	}
}
