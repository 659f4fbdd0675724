/*
 * Settings screen that stores the checked button id of four radio groups (chat, image, sound, card
 * speed) in the "answers" SharedPreferences, one key per group, and restores them in onCreate. The
 * listeners are registered before loadRadioPreferences, so restoring a button fires its listener,
 * which writes the same id back. The stored values are view ids, so they only match buttons while
 * the layout's ids stay the same.
 */
package com.example.mobile_client;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.example.inet.TangkasClient2;

public class SettingActivity extends Activity {

	/*=========================================================
	 * private variables
	 *=========================================================
	 */
	private RadioGroup chatRadioGroup;
	private RadioGroup imageRadioGroup;
	private RadioGroup soundRadioGroup;
	private RadioGroup cardSpeedRadioGroup;
	
	private RadioButton playSoundRadio;
	private RadioButton noSoundRadio;
	
	private RadioButton cardRadio;
	private RadioButton sportRadio;
	
	private RadioButton automaticRadio;
	private RadioButton manualRadio;
	
	private RadioButton fastRadio;
	private RadioButton moderateRadio;
	private RadioButton slowRadio;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.setting_view);
	
		
		TangkasClient2.currentContext=this;
		
		ImageButton ib = findViewById(R.id.backButton);
		ib.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		chatRadioGroup = findViewById(R.id.chatRadioGroup);
		// RadioGroup passes -1 when the selection is cleared. That value is saved, and on reload
		// the greater-than-zero check skips it.
		chatRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
		{
			public void onCheckedChanged(RadioGroup rg, int checkedId) 
			{
				savePreferences(checkedId,"chatRadioCheck");
			}
		});
		
		imageRadioGroup = findViewById(R.id.imageRadioGroup);
		imageRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
		{
			public void onCheckedChanged(RadioGroup rg, int checkedId) 
			{
				savePreferences(checkedId,"imageRadioCheck");
			}
		});
		
		soundRadioGroup = findViewById(R.id.soundRadioGroup);
		soundRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
		{
			public void onCheckedChanged(RadioGroup rg, int checkedId) 
			{
				savePreferences(checkedId,"soundRadioCheck");
			}
		});
		
		cardSpeedRadioGroup = findViewById(R.id.cardSpeedRadioGroup);
		cardSpeedRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
		{
			public void onCheckedChanged(RadioGroup rg, int checkedId) 
			{
				savePreferences(checkedId,"cardSpeedRadioCheck");
			}
		});
		
		
		loadRadioPreferences();
		
		}
	
		/**
		 * commit() writes synchronously on the calling UI thread, so the choice is on disk before
		 * the listener returns.
		 */
		private void savePreferences(int radioid, String checkRadio)
		{
			SharedPreferences sharedPreferences = getSharedPreferences("answers", MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putInt(checkRadio, radioid);
			Log.d("SETTING", ""+radioid);
			editor.commit();
			
		}
		private void loadRadioPreferences()
		{
			SharedPreferences sharedPreferences = getSharedPreferences("answers", MODE_PRIVATE);

			int radioId = sharedPreferences.getInt("chatRadioCheck", 0);
			// The default of 0 means nothing has been saved yet. Only a positive stored id is
			// restored, and it must belong to a button inside this group, or the lookup returns
			// null.
			if (radioId > 0)
			{
				RadioButton rbtn = chatRadioGroup.findViewById(radioId);
				rbtn.setChecked(true);
			}
			
			radioId = sharedPreferences.getInt("imageRadioCheck", 0);
			if (radioId > 0)
			{
				RadioButton rbtn = imageRadioGroup.findViewById(radioId);
				rbtn.setChecked(true);
			}
			
			radioId = sharedPreferences.getInt("soundRadioCheck", 0);
			if (radioId > 0)
			{
				RadioButton rbtn = soundRadioGroup.findViewById(radioId);
				rbtn.setChecked(true);
			}
			
			// Follows the same rule as the three groups above; only the variable name differs.
			int cardSpeedRadioId = sharedPreferences.getInt("cardSpeedRadioCheck", 0);
			if (cardSpeedRadioId > 0)
			{
				RadioButton rbtn = cardSpeedRadioGroup.findViewById(cardSpeedRadioId);
				rbtn.setChecked(true);
			}
		}
	
	
}
