/*
 * Shows the splash layout with a connection-check progress dialog. After a fixed delay it asks
 * VersionValidator how the installed version compares, then either moves on to the login screen or
 * shows an update dialog. Moving on first writes host and version settings into the ClientConfig
 * singleton. It then builds a TangkasClient2 and a GameManager and registers them with
 * RequestHandlerProvider and ResponseHandlerProvider before LoginActivity starts. The update
 * dialogs cannot be dismissed, and choosing to update opens the link and ends the process.
 */
package com.example.mobile_client;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.example.game.GameManager;
import com.example.inet.RequestHandlerProvider;
import com.example.inet.ResponseHandlerProvider;
import com.example.inet.TangkasClient2;
import com.example.utils.VersionValidator;
import com.example.veronica.ClientConfig;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

/*
 * Activity untuk pertama kali dibukanya game, melakukan validasi versi client terhadap
 * data versi client dengan versi server.
 */
public class SplashScreen extends Activity {

	private VersionValidator versionValidator;// objek untuk validasi versi
	private LoginActivity loginActivity;// login activity
	private ProgressDialog progress;// progress dialog
	
	/**
	 * Filled in onCreate from the installed package's versionName and left as it was if the lookup
	 * fails; it is static so other classes can read it after this activity finishes.
	 */
	public static String MOBILE_VERSION;// versi client
	public static final String URL = "http://203.0.113.114/depversion.json";// url server
	
	/**
	 * Delay in milliseconds before the version check runs, giving the splash layout time to be
	 * seen.
	 */
	private static int SPLASH_TIME_OUT = 2000; //waktu untuk delay, supaya dapat melihat Splash Screen
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Cara membaca versi, mengambil dari APK yang diinstall
		try {
			PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			MOBILE_VERSION = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// A failed lookup only prints the trace; startup goes on with MOBILE_VERSION not set.
			e.printStackTrace();
		}

		// Starts the asynchronous Firebase instance-id request; its listener runs later and does
		// not hold up the rest of onCreate.
		getFCMToken();
		// Cara membuat Dialog
		progress = new ProgressDialog(this);
		// Outside taps do not close the dialog; it is closed only in onStop or
		// continueToNextActivity.
		progress.setCanceledOnTouchOutside(false);
		progress.setTitle("Connection Check");
		progress.setMessage("Checking internet connection...");
		progress.show();

		setContentView(R.layout.splash_view);
		// objek untuk validasi versi
		versionValidator = new VersionValidator(getApplicationContext());
		// The Handler is created on the main thread, so the delayed check and any dialog it opens
		// run on the UI thread.
		new Handler().postDelayed(new Runnable() {
			/*
			 * Delay 2000 ms untuk menampilkan splash screen sebelum ditampilkan screen login
			 */
			@Override
			public void run() {
				// validateVersion is evaluated for each branch tested. Results 0 and 3 go to
				// login. Result 1 shows the validator's own title, message and link, and 2 shows a
				// fixed message built around the link. Both dialogs pass canContinue false, so
				// only the button that opens the link is offered. Any other result leaves the
				// splash screen and progress dialog showing.
				if (versionValidator.validateVersion() == 0) {
					continueToNextActivity();
					// jika update tidak dibutuhkan
				} else if (versionValidator.validateVersion() == 1) {
					// jika update dibutuhkan
					showAlertDialogUpdate(SplashScreen.this, versionValidator.updateTitle, versionValidator.updateMessage,
							versionValidator.updateLink, false, false);
					
					// Memaksa user untuk update
				} else if (versionValidator.validateVersion() == 2) {			
					showAlertDialogUpdate(SplashScreen.this, "Mohon Update Game", 
							"Maaf, versi ini sudah terlalu lama. Untuk dapat melanjutkan permainan mohon segera update ke versi terbaru di " 
							+ versionValidator.updateLink, versionValidator.updateLink, false, false);
					
				} else if (versionValidator.validateVersion() == 3) {
					continueToNextActivity();
				}
			}
		}, SPLASH_TIME_OUT);
	}
	@Override
	protected void onStop(){
		super.onStop();
		// Dismissing here keeps the dialog from outliving the activity's window when the user
		// leaves or the activity finishes.
		progress.dismiss();
	}
	public void continueToNextActivity() {
		// setupHostConfig must run first, because initGameObjects reads the host name from
		// ClientConfig when configuring TangkasClient2.
		setupHostConfig();
		initGameObjects(loginActivity);

		// finish() afterwards removes the splash screen from the back stack, so Back from login
		// does not return here.
		Intent i = new Intent(this, LoginActivity.class);
		startActivity(i);
        progress.dismiss();
		// close this activity
		finish();
	}

	/**
	 * Creates one client that sends requests and one GameManager that receives its responses, and
	 * registers both with the providers. A new LoginActivity instance is given the client as both
	 * its TangkasClient2 and its login request handler.
	 */
	public void initGameObjects(LoginActivity loginActivity) {
		GameManager gameManager = new GameManager();
		TangkasClient2 tangkasClient2 = new TangkasClient2();
		loginActivity = new LoginActivity();
		

		tangkasClient2.setHostName(ClientConfig.getInstance().getHostName());
		tangkasClient2.setResponseHandler(gameManager);
		// The same client object is registered for every request type listed here.
		RequestHandlerProvider.registerPilihMesinRequestHandler(tangkasClient2);
		RequestHandlerProvider.registerLogoutRequestHandler(tangkasClient2);
		RequestHandlerProvider.registerBrowseGroupMesinRequestHandler(tangkasClient2);
		RequestHandlerProvider.registerRequestHandler(tangkasClient2);
		RequestHandlerProvider.registerDepositUseFriendAccountRequestHandler(tangkasClient2);
		RequestHandlerProvider.registerTransferBCARequestHandler(tangkasClient2);
		RequestHandlerProvider.registerChatRequestHandler(tangkasClient2);
		RequestHandlerProvider.registerTransferDepositAntarPemainRequestHandler(tangkasClient2);
		RequestHandlerProvider.registerRegisterTemanRequestHandler(tangkasClient2);
		RequestHandlerProvider.registerChangePasswordRequestHandler(tangkasClient2);

		// GameManager is registered for login, lanjut-game and general responses, matching its
		// role as the client's response handler set above.
		ResponseHandlerProvider.registerLoginResponseHandler(gameManager);
		ResponseHandlerProvider.registerLanjutGameResponseHandler(gameManager);
		ResponseHandlerProvider.registerResponseHandler(gameManager);

		loginActivity.setTangkasClient2(tangkasClient2);
		loginActivity.setLoginRequestHandler(tangkasClient2);

	}
	
	/**
	 * Function to initialize alert dialog which will force the user to update
	 * and restricting access to congtinuing the game.
	 * 
	 * @param context
	 * @param title
	 * @param message
	 * @param status
	 * @param canContinue - checks if user is allowed or forced to update
	 */
	public void showAlertDialogMustUpdate(Context context, String title,
			String message, Boolean status, boolean canContinue) {
		// Builds a non-cancelable dialog whose positive button opens the download site and ends
		// the process. When canContinue is true the positive button is set again with the same
		// label, and the later setting wins, so that button proceeds to login instead.
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);

		// Setting Dialog Title
		alertDialog.setTitle(title);
		// Setting Dialog Message
		alertDialog.setMessage(message);
		alertDialog.setCancelable(false);

		// On pressing Update button redirect user to the download website
		alertDialog.setPositiveButton("Update Sekarang",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,	int which) {
						// System.exit(0) follows finish() so the whole process ends, not just this
						// activity, once the browser has been started.
						startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse("http://www.download-site.example")));
						// close client
						finish();
						System.exit(0);
					}
				});

		// Replacing Positive Button if update is optional
		if (canContinue) {
		alertDialog.setPositiveButton("Update Sekarang", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						continueToNextActivity();
					}
				});
		}
		// Showing Alert Message
		alertDialog.show();
	}

	public void showAlertDialogUpdate(Context context, String title,
			String message, String updateLink, Boolean status,
			boolean canContinue) {
		// Non-cancelable, so Back and outside taps cannot close it and the user must pick a
		// button. With canContinue true, an extra "Update Nanti" button proceeds to login; the
		// neutral update button is always present.
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
		// Setting Dialog Title
		alertDialog.setTitle(title);
		// Setting Dialog Message
		alertDialog.setMessage(message);
		alertDialog.setCancelable(false);
		if (canContinue) {
			// On pressing Update Nanti button
			alertDialog.setPositiveButton("Update Nanti",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							continueToNextActivity();
						}
					});
		}
		// Setting Neutral Button
		alertDialog.setNeutralButton("Update Sekarang",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Opens updateLink with whatever app handles ACTION_VIEW, then finishes
						// and exits the process so this client stops running.
						startActivity(new Intent(Intent.ACTION_VIEW)
								.setData(Uri.parse(updateLink)));
						// close client

						finish();
						System.exit(0);
					}
				});
		// Showing Alert Message
		alertDialog.show();
	}

	private void setupHostConfig() {
		
		ClientConfig config = ClientConfig.getInstance();
		// The host comes from the tangkas.host system property when it is set, otherwise from the
		// built-in default; the version fields are fixed at 1, 6 and 0.
		config.setHostName(System.getProperty("tangkas.host", "203.0.113.130"));
		config.setVersiMayor(1);
		config.setVersiMinor(6);
		config.setVersiUpdate(0);
	}

	@Override
	public void onBackPressed () {
		// Back closes the splash screen without waiting for the version check.
		finish();
	}
	private void getFCMToken(){
		FirebaseInstanceId.getInstance().getInstanceId()
				.addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
					@Override
					public void onComplete(Task<InstanceIdResult> task) {
						// On failure a warning with the task's exception is logged and the
						// listener returns.
						if (!task.isSuccessful()) {
							Log.w("FCMTOKEN", "getInstanceId failed", task.getException());
							return;
						}
						task.getResult().getToken();
					}
				});

	}
}
