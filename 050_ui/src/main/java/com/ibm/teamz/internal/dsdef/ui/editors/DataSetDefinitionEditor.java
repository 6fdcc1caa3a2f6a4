package com.ibm.teamz.internal.dsdef.ui.editors;

import com.ibm.team.process.common.ITeamArea;
import com.ibm.team.repository.client.IItemManager;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.IItem;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.dsdef.client.IDataSetDefinitionClient;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinition;
import com.ibm.teamz.internal.dsdef.ui.DsDefUIPlugin;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.IFormPage;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;

/**
 * An editor to view and edit data set definitions 
 *
 */
public class DataSetDefinitionEditor extends BaseEditor
{
	private ScrolledForm fForm;
	private boolean fDirty;	
    protected ITeamRepository fTeamRepository;	
	protected IDataSetDefinition fDataSetDefinition;
	private DataSetDefinitionEditorInput fEditorInput;
	protected ITeamArea fTeamArea; 
	private IManagedForm headerForm;
    protected Text fDataSetDefinitionIdText;
    protected boolean fSaveAttempted;
    private boolean fIsNewDataSetDefinition;
    /**
     * Kept in a field so handleRefreshComplete can detach and reattach this same listener
     * instance.
     */
    private ModifyListener fIdModifiedListener = getNameModifiedListener();
    
	public void init(IEditorSite site, IEditorInput input) throws PartInitException 
    {
		setSite(site);
        setInput(input);
        // The input must be a DataSetDefinitionEditorInput; any other input type fails here with a
        // ClassCastException rather than a PartInitException.
        fEditorInput = (DataSetDefinitionEditorInput) input;
        fTeamRepository = fEditorInput.getTeamRepository();
        fIsNewDataSetDefinition = fEditorInput.isNewDataSetDefinition();
        // The editor edits the result of getWorkingCopy, not the item held by the input.
        fDataSetDefinition = (IDataSetDefinition) fEditorInput.getDataSetDefinition().getWorkingCopy();
        // The archived icon is set on the title here, before any header exists; handleArchived
        // sets it again once the header is built.
        if (fDataSetDefinition.isArchived()) {
        	this.setTitleImage(DsDefUIPlugin.getImage("icons/obj16/dsdef_arch_obj.gif")); //$NON-NLS-1$
        } 
		
	}
	
	/**
     * Adds the contents to the header form: the archived icon if needed and the row with the name field.
     * 
     * @param headerForm The header form to add the contents to
     */
	protected void createHeaderContents(IManagedForm headerForm) {
        
        // Set before any controls are created so the toolkit gives the name text field a border.
        getToolkit().setBorderStyle(SWT.BORDER);

        super.createHeaderContents(headerForm);
        // Must be assigned before createHeaderSecondRow, because handleArchived reads headerForm.
        this.headerForm=headerForm;
        
        // Add Icon
        if (fDataSetDefinition.isArchived()) {
            headerForm.getForm().getForm().setImage(DsDefUIPlugin.getImage("icons/obj16/dsdef_arch_obj.gif")); //$NON-NLS-1$
        }

        // Add secondary row for name
        createHeaderSecondRow(headerForm);
    }
	
	/**
	 * Create the second header row with the name field
	 * @param headerForm The form to add the row to
	 */
	private void createHeaderSecondRow(IManagedForm headerForm) {
        FormToolkit toolkit = getToolkit();
        Composite head = headerForm.getForm().getForm().getHead();
        Composite headClient = new Composite(head, SWT.NONE);
        GridLayout layout = new GridLayout(2, false);
        headClient.setLayout(layout);
        GridData gridData = new GridData();
        headClient.setLayoutData(gridData);
        
        Label label = toolkit.createLabel(headClient,
        		DataSetDefinitionEditorMessages.DataSetDefinitionEditor_ID_LABEL);
        // A null background makes the label use its default colour instead of the toolkit's.
        label.setBackground(null);
        label.setToolTipText(DataSetDefinitionEditorMessages.DataSetDefinitionEditor_ID_TOOLTIP);
        fDataSetDefinitionIdText = toolkit.createText(headClient, fDataSetDefinition.getName());
        fDataSetDefinitionIdText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        // The listener is added only after the initial name is filled in, so creating the field
        // does not mark the editor dirty.
        fDataSetDefinitionIdText.addModifyListener(fIdModifiedListener);
        setPartName();

        // Make read-only if needed
        // disable the text area if the data set definition is archived
        handleArchived();

        headerForm.getForm().setHeadClient(headClient);
	}
	
	/**
	 * Needs both fDataSetDefinitionIdText and headerForm to be set. For a definition that is not
	 * archived it enables the name field and shows the normal icon.
	 */
	private void handleArchived() {
		if (fDataSetDefinition.isArchived()) {
			fDataSetDefinitionIdText.setEnabled(false);
			this.setTitleImage(DsDefUIPlugin.getImage("icons/obj16/dsdef_arch_obj.gif")); //$NON-NLS-1$
			headerForm.getForm().getForm().setImage(DsDefUIPlugin.getImage("icons/obj16/dsdef_arch_obj.gif")); //$NON-NLS-1$
		} else {
			fDataSetDefinitionIdText.setEnabled(true);
			this.setTitleImage(getHeaderTitleImage());
			headerForm.getForm().getForm().setImage(getHeaderTitleImage());
		}
	}

	/**
     * Returns the image to be used on the header part.
     * 
     * @return The image for the header part.
     */
	protected Image getHeaderTitleImage() {
    	if (fDataSetDefinition.isArchived()) {
    		return DsDefUIPlugin.getImage("icons/obj16/dsdef_arch_obj.gif"); //$NON-NLS-1$
    	} else {
    		return DsDefUIPlugin.getImage("icons/obj16/dsdef_obj.gif"); //$NON-NLS-1$
    	}
	}

	/**
     * Returns the text to be used on the header part.
     * 
     * @return The header text for the header part.
     */
	protected String getHeaderTitleText() {
		return DataSetDefinitionEditorMessages.DataSetDefinitionEditor_DATA_SET_DEFINITION_EDITOR_TITLE;
	}

	/**
     * Returns the help id to be used for this editor.
     * 
     * @return The help id for this editor.
     */
	protected String getHelpId() {
        return "com.ibm.team.build.ui.editor_datasetdefinition"; //$NON-NLS-1$
    }	
	
	/**
     * Sets the editor title from the data set definition name, or a default title if the name is empty. 
     */
    private void setPartName() {
        // A null name is treated like an empty one, and both show the "new definition" part name.
        String label = fDataSetDefinition.getName() != null? fDataSetDefinition.getName() : ""; //$NON-NLS-1$ 
        if (label.equals("")) { //$NON-NLS-1$
            label = DataSetDefinitionEditorMessages.DataSetDefinitionEditor_PART_NAME_NEW_DEFINITION;
        }
        setPartName(label);
    }
    
    /**
     * Determines whether or not we should validate.  If it's a new data set definition, then we should only begin 
     * validation after the user attempts to save.  Otherwise, if it's an existing data set definition that 
     * is being edited, then we should always validate.
     * 
     * @return true if we should validate
     */
    private boolean shouldValidate() {
        // A new definition is not validated until the first save attempt, so its initially empty
        // name is not flagged right away.
        if (fIsNewDataSetDefinition && !fSaveAttempted)
        {
            return false;
        }
        return true;
    }
	
	/**
	 * Returns the data set definition
	 * @return The data set definition or a working copy if the data set definition is editable.
	 */
	public IItem getDataSetDefinition() 
    {	
		return fDataSetDefinition;
	}

	/**
	 * Returns the team repository
	 * @return The team repository
	 */
	public ITeamRepository getTeamRepository() 
    {
		return fTeamRepository;
	}


	/**
     * Updates the name field and the pages with the refreshed data set definition and marks the editor 
     * as not dirty.
     */
    protected void handleRefreshComplete()
    {
        // The listener is detached while the text is reset; otherwise the reset would rename the
        // working copy and mark the editor dirty.
        fDataSetDefinitionIdText.removeModifyListener(fIdModifiedListener);
        fDataSetDefinitionIdText.setText(fDataSetDefinition.getName());
        fDataSetDefinitionIdText.addModifyListener(fIdModifiedListener);
        
        // refreshDataSetDefinition stores the fetched item, so switch back to its working copy
        // before the pages receive it.
        fDataSetDefinition = (IDataSetDefinition) fDataSetDefinition.getWorkingCopy();
        
        // update the working copies in the pages
        updatePageWorkingCopies(fDataSetDefinition);
        
        handleArchived();
        
        // refresh the pages
        for (Object page : pages)
        {
            // Every page must be an AbstractDataSetDefinitionEditorPage; any other page type fails
            // here with a ClassCastException.
            AbstractDataSetDefinitionEditorPage editorPage = (AbstractDataSetDefinitionEditorPage)page;
            editorPage.refresh();
            
            // A page whose content has not been created yet has no managed form.
            IManagedForm managedForm = editorPage.getManagedForm();
            if (managedForm != null)
            {
                managedForm.reflow(true);
            }
        }
        
        if (fForm != null)
        {
            fForm.reflow(true);
        }
        setPartName();
        fDirty = false;
        fireDirtyPropertyChangeEvent();
    }
    
    protected boolean isNewItem()
    {
        return fIsNewDataSetDefinition;
    }
    
    /**
     * Saves the data set definition and switches the pages to the new working copy
     * @param monitor The progress monitor
     * @throws TeamRepositoryException
     */
    protected void performSave(IProgressMonitor monitor) throws TeamRepositoryException
    {
       // Two work units in total; the save uses one of them through the sub-monitor.
       monitor.beginTask(DataSetDefinitionEditorMessages.DataSetDefinitionEditor_SAVING_MESSAGE, 2);
       try {
           // The item returned by the save replaces the edited one, so the working copy below
           // reflects the saved state.
           fDataSetDefinition = getDataSetDefinitionClient().save(fDataSetDefinition, new SubProgressMonitor(monitor, 1));
           fDataSetDefinition = (IDataSetDefinition) fDataSetDefinition.getWorkingCopy(); // make sure we switch back to the working copy in case the save created a new copy
           updatePageWorkingCopies(fDataSetDefinition);
           // This is reached only if the save did not throw. From now on, refreshes fetch from the
           // repository and edits are always validated.
           fIsNewDataSetDefinition = false;
       } finally {
           monitor.done();
       }
    }
    
    /**
     * Updates the working copies in all the pages to be the new data set definition
     * @param definition The new data set definition working copy
     */
    protected void updatePageWorkingCopies(IDataSetDefinition definition)
    {
        for (Object page : pages)
        {
            AbstractDataSetDefinitionEditorPage editorPage = (AbstractDataSetDefinitionEditorPage)page;
            editorPage.setWorkingCopy(definition);
        }
    }
    
    /**
     * Validates the editor before saving it
     * @return true If everything is valid<br>false If there is a problem, in which case a message is placed on the label 
     */
    protected boolean preSave()
	{
        // Set before validating, so even if this validation fails, every later name edit is
        // validated as it happens.
        fSaveAttempted = true;
        return validate();
	}
	
    /**
     * Cleans up things after the save is done
     * @param saveSucceeded true if the save succeeded
     */
	protected void postSave(boolean saveSucceeded)
	{
        // If the save failed, the part name and the dirty state are left unchanged.
        if (saveSucceeded) {
            setPartName();
            setDirty(false);
        }
    }

	/**
     * Creates the pages of the multi-page editor.
     */
    protected void addPages() 
	{
		try {
            GeneralDataSetDefinitionEditorPage genEd = new GeneralDataSetDefinitionEditorPage(
            		"general",  //$NON-NLS-1$
            		DataSetDefinitionEditorMessages.DataSetDefinitionEditor_GENERAL_TAB);
            
            // The page is initialized and given the working copy before it is added. If adding
            // fails, the error is only logged and the editor opens without this page.
            genEd.initialize(this);
            genEd.setWorkingCopy(fDataSetDefinition);
            addPage(genEd);
        } catch (PartInitException exception) {
        	DsDefUIPlugin.log(exception);
        }
		
		
	}
	
	private IDataSetDefinitionClient getDataSetDefinitionClient() {
		// fTeamRepository must not be null; the input leaves it null when it was given no project
		// area.
		return (IDataSetDefinitionClient)fTeamRepository.getClientLibrary(IDataSetDefinitionClient.class);
	}
	
	/**
     * Refreshes the data set definition
     * 
     * @param monitor
     *            The progress monitor
     * @throws TeamRepositoryException
     */
    protected void refreshDataSetDefinition(IProgressMonitor monitor) throws TeamRepositoryException {
        if (!fIsNewDataSetDefinition) // don't try to re-fetch the definition if it hasen't been saved yet
        {
            // The result is the fetched item, not a working copy; handleRefreshComplete switches
            // it to a working copy.
            fDataSetDefinition = (IDataSetDefinition) fTeamRepository.itemManager().fetchCompleteItem(fDataSetDefinition.getItemHandle(), IItemManager.REFRESH, monitor);
        }
    }

    protected void disposeEditorSections() 
	{
	}
	
	/**
	 * Sets the dirty state of the editor.
	 * 
	 * @param isDirty
	 *            The new dirty state
	 */
	void setDirty(boolean isDirty) 
	{
		fDirty = isDirty;
		firePropertyChange(IEditorPart.PROP_DIRTY);
	}
	
	/**
	 * Checks if the editor is dirty.
	 * 
	 * @return true if the editor is dirty, else false
	 */
	public boolean isDirty() 
	{
		return fDirty;
	}
	
    public void setFocusInHeader()
    {
        if (fDataSetDefinitionIdText != null)
        {
            fDataSetDefinitionIdText.setFocus();
        }
    }	
    
	@Override
    public void setFocus() 
    {
        int pageIndex = getActivePage();
        // getActivePage returns -1 when no page is active; in that case focus falls back to the
        // default behaviour.
        if (pageIndex != -1)
        {
            IFormPage page = (IFormPage) pages.get(pageIndex);
            page.setFocus();
        }
        else
        {
            super.setFocus();
        }
	}
    
	public boolean isSaveAttempted()
    {
        return fSaveAttempted;
    }
	
	/**
	 * Public so that pages can report dirty-state changes without changing fDirty.
	 */
	public void fireDirtyPropertyChangeEvent() {
	    firePropertyChange(IEditorPart.PROP_DIRTY);
	}
	
	/**
     * Validates each page and outputs a message if there are any problems
     * 
     * @return true as long as there's not a problem
     */
    protected boolean validate() {
        boolean isValid = true;
        // A name made only of whitespace counts as empty.
        if (fDataSetDefinitionIdText.getText().trim().equals("")) { //$NON-NLS-1$
            addErrorMessage(
            		fDataSetDefinitionIdText, 
            		DataSetDefinitionEditorMessages.DataSetDefinitionEditor_ID_MUST_NOT_BE_EMPTY, 
            		fDataSetDefinitionIdText);
            isValid = false;
        } 
        else
        {
            removeErrorMessage(fDataSetDefinitionIdText,fDataSetDefinitionIdText);
        }
        
        // validate the pages
        for (Object page : pages)
        {
            AbstractDataSetDefinitionEditorPage editorPage = (AbstractDataSetDefinitionEditorPage)page;
            if (!editorPage.validate())
            {
                isValid = false;
            }
        }
        return isValid;
    }

    protected ModifyListener getNameModifiedListener()
    {
        return new ModifyListener()
        {
            public void modifyText(ModifyEvent e) {
                // The working copy is obtained again before each edit, so the name is set on the
                // working copy of whatever item is currently held.
                fDataSetDefinition = (IDataSetDefinition)fDataSetDefinition.getWorkingCopy();
                // The name is stored trimmed, while the field keeps what was typed; for example "
                // ABC " is stored as "ABC".
                fDataSetDefinition.setName(fDataSetDefinitionIdText.getText().trim());
                setPartName();
                if (shouldValidate()) {
                    validate();
                }
                // Any edit marks the editor dirty, whether or not validation passes.
                setDirty(true);
            }
        };
    }
    
}
