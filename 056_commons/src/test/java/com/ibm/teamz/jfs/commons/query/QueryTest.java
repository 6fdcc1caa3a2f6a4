/*
 * Checks that a SPARQL SELECT through the query service returns a long non-ASCII literal intact.
 * The test stores the repository in a temporary directory and gets an OAuth access token for a
 * test consumer. It then posts an RDF description whose rdfs:label is 1000 euro signs, queries all
 * labels, and expects the returned feed to contain the label unchanged.
 */
package com.ibm.teamz.jfs.commons.query;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.team.jfs.app.oauth.OAuthConsumerProperties;
import com.ibm.team.jfs.app.oauth.OAuthHelper;
import com.ibm.team.jfs.app.oauth.OAuthRequestToken;
import com.ibm.team.jfs.internal.server.OAuthTokens;
import com.ibm.teamz.jfs.commons.Config;
import com.ibm.teamz.jfs.commons.OAuthInfo;
import com.ibm.teamz.jfs.commons.ResourceUtil;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The query service's Atom feed is read back whole, whatever its characters. */
class QueryTest {

	@TempDir
	Path store;

	@Test
	void aLongNonAsciiLiteralComesBackUnchanged() throws Exception {
		System.setProperty("team.repository.dir", store.toString());
		Config.setRespositoryLocation("https://localhost:9443/ccm");
		OAuthConsumerProperties consumer = new OAuthConsumerProperties("query-test", OAuthTokens.secret("query-test"));
		// The request token is authorized for the test user and then exchanged for the access
		// token that both later requests use.
		OAuthInfo oauth = new OAuthInfo(consumer, OAuthHelper.exchangeRequestTokenForAccessToken(Config.getInstance().getProvider(), consumer,
				new OAuthRequestToken(OAuthTokens.authorizedRequestToken("query-test", "ada"), consumer.consumerSecret)));
		String label = "\u20ac".repeat(1000); // 3000 bytes: one of the 1024-byte reads ends inside a character
		new ResourceUtil(oauth).createNamespace("names").post("label", "<rdf:Description xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\""
				+ " xmlns:rdfs=\"http://www.w3.org/2000/01/rdf-schema#\" rdf:about=\"\"><rdfs:label>" + label + "</rdfs:label></rdf:Description>",
				"application/rdf+xml");

		// The query selects every rdfs:label, so the posted label must be in the feed.
		String feed = new Query(oauth).performSELECTQuery("SELECT ?label WHERE { ?s <http://www.w3.org/2000/01/rdf-schema#label> ?label }");

		assertTrue(feed.contains(label), feed);
	}
}
