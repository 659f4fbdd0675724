/*
 * Login request; the three version numbers are stored as Integers and serialized through toString,
 * and the getters return the stored user name and password.
 */
package com.example.xml;

public class LoginRequest extends XmlMessage {
	public void setUserName(String userName) { put("userName", userName); }
	public void setPassword(String password) { put("password", password); }
	public void setVersiMayor(int versi) { put("versiMayor", versi); }
	public void setVersiMinor(int versi) { put("versiMinor", versi); }
	public void setVersiUpdate(int versi) { put("versiUpdate", versi); }
	public String getUserName() { return get("userName"); }
	public String getPassword() { return get("password"); }
}
