/*
 * Keeps RecordGames in a linked list that callers can extend at either end and count.
 */
package com.example.db;

import java.util.Collection;
import java.util.LinkedList;

public class RecordGamesCollection {
	private LinkedList<RecordGames> m_records = new LinkedList<RecordGames>();
	private int m_jumlahJadi;

	public Collection<RecordGames> getAll() {
		return m_records;
	}

	public void addFirst(RecordGames record) {
		m_records.addFirst(record);
	}

	public void addLast(RecordGames record) {
		m_records.addLast(record);
	}

	/**
	 * Also caches the size for toString, which shows 0 until this method has been called at least
	 * once.
	 */
	public int sumJadiKartuBesar() {
		return m_jumlahJadi = m_records.size();
	}

	@Override
	public String toString() {
		return String.valueOf(m_jumlahJadi);
	}
}
