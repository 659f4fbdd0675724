/*
 * Callers first set the host and the response handler, then call connect and then start; only
 * after that do the send methods work. Each send writes its frame on the caller's thread. When a
 * reply is expected, the send first queues the request with its Handler under the reply type. The
 * reader thread pops the oldest queued entry for each incoming reply's type, so replies of one
 * type must arrive in the order their requests were sent.
 */
package com.example.inet;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.example.xml.BrowseGroupMesinRequest;
import com.example.xml.ChangePasswordRequest;
import com.example.xml.ChatRequest;
import com.example.xml.DepositUseFriendAccountRequest;
import com.example.xml.LoginRequest;
import com.example.xml.LogoutRequest;
import com.example.xml.PilihMesinRequest;
import com.example.xml.TransferBCARequest;
import com.example.xml.XmlMessage;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Koneksi TCP ke server game. Tiap pesan: panjang 4 byte big-endian lalu XML UTF-8 yang root-nya
 * nama tipe pesan. Thread pembaca meneruskan tiap jawaban ke response handler bersama handler
 * layar dari request yang dijawabnya.
 */
public class TangkasClient2 implements ILoginRequestHandler, ILogoutRequestHandler, IBrowseGroupMesinRequestHandler,
		IPilihMesinRequestHandler, IChangePasswordRequestHandler, IDepositUseFriendAccountRequestHandler,
		ITransferBCARequestHandler, IChatRequestHandler, IRequestHandler, IRegisterTemanRequestHandler,
		ITransferDepositAntarPemainRequestHandler {
	public static final int PORT = 7021;
	private static final int CONNECT_TIMEOUT = 3000;
	/**
	 * Matches the first tag whose name starts with a letter or underscore, so a leading "<?xml"
	 * declaration is skipped. For example, "<ChatResponse><m>" gives the type "ChatResponse".
	 */
	private static final Pattern ROOT = Pattern.compile("<([A-Za-z_][\\w.-]*)");
	/**
	 * Screens set this in onCreate and onResume, and GameManager reads it to deliver chat to an
	 * open ChatActivity.
	 */
	public static Context currentContext;

	private String m_hostName;
	private IResponseHandler m_responseHandler;
	private volatile Socket m_socket;
	private volatile DataInputStream m_in;
	private DataOutputStream m_out;
	private volatile boolean m_running;
	// request yang menunggu jawaban, per tipe jawaban, urut kirim: {handler, request}
	private final Map<String, LinkedList<Object[]>> m_pending = new HashMap<String, LinkedList<Object[]>>();

	public void setHostName(String hostName) {
		m_hostName = hostName;
	}

	public void setResponseHandler(IResponseHandler responseHandler) {
		m_responseHandler = responseHandler;
	}

	public boolean connect() {
		if (m_socket != null) tutup(m_socket);
		m_running = false;
		synchronized (m_pending) {
			// Entries from the previous connection will never be answered, so their Handlers are
			// discarded.
			m_pending.clear();
		}
		try {
			Socket s = new Socket();
			s.connect(new InetSocketAddress(m_hostName, PORT), CONNECT_TIMEOUT);
			m_out = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
			m_in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
			// The socket is published last. If connecting fails, m_socket still holds the closed
			// old socket, so sends throw RequestDataException until a later connect succeeds.
			m_socket = s;
			return true;
		} catch (Exception e) {
			Log.w("TangkasClient2", "connect gagal: " + e);
			return false;
		}
	}

	public void start() {
		// The reader is given this connection's socket and stream, so a later connect cannot move
		// it onto another stream.
		final Socket s = m_socket;
		final DataInputStream in = m_in;
		if (m_running || in == null) return;
		m_running = true;
		Thread reader = new Thread("TangkasClient2-reader") {
			public void run() {
				baca(s, in);
			}
		};
		reader.setDaemon(true);
		reader.start();
	}

	public boolean isRunning() {
		return m_running;
	}

	private void baca(Socket s, DataInputStream in) {
		try {
			while (true) {
				// The length and the body are read in full. A negative length or the end of the
				// stream throws and ends the loop.
				byte[] data = new byte[in.readInt()];
				in.readFully(data);
				String xml = new String(data, StandardCharsets.UTF_8);
				Matcher m = ROOT.matcher(xml);
				if (!m.find()) continue;
				String type = m.group(1);
				// A continue-game reply answers a login request, so it takes its entry from the
				// LoginResponse queue.
				Object[] p = ambil(type.equals("LanjutGameResponse") ? "LoginResponse" : type);
				// Replies with no waiting request, such as chat, get a null request and a null
				// Handler. The handler runs on this thread and must post any UI work itself.
				m_responseHandler.handleResponse(type, xml, p == null ? null : p[1], p == null ? null : (Handler) p[0]);
			}
		} catch (Exception e) {
			Log.d("TangkasClient2", "pembaca berhenti: " + e);
		} finally {
			tutup(s);
			// A reader that ends after a reconnect leaves m_running unchanged, because m_in then
			// points at the new stream.
			if (in == m_in) m_running = false;
		}
	}

	private Object[] ambil(String type) {
		synchronized (m_pending) {
			LinkedList<Object[]> list = m_pending.get(type);
			return list == null ? null : list.poll();
		}
	}

	private void tutup(Socket s) {
		try {
			s.close();
		} catch (IOException e) {
			Log.d("TangkasClient2", "tutup: " + e);
		}
	}

	// adaJawaban: request dicatat menunggu jawaban bertipe <nama request tanpa Request>Response
	private void kirim(XmlMessage request, Handler handler, boolean adaJawaban) throws IOException, RequestDataException {
		if (request == null) throw new RequestDataException("request kosong");
		Socket s = m_socket;
		if (s == null || s.isClosed()) throw new RequestDataException("belum terhubung ke server");
		Object[] p = {handler, request};
		// The reply type comes from the class name; for example, ChangePasswordRequest waits for
		// ChangePasswordResponse.
		String type = request.getClass().getSimpleName().replace("Request", "Response");
		// The entry is queued before writing so that a fast reply always finds it.
		if (adaJawaban) synchronized (m_pending) {
			LinkedList<Object[]> list = m_pending.get(type);
			if (list == null) m_pending.put(type, list = new LinkedList<Object[]>());
			list.add(p);
		}
		byte[] data = request.toXml().getBytes(StandardCharsets.UTF_8);
		try {
			// Locking on this keeps each length and its body together when several threads send at
			// once.
			synchronized (this) {
				m_out.writeInt(data.length);
				m_out.write(data);
				m_out.flush();
			}
		} catch (IOException e) {
			synchronized (m_pending) {
				// A failed write removes only this request's entry and leaves earlier entries
				// queued.
				if (adaJawaban) m_pending.get(type).remove(p);
			}
			throw e;
		}
	}

	public void sendLogin(LoginRequest request, Context context, Handler handler) throws IOException, RequestDataException {
		kirim(request, handler, true);
	}

	public void sendLogout() throws IOException, RequestDataException {
		// Logout and chat are sent without queuing, so any reply to them reaches the response
		// handler with a null Handler.
		kirim(new LogoutRequest(), null, false);
	}

	public void sendBrowseGroupMesin(BrowseGroupMesinRequest request, Handler handler) throws IOException, RequestDataException {
		kirim(request, handler, true);
	}

	public void sendPilihMesin(PilihMesinRequest request, Handler handler) throws IOException, RequestDataException {
		kirim(request, handler, true);
	}

	public void sendChangePassword(ChangePasswordRequest request, Handler handler) throws IOException, RequestDataException {
		kirim(request, handler, true);
	}

	public void sendDepositUseFriendAccount(DepositUseFriendAccountRequest request, Handler handler) throws IOException, RequestDataException {
		kirim(request, handler, true);
	}

	public void sendTransferBCA(TransferBCARequest request, Handler handler) throws IOException, RequestDataException {
		kirim(request, handler, true);
	}

	public void sendChat(ChatRequest request) throws IOException, RequestDataException {
		kirim(request, null, false);
	}
}
