package com.example.xml;

/** Logout tidak membawa field. */
public class LogoutRequest extends XmlMessage {
}
