/*
 * Outgoing chat message; its two fields become XML elements in call order.
 */
package com.example.xml;

public class ChatRequest extends XmlMessage {
	public void setUserName(String userName) { put("userName", userName); }
	public void setMessage(String message) { put("message", message); }
}
