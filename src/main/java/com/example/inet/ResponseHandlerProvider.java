/*
 * Stores the login, continue-game and general reply handlers in static fields. Each register call
 * overwrites the previous handler, and passing null clears it.
 */
package com.example.inet;

/** Tempat pendaftaran penangan jawaban server (dipanggil SplashScreen). */
public class ResponseHandlerProvider {
	private static ILoginResponseHandler m_loginResponseHandler;
	private static ILanjutGameResponseHandler m_lanjutGameResponseHandler;
	private static IResponseHandler m_responseHandler;

	public static void registerLoginResponseHandler(ILoginResponseHandler handler) { m_loginResponseHandler = handler; }
	public static void registerLanjutGameResponseHandler(ILanjutGameResponseHandler handler) { m_lanjutGameResponseHandler = handler; }
	public static void registerResponseHandler(IResponseHandler handler) { m_responseHandler = handler; }
}
