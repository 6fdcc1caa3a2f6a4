/*
 * Reads, saves and deletes build map resources and changed-files resources held by a remote build
 * map store, and runs SPARQL SELECT queries against it. Each public operation first runs the OAuth
 * exchange in setupOAuth to get an access token for the calling user, then hands that token to a
 * new JfsBuildMapClient or Query created for that one call. Resources are named by slugs built
 * from a buildable file UUID and a build definition UUID, and a suffix picks the inputs, outputs
 * or parser outputs part. Failures are logged and turned into null, false, an empty string or a
 * plain return instead of being thrown. After a save, and in getBuildMapRevisionParameters,
 * revision numbers read from content-location URIs become a sorted query string.
 */
package com.ibm.teamz.buildmap.service.internal;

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
import com.ibm.team.repository.service.TeamRawService;
import com.ibm.teamz.buildmap.common.IBuildMap;
import com.ibm.teamz.buildmap.common.IBuildMapService;
import com.ibm.teamz.buildmap.common.IInput;
import com.ibm.teamz.buildmap.common.IOutput;
import com.ibm.teamz.buildmap.common.util.BuildMapUtil;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import net.oauth.OAuthException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.http.HttpException;

/**
 * Has no instance fields, so calls share no state except the static constants and logger; each
 * call builds its own OAuth info and client.
 */
public class BuildMapService extends TeamRawService implements IBuildMapService {
	
	/**
	 * Names of the query parameters in the revision string; getRevisionMap picks one for each
	 * content-location key by looking at the key's suffix.
	 */
	final static String REVISION = "revision";
	final static String REVISION_INPUTS = "revision_inputs";
	final static String REVISION_OUTPUTS = "revision_outputs";
	final static String REVISION_PARSER_OUTPUTS = "revision_parserOutputs";
	/**
	 * Slug suffixes that select the inputs, outputs or parser outputs part of a build map; a slug
	 * with none of them names the whole map.
	 */
	final static String _INPUTS = "_inputs";
	final static String _OUTPUTS = "_outputs";
	final static String _PARSER_OUTPUTS = "_parserOutputs";
	/**
	 * Marker looked for in a content-location URI; the text after it is taken as the revision
	 * value.
	 */
	final static String REVISION_TAG = "?revision=";
	
	/**
	 * Changed-files resources are keyed by build result UUID behind this prefix, and are deleted
	 * through the same client call as build maps.
	 */
	final static String CHANGED_FILES_SLUG_PREFIX = "_changedFiles_buildResultUUID=";
	public static Log logger = LogFactory.getLog(BuildMapService.class);
	
	/* (non-Javadoc)
	 * @see com.ibm.teamz.buildmap.common.IBuildMapService#getBuildMap(java.lang.String, java.lang.String)
	 */
	public String getBuildMap(String buildableFileUUID, String buildDefinitionUUID){
		
		// Slug for the whole map, e.g. UUIDs A and B give
		// _buildableFileUUID=A_buildDefinitionUUID=B; the other UUID-based methods build the same
		// text and may add a part suffix.
		StringBuffer slugBuffer = new StringBuffer("_buildableFileUUID=");
		slugBuffer.append(buildableFileUUID);
		slugBuffer.append("_buildDefinitionUUID=");
		slugBuffer.append(buildDefinitionUUID);
		
		return getBuildMapForSlug(slugBuffer.toString());
		
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.teamz.buildmap.common.IBuildMapService#getBuildMapForSlug(java.lang.String)
	 */
	public String getBuildMapForSlug(String slug){
		
		OAuthInfo oauthInfo = null;
		try {
			// If no token can be obtained, the call ends here with null, logged at warn level.
			oauthInfo = setupOAuth();
		} catch (Exception e) {
			logger.warn("failed to obtain access token");
			logger.warn(e.getMessage());
			return null;
		}
		JfsBuildMapClient client = new JfsBuildMapClient(oauthInfo);
		try {
			// A null map from the client is passed on as null; otherwise the map is written back
			// out as an XML string.
			IBuildMap buildMap = client.retrieveBuildMap(slug); 
			return (buildMap != null) ? BuildMapUtil.getXmlString(buildMap) : null;
		} catch (Exception e) {
			// Retrieval errors go to the debug log only, unlike the warn-level token failure
			// above, and the method falls through to return null.
			log("failed to retrieve build map for " + slug);
			log(e.getMessage());
		}
		return null;
		
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.teamz.buildmap.common.IBuildMapService#getBuildMapInputs(java.lang.String, java.lang.String)
	 */
	public Set<IInput> getBuildMapInputs(String buildableFileUUID, String buildDefinitionUUID){
		
		StringBuffer slugBuffer = new StringBuffer("_buildableFileUUID=");
		slugBuffer.append(buildableFileUUID);
		slugBuffer.append("_buildDefinitionUUID=");
		slugBuffer.append(buildDefinitionUUID);
		// The _inputs suffix fetches only the inputs resource, e.g.
		// _buildableFileUUID=A_buildDefinitionUUID=B_inputs.
		slugBuffer.append(_INPUTS);
		
		return getBuildMapInputsForSlug(slugBuffer.toString());
	}
	
	
	/* (non-Javadoc)
	 * @see com.ibm.teamz.buildmap.common.IBuildMapService#getBuildMapInputsForSlug(java.lang.String)
	 */
	public Set<IInput> getBuildMapInputsForSlug(String slug){
		
		OAuthInfo oauthInfo = null;
		try {
			oauthInfo = setupOAuth();
		} catch (Exception e) {
			logger.warn("failed to obtain access token");
			logger.warn(e.getMessage());
			return null;
		}
		JfsBuildMapClient client = new JfsBuildMapClient(oauthInfo);
		try {
			// Fetches the raw RDF/XML of the resource; null means there is nothing to parse, so
			// null is returned.
			String xmlString = client.retriveBuildMapContent(slug);
			if(xmlString == null){
				return null;
			}
			// Any parse error is caught below and ends in null, the same result as a missing
			// resource.
			return BuildMapUtil.createBuildMapInputsFromRDFXML(xmlString);
		} catch (Exception e) {
			log("failed to retrieve build map inputs for " + slug);
			log(e.getMessage());
		}
		return null;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.teamz.buildmap.common.IBuildMapService#getBuildMapOutputs(java.lang.String, java.lang.String)
	 */
	public Set<IOutput> getBuildMapOutputs(String buildableFileUUID, String buildDefinitionUUID){
		

		StringBuffer slugBuffer = new StringBuffer("_buildableFileUUID=");
		slugBuffer.append(buildableFileUUID);
		slugBuffer.append("_buildDefinitionUUID=");
		slugBuffer.append(buildDefinitionUUID);
		// The _outputs suffix selects the outputs resource of the same map.
		slugBuffer.append(_OUTPUTS);
		
		return getBuildMapOutputsForSlug(slugBuffer.toString());
		
		
	}
	
	
	/* (non-Javadoc)
	 * @see com.ibm.teamz.buildmap.common.IBuildMapService#getBuildMapOutputsForSlug(java.lang.String)
	 */
	public Set<IOutput> getBuildMapOutputsForSlug(String slug){
		
		OAuthInfo oauthInfo = null;
		try {
			oauthInfo = setupOAuth();
		} catch (Exception e) {
			logger.warn("failed to obtain access token");
			logger.warn(e.getMessage());
			return null;
		}
		JfsBuildMapClient client = new JfsBuildMapClient(oauthInfo);
		try {
			String xmlString = client.retriveBuildMapContent(slug);
			if(xmlString == null){
				return null;
			}
			// Parse errors are caught below, logged at debug level, and give null.
			return BuildMapUtil.createBuildMapOutputsFromRDFXML(xmlString);
		} catch (Exception e) {
			log("failed to retrieve build map outputs for " + slug);
			log(e.getMessage());
		}
		return null;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.teamz.buildmap.common.IBuildMapService#getBuildMapParserOutputs(java.lang.String, java.lang.String)
	 */
	public Object getBuildMapParserOutputs(String buildableFileUUID, String buildDefinitionUUID){
		
		StringBuffer slugBuffer = new StringBuffer("_buildableFileUUID=");
		slugBuffer.append(buildableFileUUID);
		slugBuffer.append("_buildDefinitionUUID=");
		slugBuffer.append(buildDefinitionUUID);
		// The _parserOutputs suffix selects the parser outputs resource.
		slugBuffer.append(_PARSER_OUTPUTS);
		
		return getBuildMapParserOutputsForSlug(slugBuffer.toString());
		
		
	}
	
	
	/* (non-Javadoc)
	 * @see com.ibm.teamz.buildmap.common.IBuildMapService#getBuildMapParserOutputsForSlug(java.lang.String)
	 */
	public Object getBuildMapParserOutputsForSlug(String slug){
		
		OAuthInfo oauthInfo = null;
		try {
			oauthInfo = setupOAuth();
		} catch (Exception e) {
			logger.warn("failed to obtain access token");
			logger.warn(e.getMessage());
			return null;
		}
		JfsBuildMapClient client = new JfsBuildMapClient(oauthInfo);
		try {
			String xmlString = client.retriveBuildMapContent(slug);
			if(xmlString == null){
				return null;
			}
			// Returned as Object, in whatever form BuildMapUtil builds from the XML.
			return BuildMapUtil.createBuildMapParserOutputsFromRDFXML(xmlString);
		} catch (Exception e) {
			log("failed to retrieve build map parser outputs for " + slug);
			log(e.getMessage());
		}
		return null;
		
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.teamz.buildmap.common.IBuildMapService#saveBuildMap(java.lang.String)
	 */
	public String saveBuildMap(String buildMapString){
		
		OAuthInfo oauthInfo = null;
		try {
			oauthInfo = setupOAuth();
		} catch (Exception e) {
			logger.warn("failed to obtain access token");
			logger.warn(e.getMessage());
			return null;
		}
		JfsBuildMapClient client = new JfsBuildMapClient(oauthInfo);
		IBuildMap buildMap = null;
		try {
			// The slug used for the update is read from the parsed map itself, so the XML passed
			// in decides which resource is written.
			buildMap = BuildMapUtil.createBuildMapFromRDFXML(buildMapString);
		} catch (Exception e) {
			logger.error("failed to obtain build map");
			logger.error(e.getMessage());
			return null;
		}
		String slug = buildMap.getSlug();
		Map<String, String> contentLocation = null;
		try {
			// The client answers with a map from each stored slug to its content location, and
			// these locations carry the revision numbers.
			contentLocation = client.updateBuildMap(buildMap, slug);
		} catch (Exception e) {
			logger.error("failed to update build map for " + slug);
			logger.error(e.getMessage());
			return null;
		}
		// If the update failed, null is returned. If no content locations come back, the
		// parameter map is empty, so the caller gets the plain build map URI with no revision
		// query.
		HashMap<String, String> parameters = getRevisionMap(contentLocation);
		String uriString = buildMap.getUri();
		// The query is added only when revisions came back and the location for the map's own slug
		// holds that slug after position 0, e.g. {revision=60, revision_inputs=0,
		// revision_outputs=0} gives uri?revision=60&revision_inputs=0&revision_outputs=0.
		if(!parameters.isEmpty()){
			String loc = contentLocation.get(slug);
			int i = loc.indexOf(slug);
			if(i > 0){
				uriString = uriString + "?" + getParameterString(parameters);
			}
		}
		return uriString;
	}
	
	/**
	 * Builds the revision parameters from the content locations of a build map.
	 * 
	 * sample map:  {_buildableFileUUID=XXX_buildDefinitionUUID=YYY=http://host:port/context/service/buildmaps/resource/_buildableFileUUID=XXX_buildDefinitionUUID=YYY?revision=60, 
	 * _buildableFileUUID=XXX_buildDefinitionUUID=YYY_outputs=http://host:port/context/service/buildmaps/resource/_buildableFileUUID=XXX_buildDefinitionUUID=YYY_outputs?revision=0, 
	 * _buildableFileUUID=XXX_buildDefinitionUUID=YYY_inputs=http://host:port/context/service/buildmaps/resource/_buildableFileUUID=XXX_buildDefinitionUUID=YYY_inputs?revision=0}
	 */
	private HashMap<String, String> getRevisionMap(Map<String, String> contentLocation) {
		HashMap<String, String> parameters = new HashMap<String, String>();
		// A null map gives an empty result, which callers read as no revisions.
		if(contentLocation != null){
			Set<String> keys = contentLocation.keySet();
			Iterator<String> it = keys.iterator();
			while(it.hasNext()){
				String key = it.next();
				String loc = contentLocation.get(key);
				// The check is pos > 0, so a location with no ?revision= is kept whole as the
				// value; for ..._outputs?revision=0 the value is 0.
				int pos = loc.indexOf(REVISION_TAG);
				String revision = loc;
				if(pos > 0){
					revision = loc.substring(pos+REVISION_TAG.length());
				}
				// The key's suffix decides the parameter name; a key with none of the three
				// suffixes, such as the plain map slug, becomes revision, and if two keys share a
				// suffix the one iterated last wins.
				if(key.endsWith(_INPUTS)){
					parameters.put(REVISION_INPUTS, revision);
				}
				else if(key.endsWith(_OUTPUTS)){
					parameters.put(REVISION_OUTPUTS, revision);
				}
				else if(key.endsWith(_PARSER_OUTPUTS)){
					parameters.put(REVISION_PARSER_OUTPUTS, revision);
				}
				else{
					parameters.put(REVISION, revision);
				}
			}
		}
		return parameters;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.teamz.buildmap.common.IBuildMapService#deleteBuildMapFromSlug(java.lang.String)
	 */
	public void deleteBuildMapFromSlug(String slug){
		
		OAuthInfo oauthInfo = null;
		try {
			oauthInfo = setupOAuth();
		} catch (Exception e) {
			logger.warn("failed to obtain access token");
			logger.warn(e.getMessage());
			return;
		}
		JfsBuildMapClient client = new JfsBuildMapClient(oauthInfo);
		try {
			// Delete errors are logged at error level and not passed on; the caller cannot tell a
			// failure from success.
			client.deleteBuildMap(slug);
		} catch (Exception e) {
			logger.error("failed to delete build map for " + slug);
			logger.error(e.getMessage());
		}
		
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.teamz.buildmap.common.IBuildMapService#deleteBuildMap(java.lang.String, java.lang.String)
	 */
	public void deleteBuildMap(String buildableFileUUID, String buildDefinitionUUID){
		
		OAuthInfo oauthInfo = null;
		try {
			oauthInfo = setupOAuth();
		} catch (Exception e) {
			logger.warn("failed to obtain access token");
			logger.warn(e.getMessage());
			return;
		}
		JfsBuildMapClient client = new JfsBuildMapClient(oauthInfo);
		// Only the plain map slug, with no part suffix, is passed to the delete.
		StringBuffer slugBuffer = new StringBuffer("_buildableFileUUID=");
		slugBuffer.append(buildableFileUUID);
		slugBuffer.append("_buildDefinitionUUID=");
		slugBuffer.append(buildDefinitionUUID);
		try {
			client.deleteBuildMap(slugBuffer.toString());
		} catch (Exception e) {
			logger.error("failed to delete build map for " + slugBuffer.toString());
			logger.error(e.getMessage());
		}
		
	}
	
	/**
	 * Runs the full OAuth exchange on every call, with nothing cached between calls. It uses the
	 * fixed consumer name "com.ibm.teamz.buildMap": the OAuth provider service supplies the key and
	 * secret, then a request token authorized for the calling user, which is exchanged for an
	 * access token. Callers catch every exception and return null, false or nothing.
	 */
	private OAuthInfo setupOAuth() throws TeamRepositoryException, IOException, URISyntaxException, JfsHttpException, HttpException, OAuthException {
		
		log("reading OAuth consumer properties");
		OAuthInfo oauthInfo = new OAuthInfo();
		String repoURLString = getPublicRepositoryURL();	
		// Sets the repository location on Config before its instance is fetched, and that
		// instance's provider is used for the token exchange below.
		Config.setRespositoryLocation(repoURLString);
		Config config = Config.getInstance();
		// The key and secret are looked up under this fixed consumer name on every call.
		IOAuthProviderService.KeyAndSecret keyAndSecret = getOAuthProviderService().getKeyAndSecret("com.ibm.teamz.buildMap");
		
		OAuthConsumerProperties consumerProperties = new OAuthConsumerProperties(keyAndSecret.key, keyAndSecret.secret);
		oauthInfo.setConsumer(consumerProperties);
		String token = getOAuthProviderService().getAuthorizedRequestToken(consumerProperties.consumerKey);
		// The request token pairs the token string from the provider service with the consumer
		// secret, as the exchange below expects.
		OAuthRequestToken requestToken = new OAuthRequestToken(token, consumerProperties.consumerSecret);
		
		OAuthAccessToken accessToken = OAuthHelper.exchangeRequestTokenForAccessToken(config.getProvider(), oauthInfo.getConsumer(), requestToken);
		oauthInfo.setAccessToken(accessToken);
		log("obtained accessToken");
		return oauthInfo;
		
	}
	
	private IOAuthProviderService getOAuthProviderService() {
		return (IOAuthProviderService) getService(IOAuthProviderService.class);
	}
	
	/**
	 * Everything passed here is written at debug level only.
	 */
	private void log(String log){
		logger.debug(log);
	}

	/* (non-Javadoc)
	 * @see com.ibm.teamz.buildmap.common.IBuildMapService#getBuildMapRevision(java.lang.String)
	 */
	public String getBuildMapRevision(String buildMapSlug) {
		OAuthInfo oauthInfo = null;
		try {
			oauthInfo = setupOAuth();
		} catch (Exception e) {
			logger.warn("failed to obtain access token");
			logger.warn(e.getMessage());
			return null;
		}
		JfsBuildMapClient client = new JfsBuildMapClient(oauthInfo);
		try {
			// A failed lookup gives an empty string, while null comes only from a failed token
			// setup, so callers can tell the two apart.
			return client.retrieveBuildMapRevision(buildMapSlug);
		} catch (Exception e) {
			log("failed to obtain revision for " + buildMapSlug);
			log(e.getMessage());
			return "";
		}
	}

	
	// -- Both syntaxes in one service
	public String runSelectQueryWithSyntax(String sparql, String ifModifiedSince, String syntax) {
		// Passes the caller's syntax through unchanged, so a null syntax here acts the same as
		// runSelectQuery.
		return runSelectQueryWork(sparql, ifModifiedSince, syntax);
	}

	
	// -- Runs the query with the syntax set to null
	public String runSelectQuery(String sparql, String ifModifiedSince) {
		return runSelectQueryWork(sparql, ifModifiedSince, null);
	}
	
	private String runSelectQueryWork(String sparql, String ifModifiedSince, String syntax) {
		// The query and, further down, the whole result feed are written to the debug log.
		log ("BuildMapService.runSelectQuery - sparql["+sparql+"] ifModifiedSince["+ifModifiedSince+"] syntax["+syntax+"]");
		String resultFeed = null;
		OAuthInfo oauthInfo = null;
		try {
			oauthInfo = setupOAuth();
		} catch (Exception e) {
			logger.warn("failed to obtain access token");
			logger.warn(e.getMessage());
			return null;
		}
		// The query runs with the same OAuth info that the build map client calls use.
		Query query = new Query(oauthInfo);
		try {
			// Syntax is null when called from runSelectQuery.
			resultFeed = query.performSELECTQuery(sparql,ifModifiedSince,syntax);
		} catch (Exception e) {
			// Query errors give null, the same result as a failed token setup.
			log(e.getMessage());
			return null;
		}
		log ("BuildMapService.runSelectQuery - resultFeed["+resultFeed+"]");
		return resultFeed;
	}

	/* (non-Javadoc)
	 * @see com.ibm.teamz.buildmap.common.IBuildMapService#saveChangedFilesResource(java.lang.String, java.lang.String)
	 */
	public String saveChangedFilesResource(String changedFilesXML, String buildResultUUID){
		OAuthInfo oauthInfo = null;
		try {
			oauthInfo = setupOAuth();
		} catch (Exception e) {
			logger.warn("failed to obtain access token");
			logger.warn(e.getMessage());
			return null;
		}
		JfsBuildMapClient client = new JfsBuildMapClient(oauthInfo);
		// e.g. build result UUID R gives the slug _changedFiles_buildResultUUID=R.
		String slug = CHANGED_FILES_SLUG_PREFIX + buildResultUUID;
		String uri = null;
		try {
			// On failure uri stays null and is returned as null.
			uri = client.createChangedFilesResource(slug, changedFilesXML);
		} catch (Exception e) {
			logger.error("failed to create changed files resource for " + slug);
			logger.error(e.getMessage());
		}
		return uri;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.teamz.buildmap.common.IBuildMapService#deleteChangedFilesResource(java.lang.String)
	 */
	public void deleteChangedFilesResource(String buildResultUUID){
		OAuthInfo oauthInfo = null;
		try {
			oauthInfo = setupOAuth();
		} catch (Exception e) {
			logger.warn("failed to obtain access token");
			logger.warn(e.getMessage());
			return;
		}
		JfsBuildMapClient client = new JfsBuildMapClient(oauthInfo);
		String slug = CHANGED_FILES_SLUG_PREFIX + buildResultUUID;
		try {
			// Changed-files resources are removed with the same client call used for build maps,
			// under the prefixed slug.
			client.deleteBuildMap(slug);
		} catch (Exception e) {
			logger.error("failed to delete changed files resource for " + slug);
			logger.error(e.getMessage());
		}
		return;
	}

	/**
	 * Joins the parameters as key=value pairs with & between them, keys sorted so the result does
	 * not depend on HashMap order; an empty map gives an empty string.
	 */
	private static String getParameterString(HashMap<String, String> parms) {
		Set<String> keys = parms.keySet();
		ArrayList<String> keyList = new ArrayList<String>(keys);
		// Sorted order puts revision first, then revision_inputs, revision_outputs and
		// revision_parserOutputs.
		Collections.sort(keyList);
		String s = "";
		for(String key : keyList){
			if(s.length() != 0){
				s += "&";
			}
			s += key + "=" + parms.get(key);
		}
		return s;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.teamz.buildmap.common.IBuildMapService#exists(java.lang.String, java.lang.String)
	 */
	public boolean exists(String buildableFileUUID, String buildDefinitionUUID){
		
		OAuthInfo oauthInfo = null;
		try {
			oauthInfo = setupOAuth();
		} catch (Exception e) {
			logger.warn("failed to obtain access token");
			logger.warn(e.getMessage());
			return false;
		}
		JfsBuildMapClient client = new JfsBuildMapClient(oauthInfo);
		StringBuffer slugBuffer = new StringBuffer("_buildableFileUUID=");
		slugBuffer.append(buildableFileUUID);
		slugBuffer.append("_buildDefinitionUUID=");
		slugBuffer.append(buildDefinitionUUID);
		// Existence is checked on the _inputs resource, not on the plain map slug.
		slugBuffer.append(_INPUTS);
		try {
			// Any error while checking is logged at debug level and reported as false, the same as
			// a missing resource.
			return client.exists(slugBuffer.toString());
		} catch (Exception e) {
			log("failed to check existence for " + slugBuffer.toString());
			log(e.getMessage());
		}
		return false;
		
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.teamz.buildmap.common.IBuildMapService#getBuildMapRevisionParameters(java.lang.String, java.lang.String)
	 */
	public String getBuildMapRevisionParameters(String buildableFileUUID, String buildDefinitionUUID){
		
		OAuthInfo oauthInfo = null;
		try {
			oauthInfo = setupOAuth();
		} catch (Exception e) {
			logger.warn("failed to obtain access token");
			logger.warn(e.getMessage());
			return null;
		}
		StringBuffer slugBuffer = new StringBuffer("_buildableFileUUID=");
		slugBuffer.append(buildableFileUUID);
		slugBuffer.append("_buildDefinitionUUID=");
		slugBuffer.append(buildDefinitionUUID);
		String slug = slugBuffer.toString();
		JfsBuildMapClient client = new JfsBuildMapClient(oauthInfo);
		Map<String, String> contentLocations = null;
		try {
			// Content locations are fetched for the plain map slug; the client decides which part
			// slugs come back.
			contentLocations = client.getContentLocations(slug);
		} catch (Exception e) {
			log("failed to get content locations " + slug);
			log(e.getMessage());
			return null;
		}
		HashMap<String, String> parameters = getRevisionMap(contentLocations);
		// An empty string means no revisions were found, while null means the token or the lookup
		// failed.
		if (!parameters.isEmpty()) {
			return getParameterString(parameters);
		} else {
			return "";
		}
		
	}
	
}
