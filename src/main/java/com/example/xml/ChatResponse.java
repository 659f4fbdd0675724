/*
 * Incoming chat line; unlike the other replies, it carries no status field.
 */
package com.example.xml;

public class ChatResponse {
	String m_userName, m_message;

	public String getUserName() { return m_userName; }
	public String getMessage() { return m_message; }
}
