/*
 * Pairs today's and yesterday's RecordGamesCollection in one object. The getters return the stored
 * references, or null before the matching setter has run.
 */
package com.example.uihelper;

import com.example.db.RecordGamesCollection;

public class GabunganBarangKartuBesar {
	private RecordGamesCollection m_listTodayKartuBesar;
	private RecordGamesCollection m_listYesterdayKartuBesar;

	/**
	 * Stores the caller's collection itself, so later additions to that collection also show here.
	 */
	public void setListTodayKartuBesar(RecordGamesCollection listTodayKartuBesar) {
		m_listTodayKartuBesar = listTodayKartuBesar;
	}

	public void setListYesterdayKartuBesar(RecordGamesCollection listYesterdayKartuBesar) {
		m_listYesterdayKartuBesar = listYesterdayKartuBesar;
	}

	public RecordGamesCollection getListTodayKartuBesar() {
		return m_listTodayKartuBesar;
	}

	public RecordGamesCollection getListYesterdayKartuBesar() {
		return m_listYesterdayKartuBesar;
	}
}
