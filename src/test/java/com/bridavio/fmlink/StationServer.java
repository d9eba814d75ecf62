/*
 * Stand-in for the station's web host, for the tests and the start: serves the files of
 * stubs/www on 127.0.0.1:80 by request path, 404 otherwise. A file under live/ is a stream's
 * mount and is broadcast over and over, paced, until the listener hangs up, as a live stream is.
 * stubs/hosts points the station's host names at this machine.
 */
package com.bridavio.fmlink;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.Executors;

public class StationServer {

	private static final Path ROOT = Paths.get("stubs", "www").toAbsolutePath().normalize();

	/** Starts serving, unless a server of an earlier test already does. */
	public static void start() throws IOException {
		HttpServer server;
		try {
			// A BindException means port 80 is already taken, which here is the server of an
			// earlier test in the same JVM, so this start does nothing.
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		} catch (BindException alreadyServing) {
			return;
		}
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				// substring(1) drops the leading slash so the path resolves under ROOT. normalize
				// folds any "..", so the startsWith checks below hold the file to ROOT or live/.
				Path file = ROOT.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
				// The live/ check must come first: live/ lies under ROOT too, so the plain branch
				// would otherwise serve a mount once and end.
				if (file.startsWith(ROOT.resolve("live")) && Files.isRegularFile(file)) {
					broadcast(exchange, Files.readAllBytes(file));
				} else if (file.startsWith(ROOT) && Files.isRegularFile(file)) {
					byte[] body = Files.readAllBytes(file);
					exchange.sendResponseHeaders(200, body.length);
					OutputStream out = exchange.getResponseBody();
					out.write(body);
					out.close();
				} else {
					exchange.sendResponseHeaders(404, -1);
				}
				exchange.close();
			}
		});
		// Each broadcast holds its thread until the listener hangs up, so every request needs a
		// thread of its own.
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
	}

	private static void broadcast(HttpExchange exchange, byte[] body) throws IOException {
		// A length of 0 sends the body chunked with no end, as a live stream has none.
		exchange.sendResponseHeaders(200, 0);
		OutputStream out = exchange.getResponseBody();
		try {
			while (true) {
				out.write(body);
				out.flush();
				// This pacing is the 200 ms between reads that PlayerTest waits past when
				// switching streams.
				Thread.sleep(200);
			}
		} catch (IOException | InterruptedException hungUp) {
			exchange.close();
		}
	}

}
