// Stand-in for the team platform's enterprise UI: the logical impact analysis of a file over the dependency index.
package com.ibm.team.enterprise.metadata.query.ui.util;

import com.ibm.team.enterprise.metadata.query.ui.action.RunAction;
import com.ibm.team.enterprise.rdf.query.common.IDependencyQueryService;
import com.ibm.team.enterprise.rdf.query.common.select.result.Binding;
import com.ibm.team.enterprise.rdf.query.common.select.result.SelectResult;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.internal.TeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IProgressMonitor;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The files a file depends on (the indexed files its dependencies name, by logical name and file
 * type) and the files that depend on it, as the dependency index of the repository answers them.
 * Each result row binds fileItemId, componentId and filePath, and the repositoryId and streamId
 * searched; the rows of the two public calculations, shown as they are, also bind componentName.
 */
public class ImpactAnalysisCalculator {

	private static final String PREFIXES = "PREFIX dep: <http://www.ibm.com/xmlns/prod/rational/rtc/metadata/sourcefile/dependency/>\n" //$NON-NLS-1$
			+ "PREFIX scm: <http://www.ibm.com/xmlns/prod/rational/rtc/metadata/sourcefile/scm/>\n"; //$NON-NLS-1$

	protected IResource fFile;
	protected ITeamRepository fTeamRepository;

	public ImpactAnalysisCalculator(IResource resource) throws TeamRepositoryException {
		fFile = resource;
	}

	/** The files the calculator's file depends on, in the stream. */
	public List<SelectResult> calculateLogicalDependencies(String streamId, IProgressMonitor monitor) throws TeamRepositoryException {
		return named(calculateLogicalDependencies(JazzFile.createJazzFile(fFile), streamId, monitor));
	}

	/** The files that depend on the calculator's file, in the stream. */
	public List<SelectResult> calculateLogicalImpacts(String streamId, IProgressMonitor monitor) throws TeamRepositoryException {
		return named(calculateLogicalImpacts(JazzFile.createJazzFile(fFile), streamId, monitor));
	}

	private List<SelectResult> named(List<SelectResult> results) throws TeamRepositoryException {
		RunAction.addComponentNameBinding(fTeamRepository, results);
		return results;
	}

	/** The files the file depends on; the file's own stream when the stream is null. */
	protected List<SelectResult> calculateLogicalDependencies(JazzFile file, String streamId, IProgressMonitor monitor) throws TeamRepositoryException {
		return query(file, streamId, "  <" + fileURI(file) + "> dep:dependency ?d.\n" //$NON-NLS-1$ //$NON-NLS-2$
				+ "  ?d dep:dependencyLogicalName ?n. ?d dep:dependencyFileType ?t.\n" //$NON-NLS-1$
				+ "  ?other dep:logicalName ?n. ?other dep:fileType ?t.\n"); //$NON-NLS-1$
	}

	/** The files that depend on the file; the file's own stream when the stream is null. */
	protected List<SelectResult> calculateLogicalImpacts(JazzFile file, String streamId, IProgressMonitor monitor) throws TeamRepositoryException {
		return query(file, streamId, "  <" + fileURI(file) + "> dep:logicalName ?n. <" + fileURI(file) + "> dep:fileType ?t.\n" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				+ "  ?other dep:dependency ?d. ?d dep:dependencyLogicalName ?n. ?d dep:dependencyFileType ?t.\n"); //$NON-NLS-1$
	}

	/** The index's resource of the file (its source code data, named by its item). */
	private static String fileURI(JazzFile file) {
		return "http://www.ibm.com/xmlns/prod/rational/rtc/scd/file/_itemId=" + file.getFileItemId(); //$NON-NLS-1$
	}

	private List<SelectResult> query(JazzFile file, String streamId, String where) throws TeamRepositoryException {
		fTeamRepository = file.getTeamRepository();
		String sparql = PREFIXES + "SELECT DISTINCT ?fileItemId ?componentId ?filePath\nWHERE {\n" + where //$NON-NLS-1$
				+ "  ?other scm:fileItemId ?fileItemId. ?other scm:componentId ?componentId. ?other scm:filePath ?filePath.\n}\n"; //$NON-NLS-1$
		IDependencyQueryService service = (IDependencyQueryService) ((TeamRepository) fTeamRepository).getServiceInterface(IDependencyQueryService.class);
		String feed = service.runSELECTQuery(sparql);
		List<SelectResult> results = new ArrayList<SelectResult>();
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true); //$NON-NLS-1$
			NodeList entries = factory.newDocumentBuilder().parse(new ByteArrayInputStream(feed.getBytes(StandardCharsets.UTF_8)))
					.getElementsByTagNameNS("http://www.w3.org/2005/Atom", "entry"); //$NON-NLS-1$ //$NON-NLS-2$
			for (int i = 0; i < entries.getLength(); i++) {
				List<Binding> bindings = new ArrayList<Binding>();
				NodeList values = ((Element) entries.item(i)).getElementsByTagNameNS("http://www.w3.org/2005/sparql-results#", "binding"); //$NON-NLS-1$ //$NON-NLS-2$
				for (int j = 0; j < values.getLength(); j++) {
					Node value = ((Element) values.item(j)).getElementsByTagNameNS("*", "*").item(0); //$NON-NLS-1$ //$NON-NLS-2$
					bindings.add(new Binding(((Element) values.item(j)).getAttribute("name"), value == null ? null : value.getTextContent())); //$NON-NLS-1$
				}
				bindings.add(new Binding("repositoryId", fTeamRepository.getId().getUuidValue())); //$NON-NLS-1$
				bindings.add(new Binding("streamId", streamId != null ? streamId : file.getStreamId())); //$NON-NLS-1$
				results.add(new SelectResult(bindings));
			}
		} catch (Exception e) {
			throw new TeamRepositoryException(e.getMessage(), e);
		}
		return results;
	}
}
