/*
 * Gives tree labels: components and versionables show their names, bare versionable handles show
 * their item UUID, and anything else, such as the pending message string, shows its toString.
 */
package com.ibm.teamz.internal.build.ui.dialogs;

import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IVersionable;
import com.ibm.team.scm.common.IVersionableHandle;

import org.eclipse.jface.viewers.LabelProvider;

public class BuildableSubsetLabelProvider2 extends LabelProvider {
	public String getText(Object element) {		
		if (element instanceof IComponent)
			return ((IComponent)element).getName();
		if (element instanceof IVersionable)
			return ((IVersionable)element).getName();
		if (element instanceof IVersionableHandle)
			return ((IVersionableHandle)element).getItemId().getUuidValue();
		
		return element.toString();
	}
}
