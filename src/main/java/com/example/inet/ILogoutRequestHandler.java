/*
 * Declares sending a logout request, which takes no arguments and awaits no reply.
 */
package com.example.inet;

import java.io.IOException;

public interface ILogoutRequestHandler {
	void sendLogout() throws IOException, RequestDataException;
}
