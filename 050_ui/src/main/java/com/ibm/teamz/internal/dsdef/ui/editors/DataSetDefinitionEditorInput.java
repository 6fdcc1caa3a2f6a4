package com.ibm.teamz.internal.dsdef.ui.editors;

import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.IContext;
import com.ibm.teamz.dsdef.common.DataSetDefinitionFactory;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinition;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IPersistableElement;

/**
 * The editor input for a data set definition.  It holds the data set definition,
 * or a new one if none is given, and provides access to the team repository  
 * that the data set definition came from.  It implements equals() and hashcode().
 */
public class DataSetDefinitionEditorInput implements IEditorInput 
{
	private IDataSetDefinition fDataSetDefinition;
	private boolean fNewDataSetDefinition;
	private ITeamRepository fTeamRepository;
	private IProjectAreaHandle fProjectArea;
	
	/**
	 * Constructs a new data set definition editor input
	 * @param datasetDefinition The data set definition.  It can be null if it is a new data set definition.
	 * @param projectArea The project area
	 */
	public DataSetDefinitionEditorInput(IDataSetDefinition datasetDefinition, IProjectAreaHandle projectArea ) 
    {
		// The repository is the origin of the project area. With no project area it stays null,
		// and the editor's save cannot get its client library.
		if (projectArea != null) {
		    fTeamRepository = (ITeamRepository) projectArea.getOrigin();
		}
		fProjectArea = projectArea;
		if (datasetDefinition == null) 
        {
			fNewDataSetDefinition = true;		
			// A new definition is created with the public context and the given project area,
			// which may be null.
			fDataSetDefinition = DataSetDefinitionFactory.createDataSetDefinition();
			fDataSetDefinition.setContextId(IContext.PUBLIC);
			fDataSetDefinition.setProjectArea(fProjectArea);
		} else {
			fNewDataSetDefinition = false;
			fDataSetDefinition = datasetDefinition;
		}	
	}
	
	/**
	 * Returns if the data set definition input is for a new data set definition
	 * @return Whether the data set definition is new
	 */
	public boolean isNewDataSetDefinition() {
		return fNewDataSetDefinition;
	}

	/**
	 * Returns the data set definition.
	 * @return The data set definition
	 */
	public IDataSetDefinition getDataSetDefinition() {
		return fDataSetDefinition;
	}

	/**
	 * Returns the team repository where the data set definition originally came from
	 * @return The team repository where the data set definition originally came from
	 */
	public ITeamRepository getTeamRepository() {
		return fTeamRepository;
	}
	
	/**
	 * Returns <code>true</code>.
	 * @return <code>true</code>
	 */
	public boolean exists() 
    {
		return true;
	}

	public ImageDescriptor getImageDescriptor() {
		return null;
	}

	public String getName() {
		return fDataSetDefinition.getName();
	}

	public String getToolTipText() {
		return fDataSetDefinition.getName();
	}

	/**
	 * With no persistable element, the workbench cannot restore this editor after a restart.
	 */
	public IPersistableElement getPersistable() {
		return null;
	}

	@SuppressWarnings("rawtypes")
	public Object getAdapter(Class adapter) {
		return null;
	}

	@Override
	public boolean equals(Object obj) 
    {
		// Inputs are equal when their definitions have the same item id, so opening the same
		// definition again finds the editor that is already open.
		if (!(obj instanceof DataSetDefinitionEditorInput) )
		{
			return false;
		}
		DataSetDefinitionEditorInput input = (DataSetDefinitionEditorInput) obj;
		return getDataSetDefinition().getItemId().equals(input.getDataSetDefinition().getItemId());
	}

	@Override
	public int hashCode()
    {
		// Uses the same item id as equals, to keep equal inputs hashing alike.
		return getDataSetDefinition().getItemId().hashCode();
	}
}
