/*
 * A login reply plus the machine number, which is 0 when absent.
 */
package com.example.xml;

/** Jawaban login bila pemain masih memegang mesin dari koneksi yang terputus. */
public class LanjutGameResponse extends LoginResponse {
	int m_nomorMesin;

	public int getNomorMesin() { return m_nomorMesin; }
}
