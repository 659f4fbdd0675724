/*
 * Checks the main menu and what hangs off it: each button's target screen, settings that persist
 * in shared preferences, the help and about dialogs, the home screen's menu dialog, and a chat
 * room fed by a second player talking to the server over a raw socket. Each test logs in at most
 * once, in menu(), and reuses that home screen.
 */
package com.example.mobile_client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.inet.TangkasClient2;
import com.example.xml.ChatRequest;
import com.example.xml.LoginRequest;
import com.example.xml.XmlMessage;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

public class MenuTest extends ClientTestBase {
	private HomescreenActivity m_home;

	private MainMenuActivity menu() {
		// JUnit makes a new instance per test, so the login happens once per test and later calls
		// reuse the same home screen.
		if (m_home == null) m_home = loginHome("budi", "budi123");
		click(m_home, R.id.tapHereImageButton);
		return open(m_home, MainMenuActivity.class);
	}

	private static String started(Activity a) {
		// Consumes the next started intent without waiting, so the click must already have started
		// it.
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	private static void helpShown(Activity a) {
		AlertDialog d = dialog();
		assertEquals(a.getString(R.string.dialog_help), shadowOf(d).getTitle());
		// The help text sits in a custom TextView, not in the dialog's message.
		assertEquals(a.getString(R.string.help_text), ((TextView) shadowOf(d).getView()).getText().toString());
	}

	private static void aboutShown(Activity a) {
		assertEquals(a.getString(R.string.about_us) + ": " + a.getString(R.string.about_us_content), dialogText(dialog()));
	}

	@Test
	public void mainMenuButtonsOpenTheirScreens() {
		MainMenuActivity menu = menu();
		View register = menu.findViewById(R.id.registerTemanBtn);
		assertFalse(register.isEnabled());
		// The disabled register button must show a gray SRC_IN filter on the first layer of its
		// background.
		assertEquals(new PorterDuffColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN), ((LayerDrawable) register.getBackground()).getDrawable(0).getColorFilter());
		assertEquals(View.INVISIBLE, menu.findViewById(R.id.transferAntarTemanBtn).getVisibility());
		int[] ids = {R.id.depositBtn, R.id.withdrawBtn, R.id.gantiPasswordBtn, R.id.settingsBtn, R.id.chatRoomBtn, R.id.othersBtn};
		Class<?>[] screens = {DepositConfirmationActivity.class, DepositWithdrawActivity.class, ChangePasswordActivity.class,
				SettingActivity.class, ChatActivity.class, OthersMainActivity.class};
		// Index-aligned with screens; these buttons leave the menu open, which the assertion after
		// the loop confirms.
		for (int i = 0; i < ids.length; i++) {
			click(menu, ids[i]);
			assertEquals(screens[i].getName(), started(menu));
		}
		assertFalse(menu.isFinishing());
		click(menu, R.id.chooseRoomBtn);
		assertEquals(TableActivity.class.getName(), started(menu));
		// Choosing a room finishes the menu, so a fresh one is opened before testing the back
		// button.
		assertTrue(menu.isFinishing());
		menu = menu();
		click(menu, R.id.backButton);
		assertTrue(menu.isFinishing());
	}

	@Test
	public void settingsKeepTheirChoices() {
		MainMenuActivity menu = menu();
		int[] radios = {R.id.manualRadio, R.id.sportRadio, R.id.noSoundRadio, R.id.slowRadio};
		String[] keys = {"chatRadioCheck", "imageRadioCheck", "soundRadioCheck", "cardSpeedRadioCheck"};
		click(menu, R.id.settingsBtn);
		SettingActivity setting = open(menu, SettingActivity.class);
		for (int id : radios) click(setting, id);
		click(setting, R.id.backButton);
		assertTrue(setting.isFinishing());
		SharedPreferences answers = setting.getSharedPreferences("answers", 0);
		// Each choice is stored as the checked radio's view id under its key; 0 would mean the key
		// was never written.
		for (int i = 0; i < keys.length; i++) assertEquals(radios[i], answers.getInt(keys[i], 0));
		click(menu, R.id.settingsBtn);
		setting = open(menu, SettingActivity.class);
		for (int id : radios) assertTrue(((RadioButton) setting.findViewById(id)).isChecked());
	}

	private static void send(DataOutputStream out, XmlMessage m) throws IOException {
		// Frames a message as a 4-byte big-endian length followed by that many UTF-8 bytes; the
		// length counts bytes, so "é" adds 2.
		byte[] b = m.toXml().getBytes(StandardCharsets.UTF_8);
		out.writeInt(b.length);
		out.write(b);
	}

	private static String read(DataInputStream in) throws IOException {
		// readFully blocks until the whole frame has arrived or the 5-second socket timeout
		// throws.
		byte[] b = new byte[in.readInt()];
		in.readFully(b);
		return new String(b, StandardCharsets.UTF_8);
	}

	@Test
	public void chatRoomShowsWhatEachPlayerSends() throws Exception {
		MainMenuActivity menu = menu();
		click(menu, R.id.chatRoomBtn);
		ChatActivity chat = open(menu, ChatActivity.class);
		try (Socket sari = new Socket("127.0.0.1", TangkasClient2.PORT)) {
			sari.setSoTimeout(5000);
			DataInputStream in = new DataInputStream(sari.getInputStream());
			DataOutputStream out = new DataOutputStream(sari.getOutputStream());
			// A second player logs in over the raw socket; its reply must contain status 200
			// before the chat starts.
			LoginRequest login = new LoginRequest();
			login.setUserName("sari");
			login.setPassword("sari456");
			send(out, login);
			assertTrue(read(in).contains("<status>200</status>"));
			// A blank message is sent first; the exact final text below shows it produced no line.
			type(chat, R.id.chatMessageText, "  ");
			click(chat, R.id.chatSendBtn);
			ChatRequest pesan = new ChatRequest();
			pesan.setUserName("sari");
			pesan.setMessage("halo budi");
			send(out, pesan);
			waitFor(() -> text(chat, R.id.chatText).contains("sari: halo budi"));
			type(chat, R.id.chatMessageText, "halo sari");
			click(chat, R.id.chatSendBtn);
			waitFor(() -> text(chat, R.id.chatText).contains("budi: halo sari"));
			assertEquals("sari: halo budi\nbudi: halo sari\n", text(chat, R.id.chatText));
			// The raw-socket player receives both lines in order, its own included, so the server
			// relays each message to both players.
			assertTrue(read(in).contains("<userName>sari</userName><message>halo budi</message>"));
			assertTrue(read(in).contains("<userName>budi</userName><message>halo sari</message>"));
		}
	}

	@Test
	public void helpAboutAndOthersScreens() {
		MainMenuActivity menu = menu();
		click(menu, R.id.helpBtn);
		helpShown(menu);
		click(menu, R.id.aboutUsBtn);
		aboutShown(menu);
		click(menu, R.id.othersBtn);
		OthersMainActivity others = open(menu, OthersMainActivity.class);
		click(others, R.id.backButton);
		assertTrue(others.isFinishing());
	}

	@Test
	public void menuDialogItemsOpenTheirScreens() {
		HomescreenActivity home = loginHome("budi", "budi123");
		Class<?>[] screens = {TableActivity.class, SettingActivity.class, OthersMainActivity.class};
		// Items 0 to 2 start screens, 3 shows help and 4 shows about; a new fragment is shown each
		// round because clicking an item closes the dialog.
		for (int i = 0; i < 5; i++) {
			new MainDialogFragment().show(home.getSupportFragmentManager(), "menu");
			// Idling lets the fragment transaction run so the dialog exists before dialog() looks
			// for it.
			ShadowLooper.idleMainLooper();
			AlertDialog d = dialog();
			assertEquals(home.getString(R.string.dialog_title), shadowOf(d).getTitle());
			shadowOf(d).clickOnItem(i);
			ShadowLooper.idleMainLooper();
			if (i < 3) assertEquals(screens[i].getName(), started(home));
			else if (i == 3) helpShown(home);
			else aboutShown(home);
		}
	}
}
