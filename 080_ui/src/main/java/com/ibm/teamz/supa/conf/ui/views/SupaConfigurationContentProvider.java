package com.ibm.teamz.supa.conf.ui.views;

import org.eclipse.jface.viewers.ILazyContentProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;

/**
 * The content provider for configuration definitions. 
 */
public class SupaConfigurationContentProvider implements ILazyContentProvider {

	/**
	 * Lazy provider for a virtual table: the viewer calls updateElement for each row index as it
	 * comes into view, rather than asking for all elements at once.
	 */
	protected TableViewer fViewer;
	protected SupaConfigurationViewInput fInput;

	/**
	 * Constructor.
	 */
	public SupaConfigurationContentProvider() {
		// nothing to do
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ILazyContentProvider#updateElement(int)
	 */
	public void updateElement(int index) {
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * org.eclipse.jface.viewers.ILazyContentProvider#inputChanged(org.eclipse.jface.viewers.Viewer,
	 * java.lang.Object, java.lang.Object)
	 */
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.jface.viewers.IContentProvider#dispose()
	 */
	public void dispose() {
	}

}
