/*
 * Shows a section with two check boxes that edit the build definition properties
 * "teamz.build.publishoutputs" and "teamz.build.publishoutputs.erroronly". setWorkingCopy must run
 * before createContent, which reads both properties to set the initial states of the boxes. The
 * error-only box is enabled only while the publish box is checked. Each click writes "true" or
 * "false" back and marks the editor dirty.
 */
package com.ibm.teamz.internal.build.ui.editors.builddefinition;

import com.ibm.team.build.common.model.IBuildDefinition;
import com.ibm.team.build.common.model.IBuildProperty;
import com.ibm.team.build.ui.editors.builddefinition.AbstractConfigurationElementEditor;
import com.ibm.teamz.internal.build.ui.nls.Messages;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.ui.forms.widgets.TableWrapData;
import org.eclipse.ui.forms.widgets.TableWrapLayout;

/**
 * Editor for the Job output publishing build definition configuration 
 */
public class JobOutputPublishingConfigurationEditor extends AbstractConfigurationElementEditor {
    /**
     * Set only by setWorkingCopy; createContent and both listeners read it.
     */
    private IBuildDefinition fBuildDefinitionWorkingCopy;

    protected Button fShouldPublishButton;
    protected Button fShouldPublishForErrorOnlyButton;

    public JobOutputPublishingConfigurationEditor(String elementId, String title) {
        super(elementId, title);
    }

    @Override
    public void createContent(Composite parent, FormToolkit toolkit) {
        // Main layout for the editor
        parent.setLayout(new TableWrapLayout());
        // Section where the GUI elements are located
        Section section = toolkit.createSection(parent, Section.TITLE_BAR | Section.DESCRIPTION);
        section.setLayoutData(new TableWrapData(TableWrapData.FILL_GRAB, TableWrapData.FILL_GRAB));
        section.setLayout(new TableWrapLayout());
        section.setText(Messages.JobOutputPublishingConfigurationEditor_SECTION_TITLE);
        section.setDescription(Messages.JobOutputPublishingConfigurationEditor_SECTION_DESCRIPTION);
        // Composite layout for the editor
        Composite composite = toolkit.createComposite(section);
        composite.setLayoutData(new TableWrapData(TableWrapData.FILL_GRAB, TableWrapData.FILL_GRAB));
        TableWrapLayout layout = new TableWrapLayout();
        layout.numColumns = 1;
        layout.horizontalSpacing = 10;
        composite.setLayout(layout);

        fShouldPublishButton = toolkit.createButton(composite,
                Messages.JobOutputPublishingConfigurationEditor_SHOULDPUBLISH_BUTTON_LABEL, SWT.CHECK);
        fShouldPublishButton.setLayoutData(new TableWrapData(TableWrapData.LEFT, TableWrapData.TOP, 1, 1));
        // getValue is called with no null check, so the publish property must exist;
        // Boolean.valueOf gives true only for "true" in any letter case.
        boolean publishOutputs = Boolean.valueOf(fBuildDefinitionWorkingCopy.getProperty("teamz.build.publishoutputs").getValue());
        fShouldPublishButton.setSelection(publishOutputs);
        fShouldPublishButton.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                // The result of validate is ignored here, and it always returns true.
                validate();
                boolean selected = fShouldPublishButton.getSelection();
                fBuildDefinitionWorkingCopy.getProperty("teamz.build.publishoutputs").setValue(Boolean.toString(selected));
                // Disabling the error-only box keeps its check mark and its stored value, so
                // checking publish again brings back the earlier choice.
                fShouldPublishForErrorOnlyButton.setEnabled(selected);
                setDirty(true);
            }
        });

        fShouldPublishForErrorOnlyButton = toolkit.createButton(composite,
                Messages.JobOutputPublishingConfigurationEditor_SHOULDPUBLISH_ERROR_ONLY_BUTTON_LABEL, SWT.CHECK);
        fShouldPublishForErrorOnlyButton.setLayoutData(new TableWrapData(TableWrapData.LEFT, TableWrapData.TOP, 1, 1));
        IBuildProperty publishOutputsForErrorOnlyProperty = fBuildDefinitionWorkingCopy.getProperty("teamz.build.publishoutputs.erroronly");
        // Unlike the publish property, this one may be missing, and a missing property counts as
        // false.
        boolean publishOutputsForErrorOnly = (publishOutputsForErrorOnlyProperty == null) ? false
                : Boolean.valueOf(publishOutputsForErrorOnlyProperty.getValue());
        fShouldPublishForErrorOnlyButton.setSelection(publishOutputsForErrorOnly);
        // Starts enabled only when publishing is on, matching what the publish listener sets on
        // each click.
        fShouldPublishForErrorOnlyButton.setEnabled(publishOutputs);
        fShouldPublishForErrorOnlyButton.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                validate();
                // Written with setProperty on the definition, whereas the publish listener sets
                // the value on the property it looks up.
                fBuildDefinitionWorkingCopy.setProperty("teamz.build.publishoutputs.erroronly",
                        Boolean.toString(fShouldPublishForErrorOnlyButton.getSelection()));
                setDirty(true);
            }
        });

        section.setClient(composite);
    }

    @Override
    public void setWorkingCopy(IBuildDefinition workingCopy) {
        fBuildDefinitionWorkingCopy = workingCopy;
    }

    /**
     * Always true, so no state of either check box is rejected.
     */
    @Override
    public boolean validate() {
        return true;
    }
}
