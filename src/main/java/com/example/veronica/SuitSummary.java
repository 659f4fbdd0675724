/*
 * Implements ISuitSummary by storing only the id and the count passed to the constructor.
 */
package com.example.veronica;

public class SuitSummary implements ISuitSummary {
	private int m_id;
	private int m_count;

	// kode and nama are not read by any caller
	public SuitSummary(int id, String kode, String nama, int count) {
		m_id = id;
		m_count = count;
	}

	public int getId() {
		return m_id;
	}

	public int getCount() {
		return m_count;
	}
}
