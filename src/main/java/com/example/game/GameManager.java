/*
 * Turns each server reply into work on the UI side. The client's reader thread calls
 * handleResponse with the reply type, its XML, and the request and Handler that waited for that
 * reply. Login and continue-game replies store session values in ActivityManager and then replace
 * the current screen. Chat replies are appended to an open ChatActivity. Every other reply goes to
 * the waiting Handler as a single Bundle entry, after any balance or password change has been
 * copied into ActivityManager.
 */
package com.example.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.example.inet.ILanjutGameResponseHandler;
import com.example.inet.ILoginResponseHandler;
import com.example.inet.IResponseHandler;
import com.example.inet.TangkasClient2;
import com.example.mobile_client.ActivityManager;
import com.example.mobile_client.ChatActivity;
import com.example.mobile_client.HomescreenActivity;
import com.example.mobile_client.MainMenuActivity;
import com.example.xml.BrowseGroupMesinResponse;
import com.example.xml.ChangePasswordRequest;
import com.example.xml.ChangePasswordResponse;
import com.example.xml.ChatResponse;
import com.example.xml.LoginRequest;
import com.example.xml.LoginResponse;
import com.example.xml.ResponseReader;
import com.example.xml.TransferBCAResponse;

import java.nio.charset.StandardCharsets;

/**
 * Penangan jawaban server: tiap jawaban dikirim ke Handler layar yang mengirim request-nya,
 * login yang berhasil menyimpan sesi di ActivityManager lalu membuka layar berikutnya.
 */
public class GameManager implements IResponseHandler, ILoginResponseHandler, ILanjutGameResponseHandler {
	/**
	 * ActivityManager keeps its values in static fields, so this instance writes the same session
	 * values that every screen reads.
	 */
	private final ResponseReader m_responseReader = new ResponseReader();
	private final ActivityManager m_activityManager = new ActivityManager();

	@Override
	public void handleResponse(String type, String xml, Object request, Handler handler) {
		byte[] data = xml.getBytes(StandardCharsets.UTF_8);
		// This is the default Bundle key for types without their own case. For example, a
		// DepositUseFriendAccountResponse arrives under "handleDepositUseFriendAccountResponse"
		// with the raw XML as its value.
		String key = "handle" + type;
		String value = xml;
		switch (type) {
		case "LoginResponse":
			handleLoginResponse(xml, (LoginRequest) request, handler);
			return;
		case "LanjutGameResponse":
			// The request here is a LoginRequest because the client matches a LanjutGameResponse
			// against the pending LoginResponse queue. A reply that cannot be read reports a
			// failed login instead.
			if (m_responseReader.readLanjutGame(data) == null) kirim(handler, "LoginResult", "failed");
			else handleLanjutGameResponse(xml, (LoginRequest) request);
			return;
		case "ChatResponse":
			final ChatResponse chat = m_responseReader.readChat(data);
			// This runs on the reader thread, so the UI update is posted to the main looper and
			// applied only if the current context is still a chat screen.
			if (chat != null) new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					Context context = TangkasClient2.currentContext;
					if (context instanceof ChatActivity)
						((ChatActivity) context).addChat(chat.getUserName(), chat.getMessage());
				}
			});
			return;
		case "BrowseGroupMesinResponse":
			key = "result";
			break;
		case "PilihMesinResponse":
			BrowseGroupMesinResponse pilih = m_responseReader.readBrowseGroupMesin(data);
			// A parsed status of 403 becomes both key and value "forbidden". A reply that cannot
			// be read is still sent as "result" with its XML.
			key = pilih != null && pilih.getStatus() == 403 ? "forbidden" : "result";
			if (key.equals("forbidden")) value = key;
			break;
		case "ChangePasswordResponse":
			ChangePasswordResponse ganti = m_responseReader.readChangePassword(data);
			// The stored password is updated only for a 201 status with the original request
			// present. The reply is forwarded either way.
			if (ganti != null && ganti.getStatus() == 201 && request != null)
				m_activityManager.setPassword(((ChangePasswordRequest) request).getPasswordBaru());
			break;
		case "TransferBCAResponse":
			TransferBCAResponse transfer = m_responseReader.readTransferBCA(data);
			if (transfer != null && transfer.getStatus() == 201) m_activityManager.setLastSaldo(transfer.getSaldoAkhir());
			break;
		}
		kirim(handler, key, value);
	}

	@Override
	public void handleLoginResponse(String xml, LoginRequest request, Handler handler) {
		LoginResponse response = m_responseReader.readLogin(xml.getBytes(StandardCharsets.UTF_8));
		// A failed parse, a non-200 status or a missing request all produce the same "failed"
		// result, and no session value is changed.
		if (response == null || response.getStatus() != 200 || request == null) {
			kirim(handler, "LoginResult", "failed");
			return;
		}
		simpanSesi(response, xml, request);
		buka(new Intent().putExtra("ResponseMessage", xml).putExtra("UserName", request.getUserName()),
				HomescreenActivity.class);
	}

	@Override
	public void handleLanjutGameResponse(String xml, LoginRequest request) {
		// Unlike login, no status is checked here, and a reply that cannot be read is dropped
		// without any message.
		LoginResponse response = m_responseReader.readLanjutGame(xml.getBytes(StandardCharsets.UTF_8));
		if (response == null || request == null) return;
		simpanSesi(response, xml, request);
		m_activityManager.setLanjutGameMessage(xml);
		buka(new Intent().putExtra("IsLanjutGame", true), MainMenuActivity.class);
	}

	private void simpanSesi(LoginResponse response, String xml, LoginRequest request) {
		m_activityManager.setLastSaldo(response.getSaldo());
		m_activityManager.setUsername(request.getUserName());
		m_activityManager.setPassword(request.getPassword());
		m_activityManager.setLoginMessage(xml);
		m_activityManager.setAccountNumber(response.getAccountNumber());
		m_activityManager.setContactName(response.getContactName());
	}

	// membuka layar dari activity login di main looper, lalu menutup layar login itu
	private void buka(final Intent intent, final Class<? extends Activity> kelas) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				// The current activity is read when the Runnable runs, not when buka is called. If
				// none is set, no screen opens and nothing is finished.
				Activity login = ActivityManager.curActivity;
				if (login == null) return;
				login.startActivity(intent.setClass(login, kelas));
				login.finish();
			}
		});
	}

	private void kirim(Handler handler, String key, String value) {
		// Messages without a Handler are dropped, so callers may pass null.
		if (handler == null) return;
		Bundle bundle = new Bundle();
		bundle.putString(key, value);
		Message message = handler.obtainMessage();
		message.setData(bundle);
		handler.sendMessage(message);
	}
}
