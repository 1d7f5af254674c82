/*
 * Stores itself in a static field during onCreate for getInstance, which returns null before that;
 * helpUrl and pdtUrl can be set at runtime.
 */
package com.belrinor.obbinstallers.myapplcation;

import android.app.Application;

public class MyApplcation extends Application {
	
	private static MyApplcation instance;
	
	public String helpUrl;
	public String pdtUrl;
	
	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}
	
	public static MyApplcation getInstance() {
		return instance;
	}
}
