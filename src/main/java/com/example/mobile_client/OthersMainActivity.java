/*
 * Shows a static screen whose only button finishes it, and marks this screen as the client's
 * current context.
 */
package com.example.mobile_client;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.example.inet.TangkasClient2;

/** Layar Lainnya dari menu utama. */
public class OthersMainActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.others_view);
		TangkasClient2.currentContext = this;
		findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
}
