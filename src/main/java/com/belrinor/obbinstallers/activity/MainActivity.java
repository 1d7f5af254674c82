/*
 * Entry activity that parses the bundled appinfo.json into gameInfo with Gson, then shows
 * HomeFragment filling the content area.
 */
package com.belrinor.obbinstallers.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.belrinor.obbinstallers.appInfo;
import com.belrinor.obbinstallers.fragment.HomeFragment;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;

public class MainActivity extends FragmentActivity {
	
	public appInfo gameInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			Reader reader = new InputStreamReader(getAssets().open("appinfo.json"), "UTF-8");
			gameInfo = new Gson().fromJson(reader, appInfo.class);
			reader.close();
		} catch (Exception e) {
			// Any read or parse failure is only printed, and gameInfo stays null.
			e.printStackTrace();
		}
		// On recreation the fragment manager restores the existing HomeFragment, so adding one
		// again would stack two.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomeFragment()).commit();
		}
	}
}
