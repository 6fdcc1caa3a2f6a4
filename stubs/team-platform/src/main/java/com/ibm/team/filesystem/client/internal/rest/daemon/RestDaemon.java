// Stand-in for the team platform: the SCM daemon (an HTTP server handing each REST request to the registered services).
package com.ibm.team.filesystem.client.internal.rest.daemon;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import com.ibm.team.repository.common.internal.registry.WorkspaceHost;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Serves {@code POST http://localhost:<port>/<operation>} (e.g. {@code /postLogin}); the body is
 * the parameter object as JSON (its public fields by name; none or empty for no fields). The
 * answer is {@code {"result": <the DTO, array or value as JSON>}} with status 200, or {@code
 * {"error": <exception class>, "message": <text>}} with status 400 (unknown operation, bad
 * parameters) or 500 (the service failed). {@code GET /} lists the operations. Only localhost
 * is served (like the real daemon, which serves the user's own client).
 * <p>
 * Start: {@code java -cp <class path> com.ibm.team.filesystem.client.internal.rest.daemon.RestDaemon [port]}
 * (port 0 or none: a free port; the port is printed). System properties {@code team.repository.dir}
 * (the stand-in repository) and {@code zos.root} (the local z/OS folder) apply as usual; the
 * Eclipse workspace opens at {@code osgi.instance.area} (see {@link WorkspaceHost}).
 */
public final class RestDaemon {

	private final HttpServer server;

	private RestDaemon(HttpServer server) {
		this.server = server;
	}

	/** Starts the daemon on the port (0: a free one). */
	public static RestDaemon start(int port) throws IOException {
		WorkspaceHost.start(); // the daemon runs in an Eclipse runtime with its workspace
		final RestServices services = RestServices.get();
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0); //$NON-NLS-1$
		server.createContext("/", new HttpHandler() { //$NON-NLS-1$
			public void handle(HttpExchange exchange) throws IOException {
				String operation = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", ""); //$NON-NLS-1$ //$NON-NLS-2$
				operation = operation.substring(operation.lastIndexOf('/') + 1);
				Map<String, Object> answer = new LinkedHashMap<String, Object>();
				int status = 200;
				if (operation.isEmpty()) {
					java.util.List<String> operations = new java.util.ArrayList<String>();
					for (Class<?> type : services.getInterfaces()) {
						for (java.lang.reflect.Method method : type.getMethods()) {
							operations.add(method.getName());
						}
					}
					java.util.Collections.sort(operations);
					answer.put("result", operations); //$NON-NLS-1$
				} else {
					try {
						String body = new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8).trim();
						Class<?> type = services.parameterType(operation);
						Object parameters = Json.toObject(body.isEmpty() ? new LinkedHashMap<String, Object>() : Json.parse(body), type);
						answer.put("result", services.invoke(operation, parameters)); //$NON-NLS-1$
					} catch (IllegalArgumentException e) {
						status = 400;
						answer.put("error", e.getClass().getName()); //$NON-NLS-1$
						answer.put("message", e.getMessage()); //$NON-NLS-1$
					} catch (Exception e) {
						status = 500;
						answer.put("error", e.getClass().getName()); //$NON-NLS-1$
						answer.put("message", e.getMessage()); //$NON-NLS-1$
					}
				}
				byte[] bytes = Json.write(answer).getBytes(StandardCharsets.UTF_8);
				exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8"); //$NON-NLS-1$ //$NON-NLS-2$
				exchange.sendResponseHeaders(status, bytes.length);
				OutputStream out = exchange.getResponseBody();
				out.write(bytes);
				out.close();
			}
		});
		// one request at a time, like a single client's session
		server.setExecutor(Executors.newSingleThreadExecutor());
		server.start();
		return new RestDaemon(server);
	}

	/** The port served. */
	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		in.transferTo(out);
		return out.toByteArray();
	}

	public static void main(String[] args) throws IOException {
		RestDaemon daemon = start(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("daemon.port", 0)); //$NON-NLS-1$
		System.out.println("SCM daemon stand-in serving http://localhost:" + daemon.getPort() + "/ (" //$NON-NLS-1$ //$NON-NLS-2$
				+ RestServices.get().getInterfaces() + ")"); //$NON-NLS-1$
	}
}
