// Stand-in for the team platform UI: what an element adapts to so team views can label it.
package com.ibm.team.jface.labelProviders;

import org.eclipse.jface.viewers.IViewerLabelProvider;

public interface ITypeLabelProviderFactory {

	/** The label provider of the element's type. */
	IViewerLabelProvider createTypeLabeler();
}
