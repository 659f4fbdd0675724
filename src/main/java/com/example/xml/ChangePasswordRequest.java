/*
 * Builds a change-password request whose fields become XML elements in setter-call order;
 * getPasswordBaru reads the stored new password back as text.
 */
package com.example.xml;

public class ChangePasswordRequest extends XmlMessage {
	public void setUserName(String userName) { put("userName", userName); }
	public void setPassword(String password) { put("password", password); }
	public void setPasswordBaru(String passwordBaru) { put("passwordBaru", passwordBaru); }
	public String getPasswordBaru() { return get("passwordBaru"); }
}
