package com.ibm.teamz.supa.advisor.ui.editors;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.ui.editor.TeamFormEditor;
import com.ibm.teamz.supa.advisor.ui.Activator;
import com.ibm.teamz.supa.advisor.ui.PluginImages;
import com.ibm.teamz.supa.advisor.ui.editors.actions.AdviseAction;
import com.ibm.teamz.supa.advisor.ui.editors.actions.RefreshAction;
import com.ibm.teamz.supa.advisor.ui.query.Term;

import java.util.Map;
import java.util.Set;

import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.IMessageManager;
import org.eclipse.ui.forms.widgets.Form;

/**
 * The editor for the work advisor feature.</br>
 * 
 * 
 */
@SuppressWarnings("restriction")
public class WorkAdvisorEditor extends TeamFormEditor {

	private WorkAdvisorMainPage mainPage;
		
	Image waImg = null;

	protected IMessageManager messageManager;

	/**
	 * Contains an {@link AdviseAction} to allow selecting components by which
	 * the terms should be filtered out. </br> Adding the action's UI to the
	 * editor's form.
	 */
	protected AdviseAction fAdviseAction;
	protected RefreshAction fRefreshAction;

	
	@Override
	protected void addPages() {
		// If there is no container yet, no page is created and mainPage stays null. The methods
		// below that delegate to mainPage rely on this method having created it.
		if(getContainer() == null){
			return;
		}
		// The page is created while this border style is in effect. createHeaderContents switches
		// it to SWT.BORDER for the header.
		getToolkit().setBorderStyle(SWT.NULL);

		IEditorInput input = getEditorInput();
		
		// Only a WorkAdvisorEditorInput gets a page. Any other input leaves the editor empty.
		if (input instanceof WorkAdvisorEditorInput) {
			WorkAdvisorEditorInput wEditorInput = (WorkAdvisorEditorInput) input;
		
			try {
				
				mainPage = new WorkAdvisorMainPage(this, "com.ibm.teamz.supa.client.advisor.ui.editors.mainpage", wEditorInput.getWorkItemTab()); //$NON-NLS-1$

				addPage(mainPage, input);
				
				// The editor tab shows the input's tab name, not the input's getName().
				setPartName(wEditorInput.getWorkItemTab());
				
			} catch (PartInitException e) {
				ErrorDialog.openError(getSite().getShell(), null, null, e.getStatus());
			}
		}

	}
	
	@Override
	protected void createHeaderContents(IManagedForm headerForm) {		
		IEditorInput editorInput = getEditorInput();
		WorkAdvisorEditorInput wEditorInput = null;
		if(editorInput instanceof WorkAdvisorEditorInput){
			wEditorInput = (WorkAdvisorEditorInput) editorInput;
			waImg =    PluginImages.WORK_ADVISOR_IMAGE();
			
			getToolkit().setBorderStyle(SWT.BORDER);
			
			Form form = headerForm.getForm().getForm();
			form.updateToolBar();
			form.setText(wEditorInput.getWorkItemHeader());
			form.setImage(waImg);
			
			IToolBarManager toolBarManager = form.getToolBarManager();
			
			// add actions buttons
			fRefreshAction = refreshAction();
			toolBarManager.add(fRefreshAction);
			fAdviseAction = adviseAction();
			toolBarManager.add(fAdviseAction);
			

			// This runs again so that the actions just added show up. The call above ran before
			// any actions had been added.
			headerForm.getForm().getForm().updateToolBar();
			
			messageManager = headerForm.getMessageManager();

			messageManager.setDecorationPosition(SWT.LEFT | SWT.TOP);
			
			// The superclass header is built only for a WorkAdvisorEditorInput.
			super.createHeaderContents(headerForm);
		}
	}

	/**
	 * The {@link AdviseAction} button.
	 * 
	 * @return The action.
	 */
	protected AdviseAction adviseAction() {
		return new AdviseAction("supa.advise.action", this); //$NON-NLS-1$
	}

	/**
	 * The {@link RefreshAction} button.
	 * 
	 * @return The action.
	 */
	protected RefreshAction refreshAction() {
		return new RefreshAction( this);
	}

	
	@Override
	public void doSaveAs() {
		// "save as" is not supported
	}
	
	@Override
	public boolean isSaveAsAllowed() {
		return false;
	}
	
	
	 /**
     * This method returns the name and world wide ids map
     * 
     * @return the map of selected component ids to names
     */
	public Map<String, String> getSelectedComponentsIdNameMap(){
		return mainPage.getSelectedComponentsIdNameMap();
	}
	public Set<Term> getSelectedTerms(){
		return mainPage.getSelectedTerms();
	}

	/**
	 * Get the associated IRepository for the current editor.
	 * 
	 * @return The team repository.
	 */
	public ITeamRepository getAssociatedTeamRepository() {
		return mainPage.getAssociatedTeamRepository();
	}

	public String getWorkSummary(){
		IEditorInput editorInput = getEditorInput();
		if(editorInput instanceof WorkAdvisorEditorInput){
			WorkAdvisorEditorInput wEditorInput = (WorkAdvisorEditorInput) editorInput;
			return wEditorInput.getWorkItemSummary();		
		}
		// For any other input, the string getters return "" but getWorkItemUUID returns null.
		return ""; //$NON-NLS-1$
	}
	
	public String getWorkItemID(){
		IEditorInput editorInput = getEditorInput();
		if(editorInput instanceof WorkAdvisorEditorInput){
			WorkAdvisorEditorInput wEditorInput = (WorkAdvisorEditorInput) editorInput;
			return wEditorInput.getWorkItemID();		
		}
		return ""; //$NON-NLS-1$
	}
	
	public String getWorkItemType(){
		IEditorInput editorInput = getEditorInput();
		if(editorInput instanceof WorkAdvisorEditorInput){
			WorkAdvisorEditorInput wEditorInput = (WorkAdvisorEditorInput) editorInput;
			return wEditorInput.getWorkItemType();		
		}
		return ""; //$NON-NLS-1$
	}
	
	/**
	 * Get the associated work item UUID.
	 * 
	 * @return The UUID.
	 */
	public String getWorkItemUUID() {
		IEditorInput editorInput = getEditorInput();
		if(editorInput instanceof WorkAdvisorEditorInput){
			WorkAdvisorEditorInput wEditorInput = (WorkAdvisorEditorInput) editorInput;
			return wEditorInput.getWorkItemUUID();		
		}
		return null;
	}
	
	
	/**
	 * Set the enabled state of the {@link #fAdviseAction advise} action.
	 * 
	 * @param enabled
	 */
	public void setEnabledToAdvise(boolean enabled) {
		fAdviseAction.setEnabled(enabled);
	}
	
	public void setRefreshEnabled(boolean enabled) {
		fRefreshAction.setEnabled(enabled);
	}

	public void refresh(){
		mainPage.refresh();

	}
	
	
	@Override
	public void dispose() {
		// This must run before mainPage is disposed and nulled, because it reads the selected
		// components from the page.
		saveWorkItemCollectionPair();
		if (fAdviseAction != null) {
			fAdviseAction.dispose();
			fAdviseAction = null;
		}
		
		if(mainPage != null){
			mainPage.dispose();
			mainPage = null;
		}
		super.dispose();
	}

	/**
	 * Once dismissed the editor, should save the relations between work item ids
	 * and chosen <code>TnC_Collection</code> ids.
	 */
	private void saveWorkItemCollectionPair() {
         // Only the component ids (the map keys) are stored, against the work item UUID. The names
         // are dropped.
         Activator.putWorkItem(getWorkItemUUID(), getSelectedComponentsIdNameMap().keySet());		
	}
	
	//   ***  MESSAGES AREA ***  //
	public void removeAllMessages(){
		
		// Before the header and page exist, or after dispose, message calls do nothing.
		if(messageManager == null || 
				mainPage == null){
			return;
		}
		messageManager.removeAllMessages();
		
	}
	
	public void addNoProposedTermsWarning(int id) {

		if (messageManager == null || 
				mainPage == null ||
				mainPage.getTxtWorkItemTerms() == null) {
			return;
		}

		// The text widget is both the message key and the decorated control, and id is passed as
		// the message data. A second warning on the same widget replaces the first.
		messageManager.addMessage(mainPage.getTxtWorkItemTerms(),
				Messages.WorkAdvisorEditor_WarningMsg_No_Proposed_Terms,
				id, IMessageProvider.WARNING, mainPage.getTxtWorkItemTerms() );

	}
	
	public void addNoComponentsSelectedWarning(int id) {

		if (messageManager == null || 
				mainPage == null ||
				mainPage.getTextCollections() == null) {
			return;
		}

		messageManager.addMessage(mainPage.getTextCollections(),
				Messages.WorkAdvisorEditor_WarningMsg_No_Components_Selected,
				id, IMessageProvider.WARNING, mainPage.getTextCollections() );

	}
	
	//   ***  MESSAGES AREA END ***  //

}
