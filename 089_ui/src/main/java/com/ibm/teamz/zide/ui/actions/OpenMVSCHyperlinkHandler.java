/*
 * Handles URIs whose scheme is "mvsc". open2 takes the host from the URI and turns the path into
 * an uppercase "PDS(MEMBER)" string. It then schedules a UI job that opens the compacted build log
 * dialog with those two values. Example: the path "/user.cobol/prog" becomes "USER.COBOL(PROG)".
 */
package com.ibm.teamz.zide.ui.actions;

import com.ibm.team.foundation.rcp.core.hyperlinks.ContextProvider;
import com.ibm.team.foundation.rcp.core.hyperlinks.HyperlinkHandler;
import com.ibm.teamz.zide.ui.wizards.OpenCompactedBuildLogDialog;

import java.net.URI;

import org.eclipse.core.runtime.Assert;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.progress.UIJob;

/**
 * Handles an mvsc hyperlink by opening the compacted build log dialog for the linked member.
 */
public class OpenMVSCHyperlinkHandler extends HyperlinkHandler {

	/**
	 * Charset for UTF-8
	 */
	public static final String UTF8 = "UTF-8"; //$NON-NLS-1$
	
	private static final char SLASH = '/';

	public static final String MVSC_SCHEME = "mvsc"; //$NON-NLS-1$
	
	@Override
	public boolean handles(URI hyperlink) {
		// A null URI fails this assertion instead of returning false.
		Assert.isNotNull(hyperlink);
		return MVSC_SCHEME.equals(hyperlink.getScheme());
	}
	

	private void openDialog(final String hostname, final String sourceLocation){
		// runInUIThread executes on the display thread, so Display.getCurrent() is usable there.
		// openDialog itself only schedules the job and returns.
		UIJob job = new UIJob("") { //$NON-NLS-1$
			public IStatus runInUIThread(IProgressMonitor monitor) {
				try
				{
					OpenCompactedBuildLogDialog dialog = new OpenCompactedBuildLogDialog(Display.getCurrent().getActiveShell(), hostname, sourceLocation);
					dialog.open();
				}
				catch (Exception e)
				{
					// Any failure while creating or opening the dialog is printed and reported as
					// a cancel, not as an error.
					e.printStackTrace();
					return Status.CANCEL_STATUS;
				}				
				return Status.OK_STATUS;
			}};
		job.schedule();
	}

	@Override
	public IStatus open2(URI hyperlink, ContextProvider contextProvider, IProgressMonitor monitor) {
		String remoteHost = hyperlink.getHost();
		String fullPath = hyperlink.getPath();
		// Takes the text between the first and last slash. "/a/b/c" gives "A/B". The path needs at
		// least two slashes, otherwise the begin index exceeds the end and substring throws.
		String pdsName = fullPath.substring(fullPath.indexOf(SLASH)+1,fullPath.lastIndexOf(SLASH)).toUpperCase();
		String pdsMemName = fullPath.substring(fullPath.lastIndexOf(SLASH)+1).toUpperCase();
		
		String sourceLocation = pdsName + "(" + pdsMemName + ")"; //$NON-NLS-1$ //$NON-NLS-2$
	
		openDialog(remoteHost, sourceLocation);
		// OK is returned as soon as the job is scheduled, before the dialog opens or fails.
		return Status.OK_STATUS;
	}
	
}
