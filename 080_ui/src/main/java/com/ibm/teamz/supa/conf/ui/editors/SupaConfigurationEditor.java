/*
 * Hosts a one-page form editor for a configuration taken from a SupaEditorInput. addPages builds
 * the configuration page, and createHeaderContents titles the form with the repository name and
 * puts the save control on its toolbar. The repository, configuration and save-state calls are
 * forwarded to that page, so they need addPages to have created it first. The save control reads
 * its values back through this editor. dispose releases the save control, the page, the header
 * image and the activator's record of the open configuration.
 */
package com.ibm.teamz.supa.conf.ui.editors;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.ui.editor.TeamFormEditor;
import com.ibm.teamz.supa.conf.ui.Activator;
import com.ibm.teamz.supa.conf.ui.editors.actions.SaveEditorAction;
import com.ibm.teamz.supa.server.common.v1.dto.IConfiguration;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.widgets.Form;

// Defines the Configuration Editor form
public class SupaConfigurationEditor extends TeamFormEditor
{
	protected boolean fIsNewDefinition;
	protected boolean fDirty;
	protected SaveEditorAction fSaveAction;
	/**
	 * Header image created in createHeaderContents and owned by this editor; dispose releases it.
	 */
	Image            confImg = null;    
	/**
	 * Kept so that dispose can remove the activator's entry for this configuration; it stays null
	 * when the input is not a SupaEditorInput.
	 */
	private IConfiguration confInput;
	private boolean isDisposed = false;
	private SupaConfigurationPage supaConfigurationPage;


	public  String temp; // receives the message values read when page creation fails
	
	public SupaConfigurationEditor()
	{
	    super();
	}

	/**
	 * Creates the pages of the multi-page editor.
	 */
	protected void addPages() {
		
		// Without a container no page can be added, so the method stops before it touches the
		// toolkit or the input.
		if(getContainer() == null) {
			return;
		}
		// The toolkit's border style is shared state, so it holds for controls made after this
		// call until createHeaderContents sets SWT.BORDER.
		getToolkit().setBorderStyle(SWT.NULL);
		IEditorInput input = getEditorInput();

		// Only a SupaEditorInput carries a configuration; any other input leaves the editor
		// without a page, which the forwarding methods below rely on.
		if (input instanceof SupaEditorInput) {
			try {
				confInput = ((SupaEditorInput)input).getConfiguration();
				supaConfigurationPage = new SupaConfigurationPage(this, "com.ibm.teamz.supa.conf", input.getName()); //$NON-NLS-1$
				// The page is added with the same input so it can read the configuration and the
				// repository; the page and the part both take the input's fixed name.
				addPage(supaConfigurationPage,input);
				setPartName(input.getName());
			} catch	(PartInitException e) {
				// If adding the page fails, the error is logged and the part name is left unset.
				Activator.log(e.getMessage(), e);
				temp = ConfUIEditorMessage.ConfEditorSectionName_JBE;
				temp = ConfUIEditorMessage.ConfEditorSectionDescription_JBE;
				temp = ConfUIEditorMessage.ConfEditorSectionName_Component;
				temp = ConfUIEditorMessage.ConfEditorSectionDescription_Component;
				temp = ConfUIEditorMessage.ConfEditorSectionName_Collection;
				temp = ConfUIEditorMessage.ConfEditorSectionDescription_Collection;

				temp = ConfUIEditorMessage.ConfEditorFieldText_ComponentVersion;
				temp = ConfUIEditorMessage.ConfEditorFieldDescription_ComponentVersion;
				temp = ConfUIEditorMessage.ConfEditorFieldDescription_CollectionFileInclusionRules;
				temp = ConfUIEditorMessage.ConfEditorLblID;
				
				temp = ConfUIEditorMessage.SupaConfigurationPage_Add_Button_Label;
				temp = ConfUIEditorMessage.SupaConfigurationPage_Remove_Button_Label;
				temp = ConfUIEditorMessage.SupaConfigurationPage_Edit_Button_Label;
			}
		}
	}

	/*
		 * (non-Javadoc)
		 * 
		 * @see com.ibm.team.ui.editor.TeamFormEditor#createHeaderContents(org.eclipse.ui.forms.IManagedForm)
		 */
	protected void createHeaderContents(IManagedForm headerForm)
    {
    	getToolkit().setBorderStyle(SWT.BORDER);
		headerForm.getForm().getForm().updateToolBar();
		createContextMenu(headerForm.getForm().getForm());
        // The image is created on each call and stored in confImg, which dispose releases.
        confImg = Activator.getImageDescriptor("icons/new_conf.gif").createImage(); //$NON-NLS-1$
        Form form = headerForm.getForm().getForm();
        IEditorInput editorInput = getEditorInput();
		// Stays empty when there is no repository, so the title then ends with "[]".
		String teamRepositoryEnvolved = "";

		if ((editorInput instanceof SupaEditorInput) 
				&& ((SupaEditorInput)editorInput).getTeamRepository() != null){
			teamRepositoryEnvolved = ((SupaEditorInput)editorInput).getTeamRepository().getName();
		}
		// With a repository named X, the title is the common message followed by " [X]".
		form.setText(ConfUIEditorMessage.ConfEditorLblCommon_Supa_Configuration + " [" + teamRepositoryEnvolved + "]");//$NON-NLS-1$ //$NON-NLS-2$
		form.setImage(confImg);
		IToolBarManager toolBarManager = form.getToolBarManager();
		// The action is kept in fSaveAction so that dispose and getSaveAction can reach it; adding
		// it to the toolbar makes the action's createControl build the save button.
		fSaveAction = saveAction();
	    toolBarManager.add(fSaveAction);
		// The toolbar is refreshed after the add so the button shows; the superclass header code
		// runs last.
		headerForm.getForm().getForm().updateToolBar();

        super.createHeaderContents(headerForm);
    }

    protected SaveEditorAction saveAction() 
    {
		// Each call builds a new action bound to this editor; createHeaderContents calls it once
		// per header.
		SaveEditorAction saveAction = new SaveEditorAction("SupaConfigurationSaveActionID", this); //$NON-NLS-1$
		return saveAction;
    }
    

	protected void createContextMenu(Form form) {
        IMenuManager menuMgr = form.getMenuManager();
		// The menu is emptied each time it is shown, so contributed items do not pile up across
		// showings.
		menuMgr.setRemoveAllWhenShown(true);
    }

	/**
	 * Save As is not supported by this editor
	 */
	public void doSaveAs() {
	    // Do nothing
	} /* end doSaveAs */

	/**
	 * Save As is not allowed
	 */
	public boolean isSaveAsAllowed() {
		// Together with the empty doSaveAs, this keeps Save As from ever being offered.
		return false;
	}
	
	public ITeamRepository getRepository()
	{
		// Forwarded to the page, like the methods below it, so it needs addPages to have created
		// the page.
		return supaConfigurationPage.getRepository();
	}
	
	public IConfiguration getNewConfiguration()
	{
		return supaConfigurationPage.getNewConfiguration();
	}
	
	public IConfiguration getOldConfiguration()
	{
		return supaConfigurationPage.getOldConfiguration();
	}
	
	/**
	 * Called by the save action on the UI thread after a successful save; a
	 * CloneNotSupportedException from the page reaches that caller, which re-enables the save
	 * button.
	 */
	public void saveActionSucceeded() throws CloneNotSupportedException
	{
		supaConfigurationPage.saveActionSucceeded();
	}
	
	public void enableSaveManagement()
	{
		supaConfigurationPage.enableSaveManagement();
	}
	
	public boolean isNewConfigurationPage()
	{
		return supaConfigurationPage.isNewConfigurationPage();
	}
	
	public SaveEditorAction getSaveAction() 
	{
		return fSaveAction;
	}
	
	/**
	 * Lets code that runs after the editor closes check whether it is still live.
	 */
	public boolean isDisposed() {
		return isDisposed;
	}
	
	@Override
	public void dispose() {
		// The flag is set before anything is released, so isDisposed already reports true during
		// teardown; each member is null-checked because the header or the page may never have been
		// built.
		isDisposed = true;
		if (fSaveAction != null) {
			fSaveAction.dispose();
		}
		if (supaConfigurationPage != null) {
			supaConfigurationPage.dispose();
		}
		if (confImg != null) {
			confImg.dispose();
		}
		if (confInput != null) {
			// Removes the activator's entry for this configuration; the superclass dispose runs
			// last.
			Activator.removeConfEditorEntry(confInput);
		}
		super.dispose();
	}
}
