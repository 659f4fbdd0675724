package com.google.firebase.iid;

/** Stand-in for the Firebase instance id result. */
public interface InstanceIdResult {
	/**
	 * Only the token. The Firebase interface also declares getId.
	 */
	String getToken();
}
