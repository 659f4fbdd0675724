/*
 * Sends a deposit confirmation naming an account holder, an account number, a target nickname and
 * an amount. The confirm button's listener copies the fields, parses and checks the amount, and
 * calls sendRequest only when isDataCompleted passes. sendRequest builds the request on a worker
 * thread, using the stored username and password and the current time. The reply comes back
 * through handler on the main thread, and handleDepositUseFriendAccountResponse shows it in a
 * dialog whose OK closes the screen. A failed send goes through gagalKirim, which re-enables the
 * button.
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

import com.example.inet.IDepositUseFriendAccountRequestHandler;
import com.example.inet.RequestDataException;
import com.example.inet.RequestHandlerProvider;
import com.example.inet.TangkasClient2;
import com.example.xml.DepositUseFriendAccountRequest;
import com.example.xml.DepositUseFriendAccountResponse;
import com.example.xml.ResponseReader;

import java.io.IOException;
import java.util.Calendar;

public class DepositConfirmationActivity extends Activity{
	private IDepositUseFriendAccountRequestHandler m_requestHandler;
	private DepositUseFriendAccountResponse response;
	private ResponseReader m_responseReader = new ResponseReader();
	
	private EditText namaRekeningKonfirmasi, nomorRekeningKonfirmasi, nicknameKonfirmasi, jumlahDepositKonfirmasi;
	private Button tombolKonfirmasi;
	
	private ActivityManager m_activityManager = new ActivityManager();
	
	/**
	 * Written on the main thread by the click listener before sendRequest starts its thread.
	 * Thread.start makes these writes visible to the worker thread that reads them.
	 */
	private String namaRekening, nomorRekening, nicknamePemain;
	private long jumlahDeposit;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.deposit_confirmation_view);
        TangkasClient2.currentContext = this;
        
        setDepositUseFriendAccountRequestHandler();
        
        namaRekeningKonfirmasi = findViewById(R.id.namaRekeningKonfirmasi);
        nomorRekeningKonfirmasi = findViewById(R.id.nomorRekeningKonfirmasi);
        nicknameKonfirmasi = findViewById(R.id.nicknameKonfirmasi);
        jumlahDepositKonfirmasi = findViewById(R.id.jumlahDepositKonfirmasi);
        // The nickname is prefilled with the logged-in username but stays editable. Whatever it
        // holds at the tap becomes the target nickname.
        nicknameKonfirmasi.setText(m_activityManager.getUsername());
        
        tombolKonfirmasi = findViewById(R.id.tombolKonfirmasi);
        tombolKonfirmasi.setOnClickListener(new Button.OnClickListener() {
                public void onClick(View v) {
                    namaRekening = namaRekeningKonfirmasi.getText().toString();
                    nicknamePemain = nicknameKonfirmasi.getText().toString();
                    Boolean status = false;
                    // When the amount is empty, this check is skipped and jumlahDeposit stays 0,
                    // which isDataCompleted rejects.
                    jumlahDeposit = 0;
                    // Dots are stripped as thousands separators before parsing. So "1.500.000"
                    // becomes 1500000, which passes because it is at least 100000 and 1500000 %
                    // 100000 is 0. "150.000" gives 150000 and fails because 150000 % 100000 is
                    // 50000, and "50000" fails for being below 100000. Text with commas or
                    // letters, or a value beyond the long range, throws NumberFormatException and
                    // gets the same dialog.
                    if(jumlahDepositKonfirmasi.getText().toString() != null && !jumlahDepositKonfirmasi.getText().toString().isEmpty()){
                    	String jumlahText = jumlahDepositKonfirmasi.getText().toString();
                    	jumlahText = jumlahText.replaceAll("\\.","");
                    	try {
                    		jumlahDeposit = Long.parseLong(jumlahText);
                    	} catch (NumberFormatException e) {
                    		showAlertDialog(DepositConfirmationActivity.this, "Nominal Deposit salah" , "Deposit harus nominal 100000 (Rp 100.000)", status);
                    		return;
                    	}
                    	if (jumlahDeposit < 100000 || (jumlahDeposit % 100000) != 0){
                    		showAlertDialog(DepositConfirmationActivity.this, "Nominal Deposit salah" , "Deposit harus nominal 100000 (Rp 100.000)", status);
                    		return;
                    	}
                    }
                    // Read after the amount checks, so an amount error returns before the account
                    // number is copied.
                    nomorRekening = nomorRekeningKonfirmasi.getText().toString();
                    
                    if(isDataCompleted()){
                        sendRequest();
                    }
                    else{
                        showAlertDialog(DepositConfirmationActivity.this, "Data tidak lengkap", "Silahkan lengkapi semua data terlebih dahulu", status);
                    }
                }
            });
        
        ImageButton ib = findViewById(R.id.backButton);
        ib.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
            	finish();
            }
        });
	}

	//set request handler
	public void setDepositUseFriendAccountRequestHandler(){
        m_requestHandler = RequestHandlerProvider.getDepositUseFriendAccountRequestHandler();
	}
	
	//to check whether data is completed
	private boolean isDataCompleted(){
        // Empty fields fail here. Text of only spaces counts as filled, since nothing is trimmed.
        if(namaRekening != null
                && !namaRekening.isEmpty()
                && nicknamePemain != null
                && !nicknamePemain.isEmpty()
                && jumlahDeposit != 0
                && nomorRekening != null
                && !nomorRekening.isEmpty())
            return true;

        return false;
    }
    
	//the request to server module
    public void sendRequest(){
        // The request is built and sent off the UI thread. The reply comes back through handler,
        // and IO or request errors are shown on the UI thread. The button stays disabled until a
        // send fails, so a second tap cannot send the confirmation again.
        tombolKonfirmasi.setEnabled(false);
        Thread thread = new Thread(){
            @Override
            public void run(){
            	DepositUseFriendAccountRequest request = new DepositUseFriendAccountRequest();
                request.setUserName(m_activityManager.getUsername());
                request.setPassword(m_activityManager.getPassword());
                request.setNamaAccount(namaRekening);
                request.setNomorAccount(nomorRekening);
                request.setNicknameTujuan(nicknamePemain);
                request.setDeposit(jumlahDeposit);
                // The time is taken on the worker thread when the request is built, not at the
                // tap.
                request.setWaktu(Calendar.getInstance());
                
                try {
                	m_requestHandler.sendDepositUseFriendAccount(request, handler);
				} catch (IOException e) {
					e.printStackTrace();
					gagalKirim("Konfirmasi deposit gagal, kemungkinan koneksi terputus");
				} catch (RequestDataException e) {
					e.printStackTrace();
					gagalKirim("Konfirmasi deposit gagal, permintaan tidak dapat disampaikan ke server");
				}
            }
        };
        
        thread.start();
    }
    
    // Called from the sending thread when the request could not be sent.
    private void gagalKirim(final String pesan){
        runOnUiThread(new Runnable() { public void run() {
            tombolKonfirmasi.setEnabled(true);
            showAlertDialog(DepositConfirmationActivity.this, "Error", pesan, false);
        }});
    }
    
    //the response handler for deposit use friend account
	public Handler handler = new Handler()
    {
    	@Override
    	public void handleMessage(Message message)
    	{
    		// Created along with the activity, so it is bound to the main looper. Messages without
    		// a string under this key are dropped.
    		if (message.getData().getString("handleDepositUseFriendAccountResponse") != null)
    			handleDepositUseFriendAccountResponse(message.getData().getString("handleDepositUseFriendAccountResponse"));
    	}
    };
    
    //handle the deposit use friend account response
	public void handleDepositUseFriendAccountResponse(String messages){
		// A null parse result, or a missing or empty message, ends without any dialog and leaves
		// the confirm button disabled.
		response = m_responseReader.readDepositUseFriendAccount(messages.getBytes());
		if(response == null)
		{
			return;
		}
		
		String message = response.getMessage();
		if(message == null || message.equals(""))
		{
			return;
		}
		
		// Status 201 gets an information title and every other status an error title. Both pass
		// true, so OK on either dialog closes the activity.
		if(response.getStatus() == 201){
			showAlertDialog(DepositConfirmationActivity.this, "Informasi", response.getMessage(), true);
		}
		else{
			showAlertDialog(DepositConfirmationActivity.this, "Error", response.getMessage(), true);
		}
	}
	
	//showing alert dialog window
	public void showAlertDialog(Context context, String title, String message, Boolean status){
        // The first OK only dismisses. When status is true, the second setPositiveButton replaces
        // it so that OK also finishes the activity.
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
