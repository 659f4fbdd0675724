/*
 * Declares sending a chat message; no Handler is passed, so no reply is awaited.
 */
package com.example.inet;

import com.example.xml.ChatRequest;

import java.io.IOException;

public interface IChatRequestHandler {
	void sendChat(ChatRequest request) throws IOException, RequestDataException;
}
