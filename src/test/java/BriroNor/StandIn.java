/*
 * Holds the server URL in a static field, so only the first settings() call launches the process
 * and later calls just build fresh Properties.
 */
package BriroNor;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.util.Properties;

/**
 * Starts the stand-in of stubs/ once for the test run, by the README's command, and gives
 * settings that point at it.
 */
final class StandIn {
	private static String url;

	static synchronized Properties settings() throws Exception {
		if (url == null) {
			int port;
			// Port 0 makes the OS pick a free port; the socket closes at once so the child process
			// can bind that number.
			try (ServerSocket socket = new ServerSocket(0)) {
				port = socket.getLocalPort();
			}
			Process process = new ProcessBuilder("java", "stubs/TradingApiStub.java", String.valueOf(port), "stubs/orders.xml")
					.redirectErrorStream(true).start();
			Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
			BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()));
			// The server prints a line starting with listening once it has bound; stderr is
			// merged, so a startup error appears in the exception.
			String line = out.readLine();
			if (line == null || !line.startsWith("listening")) {
				throw new IllegalStateException("The stand-in did not start: " + line);
			}
			url = "http://127.0.0.1:" + port + "/ws/api.dll";
		}
		Properties settings = new Properties();
		settings.setProperty("TradingApiUrl", url);
		settings.setProperty("AuthToken", "test-token");
		settings.setProperty("User", "tester");
		return settings;
	}
}
