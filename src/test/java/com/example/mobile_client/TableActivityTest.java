/*
 * Drives the machine table screen, reached by logging in and going from home through the menu to
 * choose room, against GameServer. The rows are read by building each row view from the list
 * adapter, and machines are taken by tapping rows. Results are checked on row texts, toasts and
 * the machine holders that the server records.
 */
package com.example.mobile_client;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.xml.ResponseReader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class TableActivityTest extends ClientTestBase {
	/**
	 * The four TextViews of a row, in the order they are joined: machine number, holder, bonus
	 * list, and today/yesterday record counts.
	 */
	private static final int[] KOLOM = {R.id.rowFirst, R.id.rowSecond, R.id.rowThird, R.id.rowFourth};

	private static TableActivity table(String user, String password) {
		HomescreenActivity home = loginHome(user, password);
		click(home, R.id.tapHereImageButton);
		MainMenuActivity menu = open(home, MainMenuActivity.class);
		click(menu, R.id.chooseRoomBtn);
		return shown(open(menu, TableActivity.class));
	}

	private static TableActivity shown(TableActivity t) {
		waitFor(() -> list(t).getAdapter() != null);
		return t;
	}

	private static ListView list(TableActivity t) {
		return t.findViewById(R.id.listview);
	}

	/** The texts the user sees on the row at pos, joined by "|". */
	private static String row(TableActivity t, int pos) {
		// A null convertView makes the adapter build a new row view, so the text does not depend
		// on which rows the ListView has laid out.
		View v = list(t).getAdapter().getView(pos, null, list(t));
		String s = "";
		for (int id : KOLOM) s += "|" + ((TextView) v.findViewById(id)).getText();
		// The substring drops the "|" put in front of the first column.
		return s.substring(1);
	}

	private static void tap(TableActivity t, int pos) {
		ListView l = list(t);
		// The tap reaches the list's item-click listener with both position and id set to pos.
		// Idling the main looper then runs the work it posted.
		l.performItemClick(l.getAdapter().getView(pos, null, l), pos, pos);
		ShadowLooper.idleMainLooper();
	}

	private static void toast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void browsesAHeaderAndTakesAFreeMachine() {
		TableActivity t = table("budi", "budi123");
		Spinner s = t.findViewById(R.id.tableHeaderSpinner);
		assertEquals(2, s.getCount());
		assertEquals("Mesin1000|Mesin5000", s.getItemAtPosition(0) + "|" + s.getItemAtPosition(1));
		assertEquals(4, list(t).getCount());
		// GameServer's numbers for machine 1 at rasio 1000: bonus 1000/1000*(500+1*10)=510, and so
		// on down to 60. It sends 1%3+1%2+2=4 records, of which those with index up to 1%3=1 are
		// today's, giving 2 today and 2 yesterday. Machine 2 is held by tono from the start and
		// gets 3 today and 1 yesterday.
		assertEquals("1||[ 510, 260, 160, 60 ]|2 / 2", row(t, 0));
		assertEquals("2|tono|[ 520, 270, 170, 70 ]|3 / 1", row(t, 1));

		s.setSelection(1);
		// Selecting the second header loads machines 5 to 8. At rasio 5000, machine 5 gets bonus
		// 5*(500+50)=2750 and 5 records, 3 of them today.
		waitFor(() -> row(t, 0).startsWith("5|"));
		assertEquals("5||[ 2750, 1500, 1000, 500 ]|3 / 2", row(t, 0));
		assertEquals("8||[ 2900, 1650, 1150, 650 ]|3 / 1", row(t, 3));

		// Machine 5 is free, so the server gives it to budi and its reply carries the refreshed
		// list showing budi as holder.
		tap(t, 0);
		waitFor(() -> row(t, 0).startsWith("5|budi|"));
		assertEquals("budi", server.getPemainMesin(5));
	}

	@Test
	public void refusesATakenMachineAndASecondOne() {
		TableActivity t = table("budi", "budi123");
		// Row 1 is machine 2, which GameServer starts with as held by tono.
		tap(t, 1);
		toast("Mesin sudah terisi, silahkan pilih mesin lain");

		tap(t, 0);
		waitFor(() -> row(t, 0).startsWith("1|budi|"));
		// Taking a second machine while holding machine 1 is refused, and the server records no
		// holder for machine 3.
		tap(t, 2);
		toast("Silahkan selesaikan permainan terlebih dahulu");
		assertEquals(null, server.getPemainMesin(3));
	}

	@Test
	public void refusesNoSaldoAndALettersOnlyPassword() {
		// GameServer gives sari a saldo of 0 and andi a password of letters only. The server
		// checks neither, so both refusals come from the client.
		tap(table("sari", "sari456"), 0);
		toast("Maaf, deposit anda tidak mencukupi");
		tap(table("andi", "andiandi"), 0);
		toast("Password harus ada kombinasi angka dan huruf. Silahkan ganti password anda terlebih dahulu.");
	}

	@Test
	public void opensWithoutTheLanjutGameExtra() {
		HomescreenActivity home = loginHome("budi", "budi123");
		// The activity is built directly from an intent without the extra and must still open on
		// header 0.
		TableActivity t = shown(Robolectric.buildActivity(TableActivity.class, new Intent(home, TableActivity.class)).setup().get());
		assertEquals("1||[ 510, 260, 160, 60 ]|2 / 2", row(t, 0));
	}

	@Test
	public void loadsEachTabByItsHeaderId() {
		HomescreenActivity home = loginHome("budi", "budi123");
		ActivityManager sesi = new ActivityManager();
		// The regex moves the header with id 0 behind the next header in the stored login message,
		// so header id 1 comes first. The table then opening on machine 5 shows that it loads the
		// first header by its id, not by its position.
		sesi.setLoginMessage(sesi.getLoginMessage().replaceAll("(<header id=\"0\"[^>]*>)(<header[^>]*>)", "$2$1"));
		TableActivity t = shown(Robolectric.buildActivity(TableActivity.class, new Intent(home, TableActivity.class)).setup().get());
		assertEquals("5||[ 2750, 1500, 1000, 500 ]|3 / 2", row(t, 0));

		// A reply with status 201 for header 0 is fed in directly. Then selecting position 1,
		// which now holds header id 0, must bring back machine 1.
		t.handleBrowseGroupMesinResponse(new ResponseReader().readBrowseGroupMesin(
				"<BrowseGroupMesinResponse><status>201</status><idDataHeaderPilihMesin>0</idDataHeaderPilihMesin></BrowseGroupMesinResponse>".getBytes()));
		((Spinner) t.findViewById(R.id.tableHeaderSpinner)).setSelection(1);
		waitFor(() -> row(t, 0).startsWith("1|"));
	}
}
