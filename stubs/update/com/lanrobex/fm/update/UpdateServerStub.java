package com.lanrobex.fm.update;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the app's update server (R.string.validate_url, http://update.example/fm/version),
 * which cannot be had here. JDK only (com.sun.net.httpserver), on 127.0.0.1.
 * <ul>
 * <li>{@code /fm/version} (the check, POST or GET) answers {@code version::force::url} from this
 * server's configuration, as VersionCheckRunnable and UpdateHandler read it;</li>
 * <li>{@code /fm/<file name>} (that url) serves the configured file; 404 when it does not exist.</li>
 * </ul>
 * Run: {@code java stubs/update/com/lanrobex/fm/update/UpdateServerStub.java <port> <version> <force 0|1> <file>},
 * then point the app at it with {@code -Dlanrobex.update.url=http://127.0.0.1:<port>/fm/version}
 * (and the office-editor download with {@code -Dlanrobex.office.url=http://127.0.0.1:<port>/fm/<file name>}).
 * Tests start it in-process with port 0 (a free port).
 */
public final class UpdateServerStub {
	private final HttpServer server;
	private final String version;
	private final String force;
	private final File file;

	public UpdateServerStub(int port, String version, String force, File file) throws IOException {
		this.version = version;
		this.force = force;
		this.file = file;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/fm/version", this::answerCheck);
		server.createContext("/fm/" + file.getName(), this::serveFile);
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public String checkUrl() {
		return "http://127.0.0.1:" + port() + "/fm/version";
	}

	public String fileUrl() {
		return "http://127.0.0.1:" + port() + "/fm/" + file.getName();
	}

	public void stop() {
		server.stop(0);
	}

	private void answerCheck(HttpExchange exchange) throws IOException {
		exchange.getRequestBody().readAllBytes();
		send(exchange, 200, (version + "::" + force + "::" + fileUrl()).getBytes(StandardCharsets.UTF_8));
	}

	private void serveFile(HttpExchange exchange) throws IOException {
		if (file.isFile()) {
			send(exchange, 200, Files.readAllBytes(file.toPath()));
		} else {
			send(exchange, 404, "not found".getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	public static void main(String[] args) throws IOException {
		if (args.length != 4) {
			System.err.println("usage: UpdateServerStub <port> <version> <force 0|1> <file>");
			System.exit(2);
		}
		UpdateServerStub stub = new UpdateServerStub(Integer.parseInt(args[0]), args[1], args[2], new File(args[3]));
		System.out.println("update server on " + stub.checkUrl() + ", file at " + stub.fileUrl());
	}
}
