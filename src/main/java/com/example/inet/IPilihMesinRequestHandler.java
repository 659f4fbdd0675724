/*
 * Declares sending a machine-selection request whose reply reaches the given Handler.
 */
package com.example.inet;

import android.os.Handler;

import com.example.xml.PilihMesinRequest;

import java.io.IOException;

public interface IPilihMesinRequestHandler {
	void sendPilihMesin(PilihMesinRequest request, Handler handler) throws IOException, RequestDataException;
}
