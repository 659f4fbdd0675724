/*
 * Turns raw reply bytes into response objects. Each public read method parses the bytes through
 * root, checks the root element name, and copies elements and attributes into package-private
 * fields; status-bearing replies go through isiStatus, and login-like ones through isiLogin on top
 * of it. A parse error, wrong root, missing status or non-numeric number throws inside the method
 * and becomes a null return, so callers get a fully filled object or null.
 */
package com.example.xml;

import com.example.db.RecordGames;
import com.example.uihelper.RowPilihMesin;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.helpers.DefaultHandler;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.Calendar;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

/** Membaca jawaban server (XML); null untuk jawaban yang tidak dapat dibaca. */
public class ResponseReader {

	public LoginResponse readLogin(byte[] data) {
		try {
			LoginResponse r = new LoginResponse();
			// Both root names are accepted, so a resumed-game reply also reads as a plain
			// LoginResponse; its nomorMesin is simply not copied.
			isiLogin(r, data, "LoginResponse", "LanjutGameResponse");
			return r;
		} catch (Exception e) {
			return null;
		}
	}

	public LanjutGameResponse readLanjutGame(byte[] data) {
		try {
			LanjutGameResponse r = new LanjutGameResponse();
			// Only the LanjutGameResponse root is accepted here; a missing nomorMesin element
			// gives 0 rather than failing.
			r.m_nomorMesin = angka(teks(isiLogin(r, data, "LanjutGameResponse"), "nomorMesin"));
			return r;
		} catch (Exception e) {
			return null;
		}
	}

	public BrowseGroupMesinResponse readBrowseGroupMesin(byte[] data) {
		try {
			BrowseGroupMesinResponse r = new BrowseGroupMesinResponse();
			// No root names are passed, so any root element is accepted as long as it has a
			// status.
			Element root = isiStatus(r, data);
			r.m_idDataHeaderPilihMesin = angka(teks(root, "idDataHeaderPilihMesin"));
			// getElementsByTagName searches all descendants, so machine elements are found at any
			// depth, in document order.
			NodeList list = root.getElementsByTagName("mesin");
			for (int i = 0; i < list.getLength(); i++) {
				Element m = (Element) list.item(i);
				RowPilihMesin row = new RowPilihMesin();
				row.setNomorMesin(angka(m.getAttribute("nomor")));
				row.setUserName(m.getAttribute("userName"));
				row.setRasioMesin(angka(m.getAttribute("rasio")));
				row.setBonusSampingRoyalFlush(angka(m.getAttribute("royalFlush")));
				row.setBonusSampingFiveOfAKind(angka(m.getAttribute("fiveOfAKind")));
				row.setBonusSampingStraightFlush(angka(m.getAttribute("straightFlush")));
				row.setBonusSampingFourOfAKind(angka(m.getAttribute("fourOfAKind")));
				NodeList today = m.getElementsByTagName("today");
				for (int j = 0; j < today.getLength(); j++)
					row.addLastTodayKartuBesar(record((Element) today.item(j)));
				NodeList yesterday = m.getElementsByTagName("yesterday");
				for (int j = 0; j < yesterday.getLength(); j++)
					row.addLastYesterdayKartuBesar(record((Element) yesterday.item(j)));
				// Called after both record lists are filled, so it sees the complete today and
				// yesterday records.
				row.sumJadiKartuBesar();
				r.m_listRowPilihMesin.add(row);
			}
			return r;
		} catch (Exception e) {
			return null;
		}
	}

	public ChangePasswordResponse readChangePassword(byte[] data) {
		return bacaStatus(new ChangePasswordResponse(), data, "ChangePasswordResponse");
	}

	public DepositUseFriendAccountResponse readDepositUseFriendAccount(byte[] data) {
		return bacaStatus(new DepositUseFriendAccountResponse(), data, "DepositUseFriendAccountResponse");
	}

	/**
	 * Shared body for replies that carry nothing beyond status and message; the type parameter
	 * hands each caller its own subclass back.
	 */
	private static <T extends StatusResponse> T bacaStatus(T r, byte[] data, String nama) {
		try {
			isiStatus(r, data, nama);
			return r;
		} catch (Exception e) {
			return null;
		}
	}

	public TransferBCAResponse readTransferBCA(byte[] data) {
		try {
			TransferBCAResponse r = new TransferBCAResponse();
			Element root = isiStatus(r, data, "TransferBCAResponse");
			r.m_waktu = Calendar.getInstance();
			// waktu is required: a missing element gives null and trim throws, so the read returns
			// null, whereas the saldo fields default to 0.
			r.m_waktu.setTimeInMillis(Long.parseLong(teks(root, "waktu").trim()));
			r.m_saldoAwal = panjang(teks(root, "saldoAwal"));
			r.m_saldoAkhir = panjang(teks(root, "saldoAkhir"));
			return r;
		} catch (Exception e) {
			return null;
		}
	}

	public ChatResponse readChat(byte[] data) {
		try {
			// Chat replies carry no status, so root is used directly instead of isiStatus.
			Element root = root(data, "ChatResponse");
			ChatResponse r = new ChatResponse();
			r.m_userName = teks(root, "userName");
			r.m_message = teks(root, "message");
			return r;
		} catch (Exception e) {
			return null;
		}
	}

	private static Element isiLogin(LoginResponse r, byte[] data, String... nama) throws Exception {
		Element root = isiStatus(r, data, nama);
		r.m_pengumuman = teks(root, "pengumuman");
		r.m_userName = teks(root, "userName");
		r.m_saldo = panjang(teks(root, "saldo"));
		r.m_accountNumber = teks(root, "accountNumber");
		r.m_contactName = teks(root, "contactName");
		NodeList list = root.getElementsByTagName("header");
		for (int i = 0; i < list.getLength(); i++) {
			Element h = (Element) list.item(i);
			r.m_listDataHeader.add(new DataHeaderPilihMesin(angka(h.getAttribute("id")), h.getAttribute("title"),
					angka(h.getAttribute("begin")), angka(h.getAttribute("end")), angka(h.getAttribute("rasio"))));
		}
		return root;
	}

	// status wajib ada; tanpa status jawaban dianggap tidak terbaca
	private static Element isiStatus(StatusResponse r, byte[] data, String... nama) throws Exception {
		Element root = root(data, nama);
		// A missing status element gives null, trim throws NullPointerException and the public
		// method returns null; a text of " 201 " parses to 201.
		r.m_status = Integer.parseInt(teks(root, "status").trim());
		r.m_message = teks(root, "message");
		return root;
	}

	private static Element root(byte[] data, String... nama) throws Exception {
		DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
		// DefaultHandler ignores warnings and recoverable errors but rethrows fatal ones, so
		// malformed XML still ends in an exception.
		builder.setErrorHandler(new DefaultHandler());
		Element root = builder.parse(new ByteArrayInputStream(data)).getDocumentElement();
		// An empty name list skips the check; otherwise a root outside the list, such as
		// ChatResponse handed to readTransferBCA, throws with the unexpected tag name.
		if (nama.length > 0 && !Arrays.asList(nama).contains(root.getTagName()))
			throw new IllegalArgumentException(root.getTagName());
		return root;
	}

	private static RecordGames record(Element e) {
		return new RecordGames(angka(e.getAttribute("idJadi")), angka(e.getAttribute("idJadiExtra")));
	}

	private static String teks(Element parent, String tag) {
		NodeList list = parent.getElementsByTagName(tag);
		// Takes the first matching descendant anywhere below parent, not only a direct child, and
		// null when there is none.
		return list.getLength() == 0 ? null : list.item(0).getTextContent();
	}

	private static int angka(String s) {
		// Null or blank gives 0, " 12 " gives 12, and "1.5" throws NumberFormatException, which
		// fails the whole read.
		return s == null || s.trim().isEmpty() ? 0 : Integer.parseInt(s.trim());
	}

	private static long panjang(String s) {
		// Same rules as angka with long range, so values above 2147483647 still parse.
		return s == null || s.trim().isEmpty() ? 0 : Long.parseLong(s.trim());
	}
}
