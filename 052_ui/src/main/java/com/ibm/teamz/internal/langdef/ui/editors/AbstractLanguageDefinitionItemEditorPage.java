/*
 * Base class for the pages of a language definition item editor. It lays out the form body with a
 * table-wrap layout and puts the subclass widgets into one content container that refresh can
 * throw away and rebuild. It passes dirty state, error messages, the page error icon and focus on
 * to the owning editor. initialize has to run before any of the methods that use the editor.
 */
package com.ibm.teamz.internal.langdef.ui.editors;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.ui.editor.TeamFormPage;
import com.ibm.teamz.internal.langdef.ui.LangDefUIPlugin;
import com.ibm.teamz.langdef.common.model.ILanguageDefinitionItem;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;
import org.eclipse.ui.forms.widgets.TableWrapData;
import org.eclipse.ui.forms.widgets.TableWrapLayout;

public abstract class AbstractLanguageDefinitionItemEditorPage extends TeamFormPage {

    /**
     * Holds every widget that createContent builds, so refresh can dispose this one composite and
     * rebuild the whole page.
     */
    private Composite fContentContainer;

    private IManagedForm fManagedForm;

    private ITeamRepository fTeamRepository;

    /**
     * Local copy of the dirty state, which setDirty keeps in step with the editor.
     */
    private boolean fDirty;

    private LanguageDefinitionItemEditor fEditor;

    public AbstractLanguageDefinitionItemEditorPage(String id, String title) {
        super(id, title);
    }

    public abstract void setWorkingCopy(ILanguageDefinitionItem workingCopy);

    /**
     * Returning null makes setFocus fall back to the editor header; subclasses override this to
     * give focus to one of their own widgets.
     */
    public Control getFocusControl() {
        return null;
    }

    public abstract void createContent(Composite parent, FormToolkit factory);

    public abstract boolean validate();

    /**
     * Must run before setDirty, the error-message methods or setPageErrorIndicator, because they
     * all dereference fEditor and would throw NullPointerException while it is unset.
     */
    public void initialize(LanguageDefinitionItemEditor editor) {
        super.initialize(editor);
        fEditor = editor;
        fTeamRepository = editor.getTeamRepository();
    }

    /**
     * Keeps the managed form so that refresh and setActive can reach it later; the container is
     * created first so all subclass content sits inside one disposable composite.
     */
    protected void createFormContent(IManagedForm managedForm) {
        fManagedForm = managedForm;
        managedForm.getToolkit().setBorderStyle(SWT.BORDER);
        ScrolledForm form = managedForm.getForm();
        Composite body = form.getBody();
        TableWrapLayout layout = new TableWrapLayout();
        body.setLayout(layout);
        fContentContainer = createContentContainer(fManagedForm);
        createContent(fContentContainer, fManagedForm.getToolkit());
    }

    protected ITeamRepository getTeamRepository() {
        return fTeamRepository;
    }

    /**
     * Besides storing the flag, this updates the editor and fires its dirty property event so the
     * editor's dirty marker follows the page.
     */
    public void setDirty(boolean isDirty) {
        fDirty = isDirty;
        fEditor.setDirty(isDirty);
        fEditor.fireDirtyPropertyChangeEvent();
    }

    /**
     * Rebuilds only once content exists and has not been disposed, so before createFormContent has
     * run only the dirty flag is cleared; reflow(true) lays out the form again because the new
     * container replaces the old widgets.
     */
    public void refresh() {
        if (fContentContainer != null && !fContentContainer.isDisposed()) {
            fContentContainer.dispose();
            fContentContainer = createContentContainer(fManagedForm);
            createContent(fContentContainer, fManagedForm.getToolkit());
            fManagedForm.getForm().reflow(true);
        }
        setDirty(false);
    }

    public boolean isDirty() {
        return fDirty;
    }

    private Composite createContentContainer(IManagedForm managedForm) {
        Composite container = managedForm.getToolkit().createComposite(managedForm.getForm().getBody());
        TableWrapData layoutData = new TableWrapData(TableWrapData.FILL_GRAB, TableWrapData.FILL_GRAB);
        container.setLayoutData(layoutData);
        return container;
    }

    /**
     * The failure icon appears only for an error after a save has been attempted; in every other
     * case the image is null, so calling this with false removes an earlier icon.
     */
    protected void setPageErrorIndicator(boolean isError) {
        Image image = null;
        if (isError && fEditor.isSaveAttempted()) {
            image = LangDefUIPlugin.getImage("icons/ovr16/failed_ovr.gif"); //$NON-NLS-1$
        }
        fEditor.setPageImage(getIndex(), image);
    }

    public void addErrorMessage(Object id, String message, Control control) {
        fEditor.addErrorMessage(id, message, control, getIndex());
    }

    /**
     * Unlike addErrorMessage, this drops the message until a save has been attempted, so empty
     * required fields are not flagged while the user is still filling in the form.
     */
    public void addErrorMessageForRequiredField(Object id, String message, Control control) {
        if (fEditor.isSaveAttempted()) {
            fEditor.addErrorMessage(id, message, control, getIndex());
        }

    }

    /**
     * This status-based variant does not pass the page index to the editor.
     */
    public void addErrorMessage(Object id, String message, IStatus status) {
        fEditor.addErrorMessage(id, message, status);
    }

    public void removeErrorMessage(Object id, Control control) {
        fEditor.removeErrorMessage(id, control);
    }

    public void removeErrorMessage(Object id) {
        fEditor.removeErrorMessage(id);
    }

    public void setFocus() {
        if (getFocusControl() != null) {
            getFocusControl().setFocus();
        } else {
            ((LanguageDefinitionItemEditor) getEditor()).setFocusInHeader();
        }
    }

    /**
     * Registers the help context on the form each time the page becomes active; fManagedForm must
     * already be set, which means createFormContent has run.
     */
    public void setActive(boolean active) {
        super.setActive(active);
        if (active) {
            PlatformUI.getWorkbench().getHelpSystem().setHelp(fManagedForm.getForm(), getContextHelpId());
        }
    }

    protected String getContextHelpId() {
        return "com.ibm.team.build.ui.editor_languagedefinitiongeneral"; //$NON-NLS-1$
    }

    /**
     * Makes a vertical gap: an empty label that spans horizontalSpan columns, with its height set
     * by heightHint.
     */
    protected void createSpacer(FormToolkit fToolkit, Composite parent, int height, int horizontalSpan) {
        Label label = fToolkit.createLabel(parent, ""); //$NON-NLS-1$
        TableWrapData tableWrapData = new TableWrapData(TableWrapData.FILL, TableWrapData.MIDDLE, 1, horizontalSpan);
        tableWrapData.heightHint = height;
        label.setLayoutData(tableWrapData);
    }

    protected Text createLabeledText(FormToolkit fToolkit, Composite parent, String label, String tooltip,
            String textValue) {
        return createLabeledText(fToolkit, parent, label, tooltip, textValue, 1);
    }

    /**
     * The label takes one cell and the text spans horizontalSpan columns and grabs horizontal
     * space; the tooltip is set on the label only.
     */
    protected Text createLabeledText(FormToolkit fToolkit, Composite parent, String label, String tooltip,
            String textValue, int horizontalSpan) {
        Label l = fToolkit.createLabel(parent, label);
        l.setToolTipText(tooltip);
        Text text = fToolkit.createText(parent, textValue);
        text.setLayoutData(new TableWrapData(TableWrapData.FILL_GRAB, TableWrapData.FILL, 1, horizontalSpan));
        return text;
    }

}
