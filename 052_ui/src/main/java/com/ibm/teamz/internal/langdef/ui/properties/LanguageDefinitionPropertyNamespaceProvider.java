/*
 * Lets the user pick a language definition as a property value. editProperty finds the team
 * repository behind the shareable being edited, opens a selection dialog against it, and returns a
 * new entry holding the chosen definition's UUID string under the original entry name. The
 * repository is found through the share's sharing descriptor, first among the repositories the
 * team platform already holds, then by URI. A cancelled dialog or a repository error gives null.
 */
package com.ibm.teamz.internal.langdef.ui.properties;

import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.IShare;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.client.ISharingDescriptor;
import com.ibm.team.filesystem.rcp.ui.IPropertyEntry;
import com.ibm.team.filesystem.rcp.ui.PropertyNamespaceProvider;
import com.ibm.team.filesystem.rcp.ui.internal.properties.SCMPropertyEntry;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.TeamPlatform;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.teamz.internal.langdef.ui.LangDefUIMessages;
import com.ibm.teamz.internal.langdef.ui.LangDefUIPlugin;
import com.ibm.teamz.internal.langdef.ui.dialogs.LanguageDefinitionSelectionDialog;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Shell;

/**
 * A namespace provider which uses a selection dialog to return an entry consisting
 * of the user selected language definition. The language definition is represented as its uuid value.
 */
@SuppressWarnings("rawtypes")
public class LanguageDefinitionPropertyNamespaceProvider extends PropertyNamespaceProvider {

	/**
	 * {@inheritDoc}
	 */
	public String getName() {
		return LangDefUIMessages.LanguageDefinitionPropertyNamespaceProvider_Namespace;
	}

	/**
	 * {@inheritDoc}
	 */
	public String getDisplayLabel(String propertyName) {
		return LangDefUIMessages.LanguageDefinitionPropertyNamespaceProvider_LanguageDefinitionPropertyLabel;
	}
	
	/*
	 * @see com.ibm.team.filesystem.rcp.ui.PropertyNamespaceProvider#editProperty(org.eclipse.swt.widgets.Shell, com.ibm.team.filesystem.client.IShareable, com.ibm.team.filesystem.rcp.ui.IPropertyEntry)
	 */
	public IPropertyEntry editProperty(Shell parentShell,
			IShareable currentShareable, IPropertyEntry entry) {
		
		// repo is null when the shareable is null or no share can be obtained, and it is still
		// handed to the dialog.
		ITeamRepository repo = getTeamRepository(currentShareable);
		try {
			LanguageDefinitionSelectionDialog dialog = new LanguageDefinitionSelectionDialog(parentShell, repo, null);
			int result = dialog.open();
			// Any result other than OK, such as cancel, leaves the property unchanged by returning
			// null.
			if (result != Window.OK)
				return null;
			
			// Only the item's UUID string is stored, not the definition object itself.
			String langDefUUID = dialog.getSelectedLanguageDefinition().getItemId().getUuidValue();
			
			// The entry's name is kept and only the value is replaced.
			return new SCMPropertyEntry(entry.getName(), langDefUUID);
		} catch (TeamRepositoryException e) {
			// The error is logged and control falls through to return null, so the caller sees the
			// same result as a cancel.
			LangDefUIPlugin.log(e);
		}
		return null;
	}
	
	private ITeamRepository getTeamRepository(IShareable shareable) {
		if (shareable == null)
			return null;
		
		IShare share = null;
		try {
			// A FileSystemException is swallowed here; share then stays null and the check below
			// returns null.
			share = shareable.getShare(new NullProgressMonitor());
		} catch (FileSystemException e) {
		}
        if (share == null)
        	return null;
        
        ISharingDescriptor descriptor = share.getSharingDescriptor();
        UUID id = descriptor.getRepositoryId();
        // A repository the platform already knows is matched by UUID first, so an existing
        // logged-in instance is reused.
        ITeamRepository[] repos = TeamPlatform.getTeamRepositoryService().getTeamRepositories();
        for (int i=0; i<repos.length; i++) {
            if (id.equals(repos[i].getId()))
                return repos[i];
        }
        
        //there isn't one in the teamRepositories list, so look it up by its URI
        ITeamRepository repo = TeamPlatform.getTeamRepositoryService().getTeamRepository(descriptor.getRepositoryUri(), 0);
        // A repository obtained by URI may have no ID yet; it is given the descriptor's UUID, and
        // any failure in setId is ignored.
        if (repo != null && repo.getId() == null) {
        	try {
        		// the repo has no ID yet, so set it from the sharing descriptor
        		repo.setId(id);
        	} catch (Exception ex) {
        		// just return repo
        	}
        }
        // This may still be null if no repository exists for the URI.
        return repo;
	}

}
