/*
 * Robolectric base for the app tests: start builds and resumes MainActivity, and the helpers click
 * and look up views and drain the main looper. idleUntil waits for work done on other threads, and
 * each start replaces controller and activity.
 */
package com.belrinor.obbinstallers;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.belrinor.obbinstallers.activity.MainActivity;
import com.belrinor.obbinstallers.fragment.HomeFragment;

import java.util.function.BooleanSupplier;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	
	protected ActivityController<MainActivity> controller;
	protected MainActivity activity;
	
	//AsyncTask 在当前线程执行，启动 MainActivity
	protected MainActivity start() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		// Drains tasks posted during startup so the screen has settled before any assertion.
		idle();
		return activity;
	}
	
	protected HomeFragment fragment() {
		// MainActivity adds HomeFragment into android.R.id.content, so this cast holds.
		return (HomeFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
	}
	
	protected void click(int id) {
		activity.findViewById(id).performClick();
		idle();
	}
	
	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
	
	/**
	 * Polls every 20 ms, draining the looper each time, and fails with "timed out" after 10 s. It
	 * is needed where results come from threads the looper does not run, such as the HTTP servers
	 * in AdStatsTest.
	 */
	protected static void idleUntil(BooleanSupplier done) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < deadline);
			Thread.sleep(20);
			idle();
		}
	}
	
	/**
	 * The type is inferred from the caller, so no cast is written; a wrong type throws
	 * ClassCastException at the call site, and an unknown id gives null.
	 */
	protected <T extends View> T view(int id) {
		return activity.findViewById(id);
	}
}
