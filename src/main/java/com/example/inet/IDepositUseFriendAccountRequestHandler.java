/*
 * Declares sending a deposit-use-friend-account request whose reply is routed to the given
 * Handler.
 */
package com.example.inet;

import android.os.Handler;

import com.example.xml.DepositUseFriendAccountRequest;

import java.io.IOException;

public interface IDepositUseFriendAccountRequestHandler {
	void sendDepositUseFriendAccount(DepositUseFriendAccountRequest request, Handler handler) throws IOException, RequestDataException;
}
