/*
 * Fixed server addresses, short client names and display titles for several game clients. Two
 * lookups map a server address to its client name or to its update executable name.
 */
package com.example.veronica;

public class ClientConstants {
	public static final String ADDR_MMTANGKAS = "203.0.113.14";
	public static final String ADDR_368MM = "203.0.113.18";
	public static final String ADDR_TANGKASNET = "203.0.113.12";
	public static final String ADDR_TANGKASNET_DUMMY = "203.0.113.44";
	public static final String ADDR_88TANGKAS = "203.0.113.20";
	public static final String ADDR_TANGKAS_KING = "203.0.113.13";
	public static final String ADDR_TANGKASNET_NEW = "203.0.113.30";
	public static final String ADDR_88TANGKAS_NEW = "203.0.113.19";
	public static final String ADDR_TANGKASNET_SHIELD = "203.0.113.58";
	public static final String ADDR_GRAND_TANGKAS = "203.0.113.31";
	public static final String ADDR_LOCALHOST = "127.0.0.1";
	public static final String ADDR_LAN = "192.168.10.2";
	
	public static final String CLIENT_NAME_MMTANGKAS = "mm";
	public static final String CLIENT_NAME_368MM = "368";
	public static final String CLIENT_NAME_TANGKASNET = "tnet";
	public static final String CLIENT_NAME_88TANGKAS = "88";
	
	/**
	 * These titles are not used by the lookups in this class.
	 */
	public static final String TITLE_MMTANGKAS = "Game Alpha";
	public static final String TITLE_368MM = "Game Bravo";
	public static final String TITLE_TANGKASNET = "Game Charlie";
	public static final String TITLE_88TANGKAS = "Game Delta";
	public static final String TITLE_TANGKAS_KING = "Game Echo";
	public static final String TITLE_GRAND_TANGKAS = "Game Foxtrot";
	public static final String TITLE_TIKUSMM = "Game Golf";
	public static final String TITLE_KETANGKASAN = "Ketangkasan";
	
	private ClientConstants(){
	}
	
	/**
	 * Uses exact string matching against four addresses only. Every other address, including
	 * localhost, the LAN address and the other defined constants, gives null. A null addr throws
	 * NullPointerException.
	 */
	public static String getClientExeName(String addr){
		if (addr.equals(ADDR_MMTANGKAS)){
			return getMmTangkasExeName();
		}else if (addr.equals(ADDR_368MM)){
			return get368mmExeName();
		}else if (addr.equals(ADDR_TANGKASNET)){
			return getTangkasnetExeName();
		}else if (addr.equals(ADDR_88TANGKAS)){
			return get88TangkasExeName();
		}else {
			return null;
		}
	}
	
	/**
	 * Each executable name pairs with one address branch in getClientExeName.
	 */
	public static String getMmTangkasExeName(){
		return "updatea.exe";
	}
	
	public static String get368mmExeName(){
		return "updateb.exe";
	}
	
	public static String getTangkasnetExeName(){
		return "updatec.exe";
	}
	
	public static String get88TangkasExeName(){
		return "updated.exe";
	}
	
	/**
	 * Covers the same four addresses, in the same order, as getClientExeName, so an address either
	 * has both a client name and an executable name or neither. Any other address returns null.
	 */
	public static String getClientName(String addr){
		if(addr.equals(ADDR_MMTANGKAS)){
			return  CLIENT_NAME_MMTANGKAS;
		}else if(addr.equals(ADDR_368MM)){
			return CLIENT_NAME_368MM;
		}else if(addr.equals(ADDR_TANGKASNET)){
			return CLIENT_NAME_TANGKASNET;
		}else if(addr.equals(ADDR_88TANGKAS)){
			return CLIENT_NAME_88TANGKAS;
		}else {
			return null;
		}
	}

}
