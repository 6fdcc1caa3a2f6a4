/*
 * Stores, updates, reads and deletes buildable subsets as resources in the "teamz_buildablesubset"
 * namespace through a ResourceUtil built from the client's OAuthInfo. The namespace handle and the
 * ResourceUtil are created lazily on first use and cached in fields, so one client reuses them
 * across calls. Writes serialize the subset with the repository location and report the new
 * content location relative to the namespace's storage URI. Revision lookup reads the revision
 * from the query part of the content location.
 */
package com.ibm.teamz.internal.buildablesubset.service;

import com.ibm.teamz.jfs.commons.OAuthInfo;
import com.ibm.teamz.jfs.commons.ResourceUtil;
import com.ibm.teamz.jfs.commons.storage.Resource;
import com.ibm.teamz.buildablesubset.common.IBuildableSubset;
import com.ibm.teamz.buildablesubset.common.util.BuildableSubsetParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.http.HttpException;

public class JfsBuildableSubsetClient {

	public static Log logger = LogFactory.getLog(JfsBuildableSubsetClient.class);

	private ResourceUtil _resourceUtil = null;
	private Resource _namespace = null;
	private String repositoryLocation = null;
	private OAuthInfo oauthInfo = null;

	/**
	 * The location must be non-null because endsWith is called on it. A trailing slash is added
	 * when absent, so "repo" becomes "repo/" before it is used in storage representations.
	 */
	public JfsBuildableSubsetClient(String repositoryLocation, OAuthInfo oauthInfo) {
		if (!repositoryLocation.endsWith("/")) {
			repositoryLocation += "/";
		}
		this.repositoryLocation = repositoryLocation;
		this.oauthInfo = oauthInfo;
	}

	public String createNewBuildableSubset(IBuildableSubset buildableSubset) throws Exception {

		String contentLocation = null;

		ResourceUtil resourceUtil = getResourceUtil();

		// The namespace is looked up once, created only if the lookup returns null, then cached;
		// update repeats this same step.
		if (_namespace == null) {
			_namespace = resourceUtil.getNamespace("teamz_buildablesubset");
			if (_namespace == null) {
				_namespace = resourceUtil.createNamespace("teamz_buildablesubset");
			}
		}

		log(" namespace storage URI = " + _namespace.getStorageURI());

		String slug = buildableSubset.getSlug();
		log("create [" + slug + "]");

		resourceUtil.createResource(_namespace, slug, buildableSubset.getStorageRepresentation(repositoryLocation));
		log("created resource [" + slug + "]");
		contentLocation = resourceUtil.getResourceContentLocation("teamz_buildablesubset", slug);

		// The result is the content location stripped of the namespace storage URI. With storage
		// URI "S/" and location "S/abc" the result is "abc"; a location outside that URI yields an
		// empty string.
		String storageURI = _namespace.getStorageURI();
		if (contentLocation.startsWith(storageURI)) {
			return contentLocation.substring(storageURI.length());
		} else {
			return "";
		}

	}

	public String updateBuildableSubset(IBuildableSubset buildableSubset, String slug) throws Exception {

		String contentLocation = null;

		ResourceUtil resourceUtil = getResourceUtil();

		if (_namespace == null) {
			_namespace = resourceUtil.getNamespace("teamz_buildablesubset");
			if (_namespace == null) {
				_namespace = resourceUtil.createNamespace("teamz_buildablesubset");
			}
		}

		log(" namespace storage URI = " + _namespace.getStorageURI());
		log("update [" + buildableSubset.getSlug() + "]");

		// A null or blank slug skips the existence check and creates a resource under the subset's
		// own slug.
		if ((slug != null) && (!slug.trim().equals(""))) {

			boolean needToCreateBuildableSubsetResource = false;
			{
				Resource buildableSubsetResource = null;
				// Lookup errors are logged at debug level and rethrown, so a failed read never
				// falls through to a create.
				try {
					buildableSubsetResource = resourceUtil.getResource("teamz_buildablesubset", slug);
				} catch (Exception ex) {
					logger.debug("Error getting build map resource: " + slug);
					logger.debug(ex.getMessage());
					throw ex;
				}
				if (buildableSubsetResource == null) {
					needToCreateBuildableSubsetResource = true;
				}
			}

			// Slug not empty and the resource exists, so update the
			// existing buildable subset
			if (!needToCreateBuildableSubsetResource) {

				// An HttpException from the update is handled by creating the resource under the
				// subset's own slug, which may differ from the slug that was being updated.
				try {
					resourceUtil.updateResource("teamz_buildablesubset", slug,
							buildableSubset.getStorageRepresentation(repositoryLocation));
					log("updated [" + slug + "]");
					contentLocation = resourceUtil.getResourceContentLocation("teamz_buildablesubset", slug);
				} catch (HttpException e) {
					// Try to create again
					resourceUtil.createResource(_namespace, buildableSubset.getSlug(),
							buildableSubset.getStorageRepresentation(repositoryLocation));
					log("created [" + buildableSubset.getSlug() + "]");
					contentLocation = resourceUtil.getResourceContentLocation("teamz_buildablesubset",
							buildableSubset.getSlug());
				}
			} else {
				// Resource doesn't currently exist, create it
				resourceUtil.createResource(_namespace, buildableSubset.getSlug(),
						buildableSubset.getStorageRepresentation(repositoryLocation));
				log("created [" + buildableSubset.getSlug() + "]");
				contentLocation = resourceUtil.getResourceContentLocation("teamz_buildablesubset",
						buildableSubset.getSlug());
			}
		} else {
			// Slug is empty, create buildable subset
			resourceUtil.createResource(_namespace, buildableSubset.getSlug(),
					buildableSubset.getStorageRepresentation(repositoryLocation));
			log("created [" + buildableSubset.getSlug() + "]");
			contentLocation = resourceUtil.getResourceContentLocation("teamz_buildablesubset",
					buildableSubset.getSlug());
		}

		String storageURI = _namespace.getStorageURI();
		if (contentLocation.startsWith(storageURI)) {
			return contentLocation.substring(storageURI.length());
		} else {
			return "";
		}
	}

	/**
	 * Returns null for a null slug or a missing resource; otherwise the stored content is parsed
	 * back into an IBuildableSubset.
	 */
	public IBuildableSubset retrieveBuildableSubset(String slug) throws Exception {

		ResourceUtil resourceUtil = getResourceUtil();

		if (slug != null) {
			Resource resource = resourceUtil.getResource("teamz_buildablesubset", slug);
			if (resource != null) {

				BuildableSubsetParser parser = new BuildableSubsetParser();
				return parser.parse(resource.getContent());
			} else {
				return null;
			}
		} else {
			return null;
		}
	}

	/**
	 * A null slug is silently ignored; otherwise the delete goes straight to the namespace
	 * resource.
	 */
	public void deleteBuildableSubset(String slug) throws Exception {

		ResourceUtil resourceUtil = getResourceUtil();
		if (slug != null) {
			resourceUtil.deleteResource("teamz_buildablesubset", slug);

			log("deleted [" + slug + "]");

		}
	}

	/**
	 * Reads with the platform default charset and appends a newline after every line, including
	 * the last, so input "a\nb" becomes "a\nb\n". A read failure becomes a RuntimeException, and
	 * the stream is closed in every case.
	 */
	public String convertStreamToString(InputStream is) {

		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

	/**
	 * Each message goes both to the debug log and to standard output.
	 */
	private void log(String log) {
		logger.debug(log);
		System.out.println(log);
	}

	/**
	 * One ResourceUtil per client, bound to the OAuthInfo given at construction.
	 */
	private ResourceUtil getResourceUtil() {
		if (this._resourceUtil == null) {
			this._resourceUtil = new ResourceUtil(this.oauthInfo);
		}
		return this._resourceUtil;
	}
	
	private final String REVISION = "?revision=";

	/**
	 * Everything after the first "?revision=" is returned, so a location ending in
	 * "abc?revision=3" yields "3". A null slug or a location without that marker yields an empty
	 * string.
	 */
	public String retrieveBuildableSubsetRevision(String buildableSubsetSlug) throws Exception {
		ResourceUtil resourceUtil = getResourceUtil();
		if (buildableSubsetSlug != null) {
			//Lookup resource content location
			String contentLocation = resourceUtil.getResourceContentLocation("teamz_buildablesubset", buildableSubsetSlug);
			//Extract revision from URL
			if(contentLocation.contains(REVISION)){
			return contentLocation.substring(contentLocation.indexOf(REVISION)+REVISION.length());
			}else{
				//No revision in the location, just return empty string
				return "";
			}
		} else {
			return "";
		}
	}

}
