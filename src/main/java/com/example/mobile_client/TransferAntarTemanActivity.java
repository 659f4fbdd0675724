/*
 * Reuses the parent's layout and back button, and changes only the title text after the parent has
 * set the content view.
 */
package com.example.mobile_client;

import android.os.Bundle;
import android.widget.TextView;

/** Layar transfer antar teman (tombolnya disembunyikan menu utama): layar polos seperti Lainnya. */
public class TransferAntarTemanActivity extends OthersMainActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TextView) findViewById(R.id.screenTitle)).setText(R.string.transfer_teman_title);
	}
}
