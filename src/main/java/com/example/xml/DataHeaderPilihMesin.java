/*
 * Immutable value describing one machine group from a login reply's header element; ResponseReader
 * builds one per header, and an absent attribute arrives as 0 because getAttribute yields an empty
 * string.
 */
package com.example.xml;

/** Satu grup mesin: judul dan rentang nomor mesinnya. */
public class DataHeaderPilihMesin {
	private final int m_id, m_beginNomorMesin, m_endNomorMesin, m_rasioMesin;
	private final String m_title;

	public DataHeaderPilihMesin(int id, String title, int begin, int end, int rasio) {
		m_id = id;
		m_title = title;
		m_beginNomorMesin = begin;
		m_endNomorMesin = end;
		m_rasioMesin = rasio;
	}

	public int getId() { return m_id; }
	public String getTitle() { return m_title; }
	public int getBeginNomorMesin() { return m_beginNomorMesin; }
	public int getEndNomorMesin() { return m_endNomorMesin; }
	public int getRasioMesin() { return m_rasioMesin; }
}
