/*
 * Holds one row of data for choosing a machine: a machine number, a ratio, a user name, four
 * side-bonus values, a bet amount, a flag, and two RecordGamesCollection lists, one for today's
 * records and one for yesterday's. Records can be added to either list at the front or at the
 * back, and sumJadiKartuBesar asks both lists to total themselves. One GabunganBarangKartuBesar
 * holds references to both lists. Because the list setters can swap in new collections, its getter
 * re-links the current lists before returning it. Rows sort by machine number through compareTo.
 */
package com.example.uihelper;

import com.example.db.RecordGames;
import com.example.db.RecordGamesCollection;

import java.util.Collection;
import java.util.Iterator;

public class RowPilihMesin implements Comparable {
	private int nomorMesin;
	/**
	 * Defaults to 1 rather than 0 until setRasioMesin is called.
	 */
	private int rasioMesin = 1;
	private String userName = "";
	private int bonusSampingRoyalFlush;
	private int bonusSampingFiveOfAKind;
	private int bonusSampingStraightFlush;
	private int bonusSampingFourOfAKind;
	/**
	 * Both lists start empty and non-null, so the add methods work on a fresh row before any
	 * setter is called.
	 */
	private RecordGamesCollection listTodayKartuBesar = new RecordGamesCollection();
	private RecordGamesCollection listYesterdayKartuBesar = new RecordGamesCollection();
	private int betNominal;	
	private boolean allTodayKartuBesar;
	private GabunganBarangKartuBesar gabunganBarangKartuBesar;
	
	/**
	 * Links the combined holder to the two initial, empty lists so that it is usable even if no
	 * list setter is ever called.
	 */
	public RowPilihMesin() {
		gabunganBarangKartuBesar = new GabunganBarangKartuBesar();
		gabunganBarangKartuBesar.setListTodayKartuBesar(listTodayKartuBesar);
		gabunganBarangKartuBesar.setListYesterdayKartuBesar(listYesterdayKartuBesar);
	}

	public void setNomorMesin(int nomorMesin) {
		this.nomorMesin = nomorMesin;
	}
	
	public void setUserName(String userName) {
		this.userName = userName;
	}
	
	public void setBonusSampingRoyalFlush(int bonusSampingRoyalFlush) {
		this.bonusSampingRoyalFlush = bonusSampingRoyalFlush;
	}
	
	public void setBonusSampingFiveOfAKind(int bonusSampingFiveOfAKind) {
		this.bonusSampingFiveOfAKind = bonusSampingFiveOfAKind;
	}
	
	public void setBonusSampingStraightFlush(int bonusSampingStraightFlush) {
		this.bonusSampingStraightFlush = bonusSampingStraightFlush;
	}
	
	public void setBonusSampingFourOfAKind(int bonusSampingFourOfAKind) {
		this.bonusSampingFourOfAKind = bonusSampingFourOfAKind;
	}
	
	/**
	 * Replaces only this row's reference. The holder keeps pointing at the old list until
	 * getGabunganBarangKartuBesar links it again.
	 */
	public void setListTodayKartuBesar(RecordGamesCollection listTodayKartuBesar) {
		this.listTodayKartuBesar = listTodayKartuBesar;
	}

	public void setListYesterdayKartuBesar(RecordGamesCollection listYesterdayKartuBesar) {
		this.listYesterdayKartuBesar = listYesterdayKartuBesar;
	}
	
	public void setBetNominal(int betNominal) {
		this.betNominal = betNominal;
	}
	
	public void setRasioMesin(int rasioMesin) {
		this.rasioMesin = rasioMesin;
	}
	
	public void setAllTodayKartuBesar(boolean allTodayKartuBesar) {
		this.allTodayKartuBesar = allTodayKartuBesar;
	}
	
	/**
	 * A holder set here is linked to this row's lists the next time getGabunganBarangKartuBesar
	 * runs. If null is set, that getter throws NullPointerException.
	 */
	public void setGabunganBarangKartuBesar(GabunganBarangKartuBesar gabunganBarangKartuBesar) {
		this.gabunganBarangKartuBesar = gabunganBarangKartuBesar;
	}
	
	public int getNomorMesin() {
		return nomorMesin;
	}

	public String getUserName() {
		return userName;
	}

	public int getBonusSampingRoyalFlush() {
		return bonusSampingRoyalFlush;
	}

	public int getBonusSampingFiveOfAKind() {
		return bonusSampingFiveOfAKind;
	}

	public int getBonusSampingStraightFlush() {
		return bonusSampingStraightFlush;
	}
	
	public int getBonusSampingFourOfAKind() {
		return bonusSampingFourOfAKind;
	}
	
	public RecordGamesCollection getListTodayKartuBesar() {
		return listTodayKartuBesar;
	}
	
	public RecordGamesCollection getListYesterdayKartuBesar() {
		return listYesterdayKartuBesar;
	}
	
	public int getBetNominal() {
		return betNominal;
	}
	
	public int getRasioMesin() {
		return rasioMesin;
	}
	
	public boolean isAllTodayKartuBesar() {
		return allTodayKartuBesar;
	}
	
	/**
	 * Both lists are set again on every call, so the returned holder always refers to the
	 * collections this row holds now, even after setListTodayKartuBesar or
	 * setListYesterdayKartuBesar replaced them.
	 */
	public GabunganBarangKartuBesar getGabunganBarangKartuBesar() {
		gabunganBarangKartuBesar.setListTodayKartuBesar(listTodayKartuBesar);
		gabunganBarangKartuBesar.setListYesterdayKartuBesar(listYesterdayKartuBesar);
		return gabunganBarangKartuBesar;
	}
	
	public void addTodayKartuBesar(RecordGames record) {
		listTodayKartuBesar.addFirst(record);
	}
	
	public void addYesterdayKartuBesar(RecordGames record) {
		listYesterdayKartuBesar.addFirst(record);
	}
	
	/**
	 * Passes records one by one, in the iteration order of listRecord, to addTodayKartuBesar, so
	 * each goes through addFirst. Use addLastTodayKartuBesar to go through addLast instead.
	 */
	public void addAllTodayKartuBesar(Collection<RecordGames> listRecord) {
		for(Iterator<RecordGames> it = listRecord.iterator(); it.hasNext();) {
			RecordGames record = it.next();
			addTodayKartuBesar(record);
		}
	}
	
	public void addAllYesterdayKartuBesar(Collection<RecordGames> listRecord) {
		for(Iterator<RecordGames> it = listRecord.iterator(); it.hasNext();) {
			RecordGames record = it.next();
			addYesterdayKartuBesar(record);
		}
	}
	
	public void addLastTodayKartuBesar(RecordGames record) {
		listTodayKartuBesar.addLast(record);
	}
	
	public void addLastYesterdayKartuBesar(RecordGames record){
		listYesterdayKartuBesar.addLast(record);
	}

	/**
	 * Orders rows ascending by nomorMesin: machine 3 against machine 7 gives 3 - 7 = -4, so
	 * machine 3 sorts first. Any object that is not a RowPilihMesin compares as equal and gives 0.
	 */
	@Override
	public int compareTo(Object another) {
		if (another instanceof RowPilihMesin){
			RowPilihMesin otherRow = ((RowPilihMesin) another);
			return this.nomorMesin - otherRow.getNomorMesin();
		}
		else return 0;
	}
	
	/**
	 * Delegates the totalling to each collection, today's list first and then yesterday's.
	 */
	public void sumJadiKartuBesar() {
		listTodayKartuBesar.sumJadiKartuBesar();
		listYesterdayKartuBesar.sumJadiKartuBesar();
	}
	
}
