package com.google.android.gms.tasks;

/**
 * Stand-in for the Play services Task: there is no Firebase service here, so a task is already
 * complete when it is made, and listeners are told at once.
 */
public class Task<T> {
	private final T m_result;
	private final Exception m_exception;

	public Task(T result, Exception exception) {
		m_result = result;
		m_exception = exception;
	}

	public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
		listener.onComplete(this);
		return this;
	}

	public boolean isSuccessful() {
		return m_exception == null;
	}

	public Exception getException() {
		return m_exception;
	}

	/**
	 * Gives the result even when the task failed, unlike Play services, whose getResult throws for
	 * a failed task.
	 */
	public T getResult() {
		return m_result;
	}
}
