package com.belsario;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;

/**
 * Test helper: an embedded Jetty on 127.0.0.1 and a plain HTTP client for it.
 */
public class WebServer {

	private final Server server = new Server();
	private final String base;

	public WebServer(ServletContextHandler context) throws Exception {
		org.eclipse.jetty.server.ServerConnector connector = new org.eclipse.jetty.server.ServerConnector(server);
		// No port is set, so a free one is chosen; it is read only after start().
		connector.setHost("127.0.0.1");
		server.addConnector(connector);
		server.setHandler(context);
		server.start();
		base = "http://127.0.0.1:" + connector.getLocalPort();
	}

	public void stop() throws Exception {
		server.stop();
	}

	/** POSTs the body to the path and returns the answer as text; cookie may be null. */
	public String post(String path, String contentType, byte[] body, String cookie) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(base + path).openConnection();
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", contentType);
		if (cookie != null) {
			conn.setRequestProperty("Cookie", cookie);
		}
		OutputStream out = conn.getOutputStream();
		out.write(body);
		out.close();
		// HttpURLConnection throws from getInputStream on 400 and above, so the error body comes
		// from getErrorStream.
		InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
		ByteArrayOutputStream answer = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) != -1;) {
			answer.write(buf, 0, n);
		}
		in.close();
		// The answer is decoded as UTF-8 whatever the response header says.
		return answer.toString("UTF-8");
	}

	/** A multipart/form-data body with one part per file: {field, file name, content}. */
	public static byte[] multipart(String boundary, String[]... files) throws Exception {
		StringBuilder body = new StringBuilder();
		for (String[] f : files) {
			// Values are not escaped; a quote or CRLF in a field or file name breaks the body.
			body.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"").append(f[0])
					.append("\"; filename=\"").append(f[1]).append("\"\r\nContent-Type: text/plain\r\n\r\n").append(f[2]).append("\r\n");
		}
		// The closing boundary carries the trailing "--" that ends the body.
		return body.append("--").append(boundary).append("--\r\n").toString().getBytes("UTF-8");
	}
}
