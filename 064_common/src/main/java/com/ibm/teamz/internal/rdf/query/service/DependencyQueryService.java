package com.ibm.teamz.internal.rdf.query.service;

import com.ibm.team.jfs.app.oauth.OAuthConsumerProperties;
import com.ibm.team.jfs.app.oauth.OAuthHelper;
import com.ibm.team.jfs.app.oauth.OAuthRequestToken;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.oauth.IOAuthProviderService;
import com.ibm.team.repository.service.AbstractService;
import com.ibm.teamz.jfs.commons.Config;
import com.ibm.teamz.jfs.commons.OAuthInfo;
import com.ibm.teamz.jfs.commons.query.Query;
import com.ibm.teamz.rdf.query.common.IDependencyQueryService;

/**
 * Runs SELECT queries against the dependency index of the JFS query service of this server,
 * with an OAuth access token of the dependency metadata consumer.
 */
public class DependencyQueryService extends AbstractService implements IDependencyQueryService,
		com.ibm.team.enterprise.rdf.query.common.IDependencyQueryService {

	private static final String CONSUMER_KEY = "com.ibm.teamz.dependencyMetadata"; //$NON-NLS-1$

	public String runSELECTQuery(String query) throws TeamRepositoryException {
		return runSELECTQueryWithModifiedSince(query, null, null);
	}

	/**
	 * The query service answers for the current index; a baseline other than the current index
	 * is not served by it.
	 */
	public String runSELECTQueryWithModifiedSince(String query, String baselineURL, String lastModified) throws TeamRepositoryException {
		if (baselineURL != null) {
			throw new TeamRepositoryException("The dependency index baseline " + baselineURL + " cannot be queried"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		try {
			return new Query(setupOAuth()).performSELECTQuery(query, lastModified);
		} catch (TeamRepositoryException e) {
			throw e;
		} catch (Exception e) {
			throw new TeamRepositoryException("Dependency query failed", e); //$NON-NLS-1$
		}
	}

	public String runSELECTQueryAgainstBaseline(String query, String type, String identifier) throws TeamRepositoryException {
		return runSELECTQueryWithModifiedSince(query, identifier, null);
	}

	/** The logical dependencies of the indexed files of that name (the last segment of their path). */
	public String getFileDependencies(String fileName, String baseline) throws TeamRepositoryException {
		String literal = fileName.replace("\\", "\\\\").replace("\"", "\\\""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		StringBuilder query = new StringBuilder();
		query.append("PREFIX dep: <http://www.ibm.com/xmlns/prod/rational/rtc/metadata/sourcefile/dependency/> \n"); //$NON-NLS-1$
		query.append("PREFIX scm: <http://www.ibm.com/xmlns/prod/rational/rtc/metadata/sourcefile/scm/> \n"); //$NON-NLS-1$
		query.append("SELECT DISTINCT ?file ?dependencyLogicalName ?dependencyReferenceType ?dependencyFileType ?dependencyPath \n"); //$NON-NLS-1$
		query.append("WHERE { \n"); //$NON-NLS-1$
		query.append("  ?file scm:filePath ?filePath. \n"); //$NON-NLS-1$
		query.append("  FILTER (?filePath = \"").append(literal).append("\" || STRENDS(?filePath, \"/").append(literal).append("\")) \n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		query.append("  ?file dep:dependency ?dependency. \n"); //$NON-NLS-1$
		query.append("  ?dependency dep:dependencyLogicalName ?dependencyLogicalName. \n"); //$NON-NLS-1$
		query.append("  OPTIONAL { ?dependency dep:dependencyReferenceType ?dependencyReferenceType. } \n"); //$NON-NLS-1$
		query.append("  OPTIONAL { ?dependency dep:dependencyFileType ?dependencyFileType. } \n"); //$NON-NLS-1$
		query.append("  OPTIONAL { ?dependency dep:dependencyPath ?dependencyPath. } \n"); //$NON-NLS-1$
		query.append("}\n"); //$NON-NLS-1$
		return runSELECTQueryWithModifiedSince(query.toString(), baseline, null);
	}

	private OAuthInfo setupOAuth() throws Exception {
		Config.setRespositoryLocation(getPublicRepositoryURL());
		IOAuthProviderService provider = getService(IOAuthProviderService.class);
		IOAuthProviderService.KeyAndSecret keyAndSecret = provider.getKeyAndSecret(CONSUMER_KEY);
		OAuthConsumerProperties consumer = new OAuthConsumerProperties(keyAndSecret.key, keyAndSecret.secret);
		OAuthRequestToken requestToken = new OAuthRequestToken(provider.getAuthorizedRequestToken(consumer.consumerKey), consumer.consumerSecret);
		return new OAuthInfo(consumer, OAuthHelper.exchangeRequestTokenForAccessToken(Config.getInstance().getProvider(), consumer, requestToken));
	}
}
