/*
 * Starts the app once under Robolectric and prints what a user would see instead of asserting
 * anything: the version-file log line, then either the visible texts of the next screen or the
 * splash screen's dialog. If neither appeared, only the version line is printed.
 */
package com.example.mobile_client;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The host's part of starting the app (Robolectric is its host): points the settings at the game
 * server stand-in, starts the launcher activity, lets its delay pass and prints what is up.
 * Run it as the README says; the plain test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
	@Test
	public void launch() {
		// getProperty with a default keeps a value passed with -D and otherwise installs the local
		// one.
		System.setProperty("tangkas.host", System.getProperty("tangkas.host", "127.0.0.1"));
		System.setProperty("tangkas.versionUrl",
				System.getProperty("tangkas.versionUrl", "http://127.0.0.1:8021/depversion.json"));
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		ShadowLooper.idleMainLooper(2000, java.util.concurrent.TimeUnit.MILLISECONDS);
		Intent next = shadowOf(splash).getNextStartedActivity();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The first message logged under tag mymy is printed; an empty list means that line was
		// never logged.
		List<ShadowLog.LogItem> versi = ShadowLog.getLogsForTag("mymy");
		System.out.println("Version file: " + (versi.isEmpty() ? "not reached" : versi.get(0).msg));
		if (next != null) {
			// The started intent is run as LoginActivity and its window's view tree printed.
			Activity screen = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
			System.out.println("Screen: " + screen.getClass().getSimpleName());
			print(screen.getWindow().getDecorView());
		} else if (dialog != null) {
			System.out.println("Screen: SplashScreen, dialog \"" + shadowOf(dialog).getTitle() + "\": "
					+ shadowOf(dialog).getMessage());
		}
	}

	private static void print(View view) {
		// Only shown views with text are printed; Button and EditText extend TextView, so their
		// labels and contents appear too, depth first.
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
