package com.ibm.teamz.supa.admin.internal.ui.editors.configuration;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.ui.editor.TeamFormPage;
import com.ibm.teamz.supa.admin.common.model.ISearchConfiguration;
import com.ibm.teamz.supa.admin.internal.ui.SearchAdminUIPlugin;
import com.ibm.teamz.supa.admin.internal.ui.editors.EditorMessageType;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;
import org.eclipse.ui.forms.widgets.TableWrapData;
import org.eclipse.ui.forms.widgets.TableWrapLayout;

/**
 * An abstract class to be extended by the various editor pages of the
 * <i>SearchConfigurationEditor</i>.
 * 
 */
public abstract class AbstractConfigurationElementEditor extends TeamFormPage {
	/**
	 * Composite holding the subclass content. It stays null until createFormContent runs, and
	 * refresh replaces it with a new one each time.
	 */
	private Composite fContentContainer;
	private IManagedForm fManagedForm;
	private ITeamRepository fTeamRepository;
	private boolean fDirty;
	private SearchConfigurationEditor fSearchConfigurationEditor;

	/**
	 * Constructor.
	 * 
	 * @param id
	 *            Editor ID
	 * @param title
	 *            Editor title
	 */
	public AbstractConfigurationElementEditor(String id, String title) {
		super(id, title);
	}

	/**
	 * Pass the working copy object to the editor.
	 * 
	 * @param searchConfiguration
	 *            Working copy of the search configuration.
	 * 
	 */
	public abstract void setWorkingCopy(ISearchConfiguration searchConfiguration);

	/**
	 * Create the actual editor content. This method is also called to refresh
	 * the content.
	 * 
	 * @param parent
	 *            The parent composite.
	 * @param toolkit
	 *            Toolkit API.
	 */
	public abstract void createContent(Composite parent, FormToolkit toolkit);

	/**
	 * Get the control that should receive the focus.
	 * 
	 * @return The focus control, or <code>null</code> if there is none.
	 */
	public Control getFocusControl() {
		return null;
	}

	/**
	 * Initialize the editor. This method should not be overwritten. Other
	 * initializations should be done inside
	 * 
	 * {@link AbstractConfigurationElementEditor#setWorkingCopy(ISearchConfiguration)}
	 * 
	 * @param editor
	 *            The search configuration editor holding this page.
	 */
	public void initialize(SearchConfigurationEditor editor) {
		// Every method that reaches fSearchConfigurationEditor (setDirty, refresh, the error
		// methods) needs this to have run first.
		super.initialize(editor);
		fSearchConfigurationEditor = editor;
		fTeamRepository = editor.getTeamRepository();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void createFormContent(IManagedForm managedForm) {
		fManagedForm = managedForm;
		// Set before createContent so the widgets a subclass creates through this toolkit get
		// SWT.BORDER.
		fManagedForm.getToolkit().setBorderStyle(SWT.BORDER);

		final ScrolledForm form = managedForm.getForm();
		Composite parent = form.getBody();
		TableWrapLayout layout = new TableWrapLayout();
		parent.setLayout(layout);

		// Create actual content
		fContentContainer = createContentContainer(fManagedForm);
		// The container must exist before subclasses fill it. refresh repeats this same pair of
		// steps.
		createContent(fContentContainer, fManagedForm.getToolkit());
	}

	/**
	 * Get the team repository connection. To be used by sub-classes.
	 * 
	 * @return The current team repository.
	 */
	protected ITeamRepository getTeamRepository() {
		return fTeamRepository;
	}

	/**
	 * Set the editor as dirty if there were changes made and therefore it
	 * should be saved.
	 * 
	 * @param dirty
	 *            <code>true</code> to mark this editor as dirty, or
	 *            <code>false</code> otherwise
	 */
	public void setDirty(boolean dirty) {
		fDirty = dirty;
		// The event is fired even when the flag did not change, so the owning editor re-reads its
		// dirty state on every call.
		fSearchConfigurationEditor.fireDirtyPropertyChangeEvent();
	}

	/**
	 * Refresh the page to be consistent with the model data. This API must be
	 * called after updating the general search configuration data.
	 */
	public void refresh() {
		// Nothing is rebuilt if the form content was never created or is already disposed. In that
		// case refresh only clears the dirty flag.
		if (fContentContainer != null && !fContentContainer.isDisposed()) {
			fContentContainer.dispose();
			// The new container is added to the form body, so the old one is disposed first to
			// keep a single container there.
			fContentContainer = createContentContainer(fManagedForm);
			createContent(fContentContainer, fManagedForm.getToolkit());
		}
		// This runs on every refresh, so unsaved edits shown before the rebuild are no longer
		// reported as dirty.
		setDirty(false);
	}

	/**
	 * Checks if the editor is dirty.
	 * 
	 * @return <code>true</code> if the editor is dirty (there has been changes
	 *         made to the search configuration), <code>false</code> otherwise
	 */
	public boolean isDirty() {
		return fDirty;
	}

	/**
	 * Create a container for managing the search configuration data.
	 * 
	 * @param managedForm
	 *            The form.
	 * @return The new composite.
	 */
	private Composite createContentContainer(IManagedForm managedForm) {
		final Composite containerComposite = managedForm.getToolkit().createComposite(managedForm.getForm().getBody());
		// The same alignment value is passed for both the horizontal and vertical placement of the
		// container in the form body.
		TableWrapData containerLayoutData = new TableWrapData(TableWrapData.FILL_GRAB, TableWrapData.FILL_GRAB);
		containerComposite.setLayoutData(containerLayoutData);
		return containerComposite;
	}

	/**
	 * Set or clear the 'error' indicator on the editor page. The indicator is
	 * only shown once a save has been attempted.
	 * 
	 * @param error
	 *            <code>true</code> if an error should be set, <code>false</code>
	 *            to remove it
	 */
	protected void setPageErrorIndicator(boolean error) {
		Image image = null;
		// An error before any save attempt still sets a null image, so the indicator stays hidden
		// until a save is tried.
		if (error && fSearchConfigurationEditor.isSaveAttempted()) {
			image = SearchAdminUIPlugin.getImage("icons/ovr16/failed_ovr.gif");
		}
		fSearchConfigurationEditor.setPageImage(getIndex(), image);
	}

	/**
	 * Add an error message to the search configuration display. <br>
	 * Multiple messages may be shown, each is identified by a different
	 * <code>id</code>.
	 * 
	 * @param id
	 *            Error message identifier.
	 * @param errorMessage
	 *            {@link String} containing the error message.
	 * @param control
	 *            The related error-prone control.
	 */
	public void addErrorMessage(Object id, String errorMessage, Control control) {
		fSearchConfigurationEditor.addErrorMessage(id, errorMessage, control, getIndex());
	}

	public void addErrorMessage(EditorMessageType type, Object id, String errorMessage, Control control) {
		fSearchConfigurationEditor.addErrorMessage(type, id, errorMessage, control, getIndex());
	}

	/**
	 * Add an error message to the search configuration display only in case a
	 * save has been attempted. To be used when setting a message for a required
	 * field or with invalid numeric value.
	 * 
	 * @param id
	 *            Error message identifier.
	 * @param errorMessage
	 *            {@link String} containing the error message, relevant only in
	 *            case a save was attempted.
	 * @param control
	 *            The related error-prone control.
	 */
	public void addErrorMessageForRequiredField(Object id, String errorMessage, Control control) {
		// Before a save attempt this does nothing. It neither adds a message nor removes an
		// earlier one.
		if (fSearchConfigurationEditor.isSaveAttempted()) {
			fSearchConfigurationEditor.addErrorMessage(id, errorMessage, control, getIndex());
		}
	}

	/**
	 * Add an error message to the search configuration display.
	 * 
	 * @param id
	 *            Error message identifier.
	 * @param errorMessage
	 *            {@link String} containing the error message
	 * @param status
	 *            The error status
	 */
	public void addErrorMessage(Object id, String errorMessage, IStatus status) {
		// This variant passes neither a control nor a page index, unlike the Control overloads.
		fSearchConfigurationEditor.addErrorMessage(id, errorMessage, status);
	}

	/**
	 * Remove the error message from the search configuration display.
	 * 
	 * @param id
	 *            Error message identifier.
	 * @param control
	 *            The related error-prone {@link Control}
	 */
	public void removeErrorMessage(Object id, Control control) {
		fSearchConfigurationEditor.removeErrorMessage(id, control);
	}

	/**
	 * Removes the error message from the search configuration display
	 * 
	 * @param id
	 *            Error message identifier.
	 */
	public void removeErrorMessage(Object id) {
		fSearchConfigurationEditor.removeErrorMessage(id);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setFocus() {
		// The default getFocusControl returns null, so a page that does not override it takes no
		// focus action.
		if (getFocusControl() != null) {
			getFocusControl().setFocus();
		}
	}

	/**
	 * Check if the editor is valid, in which case it is possible to proceed
	 * with the editor save.
	 * 
	 */
	public abstract boolean validate();

	/**
	 * Call-back method that is triggered before the editor performs a save
	 * action.
	 * 
	 * @return <code>true</code> if editor save should be performed,
	 *         <code>false</code> otherwise.
	 */
	public boolean preSave() {
		// The default lets the save proceed. Returning false from an override stops it.
		return true;
	}
}
