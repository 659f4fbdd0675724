/*
 * Base for status-bearing replies; the fields are package-private so ResponseReader can fill them
 * directly.
 */
package com.example.xml;

/** Dasar jawaban server yang membawa status dan pesan; diisi oleh ResponseReader. */
public class StatusResponse {
	int m_status;
	String m_message;

	public int getStatus() { return m_status; }
	public String getMessage() { return m_message; }
}
