/*
 * Enables a share action only when exactly one remote data set that is not a member is selected,
 * and on run collects a shareable for each direct child and passes them to the shared file-sharing
 * flow. selectionChanged sets enablement, and run depends on that check having passed. If the data
 * set yields no shareables, an information dialog is shown instead.
 */
package com.ibm.teamz.filesystem.remote.ui.actions;

import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.ide.ui.internal.actions.file.ShareFilesAction;
import com.ibm.team.internal.filesystem.ui.adapters.AbstractAdaptableRemoteResource;
import com.ibm.team.repository.rcp.ui.utils.AbstractActionDelegate;
import com.ibm.teamz.filesystem.remote.ui.RDZFilesystemRemoteUIMessages;
import com.ibm.teamz.filesystem.remote.ui.RemoteDataSetAdapter;

import java.util.HashSet;
import java.util.Set;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchPage;

/**
 * Shares all members of the PDS, which does not include any nested PDSs within it
 *
 */
public class RDZShareAllMembersAction extends AbstractActionDelegate {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2013 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	@Override
	public void selectionChanged(IAction action, ISelection selection) {

		super.selectionChanged(action, selection);

		if (selection instanceof StructuredSelection) {
			StructuredSelection ss = (StructuredSelection)selection;
			
			// one selection only
			if (ss.size() > 1) {
				action.setEnabled(false);
				return ;
			} 
			
			// Only zero or one elements reach here; an empty selection gives null, which fails the
			// instanceof test below and disables the action.
			Object object = ss.getFirstElement();
			if (!(object instanceof RemoteDataSetAdapter)) {
				// only share for PDSs
				action.setEnabled(false);
				return;
			} else {
				RemoteDataSetAdapter dataSet = (RemoteDataSetAdapter) object;
				
				// If this is a member, this is not supported
				if (dataSet.isDataSetMember()) {
					action.setEnabled(false);
					return;
				} 
			}
			
			// at this point we know the selection contains exactly one remote pds
			action.setEnabled(true);
			
		} else {
			// not a Structured Selection, disable
			action.setEnabled(false);
		}
		
	}
	
	/**
	 * The first element is cast without a type check, so this assumes the single non-member
	 * RemoteDataSetAdapter that selectionChanged required before enabling.
	 */
	public void run(Shell shell, IWorkbenchPage page, IStructuredSelection iStructuredSelection) {
		
		Object o = iStructuredSelection.getFirstElement();
		RemoteDataSetAdapter dataSet = (RemoteDataSetAdapter) o;
		// A HashSet collapses shareables that compare equal, so each distinct shareable is shared
		// once.
		Set<IShareable> shareablesToShare = new HashSet<IShareable>();
		
		for (AbstractAdaptableRemoteResource child : dataSet.getChildren()) {
			// Every child is cast to RemoteDataSetAdapter; a child of any other type would throw
			// ClassCastException here.
			RemoteDataSetAdapter pdsMember = (RemoteDataSetAdapter) child;
			shareablesToShare.add(pdsMember.createShareableToShare());
		}
		
		// share shareables
		if (shareablesToShare.size() > 0) {
			ShareFilesAction.shareFiles(getContext(), shareablesToShare);
		} else {
			// Reached when the data set has no children, for example an empty PDS, so there is
			// nothing to hand to the share flow.
			MessageDialog.openInformation(getContext().getShell(), RDZFilesystemRemoteUIMessages.ShareAllMembersAction_0, RDZFilesystemRemoteUIMessages.ShareAllMembersAction_1); 
		}
	}
	
}
