/*
 * Declares sending a browse-machine-group request whose reply is routed to the given Handler.
 */
package com.example.inet;

import android.os.Handler;

import com.example.xml.BrowseGroupMesinRequest;

import java.io.IOException;

public interface IBrowseGroupMesinRequestHandler {
	void sendBrowseGroupMesin(BrowseGroupMesinRequest request, Handler handler) throws IOException, RequestDataException;
}
