package com.ibm.teamz.filesystem.remote.ui.wizards;

import com.ibm.team.filesystem.client.IShare;
import com.ibm.team.internal.filesystem.ui.wizards.TeamPlaceSelectionPage;
import com.ibm.team.internal.filesystem.ui.wizards.sharing.TeamAreaSelection;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.dto.IAncestorReport;
import com.ibm.teamz.zide.ui.wizards.BuildRequestWizardPage;
import com.ibm.teamz.zide.ui.wizards.ShareToZProjectConfiguration;

import java.util.Map;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.IWizardPage;

/**
 * Extends {@link TeamPlaceSelectionPage} and modifies getNextPage 
 * so that the selected repository, component and workspace connection 
 * are stored in the share configuration.
 *
 */
public class RDZTeamPlaceSelectionPage extends TeamPlaceSelectionPage {

    public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2013" + //$NON-NLS-1$
    " All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure " + //$NON-NLS-1$
    "restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
    
	private ShareToZProjectConfiguration configuration = null;
	
	public RDZTeamPlaceSelectionPage(String pageName, String title, ImageDescriptor titleImage, boolean folderSelection,
			String helpContextId, Map<IShare, IAncestorReport> shareForDefaultSelection, ShareToZProjectConfiguration configuration) {
		// shareForDefaultSelection is passed to the superclass unchanged, and this class does not
		// read it again.
		super(pageName, title, titleImage, folderSelection, helpContextId, shareForDefaultSelection);
		this.configuration = configuration;
	}


	/* (non-Javadoc)
	 * @see com.ibm.team.internal.filesystem.ui.wizards.TeamPlaceSelectionPage#getNextPage()
	 * Stores the selected team place in the configuration and refreshes the build request page if it comes next.
	 */
	@Override
	public IWizardPage getNextPage() {
		// The superclass picks the next page first, so the configuration is written whichever page
		// follows.
		IWizardPage returnPage = super.getNextPage();
		TeamAreaSelection tas = getTeamSelection();
		// A team place with a component must already be selected, or these calls fail.
		IComponent component = tas.getComponent().getComponent();
		IWorkspaceConnection workspaceConnection = tas.getComponent().getWorkspaceConnection();
		ITeamRepository repository = tas.getComponent().getRepository();
		
		// This runs on every call, so the last selection made overwrites earlier values.
		configuration.setTargetRepository(repository);
		configuration.setTargetComponent(component);
		
		// update the component - workspace connection map
		configuration.getCompToWSConnectionMap().put(component, workspaceConnection);
		
		// refresh the build request page viewer
		if (returnPage instanceof BuildRequestWizardPage) {
			((BuildRequestWizardPage)returnPage).updateViewer();
		}
				
		return returnPage;
	}

}
