// Stand-in for the team platform: the team server's HTTP host of its REST services (ITeamRestService), on localhost only.
package com.ibm.team.repository.service.internal;

import com.ibm.team.repository.common.internal.registry.RegistryHost;
import com.ibm.team.repository.common.transport.ITeamRestService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;

import javax.servlet.ServletInputStream;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Serves {@code GET}, {@code POST}, {@code PUT} and {@code DELETE} of
 * {@code <repository URI>/service/<service interface>/<path>}: the request goes to the service registered for the
 * interface (extension point com.ibm.team.repository.service) when the interface is an {@link ITeamRestService}, with
 * the path below the service's URL, as the team server's servlet does. The service writes its answer through the
 * servlet response (status, headers, body); a service that fails answers 500 with its message, an unknown service 404
 * and another method 405. The repository URI is {@code http://localhost:<port>/<path>} (e.g.
 * {@code http://localhost:9080/ccm}); it is the server's public URL (system property team.repository.url, see
 * AbstractService) unless that is set. Like the SCM daemon stand-in (RestDaemon), only localhost is served, one
 * request at a time. Items (build results, ...) saved by other programs after the host started are not seen: start it
 * after them.
 * <p>
 * Start: {@code java -cp <class path> com.ibm.team.repository.service.internal.RestServiceHost <repository URI>}.
 */
public final class RestServiceHost {

	private static final String SERVICE = "/service/"; //$NON-NLS-1$

	private static final DateTimeFormatter HTTP_DATE = DateTimeFormatter.RFC_1123_DATE_TIME.withZone(ZoneOffset.UTC);

	private final HttpServer server;

	private final String base;

	private RestServiceHost(HttpServer server, String base) {
		this.server = server;
		this.base = base;
	}

	/** Serves the REST services under the repository URI (http://localhost:&lt;port&gt;/&lt;path&gt;; port 0: a free one). */
	public static RestServiceHost start(String repositoryURI) throws IOException {
		URI uri = URI.create(repositoryURI);
		if (!"http".equals(uri.getScheme()) || !"localhost".equals(uri.getHost()) || uri.getPort() < 0) { //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalArgumentException("The repository URI must be http://localhost:<port>/<path>: " + repositoryURI); //$NON-NLS-1$
		}
		String path = uri.getPath() == null ? "" : uri.getPath().replaceAll("/+$", ""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		final String context = path + SERVICE;
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", uri.getPort()), 0); //$NON-NLS-1$
		server.createContext(context, exchange -> serve(exchange, context));
		server.setExecutor(Executors.newSingleThreadExecutor());
		server.start();
		if (System.getProperty("team.repository.url") == null) { //$NON-NLS-1$
			System.setProperty("team.repository.url", "http://localhost:" + server.getAddress().getPort() + path); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return new RestServiceHost(server, "http://localhost:" + server.getAddress().getPort() + context); //$NON-NLS-1$
	}

	/** The URL the services are under: http://localhost:&lt;port&gt;/&lt;path&gt;/service/. */
	public String getServiceURL() {
		return base;
	}

	public void stop() {
		server.stop(0);
	}

	private static void serve(HttpExchange exchange, String context) throws IOException {
		Response response = new Response();
		try {
			String below = exchange.getRequestURI().getPath().substring(context.length());
			int slash = below.indexOf('/');
			String name = slash < 0 ? below : below.substring(0, slash);
			ITeamRestService service = service(name);
			String uri = slash < 0 ? "" : below.substring(slash + 1); //$NON-NLS-1$
			HttpServletRequest request = request(exchange);
			HttpServletResponse servletResponse = response.servlet();
			if (service == null) {
				servletResponse.sendError(HttpServletResponse.SC_NOT_FOUND, "No REST service is registered for " + name); //$NON-NLS-1$
			} else if ("GET".equals(exchange.getRequestMethod())) { //$NON-NLS-1$
				service.perform_GET(uri, request, servletResponse);
			} else if ("POST".equals(exchange.getRequestMethod())) { //$NON-NLS-1$
				service.perform_POST(uri, request, servletResponse);
			} else if ("PUT".equals(exchange.getRequestMethod())) { //$NON-NLS-1$
				service.perform_PUT(uri, request, servletResponse);
			} else if ("DELETE".equals(exchange.getRequestMethod())) { //$NON-NLS-1$
				service.perform_DELETE(uri, request, servletResponse);
			} else {
				servletResponse.sendError(HttpServletResponse.SC_METHOD_NOT_ALLOWED, exchange.getRequestMethod());
			}
		} catch (Exception e) {
			response.error(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, String.valueOf(e.getMessage()));
		}
		response.send(exchange);
	}

	/** The service registered for the REST interface of that name, or null. */
	private static ITeamRestService service(String interfaceName) {
		try {
			Class<?> type = Class.forName(interfaceName, true, RegistryHost.classLoader());
			if (type.isInterface() && ITeamRestService.class.isAssignableFrom(type) && Server.hasService(type)) {
				return (ITeamRestService) Server.getService(type);
			}
		} catch (ClassNotFoundException e) {
			// no such interface
		}
		return null;
	}

	/** The request as the servlet API gives it: method, path, query, headers, locales and body. */
	private static HttpServletRequest request(final HttpExchange exchange) {
		final InputStream in = exchange.getRequestBody();
		final ServletInputStream body = new ServletInputStream() {
			@Override
			public int read() throws IOException {
				return in.read();
			}

			@Override
			public int read(byte[] b, int off, int len) throws IOException {
				return in.read(b, off, len);
			}
		};
		return (HttpServletRequest) proxy(HttpServletRequest.class, new InvocationHandler() {
			public Object invoke(Object proxy, Method method, Object[] args) {
				String contentType = exchange.getRequestHeaders().getFirst("Content-Type"); //$NON-NLS-1$
				switch (method.getName()) {
				case "getMethod": //$NON-NLS-1$
					return exchange.getRequestMethod();
				case "getRequestURI": //$NON-NLS-1$
					return exchange.getRequestURI().getRawPath();
				case "getQueryString": //$NON-NLS-1$
					return exchange.getRequestURI().getRawQuery();
				case "getHeader": //$NON-NLS-1$
					return exchange.getRequestHeaders().getFirst((String) args[0]);
				case "getHeaders": //$NON-NLS-1$
					List<String> values = exchange.getRequestHeaders().get((String) args[0]);
					return Collections.enumeration(values == null ? Collections.<String> emptyList() : values);
				case "getHeaderNames": //$NON-NLS-1$
					return Collections.enumeration(exchange.getRequestHeaders().keySet());
				case "getLocales": //$NON-NLS-1$
					return Collections.enumeration(locales(exchange.getRequestHeaders().getFirst("Accept-Language"))); //$NON-NLS-1$
				case "getLocale": //$NON-NLS-1$
					return locales(exchange.getRequestHeaders().getFirst("Accept-Language")).get(0); //$NON-NLS-1$
				case "getContentType": //$NON-NLS-1$
					return contentType;
				case "getContentLength": //$NON-NLS-1$
					String length = exchange.getRequestHeaders().getFirst("Content-Length"); //$NON-NLS-1$
					return length == null ? -1 : Integer.parseInt(length.trim());
				case "getCharacterEncoding": //$NON-NLS-1$
					// the charset the client named, else none (as a servlet container answers)
					int charset = contentType == null ? -1 : contentType.toLowerCase(Locale.ROOT).indexOf("charset="); //$NON-NLS-1$
					return charset < 0 ? null : contentType.substring(charset + 8).split(";")[0].replace("\"", "").trim(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				case "getInputStream": //$NON-NLS-1$
					return body;
				default:
					throw new UnsupportedOperationException("HttpServletRequest." + method.getName()); //$NON-NLS-1$
				}
			}
		});
	}

	/** The locales of an Accept-Language header, most wanted first; the JVM's locale without one. */
	private static List<Locale> locales(String acceptLanguage) {
		List<Locale> locales = new ArrayList<Locale>();
		if (acceptLanguage != null) {
			try {
				for (Locale.LanguageRange range : Locale.LanguageRange.parse(acceptLanguage)) {
					if (!range.getRange().equals("*")) { //$NON-NLS-1$
						locales.add(Locale.forLanguageTag(range.getRange()));
					}
				}
			} catch (IllegalArgumentException e) {
				// a malformed header counts as none
			}
		}
		if (locales.isEmpty()) {
			locales.add(Locale.getDefault());
		}
		return locales;
	}

	/** What the service answers: kept until it returns, then sent. */
	private static final class Response {
		private int status = HttpServletResponse.SC_OK;
		private final ByteArrayOutputStream body = new ByteArrayOutputStream();
		private final List<String[]> headers = new ArrayList<String[]>();

		void error(int code, String message) {
			status = code;
			body.reset();
			headers.add(new String[] { "Content-Type", "text/plain; charset=UTF-8" }); //$NON-NLS-1$ //$NON-NLS-2$
			byte[] text = (message == null ? "" : message + "\n").getBytes(StandardCharsets.UTF_8); //$NON-NLS-1$ //$NON-NLS-2$
			body.write(text, 0, text.length);
		}

		HttpServletResponse servlet() {
			final ServletOutputStream out = new ServletOutputStream() {
				@Override
				public void write(int b) {
					body.write(b);
				}

				@Override
				public void write(byte[] b, int off, int len) {
					body.write(b, off, len);
				}
			};
			return (HttpServletResponse) proxy(HttpServletResponse.class, new InvocationHandler() {
				public Object invoke(Object proxy, Method method, Object[] args) {
					switch (method.getName()) {
					case "getOutputStream": //$NON-NLS-1$
						return out;
					case "getWriter": //$NON-NLS-1$
						return new PrintWriter(new OutputStreamWriter(out, StandardCharsets.UTF_8), true);
					case "setStatus": //$NON-NLS-1$
						status = (Integer) args[0];
						return null;
					case "sendError": //$NON-NLS-1$
						error((Integer) args[0], args.length > 1 ? (String) args[1] : null);
						return null;
					case "setHeader": //$NON-NLS-1$
					case "addHeader": //$NON-NLS-1$
						headers.add(new String[] { (String) args[0], (String) args[1] });
						return null;
					case "setDateHeader": //$NON-NLS-1$
					case "addDateHeader": //$NON-NLS-1$
						headers.add(new String[] { (String) args[0], HTTP_DATE.format(Instant.ofEpochMilli((Long) args[1])) });
						return null;
					case "setContentType": //$NON-NLS-1$
						headers.add(new String[] { "Content-Type", (String) args[0] }); //$NON-NLS-1$
						return null;
					case "setContentLength": //$NON-NLS-1$
					case "setCharacterEncoding": //$NON-NLS-1$
					case "flushBuffer": //$NON-NLS-1$
						return null;
					default:
						throw new UnsupportedOperationException("HttpServletResponse." + method.getName()); //$NON-NLS-1$
					}
				}
			});
		}

		void send(HttpExchange exchange) throws IOException {
			for (String[] header : headers) {
				exchange.getResponseHeaders().set(header[0], header[1]);
			}
			byte[] bytes = body.toByteArray();
			exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
			OutputStream out = exchange.getResponseBody();
			out.write(bytes);
			out.close();
		}
	}

	/** An object of the interface whose calls go to the handler; toString, equals and hashCode as for any object. */
	private static Object proxy(final Class<?> type, final InvocationHandler handler) {
		return Proxy.newProxyInstance(RestServiceHost.class.getClassLoader(), new Class<?>[] { type }, new InvocationHandler() {
			public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
				if (method.getDeclaringClass() == Object.class) {
					switch (method.getName()) {
					case "equals": //$NON-NLS-1$
						return proxy == args[0];
					case "hashCode": //$NON-NLS-1$
						return System.identityHashCode(proxy);
					default:
						return type.getSimpleName();
					}
				}
				return handler.invoke(proxy, method, args);
			}
		});
	}

	public static void main(String[] args) throws IOException {
		if (args.length != 1) {
			System.err.println("usage: RestServiceHost http://localhost:<port>/<path>"); //$NON-NLS-1$
			System.exit(2);
		}
		RestServiceHost host = start(args[0]);
		System.out.println("Team server stand-in serving its REST services under " + host.getServiceURL()); //$NON-NLS-1$
	}
}
