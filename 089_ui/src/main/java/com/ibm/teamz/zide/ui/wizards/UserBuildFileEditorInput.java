package com.ibm.teamz.zide.ui.wizards;

import org.eclipse.core.resources.IFile;
import org.eclipse.ui.part.FileEditorInput;

/**
 * Our specialized File Editor Input for the files
 * being operated present within the user build definition file.
 *
 */
public class UserBuildFileEditorInput extends FileEditorInput {

	public UserBuildFileEditorInput(IFile iFile) {
		super(iFile);		
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.part.FileEditorInput#getToolTipText()
	 */
	public String getToolTipText() {
		// The tooltip shows only the file name rather than FileEditorInput's path-based text.
		return super.getName();
	}

}
