/*
 * Transfer reply with its time rebuilt from epoch milliseconds and the balances before and after.
 */
package com.example.xml;

import java.util.Calendar;

public class TransferBCAResponse extends StatusResponse {
	Calendar m_waktu;
	long m_saldoAwal, m_saldoAkhir;

	public Calendar getWaktu() { return m_waktu; }
	public long getSaldoAwal() { return m_saldoAwal; }
	public long getSaldoAkhir() { return m_saldoAkhir; }
}
