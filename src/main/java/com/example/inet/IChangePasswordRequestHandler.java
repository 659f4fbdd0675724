/*
 * Declares sending a password change request whose reply reaches the given Handler.
 */
package com.example.inet;

import android.os.Handler;

import com.example.xml.ChangePasswordRequest;

import java.io.IOException;

public interface IChangePasswordRequestHandler {
	void sendChangePassword(ChangePasswordRequest request, Handler handler) throws IOException, RequestDataException;
}
