/*
 * Holds the host name and three version parts in a single, eagerly created instance shared by the
 * whole process.
 */
package com.example.veronica;

public class ClientConfig {
	private static final ClientConfig INSTANCE = new ClientConfig();
	private String m_hostName;
	private int m_versiMayor;
	private int m_versiMinor;
	private int m_versiUpdate;

	private ClientConfig() {
	}

	public static ClientConfig getInstance() {
		return INSTANCE;
	}

	/**
	 * Every accessor locks the instance, so a value set on one thread is seen on others. Reading
	 * all three version parts still takes three separate calls.
	 */
	public synchronized void setHostName(String hostName) {
		m_hostName = hostName;
	}

	public synchronized void setVersiMayor(int versiMayor) {
		m_versiMayor = versiMayor;
	}

	public synchronized void setVersiMinor(int versiMinor) {
		m_versiMinor = versiMinor;
	}

	public synchronized void setVersiUpdate(int versiUpdate) {
		m_versiUpdate = versiUpdate;
	}

	public synchronized String getHostName() {
		return m_hostName;
	}

	public synchronized int getVersiMayor() {
		return m_versiMayor;
	}

	public synchronized int getVersiMinor() {
		return m_versiMinor;
	}

	public synchronized int getVersiUpdate() {
		return m_versiUpdate;
	}
}
