/*
 * Request carrying deposit confirmation details; each setter stores one field for XmlMessage, a
 * null string removes that field, and the Calendar is sent as epoch milliseconds.
 */
package com.example.xml;

import java.util.Calendar;

public class DepositUseFriendAccountRequest extends XmlMessage {
	public void setUserName(String userName) { put("userName", userName); }
	public void setPassword(String password) { put("password", password); }
	public void setNamaAccount(String namaAccount) { put("namaAccount", namaAccount); }
	public void setNomorAccount(String nomorAccount) { put("nomorAccount", nomorAccount); }
	public void setNicknameTujuan(String nickname) { put("nicknameTujuan", nickname); }
	public void setDeposit(long deposit) { put("deposit", deposit); }
	public void setWaktu(Calendar waktu) { put("waktu", waktu); }
}
