/*
 * Shared harness: before each test it starts a local game server with its own version file,
 * records uncaught thread exceptions and points the app's host and version URL at it; after each
 * test it stops the server and fails on any recorded crash. The helpers drive screens by view id
 * and idle the main looper until replies posted from the socket thread show up.
 */
package com.example.mobile_client;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.inet.TangkasClient2;
import stubs.server.GameServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** Runs the app's screens under Robolectric against the game server stand-in of stubs/server. */
@RunWith(RobolectricTestRunner.class)
public abstract class ClientTestBase {
	protected GameServer server;
	protected Path versionFile;
	/** An exception that ended a thread: on a device it ends the app. */
	private static volatile Throwable crash;

	@Before
	public void startServer() throws Exception {
		// A new temporary directory per test, so changes to versionFile never reach the file under
		// stubs/server or later tests.
		versionFile = Files.createTempDirectory("versi").resolve("depversion.json");
		Files.copy(Path.of("stubs/server/depversion.json"), versionFile);
		server = new GameServer(TangkasClient2.PORT, 0, versionFile);
		server.start();
		// Reset before installing the handler so a crash from an earlier test cannot fail this
		// one.
		crash = null;
		// Without this, an exception on the client's socket thread would only end that thread and
		// the test could still pass.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> crash = e);
		System.setProperty("tangkas.host", "127.0.0.1");
		System.setProperty("tangkas.versionUrl", "http://127.0.0.1:" + server.getHttpPort() + "/depversion.json");
	}

	@After
	public void stopServer() {
		// Stopping before the assertion frees the port even when a crash fails the test.
		server.stop();
		Thread.setDefaultUncaughtExceptionHandler(null);
		assertNull(crash);
	}

	/** Starts the launcher activity and lets its delay pass. */
	protected static SplashScreen startSplash() {
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		ShadowLooper.idleMainLooper(2000, java.util.concurrent.TimeUnit.MILLISECONDS);
		return splash;
	}

	/** The login screen that the splash screen opens. */
	protected static LoginActivity startApp() {
		return open(startSplash(), LoginActivity.class);
	}

	/** Types the user and password into the login screen, taps login and opens the screen it leads to. */
	protected static <T extends Activity> T login(LoginActivity screen, String user, String password, Class<T> next) {
		type(screen, R.id.editTextUsername, user);
		type(screen, R.id.editTextPassword, password);
		click(screen, R.id.btnLogin);
		return open(screen, next);
	}

	protected static HomescreenActivity loginHome(String user, String password) {
		return login(startApp(), user, password, HomescreenActivity.class);
	}

	/** Waits for the activity that from starts, and runs it. */
	protected static <T extends Activity> T open(Activity from, Class<T> cls) {
		waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		// getNextStartedActivity consumes the intent, so the next open sees the following start; a
		// different target fails with its class name.
		if (!cls.getName().equals(intent.getComponent().getClassName())) {
			fail("started " + intent.getComponent().getClassName());
		}
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Runs the main looper until the condition holds (replies come from the socket's thread). */
	protected static void waitFor(BooleanSupplier condition) {
		// 200 rounds of 25 ms give about 5 seconds of sleep before the timeout; the looper is
		// idled before each check so callbacks posted meanwhile have run.
		for (int i = 0; i < 200; i++) {
			ShadowLooper.idleMainLooper();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(25);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		fail("timed out");
	}

	protected static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	protected static void click(Activity screen, int id) {
		View view = screen.findViewById(id);
		// A missing id fails here with a clear assertion rather than a NullPointerException.
		assertNotNull(view);
		view.performClick();
		// Idling runs whatever the click posted to the main thread before the test continues.
		ShadowLooper.idleMainLooper();
	}

	protected static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The dialog shown last, waiting for it when it is not up yet. */
	protected static AlertDialog dialog() {
		// isShowing skips a dialog that an earlier press already closed, so a new one is awaited.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	protected static String dialogText(AlertDialog dialog) {
		// Gives "Title: message", the form the tests compare against, such as "Error: ...".
		return shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage();
	}

	/** Taps a dialog button and lets what it starts run. */
	protected static void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		ShadowLooper.idleMainLooper();
	}

	protected static void pause(Duration d) {
		// Advances the main looper's clock, running work posted with delays up to d.
		ShadowLooper.idleMainLooper(d.toMillis(), java.util.concurrent.TimeUnit.MILLISECONDS);
	}
}
