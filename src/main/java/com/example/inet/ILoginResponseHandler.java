/*
 * Declares handling a login reply's XML and reporting any failure through the given Handler.
 */
package com.example.inet;

import android.os.Handler;

import com.example.xml.LoginRequest;

public interface ILoginResponseHandler {
	void handleLoginResponse(String xml, LoginRequest request, Handler handler);
}
