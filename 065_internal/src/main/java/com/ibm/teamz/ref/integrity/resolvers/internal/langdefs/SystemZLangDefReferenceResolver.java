/*
 * Finds the z files whose metadata property "team.enterprise.language.definition" holds a given
 * language definition's UUID, and rewrites that property to point at another definition.
 * referencesTo scans every z folder of every project returned by Utils and builds one tree per
 * definition, going from definition to project to folder to file. reReference takes file nodes
 * from such trees and swaps the old UUID for the new one, returning a readable log line for each
 * file and for bad input.
 */
package com.ibm.teamz.ref.integrity.resolvers.internal.langdefs;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.teamz.langdef.common.model.ILanguageDefinition;
import com.ibm.teamz.metadata.api.IMetadata;
import com.ibm.teamz.ref.integrity.resolvers.internal.Activator;
import com.ibm.teamz.ref.integrity.resolvers.internal.Utils;
import com.ibm.teamz.ref.integrity.resolvers.internal.nls.Messages;
import com.ibm.teamz.ref.integrity.ui.internal.search.IReferenceResolver;
import com.ibm.teamz.ref.integrity.ui.internal.search.ReferenceTreeNode;
import com.ibm.teamz.ref.integrity.ui.internal.search.langdefs.LanguageDefinitionTreeNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.viewers.TreeNode;
import org.eclipse.osgi.util.NLS;

public class SystemZLangDefReferenceResolver implements
IReferenceResolver {

	public List<ReferenceTreeNode> referencesTo(List<Object> targets, ITeamRepository repo) throws Exception {
		
		List<ReferenceTreeNode> rootNodes = new ArrayList<ReferenceTreeNode>();
		// The project list is built once and reused for every target definition.
		List<IProject> projects = Utils.buildProjectList(repo);

		for (Object target : targets) {

			// Targets that are not language definitions are skipped silently and produce no tree.
			if (!(target instanceof ILanguageDefinition))
				continue;
			ILanguageDefinition ld = (ILanguageDefinition)target;
			String targetUUID = ld.getItemId().getUuidValue();
			
			ReferenceTreeNode ldNode = new LanguageDefinitionTreeNode(ld);
			
			for (IProject project : projects) {

				TreeNode compNode = null;

				for (IFolder folder : Utils.getZFolders(project.getName())) {

					TreeNode folderNode = null;
					
					// Only direct members of each z folder are read, and only those that are files
					// accepted by Utils.isZFile.
					for (IResource resource : folder.members())
						if (resource instanceof IFile && Utils.isZFile(resource)) {
							
							String zfileLDUUID = getzFileLanguageDefinition((IFile)resource);
							// A file without metadata yields an empty string, which cannot equal a
							// UUID, so that file never matches.
							if (zfileLDUUID != null && zfileLDUUID.equals(targetUUID)) {
								
								// The project node is created on the first match in that project,
								// so projects with no matching file add nothing to the tree.
								if (compNode == null) {
									compNode = new ProjectTreeNode(project);
									Utils.addChildTreeNode(compNode, ldNode);
								}
								
								// folderNode is reset for every folder, so each folder gets at
								// most one node and only when one of its files matches.
								if (folderNode == null) {
									folderNode = new FolderTreeNode(folder);
									Utils.addChildTreeNode(folderNode, compNode);
								}
								
								TreeNode fileNode = new FileTreeNode(resource);
								Utils.addChildTreeNode(fileNode, folderNode);
								
							}
						}

				}
			}
			
			// A definition is returned only when at least one file refers to it; an empty list
			// means nothing was found.
			if (ldNode.hasChildren())
				rootNodes.add(ldNode);
		}
		
		return rootNodes;
	}
	
	private String getzFileLanguageDefinition(IFile zfile) {
		IMetadata md = Utils.getMetadata(zfile);
		// A missing metadata object is reported as an empty string, not as null.
		return md == null ? "" : md.getProperty("team.enterprise.language.definition"); //$NON-NLS-1$ //$NON-NLS-2$
	}	

	private IStatus setzFileLanguageDefiniton(IFile zfile, String uuid) {
		IMetadata md = Utils.getMetadata(zfile);
		return md.setProperty("team.enterprise.language.definition", uuid); //$NON-NLS-1$
	}	
	
	public List<String> reReference(ArrayList<ReferenceTreeNode> references, Object newTarget,
			Object oldTarget) {
		List<String> log = new ArrayList<String>();
		List<String> newTargetUUID = new ArrayList<String>();

		// Both targets must be language definitions; otherwise the error is logged and one message
		// is returned with no changes made.
		if (!(oldTarget instanceof ILanguageDefinition)) {
			Status status = new Status(IStatus.ERROR, "com.ibm.teamz.ref.integrity.resolvers.internal", Messages.SystemZLangDefReferenceResolver_1); //$NON-NLS-1$
			Activator.log(status);
			log.add(Messages.SystemZLangDefReferenceResolver_2);
			return log;
		}
		
		ILanguageDefinition ldSource = (ILanguageDefinition)oldTarget;

		if (!(newTarget instanceof ILanguageDefinition)) {
			Status status = new Status(IStatus.ERROR, "com.ibm.teamz.ref.integrity.resolvers.internal", Messages.SystemZLangDefReferenceResolver_3); //$NON-NLS-1$
			Activator.log(status);
			log.add(Messages.SystemZLangDefReferenceResolver_4);
			return log;
		}

		ILanguageDefinition ldTarget = (ILanguageDefinition)newTarget;

		String oldTargetIdentifier = getIdentifier(ldSource);
		String newTargetIdentifier = getIdentifier(ldTarget);
		
		Iterator<ReferenceTreeNode> itr = references.iterator();
		while (itr.hasNext()) {
			ReferenceTreeNode node = itr.next();
			// Only file nodes are rewritten; project, folder and definition nodes in the list are
			// passed over.
			if (node instanceof FileTreeNode) {
				IResource zfile = (IResource)((FileTreeNode) node).getValue();
				
				String currentLD = getzFileLanguageDefinition((IFile)zfile);
				// A file is changed only if it still refers to the old definition, so files
				// changed elsewhere since the search are left alone.
				if (currentLD != null && currentLD.equals(oldTargetIdentifier)) {
					IStatus status = setzFileLanguageDefiniton((IFile)zfile, newTargetIdentifier);
					// Any severity other than OK counts as a failure, adds a failure line to the
					// log and logs the status.
					if (status.getSeverity() == IStatus.OK)
						log.add(NLS.bind(Messages.SystemZLangDefReferenceResolver_5, new String[] { zfile.getName(), ldSource.getName(), ldTarget.getName() }));
					else {
						log.add(NLS.bind(Messages.SystemZLangDefReferenceResolver_6, new String[] { zfile.getName() }));
						Activator.log(status);
					}
				}
			}

		}

		return log;
	}

	private String getIdentifier(ILanguageDefinition ld) {
		return ld.getItemId().getUuidValue();
	}

	public String getLoglabel() {
		return Messages.SystemZLangDefReferenceResolver_0;
	}
}
