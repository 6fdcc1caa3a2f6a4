/*
 * Runs SPARQL SELECT queries as GET requests against Config's "query" endpoint. Each request is
 * signed with OAuth only when both a consumer and an access token are present, and it is sent
 * through Config's shared HTTP client service. A 412 response is retried, and if it persists it
 * becomes an HttpException. A 401 becomes HttpUnauthorizedException, and any other non-200 status
 * becomes an HttpException carrying the status line. A 200 body is returned decoded as UTF-8.
 */
package com.ibm.teamz.jfs.commons.query;

import com.ibm.team.jfs.app.http.HttpUnauthorizedException;
import com.ibm.team.jfs.app.http.JfsHttpException;
import com.ibm.team.jfs.app.oauth.OAuthAccessToken;
import com.ibm.team.jfs.app.oauth.OAuthConsumerProperties;
import com.ibm.team.jfs.app.oauth.OAuthHelper;
import com.ibm.teamz.jfs.commons.Config;
import com.ibm.teamz.jfs.commons.OAuthInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.HttpException;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;

/**
 * 
 * Encapsulates the calls to the JFS Query Service
 *
 */
public class Query {

	private static String getQueryServiceURL() {
		String queryURL = Config.getAbsoluteURL("query");
		// The query text is appended right after "?query=", so callers must pass it already
		// encoded.
		return queryURL + "?query=";
	}
	
	private OAuthInfo oauthInfo;
	
	public Query(OAuthInfo oauthInfo) {
		this.oauthInfo = oauthInfo;
	}
	
	public String performSELECTQuery(String sparql) throws Exception {
		return performSELECTQuery(sparql, null);
	}
	
	public String performSELECTQuery(String sparql, String ifModifiedSince) throws Exception {
		return performSELECTQuery(sparql, ifModifiedSince, null);
	}
		
	public String performSELECTQuery(String sparql, String ifModifiedSince, String syntax)
			throws Exception {

		if (ifModifiedSince == null){
			// A null value is replaced by a fixed date, so the If-Modified-Since header is always
			// sent from this path.
			ifModifiedSince = "Wed, 25 Mar 2009 20:00:00 CET";
		}

		// URLEncoder turns spaces into "+" and "?" into "%3F", so "SELECT ?s" becomes
		// "SELECT+%3Fs".
		String encodedQuery = URLEncoder.encode(sparql, "UTF-8");
		

		StringBuffer urlBuffer = new StringBuffer();
		urlBuffer.append(getQueryServiceURL()+encodedQuery+"&size=-1");

		if(syntax != null){
			// The syntax value is appended as given, without encoding.
			urlBuffer.append("&syntax=" + syntax);
		}
		
		HttpResponse response = getResource(urlBuffer.toString(),"application/atom+xml",ifModifiedSince);
		int status = response.getStatusLine().getStatusCode();

		// handle precondition runs fail by trying again.
		int loopcount = 0;
		// A 412 response is retried up to 21 times, one second apart, about 21 seconds in all. An
		// interrupted sleep keeps the interrupt status and ends the retries.
		if (status == HttpStatus.SC_PRECONDITION_FAILED){

			while (status == HttpStatus.SC_PRECONDITION_FAILED && loopcount < 21){

				try{
					Thread.sleep(1000);
					loopcount = loopcount + 1;
				} catch (InterruptedException e){
					Thread.currentThread().interrupt();
					break;
				}
				if (response.getEntity() != null){
					// Consuming the failed response's body releases its connection before the next
					// request is sent.
					response.getEntity().consumeContent();
				}
				response = getResource(urlBuffer.toString(),
							"application/atom+xml",ifModifiedSince);

				status = response.getStatusLine().getStatusCode();
			}

		}

		// Bodies of non-200 responses are consumed before throwing; a 200 body is left intact for
		// reading below.
		if (status != HttpStatus.SC_OK && response.getEntity() != null){
			response.getEntity().consumeContent();
		}
		if (status == HttpStatus.SC_UNAUTHORIZED){
			throw new HttpUnauthorizedException();
		}
		else if (status == HttpStatus.SC_PRECONDITION_FAILED) {
			// Reached when the status is still 412 after the retry loop ends, whether by
			// exhausting its attempts or by an interrupt.
			throw new HttpException(
					"Failed to run query. Time out occurred while waiting for indexes to update.");
		}
		else if (status != HttpStatus.SC_OK) {
			throw new HttpException(
					"Failed to run the query. Response Status Line: "
							+ response.getStatusLine());
		}


		HttpEntity entity =response.getEntity();
		// Reads in 1024-byte chunks until read returns -1. A null content stream makes the method
		// return null.
		InputStream inputStream = entity.getContent();
		String resultFeed = null;
		if (inputStream != null) {
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			byte[] bytes = new byte[1024];
			int count = inputStream.read(bytes, 0, bytes.length);
			while (count != -1) {
				buffer.write(bytes, 0, count);
				count = inputStream.read(bytes, 0, bytes.length);
			}

			resultFeed = buffer.toString("UTF-8");
		}



		return resultFeed;

	}

	/**
	 * Gets the resource.
	 *
	 * @param url the url
	 * @param accept the accept
	 * @param ifModifiedSince the if modified since
	 * @return the resource
	 * @throws HttpException the http exception
	 * @throws IOException 
	 * @throws URISyntaxException 
	 * @throws JfsHttpException 
	 */
	private HttpResponse getResource(String url, String accept,
			String ifModifiedSince) throws HttpException, IOException, URISyntaxException, JfsHttpException {
		HttpGet request = new HttpGet(url);
		request.addHeader("Accept", accept);
		if (ifModifiedSince != null){
			request.addHeader("If-Modified-Since", ifModifiedSince);
		}

		URI uri = request.getURI();
		// A URL without an explicit port gives -1 here, which HttpHost treats as the scheme's
		// default port.
		HttpHost host = new HttpHost(uri.getHost(), uri.getPort(), uri.getScheme());
		return send(host, request);

	}
	
	private HttpResponse send(HttpHost host, HttpRequest request) throws HttpException, IOException, URISyntaxException, JfsHttpException {
		OAuthConsumerProperties consumer = oauthInfo.getConsumer();
		OAuthAccessToken accessToken = null;
		
			// Read on every send, so a token reset on the shared OAuthInfo affects the very next
			// request.
			accessToken = oauthInfo.getAccessToken();
		
		// If request, consumer and accessToken not null add OAuth header
		if (request != null && consumer != null && accessToken != null){
			OAuthHelper.addAuthorizationHeader(request,  consumer, accessToken);
		}
		
        // Goes through the single cached client service held by Config.
        return Config.getHttpClientService().send(host, request);
    }

}
