/*
 * Enables sharing when every selected element has a parent, and on run turns each element into a
 * shareable and opens the share wizard. Both selectionChanged and run first replace an element
 * with its AbstractAdaptableRemoteResource adapter when one exists, otherwise they examine the
 * element as is. Workspace resources become shareables through ShareablesUtil and remote resources
 * through getShareablesWithoutSandbox. run skips elements of other types. shareFiles receives the
 * deduplicated set and the original selection.
 */
package com.ibm.teamz.filesystem.remote.ui.actions;

import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.internal.filesystem.ui.adapters.AbstractAdaptableRemoteResource;
import com.ibm.team.internal.filesystem.ui.util.ShareablesUtil;
import com.ibm.team.repository.rcp.ui.utils.AbstractActionDelegate;
import com.ibm.team.repository.rcp.ui.utils.UIContext;
import com.ibm.teamz.filesystem.remote.ui.wizards.RDZShareWizard;
import com.ibm.teamz.filesystem.remote.ui.wizards.RDZShareWizardInput;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchPage;

public class RDZShareFilesAction extends AbstractActionDelegate {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2013 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	public RDZShareFilesAction() {
		super();
	}

	@Override
	public void selectionChanged(IAction action, ISelection selection) {
		super.selectionChanged(action, selection);
		// Starts true, so an empty structured selection runs no loop passes and leaves the action
		// enabled.
		boolean enable = true;
		
		if (selection instanceof StructuredSelection) {
			StructuredSelection ss = (StructuredSelection)selection;
			
			// Items without a parent cannot be shared
			// Get the parents of all selected items. 
			for(Object object : ss.toList()) {
				if (object instanceof IAdaptable) {
					Object adapted = ((IAdaptable)object).getAdapter(AbstractAdaptableRemoteResource.class);
					if (adapted != null) { 
						// check the remote resource instead of the element
						object = adapted;
					}
				}

				// parent is resource's parent
				Object parent = null;
				if (object instanceof IResource) {
					// In Eclipse the workspace root has no parent, so selecting it disables the
					// action.
					parent = (((IResource) object).getParent());
				} else if (object instanceof AbstractAdaptableRemoteResource) {
					AbstractAdaptableRemoteResource remoteParent = ((AbstractAdaptableRemoteResource)object).getParent();
					// A remote parent counts only through its location, so a parent whose location
					// is null also disables the action.
					parent = (remoteParent == null) ? null : remoteParent.getLocation();
				}
				
				// Elements that are neither resources nor remote resources also arrive with a null
				// parent and disable the action.
				if (parent == null) {
					enable = false;
					break; // No point evaluating the other nodes 
				}
			}
		} else {
			// selection is not a structured selection
			enable = false;
		}
		
		action.setEnabled(enable);
	}

	public void run(Shell shell, IWorkbenchPage activePage, IStructuredSelection iStructuredSelection) {
		List selectionList = iStructuredSelection.toList();
		List<IShareable> files = new ArrayList<IShareable>(selectionList.size());
		
		for(Object thisSel : selectionList) {
			if (thisSel instanceof IAdaptable) {
				// The adapter may be null, and then the element itself is checked by the branches
				// below.
				Object adapted = ((IAdaptable)thisSel).getAdapter(AbstractAdaptableRemoteResource.class);
				if (adapted != null) {
					thisSel = adapted;
				}
			}
			
			IShareable thisShareable = null;  
			if (thisSel instanceof IResource) {
				thisShareable = ShareablesUtil.getShareableWithoutSandbox((IResource)thisSel);
			} else if (thisSel instanceof AbstractAdaptableRemoteResource) {
				AbstractAdaptableRemoteResource remoteResource = (AbstractAdaptableRemoteResource)thisSel;
				thisShareable = getShareablesWithoutSandbox(remoteResource);
			}
			
			// A null shareable comes from an unsupported element type or from a remote resource
			// without a parent; such elements are left out.
			if (thisShareable != null) {
				files.add(thisShareable);
			}
		}
		
		// share shareables
		if (!files.isEmpty()) {
			shareFiles(getContext(), new HashSet<IShareable>(files), iStructuredSelection);
		}
	}
	
	/**
	 * Returns null for a resource without a parent, which matches the enablement rule. Otherwise
	 * it prefers an existing IShareable adapter and creates a new shareable only when the adapter
	 * is null.
	 */
	public IShareable getShareablesWithoutSandbox(AbstractAdaptableRemoteResource remoteResource) {
		IShareable shareable = ((IShareable)remoteResource.getAdapter(IShareable.class));
		AbstractAdaptableRemoteResource parent = remoteResource.getParent();
		if (parent == null) {
			return null;
		}
		if (shareable == null) {
			shareable = remoteResource.createShareableToShare();
		}
		return shareable;
	}
	
	public static void shareFiles(UIContext context, Set<IShareable> files,
			IStructuredSelection selection) {
		try {
			RDZShareWizardInput input = new RDZShareWizardInput(files);

			// The raw selection elements go to the wizard next to the converted shareables.
			RDZShareWizard shareWizard = new RDZShareWizard(input,selection.toArray());

			WizardDialog dialog = new WizardDialog(context.getShell(), shareWizard);
			dialog.open();
		} catch (InvocationTargetException e) {
			// ignored
		}
	}

}
