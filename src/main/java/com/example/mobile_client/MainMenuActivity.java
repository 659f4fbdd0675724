/*
 * Serves as the main menu hub. onCreate hides the transfer button, disables and greys the register
 * button, and wires the logout and back buttons. onClick picks the action from the clicked view's
 * id and either opens another activity or shows the help or about dialog. Choosing a room passes
 * on IsLanjutGame and closes the menu. Logout asks for confirmation, sends the logout request on a
 * worker thread, then brings back LoginActivity and finishes.
 */
package com.example.mobile_client;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.example.inet.ILogoutRequestHandler;
import com.example.inet.RequestDataException;
import com.example.inet.RequestHandlerProvider;
import com.example.inet.TangkasClient2;

import java.io.IOException;

public class MainMenuActivity extends Activity{

	/*=================================================
	 * private variables
	 *=================================================
	 **/
	private Intent intent;
	private LoginActivity m_loginActivity;
	public static ILogoutRequestHandler m_requestHandler;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.main_menu_view);
	
		// Stored statically for the logout worker thread, like the same field in
		// HomescreenActivity.
		m_requestHandler = RequestHandlerProvider.getLogoutRequestHandler();
		
		intent=getIntent();
		Button btnSettings = findViewById(R.id.settingsBtn);
		Button btnRegisterTeman = findViewById(R.id.registerTemanBtn);
		Button btnGantiPassword = findViewById(R.id.gantiPasswordBtn);
		Button btnTransferTeman = findViewById(R.id.transferAntarTemanBtn);
		// Disabled and made invisible, so its case in onClick cannot be reached through the UI.
		btnTransferTeman.setClickable(false);
		btnTransferTeman.setEnabled(false);
		btnTransferTeman.setVisibility(View.INVISIBLE);
		
		btnRegisterTeman.setClickable(false);
		btnRegisterTeman.setEnabled(false);
		// The gray SRC_IN filter makes the disabled button look inactive; its onClick case is
		// empty anyway.
		btnRegisterTeman.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN);
		TangkasClient2.currentContext=this;
		ImageButton logoutButton = findViewById(R.id.logoutImageButton);
		logoutButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(MainMenuActivity.this)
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
		});
		
		ImageButton backButton = findViewById(R.id.backButton) ;
		backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
	}
	/**
	 * Public and taking a View so it can serve as a click handler. Ids not listed fall through
	 * with no action.
	 */
	public void onClick(View v) {
		Intent i; 
		switch (v.getId())
		{
		
		case R.id.chooseRoomBtn:
			i = new Intent(this, TableActivity.class);
			boolean isLanjutGame=false;
			// The launching intent must carry a Boolean under IsLanjutGame; a missing extra would
			// fail on unboxing. HomescreenActivity always passes false.
			if ((Boolean)intent.getSerializableExtra("IsLanjutGame")){
				isLanjutGame =true;
			}
			i.putExtra("IsLanjutGame", isLanjutGame);
			startActivity(i);
			// Finishing means back from the table screen does not return to this menu.
			finish();
			break;
		case R.id.depositBtn:
			i = new Intent(this, DepositConfirmationActivity.class);
			startActivity(i);
			break;
		case R.id.withdrawBtn:
			i = new Intent(this, DepositWithdrawActivity.class);
			startActivity(i);
			break;
		case R.id.gantiPasswordBtn:
			i = new Intent(this, ChangePasswordActivity.class);
			startActivity(i);
			break;
		case R.id.transferAntarTemanBtn:
			i = new Intent(this, TransferAntarTemanActivity.class);
			
			startActivity(i);
			break;
		case R.id.settingsBtn:
			i = new Intent(this, SettingActivity.class);
			startActivity(i);
			break;
		case R.id.helpBtn:
			AlertDialog.Builder builder = new AlertDialog.Builder(MainMenuActivity.this);
    		builder.setTitle(R.string.dialog_help);
    		final AlertDialog alertdialog = builder.create();
    		
    		// Uses the same pattern as MainDialogFragment: a throwaway dialog's inflater builds
    		// the help view for the dialog that is shown.
    		builder.setView(alertdialog.getLayoutInflater().inflate(R.layout.helpdialog_view, null));
    		builder.show();
			break;
		case R.id.registerTemanBtn:
			break;
		case R.id.chatRoomBtn:
		{
			Intent chatRoomIntent = new Intent(this, ChatActivity.class);
			startActivity(chatRoomIntent);
			break;
		}
		case R.id.aboutUsBtn:
			AlertDialog.Builder aboutUs = new AlertDialog.Builder(MainMenuActivity.this);
    		aboutUs.setTitle(R.string.about_us);
    		aboutUs.setMessage(R.string.about_us_content);
    		aboutUs.show();
			break;
		case R.id.othersBtn:
			i = new Intent(this, OthersMainActivity.class);
			startActivity(i);
			break;
		}
			
	}
	
	private void doLogout() {
		// Runs on the UI thread before the worker thread starts, so it completes before the logout
		// request is sent.
		final SplashScreen screen = new SplashScreen();
		screen.initGameObjects(m_loginActivity);
		Thread logoutThread = new Thread() {
			public void run() {
				try {
					m_requestHandler.sendLogout();

				} catch (IOException e) {
                    e.printStackTrace();
					
				} catch (RequestDataException e) {
					e.printStackTrace();
				}
				// Runs even when the logout request failed, because the exceptions above are only
				// printed. NEW_TASK allows starting from the application context, and CLEAR_TOP
				// removes activities above an existing LoginActivity in the task.
				Intent logoutIntent = new Intent(getApplicationContext(),LoginActivity.class);
				logoutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						|Intent.FLAG_ACTIVITY_CLEAR_TOP);
				
				MainMenuActivity.this.startActivity(logoutIntent);
				
			    finish();
			}
			
		};
		logoutThread.start();
		
	}
	
	
}
