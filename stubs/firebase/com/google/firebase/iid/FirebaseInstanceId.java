package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;

/**
 * Stand-in for Firebase instance ids: no Firebase service can be reached here, so the id task
 * completes at once as failed.
 */
public class FirebaseInstanceId {
	private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

	public static FirebaseInstanceId getInstance() {
		return INSTANCE;
	}

	public Task<InstanceIdResult> getInstanceId() {
		return new Task<InstanceIdResult>(null, new IllegalStateException("Firebase tidak tersedia"));
	}
}
