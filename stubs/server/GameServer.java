// Plain stand-in for the game server and the web server holding depversion.json, so the client can run here.
// Keeps its state in memory: players, machines and their holders, deposit confirmations.
package stubs.server;

import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import javax.xml.parsers.*;
import org.w3c.dom.*;
import org.xml.sax.SAXException;

public class GameServer {
	private static final int[][] HEADER = {{1, 4, 1000}, {5, 8, 5000}};
	private static final String[] BONUS = {"royalFlush", "fiveOfAKind", "straightFlush", "fourOfAKind"};
	private static final int[] BASIS = {500, 250, 150, 50};
	private static final int[][] JADI = {{8, 0}, {0, 52}, {9, 0}, {0, 56}, {10, 0}, {0, 57}, {0, 53}, {0, 58}, {0, 54}};

	static class Pemain {
		String pass;
		long saldo;
		final String acc, kontak;
		Pemain(String[] s) {
			pass = s[1];
			saldo = Long.parseLong(s[2]);
			acc = s[3];
			kontak = s[4];
		}
	}

	static class Koneksi {
		final Socket s;
		final DataOutputStream out;
		String user;
		Koneksi(Socket s) throws IOException {
			this.s = s;
			out = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
		}
	}

	private final int m_gamePort, m_httpPort;
	private final Path m_versionFile;
	private final Map<String, Pemain> m_pemain = new HashMap<>();
	private final Map<Integer, String> m_mesin = new HashMap<>();
	private final Set<String> m_terputus = new HashSet<>();
	private final List<Map<String, String>> m_deposit = new ArrayList<>();
	private final List<Koneksi> m_koneksi = new ArrayList<>();
	private ServerSocket m_server;
	private HttpServer m_http;

	public GameServer(int gamePort, int httpPort, Path versionFile) {
		m_gamePort = gamePort;
		m_httpPort = httpPort;
		m_versionFile = versionFile;
		for (String[] s : new String[][] {{"budi", "budi123", "250000", "1234567890", "Budi Santoso"},
				{"sari", "sari456", "0", "2345678901", "Sari Dewi"}, {"andi", "andiandi", "100000", "3456789012", "Andi Wijaya"}})
			m_pemain.put(s[0], new Pemain(s));
		m_mesin.put(2, "tono");
	}

	public void start() throws IOException {
		m_http = HttpServer.create(new InetSocketAddress("127.0.0.1", m_httpPort), 0);
		m_http.createContext("/", x -> {
			byte[] b = x.getRequestURI().getPath().equals("/depversion.json") && Files.isReadable(m_versionFile)
					? Base64.getEncoder().encode(Files.readAllBytes(m_versionFile)) : null;
			x.sendResponseHeaders(b == null ? 404 : 200, b == null ? -1 : b.length);
			if (b != null)
				x.getResponseBody().write(b);
			x.close();
		});
		m_http.start();
		m_server = new ServerSocket();
		m_server.setReuseAddress(true);
		m_server.bind(new InetSocketAddress("127.0.0.1", m_gamePort));
		new Thread(() -> {
			try {
				for (;;) {
					Socket s = m_server.accept();
					Koneksi k;
					synchronized (this) {
						if (m_server.isClosed()) {
							s.close();
							return;
						}
						k = new Koneksi(s);
						m_koneksi.add(k);
					}
					Thread t = new Thread(() -> layani(k));
					t.setDaemon(true);
					t.start();
				}
			} catch (IOException e) {
				// listener closed
			}
		}, "GameServer").start();
	}

	public int getHttpPort() {
		return m_http.getAddress().getPort();
	}

	public void stop() {
		try {
			m_server.close();
		} catch (IOException e) {
			// already closed
		}
		m_http.stop(0);
		synchronized (this) {
			for (Koneksi k : m_koneksi)
				try {
					k.s.close();
				} catch (IOException e) {
					// already closed
				}
		}
	}

	public synchronized String getPemainMesin(int nomorMesin) {
		return m_mesin.get(nomorMesin);
	}

	private void layani(Koneksi k) {
		try (DataInputStream in = new DataInputStream(new BufferedInputStream(k.s.getInputStream()))) {
			DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			for (;;) {
				int n = in.readInt();
				if (n < 0 || n > 1 << 20)
					break;
				byte[] b = new byte[n];
				in.readFully(b);
				Element r;
				try {
					r = db.parse(new ByteArrayInputStream(b)).getDocumentElement();
				} catch (SAXException e) {
					continue;
				}
				Map<String, String> m = new HashMap<>();
				for (Node c = r.getFirstChild(); c != null; c = c.getNextSibling())
					if (c instanceof Element)
						m.put(c.getNodeName(), c.getTextContent());
				List<Koneksi> ke = new ArrayList<>();
				String j = jawab(k, r.getNodeName(), m, ke);
				for (Koneksi o : ke)
					try {
						kirim(o, j);
					} catch (IOException e) {
						// its reader sees the drop
					}
			}
		} catch (IOException | ParserConfigurationException e) {
			// dropped
		} finally {
			putus(k);
		}
	}

	private static void kirim(Koneksi k, String xml) throws IOException {
		byte[] b = xml.getBytes(StandardCharsets.UTF_8);
		synchronized (k) {
			k.out.writeInt(b.length);
			k.out.write(b);
			k.out.flush();
		}
	}

	private synchronized void putus(Koneksi k) {
		m_koneksi.remove(k);
		if (k.user != null && mesinDari(k.user) != null)
			m_terputus.add(k.user);
		try {
			k.s.close();
		} catch (IOException e) {
			// already closed
		}
	}

	private synchronized String jawab(Koneksi k, String t, Map<String, String> m, List<Koneksi> ke) throws IOException {
		String u = m.get("userName");
		Pemain p = m_pemain.get(u);
		boolean cocok = p != null && p.pass.equals(m.get("password"));
		ke.add(k);
		switch (t) {
		case "LoginRequest": {
			if (!cocok)
				return xml("LoginResponse", el("status", 401) + el("message", "User atau password salah"));
			k.user = u;
			StringBuilder b = new StringBuilder(el("status", 200) + el("message", "Login berhasil")
					+ el("pengumuman", "<b>Selamat datang, " + u + "</b><br>Selamat bermain!") + el("userName", u)
					+ el("saldo", p.saldo) + el("accountNumber", p.acc) + el("contactName", p.kontak));
			for (int i = 0; i < HEADER.length; i++)
				b.append("<header").append(at("id", i)).append(at("title", "Mesin " + HEADER[i][2])).append(at("begin", HEADER[i][0]))
						.append(at("end", HEADER[i][1])).append(at("rasio", HEADER[i][2])).append("/>");
			Integer n = mesinDari(u);
			return m_terputus.remove(u) && n != null ? xml("LanjutGameResponse", b + el("nomorMesin", n)) : xml("LoginResponse", b.toString());
		}
		case "BrowseGroupMesinRequest":
			return daftar("BrowseGroupMesinResponse", (int) angka(m.get("idDataHeaderPilihMesin")));
		case "PilihMesinRequest": {
			int n = (int) angka(m.get("nomorMesin")), h = header(n);
			String pemegang = m_mesin.get(n);
			Integer pegang = mesinDari(k.user);
			String s = k.user == null ? "Silakan login dulu" : h < 0 ? "Mesin " + n + " tidak ada"
					: pemegang != null && !pemegang.equals(k.user) ? "Mesin " + n + " sedang dipakai"
					: pegang != null && pegang != n ? "Anda masih memegang mesin " + pegang : null;
			if (s != null)
				return xml("PilihMesinResponse", el("status", 403) + el("message", s));
			m_mesin.put(n, k.user);
			return daftar("PilihMesinResponse", h);
		}
		case "ChangePasswordRequest": {
			String baru = m.get("passwordBaru");
			String s = !cocok ? "Password lama salah" : baru == null || baru.isEmpty() ? "Password baru kosong" : null;
			if (s == null)
				p.pass = baru;
			return xml("ChangePasswordResponse", el("status", s == null ? 201 : 202) + el("message", s == null ? "Password berhasil diganti" : s));
		}
		case "DepositUseFriendAccountRequest": {
			String tujuan = m.get("nicknameTujuan");
			boolean ada = m_pemain.containsKey(tujuan);
			if (ada)
				m_deposit.add(m);
			return xml("DepositUseFriendAccountResponse", el("status", ada ? 201 : 202) + el("message", ada
					? "Konfirmasi deposit " + m.get("deposit") + " untuk " + tujuan + " sudah diterima" : "Nickname " + tujuan + " tidak terdaftar"));
		}
		case "TransferBCARequest": {
			long j = angka(m.get("jumlah")), a = p == null ? 0 : p.saldo;
			String s = !cocok ? "Password salah" : j <= 0 ? "Jumlah tidak valid" : j > a ? "Saldo tidak mencukupi" : null;
			if (s == null)
				p.saldo -= j;
			return xml("TransferBCAResponse", el("status", s == null ? 201 : 202) + el("message", s == null ? "Transfer BCA sebesar " + j + " berhasil" : s)
					+ el("waktu", System.currentTimeMillis()) + el("saldoAwal", a) + el("saldoAkhir", s == null ? a - j : a));
		}
		case "ChatRequest":
			ke.clear();
			if (k.user != null)
				for (Koneksi o : m_koneksi)
					if (o.user != null)
						ke.add(o);
			return xml("ChatResponse", el("userName", k.user) + el("message", m.get("message")));
		case "LogoutRequest":
			m_mesin.values().remove(k.user);
			m_terputus.remove(k.user);
			k.user = null;
			k.s.close();
			break;
		}
		ke.clear();
		return null;
	}

	private String daftar(String root, int id) {
		if (id < 0 || id >= HEADER.length)
			return xml(root, el("status", 404) + el("message", "Grup mesin " + id + " tidak ada"));
		int[] h = HEADER[id];
		StringBuilder b = new StringBuilder(el("status", 200) + el("idDataHeaderPilihMesin", id));
		for (int n = h[0]; n <= h[1]; n++) {
			b.append("<mesin").append(at("nomor", n)).append(at("userName", m_mesin.getOrDefault(n, ""))).append(at("rasio", h[2]));
			for (int i = 0; i < BONUS.length; i++)
				b.append(at(BONUS[i], h[2] / 1000 * (BASIS[i] + n * 10)));
			b.append('>');
			for (int i = 0; i < n % 3 + n % 2 + 2; i++) {
				int[] r = JADI[(n * 3 + i) % JADI.length];
				b.append(i <= n % 3 ? "<today" : "<yesterday").append(at("idJadi", r[0])).append(at("idJadiExtra", r[1])).append("/>");
			}
			b.append("</mesin>");
		}
		return xml(root, b.toString());
	}

	private Integer mesinDari(String user) {
		for (Map.Entry<Integer, String> e : m_mesin.entrySet())
			if (e.getValue().equals(user))
				return e.getKey();
		return null;
	}

	private static int header(int n) {
		for (int i = 0; i < HEADER.length; i++)
			if (n >= HEADER[i][0] && n <= HEADER[i][1])
				return i;
		return -1;
	}

	private static long angka(String s) {
		try {
			return Long.parseLong(s.trim());
		} catch (RuntimeException e) {
			return -1;
		}
	}

	private static String esc(Object v) {
		return String.valueOf(v).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
	}

	private static String el(String n, Object v) {
		return "<" + n + ">" + esc(v) + "</" + n + ">";
	}

	private static String at(String n, Object v) {
		return " " + n + "=\"" + esc(v) + "\"";
	}

	private static String xml(String root, String body) {
		return "<" + root + ">" + body + "</" + root + ">";
	}

	public static void main(String[] args) throws IOException {
		GameServer g = new GameServer(args.length > 0 ? Integer.parseInt(args[0]) : 7021, args.length > 1 ? Integer.parseInt(args[1]) : 8021,
				Path.of(System.getProperty("versionFile", "stubs/server/depversion.json")));
		g.start();
		System.out.println("GameServer: game on 127.0.0.1:" + g.m_server.getLocalPort() + ", http://127.0.0.1:" + g.getHttpPort() + "/depversion.json");
	}
}
