/*
 * Builds a list dialog from menu_array and acts on the tapped position: 0 opens TableActivity, 1
 * SettingActivity, 2 OthersMainActivity, 3 a help dialog inflated from helpdialog_view, 4 an about
 * dialog. Any other position is only logged. onAttach keeps the host as a FragmentActivity and as
 * the context.
 */
package com.example.mobile_client;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

public class MainDialogFragment extends DialogFragment {
	
	/*
	 * =============================================
	 * private variables
	 * =============================================
	 */
	private FragmentActivity mActivity;
	private Context mContext;
	public MainDialogFragment(){
		super();
		// Before attachment getActivity() returns null, so mContext stays null until onAttach
		// assigns it.
		mContext = getActivity();
	}
	
	/*
	 * =============================================
	 * override methods
	 * =============================================
	 */
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState){
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		
		builder.setTitle(R.string.dialog_title);
		builder.setItems(R.array.menu_array,  new DialogInterface.OnClickListener() {
			       
        @Override
            public void onClick(DialogInterface dialog, int which) {
        	// which is the index in menu_array, so the order of that array must match these cases.
        	switch(which)
    		{
        	case 0:
        		Intent tableScreen = new Intent(getActivity(),TableActivity.class);
        		startActivity(tableScreen);
        		break;
        	case 1:
        		Intent settingScreen = new Intent(getActivity(),SettingActivity.class);
        		startActivity(settingScreen);
        		break;
        	case 2:
        		Intent othersScreen = new Intent(getActivity(),OthersMainActivity.class);
        		startActivity(othersScreen);
        		break;
        	case 3:
        		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        		builder.setTitle(R.string.dialog_help);
        		// The created dialog is never shown. It only supplies a LayoutInflater, and
        		// builder.show() creates a second dialog with the inflated help view.
        		final AlertDialog alertdialog = builder.create();
        		builder.setView(alertdialog.getLayoutInflater().inflate(R.layout.helpdialog_view, null));
        		builder.show();
        		break;
        	case 4:
        		AlertDialog.Builder aboutUs = new AlertDialog.Builder(getActivity());
        		aboutUs.setTitle(R.string.about_us);
        		aboutUs.setMessage(R.string.about_us_content);
        		aboutUs.show();
        		break;
    			}
        		Log.d("dialog", String.valueOf(which));
        	}
        });
		
		return builder.create();
		
	}
	
	public void onAttach(Activity activity) {
		       super.onAttach(activity); 
		       // The cast means this fragment may only be attached to a FragmentActivity; any
		       // other host throws ClassCastException here.
		       mActivity = (FragmentActivity) activity;
		       mContext = getActivity();
		    }
	
	/*
	 * =============================================
	 * on click methods
	 * =============================================
	 */
	public void openActivity(Context contextMain){
		// The Intent is built from the given context, but it is launched through this fragment, so
		// the fragment must be attached at call time.
		Intent tableScreen = new Intent(contextMain,TableActivity.class);
		startActivity(tableScreen);
		
	}
	
	
}
