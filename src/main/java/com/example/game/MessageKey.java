/*
 * Provides three fixed integer codes, 1, 2 and 3, through static getters so that login and
 * connection failures can be told apart.
 */
package com.example.game;

/** Kode kegagalan login yang dicatat LoginActivity. */
public class MessageKey {
	private static final int LOGIN_FAILED_CONNECTION_ERROR = 1;
	private static final int LOGIN_FAILED = 2;
	private static final int CONNECTION_FAILED = 3;

	public static int getLoginFailedConnectionErrorKey() { return LOGIN_FAILED_CONNECTION_ERROR; }
	public static int getLoginFailedKey() { return LOGIN_FAILED; }
	public static int getConnectionFailedKey() { return CONNECTION_FAILED; }
}
