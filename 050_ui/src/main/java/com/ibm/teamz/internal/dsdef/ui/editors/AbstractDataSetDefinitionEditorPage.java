package com.ibm.teamz.internal.dsdef.ui.editors;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.ui.editor.TeamFormPage;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinition;
import com.ibm.teamz.internal.dsdef.ui.DsDefUIPlugin;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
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

/**
 * Subclass this class to create Data Set Definition Editor Pages that can be
 * added to the Data Set Definition Editor.
 */
public abstract class AbstractDataSetDefinitionEditorPage extends TeamFormPage {

    private Composite fContentContainer;
    private IManagedForm fManagedForm;
    private ITeamRepository fTeamRepository;
    private boolean fDirty;

    private DataSetDefinitionEditor fDataSetDefinitionEditor;

    /**
     * Constructor
     * 
     * @param id
     *            The unique id for this page.
     * @param title
     *            The default title for this page
     */
    public AbstractDataSetDefinitionEditorPage(String id, String title) {
        super(id, title);
    }

    /**
     * @return the control that gets the focus. If not overridden, the focus
     *         will default to the editor header.
     */
    public Control getFocusControl() {
        return null;
    }

    /**
     * Used internally. Subclasses should not use this method.
     * 
     * @param parentEditor
     *            The editor which this page is contained within.
     */
    public void initialize(DataSetDefinitionEditor parentEditor) {
        // Must run before setDirty, the error message methods or setPageErrorIndicator, since all
        // of them go through fDataSetDefinitionEditor.
        super.initialize(parentEditor);
        fDataSetDefinitionEditor = parentEditor;
        fTeamRepository = parentEditor.getTeamRepository();
    }

    /**
     * Sets up all of the core elements of this page. Subclasses should not
     * override.
     */
    @Override
    protected void createFormContent(IManagedForm managedForm) {
        fManagedForm = managedForm;
        // Gives every control the toolkit creates for this page a border, so it must be set before
        // createContent builds any widgets.
        managedForm.getToolkit().setBorderStyle(SWT.BORDER);

        ScrolledForm form = managedForm.getForm();
        Composite body = form.getBody();

        TableWrapLayout layout = new TableWrapLayout();
        body.setLayout(layout);

        // The body gets a TableWrapLayout, and the container is its only child; refresh rebuilds
        // just the container and keeps the body and its layout.
        fContentContainer = createContentContainer(fManagedForm);
        createContent(fContentContainer, fManagedForm.getToolkit());
    }

    /**
     * Helper method to return the team repository
     * 
     * @return the team repository containing the current Data Set Definition.
     */
    protected ITeamRepository getTeamRepository() {
        return fTeamRepository;
    }

    /**
     * Sets the dirty bit for these page to the value provided.
     * 
     * @param isDirty
     *            true if dirty, false otherwise.
     */
    public void setDirty(boolean isDirty) {
        // The editor's dirty state is set and a property change fired, so the editor's property
        // listeners, among them the one that updates the save action, see the change.
        fDirty = isDirty;

        fDataSetDefinitionEditor.setDirty(isDirty);
        fDataSetDefinitionEditor.fireDirtyPropertyChangeEvent();
    }

    /**
     * Call to refresh this page. This results in recreating all UI of all
     * sections, introducing the new values and reapplying any validation.
     */
    public void refresh() {
        // Does nothing before createFormContent has run or once the container is disposed; the
        // dirty flag is still cleared either way.
        if (fContentContainer != null && fContentContainer.isDisposed() == false) {
            // The old container and all its children are disposed before new ones are built, so
            // subclasses must not keep widget references across a refresh.
            fContentContainer.dispose();
            fContentContainer = createContentContainer(fManagedForm);
            createContent(fContentContainer, fManagedForm.getToolkit());
            fManagedForm.getForm().reflow(true);
        }
        setDirty(false);
    }

    /**
     * @return true if dirty, false otherwise.
     */
    public boolean isDirty() {
        return fDirty;
    }

    /**
     * Subclasses must implement this method to populate the given 'parent'
     * <code>Composite</code> with widgets. The same <code>Composite</code> is
     * globally accessed via <code>#fContentContainer<code>.
     * 
     * @param parent
     *            the dedicated widget container.
     * @param formToolkit
     *            the form tool kit
     */
    public abstract void createContent(Composite parent, FormToolkit formToolkit);

    /**
     * Creates the dedicated <code>Composite</code> within which the views are
     * created.
     * 
     * @param managedForm -
     *            the managed form.
     * @return the newly created <code>Composite</code>
     */
    private Composite createContentContainer(IManagedForm managedForm) {

        Composite container = managedForm.getToolkit().createComposite(managedForm.getForm().getBody());

        // The same value is passed for the horizontal and the vertical alignment.
        TableWrapData layoutData = new TableWrapData(TableWrapData.FILL_GRAB, TableWrapData.FILL_GRAB);
        container.setLayoutData(layoutData);
        return container;
    }

    /**
     * Updates this page's error indicator. This typically should be triggered
     * when the main editor does asynchronous validation and hence the main
     * editor knows more than this page.
     * 
     * @param isError
     *            true indicates that this page scored some error otherwise
     *            false.
     */
    protected void setPageErrorIndicator(boolean isError) {
        // A null image clears the page icon. An error only shows the icon once a save has been
        // attempted; before that the icon is cleared even when isError is true.
        Image image = null;
        if (isError && fDataSetDefinitionEditor.isSaveAttempted()) {
            image = DsDefUIPlugin.getImage("icons/ovr16/failed_ovr.gif"); //$NON-NLS-1$

        }
        fDataSetDefinitionEditor.setPageImage(this.getIndex(), image);
    }

    /**
     * This should be used for any error page message that is higher priority
     * than the Done/Cancel bar.
     * 
     * @param id -
     *            the identifier of the error message.
     * @param message -
     *            the error message.
     * @param control -
     *            the control the error message is to be associated with.
     */
    public void addErrorMessage(Object id, String message, Control control) {
        fDataSetDefinitionEditor.addErrorMessage(id, message, control, getIndex());
    }

    /**
     * Adds an error message to the editor for a required field. This error
     * message is only added if a Save has been attempted on the page.
     * 
     * @param id -
     *            the identifier of the error message.
     * @param message -
     *            the error message.
     * @param control -
     *            the control the error message is to be associated with.
     */
    public void addErrorMessageForRequiredField(Object id, String message, Control control) {

        // Before the first save attempt the message is dropped, not queued, so the page must add
        // it again after a save attempt for it to show.
        if (fDataSetDefinitionEditor.isSaveAttempted()) {
            fDataSetDefinitionEditor.addErrorMessage(id, message, control, getIndex());
        }
    }

    /**
     * This should be used for any error page message that is higher priority
     * than the Done/Cancel bar.
     * 
     * @param id -
     *            the id of the error message
     * @param message -
     *            the error message
     * @param status the status provided explaining the error
     */
    public void addErrorMessage(Object id, String message, IStatus status) {
        // This overload attaches no control and no page index; the editor picks warning or error
        // from the status severity.
        fDataSetDefinitionEditor.addErrorMessage(id, message, status);
    }

    /**
     * This should be for error messages that are due to the life cycle of the
     * editor such as initially refreshing. In particular these messages do not
     * have any relationship to a page or section or control.
     * 
     * @param id -
     *            the id of the error message
     * @param message -
     *            the error message
     * @param messageType -
     *            valid values are IMessageProvider.ERROR,
     *            IMessageProvider.WARNING
     */
    public void addLifecycleErrorMessage(Object id, String message, int messageType) {
        fDataSetDefinitionEditor.addLifecycleErrorMessage(id, message, messageType);
    }

    /**
     * This removes an error message that was added for a particular control
     * 
     * @param id -
     *            the id of the message to remove
     * @param control -
     *            the control the error message is associated with
     */
    public void removeErrorMessage(Object id, Control control) {
        fDataSetDefinitionEditor.removeErrorMessage(id, control);
    }

    /**
     * This removes an error message
     * 
     * @param id -
     *            the id of the message to remove
     */
    public void removeErrorMessage(Object id) {
        fDataSetDefinitionEditor.removeErrorMessage(id);
    }

    /**
     * Gives the focus to this page's focus control, or to the editor header
     * if the page has none.
     */
    @Override
    public void setFocus() {
        // A null focus control sends focus to the editor header. getFocusControl is called twice,
        // so it should return the same control each time.
        if (getFocusControl() != null) {
            getFocusControl().setFocus();
        } else {
            DataSetDefinitionEditor dsd = (DataSetDefinitionEditor) getEditor();
            dsd.setFocusInHeader();
        }
    }

    @Override
    public void setActive(boolean active) {
        super.setActive(active);
        if (active) {
            // Needs fManagedForm, so createFormContent must have run before the page is first
            // activated. The help id is set again on every activation.
            PlatformUI.getWorkbench().getHelpSystem().setHelp(fManagedForm.getForm(), getContextHelpId());
        }
    }

    /**
     * Null by default; override to give the page its own context help id.
     */
    protected String getContextHelpId() {
        return null;
    }

    /**
     * A convenience method for creating a spacer in an AbstractPage
     * 
     * @param fToolkit - the form toolkit
     * @param parent -
     *            The spacer will be child of this parent
     * @param height -
     *            the number of pixels tall to make the spacer
     * @param horizontalSpan -
     *            the horizontal span of the spacer
     */
    protected void createSpacer(FormToolkit fToolkit, Composite parent, int height, int horizontalSpan) {
        Label l = fToolkit.createLabel(parent, "");//$NON-NLS-1$
        // GridData only works if the parent has a GridLayout. The empty label acts as a spacer
        // that fills the row width and is height pixels tall.
        GridData gd = new GridData(GridData.FILL_HORIZONTAL);
        gd.horizontalSpan = horizontalSpan;
        gd.heightHint = height;
        l.setLayoutData(gd);
    }

    /**
     * A convenience method for creating a text field with a label. This
     * overload uses a horizontal span of 1. The resulting text widget will have
     * fill horizontal grid data.
     * 
     * @param fToolkit
     *            the toolkit
     * @param parent
     *            the parent ui element
     * @param label
     *            the label of the text field
     * @param tooltip
     *            the tooltip of the label
     * @param textValue
     *            the initial value of the text field
     * @return the text
     */
    protected Text createLabeledText(FormToolkit fToolkit, Composite parent, String label, String tooltip,
            String textValue) {
        return createLabeledText(fToolkit, parent, label, tooltip, textValue, 1);
    }

    /**
     * A convenience method for creating a text field with a label. The text
     * widget will have a horizontal span set to the provided parameter. The
     * resulting text widget will have fill horizontal grid data.
     * 
     * @param fToolkit
     *            the toolkit
     * @param parent
     *            the parent ui element
     * @param label
     *            the label of the text field
     * @param tooltip
     *            the tooltip of the label
     * @param textValue
     *            the initial value of the text field
     * @param horizontalSpan
     *            the horizontal span
     * @return the text
     */
    protected Text createLabeledText(FormToolkit fToolkit, Composite parent, String label, String tooltip,
            String textValue, int horizontalSpan) {
        // The label always takes one grid column and the text takes horizontalSpan columns, so a
        // row uses horizontalSpan + 1 columns; in a 3-column grid, a span of 2 fills the row.
        Label l = fToolkit.createLabel(parent, label);
        GridData gridData = new GridData();
        // Top alignment keeps the label level with the first line when the text is taller than one
        // line.
        gridData.verticalAlignment = SWT.TOP;
        l.setLayoutData(gridData);
        l.setToolTipText(tooltip);

        Text text = fToolkit.createText(parent, textValue);

        gridData = new GridData(GridData.FILL_HORIZONTAL);
        gridData.horizontalSpan = horizontalSpan;
        text.setLayoutData(gridData);

        return text;
    }

    /**
     * A convenience method for creating a label. This label will have a
     * vertical alignment of top.
     * 
     * @param fToolkit
     *            the toolkit
     * @param parent
     *            the parent ui element
     * @param label
     *            the label of the text field
     * @param tooltip
     *            the tooltip of the label
     * @return the label created
     */
    protected Label createLabel(FormToolkit fToolkit, Composite parent, String label, String tooltip) {
        Label l = fToolkit.createLabel(parent, label);
        GridData gridData = new GridData();
        gridData.verticalAlignment = SWT.TOP;
        l.setLayoutData(gridData);
        l.setToolTipText(tooltip);

        return l;
    }

    /**
     * A convenience method for creating a text field. The parent is assumed to
     * have a grid layout.
     * 
     * @param fToolkit
     *            the toolkit
     * @param parent
     *            the parent ui element
     * @param textValue
     *            the initial value of the text field
     * @param horizontalSpan
     *            the horizontal span
     * @return the text
     */
    protected Text createText(FormToolkit fToolkit, Composite parent, String textValue, int horizontalSpan) {
        // The text fills its cell horizontally and spans horizontalSpan columns; no label is
        // created.
        Text text = fToolkit.createText(parent, textValue);

        GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
        gridData.horizontalSpan = horizontalSpan;
        text.setLayoutData(gridData);

        return text;
    }

    /**
     * Sets the working copy of the Data Set Definition as input to this Editor.
     */
    public abstract void setWorkingCopy(IDataSetDefinition workingCopy);

    /**
     * Ensures that all fields are valid. Implementors must set the page
     * errored if any fields are invalid so that the appropriate visual clues
     * can occur.
     * 
     * @return true if all fields are valid, false otherwise.
     */
    public abstract boolean validate();

}
