// Stand-in for the team platform UI: finds the files a workspace file depends on (e.g. its copybooks), as the dependency index would.
package com.ibm.team.enterprise.metadata.query.ui.util;

import com.ibm.team.build.common.model.IBuildDefinition;
import com.ibm.team.enterprise.metadata.scanner.IDependencyProperty;
import com.ibm.team.enterprise.metadata.scanner.IScannerData;
import com.ibm.team.enterprise.metadata.scanner.common.MetadataScannerRegistry;
import com.ibm.team.enterprise.metadata.scanner.common.ScanFileDesc;
import com.ibm.team.enterprise.rdf.query.common.select.result.Binding;
import com.ibm.team.enterprise.rdf.query.common.select.result.SelectResult;
import com.ibm.team.enterprise.systemdefinition.common.ILanguageDefinition;
import com.ibm.team.repository.common.TeamRepositoryException;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * The file is scanned by the registered dependency scanner (the one marked default="true", else the
 * first); each file it refers to is looked for, by its logical name (the file name without
 * extension, in any case), in the file's project. A row per file found binds "filePath" to its
 * workspace path.
 */
public class PhysicalImpactAnalysisCalculator {

	private final IResource fResource;

	public PhysicalImpactAnalysisCalculator(IResource resource, IProgressMonitor monitor) throws TeamRepositoryException {
		fResource = resource;
	}

	public List<SelectResult> calculatePhysicalDependencies(ILanguageDefinition langDef, IBuildDefinition buildDef, IProgressMonitor monitor)
			throws TeamRepositoryException {
		String scannerId = MetadataScannerRegistry.getDefaultScannerId();
		if (scannerId == null || !(fResource instanceof IFile)) {
			return Collections.emptyList();
		}
		IScannerData data;
		try (InputStream in = ((IFile) fResource).getContents()) {
			data = MetadataScannerRegistry.scan(scannerId, new ScanFileDesc(fResource.getName(), fResource.getFullPath().toString()), in);
		} catch (Exception e) {
			throw new TeamRepositoryException(e.getMessage(), e);
		}
		List<SelectResult> results = new ArrayList<SelectResult>();
		if (data == null || data.getDependencyData() == null) {
			return results;
		}
		for (IDependencyProperty dependency : data.getDependencyData().getDependencies()) {
			for (IFile file : find(fResource.getProject(), dependency.getDependencyLogicalName())) {
				results.add(new SelectResult(Collections.singletonList(new Binding("filePath", file.getFullPath().toString())))); //$NON-NLS-1$
			}
		}
		return results;
	}

	private static List<IFile> find(IContainer container, String logicalName) {
		List<IFile> found = new ArrayList<IFile>();
		if (logicalName == null) {
			return found;
		}
		try {
			for (IResource member : container.members()) {
				if (member instanceof IContainer) {
					found.addAll(find((IContainer) member, logicalName));
				} else {
					String name = member.getName();
					int dot = name.lastIndexOf('.');
					String base = dot > 0 ? name.substring(0, dot) : name;
					if (base.toUpperCase(Locale.US).equals(logicalName.toUpperCase(Locale.US))) {
						found.add((IFile) member);
					}
				}
			}
		} catch (CoreException e) {
			// a folder that cannot be read holds nothing found
		}
		return found;
	}
}
