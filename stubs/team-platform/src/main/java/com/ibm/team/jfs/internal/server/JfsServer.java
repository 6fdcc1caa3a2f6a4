// Stand-in for the JFS server: the storage service (resources under <repo>/storage) and the SPARQL query service (<repo>/query), in this JVM.
package com.ibm.team.jfs.internal.server;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHttpResponse;
import org.apache.jena.query.Query;
import org.apache.jena.query.QueryExecution;
import org.apache.jena.query.QueryExecutionFactory;
import org.apache.jena.query.QueryFactory;
import org.apache.jena.query.QuerySolution;
import org.apache.jena.query.ResultSet;
import org.apache.jena.rdf.model.Literal;
import org.apache.jena.rdf.model.Model;
import org.apache.jena.rdf.model.ModelFactory;
import org.apache.jena.rdf.model.RDFNode;

/**
 * Serves the HTTP requests of the JFS clients. Storage: GET/HEAD read a resource, POST creates a
 * child (its name from the Name header, else a new id), PUT replaces, DELETE removes a resource
 * and its children. Query: GET .../query?query=SPARQL answers the SELECT results over every stored
 * RDF/XML resource as an Atom feed of sparql:result entries. Each stored content is a revision; GET names the
 * current one in Content-Location (?revision=N) and answers an earlier one when ?revision=N asks for it. Every request must carry an OAuth
 * access token (see OAuthTokens), else the answer is 401. Resources are kept as folders under
 * ${team.repository.dir}/jfs (files .content and .type), so a later run sees them.
 */
public final class JfsServer {

	private static final String STORAGE = "/storage"; //$NON-NLS-1$
	private static final String QUERY = "/query"; //$NON-NLS-1$
	private static final String CONTENT = ".content"; //$NON-NLS-1$
	private static final String TYPE = ".type"; //$NON-NLS-1$
	private static final String REVISION = ".revision"; //$NON-NLS-1$
	private static final String REVISION_PREFIX = ".revision-"; //$NON-NLS-1$

	private JfsServer() {
	}

	/** The folder of the store. */
	public static File root() {
		String dir = System.getProperty("team.repository.dir", new File(System.getProperty("java.io.tmpdir"), "team-repository").getPath()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		return new File(dir, "jfs"); //$NON-NLS-1$
	}

	public static synchronized HttpResponse handle(HttpRequest request) {
		try {
			URI uri = new URI(request.getRequestLine().getUri());
			if (!authorized(request)) {
				return response(401, "Unauthorized", null, null); //$NON-NLS-1$
			}
			String path = uri.getRawPath() == null ? "" : uri.getRawPath(); //$NON-NLS-1$
			String method = request.getRequestLine().getMethod();
			int storage = path.indexOf(STORAGE);
			if (storage >= 0 && (path.length() == storage + STORAGE.length() || path.charAt(storage + STORAGE.length()) == '/')) {
				return storage(method, request, uri, path.substring(storage + STORAGE.length()));
			}
			if (path.endsWith(QUERY) && "GET".equals(method)) { //$NON-NLS-1$
				return query(uri);
			}
			return response(404, "Not Found", null, null); //$NON-NLS-1$
		} catch (Exception e) {
			return response(500, String.valueOf(e.getMessage()), null, null);
		}
	}

	/** Server-side access (services of this server): the content of a stored resource, or null. */
	public static synchronized byte[] read(String resourcePath) throws IOException {
		File folder = folder(resourcePath);
		File content = folder == null ? null : new File(folder, CONTENT);
		return content != null && content.isFile() ? Files.readAllBytes(content.toPath()) : null;
	}

	/** Server-side access: stores (creates or replaces) a resource. */
	public static synchronized void write(String resourcePath, byte[] content, String type) throws IOException {
		File folder = folder(resourcePath);
		if (folder == null) {
			throw new IOException("Not a storage path: " + resourcePath); //$NON-NLS-1$
		}
		folder.mkdirs();
		Files.write(new File(folder, CONTENT).toPath(), content);
		Files.write(new File(folder, TYPE).toPath(), type.getBytes(StandardCharsets.UTF_8));
		keepRevision(folder, content);
	}

	/** Server-side access: removes a resource and its children; false when there was none. */
	public static synchronized boolean remove(String resourcePath) {
		File folder = folder(resourcePath);
		if (folder == null || !new File(folder, CONTENT).isFile()) {
			return false;
		}
		delete(folder);
		return true;
	}

	private static boolean authorized(HttpRequest request) {
		Header header = request.getFirstHeader("Authorization"); //$NON-NLS-1$
		if (header == null) {
			return false;
		}
		return OAuthTokens.isValid(parameter(header.getValue(), "oauth_consumer_key"), parameter(header.getValue(), "oauth_token")); //$NON-NLS-1$ //$NON-NLS-2$
	}

	private static String parameter(String header, String name) {
		int at = header.indexOf(name + "=\""); //$NON-NLS-1$
		if (at < 0) {
			return null;
		}
		int start = at + name.length() + 2;
		int end = header.indexOf('"', start);
		return end < 0 ? null : header.substring(start, end);
	}

	private static HttpResponse storage(String method, HttpRequest request, URI uri, String resourcePath) throws IOException {
		File folder = folder(resourcePath);
		if (folder == null) {
			return response(400, "Bad Request", null, null); //$NON-NLS-1$
		}
		File content = new File(folder, CONTENT);
		if ("GET".equals(method) || "HEAD".equals(method)) { //$NON-NLS-1$ //$NON-NLS-2$
			if (!content.isFile()) {
				return response(404, "Not Found", null, null); //$NON-NLS-1$
			}
			File served = content;
			String asked = queryParameter(uri, "revision"); //$NON-NLS-1$
			if (asked != null && new File(folder, REVISION_PREFIX + asked).isFile()) {
				served = new File(folder, REVISION_PREFIX + asked);
			}
			HttpResponse response = response(200, "OK", "GET".equals(method) ? Files.readAllBytes(served.toPath()) : null, type(folder)); //$NON-NLS-1$ //$NON-NLS-2$
			response.setHeader("Last-Modified", httpDate(content.lastModified())); //$NON-NLS-1$
			String base = uri.toString();
			int query = base.indexOf('?');
			response.setHeader("Content-Location", (query < 0 ? base : base.substring(0, query)) + "?revision=" + revision(folder)); //$NON-NLS-1$ //$NON-NLS-2$
			return response;
		}
		if ("POST".equals(method)) { //$NON-NLS-1$
			Header name = request.getFirstHeader("Name"); //$NON-NLS-1$
			String childName = name == null ? java.util.UUID.randomUUID().toString() : name.getValue();
			File child = folder(resourcePath + '/' + childName);
			if (child == null) {
				return response(400, "Bad Request", null, null); //$NON-NLS-1$
			}
			if (new File(child, CONTENT).isFile()) {
				return response(409, "Conflict", null, null); //$NON-NLS-1$
			}
			write(child, request);
			HttpResponse response = response(201, "Created", null, null); //$NON-NLS-1$
			String base = uri.toString();
			response.setHeader("Location", (base.endsWith("/") ? base : base + '/') + childName); //$NON-NLS-1$ //$NON-NLS-2$
			response.setHeader("Last-Modified", httpDate(new File(child, CONTENT).lastModified())); //$NON-NLS-1$
			return response;
		}
		if ("PUT".equals(method)) { //$NON-NLS-1$
			if (!content.isFile()) {
				return response(404, "Not Found", null, null); //$NON-NLS-1$
			}
			write(folder, request);
			HttpResponse response = response(200, "OK", null, null); //$NON-NLS-1$
			response.setHeader("Last-Modified", httpDate(content.lastModified())); //$NON-NLS-1$
			return response;
		}
		if ("DELETE".equals(method)) { //$NON-NLS-1$
			if (!content.isFile()) {
				return response(404, "Not Found", null, null); //$NON-NLS-1$
			}
			delete(folder);
			HttpResponse response = response(200, "OK", null, null); //$NON-NLS-1$
			response.setHeader("Last-Modified", httpDate(System.currentTimeMillis())); //$NON-NLS-1$
			return response;
		}
		return response(405, "Method Not Allowed", null, null); //$NON-NLS-1$
	}

	/** The folder of a resource path such as /ns/name, or null for a path that leaves the store. */
	private static File folder(String resourcePath) {
		File folder = root();
		for (String segment : resourcePath.split("/")) { //$NON-NLS-1$
			if (segment.isEmpty()) {
				continue;
			}
			if (".".equals(segment) || "..".equals(segment) || segment.startsWith(".")) { //$NON-NLS-1$ //$NON-NLS-2$
				return null;
			}
			folder = new File(folder, segment);
		}
		return folder;
	}

	private static void write(File folder, HttpRequest request) throws IOException {
		byte[] bytes = new byte[0];
		String type = "application/octet-stream"; //$NON-NLS-1$
		if (request instanceof HttpEntityEnclosingRequest && ((HttpEntityEnclosingRequest) request).getEntity() != null) {
			HttpEntity entity = ((HttpEntityEnclosingRequest) request).getEntity();
			bytes = read(entity.getContent());
			if (entity.getContentType() != null) {
				type = entity.getContentType().getValue();
			}
		}
		folder.mkdirs();
		Files.write(new File(folder, CONTENT).toPath(), bytes);
		Files.write(new File(folder, TYPE).toPath(), type.getBytes(StandardCharsets.UTF_8));
		keepRevision(folder, bytes);
	}

	/** Each stored content is kept as the next revision (1, 2, ...) of the resource, in ".revision-N". */
	private static void keepRevision(File folder, byte[] bytes) throws IOException {
		int next = revision(folder) + 1;
		Files.write(new File(folder, REVISION_PREFIX + next).toPath(), bytes);
		Files.write(new File(folder, REVISION).toPath(), String.valueOf(next).getBytes(StandardCharsets.UTF_8));
	}

	/** The current revision of the resource, 0 when none was counted. */
	private static int revision(File folder) throws IOException {
		File counter = new File(folder, REVISION);
		return counter.isFile() ? Integer.parseInt(new String(Files.readAllBytes(counter.toPath()), StandardCharsets.UTF_8).trim()) : 0;
	}

	private static String queryParameter(URI uri, String name) throws IOException {
		String rawQuery = uri.getRawQuery();
		if (rawQuery != null) {
			for (String pair : rawQuery.split("&")) { //$NON-NLS-1$
				if (pair.startsWith(name + "=")) { //$NON-NLS-1$
					return URLDecoder.decode(pair.substring(name.length() + 1), "UTF-8"); //$NON-NLS-1$
				}
			}
		}
		return null;
	}

	private static String type(File folder) throws IOException {
		File type = new File(folder, TYPE);
		return type.isFile() ? new String(Files.readAllBytes(type.toPath()), StandardCharsets.UTF_8) : "application/octet-stream"; //$NON-NLS-1$
	}

	private static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}

	private static HttpResponse query(URI uri) throws IOException {
		String sparql = null;
		String rawQuery = uri.getRawQuery();
		if (rawQuery != null) {
			for (String pair : rawQuery.split("&")) { //$NON-NLS-1$
				if (pair.startsWith("query=")) { //$NON-NLS-1$
					sparql = URLDecoder.decode(pair.substring(6), "UTF-8"); //$NON-NLS-1$
				}
			}
		}
		if (sparql == null) {
			return response(400, "Bad Request", null, null); //$NON-NLS-1$
		}
		Query query;
		try {
			query = QueryFactory.create(sparql);
		} catch (RuntimeException e) {
			return response(400, "Bad Request: " + e.getMessage(), null, null); //$NON-NLS-1$
		}
		if (!query.isSelectType()) {
			return response(400, "Bad Request: only SELECT queries are served", null, null); //$NON-NLS-1$
		}
		String location = uri.toString();
		Model model = index(location.substring(0, location.indexOf(uri.getRawPath()) + uri.getRawPath().length() - QUERY.length()) + STORAGE);
		StringBuilder feed = new StringBuilder();
		feed.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"); //$NON-NLS-1$
		feed.append("<feed xmlns=\"http://www.w3.org/2005/Atom\" xmlns:sparql=\"http://www.w3.org/2005/sparql-results#\">\n"); //$NON-NLS-1$
		feed.append("<title>Query results</title>\n"); //$NON-NLS-1$
		QueryExecution execution = QueryExecutionFactory.create(query, model);
		try {
			ResultSet results = execution.execSelect();
			List<String> variables = results.getResultVars();
			while (results.hasNext()) {
				QuerySolution solution = results.next();
				feed.append("<entry><content type=\"application/xml\"><sparql:result>"); //$NON-NLS-1$
				for (String variable : variables) {
					RDFNode node = solution.get(variable);
					if (node == null) {
						continue;
					}
					feed.append("<sparql:binding name=\"").append(escape(variable)).append("\">"); //$NON-NLS-1$ //$NON-NLS-2$
					if (node.isURIResource()) {
						feed.append("<sparql:uri>").append(escape(node.asResource().getURI())).append("</sparql:uri>"); //$NON-NLS-1$ //$NON-NLS-2$
					} else if (node.isLiteral()) {
						Literal literal = node.asLiteral();
						feed.append("<sparql:literal"); //$NON-NLS-1$
						if (literal.getDatatypeURI() != null && !literal.getDatatypeURI().endsWith("#string") && !literal.getDatatypeURI().endsWith("#langString")) { //$NON-NLS-1$ //$NON-NLS-2$
							feed.append(" datatype=\"").append(escape(literal.getDatatypeURI())).append('"'); //$NON-NLS-1$
						}
						feed.append('>').append(escape(literal.getLexicalForm())).append("</sparql:literal>"); //$NON-NLS-1$
					} else {
						feed.append("<sparql:bnode>").append(escape(node.toString())).append("</sparql:bnode>"); //$NON-NLS-1$ //$NON-NLS-2$
					}
					feed.append("</sparql:binding>"); //$NON-NLS-1$
				}
				feed.append("</sparql:result></content></entry>\n"); //$NON-NLS-1$
			}
		} finally {
			execution.close();
		}
		feed.append("</feed>\n"); //$NON-NLS-1$
		return response(200, "OK", feed.toString().getBytes(StandardCharsets.UTF_8), "application/atom+xml"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * One model of every stored RDF/XML resource, each read with its storage URL (under
	 * storageBase) as base URI; a resource that does not parse is left out.
	 */
	private static Model index(String storageBase) throws IOException {
		String rootPath = root().getPath();
		Model model = ModelFactory.createDefaultModel();
		List<File> folders = new ArrayList<File>();
		collect(root(), folders);
		for (File folder : folders) {
			if (!type(folder).contains("rdf+xml")) { //$NON-NLS-1$
				continue;
			}
			byte[] bytes = Files.readAllBytes(new File(folder, CONTENT).toPath());
			Model one = ModelFactory.createDefaultModel();
			try {
				String path = folder.getPath().substring(rootPath.length()).replace(File.separatorChar, '/');
				one.read(new ByteArrayInputStream(bytes), storageBase + path, "RDF/XML"); //$NON-NLS-1$
				model.add(one);
			} catch (RuntimeException e) {
				System.err.println("JFS: " + folder + " is not RDF/XML: " + e.getMessage()); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
		return model;
	}

	private static void collect(File folder, List<File> folders) {
		if (new File(folder, CONTENT).isFile()) {
			folders.add(folder);
		}
		File[] children = folder.listFiles();
		if (children != null) {
			for (File child : children) {
				if (child.isDirectory()) {
					collect(child, folders);
				}
			}
		}
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$
	}

	private static String httpDate(long time) {
		SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US); //$NON-NLS-1$
		format.setTimeZone(TimeZone.getTimeZone("GMT")); //$NON-NLS-1$
		return format.format(new Date(time));
	}

	private static HttpResponse response(int status, String reason, byte[] body, String type) {
		BasicHttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, status, reason);
		if (body != null) {
			ByteArrayEntity entity = new ByteArrayEntity(body);
			entity.setContentType(type);
			response.setEntity(entity);
		}
		return response;
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}
