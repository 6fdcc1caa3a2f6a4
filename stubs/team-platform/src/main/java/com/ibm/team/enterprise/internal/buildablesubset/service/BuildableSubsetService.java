// Stand-in for the enterprise build extensions: keeps buildable subsets as RDF/XML resources in the JFS stand-in (so queries see them).
package com.ibm.team.enterprise.internal.buildablesubset.service;

import com.ibm.team.enterprise.buildablesubset.common.IBuildableSubsetService;
import com.ibm.team.jfs.internal.server.JfsServer;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.service.AbstractService;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.apache.jena.rdf.model.Model;
import org.apache.jena.rdf.model.ModelFactory;
import org.apache.jena.rdf.model.ResIterator;

/**
 * A subset is kept under a new slug (enterprise_buildablesubset/<slug>, with its revision in the
 * child resource "revision"); the slug of the old model (the last segment of the document's
 * subject URI) is mapped to it (enterprise_buildablesubset_mappings/<old slug>).
 */
public class BuildableSubsetService extends AbstractService implements IBuildableSubsetService {

	private static final String SUBSETS = "/enterprise_buildablesubset/"; //$NON-NLS-1$
	private static final String MAPPINGS = "/enterprise_buildablesubset_mappings/"; //$NON-NLS-1$
	private static final String RDF_XML = "application/rdf+xml"; //$NON-NLS-1$

	public String createBuildableSubsetBasedOnOldModel(String buildableSubsetXML) throws TeamRepositoryException {
		String oldSlug = oldSlug(buildableSubsetXML);
		try {
			if (JfsServer.read(MAPPINGS + oldSlug) != null) {
				throw new TeamRepositoryException("A buildable subset " + oldSlug + " exists already"); //$NON-NLS-1$ //$NON-NLS-2$
			}
			String slug = java.util.UUID.randomUUID().toString();
			store(slug, oldSlug, buildableSubsetXML, 1);
			return slug;
		} catch (IOException e) {
			throw new TeamRepositoryException(e.getMessage(), e);
		}
	}

	public String updateBuildableSubsetBasedOnOldModel(String slug, String buildableSubsetXML) throws TeamRepositoryException {
		try {
			byte[] previous = JfsServer.read(SUBSETS + slug);
			if (previous == null) {
				throw new TeamRepositoryException("There is no buildable subset " + slug); //$NON-NLS-1$
			}
			String previousOldSlug = oldSlug(new String(previous, StandardCharsets.UTF_8));
			String oldSlug = oldSlug(buildableSubsetXML);
			if (!oldSlug.equals(previousOldSlug)) {
				if (JfsServer.read(MAPPINGS + oldSlug) != null) {
					throw new TeamRepositoryException("A buildable subset " + oldSlug + " exists already"); //$NON-NLS-1$ //$NON-NLS-2$
				}
				JfsServer.remove(MAPPINGS + previousOldSlug);
			}
			store(slug, oldSlug, buildableSubsetXML, Integer.parseInt(getBuildableSubsetRevision(slug)) + 1);
			return slug;
		} catch (IOException e) {
			throw new TeamRepositoryException(e.getMessage(), e);
		}
	}

	public String getNewSlugFromSlugMappings(String oldSlug) throws TeamRepositoryException {
		byte[] mapped = readResource(MAPPINGS + oldSlug);
		return mapped == null ? oldSlug : new String(mapped, StandardCharsets.UTF_8);
	}

	public String getBuildableSubset(String slug) throws TeamRepositoryException {
		byte[] content = readResource(SUBSETS + slug);
		return content == null ? null : new String(content, StandardCharsets.UTF_8);
	}

	public String getBuildableSubsetRevision(String slug) throws TeamRepositoryException {
		byte[] revision = readResource(SUBSETS + slug + "/revision"); //$NON-NLS-1$
		return revision == null ? null : new String(revision, StandardCharsets.UTF_8);
	}

	public void deleteBuildableSubset(String slug) throws TeamRepositoryException {
		String subset = getBuildableSubset(slug);
		if (subset == null) {
			throw new TeamRepositoryException("There is no buildable subset " + slug); //$NON-NLS-1$
		}
		JfsServer.remove(MAPPINGS + oldSlug(subset));
		JfsServer.remove(SUBSETS + slug);
	}

	private static void store(String slug, String oldSlug, String xml, int revision) throws IOException {
		JfsServer.write(SUBSETS + slug, xml.getBytes(StandardCharsets.UTF_8), RDF_XML);
		JfsServer.write(SUBSETS + slug + "/revision", String.valueOf(revision).getBytes(StandardCharsets.UTF_8), "text/plain"); //$NON-NLS-1$ //$NON-NLS-2$
		JfsServer.write(MAPPINGS + oldSlug, slug.getBytes(StandardCharsets.UTF_8), "text/plain"); //$NON-NLS-1$
	}

	private static byte[] readResource(String path) throws TeamRepositoryException {
		try {
			return JfsServer.read(path);
		} catch (IOException e) {
			throw new TeamRepositoryException(e.getMessage(), e);
		}
	}

	/** The last path segment of the document's one subject. */
	private static String oldSlug(String xml) throws TeamRepositoryException {
		Model model = ModelFactory.createDefaultModel();
		try {
			model.read(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), "urn:subset:", "RDF/XML"); //$NON-NLS-1$ //$NON-NLS-2$
		} catch (RuntimeException e) {
			throw new TeamRepositoryException("The buildable subset is not RDF/XML: " + e.getMessage(), e); //$NON-NLS-1$
		}
		ResIterator subjects = model.listSubjects();
		if (!subjects.hasNext() || !subjects.next().isURIResource()) {
			throw new TeamRepositoryException("The buildable subset names no resource"); //$NON-NLS-1$
		}
		String uri = model.listSubjects().next().getURI();
		String slug = uri.substring(uri.lastIndexOf('/') + 1);
		if (slug.isEmpty() || slug.startsWith(".")) { //$NON-NLS-1$
			throw new TeamRepositoryException("The buildable subset names no resource"); //$NON-NLS-1$
		}
		return slug;
	}
}
