/*
 * Wraps one storage location reached over HTTP, and its children, as a tree of Resource objects.
 * Each request goes through the shared client service from Config. The two factories make a root
 * with both a storage URI and a front-side URI. getResource and post make children whose storage
 * URI adds one path segment and which keep a link to their parent, so getFrontsideURI can rebuild
 * the front-side address by walking up the tree. Each request method builds its request, hands it
 * to send to add OAuth and log it, and then turns the status code into a result or an
 * HttpException.
 */
package com.ibm.teamz.jfs.commons.storage;

import com.ibm.team.http.client.impl.HttpClientService;
import com.ibm.team.jfs.app.http.HttpUnauthorizedException;
import com.ibm.team.jfs.app.oauth.OAuthAccessToken;
import com.ibm.team.jfs.app.oauth.OAuthConsumerProperties;
import com.ibm.team.jfs.app.oauth.OAuthHelper;
import com.ibm.teamz.jfs.commons.Config;

import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpException;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.StringEntity;

public class Resource {
    /**
     * Full address that every request of this instance targets; for a child it is the parent's
     * storageURI plus '/' and a name.
     */
    private String storageURI;
    /**
     * Set only on roots; children pass null and derive their front-side address through parent.
     */
    private String frontSideURI;
    /**
     * Null for roots built by the factories; getFrontsideURI recurses through this link.
     */
    private Resource parent;
    private OAuthConsumerProperties consumer;
    /**
     * Together with consumer, decides in send whether an Authorization header is added; both are
     * handed down unchanged to children.
     */
    private OAuthAccessToken accessToken;
    /**
     * Filled only for resources returned by post, from that response's Last-Modified header;
     * otherwise null.
     */
    private String lastModified;
    /**
     * Default Accept header for HEAD and GET requests, and the content type that getResource
     * passes to children.
     */
    private String contentType;

    public static Log logger = LogFactory.getLog(Resource.class);

    public static String getName(String requesturi) throws URISyntaxException {
        if (requesturi == null) return null;
        URI uri = new URI(requesturi);
        String path = uri.getPath();
        if (path != null) {
            String[] tokens = path.split("/");
            if (tokens.length > 0) {
                return tokens[tokens.length - 1];
            }
        }
        return null;
    }

    /**
     * Root resource whose default Accept type is RDF/XML.
     */
    public static Resource getStorageResource(String storageURI, String frontSideURI, OAuthConsumerProperties consumer, OAuthAccessToken accessToken) {
        return new Resource(
                null,
                storageURI,
                frontSideURI,
                consumer,
                accessToken,
                null,
                "application/rdf+xml");
    }

    public static Resource getStorageResource(String storageURI, String frontSideURI, OAuthConsumerProperties consumer, OAuthAccessToken accessToken, String contentType) {
        return new Resource(
                null,
                storageURI,
                frontSideURI,
                consumer,
                accessToken,
                null,
                contentType
        );
    }


    public HttpClientService getHttpClientService() {
        return Config.getHttpClientService();
    }

    /**
     * Only reachable through the factories, getResource and post, so parent is null exactly for
     * roots.
     */
    private Resource(Resource parent, String storageURI, String frontSideURI, OAuthConsumerProperties consumer, OAuthAccessToken accessToken, String lastModifed, String contentType) {
        this.parent = parent;
        this.storageURI = storageURI;
        this.frontSideURI = frontSideURI;
        this.consumer = consumer;
        this.accessToken = accessToken;
        this.lastModified = lastModifed;
        this.contentType = contentType;
    }

    /**
     * Deletes the resource and returns the first Last-Modified header of the response, or null if
     * there is none; any status other than 200 throws.
     */
    public String delete() throws Exception {
        HttpDelete request = new HttpDelete(storageURI);
        // "*" lets the delete go ahead for whatever current version the server holds.
        request.addHeader("If-Match", "*");
        URI uri = request.getURI();
        // HttpHost takes the port from URI.getPort(), which is -1 when the URI names no port;
        // HttpClient then uses the scheme's default port.
        HttpResponse response = send(
                new HttpHost(uri.getHost(), uri.getPort(), uri.getScheme()),
                request);

        int status = response.getStatusLine().getStatusCode();
        // The status is read first, then the response is finalized before the result is decided.
        getHttpClientService().finalizeResponse(response);
        if (status != HttpStatus.SC_OK) {
            throw new HttpException("Failed to delete resource: " + storageURI
                    + ". Response status code is: " + status);
        }
        Header[] lastModifiedHeaders = response.getHeaders("Last-Modified");
        String lastModified = null;
        if (lastModifiedHeaders != null && lastModifiedHeaders.length > 0)
            lastModified = lastModifiedHeaders[0].getValue();
        return lastModified;
    }

    /**
     * True only for a 200 answer to HEAD; 404 and every other status give false, while errors
     * raised inside send propagate.
     */
    public boolean exists() throws Exception {
        HttpHead request = new HttpHead(storageURI);
        request.addHeader("Accept", contentType);
        URI uri = request.getURI();
        HttpResponse response = send(
                new HttpHost(uri.getHost(), uri.getPort(), uri.getScheme()),
                request);
        int status = response.getStatusLine().getStatusCode();
        if (status == HttpStatus.SC_OK) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the body stream of a 200 response with this resource's own contentType as Accept;
     * the caller reads the stream. Any other status throws.
     */
    public InputStream getContent() throws Exception {
        HttpGet request = new HttpGet(storageURI);
        request.addHeader("Accept", contentType);
        URI uri = request.getURI();
        HttpResponse response = send(
                new HttpHost(uri.getHost(), uri.getPort(), uri.getScheme()),
                request);
        int status = response.getStatusLine().getStatusCode();
        if (status == HttpStatus.SC_OK) {
            HttpEntity entity = response.getEntity();
            return entity.getContent();
        } else {
            throw new HttpException("Failed to get content of resource: "
                    + storageURI + ". Response status code is: " + status);
        }
    }

    /**
     * Same as getContent(), but the Accept header comes from the argument instead of the field.
     */
    public InputStream getContent(String contentType) throws Exception {
        HttpGet request = new HttpGet(storageURI);
        request.addHeader("Accept", contentType);
        URI uri = request.getURI();
        HttpResponse response = send(
                new HttpHost(uri.getHost(), uri.getPort(), uri.getScheme()),
                request
        );
        int status = response.getStatusLine().getStatusCode();
        if (status == HttpStatus.SC_OK) {
            HttpEntity entity = response.getEntity();
            return entity.getContent();
        } else {
            throw new HttpException("Failed to get content of resource: "
                    + storageURI + ". Response status code is: " + status);
        }
    }

    /**
     * Example: a root with frontSideURI "F" and child storage URI "S/a" yields "F/a"; that child's
     * child "S/a/b" yields "F/a/b", since each level adds the last segment of its own storageURI.
     */
    public String getFrontsideURI() throws URISyntaxException {
        if (parent == null) {
            return frontSideURI;
        } else {
            return parent.getFrontsideURI() + '/' + getName(storageURI);
        }
    }

    public String getLastModified() {
        return lastModified;
    }

    /**
     * Builds the child locally without a request, so the child need not exist on the server; the
     * name is appended unencoded.
     */
    public Resource getResource(String name) {
        return new Resource(
                this,
                storageURI + '/' + name,
                null,
                consumer,
                accessToken,
                null,
                contentType
        );
    }

    public String getStorageURI() {
        return storageURI;
    }

    /**
     * Posts content to this storage location and returns the created child resource.
     * If a slug is given, it is sent in the "Name" header.
     *
     * @param slug        optional name of the resource to create
     * @param content     content to post
     * @param contentType content type of the posted content
     * @return the created resource
     * @throws Exception
     */
    public Resource post(String slug, String content, String contentType) throws Exception {
        // Here contentType is the parameter, which hides the field, so both the entity and the
        // returned child use the posted type.
        HttpPost request = new HttpPost(storageURI);
        StringEntity entity = new StringEntity(content, "UTF-8");
        if (slug != null) {
            request.addHeader("Name", slug);
        }
        entity.setContentType(contentType);
        request.setEntity(entity);
        URI uri = request.getURI();
        HttpResponse response = send(
                new HttpHost(uri.getHost(), uri.getPort(), uri.getScheme()),
                request);

        int status = response.getStatusLine().getStatusCode();

        // 401 is reported as HttpUnauthorizedException, apart from other failures, so callers can
        // tell an authorization failure from other errors.
        if (status == HttpStatus.SC_UNAUTHORIZED) {
            getHttpClientService().finalizeResponse(response);
            throw new HttpUnauthorizedException();

        } else if (status == HttpStatus.SC_CREATED) {
            getHttpClientService().finalizeResponse(response);

            // The name of the created resource is the last path segment of the Location header
            Header[] locationHeaders = response.getHeaders("Location");
            if (locationHeaders == null) {
                throw new HttpException("Failed to assign resource name: "
                        + storageURI + '/' + slug + ". " + "Response Headers \"Location\" is null");
            } else if (locationHeaders.length == 0) {
                throw new HttpException("Failed to assign resource name: "
                        + storageURI + '/' + slug + ". " + "Response Headers \"Location\" is empty");
            } else {
                String value = locationHeaders[0].getValue();
                String name = getName(value);
                if (name == null) {
                    throw new HttpException("Failed to assign resource name: "
                            + storageURI + '/' + slug + ". " + "Response Header value is: " + value);
                } else {
                    Header[] lastModifiedHeaders = response.getHeaders("Last-Modified");
                    String lastModified = null;
                    if (lastModifiedHeaders != null && lastModifiedHeaders.length > 0) {
                        lastModified = lastModifiedHeaders[0].getValue();
                    }
                    // The child gets this resource as parent, so its front-side URI becomes this
                    // one's plus '/' + name.
                    String resourceURI = storageURI + '/' + name;
                    return new Resource(this, resourceURI, null, consumer, accessToken, lastModified, contentType);
                }
            }
        } else {
            getHttpClientService().finalizeResponse(response);
            // The message shows the slug path when a slug was given, otherwise just storageURI.
            throw new HttpException("Failed to create resource: "
                    + (slug == null ? storageURI
                    : storageURI + '/' + slug)
                    + ". Response Status Line: " + response.getStatusLine());
        }
    }

    /**
     * Replaces the content with a UTF-8 string entity of the given type; 401 throws
     * HttpUnauthorizedException and any status other than 200 throws HttpException.
     */
    public void put(String content, String contentType) throws Exception {
        HttpPut request = new HttpPut(storageURI);
        StringEntity entity = new StringEntity(content, "UTF-8");
        request.addHeader("If-Modified-Since", "Thu, 28 May 2009 15:00:00 CEST");
        entity.setContentType(contentType);
        request.setEntity(entity);
        URI uri = request.getURI();
        HttpResponse response = send(new HttpHost(uri.getHost(), uri.getPort(), uri.getScheme()), request);

        int status = response.getStatusLine().getStatusCode();
        // The response is finalized before the status is checked.
        getHttpClientService().finalizeResponse(response);
        if (status == HttpStatus.SC_UNAUTHORIZED) {
            throw new HttpUnauthorizedException();
        } else if (status != HttpStatus.SC_OK) {
            throw new HttpException("Failed to update resource: " + storageURI + ". Response Status Line: " + response.getStatusLine());
        }
    }

    /**
     * Shared by every request method: it signs the request, sends it through the client service
     * and logs the method, URI, status and reason at debug level. It never checks the status
     * itself; callers decide what each code means.
     */
    private HttpResponse send(HttpHost host, HttpRequest request) throws Exception {
        if (request != null) {
            if (consumer != null) {
                if (accessToken != null) {
                    // The Authorization header is added only when both consumer and accessToken
                    // are non-null; otherwise the request goes out without one.
                    OAuthHelper.addAuthorizationHeader(request, consumer, accessToken);
                }
            }
        }

        HttpResponse response = getHttpClientService().send(host, request);
        logger.debug("teamz.send: request = "
                + request.getRequestLine().getMethod()
                + " for: "
                + request.getRequestLine().getUri()
        );
        int status = response.getStatusLine().getStatusCode();
        String reason = response.getStatusLine().getReasonPhrase();
        logger.debug("response status = " + status + " reason = " + reason);
        return response;
    }

    /**
     * Get the content location of the resource
     *
     * @return contentLocation
     * @throws Exception
     */
    public String getResourceContentLocation() throws Exception {
        // Stays null unless a 200 response carries a Content-Location header.
        String contentLocation = null;

        HttpHead request = new HttpHead(storageURI);
        request.addHeader("Accept", contentType);
        URI uri = request.getURI();
        HttpResponse response = send(
                new HttpHost(uri.getHost(), uri.getPort(), uri.getScheme()),
                request);
        int status = response.getStatusLine().getStatusCode();
        if (status == HttpStatus.SC_OK) {

            // When several Content-Location headers are present, only the first one counts.
            Header contentLocationHeader = response.getFirstHeader("Content-Location");
            if (contentLocationHeader != null) {
                contentLocation = contentLocationHeader.getValue();
            }
        }


        return contentLocation;
    }
}
