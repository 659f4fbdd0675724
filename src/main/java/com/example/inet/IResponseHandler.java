/*
 * Declares the single entry point that receives every reply with its type, XML, matched request
 * and Handler.
 */
package com.example.inet;

import android.os.Handler;

public interface IResponseHandler {
	void handleResponse(String type, String xml, Object request, Handler handler);
}
