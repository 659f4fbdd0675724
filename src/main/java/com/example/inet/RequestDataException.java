/*
 * Checked exception for a request that cannot be sent, such as a null request or a missing
 * connection. It carries only a message.
 */
package com.example.inet;

public class RequestDataException extends Exception {
	public RequestDataException(String message) {
		super(message);
	}
}
