/*
 * Checks the ad shown after the install button is pressed: ServerStub answers the ad config with a
 * banner value and records statistics pings, while AdLoader.serve decides which native ad loads.
 * An app-install ad fills the headline, body, call-to-action and big image and hides the home
 * icon, and two pings follow. A content ad inflates a NativeContentAdView, and banner 0 leaves the
 * container hidden and empty.
 */
package com.belrinor.obbinstallers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.nautilus.RealCricketPremierLeague.obbinstaller.R;

import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;

import servers.ServerStub;

public class AdStatsTest extends AppTest {
	
	/**
	 * One image whose drawable is a ColorDrawable, so the test can tell by its type that big_image
	 * received it.
	 */
	private static final List<NativeAd.Image> IMAGES = Collections.singletonList(new NativeAd.Image() {
		public Drawable getDrawable() { return new ColorDrawable(Color.BLUE); }
	});
	
	/**
	 * Has no images, so the content layout must cope with an empty list.
	 */
	private static final NativeContentAd CONTENT_AD = new NativeContentAd() {
		public CharSequence getHeadline() { return "News"; }
		public List<NativeAd.Image> getImages() { return Collections.emptyList(); }
		public CharSequence getBody() { return "Story"; }
		public CharSequence getCallToAction() { return "Read"; }
	};
	
	private ServerStub servers;
	
	/**
	 * Clears the served ad so the next test gets no fill, and stops both servers so their ports
	 * are free again.
	 */
	@After
	public void stopServers() {
		AdLoader.serve(null);
		servers.stop();
	}
	
	/**
	 * Starts the servers with the given banner before the activity, then clicks install and
	 * returns the ad container.
	 */
	private FrameLayout clickInstall(int banner) throws Exception {
		servers = new ServerStub(banner);
		start();
		click(R.id.anzhuang);
		return view(R.id.home_ad_fl);
	}
	
	private static String text(View ad, int id) {
		return ((TextView) ad.findViewById(id)).getText().toString();
	}
	
	@Test
	public void installClickShowsTheServedAdAndPingsTheStatistics() throws Exception {
		AdLoader.serve(new NativeAppInstallAd() {
			public CharSequence getHeadline() { return "Headline"; }
			public List<NativeAd.Image> getImages() { return IMAGES; }
			public CharSequence getBody() { return "Body"; }
			public CharSequence getCallToAction() { return "Get it"; }
		});
		FrameLayout container = clickInstall(1);
		assertEquals(View.VISIBLE, container.getVisibility());
		assertEquals(View.GONE, view(R.id.image).getVisibility());
		assertEquals("Headline", text(container, R.id.exit_gg_title));
		assertEquals("Body", text(container, R.id.exit_gg_content));
		assertEquals("Get it", text(container, R.id.tv_fb_bt));
		assertTrue(((ImageView) container.findViewById(R.id.big_image)).getDrawable() instanceof ColorDrawable);
		// Pings arrive on server threads, so this polls until at least two are recorded; the
		// copy-on-write list can be read while those threads add.
		idleUntil(() -> servers.requests.size() >= 2);
		String pings = servers.requests.toString();
		// The trailing & ends the action value, so "click_install" cannot match inside
		// "click_install_copy_success".
		assertTrue(pings, pings.contains("action=click_install&"));
		assertTrue(pings, pings.contains("action=click_install_copy_success&"));
	}
	
	@Test
	public void contentAdFillsTheContentLayoutAndBannerZeroShowsNoAd() throws Exception {
		AdLoader.serve(CONTENT_AD);
		FrameLayout container = clickInstall(1);
		assertTrue(container.getChildAt(0) instanceof NativeContentAdView);
		assertEquals("News", text(container, R.id.exit_gg_title));
		
		// The first servers must stop before the new ones bind the same ports.
		servers.stop();
		// CONTENT_AD is still being served, so the hidden and empty container here comes from
		// banner 0 alone.
		container = clickInstall(0);
		assertEquals(View.GONE, container.getVisibility());
		assertEquals(0, container.getChildCount());
	}
}
