/*
 * Tests the install flow and its helpers. Clicking install must join the split asset parts into
 * the OBB and APK files on external storage and start the package installer; too little storage or
 * too old an Android must copy nothing; a failed APK write must bring the button back. The last
 * test checks part ordering, size and time formatting, and the asset directory name.
 */
package com.belrinor.obbinstallers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nautilus.RealCricketPremierLeague.obbinstaller.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class InstallTest extends AppTest {
	
	/**
	 * The path is relative to the external storage root, and its last segment is also the asset
	 * directory that holds the OBB parts.
	 */
	static final String OBB = "/Android/obb/com.example.game/main.1.com.example.game.obb";
	
	/**
	 * Concatenates dir/part1 to dir/partN in numeric order, which is the expected content of the
	 * joined file; a missing part makes open throw and fails the test.
	 */
	private byte[] joined(String dir, int parts) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 1; i <= parts; i++) {
			InputStream in = activity.getAssets().open(dir + "/part" + i);
			out.write(in.readAllBytes());
			in.close();
		}
		return out.toByteArray();
	}
	
	@Test
	public void installJoinsThePartsAndHandsTheApkToTheInstaller() throws Exception {
		start();
		click(R.id.anzhuang);
		assertEquals("Install with one click!", this.<TextView>view(R.id.home_time).getText().toString());
		File storage = Environment.getExternalStorageDirectory();
		File apk = new File(storage, "com.example.game.apk");
		// The OBB comes from 2 parts and the APK from 10, so part10 must follow part9 for the
		// bytes to match.
		assertArrayEquals(joined("main.1.com.example.game.obb", 2), Files.readAllBytes(new File(storage, OBB).toPath()));
		assertArrayEquals(joined("com.example.game", 10), Files.readAllBytes(apk.toPath()));
		// The installer is reached through ACTION_VIEW on a file URI with the APK MIME type.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse("file://" + apk.getAbsolutePath()), intent.getData());
		assertEquals("application/vnd.android.package-archive", intent.getType());
		
		// Pausing and resuming simulates returning from the installer, after which the button
		// reads "INSTALL" and is visible again.
		controller.pause().resume();
		idle();
		assertEquals("INSTALL", this.<TextView>view(R.id.anzhuang).getText().toString());
		assertEquals(View.VISIBLE, view(R.id.anzhuang).getVisibility());
	}
	
	@Test
	public void tooLittleStorageOrTooOldAndroidCopiesNothing() throws Exception {
		// Each case holds a JSON fragment to splice in and the toast it must cause.
		// 9000000000000000000 still fits in a long, whose maximum is about 9.22e18, so Gson parses
		// it while it exceeds any free space; "99" is above any SDK level run here.
		String[][] cases = {{"\"total_size\":9000000000000000000", "Storage is not enough."},
				{"\"min_sdk_version\":\"99\"", "You mobile android version is too low."}};
		for (String[] c : cases) {
			start();
			// Replaces the fragment's data after start, so the click sees only package_name, list
			// and the case's key.
			fragment().gameInfo = new Gson().fromJson("{\"package_name\":\"com.example.game\",\"list\":[\"" + OBB + "\"],"
					+ c[0] + "}", appInfo.class);
			click(R.id.anzhuang);
			assertEquals(c[1], ShadowToast.getTextOfLatestToast());
			assertEquals(View.VISIBLE, view(R.id.anzhuang).getVisibility());
			assertEquals(View.GONE, view(R.id.progress).getVisibility());
			// The OBB file must not exist, proving nothing was copied.
			assertFalse(new File(Environment.getExternalStorageDirectory(), OBB).exists());
		}
		//没有 obb_file_size 时 resume 不崩溃
		controller.pause().resume();
		idle();
	}
	
	@Test
	public void aFailedApkCopyShowsTheButtonAgain() {
		// A directory at the APK path makes writing the APK file fail.
		new File(Environment.getExternalStorageDirectory(), "com.example.game.apk").mkdirs();
		start();
		click(R.id.anzhuang);
		assertEquals(View.VISIBLE, view(R.id.anzhuang).getVisibility());
		assertEquals(View.GONE, view(R.id.progress).getVisibility());
	}
	
	@Test
	public void partNamesSizesTimesAndAssetDirs() {
		// Both comparators must give the same numeric order; Arrays.asList gives a fixed-size
		// list, which still sorts in place.
		for (AssetNameComparator comparator : new AssetNameComparator[]{new AssetNameComparator(), new AssetPathComparator()}) {
			List<String> names = Arrays.asList("part10", "part9", "part1", "part2");
			names.sort(comparator);
			assertEquals(Arrays.asList("part1", "part2", "part9", "part10"), names);
		}
		// 513 stays in bytes, while 4045 / 1024 = 3.95 rounds to "4.0 KB".
		assertEquals("513.0 B", AppUtils.formatSize(513));
		assertEquals("4.0 KB", AppUtils.formatSize(4045));
		assertEquals("1.5 GB", AppUtils.formatSize(1536L * 1024 * 1024));
		assertEquals("00:00:59", AppUtils.formatTime(59));
		// 3725 = 3600 + 2 * 60 + 5.
		assertEquals("01:02:05", AppUtils.formatTime(3725));
		assertEquals("main.1.com.example.game.obb", AppUtils.getAssetDir(OBB));
	}
}
