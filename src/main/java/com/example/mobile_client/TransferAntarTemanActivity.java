package com.example.mobile_client;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.example.inet.TangkasClient2;

/** Layar transfer antar teman (tombolnya disembunyikan menu utama). */
public class TransferAntarTemanActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.transfer_antar_teman_view);
		TangkasClient2.currentContext = this;
		findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
}
