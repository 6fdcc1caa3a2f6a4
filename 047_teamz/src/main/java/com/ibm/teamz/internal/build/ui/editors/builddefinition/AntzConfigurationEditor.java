/*
 * Builds the form editor for the Ant configuration element of a build definition and keeps the
 * definition's working copy in step with it. createContent lays out the inherited build file
 * section, a spacer and a collapsible section holding six labeled text fields. Each create*Widgets
 * helper reads one property of the "com.ibm.teamz.build.ant" element to fill its field, then
 * attaches a listener that writes the trimmed text back and marks the editor dirty.
 * createAdvancedWidgets puts a build maps check box ahead of the inherited advanced widgets. The
 * working copy field must be set before createContent runs, because every helper reads from it.
 */
package com.ibm.teamz.internal.build.ui.editors.builddefinition;

import com.ibm.team.build.common.model.IBuildConfigurationElement;
import com.ibm.team.build.common.model.IBuildDefinition;
import com.ibm.team.build.common.model.IConfigurationProperty;
import com.ibm.teamz.internal.build.ui.nls.Messages;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.ui.forms.widgets.TableWrapData;
import org.eclipse.ui.forms.widgets.TableWrapLayout;

/**
 * Antz Configuration configuration element editor
 */
public class AntzConfigurationEditor extends AbstractEnterpriseConfigurationEditor {

    /**
     * Passed to createSpacer, together with 2, before each of the six field groups so the groups
     * stand apart in the two-column grid.
     */
    private static final int FIELD_SPACING = 20;

    /**
     * Set in createContent and null before it; createLabeledText, createAdvancedWidgets and
     * getToolkit all take the toolkit from this field.
     */
    private FormToolkit toolkit;

    private Section configurationSection;
    /**
     * The six text fields stay null until createContent builds them; their listeners read them
     * back to copy the edited text into the working copy.
     */
    private Text antHomeText;
    private Text antArgsText;
    private Text workingDirText;
    private Text javaHomeText;
    private Text javaArgsText;
    private Text propertiesFileText;

    public AntzConfigurationEditor(String id, String name) {
        super(id, name);
    }

    /**
     * The returned id becomes the help context of the whole editor area in createContent.
     */
    protected String getContextHelpId() {
        return "com.ibm.team.build.ui.editor_enterprise_ant";
    }

    @Override
    public void createContent(Composite parent, FormToolkit toolkit) {
        // Stored first, because the helpers called below read the toolkit from the field rather
        // than from a parameter.
        this.toolkit = toolkit;
        parent.setLayout(new TableWrapLayout());

        // Help for the whole editor section
        PlatformUI.getWorkbench().getHelpSystem().setHelp(parent, getContextHelpId());

        // SWT places children in creation order, so the build file section appears above the
        // configuration section.
        createBuildFileSection(parent, this.toolkit);

        // Spacer between script and config sections
        createSpacer(parent, 15, 1);

        // TWISTIE makes the section collapsible; what it shows is the composite registered as its
        // client at the end of this method.
        configurationSection = this.toolkit.createSection(parent, Section.TWISTIE | Section.COMPACT | Section.TITLE_BAR| Section.DESCRIPTION);
        configurationSection.setLayoutData(new TableWrapData(TableWrapData.FILL_GRAB, TableWrapData.FILL_GRAB));
        configurationSection.setLayout(new TableWrapLayout());
        configurationSection.setText(Messages.AntzConfigurationEditor_CONFIG_SECTION_TEXT);
        configurationSection.setDescription(Messages.AntzConfigurationEditor_CONFIG_SECTION_DESCRIPTION);

        Composite composite = this.toolkit.createComposite(configurationSection);
        composite.setLayoutData(new TableWrapData(TableWrapData.FILL_GRAB, TableWrapData.FILL_GRAB));
        TableWrapLayout layout = new TableWrapLayout();
        // Two columns: a label and its text share one row, then the spacer created with 1 and the
        // gray description fill the next, which puts each description under its text.
        layout.numColumns = 2;
        layout.horizontalSpacing = 10;
        composite.setLayout(layout);

        // The order of these calls fixes the top-to-bottom order of the fields.
        createAntHomeWidgets(composite);
        createAntArgsWidgets(composite);
        createWorkingDirWidgets(composite);
        createJavaHomeWidgets(composite);
        createJavaArgsWidgets(composite);
        createPropertiesFileWidgets(composite);

        // Registers the composite as the section's client so the twistie expands and collapses it.
        configurationSection.setClient(composite);
    }

    protected IBuildDefinition getBuildDefinitionWorkingCopy() {
        return fBuildDefinitionWorkingCopy;
    }

    @Override
    protected void createAdvancedWidgets(Composite parenct) {
        // The build maps property may be absent from the element; the null branch below then
        // leaves the check box unchecked.
        IBuildConfigurationElement configElement = fBuildDefinitionWorkingCopy.getConfigurationElement(getConfigurationId());
        IConfigurationProperty createBuildMaps  = configElement.getConfigurationProperty("teamz.build.ant.createBuildMaps");

        this.buildMapsButton = this.toolkit.createButton(parenct, Messages.AntzConfigurationEditor_BUTTON_CREATE_BUILD_MAPS, SWT.CHECK);
        this.buildMapsButton.setLayoutData(new TableWrapData(TableWrapData.FILL_GRAB));
        if (createBuildMaps != null) {
            // parseBoolean gives true only for "true" in any letter case, so a stored value such
            // as "yes" also leaves the box unchecked.
            boolean createMaps = Boolean.parseBoolean(createBuildMaps.getValue());
            this.buildMapsButton.setSelection(createMaps);
        }
        else {
            this.buildMapsButton.setSelection(false);
        }

        this.buildMapsButton.addSelectionListener(new SelectionListener() {

            @Override
            public void widgetDefaultSelected(SelectionEvent e) {
                // do nothing
            }

            @Override
            public void widgetSelected(SelectionEvent e) {
                // Written through setConfigurationProperty on the working copy rather than through
                // the property looked up above, which may be null; the stored text is always
                // "true" or "false".
                getWorkingCopy().setConfigurationProperty(getConfigurationId(), "teamz.build.ant.createBuildMaps", Boolean.toString(buildMapsButton.getSelection()));
                setDirty(true);
            }
        });

        // Called last so the build maps check box is created, and therefore shown, before the
        // inherited advanced widgets in the same parent.
        super.createAdvancedWidgets(parenct);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected Text createLabeledText(Composite parent, String label, String description, String textValue) {
        // Adds four children to the two-column parent: label, editable text holding textValue, a
        // spacer and a read-only wrapping description. Only the editable text is returned, so
        // callers can attach listeners to that field alone.
        toolkit.createLabel(parent, label);
        Text text = toolkit.createText(parent, textValue);
        text.setLayoutData(new TableWrapData(TableWrapData.FILL_GRAB));
        createSpacer(parent, SWT.DEFAULT, 1);
        Text descriptionLabel = new Text(parent, SWT.WRAP | SWT.READ_ONLY);
        descriptionLabel.setText(description);
        descriptionLabel.setLayoutData(new TableWrapData(TableWrapData.FILL_GRAB));
        // System colors belong to the display and need no disposal.
        descriptionLabel.setForeground(Display.getDefault().getSystemColor(SWT.COLOR_DARK_GRAY));
        return text;
    }

    private void createWorkingDirWidgets(Composite parent) {
        // Get the configuration element according to its configuration kind.
        IBuildConfigurationElement configElement = fBuildDefinitionWorkingCopy.getConfigurationElement(getConfigurationId());

        // Get the property from the draft build definition.
        IConfigurationProperty workingDirProperty  = configElement.getConfigurationProperty("teamz.build.ant.workingDir");

        createSpacer(parent, FIELD_SPACING, 2);
        // getValue is called with no null check, here and in the other five helpers, so the
        // configuration element must already hold each of these six properties.
        workingDirText = createLabeledText(parent, Messages.AntzConfigurationEditor_WORKING_DIR_LABEL, Messages.AntzConfigurationEditor_WORKING_DIR_DESC, workingDirProperty.getValue());
        // The listener is added after the text gets its initial value, so filling the field on
        // open does not fire it or mark the editor dirty.
        workingDirText.addModifyListener(getWorkingDirModifiedListener());
    }

    private void createAntHomeWidgets(Composite parent) {
        // Get the configuration element according to its configuration kind.
        IBuildConfigurationElement configElement = fBuildDefinitionWorkingCopy.getConfigurationElement(getConfigurationId());

        // Get the property from the draft build definition.
        IConfigurationProperty antHomeProperty  = configElement.getConfigurationProperty("teamz.build.ant.antHome");

        createSpacer(parent, FIELD_SPACING, 2);
        antHomeText = createLabeledText(parent, Messages.AntzConfigurationEditor_ANT_HOME_LABEL, Messages.AntzConfigurationEditor_ANT_HOME_DESC, antHomeProperty.getValue());
        antHomeText.addModifyListener(getAntHomeModifiedListener());
    }

    private void createAntArgsWidgets(Composite parent) {
        // Get the configuration element according to its configuration kind.
        IBuildConfigurationElement configElement = fBuildDefinitionWorkingCopy.getConfigurationElement(getConfigurationId());

        // Get the property from the draft build definition.
        IConfigurationProperty antArgsProperty  = configElement.getConfigurationProperty("teamz.build.ant.antArgs");

        createSpacer(parent, FIELD_SPACING, 2);
        antArgsText = createLabeledText(parent, Messages.AntzConfigurationEditor_ANT_ARGS_LABEL, Messages.AntzConfigurationEditor_ANT_ARGS_DESC, antArgsProperty.getValue());
        antArgsText.addModifyListener(getAntArgsModifiedListener());
    }

    private void createJavaHomeWidgets(Composite parent) {
        // Get the configuration element according to its configuration kind.
        IBuildConfigurationElement configElement = fBuildDefinitionWorkingCopy.getConfigurationElement(getConfigurationId());

        // Get the property from the draft build definition.
        IConfigurationProperty javaHomeProperty  = configElement.getConfigurationProperty("teamz.build.ant.javaHome");

        createSpacer(parent, FIELD_SPACING, 2);
        javaHomeText = createLabeledText(parent, Messages.AntzConfigurationEditor_JAVA_HOME_LABEL, Messages.AntzConfigurationEditor_JAVA_HOME_DESC, javaHomeProperty.getValue());
        javaHomeText.addModifyListener(getJavaHomeModifiedListener());
    }

    private void createJavaArgsWidgets(Composite parent) {
        // Get the configuration element according to its configuration kind.
        IBuildConfigurationElement configElement = fBuildDefinitionWorkingCopy.getConfigurationElement(getConfigurationId());

        // Get the property from the draft build definition.
        IConfigurationProperty javaArgsProperty  = configElement.getConfigurationProperty("teamz.build.ant.javaVMArgs");

        createSpacer(parent, FIELD_SPACING, 2);
        javaArgsText = createLabeledText(parent, Messages.AntzConfigurationEditor_VM_ARGS_LABEL, Messages.AntzConfigurationEditor_VM_ARGS_DESC, javaArgsProperty.getValue());
        javaArgsText.addModifyListener(getJavaArgsModifiedListener());
    }

    private void createPropertiesFileWidgets(Composite parent) {
        // Get the configuration element according to its configuration kind.
        IBuildConfigurationElement configElement = fBuildDefinitionWorkingCopy.getConfigurationElement(getConfigurationId());

        // Get the property from the draft build definition.
        IConfigurationProperty propertiesFileProperty  = configElement.getConfigurationProperty("teamz.build.ant.propertiesFile");

        createSpacer(parent, FIELD_SPACING, 2);
        propertiesFileText = createLabeledText(parent, Messages.AntzConfigurationEditor_PROPERTIES_LABEL, Messages.AntzConfigurationEditor_PROPERTIES_DESC, propertiesFileProperty.getValue());
        propertiesFileText.addModifyListener(getPropertiesFileModifiedListener());
    }

    /**
     * Runs validate before storing the new value, as the working directory and properties file
     * listeners also do; the Ant arguments, Java home and Java arguments listeners skip it.
     */
    private ModifyListener getAntHomeModifiedListener() {
        return new ModifyListener() {
            @Override
            public void modifyText(ModifyEvent e) {
                // SWT fires modifyText on every keystroke, so the property follows the field
                // character by character.
                validate();
                // Get the configuration element according to its configuration kind.
                IBuildConfigurationElement configElement = fBuildDefinitionWorkingCopy.getConfigurationElement(getConfigurationId());

                // Update the property in the draft build definition.
                IConfigurationProperty buildFileProperty  = configElement.getConfigurationProperty("teamz.build.ant.antHome");
                // Trimmed before storing: typing " /opt/ant " stores "/opt/ant", while the text
                // field itself keeps the spaces.
                buildFileProperty.setValue(antHomeText.getText().trim());

                setDirty(true);
            }
        };
    }

    /**
     * No validate call here, so editing the Ant arguments only updates the property and the dirty
     * flag.
     */
    private ModifyListener getAntArgsModifiedListener() {
        return new ModifyListener() {
            @Override
            public void modifyText(ModifyEvent e) {
                // Get the configuration element according to its configuration kind.
                IBuildConfigurationElement configElement = fBuildDefinitionWorkingCopy.getConfigurationElement(getConfigurationId());

                // Update the property in the draft build definition.
                IConfigurationProperty buildFileProperty  = configElement.getConfigurationProperty("teamz.build.ant.antArgs");
                buildFileProperty.setValue(antArgsText.getText().trim());

                setDirty(true);
            }
        };
    }

    private ModifyListener getWorkingDirModifiedListener() {
        return new ModifyListener() {
            @Override
            public void modifyText(ModifyEvent e) {
                validate();
                // Get the configuration element according to its configuration kind.
                IBuildConfigurationElement configElement = fBuildDefinitionWorkingCopy.getConfigurationElement(getConfigurationId());
    
                // Update the property in the draft build definition.
                IConfigurationProperty property = configElement.getConfigurationProperty("teamz.build.ant.workingDir");
                property.setValue(workingDirText.getText().trim());
    
                setDirty(true);
            }
        };
    }
    private ModifyListener getJavaHomeModifiedListener() {
        return new ModifyListener() {
            @Override
            public void modifyText(ModifyEvent e) {
                // Get the configuration element according to its configuration kind.
                IBuildConfigurationElement configElement = fBuildDefinitionWorkingCopy.getConfigurationElement(getConfigurationId());

                // Update the property in the draft build definition.
                IConfigurationProperty buildFileProperty  = configElement.getConfigurationProperty("teamz.build.ant.javaHome");
                buildFileProperty.setValue(javaHomeText.getText().trim());

                setDirty(true);
            }
        };
    }

    private ModifyListener getJavaArgsModifiedListener() {
        return new ModifyListener() {
            @Override
            public void modifyText(ModifyEvent e) {
                // Get the configuration element according to its configuration kind.
                IBuildConfigurationElement configElement = fBuildDefinitionWorkingCopy.getConfigurationElement(getConfigurationId());

                // Update the property in the draft build definition.
                IConfigurationProperty buildFileProperty  = configElement.getConfigurationProperty("teamz.build.ant.javaVMArgs");
                buildFileProperty.setValue(javaArgsText.getText().trim());

                setDirty(true);
            }
        };
    }

    private ModifyListener getPropertiesFileModifiedListener() {
        return new ModifyListener() {
            @Override
            public void modifyText(ModifyEvent e) {
                validate();
                // Get the configuration element according to its configuration kind.
                IBuildConfigurationElement configElement = fBuildDefinitionWorkingCopy.getConfigurationElement(getConfigurationId());
    
                // Update the property in the draft build definition.
                IConfigurationProperty property = configElement.getConfigurationProperty("teamz.build.ant.propertiesFile");
                property.setValue(propertiesFileText.getText().trim());
    
                setDirty(true);
            }
        };
    }

    /**
     * Each getter returns null until createContent has built the fields.
     */
    public Text getAntHomeText() {
        return antHomeText;
    }

    public Text getAntArgsText() {
        return antArgsText;
    }

    public Text getWorkingDirText() {
        return workingDirText;
    }

    public Text getJavaHomeText() {
        return javaHomeText;
    }

    public Text getJavaArgsText() {
        return javaArgsText;
    }

    public Text getPropertiesFileText() {
        return propertiesFileText;
    }

    @Override
    protected FormToolkit getToolkit() {
        return toolkit;
    }

    /**
     * Returns the same object as getBuildDefinitionWorkingCopy; the build maps listener writes
     * through this method.
     */
    @Override
    protected IBuildDefinition getWorkingCopy() {
        return fBuildDefinitionWorkingCopy;
    }

    @Override
    protected String getConfigurationId() {
        // Each property lookup in this editor finds its configuration element by this id.
        return "com.ibm.teamz.build.ant";
    }
}
