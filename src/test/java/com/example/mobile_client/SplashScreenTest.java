/*
 * Checks the splash screen's version check, both when nothing listens at the version URL and when
 * GameServer serves a depversion.json that asks for an optional or a forced update.
 */
package com.example.mobile_client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.net.ServerSocket;
import java.nio.file.Files;

import org.junit.Test;

public class SplashScreenTest extends ClientTestBase {
	@Test
	public void goesOnToLoginWhenTheVersionServerIsDown() throws Exception {
		int port;
		// Binding port 0 and closing it at once gives a port that was free, so the version URL
		// points at nothing.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		System.setProperty("tangkas.versionUrl", "http://127.0.0.1:" + port + "/depversion.json");
		LoginActivity login = startApp();
		// The status is expected to look like a word followed by a time, for example "name(12ms)".
		assertTrue(text(login, R.id.connectionStatusValue), text(login, R.id.connectionStatusValue).matches("\\w+\\(\\d+ms\\)"));
	}

	@Test
	public void versionCheckGoesOnOrAsksForTheUpdate() throws Exception {
		startApp();

		// The message is repeated thirty times, so the dialog must show a long text whole.
		String pesan = "Silahkan update. ".repeat(30);
		Files.writeString(versionFile, "{\"latestVersion\":\"1.5.0\",\"criticalUpdate\":false,"
				+ "\"updateTitle\":\"Versi Baru\",\"updateMessage\":\"" + pesan + "\",\"updateLink\":\"http://127.0.0.1/\"}");
		SplashScreen splash = startSplash();
		assertEquals("Versi Baru: " + pesan, dialogText(dialog()));
		// While the optional-update dialog is up, the splash screen starts nothing.
		assertNull(shadowOf(splash).getNextStartedActivity());

		// "false" appears only as the value of criticalUpdate, so this replacement turns only the
		// update into a forced one.
		Files.writeString(versionFile, Files.readString(versionFile).replace("false", "true"));
		splash = startSplash();
		assertTrue(dialogText(dialog()).startsWith("Mohon Update Game: Maaf, versi ini sudah terlalu lama"));
		assertTrue(dialogText(dialog()).endsWith("http://127.0.0.1/"));
		assertNull(shadowOf(splash).getNextStartedActivity());
	}
}
