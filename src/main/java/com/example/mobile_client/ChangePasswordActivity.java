/*
 * Lets a signed-in user change their password. A tap on the submit button copies the three fields,
 * and sendRequest checks them in order and asks for confirmation. continueRequest then builds the
 * request from the copied values and the stored username and sends it on a worker thread. The
 * reply arrives as a string inside a Message on handler, and handleChangePasswordResponse parses
 * it and shows the server's message in statusText. Send failures are reported in statusText
 * through runOnUiThread.
 */
package com.example.mobile_client;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.example.inet.IChangePasswordRequestHandler;
import com.example.inet.RequestDataException;
import com.example.inet.RequestHandlerProvider;
import com.example.inet.TangkasClient2;
import com.example.xml.ChangePasswordRequest;
import com.example.xml.ChangePasswordResponse;
import com.example.xml.ResponseReader;

import java.io.IOException;
import java.text.MessageFormat;

public class ChangePasswordActivity extends Activity {
	
	EditText oldPassword,newPassword,confirmPassword;
	/**
	 * Copies of the field text taken on each submit tap. continueRequest sends oldPasswordVal and
	 * newPasswordVal, while sendRequest validates the views' current text.
	 */
	private String oldPasswordVal,newPasswordVal,confirmPasswordVal;
	/**
	 * Only the new password is checked against this. With 6, a five-character new password is
	 * rejected and a six-character one passes.
	 */
	private static final int MIN_PASSWORD_LENGTH = 6;
	Button submitButton;
    private IChangePasswordRequestHandler m_requestHandler;
    private ChangePasswordResponse response;
    
    private ActivityManager m_activityManager = new ActivityManager();
    private ResponseReader m_responseReader = new ResponseReader();
    
    TextView statusText;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.change_password_view);
        // Publishes this activity through a static field of TangkasClient2. Each activity here
        // sets it in onCreate, so it points at the screen created last.
        TangkasClient2.currentContext = this;
        // Fetched here, before any button can be tapped, because continueRequest sends through
        // m_requestHandler.
        setChangePasswordRequestHandler();
        
        newPassword = findViewById(R.id.newPass);
        oldPassword = findViewById(R.id.oldPass);
        confirmPassword = findViewById(R.id.confirmPass);
        statusText = findViewById(R.id.gantiPasswordStatus);
        
        submitButton = findViewById(R.id.submitPasswordBtn);
        submitButton.setOnClickListener(new Button.OnClickListener() {
	        public void onClick(View v) {
	        	oldPasswordVal = oldPassword.getText().toString();
	        	newPasswordVal = newPassword.getText().toString();
	        	confirmPasswordVal = confirmPassword.getText().toString();
			    sendRequest();
	        }
        });
        
        ImageButton ib = findViewById(R.id.backButton);
    	ib.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
            	finish();
            }
        });
	}
	    
    //send request to server
    public void sendRequest(){
    	// Always false here, so every validation dialog only closes itself and leaves the activity
    	// open.
    	Boolean status = false;
    	String passwordLama = oldPassword.getText().toString();
    	// The first failing check shows one dialog and returns, so errors come one at a time in
    	// this order: old password, new password, length, confirmation present, then match.
    	if(passwordLama == null || passwordLama.equals("")){
    		showAlertDialog(this, "Error", "Silakan isi password lama",status);
    		return;
    	}
    	String passwordBaru = newPassword.getText().toString();
    	if(passwordBaru == null || passwordBaru.equals("")){
    		showAlertDialog(this, "Error", "Silakan isi password baru",status);
    		return;
    	}
    	if(passwordBaru.length() < MIN_PASSWORD_LENGTH){
    		String pattern="Password baru minimal {0} karakter";
    		// MessageFormat fills {0} with MIN_PASSWORD_LENGTH, giving "Password baru minimal 6
    		// karakter".
    		String msg=MessageFormat.format(pattern,MIN_PASSWORD_LENGTH);
    		showAlertDialog(this, "Error", msg, status);
    		return;
    	}
    	String retypePasswordBaru = confirmPassword.getText().toString();
    	if(retypePasswordBaru == null || retypePasswordBaru.equals("")){
    		showAlertDialog(this, "Error", "Silakan isi konfirmasi password baru",status);
    		return;
    	}
    	
    	// The comparison is exact and case-sensitive. The old password is not compared with the
    	// new one.
    	if(!passwordBaru.equals(retypePasswordBaru)){
    		showAlertDialog(this, "Error", "Konfirmasi password baru tidak sama dengan password baru",status);
    		return;
    	}
    	
    	// Nothing is sent until the user picks Yes. No dismisses the dialog and leaves the fields
    	// as entered.
    	new AlertDialog.Builder(this)
        .setIcon(android.R.drawable.ic_dialog_alert)
        .setTitle("Konfirmasi")
        .setMessage("Yakin untuk ganti password?")
        // dialog buttons
        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            	continueRequest();
            }
        })
        .setNegativeButton("No", null).show();
    }
    
    //set request handler
    public void setChangePasswordRequestHandler(){
		m_requestHandler=RequestHandlerProvider.getChangePasswordRequestHandler();
    }
    
    /**
     * Built with the no-argument constructor while the activity is created, so it runs on the main
     * looper, where views may be touched. Messages without a string under this key are ignored.
     */
    public Handler handler = new Handler()
    {
    	@Override
    	public void handleMessage(Message message)
    	{
    		if (message.getData().getString("handleChangePasswordResponse") != null)
    			handleChangePasswordResponse(message.getData().getString("handleChangePasswordResponse"));
    	}
    };
    
    //to Submit the change password to Server Module
    private void continueRequest(){
    	// The button is disabled before sending so a second tap cannot start another request. Both
    	// catch blocks re-enable it on the UI thread.
    	submitButton.setEnabled(false);
    	ChangePasswordRequest request =  new ChangePasswordRequest();

		request.setUserName(m_activityManager.getUsername());
		request.setPassword(oldPasswordVal);
		request.setPasswordBaru(newPasswordVal);
		statusText.setText("Proses ganti password sedang dilakukan...");
		Thread sendThread = new Thread() {
			public void run() {
				try {
					// handler is passed along so the reply can be posted back. Only IOException
					// and RequestDataException are caught here.
					m_requestHandler.sendChangePassword(request, handler);
				} catch (IOException e) {
					runOnUiThread(new Runnable() { public void run() {
					statusText.setText("Ganti password gagal, kemungkinan koneksi terputus");
					submitButton.setEnabled(true);
					}});
				} catch (RequestDataException e) {
					runOnUiThread(new Runnable() { public void run() {
					statusText.setText("Ganti password gagal, permintaan tidak dapat disampaikan ke server");
					submitButton.setEnabled(true);
					}});
				}
			}
		};
		
		sendThread.start();
	}
    
    //Handle the change password response
	public void handleChangePasswordResponse(String messages){
		
		// The reply is turned into bytes with the platform default charset before parsing. A null
		// parse result and a reply without a message each get their own status text.
		response = m_responseReader.readChangePassword(messages.getBytes());
		if(response == null)
		{
			statusText.setText("Jawaban dari server tidak dapat diproses");
			return;
		}
		
		String message = response.getMessage();
		if(message == null)
		{
			statusText.setText("Tidak ada pesan dari server");
			return;
		}
		
		statusText.setText(message);
	}
    
	//showing the alert dialog
    public void showAlertDialog(Context context, String title, String message, Boolean status){
        // The first OK only dismisses. When status is true, a second setPositiveButton replaces it
        // so that OK also finishes the activity.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
        
        if(status)
        	alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});
        
        alertDialog.show();
    }
}
