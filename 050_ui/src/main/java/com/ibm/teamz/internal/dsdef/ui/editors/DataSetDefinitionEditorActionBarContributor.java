package com.ibm.teamz.internal.dsdef.ui.editors;

import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.part.MultiPageEditorActionBarContributor;

/**
 * Contributes actions to the multi-page data set definition editor.
 *
 */
public class DataSetDefinitionEditorActionBarContributor extends MultiPageEditorActionBarContributor 
{
	public DataSetDefinitionEditorActionBarContributor() 
    {
		super();
	}

    /**
     * Does nothing, so switching pages adds or removes no actions.
     */
    public void setActivePage(IEditorPart activeEditor) 
	{		
	}
}
