/*
 * Requests a transfer of an amount, checked against the last known balance, for the stored account
 * number. The submit listener copies the password and amount, and sendRequest validates them and
 * asks for confirmation. continueRequest then builds the request from stored account data and
 * sends it on a worker thread. Each step is appended as a timestamped line to the read-only
 * keteranganText log. The reply comes back through handler on the main thread, and a successful
 * reply updates the shown balance. A failed send re-enables the button through runOnUiThread.
 */
package com.example.mobile_client;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.example.inet.ITransferBCARequestHandler;
import com.example.inet.RequestHandlerProvider;
import com.example.inet.TangkasClient2;
import com.example.xml.ResponseReader;
import com.example.xml.TransferBCARequest;
import com.example.xml.TransferBCAResponse;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DepositWithdrawActivity extends Activity {

    private EditText nomorRekeningText,withdrawPasswordText,withdrawAmountText,keteranganText,lastSaldoText;
    private Button submitWithdrawBtn;
    private String withdrawPasswordValue, withdrawAmountValue;
    
    private ITransferBCARequestHandler m_requestHandler;
    private TransferBCAResponse response;
    private ResponseReader m_responseReader = new ResponseReader();
    private ActivityManager m_activityManager = new ActivityManager(); 
    /**
     * Read once in onCreate, and the limit check in sendRequest compares against this value. A
     * successful reply updates only lastSaldoText.
     */
    private long m_saldo;
    
    /**
     * A 24-hour time without a date, so a value such as 14:05:09 prefixes each log line.
     */
    private DateFormat m_dateFormat = new SimpleDateFormat("HH:mm:ss");
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.deposit_withdraw_view);
        setTransferBCARequestHandler();
        TangkasClient2.currentContext = this;

        nomorRekeningText = findViewById(R.id.nomorRekeningText);
       	withdrawPasswordText = findViewById(R.id.withdrawPasswordText);
       	withdrawAmountText = findViewById(R.id.withdrawAmountText);
       	keteranganText = findViewById(R.id.keteranganText);
       	lastSaldoText = findViewById(R.id.lastSaldoText);
       	
       	// Removing the key listener stops typing into the log, while append still adds lines.
       	keteranganText.setKeyListener(null);
       	
       	submitWithdrawBtn = findViewById(R.id.submitWithdrawBtn);
       	
       	m_saldo = m_activityManager.getLastSaldo();
       	
       	nomorRekeningText.setText(m_activityManager.getAccountNumber());
       	lastSaldoText.setText(String.valueOf(m_saldo));
       	
       	submitWithdrawBtn.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				withdrawPasswordValue = withdrawPasswordText.getText().toString();
				withdrawAmountValue = withdrawAmountText.getText().toString();
				Log.d("DepositWithdraw",withdrawAmountValue);
				sendRequest();
			}
		});
       	
       	//back button
       	ImageButton ib = findViewById(R.id.backButton);
        ib.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
            	finish();
            }
        });
    }
	
    // Set the TransferBCA request handler
 	public void setTransferBCARequestHandler(){
 		m_requestHandler = RequestHandlerProvider.getTransferBCARequestHandler();
 	} 
 	
 	//send request to server
 	public void sendRequest(){
 		int jumlahTransfer = 0;
 		try{
 			// trim allows surrounding spaces, so " 12000 " parses as 12000. Dots are not stripped,
 			// so "12.000" and empty text both throw NumberFormatException and show the
 			// invalid-amount dialog.
 			jumlahTransfer = Integer.parseInt(withdrawAmountValue.trim());
 			Log.d("DepositWithdraw",""+jumlahTransfer);
 		}
 		catch (NumberFormatException e) {
 			showAlertDialog(DepositWithdrawActivity.this, "Error", "Jumlah transfer tidak valid", false);
 			return;
 		}
 		
 		// After parsing, the checks run in this order: empty password, non-positive amount, amount
 		// above m_saldo, then not a multiple of 1000.
 		if ((withdrawPasswordValue == null) || withdrawPasswordValue.isEmpty()) {
    		showAlertDialog(DepositWithdrawActivity.this, "Error", "Password tidak boleh kosong", false);
    		return;
        } 		
 		
 		if ( jumlahTransfer <= 0) {
 			Log.d("DepositWithdraw","cek jumlah transfer");
            showAlertDialog(DepositWithdrawActivity.this, "Error", "Jumlah transfer harus lebih besar dari nol", false);
            return;
        }
 		Log.d("DepositWithdraw", "cek saldo");
        if (jumlahTransfer > m_saldo) {
            showAlertDialog(DepositWithdrawActivity.this, "Error", "Jumlah transfer melebihi saldo", false);
            return;
        }
        // For example, 12500 fails here because 12500 % 1000 is 500. 12000 passes if the balance
        // is at least 12000.
        if ((jumlahTransfer % 1000) > 0) {
            showAlertDialog(DepositWithdrawActivity.this, "Error", "Jumlah transfer harus nominal 1000", false);
            return;
        }
        // The dialog listener runs later, so the amount is copied into a final local that the
        // anonymous class can capture.
        final int tempTotalTransfer = jumlahTransfer;
        String confirmMsg = String.format("Anda yakin ingin melakukan transfer BCA sebesar %d ?", jumlahTransfer);
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Konfirmasi")
                .setMessage(confirmMsg)
                // dialog buttons
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        continueRequest(tempTotalTransfer);
                    }
                })
                .setNegativeButton("No", null).show();
 	}
 	
 	//to continue sending request
 	private void continueRequest(int jumlahTransfer) {
        // The password comes from this screen's field. The username, contact name and account
        // number come from ActivityManager.
        final TransferBCARequest request =  new TransferBCARequest();
        request.setUserName(m_activityManager.getUsername());
        request.setPassword(withdrawPasswordValue);
        request.setContactName(m_activityManager.getContactName());
        request.setNomorAccount(m_activityManager.getAccountNumber());
        request.setJumlah(jumlahTransfer);
        request.setWaktu(Calendar.getInstance());
        
        // The button is disabled so a second tap cannot send again. It is re-enabled, on the UI
        // thread, only when sending throws.
        submitWithdrawBtn.setEnabled(false);
        submitWithdrawBtn.setClickable(false);
        // The amount field is cleared once sending starts, so a repeat transfer needs the amount
        // typed again.
        withdrawAmountText.setText("");
        
        // The line uses the request's own time, for example "[14:05:09] Transfer sebesar 12000
        // sedang dilakukan...".
        String msg = String.format("[%s] Transfer sebesar %d sedang dilakukan...\n",
        		m_dateFormat.format(request.getWaktu().getTime()), jumlahTransfer);
        keteranganText.append(msg);
                
        Thread sendThread = new Thread(){
            @Override
            public void run(){
                try {
                    m_requestHandler.sendTransferBCA(request, handler);
                } catch (Exception e) {
                	Log.d("continueRequest","error request");
                	runOnUiThread(new Runnable() { public void run() {
                	keteranganText.append(String.format("[%s] Transfer BCA GAGAL dilakukan!!!\n",
                    		m_dateFormat.format(request.getWaktu().getTime())));
                	submitWithdrawBtn.setEnabled(true);
                	submitWithdrawBtn.setClickable(true);
                	}});
                }
            }
        };
        sendThread.start();
    }

    // Handle the transfer BCA response
 	public Handler handler = new Handler()
    {
    	@Override
    	public void handleMessage(Message message)
    	{
    		// Created along with the activity, so it is bound to the main looper. Messages without
    		// a string under this key are dropped.
    		if (message.getData().getString("handleTransferBCAResponse") != null)
    			handleTransferBCAResponse(message.getData().getString("handleTransferBCAResponse"));
    	}
    };
 	
 	//handle getting response from server module
 	public void handleTransferBCAResponse(String messages){
		// A null parse result appends one line. Status 202 appends a failure line and the server
		// message, while 201 appends the message and both balances and shows the ending balance.
		// Any other status appends nothing, and the button stays disabled in every case.
		response = m_responseReader.readTransferBCA(messages.getBytes());
		
		if (response == null) {
			keteranganText.append("Tidak ada pesan mengenai process transfer BCA\n");
		} else {
			int status = response.getStatus();
			// The timestamp comes from the response's time, not the request's, so it can differ
			// from the earlier sending line.
			String fmtWaktu = m_dateFormat.format(response.getWaktu().getTime());
			if (status == 202) {
				keteranganText.append(String.format("[%s] Transfer BCA gagal dilakukan\n", fmtWaktu));
				keteranganText.append(String.format("[%s] %s\n\n", fmtWaktu, response.getMessage()));
			}
			else if (status == 201) {
				keteranganText.append(String.format("[%s] %s\n", fmtWaktu, response.getMessage()));
				keteranganText.append(String.format("[%s] Saldo awal = %d, Saldo akhir = %d\n\n", fmtWaktu,
						response.getSaldoAwal(), response.getSaldoAkhir()));
				lastSaldoText.setText(String.valueOf(response.getSaldoAkhir()));
			}
		}
	}
 	
	//showing the alert dialog window
    public void showAlertDialog(Context context, String title, String message, Boolean status){
        // Every call in this file passes false, so OK only dismisses. With true, the second
        // setPositiveButton would replace it and finish the activity.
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
