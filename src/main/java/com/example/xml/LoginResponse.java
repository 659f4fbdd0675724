/*
 * Login reply filled by ResponseReader.isiLogin: text fields stay null when their element is
 * missing, saldo becomes 0, and the header list keeps document order and is returned live.
 */
package com.example.xml;

import java.util.ArrayList;
import java.util.List;

public class LoginResponse extends StatusResponse {
	String m_pengumuman, m_userName, m_accountNumber, m_contactName;
	long m_saldo;
	final List<DataHeaderPilihMesin> m_listDataHeader = new ArrayList<DataHeaderPilihMesin>();

	public String getPengumuman() { return m_pengumuman; }
	public String getUserName() { return m_userName; }
	public long getSaldo() { return m_saldo; }
	public String getAccountNumber() { return m_accountNumber; }
	public String getContactName() { return m_contactName; }
	public List<DataHeaderPilihMesin> getListDataHeaderPilihMesin() { return m_listDataHeader; }
}
