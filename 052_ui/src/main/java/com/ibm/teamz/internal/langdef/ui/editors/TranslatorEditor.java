/*
 * Edits one translator in a form editor whose header holds an editable ID field above the page
 * tabs. init takes the repository, the new-item flag and a working copy of the translator from a
 * TranslatorEditorInput, so it must run before the header is built, which reads that working copy.
 * Each edit to the ID renames a fresh working copy, hands it to every page, retitles the part and
 * marks the editor dirty. Saving validates the header and all pages, stores the translator through
 * the language definition client, and passes the returned copy back to the pages. A refresh
 * refetches the stored item, and handleRefreshComplete then resyncs the header, the pages and the
 * dirty state.
 */
package com.ibm.teamz.internal.langdef.ui.editors;

import com.ibm.team.process.common.ITeamArea;
import com.ibm.team.repository.client.IItemManager;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.IItem;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.internal.langdef.ui.LangDefUIPlugin;
import com.ibm.teamz.langdef.client.ILanguageDefinitionClient;
import com.ibm.teamz.langdef.common.model.ITranslator;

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
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.IFormPage;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;

public class TranslatorEditor extends LanguageDefinitionItemEditor {
	private ScrolledForm fForm;
	private boolean fDirty;
	protected ITeamRepository fTeamRepository;
	protected ITranslator fTranslator;
	private TranslatorEditorInput fEditorInput;
	protected ITeamArea fTeamArea;
	private IManagedForm headerForm;
	protected Text fTranslatorIdText;
	private boolean fIsNewTranslator;
	/**
	 * One listener instance is kept so that handleRefreshComplete can remove and re-add this same
	 * object around a programmatic text change.
	 */
	private ModifyListener fIdModifiedListener = getNameModifiedListener();

	/**
	 * The cast means any other input type fails here with a ClassCastException. Edits go to the
	 * working copy returned by the input's translator, not to that translator object itself.
	 */
	public void init(IEditorSite site, IEditorInput input) throws PartInitException {
		setSite(site);
		setInput(input);
		fEditorInput = (TranslatorEditorInput) input;
		fTeamRepository = fEditorInput.getTeamRepository();
		fIsNewTranslator = fEditorInput.isNewTranslator();
		fTranslator = (ITranslator) fEditorInput.getTranslator().getWorkingCopy();
		if (fTranslator.isArchived()) {
			setTitleImage(LangDefUIPlugin.getImage("icons/obj16/translator_arch_obj.gif")); //$NON-NLS-1$
		}
	}

	protected void createHeaderContents(IManagedForm headerForm) {
		// Set before the superclass builds the header, so the header widgets made through this
		// toolkit get a border.
		getToolkit().setBorderStyle(SWT.BORDER);
		super.createHeaderContents(headerForm);
		// Kept so that handleArchived can later swap the header form's image.
		this.headerForm = headerForm;
		if (fTranslator.isArchived()) {
			headerForm.getForm().getForm()
					.setImage(LangDefUIPlugin.getImage("icons/obj16/translator_arch_obj.gif")); //$NON-NLS-1$
		}
		createHeaderSecondRow(headerForm);
	}

	private void createHeaderSecondRow(IManagedForm headerForm) {
		FormToolkit toolkit = getToolkit();
		Composite head = headerForm.getForm().getForm().getHead();
		Composite headClient = new Composite(head, SWT.NONE);
		// Two columns: the ID label, then the text field, which fills the remaining width.
		GridLayout layout = new GridLayout(2, false);
		headClient.setLayout(layout);
		GridData gridData = new GridData();
		headClient.setLayoutData(gridData);
		Label label = toolkit.createLabel(headClient, LanguageDefinitionEditorMessages.TranslatorEditor_ID_LABEL);
		label.setBackground(null);
		label.setToolTipText(LanguageDefinitionEditorMessages.TranslatorEditor_ID_TOOLTIP);
		fTranslatorIdText = toolkit.createText(headClient, fTranslator.getName());
		fTranslatorIdText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// The listener is added after the field is created with the current name, so filling in
		// that name does not mark the editor dirty.
		fTranslatorIdText.addModifyListener(fIdModifiedListener);
		setPartName();
		handleArchived();
		headerForm.getForm().setHeadClient(headClient);
	}

	/**
	 * Runs when the header is built and again after each refresh. A translator that is no longer
	 * archived on refresh therefore gets back its normal icon and an enabled ID field.
	 */
	private void handleArchived() {
		if (fTranslator.isArchived()) {
			fTranslatorIdText.setEnabled(false);
			setTitleImage(LangDefUIPlugin.getImage("icons/obj16/translator_arch_obj.gif")); //$NON-NLS-1$
			headerForm.getForm().getForm()
					.setImage(LangDefUIPlugin.getImage("icons/obj16/translator_arch_obj.gif")); //$NON-NLS-1$
		} else {
			fTranslatorIdText.setEnabled(true);
			setTitleImage(getHeaderTitleImage());
			headerForm.getForm().getForm().setImage(getHeaderTitleImage());
		}
	}

	protected Image getHeaderTitleImage() {
		return LangDefUIPlugin.getImage("icons/obj16/translator_obj.gif"); //$NON-NLS-1$
	}

	protected String getHeaderTitleText() {
		return LanguageDefinitionEditorMessages.TranslatorEditor_TITLE;
	}

	protected String getHelpId() {
		return "com.ibm.team.build.ui.editor_translator"; //$NON-NLS-1$
	}

	private void setPartName() {
		String label = fTranslator.getName();
		// A new translator has an empty name, so the tab shows a placeholder title until the user
		// types an ID.
		if (label.equals("")) { //$NON-NLS-1$
			label = LanguageDefinitionEditorMessages.TranslatorEditor_PART_NAME_NEW_TRANSLATOR;
		}
		setPartName(label);
	}

	private boolean shouldValidate() {
		// For a new translator, errors stay hidden until the first save attempt; the blank ID
		// field does not raise an error while the user is still typing. An existing translator
		// validates on every edit.
		if (fIsNewTranslator && !fSaveAttempted) {
			return false;
		} else {
			return true;
		}
	}

	public IItem getLanguageDefinitionItem() {
		return fTranslator;
	}

	public ITeamRepository getTeamRepository() {
		return fTeamRepository;
	}

	protected void handleRefreshComplete() {
		// The listener is detached while the text is reset, so the reset does not mark the editor
		// dirty or replace the working copy.
		fTranslatorIdText.removeModifyListener(fIdModifiedListener);
		fTranslatorIdText.setText(fTranslator.getName());
		fTranslatorIdText.addModifyListener(fIdModifiedListener);
		// refreshLanguageDefinitionItem has put the fetched item in fTranslator; editing continues
		// on a working copy of it, which the pages receive.
		fTranslator = (ITranslator) fTranslator.getWorkingCopy();
		updatePageWorkingCopies(fTranslator);
		handleArchived();
		for (Object page : pages) {
			AbstractLanguageDefinitionItemEditorPage editorPage = (AbstractLanguageDefinitionItemEditorPage) page;
			editorPage.refresh();
			IManagedForm managedForm = editorPage.getManagedForm();
			if (managedForm != null) {
				managedForm.reflow(true);
			}
		}
		// The editor builds no form of its own (the pages reflow theirs above), so it may have none.
		if (fForm != null) {
			fForm.reflow(true);
		}
		setPartName();
		// The refreshed state matches the repository, so the editor is clean again.
		fDirty = false;
		fireDirtyPropertyChangeEvent();
	}

	protected boolean isNewItem() {
		return fIsNewTranslator;
	}

	protected boolean preSave() {
		// From now on every ID edit also validates, even for a new translator.
		fSaveAttempted = true;
		return validate();
	}

	protected void postSave(boolean saveSucceeded) {
		if (saveSucceeded) {
			setPartName();
			setDirty(false);
		}
	}

	protected void performSave(IProgressMonitor monitor) throws TeamRepositoryException {
		// Two units of work; the client's save reports into a sub-monitor worth one of them.
		monitor.beginTask(LanguageDefinitionEditorMessages.TranslatorEditor_SAVING_MESSAGE, 2);
		try {
			fTranslator = (ITranslator) getLanguageDefinitionClient().save(fTranslator,
					new SubProgressMonitor(monitor, 1));
			// The save returns the stored item; later edits go to a new working copy of it, which
			// is handed to the pages.
			fTranslator = (ITranslator) fTranslator.getWorkingCopy();
			updatePageWorkingCopies(fTranslator);
			// From here on the translator counts as stored, so a refresh will fetch it instead of
			// skipping.
			fIsNewTranslator = false;
		} finally {
			monitor.done();
		}
	}

	protected void updatePageWorkingCopies(ITranslator translator) {
		for (Object page : pages) {
			AbstractLanguageDefinitionItemEditorPage editorPage = (AbstractLanguageDefinitionItemEditorPage) page;
			editorPage.setWorkingCopy(translator);
		}
	}

	protected void addPages() {
		try {
			GeneralTranslatorEditorPage genPage = new GeneralTranslatorEditorPage("translator",
					LanguageDefinitionEditorMessages.TranslatorEditor_GENERAL_TAB);
			genPage.initialize(this);
			genPage.setWorkingCopy(fTranslator);
			addPage(genPage);
		} catch (PartInitException exception) {
			LangDefUIPlugin.log(exception);
		}
	}

	private ILanguageDefinitionClient getLanguageDefinitionClient() {
		return (ILanguageDefinitionClient) fTeamRepository.getClientLibrary(ILanguageDefinitionClient.class);
	}

	protected void refreshLanguageDefinitionItem(IProgressMonitor monitor) throws TeamRepositoryException {
		// A new translator has no stored item yet, so there is nothing to fetch and the working
		// copy stays as it is.
		if (!fIsNewTranslator) {
			fTranslator = (ITranslator) fTeamRepository.itemManager().fetchCompleteItem(fTranslator.getItemHandle(),
					IItemManager.REFRESH, monitor);
		}
	}

	void setDirty(boolean isDirty) {
		fDirty = isDirty;
		firePropertyChange(PROP_DIRTY);
	}

	public boolean isDirty() {
		return fDirty;
	}

	public void setFocusInHeader() {
		if (fTranslatorIdText != null) {
			fTranslatorIdText.setFocus();
		}
	}

	public void setFocus() {
		int pageIndex = getActivePage();
		// -1 means no page is active, so focus falls back to the superclass.
		if (pageIndex != -1) {
			IFormPage page = (IFormPage) pages.get(pageIndex);
			page.setFocus();
		} else {
			super.setFocus();
		}
	}

	protected boolean validate() {
		boolean isValid = true;
		// Only whitespace counts as empty: an ID of "   " trims to "" and fails.
		if (fTranslatorIdText.getText().trim().equals("")) { //$NON-NLS-1$
			addErrorMessage(fTranslatorIdText,
					LanguageDefinitionEditorMessages.TranslatorEditor_ID_MUST_NOT_BE_EMPTY,
					fTranslatorIdText);
			isValid = false;
		} else {
			removeErrorMessage(fTranslatorIdText, fTranslatorIdText);
		}

		for (Object page : pages) {
			AbstractLanguageDefinitionItemEditorPage editorPage = (AbstractLanguageDefinitionItemEditorPage) page;
			if (!editorPage.validate()) {
				// if one page is invalid, we return invalid, but we need to continue
				// to validate the other pages as well to give them a chance to update
				// the page decoration (error) information.
				isValid = false;
			}
		}

		return isValid;
	}

	protected void disposeEditorSections() {
	}

	protected ModifyListener getNameModifiedListener() {
		return new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				// Each keystroke takes a fresh working copy and gives it to every page before the
				// name is set, so the pages hold the same object that receives the new name.
				fTranslator = (ITranslator) fTranslator.getWorkingCopy();
				updatePageWorkingCopies(fTranslator);
				// The name is stored trimmed: typing " ab " stores "ab", while the field keeps the
				// spaces.
				fTranslator.setName(fTranslatorIdText.getText().trim());
				setPartName();
				if (shouldValidate()) {
					validate();
				}
				setDirty(true);
			}
		};
	}

}
