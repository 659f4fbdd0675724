/*
 * Card constants: one-letter suit codes as both chars and strings, joker card numbers, display
 * names and integer suit ids. Static helpers convert letter codes to ids, ids to names, and list
 * the four regular suit ids.
 */
package com.example.veronica;

public class CardConstants {
	public static final char CH_CLUB = 'C';
	public static final char CH_DIAMOND = 'D';
	public static final char CH_HEART = 'H';
	public static final char CH_SPADE = 'S';
	
	public static final String KODE_CLUB = "C";
	public static final String KODE_DIAMOND = "D";
	public static final String KODE_HEART = "H";
	public static final String KODE_SPADE = "S";
	
	public static final int NOMOR_JOKER_HITAM = 53;
	public static final int NOMOR_JOKER_MERAH = 54;
	
	public static final String NAMA_CLUB = "Club";
	public static final String NAMA_DIAMOND = "Diamond";
	public static final String NAMA_HEART = "Heart";
	public static final String NAMA_SPADE = "Spade";
	public static final String NAMA_JOKER_HITAM = "JB";
	public static final String NAMA_JOKER_MERAH = "JR";
	
	public static final int ID_CLUB = 1;
	public static final int ID_DIAMOND = 2;
	public static final int ID_HEART =3;
	public static final int ID_SPADE =4;
	public static final int ID_SUIT_JOKER_HITAM=5;
	public static final int ID_SUIT_JOKER_MERAH=6;
	
	/**
	 * The private constructor keeps the class static-only.
	 */
	private CardConstants(){
	}
	
	/**
	 * Matches case-insensitively, so "h" and "H" both give ID_HEART (3). Any other text gives -1,
	 * and a null argument throws NullPointerException.
	 */
	public static int getKodeSuit(String namaSuit){
		if(namaSuit.equalsIgnoreCase(KODE_CLUB)){
			return ID_CLUB;
		}else if(namaSuit.equalsIgnoreCase(KODE_DIAMOND)){
			return ID_DIAMOND;
		}else if(namaSuit.equalsIgnoreCase(KODE_HEART)){
			return ID_HEART;
		}else if(namaSuit.equalsIgnoreCase(KODE_SPADE)){
			return ID_SPADE;
		}else{
			return -1;
		}
	}
	
	/**
	 * The joker suit ids 5 and 6, and any unknown id, fall to default and return an empty string.
	 */
	public static String getNamaSuit(int kodeSuit){
		switch (kodeSuit) {
		case ID_CLUB:
			return NAMA_CLUB;
		case ID_DIAMOND:
			return NAMA_DIAMOND;
		case ID_HEART:
			return NAMA_HEART;
		case ID_SPADE:
			return NAMA_SPADE;
		default:
			return "";
		}
	}
	
	/**
	 * Builds a new array on each call containing only the four regular suits, so a caller changing
	 * it does not affect other callers.
	 */
	public static int[] getAllKodeSuit(){
		int[] tmp = {ID_CLUB,ID_DIAMOND,ID_HEART,ID_SPADE};
		return tmp;
	}
}
