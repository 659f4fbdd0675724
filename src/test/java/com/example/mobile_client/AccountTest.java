/*
 * Exercises the account screens end to end: each test logs into a fresh app against the local game
 * server, walks from the home screen through the main menu to one screen, fills its fields and
 * reads the dialog or status text that follows. Client-side checks answer with dialogs before
 * anything is sent, so a status text that is still empty shows no request went out. The expected
 * figures rely on the server's seeded account: its starting password, account number and a saldo
 * of 250000.
 */
package com.example.mobile_client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends ClientTestBase {
	/**
	 * Field ids in the order isi types its values: old, new and confirm password; name, account
	 * number, nickname and amount; password and amount.
	 */
	private static final int[] GANTI = {R.id.oldPass, R.id.newPass, R.id.confirmPass},
			DEPOSIT = {R.id.namaRekeningKonfirmasi, R.id.nomorRekeningKonfirmasi, R.id.nicknameKonfirmasi, R.id.jumlahDepositKonfirmasi},
			TRANSFER = {R.id.withdrawPasswordText, R.id.withdrawAmountText};

	/** Logs budi in from a fresh app, closes the announcement and keeps the home screen's controller. */
	private static ActivityController<HomescreenActivity> home(String password) {
		LoginActivity login = startApp();
		type(login, R.id.editTextUsername, "budi");
		type(login, R.id.editTextPassword, password);
		click(login, R.id.btnLogin);
		// The login reply arrives on the socket thread, so the test waits until the login screen
		// has started the next activity.
		waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		// Built here rather than through open so that the controller is kept; the transfer test
		// pauses and resumes it to make the home screen refresh its saldo.
		ActivityController<HomescreenActivity> c = Robolectric.buildActivity(HomescreenActivity.class, shadowOf(login).getNextStartedActivity()).setup();
		ok();
		return c;
	}

	/** Taps "tap here", then the main menu's button, and runs the screen it opens. */
	private static <T extends Activity> T menu(ActivityController<HomescreenActivity> home, int button, Class<T> cls) {
		// Each call taps the home screen again and opens a fresh main menu, so one home screen can
		// reach several account screens in turn.
		click(home.get(), R.id.tapHereImageButton);
		MainMenuActivity menu = open(home.get(), MainMenuActivity.class);
		click(menu, button);
		return open(menu, cls);
	}

	/** The text of the dialog shown, which its first button then closes. */
	private static String ok() {
		AlertDialog d = dialog();
		String s = dialogText(d);
		// The text is read first because the positive button closes the dialog and, on a
		// confirmation, starts the request.
		press(d, AlertDialog.BUTTON_POSITIVE);
		return s;
	}

	/** Types the values into the fields, taps the button and answers the dialog it brings. */
	private static String isi(Activity a, int[] ids, int button, String... values) {
		// values may be shorter than ids, as the transfer form passes only two.
		for (int i = 0; i < values.length; i++)
			type(a, ids[i], values[i]);
		click(a, button);
		return ok();
	}

	@Test
	public void changesPasswordAndTheNextLoginNeedsTheNewOne() {
		ChangePasswordActivity ganti = menu(home("budi123"), R.id.gantiPasswordBtn, ChangePasswordActivity.class);
		assertEquals("Konfirmasi: Yakin untuk ganti password?", isi(ganti, GANTI, R.id.submitPasswordBtn, "budi123", "budi456", "budi456"));
		waitFor(() -> text(ganti, R.id.gantiPasswordStatus).equals("Password berhasil diganti"));
		// The password the app keeps for the session must now be the new one.
		assertEquals("budi456", new ActivityManager().getPassword());

		// A fresh app start shows the change is kept by the server: the old password gets the
		// refusal toast and the new one reaches the home screen.
		LoginActivity login = startApp();
		type(login, R.id.editTextUsername, "budi");
		type(login, R.id.editTextPassword, "budi123");
		click(login, R.id.btnLogin);
		waitFor(() -> "Maaf, password atau username anda salah".equals(ShadowToast.getTextOfLatestToast()));
		login(login, "budi", "budi456", HomescreenActivity.class);
	}

	@Test
	public void changePasswordChecksAndRefusal() {
		ChangePasswordActivity ganti = menu(home("budi123"), R.id.gantiPasswordBtn, ChangePasswordActivity.class);
		int b = R.id.submitPasswordBtn;
		// Each form breaks one rule and gets its own error dialog; a 5-character new password is
		// one short of the minimum.
		assertEquals("Error: Silakan isi password lama", isi(ganti, GANTI, b, "", "budi456", "budi456"));
		assertEquals("Error: Silakan isi password baru", isi(ganti, GANTI, b, "budi123", "", "budi456"));
		assertEquals("Error: Password baru minimal 6 karakter", isi(ganti, GANTI, b, "budi123", "budi4", "budi4"));
		assertEquals("Error: Silakan isi konfirmasi password baru", isi(ganti, GANTI, b, "budi123", "budi456", ""));
		assertEquals("Error: Konfirmasi password baru tidak sama dengan password baru", isi(ganti, GANTI, b, "budi123", "budi456", "budi457"));
		// Still empty, so none of the rejected forms reached the server.
		assertEquals("", text(ganti, R.id.gantiPasswordStatus));
		// A wrong old password passes every client check and is refused only by the server,
		// leaving the stored password unchanged.
		assertEquals("Konfirmasi: Yakin untuk ganti password?", isi(ganti, GANTI, b, "salah1", "budi456", "budi456"));
		waitFor(() -> text(ganti, R.id.gantiPasswordStatus).equals("Password lama salah"));
		assertEquals("budi123", new ActivityManager().getPassword());
	}

	@Test
	public void confirmsDeposit() {
		DepositConfirmationActivity deposit = menu(home("budi123"), R.id.depositBtn, DepositConfirmationActivity.class);
		// The nickname field starts filled with the logged-in user's name.
		assertEquals("budi", text(deposit, R.id.nicknameKonfirmasi));
		// The amount typed as 300.000 comes back as 300000, so dots are accepted as thousand
		// separators.
		assertEquals("Informasi: Konfirmasi deposit 300000 untuk budi sudah diterima",
				isi(deposit, DEPOSIT, R.id.tombolKonfirmasi, "Budi Santoso", "1234567890", "budi", "300.000"));
		assertTrue(deposit.isFinishing());
		assertFalse(deposit.findViewById(R.id.tombolKonfirmasi).isEnabled());
	}

	@Test
	public void depositChecksAndRefusal() {
		DepositConfirmationActivity deposit = menu(home("budi123"), R.id.depositBtn, DepositConfirmationActivity.class);
		int b = R.id.tombolKonfirmasi;
		// 250000 is not a multiple of 100000, and 1,000,000 is refused although its value is, so
		// commas are not accepted as separators.
		assertEquals("Nominal Deposit salah: Deposit harus nominal 100000 (Rp 100.000)", isi(deposit, DEPOSIT, b, "Budi Santoso", "1234567890", "budi", "250000"));
		assertEquals("Nominal Deposit salah: Deposit harus nominal 100000 (Rp 100.000)", isi(deposit, DEPOSIT, b, "Budi Santoso", "1234567890", "budi", "1,000,000"));
		assertEquals("Data tidak lengkap: Silahkan lengkapi semua data terlebih dahulu", isi(deposit, DEPOSIT, b, "", "1234567890", "budi", "300000"));
		assertEquals("Data tidak lengkap: Silahkan lengkapi semua data terlebih dahulu", isi(deposit, DEPOSIT, b, "Budi Santoso", "", "budi", "300000"));
		assertEquals("Data tidak lengkap: Silahkan lengkapi semua data terlebih dahulu", isi(deposit, DEPOSIT, b, "Budi Santoso", "1234567890", "", "300000"));
		// 3000000000 is beyond int range but a multiple of 100000; the answer is the
		// unknown-nickname error, not an amount error.
		assertEquals("Error: Nickname tono tidak terdaftar", isi(deposit, DEPOSIT, b, "Budi Santoso", "1234567890", "tono", "3000000000"));
	}

	@Test
	public void transfersToBcaAndHomeShowsTheNewSaldo() {
		ActivityController<HomescreenActivity> home = home("budi123");
		DepositWithdrawActivity transfer = menu(home, R.id.withdrawBtn, DepositWithdrawActivity.class);
		assertEquals("1234567890", text(transfer, R.id.nomorRekeningText));
		assertEquals("250000", text(transfer, R.id.lastSaldoText));
		assertEquals("Konfirmasi: Anda yakin ingin melakukan transfer BCA sebesar 25000 ?", isi(transfer, TRANSFER, R.id.submitWithdrawBtn, "budi123", "25000"));
		waitFor(() -> text(transfer, R.id.keteranganText).contains("Saldo akhir"));
		// t matches the "[hh:mm:ss] " timestamp that starts every log line; the log ends with a
		// blank line.
		String t = "\\[\\d\\d:\\d\\d:\\d\\d] ";
		// Saldo arithmetic: 250000 minus 25000 leaves 225000; the full log is the failure message
		// so a mismatch shows what was written.
		assertTrue(text(transfer, R.id.keteranganText), text(transfer, R.id.keteranganText).matches(t + "Transfer sebesar 25000 sedang dilakukan\\.\\.\\.\n"
				+ t + "Transfer BCA sebesar 25000 berhasil\n" + t + "Saldo awal = 250000, Saldo akhir = 225000\n\n"));
		assertEquals("225000", text(transfer, R.id.lastSaldoText));
		// Pausing and resuming the kept controller makes the home screen show the new saldo.
		home.pause().resume();
		assertEquals("225000", text(home.get(), R.id.homeSaldoText));
	}

	@Test
	public void transferChecksAndRefusal() {
		DepositWithdrawActivity transfer = menu(home("budi123"), R.id.withdrawBtn, DepositWithdrawActivity.class);
		int b = R.id.submitWithdrawBtn;
		// Unlike deposit, a dotted amount such as 10.000 is invalid here.
		assertEquals("Error: Jumlah transfer tidak valid", isi(transfer, TRANSFER, b, "budi123", "10.000"));
		assertEquals("Error: Password tidak boleh kosong", isi(transfer, TRANSFER, b, "", "10000"));
		assertEquals("Error: Jumlah transfer harus lebih besar dari nol", isi(transfer, TRANSFER, b, "budi123", "0"));
		// 251000 is 1000 over the saldo of 250000, and 25500 on the next line is not a multiple of
		// 1000.
		assertEquals("Error: Jumlah transfer melebihi saldo", isi(transfer, TRANSFER, b, "budi123", "251000"));
		assertEquals("Error: Jumlah transfer harus nominal 1000", isi(transfer, TRANSFER, b, "budi123", "25500"));
		assertEquals("", text(transfer, R.id.keteranganText));
		// A wrong password is refused by the server, logged as a failure, and the saldo stays
		// 250000.
		isi(transfer, TRANSFER, b, "salah", "25000");
		waitFor(() -> text(transfer, R.id.keteranganText).contains("Password salah"));
		assertTrue(text(transfer, R.id.keteranganText).contains("] Transfer BCA gagal dilakukan\n"));
		assertEquals("250000", text(transfer, R.id.lastSaldoText));
	}

	@Test
	public void failedSendsAreShownAndTheButtonsFreed() {
		ActivityController<HomescreenActivity> home = home("budi123");
		// The test waits until the client connection has stopped running, so the sends below meet
		// a closed connection instead of racing the shutdown.
		server.stop();
		waitFor(() -> !LoginActivity.m_tangkasClient2.isRunning());
		ChangePasswordActivity ganti = menu(home, R.id.gantiPasswordBtn, ChangePasswordActivity.class);
		isi(ganti, GANTI, R.id.submitPasswordBtn, "budi123", "budi456", "budi456");
		waitFor(() -> text(ganti, R.id.gantiPasswordStatus).startsWith("Ganti password gagal"));
		// After a failed send the submit button must be usable again.
		assertTrue(ganti.findViewById(R.id.submitPasswordBtn).isEnabled());

		DepositConfirmationActivity deposit = menu(home, R.id.depositBtn, DepositConfirmationActivity.class);
		// Deposit reports the failure as a dialog, the other two screens in their status text.
		assertEquals("Error: Konfirmasi deposit gagal, permintaan tidak dapat disampaikan ke server",
				isi(deposit, DEPOSIT, R.id.tombolKonfirmasi, "Budi Santoso", "1234567890", "budi", "300000"));
		assertTrue(deposit.findViewById(R.id.tombolKonfirmasi).isEnabled());

		DepositWithdrawActivity transfer = menu(home, R.id.withdrawBtn, DepositWithdrawActivity.class);
		isi(transfer, TRANSFER, R.id.submitWithdrawBtn, "budi123", "25000");
		waitFor(() -> text(transfer, R.id.keteranganText).contains("Transfer BCA GAGAL dilakukan!!!"));
		assertTrue(transfer.findViewById(R.id.submitWithdrawBtn).isEnabled() && transfer.findViewById(R.id.submitWithdrawBtn).isClickable());
	}
}
