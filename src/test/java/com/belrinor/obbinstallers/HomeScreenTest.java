/*
 * Checks the home screen built from the bundled appinfo.json: the game name, the APK and OBB sizes
 * in formatSize's style, and a 350 px icon.
 */
package com.belrinor.obbinstallers;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.nautilus.RealCricketPremierLeague.obbinstaller.R;

import org.junit.Test;

public class HomeScreenTest extends AppTest {
	
	@Test
	public void showsTheGameNameSizesAndIcon() throws Exception {
		start();
		assertEquals("Example Game", this.<TextView>view(R.id.game_title).getText().toString());
		assertEquals("APK file:4.0 KB + OBB file:513.0 B", this.<TextView>view(R.id.game_content).getText().toString());
		ImageView icon = view(R.id.image);
		// The icon is only set after startup, so this polls until a drawable appears.
		idleUntil(() -> icon.getDrawable() != null);
		Bitmap bitmap = ((BitmapDrawable) icon.getDrawable()).getBitmap();
		assertEquals(350, bitmap.getWidth());
		assertEquals(350, bitmap.getHeight());
		// 175 is the centre of the 350 px square, and the pixel there must be this orange.
		assertEquals(Color.rgb(0xF5, 0x7C, 0x00), bitmap.getPixel(175, 175));
	}
}
