/*
 * Holds the repository, configuration and language list that an editor is opened with;
 * SupaConfigurationEditor reads the configuration and the repository back from it. It reports that
 * it does not exist and has no persistable form, so the workbench keeps no record of it. Its name
 * and tooltip are fixed messages, not derived from the configuration.
 */
package com.ibm.teamz.supa.conf.ui.editors;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.teamz.supa.server.common.v1.dto.IConfiguration;

import java.util.List;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IPersistableElement;

public class SupaEditorInput implements IEditorInput 
{
	private ITeamRepository teamRepository;
	private IConfiguration configuration;
	private List<String> supportedLanguages;

	public IConfiguration getConfiguration () {
		return configuration;
	}
	public void setConfiguration (IConfiguration configuration) {
		this.configuration = configuration;
	}
	public ITeamRepository getTeamRepository() {
		return teamRepository;
	}
	public void setTeamRepository(ITeamRepository teamRepository) {
		this.teamRepository = teamRepository;
	}
	public List<String> getSupportedLanguages() {
		return supportedLanguages;
	}
	public void setSupportedLanguages(List<String> supportedLanguages) {
		this.supportedLanguages = supportedLanguages;
	}
	
	/**
	 * Returning false keeps this input out of the workbench's list of recently opened editors.
	 */
	public boolean exists()
	{
        return false;
   	}
	
	public ImageDescriptor getImageDescriptor()
	{
    	return null;
    }
    
    public String getName()
    {
    	// The same fixed name serves as the editor's part name and page name.
    	return ConfUIEditorMessage.ConfEditorName;
    }
    
    public IPersistableElement getPersistable()
	{
	    // With no persistable element, the editor is not restored in a later session.
	    return null;
   	}
    
    public String getToolTipText() {
    	return ConfUIEditorMessage.ConfEditorToolTipText;
    }
    
    /* (non-Javadoc)
	 * @see org.eclipse.core.runtime.IAdaptable#getAdapter(java.lang.Class)
	 */
	public Object getAdapter( Class adapter ) {
		// Adaptation is left to the platform adapter manager, which returns null when no factory
		// answers for this class.
		return Platform.getAdapterManager().getAdapter(this, adapter);
	}
}
