package com.tools.songs;

import java.io.IOException;

import songsapi.SongsApiServer;

/** Starts the songs server replacement on this machine and points the app's HTTP at it. */
public final class Server {
	private static SongsApiServer server;

	public static synchronized void start() throws IOException {
		if (server == null) {
			// Port 0 lets the system choose a free port. One server is reused across tests.
			server = new SongsApiServer(0);
		}
		// App requests go through this proxy to the local server.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
	}
}
