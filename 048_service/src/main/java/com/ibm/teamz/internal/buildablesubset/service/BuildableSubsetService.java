/*
 * Exposes buildable-subset operations as a repository service by delegating most calls to a second
 * buildable-subset service interface, which it looks up on every call, and by running query
 * requests against a JFS provider over OAuth. The slug-based operations first translate the
 * incoming slug through that delegate's slug mappings and then call the delegate with the
 * translated slug. Create passes its XML straight to the delegate. Query execution runs init, then
 * setupOAuth, then builds a Query from the resulting OAuthInfo, so a fresh access token is
 * negotiated for each query.
 */
package com.ibm.teamz.internal.buildablesubset.service;

import com.ibm.teamz.jfs.commons.Config;
import com.ibm.teamz.jfs.commons.OAuthInfo;
import com.ibm.teamz.jfs.commons.query.Query;
import com.ibm.team.jfs.app.http.JfsHttpException;
import com.ibm.team.jfs.app.oauth.OAuthAccessToken;
import com.ibm.team.jfs.app.oauth.OAuthConsumerProperties;
import com.ibm.team.jfs.app.oauth.OAuthHelper;
import com.ibm.team.jfs.app.oauth.OAuthRequestToken;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.oauth.IOAuthProviderService;
import com.ibm.team.repository.service.AbstractService;
import com.ibm.teamz.buildablesubset.common.IBuildableSubsetService;
import com.ibm.teamz.internal.buildablesubset.service.nls.Messages;

import java.io.IOException;
import java.net.URISyntaxException;

import net.oauth.OAuthException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.http.HttpException;
import org.eclipse.osgi.util.NLS;

public class BuildableSubsetService extends AbstractService implements
	IBuildableSubsetService {
    /**
     * Filled by init and read by setupOAuth, so setupOAuth must only run after init has looked the
     * provider service up.
     */
    private IOAuthProviderService fIOAuthProviderService;
    public static Log logger = LogFactory
	    .getLog(BuildableSubsetService.class);
    private String fRepositoryLocation;

    /**
     * Gathers the OAuth provider service and repository URL, then performs the token handshake;
     * any failure, checked or not, is logged and rethrown as IllegalStateException with the cause
     * attached.
     */
    private OAuthInfo init() {

	fIOAuthProviderService = (IOAuthProviderService) getService(IOAuthProviderService.class);
	fRepositoryLocation = this.getPublicRepositoryURL();

	OAuthInfo oauthInfo = new OAuthInfo();
	try {
	    oauthInfo = setupOAuth();
	} catch (Exception e) {
	    logger.warn("failed to obtain access token");
	    logger.warn(e.getMessage());
	    throw new IllegalStateException("failed to obtain access token", e);
	}

	return oauthInfo;
    }

    /**
     * Builds consumer credentials from the provider's stored key and secret, obtains an authorized
     * request token, and exchanges it for an access token at the configured provider. The returned
     * OAuthInfo carries both the consumer and the access token.
     */
    private OAuthInfo setupOAuth() throws TeamRepositoryException,
	    IOException, URISyntaxException, JfsHttpException, HttpException,
	    OAuthException {
	OAuthInfo oauthInfo = new OAuthInfo();

	logger.debug("reading OAuth consumer properties");

	String repoURLString = this.getPublicRepositoryURL();
	// The repository URL is given to Config before getInstance is called; the provider used for
	// the exchange below comes from that instance.
	Config.setRespositoryLocation(repoURLString);
	Config config = Config.getInstance();
	IOAuthProviderService.KeyAndSecret keyAndSecret = fIOAuthProviderService
		.getKeyAndSecret("com.ibm.teamz.buildablesubset");
	OAuthConsumerProperties consumerProperties = new OAuthConsumerProperties(
		keyAndSecret.key, keyAndSecret.secret);

	oauthInfo.setConsumer(consumerProperties);

	// The request token is paired with the consumer secret, not a token-specific secret, when it
	// is wrapped for the exchange.
	String token = fIOAuthProviderService.getAuthorizedRequestToken(
		consumerProperties.consumerKey);
	OAuthRequestToken requestToken = new OAuthRequestToken(token,
		consumerProperties.consumerSecret);
	OAuthAccessToken accessToken = OAuthHelper
		.exchangeRequestTokenForAccessToken(config.getProvider(),
			oauthInfo.getConsumer(), requestToken);

	oauthInfo.setAccessToken(accessToken);

	logger.debug("obtained accessToken");

	return oauthInfo;
    }

    /**
     * Unlike the slug-based operations, create does no slug translation; any exception from the
     * delegate is wrapped with a localized message that embeds the cause's message.
     */
    @Override
    public String createBuildableSubset(String buildableSubsetXML)
	    throws TeamRepositoryException {
	try {
	    // Call classic version of service method
	    return ((com.ibm.team.enterprise.buildablesubset.common.IBuildableSubsetService) getService(com.ibm.team.enterprise.buildablesubset.common.IBuildableSubsetService.class))
		    .createBuildableSubsetBasedOnOldModel(buildableSubsetXML);
	} catch (Exception e) {
	    throw new TeamRepositoryException(NLS.bind(
		    Messages.BuildableSubsetService_ERROR_DEFAULT,
		    e.getMessage()), e);
	}
    }

    /**
     * Delete translates the slug and then deletes under the translated slug; exceptions from
     * either step propagate unchanged.
     */
    public void deleteBuildableSubset(String buildableSubsetSlug)
	    throws TeamRepositoryException {
	String newSlug = ((com.ibm.team.enterprise.buildablesubset.common.IBuildableSubsetService) getService(com.ibm.team.enterprise.buildablesubset.common.IBuildableSubsetService.class))
		.getNewSlugFromSlugMappings(buildableSubsetSlug);
	((com.ibm.team.enterprise.buildablesubset.common.IBuildableSubsetService) getService(com.ibm.team.enterprise.buildablesubset.common.IBuildableSubsetService.class))
		.deleteBuildableSubset(newSlug);
    }

    public String getBuildableSubset(String buildableSubsetSlug)
	    throws TeamRepositoryException {
	// Lookup New Slug
	String newSlug = ((com.ibm.team.enterprise.buildablesubset.common.IBuildableSubsetService) getService(com.ibm.team.enterprise.buildablesubset.common.IBuildableSubsetService.class))
		.getNewSlugFromSlugMappings(buildableSubsetSlug);
	// Call classic version of service method
	return ((com.ibm.team.enterprise.buildablesubset.common.IBuildableSubsetService) getService(com.ibm.team.enterprise.buildablesubset.common.IBuildableSubsetService.class))
		.getBuildableSubset(newSlug);
    }

    /**
     * The translated slug, not the caller's, is what the delegate updates.
     */
    @Override
    public String updateBuildableSubset(String buildableSubsetSlug,
	    String buildableSubsetXML) throws TeamRepositoryException {
	// Lookup New Slug
	String newSlug = ((com.ibm.team.enterprise.buildablesubset.common.IBuildableSubsetService) getService(com.ibm.team.enterprise.buildablesubset.common.IBuildableSubsetService.class))
		.getNewSlugFromSlugMappings(buildableSubsetSlug);
	// Call classic version of service method
	return ((com.ibm.team.enterprise.buildablesubset.common.IBuildableSubsetService) getService(com.ibm.team.enterprise.buildablesubset.common.IBuildableSubsetService.class))
		.updateBuildableSubsetBasedOnOldModel(newSlug, buildableSubsetXML);
    }

    /**
     * Each call performs a full OAuth handshake through init before querying. A handshake failure
     * surfaces here as IllegalStateException and, like any query failure, is rethrown as
     * TeamRepositoryException.
     */
    public String runSelectQuery(String sparql) throws TeamRepositoryException {

	String resultFeed = null;

	try {
	    OAuthInfo oauthInfo = init();
	    Query query = new Query(oauthInfo);

	    resultFeed = query.performSELECTQuery(sparql);

	    return resultFeed;

	} catch (Exception e) {
	    throw new TeamRepositoryException("Dependency query failed", e);
	}
    }

    /**
     * Same translate-then-delegate pattern as getBuildableSubset, returning the delegate's
     * revision string.
     */
    public String getBuildableSubsetRevision(String buildableSubsetSlug) throws TeamRepositoryException {
		// Lookup New Slug
		String newSlug = ((com.ibm.team.enterprise.buildablesubset.common.IBuildableSubsetService) getService(com.ibm.team.enterprise.buildablesubset.common.IBuildableSubsetService.class))
			.getNewSlugFromSlugMappings(buildableSubsetSlug);
		// Call classic version of service method
		return ((com.ibm.team.enterprise.buildablesubset.common.IBuildableSubsetService) getService(com.ibm.team.enterprise.buildablesubset.common.IBuildableSubsetService.class))
			.getBuildableSubsetRevision(newSlug);
    }

}
