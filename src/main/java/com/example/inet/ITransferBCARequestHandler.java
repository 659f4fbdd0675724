/*
 * Declares sending a TransferBCA request whose reply reaches the given Handler.
 */
package com.example.inet;

import android.os.Handler;

import com.example.xml.TransferBCARequest;

import java.io.IOException;

public interface ITransferBCARequestHandler {
	void sendTransferBCA(TransferBCARequest request, Handler handler) throws IOException, RequestDataException;
}
