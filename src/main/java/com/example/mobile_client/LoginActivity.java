/*
 * Logs the user in. onCreate shows a ping status, restores saved credentials from the loginPrefs
 * preferences, and wires the buttons. Login saves or clears those preferences, shows a progress
 * dialog and starts doLogin on a worker thread. That thread checks the input, connects and starts
 * the shared TangkasClient2 if needed, and sends a LoginRequest through the static request
 * handler. The client and the handler must be injected by setTangkasClient2 and
 * setLoginRequestHandler before Login is tapped. Results come back through the two Handlers, which
 * show a toast and dismiss the progress dialog.
 */
package com.example.mobile_client;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.game.MessageKey;
import com.example.inet.ILoginRequestHandler;
import com.example.inet.ILoginResponseHandler;
import com.example.inet.RequestDataException;
import com.example.inet.TangkasClient2;
import com.example.utils.PingCommand;
import com.example.veronica.ClientConfig;
import com.example.xml.LoginRequest;
import com.example.xml.LoginResponse;

import java.io.IOException;

public class LoginActivity extends Activity {
	private EditText editTextUsername;
	private EditText editTextPassword;
	/**
	 * Kept across Login taps so a live connection is reused. It is reset to false on any send
	 * failure so the next tap reconnects.
	 */
	private boolean m_connected;
	private TextView connectionStatusValue;
	

	private SharedPreferences loginPreferences;
	private SharedPreferences.Editor loginPrefsEditor;
	private boolean saveLogin;
	private String username;
	private String password;
	/**
	 * Set only by loginSuccess; doLogin never sets it itself.
	 */
	private boolean loginStatus = false;
	private ProgressDialog progress;

	public static ILoginRequestHandler m_requestHandler;
	public static ILoginResponseHandler m_responseHandler;
	public static TangkasClient2 m_tangkasClient2;
	private PingCommand.Ping returnPing;
	private LoginResponse loginResponse;
	private CheckBox saveLoginCheckBox;

	/**
	 * Built with the no-argument constructor during activity construction, so it runs messages on
	 * the main thread. Each message must carry a non-null LoginResult string; only "failed" is
	 * acted on here.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message m) {
			String result = m.getData().getString("LoginResult");
			if (result.equals("failed")) {
				Toast.makeText(getApplicationContext(),
						"Maaf, password atau username anda salah",
						Toast.LENGTH_LONG).show();
				progress.dismiss();
			}
			
		}
	};

	/**
	 * Ignores the message contents: every message shows the maintenance toast and closes the
	 * progress dialog.
	 */
	public Handler connectionFailedHandler = new Handler() {
		public void handleMessage(Message m) {
			Toast.makeText(
					getApplicationContext(),
					"Game sedang melakukan maintenance, harap coba lagi beberapa saat",
					Toast.LENGTH_LONG).show();
			progress.dismiss();
		}
	};

	public LoginActivity() {
		super();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_view);

		Button btnLogin = findViewById(R.id.btnLogin);
		Button btnCancel = findViewById(R.id.btnCancel);
		editTextUsername = findViewById(R.id.editTextUsername);
		editTextPassword = findViewById(R.id.editTextPassword);
		saveLoginCheckBox = findViewById(R.id.saveLoginCheckBox);
		connectionStatusValue = findViewById(R.id.connectionStatusValue);

		loginPreferences = getSharedPreferences("loginPrefs",
				LoginActivity.MODE_PRIVATE);
		loginPrefsEditor = loginPreferences.edit();
		// Touching outside does not close the dialog. It stays until a handler, the input check in
		// doLogin, or onStop dismisses it.
		progress = new ProgressDialog(this);
		progress.setCanceledOnTouchOutside(false);
		progress.setMessage("Requesting...");

		saveLogin = loginPreferences.getBoolean("saveLogin", false);
		
		PingCommand ping = new PingCommand();
		// The returned count is shown after the status in parentheses, so a cnt of 42 displays as
		// the status followed by "(42ms)".
		returnPing = ping.ping("https://www.google.com:443/",this);
		
		Log.d("PingReturn", String.valueOf(returnPing.cnt));
		connectionStatusValue.setText(returnPing.pingStatus+"("+returnPing.cnt+"ms)");

		if (saveLogin == true) {
			editTextUsername.setText(loginPreferences.getString("username", ""));
			editTextPassword.setText(loginPreferences.getString("password", ""));
			saveLoginCheckBox.setChecked(true);
		}

		btnLogin.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				progress.show();
				username = editTextUsername.getText().toString();
				password = editTextPassword.getText().toString();
				// When the box is unchecked, clear() removes every key in loginPrefs, including
				// saveLogin, so the next launch starts with empty fields.
				if (saveLoginCheckBox.isChecked()) {
					loginPrefsEditor.putBoolean("saveLogin", true);
					loginPrefsEditor.putString("username", username);
					loginPrefsEditor.putString("password", password);
					loginPrefsEditor.commit();
				} else {
					loginPrefsEditor.clear();
					loginPrefsEditor.commit();
				}
				// doLogin only starts a thread and returns. The loginStatus check below therefore
				// sees only a value set by an earlier loginSuccess.
				doLogin(LoginActivity.this.getApplicationContext());
				
				if (loginStatus)
				Log.d("LoginStatus",String.valueOf(loginStatus));
			}
		});

		btnCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Dismisses the progress dialog so it does not outlive the visible screen if a login is
		// still pending.
		progress.dismiss();
	}


	@Override
	protected void onResume() {
		super.onResume();
		
		
	}
	
	/**
	 * Only records success for the check in the Login click handler; it does not navigate.
	 */
	public void loginSuccess(){
		loginStatus = true;
	}
	
	/**
	 * Posts through the handler so the toast and the dismiss run on the main thread even when
	 * called from the login worker thread.
	 */
	public void loginFailed(){
		Message m = new Message();
		connectionFailedHandler.sendMessage(m);
	}

	private void doLogin(final Context appContext) {
		Thread loginThread = new Thread() {
			public void run() {
				// Reads the text fields again instead of using the username and password fields
				// set on click.
				String userName = editTextUsername.getText().toString();
				String password = editTextPassword.getText().toString();
				

				// Both fields must be non-empty. Otherwise the progress dialog is closed and the
				// thread returns without any message or network call.
				if (userName != null && userName.length() > 0) {
					if (password == null || password.length() <= 0) {
						progress.dismiss();
						return;
					}
				}else  {
					progress.dismiss();
					return;
				}

				if (!m_connected) {
					Log.d("doLogin()", "Establishing connection");
					// On a failed connect, loginFailed shows the maintenance toast and control
					// falls through to the else branch, which only logs.
					m_connected = m_tangkasClient2.connect();
					Log.d("doLogin()", String.valueOf(m_connected));
					if(!m_connected)
						loginFailed();
					
				}
				
				if (m_connected) {
					// Starts the client only once; later logins reuse the running client.
					if (!m_tangkasClient2.isRunning()) {
						m_tangkasClient2.start();
					}
					
					ClientConfig conf = ClientConfig.getInstance();
					LoginRequest request = new LoginRequest();
					// The user name is lower-cased but the password is sent as typed, so user
					// names are case-insensitive here.
					request.setUserName(userName.toLowerCase());
					request.setPassword(password);
					request.setVersiMayor(conf.getVersiMayor());
					request.setVersiMinor(conf.getVersiMinor());
					request.setVersiUpdate(conf.getVersiUpdate());
					try {
						// The Handler is passed on so the response side can post a LoginResult
						// message to it. curActivity is set only if sending did not throw.
						m_requestHandler.sendLogin(request, appContext,handler);
						ActivityManager.curActivity = LoginActivity.this;
					} catch (IOException e) {
						Log.e("LoginError", String.valueOf(MessageKey.getLoginFailedConnectionErrorKey()));
						m_connected = false;
						loginFailed();
					} catch (RequestDataException e) {
						Log.e("LoginError", e.getMessage());
						m_connected = false;
						loginFailed();
					} catch (Exception e) {
						Log.e("LoginError",
								String.valueOf(MessageKey.getLoginFailedKey()));
						m_connected = false;
						loginFailed();
					}
				}
				else {
					Log.e("LoginError",
							String.valueOf(MessageKey.getConnectionFailedKey()));
				}
			}
		};
		loginThread.start();
	}

	/**
	 * The field is static, so the injected client is shared by every LoginActivity instance and
	 * survives recreation.
	 */
	public void setTangkasClient2(TangkasClient2 tangkasClient2) {
		m_tangkasClient2 = tangkasClient2;
		Log.d("setTangkasClient", "Setted tangkas client object");
	}

	public void setLoginRequestHandler(ILoginRequestHandler requestHandler) {
		m_requestHandler = requestHandler;
		Log.d("setTangkasClient", "Setted login request handler");
	}
}
