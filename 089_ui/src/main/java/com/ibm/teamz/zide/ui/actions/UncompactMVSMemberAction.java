/*
 * Opens the compacted build log dialog for the first selected element. The host and member path
 * come from an MVSFileResource adapter when the element is an MVS file. Otherwise they come from a
 * remote file's location string of the form "host:path". The path is then rewritten to
 * "PDS(member)". If either value is still missing, nothing opens.
 */
package com.ibm.teamz.zide.ui.actions;

import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.team.filesystem.client.ILocation;
import com.ibm.team.filesystem.client.ResourceType;
import com.ibm.team.internal.filesystem.ui.adapters.AbstractAdaptableRemoteResource;
import com.ibm.team.repository.rcp.ui.utils.AbstractActionDelegate;
import com.ibm.teamz.zide.ui.wizards.OpenCompactedBuildLogDialog;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchPage;

/**
 * An action to open the selected MVS member in the compacted build log dialog.
 */
public class UncompactMVSMemberAction extends AbstractActionDelegate {

	@Override
	public void run(Shell shell, IWorkbenchPage page, IStructuredSelection selection) {
		Object resource = selection.getFirstElement();
		String memberPath = null;
		String hostname = null;
		// Non-adaptable selections leave both values null, so no dialog is shown.
		if (resource instanceof IAdaptable) {
			MVSFileResource mvsObject = ((IAdaptable)resource).getAdapter(MVSFileResource.class);
			if(mvsObject != null && mvsObject.isFile()) {
				memberPath = mvsObject.getAbsolutePath();
				hostname = mvsObject.getSystemConnection().getHostName();
			} else {
				AbstractAdaptableRemoteResource aarr = null;
				// A direct instance is used as is; otherwise the adapter is asked for one.
				if (resource instanceof AbstractAdaptableRemoteResource) {
					aarr = (AbstractAdaptableRemoteResource) resource;
				} else {
					aarr = ((IAdaptable)resource).getAdapter(AbstractAdaptableRemoteResource.class);
				}
				if (aarr!= null && (aarr.getType() == ResourceType.FILE)) {
					ILocation location = aarr.getLocation();
					if (location != null) {
						String s = location.toString();
						// Splits at the first colon. "h:USER.COBOL/PROG.cbl" gives host "h" and
						// path "USER.COBOL/PROG.cbl". Without a colon, both values stay null.
						int separator = s.indexOf(':');  
						if (separator != -1) {		
							hostname = s.substring(0,separator);
							memberPath = s.substring(separator + 1);
						}
					}
				}
			} 
		}
		if(memberPath != null && hostname != null){	
			// Trace: in "USER.COBOL/PROG.cbl" the slash is at 10 and the member is "PROG.cbl".
			// Cutting at the first dot gives "USER.COBOL(PROG)". Case is kept as is, and a path
			// without a slash is passed through unchanged.
			int slash = memberPath.indexOf('/');
			if (slash != -1) {
				String member = memberPath.substring(slash +1);	
				int dot = member.indexOf('.');  
				if (dot != -1) {		
					member = member.substring(0,dot);
				}
				memberPath = memberPath.substring(0,slash) + "(" + member + ")"; //$NON-NLS-1$ //$NON-NLS-2$
			}
			OpenCompactedBuildLogDialog dialog = new OpenCompactedBuildLogDialog(shell, hostname, memberPath);
			dialog.open();
		}
	}
}
