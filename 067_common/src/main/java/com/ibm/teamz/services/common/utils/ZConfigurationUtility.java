/*
 * Extends the shared configuration utility with two checks that read a folder's .project file and
 * ask a common helper whether it declares the zComponent project nature. isZComponentProject tests
 * a given folder directly. isZFile walks three parent levels up from a file and runs the same test
 * on that ancestor. Both return false as soon as a looked-up handle or fetched item is null, and
 * both rely on the inherited childEntries, fetch, getParent and getFileInputStream.
 */
package com.ibm.teamz.services.common.utils;

import com.ibm.team.enterprise.services.common.utils.ConfigurationUtility;
import com.ibm.team.filesystem.common.IFileItem;
import com.ibm.team.scm.common.IBaselineHandle;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IFolderHandle;
import com.ibm.team.scm.common.IScmService;
import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.team.scm.service.IServerSideVersionedContentService;

import java.io.InputStream;
import java.util.Map;

public class ZConfigurationUtility extends ConfigurationUtility {

	/**
	 * Builds the utility over a baseline, passing all arguments to the superclass.
	 */
	public ZConfigurationUtility(IBaselineHandle baseline,
			IScmService scmService,
			IServerSideVersionedContentService serverSideVSContentService) {
		super(baseline, scmService, serverSideVSContentService);
	}

	/**
	 * Builds the utility over a component in a given workspace, passing all arguments to the
	 * superclass.
	 */
	public ZConfigurationUtility(IComponentHandle component,
			IScmService scmService, 
			IServerSideVersionedContentService contentService,
			IWorkspace workspace) {
		super(component, scmService, contentService, workspace);
	}

	/**
	 * @param folderHandle
	 * @return if folderHandle represents a zComponent project.
	 * @throws Exception
	 */
	public boolean isZComponentProject(IFolderHandle folderHandle) throws Exception {
		// Only the folder's direct children are searched for .project, so a nested .project does
		// not count.
		Map<String, IVersionableHandle> childrenMap = this.childEntries(folderHandle);
		IVersionableHandle dotProjectFileItemHandle = childrenMap.get(".project"); //$NON-NLS-1$
		if (dotProjectFileItemHandle != null) {
			IFileItem dotProjectFileItem = (IFileItem) this.fetch(dotProjectFileItemHandle);
			if (dotProjectFileItem != null) {
				InputStream inputStream = this.getFileInputStream(dotProjectFileItem);
				// The answer rests only on the .project content read through the helper.
				if (com.ibm.teamz.common.Utils.hasZComponentProjectNature(inputStream)) {
					return true;
				}
			}
		}

		// Reached when .project is absent, cannot be fetched, or lacks the nature.
		return false;
	}

	/**
	 * @param zFileItemHandle
	 * @return if zFileItemHandle represents a z file.
	 * @throws Exception
	 * Any file whose parent folder lies in a zSrc folder of a zComponent project
	 * is considered as a z file.
	 */
	public boolean isZFile(IVersionableHandle zFileItemHandle) throws Exception {

		// A null handle counts as not a z file rather than an error.
		if (zFileItemHandle == null) {
			return false;
		}

		// check if great-grandparent is zComponentProject.
		IFolderHandle parentFolder = this.getParent(zFileItemHandle);
		// Expected layout is project, source folder, folder, file. For P/zOSsrc/COBOL/A.cbl the
		// walk yields COBOL, then zOSsrc, then P, and the .project of P decides.
		if (parentFolder != null) {
			IFolderHandle zSrcFolder = this.getParent(parentFolder);
			if (zSrcFolder != null) {
				IFolderHandle zProject = this.getParent(zSrcFolder);
				if (zProject != null) {
					// Repeats the isZComponentProject test on the ancestor three levels above the
					// file.
					Map<String, IVersionableHandle> childrenMap = this.childEntries(zProject);
					IVersionableHandle dotProjectFileItemHandle = childrenMap.get(".project"); //$NON-NLS-1$
					if (dotProjectFileItemHandle != null) {
						IFileItem dotProjectFileItem = (IFileItem) this.fetch(dotProjectFileItemHandle);
						if (dotProjectFileItem != null) {
							InputStream inputStream = this.getFileInputStream(dotProjectFileItem);
							if (com.ibm.teamz.common.Utils.hasZComponentProjectNature(inputStream)) {
								return true;
							}
						}
					}
				}
			}
		}

		// Reached when the file has fewer than three ancestors or that ancestor's .project is
		// missing or lacks the nature.
		return false;
	}
}
