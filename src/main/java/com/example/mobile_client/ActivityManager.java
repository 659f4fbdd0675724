/*
 * Keeps the logged-in session values in static fields behind instance getters and setters. As a
 * result, every new ActivityManager reads and writes the same values.
 */
package com.example.mobile_client;

import android.app.Activity;

/** Nilai sesi login yang sama bagi setiap instance (diisi GameManager, dibaca layar-layar). */
public class ActivityManager {
	/**
	 * GameManager starts the next screen from this activity and then finishes it; if it is null,
	 * no screen opens.
	 */
	public static Activity curActivity;
	/**
	 * These fields are volatile because GameManager writes them from the client's reader thread
	 * while screens read them on the main thread. For the long, volatile also makes each read
	 * whole.
	 */
	private static volatile long m_lastSaldo;
	private static volatile String m_username, m_password, m_loginMessage, m_lanjutGameMessage, m_accountNumber, m_contactName;

	public long getLastSaldo() { return m_lastSaldo; }
	public void setLastSaldo(long lastSaldo) { m_lastSaldo = lastSaldo; }
	public String getUsername() { return m_username; }
	public void setUsername(String username) { m_username = username; }
	public String getPassword() { return m_password; }
	public void setPassword(String password) { m_password = password; }
	public String getLoginMessage() { return m_loginMessage; }
	public void setLoginMessage(String loginMessage) { m_loginMessage = loginMessage; }
	public String getLanjutGameMessage() { return m_lanjutGameMessage; }
	public void setLanjutGameMessage(String lanjutGameMessage) { m_lanjutGameMessage = lanjutGameMessage; }
	public String getAccountNumber() { return m_accountNumber; }
	public void setAccountNumber(String accountNumber) { m_accountNumber = accountNumber; }
	public String getContactName() { return m_contactName; }
	public void setContactName(String contactName) { m_contactName = contactName; }
}
