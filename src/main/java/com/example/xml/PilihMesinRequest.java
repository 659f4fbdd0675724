/*
 * Request to take a machine by number; user name and password travel with it.
 */
package com.example.xml;

public class PilihMesinRequest extends XmlMessage {
	public void setUserName(String userName) { put("userName", userName); }
	public void setPassword(String password) { put("password", password); }
	public void setNomorMesin(int nomorMesin) { put("nomorMesin", nomorMesin); }
}
