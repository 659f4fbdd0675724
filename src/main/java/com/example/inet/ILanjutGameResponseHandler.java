/*
 * Declares handling a continue-game reply, given its XML and the login request.
 */
package com.example.inet;

import com.example.xml.LoginRequest;

public interface ILanjutGameResponseHandler {
	void handleLanjutGameResponse(String xml, LoginRequest request);
}
