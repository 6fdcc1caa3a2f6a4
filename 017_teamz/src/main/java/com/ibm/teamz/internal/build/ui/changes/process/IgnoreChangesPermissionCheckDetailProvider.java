package com.ibm.teamz.internal.build.ui.changes.process;

import com.ibm.team.filesystem.client.FileSystemCore;
import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.client.ISharingManager;
import com.ibm.team.filesystem.common.IFileItem;
import com.ibm.team.filesystem.common.IFileItemHandle;
import com.ibm.team.filesystem.ide.ui.process.AbstractFileAdvisorDetailProvider;
import com.ibm.team.filesystem.ide.ui.process.AbstractSourceControlAdvisorDetailProvider;
import com.ibm.team.process.common.advice.IAdvisorInfo;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.teamz.internal.build.ui.changes.nls.Messages;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.osgi.util.NLS;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Lists the local files behind an ignore-changes permission problem, sorted by name. At most ten
 * are shown inline, followed by a link to the full list.
 */
public class IgnoreChangesPermissionCheckDetailProvider extends AbstractFileAdvisorDetailProvider {
	
	/** The Id of the Ignore Changes permission check */
	public static final String ID_IGNORE_CHANGES_PERMISSION_PROBLEM = "com.ibm.teamz.build.changes.process.ignoreChangesPermissionProblem"; //$NON-NLS-1$
	
	/** The maximum number of files to show before appending "1 more"/"n more" text */
	private static final int MAX_FILES_TO_SHOW = 10;
	
	// Constructors

	public IgnoreChangesPermissionCheckDetailProvider(IAdvisorInfo info) {
		super(info);
	}
	
	// IAdviceElementDetailProvider overrides
					
	/*
	 * @see com.ibm.team.filesystem.ide.ui.process.AbstractSourceControlAdvisorDetailProvider#requiresLongOp()
	 */
	public boolean requiresLongOp() {
		// getFiles may call findShareables once per file element, which can take a while.
		return true;
	}

	/*
	 * @see com.ibm.team.filesystem.ide.ui.process.AbstractSourceControlAdvisorDetailProvider#appendProblem(com.ibm.team.process.common.advice.IAdvisorInfo, java.lang.StringBuffer, org.eclipse.core.runtime.IProgressMonitor)
	 */
	@Override
	protected void appendProblem(IAdvisorInfo info, final StringBuffer detailText, IProgressMonitor monitor) {
		//We are interested in a list of all resolvable IFiles that match the resource changed/conflict
		SubMonitor progress = SubMonitor.convert(monitor, 2);
		ProblemDescription desc;
		try {
			// If we throw ParseException, encode the complaint here
			desc = getFiles(info, progress.newChild(1));
		} catch (ParseException e) {
			// An unparseable data field replaces the whole detail with its complaint, and no file
			// list is shown.
			detailText.append(e.complaint);
			return;
		}
		
		assert(desc.wsHandle != null);
		
		// Alphabetize the local files.
		Collections.sort(desc.localFiles, new Comparator<IFile>() {
			public int compare(IFile file1, IFile file2) {
				// The Collator follows default-locale rules, so names are not ordered by raw
				// character codes.
				if (file1 instanceof IFile && file2 instanceof IFile) {
					Collator collator = Collator.getInstance();
					return collator.compare(file1.getName(), file2.getName());
				}
				else
					return 0;
			}
		});
	
		// desc.localFiles is now sorted in place. When the problem object is a List, this is the
		// advisor info's own list.
		int numFiles = desc.localFiles.size();
		// Nothing is appended when no file resolves.
		if (numFiles > 0) {
			if (numFiles == 1) {
				detailText.append(Messages.IgnoreChangesPermissionCheckDetailProvider_OneFile);
			} else {
				detailText.append(NLS.bind(Messages.IgnoreChangesPermissionCheckDetailProvider_MultiFiles, Integer.valueOf(numFiles)));
			}

			// Example: 13 files give the plural header with 13, ten file links, then a '3 more'
			// link.
			for (int i = 0; i < desc.localFiles.size() && i < MAX_FILES_TO_SHOW; i++) {
				IFile file = desc.localFiles.get(i);
				// Add a list item and workspace relative name of each resolvable file
				appendListItemPrefix(detailText);
				appendFileLink(detailText, file);
			}
	
			// if there are more files to show then add the 'more' line
			if (numFiles > MAX_FILES_TO_SHOW) {
				appendListItemPrefix(detailText);
				// The runnable runs later, when the link is activated, and shows every file in
				// desc rather than only the first ten.
				appendHyperlink(NLS.bind(Messages.IgnoreChangesPermissionCheckDetailProvider_More, (numFiles - MAX_FILES_TO_SHOW)), Messages.IgnoreChangesPermissionCheckDetailProvider_ViewAll, detailText, new Runnable() {
					public void run() {
						showAllFiles(desc.localFiles);
					}
				});
			}
		}
	}

	private void appendListItemPrefix(StringBuffer detailText) {
		// indent list items
		detailText.append("<br>&nbsp;&nbsp;"); //$NON-NLS-1$
	}
	
	protected static class ParseException extends Exception {
		/**
		 * Localized text shown to the user in place of the file list.
		 */
		final String complaint;
		
		public ParseException(String complaint) {
			this.complaint = complaint;
		}
	}
	
	// Just a convenience class
	protected static class ProblemDescription {
		final UUID repoRoot; // this will be null
		final IWorkspaceHandle wsHandle;
		final List<IFile> localFiles; // this can be empty, but not null; every file should have a shareable;
		final List<String> unresolvableFiles; // this will always be null
		
		public ProblemDescription(UUID repoRoot, IWorkspaceHandle wsHandle,
				List<IFile> modifiedFiles, List<String> unresolvableFiles) {
			this.repoRoot = repoRoot;
			this.wsHandle = wsHandle;
			this.localFiles = modifiedFiles;
			this.unresolvableFiles = unresolvableFiles;
		}
	}
	
	/**
	 * Extract the files from the advisorInfo that need to be fixed.
	 *
	 * @param info Advisor info from which to extract files
	 * @param monitor Progress monitor
	 * @return A list containing files which need to be fixed
	 * @throws ParseException when the data field of the advisor info is invalid
	 */
	public static ProblemDescription getFiles(IAdvisorInfo info, IProgressMonitor monitor) throws ParseException {
		// In the XML branch, results collect here. In the List branch this list is replaced by the
		// problem object itself.
		List<IFile> resolved = new ArrayList<IFile>();
		List<String> unresolved = null;
		IWorkspaceHandle wsHandle;
		UUID repoRoot;
		
		Object problemObject = info.getProblemObject();
		
		if (problemObject instanceof List<?>) {
			// Unchecked cast: elements are assumed to be IFile.
			resolved = (List)problemObject;
			repoRoot = null;
			wsHandle = null;
		} else {
			Element dataElement = AbstractSourceControlAdvisorDetailProvider.getDataElement(info.getData());
			if (dataElement == null) throw new ParseException(Messages.IgnoreChangesPermissionCheckDetailProvider_ERROR_INVALID_DATA_FIELD);
			// DOM getAttribute returns "" for a missing attribute, hence the empty-string checks
			// below.
			String repoStr = dataElement.getAttribute("repositoryRoot"); //$NON-NLS-1$
			if ("".equals(repoStr)) throw new ParseException(Messages.IgnoreChangesPermissionCheckDetailProvider_ERROR_INVALID_DATA_FIELD); //$NON-NLS-1$
			repoRoot = UUID.valueOf(repoStr);
			String wsId = dataElement.getAttribute("sourceWorkspaceId"); //$NON-NLS-1$
			repoRoot = null;
			wsHandle = (IWorkspaceHandle)IWorkspace.ITEM_TYPE.createItemHandle(UUID.valueOf(wsId), null);
			IComponentHandle componentHandle = null;
			String compId = dataElement.getAttribute("componentItemId"); //$NON-NLS-1$
			// A component id is required because findShareables is scoped to both the workspace
			// and the component.
			if ("".equals(compId)) throw new ParseException(Messages.IgnoreChangesPermissionCheckDetailProvider_ERROR_MISSING_COMPONENT_ID); //$NON-NLS-1$
			componentHandle = (IComponentHandle)IComponent.ITEM_TYPE.createItemHandle(UUID.valueOf(compId), null);
			if (dataElement != null) {
				NodeList fileElements = dataElement.getElementsByTagName("file"); //$NON-NLS-1$
				for (int i = 0; i < fileElements.getLength(); i++) {
					Element fileElement = (Element)fileElements.item(i);
					// Each file element must carry a fileItemId attribute.
					UUID fileItemId = UUID.valueOf(fileElement.getAttribute("fileItemId")); //$NON-NLS-1$
					IFileItemHandle fileItemHandle = (IFileItemHandle)IFileItem.ITEM_TYPE.createItemHandle(fileItemId, null);
					ISharingManager sharingManager = FileSystemCore.getSharingManager();
					// A FileSystemException drops only this file; the remaining file elements are
					// still processed.
					try {
						// One file item can map to several shareables, and each one that adapts to
						// an IFile is added.
						Collection<IShareable> shareables = sharingManager.findShareables(wsHandle, componentHandle, fileItemHandle, monitor);
						for (IShareable shareable : shareables) {
							IFile file = (IFile) shareable.getAdapter(IFile.class);
							if (file != null) {
								resolved.add(file);
							}
						}
					} catch (FileSystemException e) {
					}
				}
			}
		}
		// unresolved is always null at this point.
		return new ProblemDescription(repoRoot, wsHandle, resolved, unresolved);
	}
	
		
}
