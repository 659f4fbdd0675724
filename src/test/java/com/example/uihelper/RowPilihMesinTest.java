/*
 * Unit-checks RowPilihMesin: its ordering by machine number, and how its today and yesterday lists
 * of RecordGames take records at the front or at the end and report how many they hold.
 */
package com.example.uihelper;

import static org.junit.Assert.*;

import com.example.db.RecordGames;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Test;

public class RowPilihMesinTest {
	@Test
	public void ordersByNomorMesin() {
		List<RowPilihMesin> rows = new ArrayList<RowPilihMesin>();
		for (int nomor : new int[] {7, 2, 5}) {
			RowPilihMesin r = new RowPilihMesin();
			r.setNomorMesin(nomor);
			rows.add(r);
		}
		Collections.sort(rows);
		for (int i = 0; i < 3; i++) assertEquals(new int[] {2, 5, 7}[i], rows.get(i).getNomorMesin());
		// compareTo also takes the machine number as text, and gives 0 for an equal number.
		assertEquals(0, rows.get(0).compareTo("2"));
	}

	@Test
	public void addPutsRecordsInFrontAddLastAtEndAndSumCountsBoth() {
		RowPilihMesin r = new RowPilihMesin();
		RecordGames a = new RecordGames(8, 0), b = new RecordGames(0, 56), c = new RecordGames(7, 0), d = new RecordGames(9, 0);
		r.addTodayKartuBesar(a);
		r.addAllTodayKartuBesar(Arrays.asList(b, c));
		r.addLastTodayKartuBesar(d);
		// addAll puts each record at the front in turn, so b goes in front of a and then c in
		// front of b. addLast appends d, giving c, b, a, d.
		assertEquals(Arrays.asList(c, b, a, d), new ArrayList<RecordGames>(r.getListTodayKartuBesar().getAll()));
		r.addYesterdayKartuBesar(a);
		r.addAllYesterdayKartuBesar(Arrays.asList(b));
		r.addLastYesterdayKartuBesar(d);
		assertEquals(Arrays.asList(b, a, d), new ArrayList<RecordGames>(r.getListYesterdayKartuBesar().getAll()));
		r.sumJadiKartuBesar();
		// After sumJadiKartuBesar each list's text is its count: 4 today and 3 yesterday.
		assertEquals("4 / 3", r.getListTodayKartuBesar() + " / " + r.getListYesterdayKartuBesar());
	}
}
