/*
 * Shows the home screen after login. onCreate parses the login response string passed in the
 * starting intent, shows the user name and the balance from ActivityManager, and pops up that
 * response's announcement as HTML in a dialog. A tap on the view that calls showDialog opens
 * MainMenuActivity. Pressing back asks for confirmation, then sends a logout on a worker thread
 * and finishes. The static logout handler is set in onCreate, so doLogout can only work once
 * onCreate has run.
 */
package com.example.mobile_client;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.TextView;

import com.example.inet.ILogoutRequestHandler;
import com.example.inet.RequestDataException;
import com.example.inet.RequestHandlerProvider;
import com.example.inet.TangkasClient2;
import com.example.xml.LoginResponse;
import com.example.xml.ResponseReader;

import java.io.IOException;

public class HomescreenActivity extends FragmentActivity{
	
	/*
	 * =============================================================================
	 * private variables
	 *=============================================================================
	 */
	FragmentManager fm;
	ImageButton tapHereButton;
	TextView saldoText;
	TextView userNameText;
	private ResponseReader m_responseReader;
	private LoginResponse response;
	private ActivityManager m_activityManager;
	
	public static ILogoutRequestHandler m_requestHandler;
	
	/**
	 * Builds the reader that onCreate uses to parse the login message, and the ActivityManager
	 * whose last balance is shown on create and on resume.
	 */
	public HomescreenActivity(){
		super();
		fm=getSupportFragmentManager();
		m_responseReader = new ResponseReader();
		m_activityManager = new ActivityManager();
	}

	
	/*
	 * =================================================================
	 * override methods
	 * =================================================================
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		// Kept in a static field so the anonymous logout thread can reach it; the back-press path
		// depends on this assignment having happened.
		m_requestHandler = RequestHandlerProvider.getLogoutRequestHandler();
		
		setContentView(R.layout.homescreen_view);
		Intent intent=getIntent();
		// The starting intent must carry a String under ResponseMessage. Its bytes, in the
		// platform default charset, are parsed into the LoginResponse that the announcement dialog
		// below reads.
		String responseMessage = (String) intent.getSerializableExtra("ResponseMessage");
		response = m_responseReader.readLogin(responseMessage.getBytes());
		// Points the client's shared context at this activity, as the other screens here also do
		// on create.
		TangkasClient2.currentContext = this;
		tapHereButton=findViewById(R.id.tapHereImageButton);
		/**
		 *Effect animation to make a blinking button
		 *Source effect parameters : fading.xml
		 */
		tapHereButton.setAnimation(AnimationUtils.loadAnimation(this, R.anim.fading));
		
		saldoText=findViewById(R.id.homeSaldoText);
		userNameText = findViewById(R.id.userNameText);
		// The balance comes from ActivityManager, not from the login response; onResume reads it
		// again so it is current after returning from other screens.
		saldoText.setText(String.valueOf(m_activityManager.getLastSaldo()));
		userNameText.setText((String)intent.getSerializableExtra("UserName"));
		// Passing false keeps the OK button as a plain dismiss, so closing the announcement leaves
		// the home screen open.
		showAlertDialog(this,"Informasi", Html.fromHtml(response.getPengumuman()),false);
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the foreground; saldoText is non-null here because onCreate
		// always runs before the first onResume.
		saldoText.setText(String.valueOf(m_activityManager.getLastSaldo()));
		Log.d("Homescreen","Resume called");
	}
	
	@Override
	public void onBackPressed(){
		// "No" gets a null listener, so it only dismisses the dialog and the activity stays.
		new AlertDialog.Builder(this)
		.setIcon(android.R.drawable.ic_dialog_alert)
		.setTitle("Quit")
		.setMessage("Quit this game?")
		.setPositiveButton("Yes", new DialogInterface.OnClickListener()
		{
		public void onClick(DialogInterface dialog, int which)
		{
		    doLogout();
		}
		})
		.setNegativeButton("No", null)
		.show();
	}
	
	/*
	 * =================================================================
	 * private methods
	 * =================================================================
	 **/
	private void doLogout() {
		// The network call runs off the UI thread. Both exception types are only printed, so
		// finish() runs whether or not the logout request got through.
		Thread logoutThread = new Thread() {
			public void run() {
				try {
					m_requestHandler.sendLogout();

				} catch (IOException e) {
                    e.printStackTrace();
					
				} catch (RequestDataException e) {
					e.printStackTrace();
				}
				
			    finish();
			}
		};
		logoutThread.start();
	}
	
	/*
	 * =================================================================
	 * on click methods
	 * =================================================================
	 **/
	public void showDialog(View v){
		// Takes a View so it can act as a click handler. IsLanjutGame is set to false because
		// MainMenuActivity unboxes that extra when the room button is pressed.
		Intent pilihan = new Intent(this,MainMenuActivity.class);
		pilihan.putExtra("IsLanjutGame", false);
		startActivity(pilihan);
	}
	
	/**
	 * status picks what OK does: false only closes the dialog, true also finishes this activity.
	 */
	public void showAlertDialog(Context context, String title, Spanned message, Boolean status) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
	     
 
        // Setting Dialog Title
        alertDialog.setTitle(title);
 
        // Setting Dialog Message
        alertDialog.setMessage(message);
 
        // Setting OK Button
        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
 
        // A second setPositiveButton replaces the listener set above, so with status true, OK
        // calls finish() instead of doing nothing.
        if (status == true)
        {
        	alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog,int which) {
                	finish(); 
                }
            });
        }
        
        // Showing Alert Message
        alertDialog.show();
	}
}
