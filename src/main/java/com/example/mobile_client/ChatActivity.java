/*
 * Shows a chat screen. Its send button posts the typed text to the server, and its log grows when
 * GameManager calls addChat with incoming messages.
 */
package com.example.mobile_client;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.inet.RequestHandlerProvider;
import com.example.inet.TangkasClient2;
import com.example.xml.ChatRequest;

/** Ruang chat: pesan semua pemain yang login (GameManager memanggil addChat). */
public class ChatActivity extends Activity {
	private TextView m_chatText;
	private EditText m_messageText;
	private final ActivityManager m_activityManager = new ActivityManager();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_view);
		// Registers this screen as the current context so that chat replies arriving on the reader
		// thread can find it.
		TangkasClient2.currentContext = this;
		m_chatText = findViewById(R.id.chatText);
		m_messageText = findViewById(R.id.chatMessageText);
		findViewById(R.id.chatSendBtn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				kirim();
			}
		});
		findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Takes back the current context after another screen has replaced it.
		TangkasClient2.currentContext = this;
	}

	private void kirim() {
		String pesan = m_messageText.getText().toString().trim();
		// Blank or whitespace-only input sends nothing.
		if (pesan.isEmpty()) return;
		final ChatRequest request = new ChatRequest();
		request.setUserName(m_activityManager.getUsername());
		request.setMessage(pesan);
		m_messageText.setText("");
		// The socket write blocks, so it runs off the main thread. Failures, including a missing
		// chat handler or a missing connection, are only logged.
		new Thread() {
			public void run() {
				try {
					RequestHandlerProvider.getChatRequestHandler().sendChat(request);
				} catch (Exception e) {
					Log.e("ChatActivity", "chat gagal dikirim", e);
				}
			}
		}.start();
	}

	public void addChat(String userName, String message) {
		// Must run on the main thread; GameManager posts its calls there.
		m_chatText.append(userName + ": " + message + "\n");
	}
}
