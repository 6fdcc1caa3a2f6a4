// Stand-in for the enterprise build extensions: keeps source metadata (metadata/<slug>) and build baselines (metadata_baselines/<slug>) in the JFS stand-in.
package com.ibm.team.enterprise.internal.metadata.collection.service;

import com.ibm.team.enterprise.metadata.collection.common.service.IMetadataCollectionService;
import com.ibm.team.jfs.internal.server.JfsServer;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.service.AbstractService;
import com.ibm.team.scm.common.IWorkspace;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Source metadata of a file of a stream is the resource metadata/_streamId=<stream>_itemId=<file>.
 * A build baseline is the resource metadata_baselines/_buildDefinitionId=<d>_buildResultId=<r>
 * typed jfs:Baseline, so the query service lists it.
 */
public class MetadataCollectionService extends AbstractService implements IMetadataCollectionService {

	private static final String METADATA = "/metadata/"; //$NON-NLS-1$
	private static final String BASELINES = "/metadata_baselines/"; //$NON-NLS-1$
	private static final String STORAGE = "/storage"; //$NON-NLS-1$

	public String[] createBuildBaseline(IWorkspace stream, String buildDefinitionUUID, String buildResultUUID) throws TeamRepositoryException {
		String slug = "_buildDefinitionId=" + buildDefinitionUUID + "_buildResultId=" + buildResultUUID; //$NON-NLS-1$ //$NON-NLS-2$
		String repository = getPublicRepositoryURL();
		String uri = (repository.endsWith("/") ? repository : repository + '/') + "storage" + BASELINES + slug; //$NON-NLS-1$ //$NON-NLS-2$
		String rdf = "<rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\" xmlns:jfs=\"http://galbenia.net/xmlns/foundation/1.0/\"\n" //$NON-NLS-1$
				+ "  xmlns:scm=\"http://www.ibm.com/xmlns/prod/rational/rtc/metadata/sourcefile/scm/\">\n" //$NON-NLS-1$
				+ "  <jfs:Baseline rdf:about=\"" + uri + "\"><scm:streamId>" + stream.getItemId().getUuidValue() + "</scm:streamId></jfs:Baseline>\n</rdf:RDF>\n"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		try {
			JfsServer.write(BASELINES + slug, rdf.getBytes(StandardCharsets.UTF_8), "application/rdf+xml"); //$NON-NLS-1$
		} catch (IOException e) {
			throw new TeamRepositoryException(e.getMessage(), e);
		}
		return new String[] { uri, String.valueOf(System.currentTimeMillis()), uri };
	}

	public void deleteMetadataBaseline(String baselineURL) throws TeamRepositoryException {
		int storage = baselineURL.indexOf(STORAGE + BASELINES);
		if (storage < 0 || !JfsServer.remove(baselineURL.substring(storage + STORAGE.length()))) {
			throw new TeamRepositoryException("There is no baseline " + baselineURL); //$NON-NLS-1$
		}
	}

	public void deleteMetadataWorkspace(String streamId) throws TeamRepositoryException {
		String[] names = new File(JfsServer.root(), METADATA).list();
		if (names != null) {
			for (String name : names) {
				if (name.startsWith("_streamId=" + streamId + "_")) { //$NON-NLS-1$ //$NON-NLS-2$
					JfsServer.remove(METADATA + name);
				}
			}
		}
	}

	public void deleteResourcesBySlug(String[] slugs) throws TeamRepositoryException {
		for (String slug : slugs) {
			JfsServer.remove(METADATA + slug);
			JfsServer.remove(BASELINES + slug);
		}
	}
}
