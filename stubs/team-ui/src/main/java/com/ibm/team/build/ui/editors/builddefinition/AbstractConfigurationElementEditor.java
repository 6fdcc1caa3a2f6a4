// Stand-in for the team build UI: the base of a build definition editor page that edits one configuration element.
package com.ibm.team.build.ui.editors.builddefinition;

import com.ibm.team.build.common.model.IBuildDefinition;
import com.ibm.team.repository.client.ITeamRepository;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.IMessageManager;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.editor.FormPage;
import org.eclipse.ui.forms.widgets.FormToolkit;

/**
 * The editor hands the page the definition's working copy ({@link #setWorkingCopy}) before the
 * page's content is made ({@link #createContent}); the page writes its changes into that copy and
 * marks itself dirty. Before a save every page {@link #validate validates}. Messages show in the
 * editor's header; those of required fields only once a save was tried.
 */
public abstract class AbstractConfigurationElementEditor extends FormPage {

	private BuildDefinitionEditor fEditor;
	private boolean fDirty;

	public AbstractConfigurationElementEditor(String id, String title) {
		super(id, title);
	}

	public abstract void setWorkingCopy(IBuildDefinition buildDefinition);

	public abstract void createContent(Composite parent, FormToolkit toolkit);

	/** Whether the page's values may be saved; shows the errors it finds. */
	public abstract boolean validate();

	@Override
	public void initialize(FormEditor editor) {
		super.initialize(editor);
		fEditor = (BuildDefinitionEditor) editor;
	}

	@Override
	protected void createFormContent(IManagedForm managedForm) {
		managedForm.getToolkit().setBorderStyle(SWT.BORDER);
		createContent(managedForm.getForm().getBody(), managedForm.getToolkit());
		if (getContextHelpId() != null) {
			PlatformUI.getWorkbench().getHelpSystem().setHelp(managedForm.getForm().getBody(), getContextHelpId());
		}
	}

	/** The id of the page's help in the help system, or null. */
	protected String getContextHelpId() {
		return null;
	}

	/** The repository of the build definition. */
	protected ITeamRepository getTeamRepository() {
		return fEditor.getTeamRepository();
	}

	public void setDirty(boolean dirty) {
		fDirty = dirty;
		fEditor.editorDirtyStateChanged();
	}

	@Override
	public boolean isDirty() {
		return fDirty;
	}

	/** The control that takes the focus, or null. */
	public Control getFocusControl() {
		return null;
	}

	@Override
	public void setFocus() {
		if (getFocusControl() != null) {
			getFocusControl().setFocus();
		} else {
			super.setFocus();
		}
	}

	public void addErrorMessage(Object key, String message, Control control) {
		messages().addMessage(key, message, null, IMessageProvider.ERROR, control);
	}

	/** A warning status is shown as a warning, any other as an error. */
	public void addErrorMessage(Object key, String message, IStatus status) {
		messages().addMessage(key, message, status, status.getSeverity() == IStatus.WARNING ? IMessageProvider.WARNING : IMessageProvider.ERROR);
	}

	/** Shown only once a save of the editor was tried. */
	public void addErrorMessageForRequiredField(Object key, String message, Control control) {
		if (fEditor.isSaveAttempted()) {
			addErrorMessage(key, message, control);
		}
	}

	public void removeErrorMessage(Object key, Control control) {
		messages().removeMessage(key, control);
	}

	/** Removes a message shown for no control (e.g. one added with a status). */
	public void removeErrorMessage(Object key) {
		messages().removeMessage(key);
	}

	public void addWarningMessage(Object key, String message, Control control) {
		messages().addMessage(key, message, null, IMessageProvider.WARNING, control);
	}

	/** Removes the message of the control, whatever its kind. */
	public void removeMessage(Object key, Control control) {
		messages().removeMessage(key, control);
	}

	/** Marks the page's tab with the error image once a save was tried. */
	protected void setPageErrorIndicator(boolean error) {
		fEditor.setPageImage(getIndex(),
				error && fEditor.isSaveAttempted() ? PlatformUI.getWorkbench().getSharedImages().getImage(ISharedImages.IMG_OBJS_ERROR_TSK) : null);
	}

	private IMessageManager messages() {
		return fEditor.getHeaderForm().getMessageManager();
	}
}
