/*
 * Transfer request; getWaktu returns the stored Calendar itself, whereas the inherited get gives
 * its epoch milliseconds as text, and it returns null until setWaktu is called.
 */
package com.example.xml;

import java.util.Calendar;

public class TransferBCARequest extends XmlMessage {
	public void setUserName(String userName) { put("userName", userName); }
	public void setPassword(String password) { put("password", password); }
	public void setContactName(String contactName) { put("contactName", contactName); }
	public void setNomorAccount(String nomorAccount) { put("nomorAccount", nomorAccount); }
	public void setJumlah(int jumlah) { put("jumlah", jumlah); }
	public void setWaktu(Calendar waktu) { put("waktu", waktu); }
	public Calendar getWaktu() { return (Calendar) m_fields.get("waktu"); }
}
