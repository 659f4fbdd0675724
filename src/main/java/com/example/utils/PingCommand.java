/*
 * Times an attempt to open a TCP connection to a URL's host, blocking the caller for at most two
 * seconds.
 */
package com.example.utils;

import android.content.Context;
import android.util.Log;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;

/** Mengukur waktu membuka koneksi ke host dan port sebuah url, di thread lain. */
public class PingCommand {
	private static final int TIMEOUT = 1500;

	public static class Ping {
		public long cnt;
		public String pingStatus;
	}

	public Ping ping(final String url, Context context) {
		final boolean[] connected = new boolean[1];
		Thread t = new Thread() {
			public void run() {
				try (Socket s = new Socket()) {
					URI uri = new URI(url);
					int port = uri.getPort() != -1 ? uri.getPort() : "https".equals(uri.getScheme()) ? 443 : 80;
					s.connect(new InetSocketAddress(uri.getHost(), port), TIMEOUT);
					connected[0] = true;
				} catch (Exception e) {
					Log.d("PingCommand", url + ": " + e);
				}
			}
		};
		t.setDaemon(true);
		long mulai = System.currentTimeMillis();
		t.start();
		try {
			// Waits up to TIMEOUT plus 500 ms. A thread that is still stuck after that is left
			// running as a daemon.
			t.join(TIMEOUT + 500);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		Ping ping = new Ping();
		ping.cnt = System.currentTimeMillis() - mulai;
		// The status is "Connected" only if the thread has finished and the connection succeeded.
		// cnt holds the elapsed time in every case.
		ping.pingStatus = !t.isAlive() && connected[0] ? "Connected" : "Disconnected";
		return ping;
	}
}
