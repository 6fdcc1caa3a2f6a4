/*
 * An Eclipse form editor for one language definition item in a team repository, with a general
 * page and a scanner page below a header that holds the name field. init takes the repository, the
 * new-item flag and a working copy of the definition from LanguageDefinitionEditorInput, and
 * addPages hands that same working copy to both pages. After a name edit, a save or a refresh the
 * editor takes a new working copy and pushes it to the pages through updatePageWorkingCopies, so
 * editor and pages keep editing one object. preSave marks a save as attempted and validates,
 * performSave stores through the language definition client, and postSave refreshes the pages once
 * the save has succeeded.
 */
package com.ibm.teamz.internal.langdef.ui.editors;

import com.ibm.team.repository.client.IItemManager;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.IItem;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.internal.langdef.ui.LangDefUIPlugin;
import com.ibm.teamz.langdef.client.ILanguageDefinitionClient;
import com.ibm.teamz.langdef.common.model.ILanguageDefinition;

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
 * Language definition editor.
 */
@SuppressWarnings({ "rawtypes" })
public class LanguageDefinitionEditor extends LanguageDefinitionItemEditor {
	private ScrolledForm fForm;

	// Reported by isDirty; set by each name edit and cleared after a successful save or a refresh.
	private boolean fDirty;

	protected ITeamRepository fTeamRepository;

	// The object currently being edited; whenever it is replaced the pages must be given the new
	// one too.
	protected ILanguageDefinition fLanguageDefinition;

	private LanguageDefinitionEditorInput fEditorInput;

	private IManagedForm headerForm;

	protected Text fLanguageDefinitionIdText;

	private boolean fIsNewLanguageDefinition;

	// Held in a field so handleRefreshComplete can detach and reattach the same instance; it reads
	// fLanguageDefinition only when fired, so building it before init runs is harmless.
	private ModifyListener fIdModifiedListener = getNameModifiedListener();

	private GeneralLanguageDefinitionEditorPage genEd;

	private ScannerLanguageDefinitionEditorPage scannerEd;

	public void init(IEditorSite site, IEditorInput input) throws PartInitException {
		setSite(site);
		setInput(input);
		// The input must be a LanguageDefinitionEditorInput, or this cast throws
		// ClassCastException.
		fEditorInput = (LanguageDefinitionEditorInput) input;
		fTeamRepository = fEditorInput.getTeamRepository();
		fIsNewLanguageDefinition = fEditorInput.isNewLanguageDefinition();
		fLanguageDefinition = (ILanguageDefinition) fEditorInput.getLanguageDefinition().getWorkingCopy();
		
		//if the language definition is archived, set editor and titlebar icons to match the archived icon
		if(fLanguageDefinition.isArchived()){
			// Sets the tab icon before the header exists; handleArchived sets it again once the
			// header is built.
			this.setTitleImage(LangDefUIPlugin.getImage("icons/obj16/langdef_arch_obj.gif")); //$NON-NLS-1$
		}
	}

	protected void createHeaderContents(IManagedForm headerForm) {
		// Set before super builds the header so fields the toolkit creates afterwards, such as the
		// name text, get a border.
		getToolkit().setBorderStyle(SWT.BORDER);
		super.createHeaderContents(headerForm);
		// Kept because handleArchived, which also runs after a refresh, updates this form's image.
		this.headerForm = headerForm;
		
		//if this language definition is archived, set the icon to the archive version.
		if(fLanguageDefinition.isArchived()){
			headerForm.getForm().getForm().setImage(LangDefUIPlugin.getImage("icons/obj16/langdef_arch_obj.gif")); //$NON-NLS-1$
		}
		
		// create second row
		createHeaderSecondRow(headerForm);
	}

	private void createHeaderSecondRow(IManagedForm headerForm) {
		FormToolkit toolkit = getToolkit();
		// The form head; a head client placed in it forms a second row beneath the title.
		Composite head = headerForm.getForm().getForm().getHead();

		// create composite as the head client to fill the new row area
		Composite headClient = new Composite(head, SWT.NONE);
		// layout for headClient
		GridLayout layout = new GridLayout(2, false);
		headClient.setLayout(layout);
		GridData gridData = new GridData();
		headClient.setLayoutData(gridData);

		// create a label for the ID
		Label label = toolkit.createLabel(headClient, LanguageDefinitionEditorMessages.LanguageDefinitionEditor_ID_LABEL);
		// Resets the background the toolkit assigned so the label takes the default background.
		label.setBackground(null);

		// create a text field with label next to it
		this.fLanguageDefinitionIdText = toolkit.createText(headClient, this.fLanguageDefinition.getName());
		this.fLanguageDefinitionIdText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// Added after the text is created with the current name, so filling in the initial value
		// does not count as an edit.
		this.fLanguageDefinitionIdText.addModifyListener(this.fIdModifiedListener);

		// set the part name
		setPartName();
		
		//apply the archived state to the header
		handleArchived();

		headerForm.getForm().setHeadClient(headClient);

	}
	
	//determine if the current language definition is archived
	//if it is archived, disable the language definition field
	//change the header title icon to indicate that this is an archived language definition
	private void handleArchived(){
		
		//If the language definition is archived, disable the language definition name field
		//change the title icon to indicate the that language definition is archived.
		if(fLanguageDefinition.isArchived()){
			fLanguageDefinitionIdText.setEnabled(false);
			this.setTitleImage(LangDefUIPlugin.getImage("icons/obj16/langdef_arch_obj.gif")); //$NON-NLS-1$
			this.headerForm.getForm().getForm().setImage(LangDefUIPlugin.getImage("icons/obj16/langdef_arch_obj.gif")); //$NON-NLS-1$
		} else {
			// Restores the normal state, which matters when a refresh finds the item no longer
			// archived.
			fLanguageDefinitionIdText.setEnabled(true);
			this.setTitleImage(getHeaderTitleImage());
			this.headerForm.getForm().getForm().setImage(getHeaderTitleImage());
		}
	}

	protected Image getHeaderTitleImage() {
		return LangDefUIPlugin.getImage("icons/obj16/langdef_obj.gif"); //$NON-NLS-1$
	}

	protected String getHeaderTitleText() {
		return LanguageDefinitionEditorMessages.LanguageDefinitionEditor_LANGUAGE_DEFINITION_EDITOR_TITLE;
	}

	protected String getHelpId() {
		// Index 1 is the scanner page, the second page added in addPages; any other page gets the
		// general help.
		if (getCurrentPage() == 1) {
			return "com.ibm.team.build.ui.editor_languagedefinitiontranslators"; //$NON-NLS-1$
		}
		return "com.ibm.team.build.ui.editor_languagedefinitiongeneral"; //$NON-NLS-1$
	}

	private void setPartName() {
		String label = fLanguageDefinition.getName();
		// An empty name, as on a new definition, shows the new-definition label instead of a blank
		// tab.
		if (label.equals("")) //$NON-NLS-1$
			label = LanguageDefinitionEditorMessages.LanguageDefinitionEditor_PART_NAME_NEW_DEFINITION;
		this.setPartName(label);
	}

	private boolean shouldValidate() {
		// A new definition is not validated until the first save attempt, so an unfinished form
		// shows no errors; fSaveAttempted is inherited and set in preSave.
		if (this.fIsNewLanguageDefinition && !this.fSaveAttempted) {
			return false;
		}
		return true;
	}

	public IItem getLanguageDefinitionItem() {
		return this.fLanguageDefinition;
	}

	public ITeamRepository getTeamRepository() {
		return this.fTeamRepository;
	}

	// Rebuilds the UI from fLanguageDefinition, which refreshLanguageDefinitionItem replaces with
	// the fetched item.
	protected void handleRefreshComplete() {
		// The listener is detached so resetting the text is not treated as a user edit that would
		// mark the editor dirty.
		fLanguageDefinitionIdText.removeModifyListener(fIdModifiedListener);
		fLanguageDefinitionIdText.setText(fLanguageDefinition.getName());
		fLanguageDefinitionIdText.addModifyListener(fIdModifiedListener);
		// Edits go to a working copy of the fetched item, which every page is given.
		this.fLanguageDefinition = (ILanguageDefinition) this.fLanguageDefinition.getWorkingCopy();
		this.updatePageWorkingCopies(this.fLanguageDefinition);
		
		handleArchived();
		
		for (Object page : this.pages) {
			AbstractLanguageDefinitionItemEditorPage editorPage = (AbstractLanguageDefinitionItemEditorPage) page;
			editorPage.refresh();
			IManagedForm managedForm = editorPage.getManagedForm();
			if (managedForm != null) {
				managedForm.reflow(true);
			}
		}
		// The editor builds no form of its own (the pages reflow theirs above), so it may have none.
		if (fForm != null) {
			this.fForm.reflow(true);
		}
		setPartName();
		// The refreshed content matches the repository, so the editor is no longer dirty.
		this.fDirty = false;
		this.fireDirtyPropertyChangeEvent();
	}

	protected boolean isNewItem() {
		return this.fIsNewLanguageDefinition;
	}

	protected boolean preSave() {
		// From here on shouldValidate allows validation, even for a new definition; the return
		// value is the validation result.
		this.fSaveAttempted = true;

		return validate();
	}

	protected void postSave(boolean saveSucceeded) {
		// On failure nothing is reset, so the editor stays dirty and keeps its edits.
		if (saveSucceeded) {
			setPartName();
			setDirty(false);
			
			//refresh the section viewers
			this.scannerEd.refreshViewerInput();
			this.genEd.refreshViewerInput();
		}
	}

	protected void performSave(IProgressMonitor monitor) throws TeamRepositoryException {
		// Two work units; one is handed to the client save. done() in the finally block ends the
		// task even when the save throws.
		monitor.beginTask(LanguageDefinitionEditorMessages.LanguageDefinitionEditor_SAVING_MESSAGE, 2);
		try {
			this.fLanguageDefinition = (ILanguageDefinition) getLanguageDefinitionClient().save(this.fLanguageDefinition,
					new SubProgressMonitor(monitor, 1));
			
			// The item returned by save is replaced by a working copy and shared with the pages;
			// clearing the new flag makes later refreshes fetch from the repository and makes
			// validation run on every edit.
			this.fLanguageDefinition = (ILanguageDefinition) this.fLanguageDefinition.getWorkingCopy();
			updatePageWorkingCopies(this.fLanguageDefinition);
			this.fIsNewLanguageDefinition = false;
		} finally {
			monitor.done();
		}
	}

	protected void updatePageWorkingCopies(ILanguageDefinition definition) {
		for (Object page : this.pages) {
			// Each page must be an AbstractLanguageDefinitionItemEditorPage, or this cast fails.
			AbstractLanguageDefinitionItemEditorPage editorPage = (AbstractLanguageDefinitionItemEditorPage) page;
			editorPage.setWorkingCopy(definition);
		}
	}

	// Page order is relied on elsewhere: general is index 0 and scanner is index 1, as getHelpId
	// and pageChange assume. If a page fails to initialise, the error is logged and later pages
	// are not added.
	@SuppressWarnings("unchecked")
	protected void addPages() {
		try {
			//General Page
			this.genEd = new GeneralLanguageDefinitionEditorPage("general", LanguageDefinitionEditorMessages.LanguageDefinitionEditor_GENERAL_TAB); //$NON-NLS-1$
			genEd.initialize(this);
			genEd.setWorkingCopy(this.fLanguageDefinition);
			addPage(genEd);
			
			//Scanner Page
			this.scannerEd = new ScannerLanguageDefinitionEditorPage("scanners", LanguageDefinitionEditorMessages.LanguageDefinitionEditor_SCANNERS_TAB); //$NON-NLS-1$
			this.scannerEd.initialize(this);
			this.scannerEd.setWorkingCopy(this.fLanguageDefinition);
			addPage(this.scannerEd);
			
		} catch (PartInitException exception) {
			LangDefUIPlugin.log(exception);
		}
	}

	protected void pageChange(int newPageIndex) {
		// The dependency types are refreshed before super.pageChange shows the scanner page.
		if (newPageIndex == 1) {
			//refresh the dependency types control when the scanner page is shown
			this.scannerEd.refreshDependencyTypesControl();
		}
		super.pageChange(newPageIndex);
	}

	private ILanguageDefinitionClient getLanguageDefinitionClient() {
		return (ILanguageDefinitionClient) this.fTeamRepository.getClientLibrary(ILanguageDefinitionClient.class);
	}

	protected void refreshLanguageDefinitionItem(IProgressMonitor monitor) throws TeamRepositoryException {
		// A new definition has no stored item to fetch; otherwise IItemManager.REFRESH asks the
		// repository for a current copy instead of a cached one.
		if (!this.fIsNewLanguageDefinition) {
			this.fLanguageDefinition = (ILanguageDefinition) this.fTeamRepository.itemManager().fetchCompleteItem(
					this.fLanguageDefinition.getItemHandle(), IItemManager.REFRESH, monitor);
		}
	}

	void setDirty(boolean isDirty) {
		fDirty = isDirty;
		// Notifies the workbench so the save action and the tab's dirty marker follow the flag.
		firePropertyChange(IEditorPart.PROP_DIRTY);
	}

	public boolean isDirty() {
		return fDirty;
	}

	public void setFocusInHeader() {
		// The header text exists only after createHeaderSecondRow has run.
		if (fLanguageDefinitionIdText != null)
			fLanguageDefinitionIdText.setFocus();
	}

	public void setFocus() {
		int pageIndex = getActivePage();
		// getActivePage returns -1 when no page is active; focus then falls back to the default.
		if (pageIndex != -1) {
			IFormPage page = (IFormPage) this.pages.get(pageIndex);
			page.setFocus();
		} else {
			super.setFocus();
		}
	}

	protected boolean validate() {
		boolean isValid = true;
		
		// Trimmed so a name made only of spaces counts as empty, which matches the trimmed value
		// the listener stores.
		if(this.fLanguageDefinitionIdText.getText().trim().equals("")){ //$NON-NLS-1$
			addErrorMessage(this.fLanguageDefinitionIdText, LanguageDefinitionEditorMessages.LanguageDefinitionEditor_ID_MUST_NOT_BE_EMPTY, this.fLanguageDefinitionIdText);
			isValid = false;
		}else {
				removeErrorMessage(this.fLanguageDefinitionIdText, this.fLanguageDefinitionIdText);	
		}

		// Every page is validated even after a failure so each can show its own errors; the result
		// is true only if the name and all pages pass.
		for (Object page : this.pages) {
			AbstractLanguageDefinitionItemEditorPage editorPage = (AbstractLanguageDefinitionItemEditorPage) page;
			if (!editorPage.validate())
				isValid = false;
		}

		return isValid;
	}

	protected void disposeEditorSections() {
	}

	protected ModifyListener getNameModifiedListener() {
		return new ModifyListener() {
			public void modifyText(ModifyEvent e) {

				// Runs on each keystroke; the name is set on a new working copy that the pages
				// receive first, so they all share it. For example, typing " COBOL " stores
				// "COBOL".
				LanguageDefinitionEditor.this.fLanguageDefinition = (ILanguageDefinition) LanguageDefinitionEditor.this.fLanguageDefinition.getWorkingCopy();
				LanguageDefinitionEditor.this.updatePageWorkingCopies(LanguageDefinitionEditor.this.fLanguageDefinition);

				LanguageDefinitionEditor.this.fLanguageDefinition.setName(LanguageDefinitionEditor.this.fLanguageDefinitionIdText.getText().trim());
				LanguageDefinitionEditor.this.setPartName();
				if (LanguageDefinitionEditor.this.shouldValidate()) {
					LanguageDefinitionEditor.this.validate();
				}
				LanguageDefinitionEditor.this.setDirty(true);
			}
		};
	}
}
