/*
 * Tests the three ways out of the home screen. With the game installed and a 513-byte OBB present,
 * the install button reads "Open the Game" and launches the game's launcher activity. The help
 * button starts HelpActivity with the URL from appinfo.json, or with MyApplcation.helpUrl once
 * that is set, and the title opens the store page for the package.
 */
package com.belrinor.obbinstallers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.belrinor.obbinstallers.activity.HelpActivity;
import com.belrinor.obbinstallers.myapplcation.MyApplcation;
import com.nautilus.RealCricketPremierLeague.obbinstaller.R;

import java.io.File;
import java.io.RandomAccessFile;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

public class OpenHelpStoreTest extends AppTest {
	
	@Test
	public void installedGameWithCompleteObbOpensTheGame() throws Exception {
		// Registers the game package and a launcher entry, so both the installed check and the
		// launch lookup find the game.
		ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		PackageInfo game = new PackageInfo();
		game.packageName = "com.example.game";
		packages.installPackage(game);
		ResolveInfo launcher = new ResolveInfo();
		launcher.activityInfo = new ActivityInfo();
		launcher.activityInfo.packageName = "com.example.game";
		launcher.activityInfo.name = "com.example.game.GameActivity";
		// The launch lookup resolves an ACTION_MAIN intent limited to the package, so the
		// ResolveInfo is registered for exactly that intent.
		packages.addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).setPackage("com.example.game"), launcher);
		File obb = new File(Environment.getExternalStorageDirectory(), InstallTest.OBB);
		obb.getParentFile().mkdirs();
		// Only the length matters: 513 bytes matches the OBB size the home screen shows, so the
		// OBB counts as complete.
		RandomAccessFile file = new RandomAccessFile(obb, "rw");
		file.setLength(513);
		file.close();
		
		start();
		assertEquals("Open the Game", this.<TextView>view(R.id.anzhuang).getText().toString());
		click(R.id.anzhuang);
		assertEquals("com.example.game.GameActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
	
	@Test
	public void helpOpensTheHelpPageAndTheAppsUrlWins() {
		start();
		click(R.id.help);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(HelpActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("https://example.com/help.html", intent.getStringExtra("helpUrl"));
		// Builds HelpActivity from the captured intent; its WebView is the only child of the
		// content view.
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
		ViewGroup content = help.findViewById(android.R.id.content);
		assertEquals("https://example.com/help.html", shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl());
		
		// Once the application's helpUrl is set, the next help click must send it in place of the
		// URL from appinfo.json.
		MyApplcation.getInstance().helpUrl = "https://example.com/other.html";
		click(R.id.help);
		assertEquals("https://example.com/other.html", shadowOf(activity).getNextStartedActivity().getStringExtra("helpUrl"));
	}
	
	@Test
	public void titleOpensTheStorePage() {
		start();
		click(R.id.game_title);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// The store link is the market scheme with the package name as id.
		assertEquals("market://details?id=com.example.game", intent.getDataString());
	}
}
