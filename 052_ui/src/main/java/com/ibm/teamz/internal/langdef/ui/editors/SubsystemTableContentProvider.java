package com.ibm.teamz.internal.langdef.ui.editors;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * Content provider class for the subsystem table.
 */
public class SubsystemTableContentProvider implements IStructuredContentProvider {
	
	/**
	 * Constructs a new SubsystemTableContentProvider.
	 */
	public SubsystemTableContentProvider() {
		super();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.jface.viewers.IStructuredContentProvider#getElements(java.lang
	 * .Object)
	 */
	public Object[] getElements(Object inputElement) {
		// The input is ignored: every viewer using this provider shows the shared
		// GeneralLanguageDefinitionEditorPage.SUBSYSTEM_STRINGS array, whatever input is set.
		return GeneralLanguageDefinitionEditorPage.SUBSYSTEM_STRINGS;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.viewers.IContentProvider#dispose()
	 */
	public void dispose() {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.jface.viewers.IContentProvider#inputChanged(org.eclipse.jface
	 * .viewers.Viewer, java.lang.Object, java.lang.Object)
	 */
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		// nothing to do
	}
}
