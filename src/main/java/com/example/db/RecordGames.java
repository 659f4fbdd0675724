/*
 * Holds two int identifiers that are set once in the constructor and exposed through read-only
 * getters.
 */
package com.example.db;

public class RecordGames {
	private int m_idJadi;
	private int m_idJadiExtra;

	public RecordGames(int idJadi, int idJadiExtra) {
		m_idJadi = idJadi;
		m_idJadiExtra = idJadiExtra;
	}

	public int getIdJadi() {
		return m_idJadi;
	}

	public int getIdJadiExtra() {
		return m_idJadiExtra;
	}
}
