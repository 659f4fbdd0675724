/*
 * Holds one machine group's reply: the inherited status and message, plus the header id and
 * machine rows that ResponseReader fills directly through the package-private fields.
 */
package com.example.xml;

import com.example.uihelper.RowPilihMesin;

import java.util.ArrayList;
import java.util.Collection;

/** Daftar mesin satu grup; juga isi PilihMesinResponse. */
public class BrowseGroupMesinResponse extends StatusResponse {
	int m_idDataHeaderPilihMesin;
	final Collection<RowPilihMesin> m_listRowPilihMesin = new ArrayList<RowPilihMesin>();

	public int getIdDataHeaderPilihMesin() { return m_idDataHeaderPilihMesin; }
	public Collection<RowPilihMesin> getListRowPilihMesin() { return m_listRowPilihMesin; }
}
