/*
 * Runs the system ping binary against the host part of a URI and returns the average round-trip
 * time in whole milliseconds. It returns -1 when the host can't be parsed, when the command fails,
 * or when the summary can't be read. Output is read until ping exits, and -w bounds how long that
 * takes.
 */
package com.brarano.app.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;

public class PingUtil {
	public static int pingAverage(String address, int pingCount, int timeoutSeconds) {
		String host = extractHost(address);
		// A bare host with no scheme, such as "example.com", parses as a relative URI whose host
		// is null, so it ends here.
		if (host == null) return -1;

		String command = buildPingCommand(pingCount, timeoutSeconds, host);
		String pingOutput = runCommand(command);
		if (pingOutput != null) {
			try {
				// Example: rtt min/avg/max/mdev = 0.318/0.318/0.318/0.000 ms
				String averageStr=pingOutput.substring(pingOutput.indexOf("min/avg/max/mdev")+19).split("/")[1];
				// Offset 19 skips the 16-character label plus " = ". Splitting
				// "0.318/0.318/0.318/0.000 ms" on slashes puts avg at index 1, and 0.318 rounds to
				// 0.
				return Math.round(Float.valueOf(averageStr));
			} catch (Exception e) {
				e.printStackTrace();
				return -1;
			}
		} else {
			return -1;
		}
	}

	private static String extractHost(String address) {
		try {
			URI uri=URI.create(address);
			String host = uri.getHost();
			return host;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static String runCommand(String command) {
		Process process = null;
		try {
			process = Runtime.getRuntime().exec(command);
			InputStream inputStream = process.getInputStream();
			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
			StringBuilder resultBuilder = new StringBuilder();
			String line;
			while ((line = bufferedReader.readLine()) != null) {
				resultBuilder.append(line).append("\n");
			}
			bufferedReader.close();
			inputStream.close();
			String result = resultBuilder.toString();
			return result;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (process != null) {
				process.destroy();
			}
		}
	}

	private static String buildPingCommand(int pingCount, int timeoutSeconds, String host) {
		return "/system/bin/ping -c " + pingCount + " -w " + timeoutSeconds + " " + host;
	}

}
