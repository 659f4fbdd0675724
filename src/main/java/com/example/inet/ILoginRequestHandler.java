/*
 * Declares sending a login request, given a Context and a Handler that will receive the result.
 */
package com.example.inet;

import android.content.Context;
import android.os.Handler;

import com.example.xml.LoginRequest;

import java.io.IOException;

public interface ILoginRequestHandler {
	void sendLogin(LoginRequest request, Context context, Handler handler) throws IOException, RequestDataException;
}
