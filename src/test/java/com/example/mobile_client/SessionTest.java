/*
 * Drives the client's login, home and main-menu screens under Robolectric against the in-process
 * GameServer, checking screen texts, toasts, confirmation dialogs and started activities. pegang
 * opens a second raw connection that logs in and takes a machine, so a test can put the server
 * into a state before the app logs in: a machine already held by the user, or held by a connection
 * that has since dropped. All tests share the inherited server field, and the refusal test stops
 * and replaces it part-way through.
 */
package com.example.mobile_client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;

import com.example.inet.TangkasClient2;
import stubs.server.GameServer;
import com.example.xml.LoginRequest;
import com.example.xml.PilihMesinRequest;
import com.example.xml.XmlMessage;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SessionTest extends ClientTestBase {
	@Test
	public void loginShowsHomeAndSaveLoginFillsTheFieldsNextTime() {
		LoginActivity login = startApp();
		((CheckBox) login.findViewById(R.id.saveLoginCheckBox)).setChecked(true);
		// The saldo and name come from the login reply, and GameServer's player table gives budi a
		// saldo of 250000.
		HomescreenActivity home = login(login, "budi", "budi123", HomescreenActivity.class);
		assertEquals("250000", text(home, R.id.homeSaldoText));
		assertEquals("budi", text(home, R.id.userNameText));
		// The welcome dialog shows the pengumuman of the login reply, which for this user begins
		// with the greeting to budi.
		assertTrue(dialogText(dialog()), dialogText(dialog()).startsWith("Informasi: Selamat datang, budi"));

		// The fields come back filled only because the checkbox was ticked before the first login.
		// Unticking it and logging in again clears them, so the third start shows an empty user
		// joined to an empty password, which is "/".
		login = startApp();
		assertEquals("budi/budi123", text(login, R.id.editTextUsername) + "/" + text(login, R.id.editTextPassword));
		((CheckBox) login.findViewById(R.id.saveLoginCheckBox)).setChecked(false);
		login(login, "budi", "budi123", HomescreenActivity.class);
		login = startApp();
		assertEquals("/", text(login, R.id.editTextUsername) + "/" + text(login, R.id.editTextPassword));
	}

	@Test
	public void loginRefusesAWrongPasswordAnEmptyUserAndADownServer() throws Exception {
		LoginActivity login = startApp();
		type(login, R.id.editTextUsername, "budi");
		type(login, R.id.editTextPassword, "salah");
		click(login, R.id.btnLogin);
		// GameServer answers a wrong password with status 401, and the client shows this toast for
		// it.
		waitFor(() -> "Maaf, password atau username anda salah".equals(ShadowToast.getTextOfLatestToast()));

		// With an empty user name, the assertions below need the toast count to stay at 1 and no
		// activity to start. The sleep and the paused clock give any late reply time to arrive, so
		// the absence means something.
		type(login, R.id.editTextUsername, "");
		type(login, R.id.editTextPassword, "budi123");
		click(login, R.id.btnLogin);
		Thread.sleep(300);
		pause(Duration.ofMillis(300));
		assertEquals(1, ShadowToast.shownToastCount());
		assertNull(shadowOf(login).getNextStartedActivity());

		// Stopping the server closes every open socket. Waiting until the client's connection has
		// seen the drop makes the next attempt meet a server that is really down.
		server.stop();
		waitFor(() -> !LoginActivity.m_tangkasClient2.isRunning());
		type(login, R.id.editTextUsername, "budi");
		click(login, R.id.btnLogin);
		// Toast counts add up over the whole test, so the maintenance toast is the second one.
		waitFor(() -> ShadowToast.shownToastCount() == 2);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Game sedang melakukan maintenance"));
		// The new server binds the same game port again, which its reuse-address setting allows
		// straight after a stop. Its players and machines start afresh, and HTTP port 0 lets it
		// pick any free port.
		server = new GameServer(TangkasClient2.PORT, 0, versionFile);
		server.start();
		login(login, "budi", "budi123", HomescreenActivity.class);

		login = startApp();
		// This time the server stops without the test waiting for the client to notice. The login
		// must still end in the maintenance toast, which is the third toast of the test.
		server.stop();
		type(login, R.id.editTextUsername, "budi");
		type(login, R.id.editTextPassword, "budi123");
		click(login, R.id.btnLogin);
		waitFor(() -> ShadowToast.shownToastCount() == 3 && ShadowToast.getTextOfLatestToast().startsWith("Game sedang melakukan maintenance"));
	}

	@Test
	public void homeOpensTheMenuAndBackQuitsTheGame() {
		LoginActivity login = startApp();
		HomescreenActivity home = login(login, "budi", "budi123", HomescreenActivity.class);
		// A successful login finishes the login screen, so back from home cannot return to it.
		assertTrue(login.isFinishing());
		click(home, R.id.tapHereImageButton);
		Intent menu = shadowOf(home).getNextStartedActivity();
		assertEquals(MainMenuActivity.class.getName(), menu.getComponent().getClassName());
		// The default passed here is true, so this fails unless the extra is present and set to
		// false.
		assertFalse(menu.getBooleanExtra("IsLanjutGame", true));

		home.onBackPressed();
		assertEquals("Quit: Quit this game?", dialogText(dialog()));
		press(dialog(), DialogInterface.BUTTON_POSITIVE);
		// Confirming the quit dialog must both finish home and end the client's connection to the
		// server.
		waitFor(() -> home.isFinishing() && !LoginActivity.m_tangkasClient2.isRunning());
	}

	@Test
	public void menuLogoutFreesThePlayerAndLogsInAgain() throws Exception {
		// budi holds machine 3 over a connection of his own, which stays open for the whole block.
		// The app then logs in as budi a second time.
		try (Socket lain = pegang("budi", "budi123", 3)) {
			HomescreenActivity home = loginHome("budi", "budi123");
			click(home, R.id.tapHereImageButton);
			MainMenuActivity menu = open(home, MainMenuActivity.class);
			click(menu, R.id.logoutImageButton);
			press(dialog(), DialogInterface.BUTTON_POSITIVE);
			LoginActivity login = open(menu, LoginActivity.class);
			// GameServer's logout removes the machine entry of that user name, not of the
			// connection, so machine 3 is freed while the other socket is still open.
			waitFor(() -> server.getPemainMesin(3) == null);
			login(login, "budi", "budi123", HomescreenActivity.class);
		}
	}

	@Test
	public void lanjutGameOpensTheMenuAndTheTablesOfTheReply() throws Exception {
		// Closing the output makes GameServer's readInt hit end of stream. It then marks sari as
		// dropped while still holding machine 1 and closes the socket. Blocking on read until that
		// close makes sure this state is set before the app logs in.
		Socket putus = pegang("sari", "sari456", 1);
		putus.shutdownOutput();
		putus.getInputStream().read();
		putus.close();
		// For a dropped holder the next login gets a LanjutGameResponse, so the app opens the main
		// menu straight away instead of home.
		MainMenuActivity menu = login(startApp(), "sari", "sari456", MainMenuActivity.class);
		assertTrue(menu.getIntent().getBooleanExtra("IsLanjutGame", false));
		click(menu, R.id.chooseRoomBtn);
		TableActivity table = open(menu, TableActivity.class);
		Spinner header = table.findViewById(R.id.tableHeaderSpinner);
		assertEquals("Mesin1000,Mesin5000", header.getAdapter().getItem(0) + "," + header.getAdapter().getItem(1));
		ListView mesin = table.findViewById(R.id.listview);
		// Header 0 covers machines 1 to 4, so four rows are expected.
		waitFor(() -> mesin.getAdapter() != null && mesin.getAdapter().getCount() == 4);
		// GameServer never sends this text and has no saldo check, so the refusal for sari, whose
		// saldo is 0, comes from the client.
		shadowOf(mesin).performItemClick(2);
		assertEquals("Maaf, deposit anda tidak mencukupi", ShadowToast.getTextOfLatestToast());
	}

	/** Logs the player in on a socket of its own and takes the machine. */
	private static Socket pegang(String user, String password, int nomorMesin) throws Exception {
		// Each frame is a 4-byte big-endian length followed by UTF-8 XML, which is the framing
		// GameServer reads. Every request waits for its reply, which it reads and throws away, so
		// the login and the machine choice are applied before the socket is returned. The status
		// of a reply is not checked.
		Socket s = new Socket("127.0.0.1", TangkasClient2.PORT);
		DataOutputStream out = new DataOutputStream(s.getOutputStream());
		DataInputStream in = new DataInputStream(s.getInputStream());
		LoginRequest login = new LoginRequest();
		login.setUserName(user);
		login.setPassword(password);
		PilihMesinRequest pilih = new PilihMesinRequest();
		pilih.setNomorMesin(nomorMesin);
		for (XmlMessage r : new XmlMessage[] {login, pilih}) {
			byte[] b = r.toXml().getBytes(StandardCharsets.UTF_8);
			out.writeInt(b.length);
			out.write(b);
			in.readFully(new byte[in.readInt()]);
		}
		return s;
	}
}
