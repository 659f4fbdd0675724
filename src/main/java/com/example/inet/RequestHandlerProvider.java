/*
 * Acts as a registry for the whole process. Each register method stores one implementation in a
 * static field, and screens later fetch the matching interface through a get method. Nothing here
 * creates handlers, so every getter returns null until its register call has run. A caller that
 * uses the result without checking it gets a NullPointerException; ChatActivity, for example, only
 * logs that failure. A single object such as TangkasClient2 can be registered under every
 * interface at once.
 */
package com.example.inet;

/** Tempat pendaftaran penangan request (SplashScreen) yang diambil layar-layar. */
public class RequestHandlerProvider {
	private static IRequestHandler m_requestHandler;
	private static IPilihMesinRequestHandler m_pilihMesin;
	private static ILogoutRequestHandler m_logout;
	private static IBrowseGroupMesinRequestHandler m_browseGroupMesin;
	private static IDepositUseFriendAccountRequestHandler m_depositUseFriendAccount;
	private static ITransferBCARequestHandler m_transferBCA;
	private static IChatRequestHandler m_chat;
	private static IChangePasswordRequestHandler m_changePassword;
	private static ITransferDepositAntarPemainRequestHandler m_transferDepositAntarPemain;
	private static IRegisterTemanRequestHandler m_registerTeman;

	/**
	 * Each register call replaces the previously stored handler, and registering null clears it.
	 */
	public static void registerRequestHandler(IRequestHandler handler) { m_requestHandler = handler; }
	public static void registerPilihMesinRequestHandler(IPilihMesinRequestHandler handler) { m_pilihMesin = handler; }
	public static void registerLogoutRequestHandler(ILogoutRequestHandler handler) { m_logout = handler; }
	public static void registerBrowseGroupMesinRequestHandler(IBrowseGroupMesinRequestHandler handler) { m_browseGroupMesin = handler; }
	public static void registerDepositUseFriendAccountRequestHandler(IDepositUseFriendAccountRequestHandler handler) { m_depositUseFriendAccount = handler; }
	public static void registerTransferBCARequestHandler(ITransferBCARequestHandler handler) { m_transferBCA = handler; }
	public static void registerChatRequestHandler(IChatRequestHandler handler) { m_chat = handler; }
	public static void registerChangePasswordRequestHandler(IChangePasswordRequestHandler handler) { m_changePassword = handler; }
	public static void registerTransferDepositAntarPemainRequestHandler(ITransferDepositAntarPemainRequestHandler handler) { m_transferDepositAntarPemain = handler; }
	public static void registerRegisterTemanRequestHandler(IRegisterTemanRequestHandler handler) { m_registerTeman = handler; }
	/**
	 * Returns whatever was last registered for that interface, or null if nothing was.
	 */
	public static IPilihMesinRequestHandler getPilihMesinRequestHandler() { return m_pilihMesin; }
	public static ILogoutRequestHandler getLogoutRequestHandler() { return m_logout; }
	public static IBrowseGroupMesinRequestHandler getBrowseGroupMesinRequestHandler() { return m_browseGroupMesin; }
	public static IDepositUseFriendAccountRequestHandler getDepositUseFriendAccountRequestHandler() { return m_depositUseFriendAccount; }
	public static ITransferBCARequestHandler getTransferBCARequestHandler() { return m_transferBCA; }
	public static IChatRequestHandler getChatRequestHandler() { return m_chat; }
	public static IChangePasswordRequestHandler getChangePasswordRequestHandler() { return m_changePassword; }
}
