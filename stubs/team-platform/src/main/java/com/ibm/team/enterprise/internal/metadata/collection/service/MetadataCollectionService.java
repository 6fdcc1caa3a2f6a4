// Stand-in for the enterprise build extensions: scans the files of a stream with the registered scanners and keeps the source metadata (metadata/<slug>) and build baselines (metadata_baselines/<slug>) in the JFS stand-in.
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
	private static final String ITEM_ID = "_itemId="; //$NON-NLS-1$
	private static final String SCAN_KEY = "team.enterprise.scan.key"; //$NON-NLS-1$

	public String[] createBuildBaseline(IWorkspace stream, String buildDefinitionUUID, String buildResultUUID) throws TeamRepositoryException {
		String slug = "_buildDefinitionId=" + buildDefinitionUUID + "_buildResultId=" + buildResultUUID; //$NON-NLS-1$ //$NON-NLS-2$
		String repository = getPublicRepositoryURL();
		String uri = (repository.endsWith("/") ? repository : repository + '/') + "storage" + BASELINES + slug; //$NON-NLS-1$ //$NON-NLS-2$
		String rdf = "<rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\" xmlns:jfs=\"http://galbenia.net/xmlns/foundation/1.0/\"\n" //$NON-NLS-1$
				+ "  xmlns:scm=\"http://www.ibm.com/xmlns/prod/rational/rtc/metadata/sourcefile/scm/\">\n" //$NON-NLS-1$
				+ "  <jfs:Baseline rdf:about=\"" + uri + "\"><scm:streamId>" + stream.getItemId().getUuidValue() + "</scm:streamId>" //$NON-NLS-1$ //$NON-NLS-2$
				+ "<scm:buildDefinitionId>" + buildDefinitionUUID + "</scm:buildDefinitionId><scm:buildResultId>" + buildResultUUID //$NON-NLS-1$ //$NON-NLS-2$
				+ "</scm:buildResultId></jfs:Baseline>\n</rdf:RDF>\n"; //$NON-NLS-1$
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
			// the slug of a build result item (_itemId=<result>) names the baseline of that build
			String[] baselines = new File(JfsServer.root(), BASELINES).list();
			if (slug.startsWith(ITEM_ID) && baselines != null) {
				for (String name : baselines) {
					if (name.endsWith("_buildResultId=" + slug.substring(ITEM_ID.length()))) { //$NON-NLS-1$
						JfsServer.remove(BASELINES + name);
					}
				}
			}
		}
	}

	/**
	 * Writes metadata/_streamId=<s>_itemId=<f> (what the scanners of its language definition report,
	 * see scan, and scm: file item id, state id, component id, path, stream) for each file of the
	 * stream, and metadata/_streamId=<s>_componentId=<c> with the component's revision: a digest of
	 * its files' states.
	 */
	public void updateMetadataForStream(IWorkspace stream, boolean force, String scanlockKey) throws TeamRepositoryException {
		com.ibm.team.scm.common.IScmService scm = getService(com.ibm.team.scm.common.IScmService.class);
		IWorkspace current = (IWorkspace) getService(com.ibm.team.repository.service.IRepositoryItemService.class).fetchItem(stream,
				com.ibm.team.repository.service.IRepositoryItemService.COMPLETE);
		if (scanlockKey == null || !scanlockKey.equals(current.getProperties().get(SCAN_KEY))) {
			throw new TeamRepositoryException("The scan of " + current.getName() + " is not locked with that key"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		String streamId = stream.getItemId().getUuidValue();
		try {
			for (com.ibm.team.scm.common.IComponentHandle component : scm.getComponents(stream)) {
				com.ibm.team.enterprise.services.common.utils.ConfigurationUtility configuration = new com.ibm.team.enterprise.services.common.utils.ConfigurationUtility(
						component, scm, getService(com.ibm.team.scm.service.IServerSideVersionedContentService.class), current);
				java.util.Map<String, String> files = new java.util.TreeMap<String, String>();
				collect(configuration, configuration.childEntriesForRoot(), "", files); //$NON-NLS-1$
				java.security.MessageDigest digest = java.security.MessageDigest.getInstance("SHA-256"); //$NON-NLS-1$
				for (java.util.Map.Entry<String, String> file : files.entrySet()) {
					String[] parts = file.getValue().split("\\|", 2); //$NON-NLS-1$
					digest.update((file.getKey() + ':' + parts[0] + '\n').getBytes(StandardCharsets.UTF_8));
					String path = METADATA + "_streamId=" + streamId + ITEM_ID + file.getKey(); //$NON-NLS-1$
					byte[] old = JfsServer.read(path);
					if (!force && old != null && new String(old, StandardCharsets.UTF_8).contains("<scm:stateId>" + parts[0] + "<")) { //$NON-NLS-1$ //$NON-NLS-2$
						continue;
					}
					JfsServer.write(path, rdf("http://www.ibm.com/xmlns/prod/rational/rtc/scd/file/" + ITEM_ID + file.getKey(), //$NON-NLS-1$
							scan(configuration, parts[1], (com.ibm.team.filesystem.common.IFileItem) configuration.fetchCompleteItem(
									(com.ibm.team.scm.common.IVersionableHandle) com.ibm.team.filesystem.common.IFileItem.ITEM_TYPE.createItemHandle(
											com.ibm.team.repository.common.UUID.valueOf(file.getKey()), com.ibm.team.repository.common.UUID.valueOf(parts[0]))))
									+ "<scm:fileItemId>" + file.getKey() + "</scm:fileItemId><scm:stateId>" + parts[0] + "</scm:stateId><scm:componentId>" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
									+ component.getItemId().getUuidValue() + "</scm:componentId><scm:filePath>" + escape(parts[1]) //$NON-NLS-1$
									+ "</scm:filePath><scm:streamId>" + streamId + "</scm:streamId>"), "application/rdf+xml"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				}
				StringBuilder revision = new StringBuilder();
				for (byte b : digest.digest()) {
					revision.append(String.format("%02x", b)); //$NON-NLS-1$
				}
				JfsServer.write(METADATA + "_streamId=" + streamId + "_componentId=" + component.getItemId().getUuidValue(), //$NON-NLS-1$ //$NON-NLS-2$
						rdf("http://www.ibm.com/xmlns/prod/rational/rtc/scd/component/" + component.getItemId().getUuidValue(), //$NON-NLS-1$
								"<scm:componentId>" + component.getItemId().getUuidValue() + "</scm:componentId><scm:revision>" + revision //$NON-NLS-1$ //$NON-NLS-2$
										+ "</scm:revision><scm:streamId>" + streamId + "</scm:streamId>"), "application/rdf+xml"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			}
		} catch (IOException | java.security.NoSuchAlgorithmException e) {
			throw new TeamRepositoryException(e.getMessage(), e);
		}
	}

	/** file item id to "stateId|path" for the files under the entries. */
	private static void collect(com.ibm.team.enterprise.services.common.utils.ConfigurationUtility configuration,
			java.util.Map<String, com.ibm.team.scm.common.IVersionableHandle> entries, String path, java.util.Map<String, String> files)
			throws TeamRepositoryException {
		for (java.util.Map.Entry<String, com.ibm.team.scm.common.IVersionableHandle> entry : entries.entrySet()) {
			com.ibm.team.scm.common.IVersionableHandle handle = entry.getValue();
			if (handle instanceof com.ibm.team.scm.common.IFolderHandle) {
				collect(configuration, configuration.childEntries((com.ibm.team.scm.common.IFolderHandle) handle), path + entry.getKey() + '/', files);
			} else {
				files.put(handle.getItemId().getUuidValue(), handle.getStateId().getUuidValue() + '|' + path + entry.getKey());
			}
		}
	}

	/**
	 * Runs the scanners that the file's language definition (its property
	 * team.enterprise.language.definition) names, or the default scanner when it names none, and
	 * answers what they report as dep: properties: the file's logical name and file type (from the
	 * first scanner that gives them) and each dependency. A file without a language definition is
	 * not scanned; a scanner that is not registered or fails is skipped.
	 */
	private static String scan(com.ibm.team.enterprise.services.common.utils.ConfigurationUtility configuration, String path,
			com.ibm.team.filesystem.common.IFileItem file) {
		String languageDefinitionId = file.getUserProperties().get("team.enterprise.language.definition"); //$NON-NLS-1$
		org.eclipse.emf.ecore.EObject languageDefinition = languageDefinitionId == null || languageDefinitionId.isEmpty() ? null
				: (org.eclipse.emf.ecore.EObject) com.ibm.team.repository.service.internal.ItemStore.get().current(
						com.ibm.team.repository.common.UUID.valueOf(languageDefinitionId));
		if (languageDefinition == null) {
			return ""; //$NON-NLS-1$
		}
		java.util.List<String> scanners = new java.util.ArrayList<String>();
		for (Object name : (java.util.List<?>) value(languageDefinition, "sourceCodeDataScanners")) { //$NON-NLS-1$
			scanners.add(String.valueOf(value((org.eclipse.emf.ecore.EObject) name, "string"))); //$NON-NLS-1$
		}
		String defaultScanner = scanners.isEmpty() ? com.ibm.team.enterprise.metadata.scanner.common.MetadataScannerRegistry.getDefaultScannerId() : null;
		if (defaultScanner != null) {
			scanners.add(defaultScanner);
		}
		com.ibm.team.enterprise.systemdefinition.internal.common.Definitions.LanguageDefinition definition = new com.ibm.team.enterprise.systemdefinition.internal.common.Definitions.LanguageDefinition();
		definition.setName(String.valueOf(value(languageDefinition, "name"))); //$NON-NLS-1$
		StringBuilder names = new StringBuilder();
		StringBuilder dependencies = new StringBuilder();
		for (String scanner : scanners) {
			com.ibm.team.enterprise.metadata.scanner.IScannerData data;
			try (java.io.InputStream content = configuration.getFileInputStream(file)) {
				data = com.ibm.team.enterprise.metadata.scanner.common.MetadataScannerRegistry.scan(scanner,
						new com.ibm.team.enterprise.metadata.scanner.common.ScanFileDesc(file.getName(), path, file, definition), content);
			} catch (Exception e) {
				System.err.println("The scanner " + scanner + " did not scan " + path + ": " + e); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				continue;
			}
			com.ibm.team.enterprise.metadata.scanner.IDependencyData found = data == null ? null : data.getDependencyData();
			if (found == null) {
				continue;
			}
			if (names.length() == 0 && found.getLogicalName() != null) {
				names.append(element("logicalName", found.getLogicalName())).append(element("fileType", found.getFileType())); //$NON-NLS-1$ //$NON-NLS-2$
			}
			for (com.ibm.team.enterprise.metadata.scanner.IDependencyProperty dependency : found.getDependencies()) {
				dependencies.append("<dep:dependency rdf:parseType=\"Resource\">") //$NON-NLS-1$
						.append(element("dependencyLogicalName", dependency.getDependencyLogicalName())) //$NON-NLS-1$
						.append(element("dependencyReferenceType", dependency.getDependencyReferenceType())) //$NON-NLS-1$
						.append(element("dependencyFileType", dependency.getDependencyFileType())) //$NON-NLS-1$
						.append(element("dependencyPath", dependency.getDependencyPath())).append("</dep:dependency>"); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
		return names.append(dependencies).toString();
	}

	private static Object value(org.eclipse.emf.ecore.EObject object, String feature) {
		return object.eGet(object.eClass().getEStructuralFeature(feature));
	}

	private static String element(String name, String value) {
		return "<dep:" + name + ">" + escape(value == null ? "" : value) + "</dep:" + name + ">"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
	}

	private static byte[] rdf(String about, String properties) {
		return ("<rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\"" //$NON-NLS-1$
				+ " xmlns:dep=\"http://www.ibm.com/xmlns/prod/rational/rtc/metadata/sourcefile/dependency/\"" //$NON-NLS-1$
				+ " xmlns:scm=\"http://www.ibm.com/xmlns/prod/rational/rtc/metadata/sourcefile/scm/\">" //$NON-NLS-1$
				+ "<rdf:Description rdf:about=\"" + about + "\">" + properties + "</rdf:Description></rdf:RDF>").getBytes(StandardCharsets.UTF_8); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	}

	public java.util.Map<String, java.util.Map<Integer, String>> getMetadataComponentVersionsForStreams(IWorkspace stream) throws TeamRepositoryException {
		java.util.Map<String, java.util.Map<Integer, String>> versions = new java.util.LinkedHashMap<String, java.util.Map<Integer, String>>();
		for (com.ibm.team.scm.common.IComponentHandle component : getService(com.ibm.team.scm.common.IScmService.class).getComponents(stream)) {
			String componentId = component.getItemId().getUuidValue();
			try {
				byte[] resource = JfsServer.read(METADATA + "_streamId=" + stream.getItemId().getUuidValue() + "_componentId=" + componentId); //$NON-NLS-1$ //$NON-NLS-2$
				java.util.Map<Integer, String> revisions = new java.util.HashMap<Integer, String>();
				if (resource != null) {
					java.util.regex.Matcher revision = java.util.regex.Pattern.compile("<scm:revision>([^<]*)<").matcher(new String(resource, StandardCharsets.UTF_8)); //$NON-NLS-1$
					if (revision.find()) {
						revisions.put(Integer.valueOf(0), revision.group(1));
					}
				}
				versions.put(componentId, revisions);
			} catch (IOException e) {
				throw new TeamRepositoryException(e.getMessage(), e);
			}
		}
		return versions;
	}
}
