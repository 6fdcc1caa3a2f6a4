/*
 * Edits the dependency-based build settings of a build definition working copy on two tabs. The
 * General tab holds Ant and Java text fields, and the Dependency tab holds the build-target
 * radios, the subset combo, the build-changed check and the conditional-build option. Each widget
 * is filled from a property of fBuildDefinitionWorkingCopy. The shared listeners widgetSelected
 * and modifyText write edits back and mark the editor dirty. The subset combo is filled by a
 * background TeamBuildJob that looks up the subsets of the workspace whose UUID is stored on the
 * definition. It builds a label-to-slug map that becomes the combo's data, which
 * updateSubsetSelection, widgetSelected and the subset dialog later read. setFocus reruns that
 * fetch and validation, so the combo and the error messages are refreshed each time the page gains
 * focus.
 */
package com.ibm.teamz.internal.build.ui.editors.builddefinition;

import com.ibm.team.build.common.model.IBuildConfigurationElement;
import com.ibm.team.build.common.model.IBuildDefinition;
import com.ibm.team.build.common.model.IBuildProperty;
import com.ibm.team.build.common.model.IConfigurationProperty;
import com.ibm.team.build.internal.ui.jobs.TeamBuildJob;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.teamz.buildablesubset.client.ClientFactory;
import com.ibm.teamz.buildablesubset.client.IBuildableSubsetClient;
import com.ibm.teamz.buildablesubset.client.util.BuildableSubsetUtils;
import com.ibm.teamz.buildablesubset.common.IBuildableSubset;
import com.ibm.teamz.internal.build.ui.dialogs.BuildDefMigrationDialog;
import com.ibm.teamz.internal.build.ui.dialogs.BuildableSubsetSelectionDialog;
import com.ibm.teamz.internal.build.ui.nls.Messages;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.swt.SWT;
import org.eclipse.swt.accessibility.AccessibleAdapter;
import org.eclipse.swt.accessibility.AccessibleEvent;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.ui.forms.widgets.TableWrapData;
import org.eclipse.ui.forms.widgets.TableWrapLayout;

/**
 * The instance is registered as the selection listener of the radios, checks, push buttons and
 * combo, and as the modify listener of the six text fields, so widgetSelected and modifyText work
 * out which control fired by comparing the event source.
 */
public class CompoundDependencyBasedBuildConfigurationEditor extends AbstractEnterpriseConfigurationEditor implements SelectionListener,
                                                                                             ModifyListener, ISelectionChangedListener {

    private IManagedForm fManagedForm;
    private Composite    fContentContainer;
    private FormToolkit  fToolkit;

    private CTabFolder   tabFolder;
    private CTabItem     generalTab;
    private CTabItem     dependencyTab;
    private Composite    advancedComposite;

    private Combo        subsetCombo;
    private Button       buildAllButton;
    private Button       buildSubsetButton;
    private Button       buildChangedButton;
    private Button       newSubsetButton;
    private Button       editSubsetButton;

    private Button       buildDependencySets;

    private Button       conditionButton;

    private Button       reportButton;

    private Text         antHomeText;
    private Text         antArgsText;
    private Text         javaHomeText;
    private Text         javaArgsText;
    private Text         propertiesFileText;
    private Text         workingDirText;
    private Button       trustOutputsButton;
    /**
     * Hidden canvas used as the target of the deprecation warning; when it is given focus it opens
     * the migration prompt for the working copy instead of taking focus.
     */
    private Canvas       migrationAnchor;
    /**
     * Filled by the fetch job in initializeSubsetCombo. Each fetch overwrites the previous result.
     */
    private volatile String[] availableSubsetSlugs = null;

    public CompoundDependencyBasedBuildConfigurationEditor(String elementId, String title) {
        super(elementId, title);
    }

    @Override
    protected String getContextHelpId() {
        // Also attached to the editor's parent composite in createContent, so the workbench help
        // system resolves this id for the whole page.
        return "com.ibm.team.build.ui.editor_enterprise_dependency"; //$NON-NLS-1$
    }

    /**
     * tabFolder must exist first; the creation order puts General at index 0, which is the item
     * createContent selects.
     */
    private void createTabs(FormToolkit toolkit) {
        generalTab = createTab(toolkit, Messages.EnterpriseConfigurationEditorDependency_TAB_GENERAL);
        dependencyTab = createTab(toolkit, Messages.EnterpriseConfigurationEditorDependency_TAB_DEPENDENCY);

    }

    private CTabItem createTab(FormToolkit toolkit, String title) {
        CTabItem item = new CTabItem(tabFolder, SWT.NONE);
        item.setText(title);
        return item;
    }

    @Override
    public void createContent(Composite parent, FormToolkit toolkit) {

        // Kept in a field because createBuildTargetSection and createAdvancedOptions build their
        // widgets with fToolkit rather than the toolkit argument, so it has to be set before the
        // tabs are built.
        fToolkit = toolkit;
        parent.setLayout(new TableWrapLayout());

        PlatformUI.getWorkbench().getHelpSystem().setHelp(parent, getContextHelpId());
        tabFolder = new CTabFolder(parent, SWT.TOP | SWT.FLAT);
        toolkit.adapt(tabFolder, true, true);
        toolkit.paintBordersFor(tabFolder);
        // The tab items must exist before setSelection(0), which selects the General tab by index.
        createTabs(toolkit);
        tabFolder.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                updateSelection();
            }
        });
        tabFolder.setSelection(0);
        // updateSelection only queries the folder's current selection.
        updateSelection();

        tabFolder.setSelectionBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WIDGET_BACKGROUND));

        // The tab controls are built after the items because each CTabItem needs a finished
        // control; building them reads the working copy's properties.
        generalTab.setControl(createGeneralTab(tabFolder, toolkit));

        dependencyTab.setControl(createDependencyTab(tabFolder, toolkit));

        // Must run after both tab controls are set, because updateComponentState does nothing
        // until dependencyTab has a control, and it needs the subset radio and the advanced
        // composite to exist.
        updateComponentState();

        // Overriding setFocus lets the warning message move focus here, and this turns that into a
        // call to promptForMigration; returning false reports that the canvas did not take focus.
        migrationAnchor = new Canvas(parent, SWT.NONE) {
            public boolean setFocus() {
                BuildDefMigrationDialog.promptForMigration(CompoundDependencyBasedBuildConfigurationEditor.this.getSite().getShell(),
                        CompoundDependencyBasedBuildConfigurationEditor.this.fBuildDefinitionWorkingCopy);
                return false;
            };
        };

        // Stays invisible, since it exists only as the focus target of the warning registered on
        // the next line.
        migrationAnchor.setVisible(false);
        // The deprecation warning is shown against the subset combo, and following it directs
        // focus to migrationAnchor.
        addWarningMessage(subsetCombo, Messages.EnterpriseConfigurationEditor_BUILDDEF_DEPRECATED, migrationAnchor);
    }

    /**
     * The build file section comes from the base class and is placed above the Ant and Java
     * configuration section.
     */
    private Composite createGeneralTab(Composite folderParent, FormToolkit toolkit) {
        Composite parent = new Composite(folderParent, SWT.NONE);
        parent.setLayout(new TableWrapLayout());
        parent.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));

        createBuildFileSection(parent, toolkit);

        createConfigurationSection(parent, toolkit);

        return parent;
    }

    /**
     * Holds the build-target section above the collapsible advanced options.
     */
    private Composite createDependencyTab(Composite folderParent, FormToolkit toolkit) {

        Composite parent = new Composite(folderParent, SWT.NONE);
        parent.setLayout(new TableWrapLayout());
        parent.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));

        createBuildTargetSection(parent, toolkit);

        createAdvancedOptions(parent, toolkit);

        return parent;
    }

    private void createConfigurationSection(Composite parent, FormToolkit toolkit) {
        // Without Section.EXPANDED in the style, this twistie section starts collapsed, unlike the
        // advanced section on the Dependency tab.
        Section configurationSection = toolkit.createSection(parent, Section.DESCRIPTION | Section.TITLE_BAR | Section.COMPACT | Section.TWISTIE);
        configurationSection.setLayoutData(new TableWrapData(TableWrapData.FILL_GRAB, TableWrapData.FILL_GRAB));
        configurationSection.setLayout(new TableWrapLayout());
        configurationSection.setText(Messages.AntzConfigurationEditor_CONFIG_SECTION_TEXT);
        configurationSection.setDescription(Messages.AntzConfigurationEditor_CONFIG_SECTION_DESCRIPTION);

        Composite composite = toolkit.createComposite(configurationSection);
        composite.setLayoutData(new TableWrapData(TableWrapData.FILL_GRAB, TableWrapData.FILL_GRAB));
        TableWrapLayout layout = new TableWrapLayout();
        // Two columns, so each field created below fills one row of its own.
        layout.numColumns = 2;
        layout.horizontalSpacing = 10;
        composite.setLayout(layout);

        // The call order sets the on-screen order, which puts the working directory third, after
        // the two Ant fields.
        createAntHomeWidgets(composite);
        createAntArgsWidgets(composite);
        createWorkingDirWidgets(composite);
        createJavaHomeWidgets(composite);
        createJavaArgsWidgets(composite);
        createPropertiesFileWidgets(composite);

        // lastly set composite as client
        configurationSection.setClient(composite);
    }

    /**
     * Expects the dependency configuration element to hold this property, since its value is read
     * with no null check; the same holds for the other five field builders.
     */
    private void createAntHomeWidgets(Composite parent) {
        IBuildConfigurationElement element = fBuildDefinitionWorkingCopy.getConfigurationElement(getConfigurationId());
        IConfigurationProperty property = element.getConfigurationProperty("teamz.build.ant.antHome"); //$NON-NLS-1$
        antHomeText = createLabeledText(parent,
                                        Messages.AntzConfigurationEditor_ANT_HOME_LABEL,
                                        Messages.AntzConfigurationEditor_ANT_HOME_DESC,
                                        property.getValue());

        // modifyText writes the trimmed text back to teamz.build.ant.antHome on every keystroke.
        antHomeText.addModifyListener(this);

    }

    /**
     * Reads teamz.build.ant.antArgs as the starting text; edits go back to the same key through
     * modifyText.
     */
    private void createAntArgsWidgets(Composite parent) {
        IBuildConfigurationElement element = fBuildDefinitionWorkingCopy.getConfigurationElement(getConfigurationId());
        IConfigurationProperty property = element.getConfigurationProperty("teamz.build.ant.antArgs"); //$NON-NLS-1$
        antArgsText = createLabeledText(parent,
                                        Messages.AntzConfigurationEditor_ANT_ARGS_LABEL,
                                        Messages.AntzConfigurationEditor_ANT_ARGS_DESC,
                                        property.getValue());

        antArgsText.addModifyListener(this);

    }

    /**
     * Reads teamz.build.ant.javaHome as the starting text.
     */
    private void createJavaHomeWidgets(Composite parent) {
        IBuildConfigurationElement element = fBuildDefinitionWorkingCopy.getConfigurationElement(getConfigurationId());
        IConfigurationProperty property = element.getConfigurationProperty("teamz.build.ant.javaHome"); //$NON-NLS-1$
        javaHomeText = createLabeledText(parent,
                                        Messages.AntzConfigurationEditor_JAVA_HOME_LABEL,
                                        Messages.AntzConfigurationEditor_JAVA_HOME_DESC,
                                        property.getValue());

        javaHomeText.addModifyListener(this);

    }

    /**
     * The field is labelled for VM arguments and backed by teamz.build.ant.javaVMArgs.
     */
    private void createJavaArgsWidgets(Composite parent) {
        IBuildConfigurationElement element = fBuildDefinitionWorkingCopy.getConfigurationElement(getConfigurationId());
        IConfigurationProperty property = element.getConfigurationProperty("teamz.build.ant.javaVMArgs"); //$NON-NLS-1$
        javaArgsText = createLabeledText(parent,
                                        Messages.AntzConfigurationEditor_VM_ARGS_LABEL,
                                        Messages.AntzConfigurationEditor_VM_ARGS_DESC,
                                        property.getValue());

        javaArgsText.addModifyListener(this);

    }

    /**
     * Reads teamz.build.ant.propertiesFile as the starting text.
     */
    private void createPropertiesFileWidgets(Composite parent) {
        IBuildConfigurationElement element = fBuildDefinitionWorkingCopy.getConfigurationElement(getConfigurationId());
        IConfigurationProperty property = element.getConfigurationProperty("teamz.build.ant.propertiesFile"); //$NON-NLS-1$
        propertiesFileText = createLabeledText(parent,
                                        Messages.AntzConfigurationEditor_PROPERTIES_LABEL,
                                        Messages.AntzConfigurationEditor_PROPERTIES_DESC,
                                        property.getValue());

        propertiesFileText.addModifyListener(this);

    }
    /**
     * Reads teamz.build.ant.workingDir; modifyText stores the trimmed text back under the same
     * key.
     */
    private void createWorkingDirWidgets(Composite parent) {
        IBuildConfigurationElement element = fBuildDefinitionWorkingCopy.getConfigurationElement(getConfigurationId());
        IConfigurationProperty property = element.getConfigurationProperty("teamz.build.ant.workingDir"); //$NON-NLS-1$
        workingDirText = createLabeledText(parent,
                                           Messages.AntzConfigurationEditor_WORKING_DIR_LABEL,
                                           Messages.AntzConfigurationEditor_WORKING_DIR_DESC,
                                           property.getValue());

        workingDirText.addModifyListener(this);

    }
    /**
     * Lays out a four-column grid. Build-all sits alone on the first row, and the subset radio,
     * combo, New and Edit share the second row. The build-changed check and its description
     * follow, each spanning all four columns. The radio states come from
     * teamz.build.ant.buildableSubset and the check state from teamz.build.ant.buildChangesOnly.
     */
    private void createBuildTargetSection(Composite parent, FormToolkit toolkit) {

        Section targetSection = fToolkit.createSection(parent, Section.DESCRIPTION | Section.TITLE_BAR);
        targetSection.setLayoutData(new TableWrapData(TableWrapData.FILL_GRAB, TableWrapData.FILL_GRAB));
        targetSection.setLayout(new TableWrapLayout());
        targetSection.setDescription(Messages.EnterpriseConfigurationEditorDependency_SECTION_BUILDTARGET_DESCRIPTION);
        targetSection.setText(Messages.EnterpriseConfigurationEditorDependency_SECTION_BUILDTARGET_TITLE);
        Composite buttonComposite = fToolkit.createComposite(targetSection);

        buttonComposite.setLayoutData(new TableWrapData(TableWrapData.FILL_GRAB, TableWrapData.FILL_GRAB));
        TableWrapLayout buttonLayout = new TableWrapLayout();
        // Four columns fit the subset radio, combo, New and Edit on one row; columns keep their
        // natural widths.
        buttonLayout.numColumns = 4;
        buttonLayout.makeColumnsEqualWidth = false;

        buttonComposite.setLayout(buttonLayout);

        buildAllButton = fToolkit.createButton(buttonComposite,
                                               Messages.EnterpriseConfigurationEditorDependency_BUTTON_BUILDALL,
                                               SWT.RADIO);

        TableWrapData allButtonData = new TableWrapData();
        // Spanning all four columns keeps Build All on a row of its own.
        allButtonData.colspan = 4;
        buildAllButton.setLayoutData(allButtonData);

        buildSubsetButton = fToolkit.createButton(buttonComposite,
                                                  Messages.EnterpriseConfigurationEditorDependency_BUTTON_BUILDSUBSET,
                                                  SWT.RADIO);
        buildSubsetButton.setLayoutData(new TableWrapData());

        subsetCombo = new Combo(buttonComposite, SWT.READ_ONLY | SWT.FLAT);
        subsetCombo.setLayoutData(new TableWrapData(TableWrapData.FILL_GRAB));
        // The default entry is index 0. validateSubset treats that index as no subset chosen, and
        // updateSubsetSelection falls back to it.
        subsetCombo.add(Messages.EnterpriseRequestBuildDialog_COMBO_DEFAULT);
        // The combo has no label of its own, so assistive technology is given the subset radio's
        // text as its name.
        subsetCombo.getAccessible().addAccessibleListener(new AccessibleAdapter() {
            public void getName(AccessibleEvent event) {
                event.result = Messages.EnterpriseConfigurationEditorDependency_BUTTON_BUILDSUBSET;
            }
        });

        // The fetch is only scheduled here, so updateSubsetSelection runs before any map has been
        // stored as combo data. With a stored slug, reading that null map throws inside its try
        // and index 0 is selected. The job's UI runnable repeats the selection once the map
        // exists.
        initializeSubsetCombo();
        updateSubsetSelection();
        // Added after the initial selection has been made.
        subsetCombo.addSelectionListener(this);

        newSubsetButton = fToolkit.createButton(buttonComposite,
                                                Messages.EnterpriseRequestBuildDialog_BUTTON_SUBSET_NEW,
                                                SWT.PUSH);
        newSubsetButton.setLayoutData(new TableWrapData());
        newSubsetButton.addSelectionListener(this);

        editSubsetButton = fToolkit.createButton(buttonComposite,
                                                 Messages.EnterpriseRequestBuildDialog_BUTTON_SUBSET_EDIT,
                                                 SWT.PUSH);
        editSubsetButton.setLayoutData(new TableWrapData());
        editSubsetButton.addSelectionListener(this);

        // A non-empty subset slug selects the subset radio; a missing or empty one selects Build
        // All.
        IBuildProperty property = fBuildDefinitionWorkingCopy.getProperty("teamz.build.ant.buildableSubset"); //$NON-NLS-1$

        if (property != null) {
            String propertyValue = property.getValue();

            if (propertyValue != null && !propertyValue.equalsIgnoreCase("")) { //$NON-NLS-1$
                // The two radios always get opposite states, here subset selected and Build All
                // cleared.
                boolean buildSubset = true;
                boolean isBuildAllItems = !buildSubset;
                buildAllButton.setSelection(isBuildAllItems);
                buildSubsetButton.setSelection(buildSubset);

            } else {
                // if property is "" then build all
                // Combo disabled by default in updateComponentState
                buildAllButton.setSelection(true);
            }
        } else {
            // if property is null, build all
            // Combo disabled by default in updateComponentState
            buildAllButton.setSelection(true);
        }

        buildAllButton.addSelectionListener(this);

        buildSubsetButton.addSelectionListener(this);

        createSpacer(buttonComposite, SWT.DEFAULT, 1);

        Text descriptionLabel = new Text(buttonComposite, SWT.READ_ONLY | SWT.WRAP);
        descriptionLabel.setText(Messages.EnterpriseConfigurationEditorDependency_LABEL_SUBSET_COMBO);
        descriptionLabel.setLayoutData(new TableWrapData(TableWrapData.FILL_GRAB));
        descriptionLabel.setForeground(Display.getDefault().getSystemColor(SWT.COLOR_DARK_GRAY));

        createSpacer(buttonComposite, SWT.DEFAULT, 2);
        createSpacer(buttonComposite, SWT.DEFAULT, 4);

        buildChangedButton = fToolkit.createButton(buttonComposite,
                                                   Messages.EnterpriseConfigurationEditorDependency_BUTTON_BUILDCHANGED,
                                                   SWT.CHECK);

        TableWrapData buildChangedData = new TableWrapData();
        buildChangedData.colspan = 4;
        buildChangedButton.setLayoutData(buildChangedData);

        Text buildChangedLabel = new Text(buttonComposite, SWT.READ_ONLY | SWT.WRAP);
        buildChangedLabel.setText(Messages.EnterpriseConfigurationEditorDependency_LABEL_BUILDCHANGED);

        TableWrapData changeLabelData = new TableWrapData(TableWrapData.FILL_GRAB);
        changeLabelData.colspan = 4;
        buildChangedLabel.setLayoutData(changeLabelData);

        buildChangedLabel.setForeground(Display.getDefault().getSystemColor(SWT.COLOR_DARK_GRAY));

        // parseBoolean yields true only for "true" in any case, so any other stored value leaves
        // the box unchecked; a missing property starts checked.
        IBuildProperty dependencyProperty = fBuildDefinitionWorkingCopy.getProperty("teamz.build.ant.buildChangesOnly"); //$NON-NLS-1$

        if (dependencyProperty != null) {
            boolean isDependencyBuild = Boolean.parseBoolean(dependencyProperty.getValue());
            buildChangedButton.setSelection(isDependencyBuild);
        } else {
            // initialize to true
            buildChangedButton.setSelection(true);
        }

        buildChangedButton.addSelectionListener(this);

        createSpacer(buttonComposite, SWT.DEFAULT, 4);

        targetSection.setClient(buttonComposite);
    }

    /**
     * Turns the slug stored on the definition back into a combo label. It searches the
     * label-to-slug map kept as the combo's data for a value equal to the slug, ignoring case. For
     * example, a stored "s1" with the map {Core=s1} selects "Core". A null map throws when read,
     * and a slug with no entry leaves the label null, which SWT's indexOf rejects; both cases
     * reach the catch and select the default entry.
     */
    private void updateSubsetSelection() {

        IBuildProperty subsetProperty = fBuildDefinitionWorkingCopy.getProperty("teamz.build.ant.buildableSubset"); //$NON-NLS-1$
        String subsetSlug = (subsetProperty != null) ? subsetProperty.getValue() : null;

        if (subsetSlug == null || subsetSlug.equalsIgnoreCase("")) { //$NON-NLS-1$
            subsetCombo.select(0);
            return;
        }

        try {
            // first find corresponding label
            String subsetLabel = null;
            // The data is the map stored by handleUpdateSubsetCombo; it stays null until the first
            // fetch finishes.
            Map<String, String> subsetMap = (Map<String, String>) subsetCombo.getData();
            if (subsetMap.containsValue(subsetSlug)) {
                for (String currKey : subsetMap.keySet()) {
                    if (subsetMap.get(currKey).equalsIgnoreCase(subsetSlug)) {
                        subsetLabel = currKey;
                        break;
                    }
                }
            }

            // then select the combo item with the corresponding label
            if (!subsetCombo.isDisposed()) {
                // indexOf gives -1 when no item carries the label; SWT's select ignores an index
                // out of range, so the current selection is kept.
                int labelIndex = subsetCombo.indexOf(subsetLabel);
                subsetCombo.select(labelIndex);
            }

        } catch (Exception e) {
            // if the build subset combo isn't matching something associated with the build def then select "default" for the combo
            subsetCombo.select(0);
        }
    }

    /**
     * Created expanded. Every child of advancedComposite is enabled or disabled together by
     * updateComponentState, following the build-changed check.
     */
    private void createAdvancedOptions(Composite parent, FormToolkit toolkit) {

        Section advancedSection = fToolkit.createSection(parent, Section.DESCRIPTION | Section.TITLE_BAR | Section.EXPANDED | Section.TWISTIE);
        advancedSection.setLayoutData(new TableWrapData(TableWrapData.FILL_GRAB, TableWrapData.FILL_GRAB));
        advancedSection.setLayout(new TableWrapLayout());
        advancedSection.setDescription(Messages.EnterpriseConfigurationEditorDependency_SECTION_ADVANCED_DESCRIPTION);
        advancedSection.setText(Messages.EnterpriseConfigurationEditorDependency_SECTION_ADVANCED_TITLE);

        advancedComposite = fToolkit.createComposite(advancedSection);
        advancedComposite.setLayoutData(new TableWrapData(TableWrapData.FILL_GRAB, TableWrapData.FILL_GRAB));
        advancedComposite.setLayout(new TableWrapLayout());

        conditionButton = fToolkit.createButton(advancedComposite,
                                                Messages.EnterpriseConfigurationEditorDependency_BUTTON_CONDITIONAL,
                                                SWT.CHECK);

        conditionButton.setLayoutData(new TableWrapData());

        Text conditionalBuildLabel = new Text(advancedComposite, SWT.READ_ONLY);
        conditionalBuildLabel.setText(Messages.EnterpriseConfigurationEditorDependency_LABEL_CONDITIONAL);
        TableWrapData changeLabelData = new TableWrapData(TableWrapData.FILL_GRAB);
        conditionalBuildLabel.setLayoutData(changeLabelData);
        conditionalBuildLabel.setForeground(Display.getDefault().getSystemColor(SWT.COLOR_DARK_GRAY));

        IBuildConfigurationElement element = fBuildDefinitionWorkingCopy.getConfigurationElement(getConfigurationId());
        IConfigurationProperty property = element.getConfigurationProperty("teamz.build.ant.conditionalBuild"); //$NON-NLS-1$

        // teamz.build.ant.conditionalBuild is a configuration-element property, not a definition
        // property; a missing or empty value starts the box checked.
        if (property != null && !property.getValue().equalsIgnoreCase("")) { //$NON-NLS-1$
            boolean isConditional = Boolean.parseBoolean(property.getValue());
            conditionButton.setSelection(isConditional);
        } else {
            // initialize to true
            conditionButton.setSelection(true);
        }

        conditionButton.addSelectionListener(this);

        advancedSection.setClient(advancedComposite);
    }

    /**
     * Only reads the folder's selection.
     */
    private void updateSelection() {
        tabFolder.getSelection();
    }

    /**
     * The subset combo and its New and Edit buttons are enabled only in subset mode with a
     * workspace UUID set. validateBuildWorkspace also posts or removes the no-workspace error as a
     * side effect. The advanced options follow the build-changed check.
     */
    @Override
    protected void updateComponentState() {
        super.updateComponentState();
        // Skipped until createContent has given the dependency tab its control, because the
        // widgets read below are created with that control.
        if (dependencyTab.getControl() != null) {
            boolean buildTargetItems = buildSubsetButton.getSelection() && validateBuildWorkspace();
            subsetCombo.setEnabled(buildTargetItems);
            newSubsetButton.setEnabled(buildTargetItems);
            editSubsetButton.setEnabled(buildTargetItems);

            boolean buildChangedItems = buildChangedButton.getSelection();

            for (Control child : advancedComposite.getChildren()) {
                child.setEnabled(buildChangedItems);
            }
        }
    }

    /**
     * Exposes the same working copy as getWorkingCopy.
     */
    protected IBuildDefinition getBuildDefinitionWorkingCopy() {
        return fBuildDefinitionWorkingCopy;
    }

    @Override
    public boolean validate() {
        boolean isValid = true;

        // The && short-circuits, so when the build file check fails validateSubset does not run
        // and its message on the subset radio is not refreshed.
        isValid = validateBuildFile() && validateSubset();
        setPageErrorIndicator(!isValid);
        return isValid;
    }

    /**
     * Build All always passes and clears the combo's message. In subset mode, a missing or empty
     * teamz.scm.workspaceUUID attaches an error to the combo and returns false.
     */
    private boolean validateBuildWorkspace() {

        if (buildSubsetButton.getSelection()) {
            IBuildProperty property = fBuildDefinitionWorkingCopy.getProperty("teamz.scm.workspaceUUID"); //$NON-NLS-1$
            if (property == null || property.getValue().equalsIgnoreCase("")) //$NON-NLS-1$
            {
                addErrorMessage(subsetCombo, Messages.EnterpriseConfigurationEditorDependency_ERROR_SUBSET_NOWORKSPACE, subsetCombo);
                return false;
            }
        }
        removeMessage(subsetCombo, subsetCombo);
        return true;
    }

    /**
     * In subset mode both a workspace and a real subset are needed. For example, a workspace UUID
     * set with the combo left on index 0 puts the no-subset error on the radio and returns false.
     * Build All clears that message.
     */
    private boolean validateSubset() {

        if (buildSubsetButton.getSelection()) {

            if (!validateBuildWorkspace()) {
                return false;
            }

            if (subsetCombo.getSelectionIndex() == 0) {
                addErrorMessage(buildSubsetButton, Messages.EnterpriseConfigurationEditorDependency_ERROR_SUBSET_NONE, buildSubsetButton);
                return false;
            }
        }
        removeMessage(buildSubsetButton, buildSubsetButton);
        return true;
    }

    /**
     * Runs the base handler and refreshes enablement before dispatching on the source. The radios
     * and checks write their properties. New and Edit open the subset dialog, and the combo maps
     * the chosen label to a slug.
     */
    @Override
    public void widgetSelected(SelectionEvent event) {
        super.widgetSelected(event);
        updateComponentState();

        Object eventSource = event.getSource();

        if (eventSource == buildAllButton || eventSource == buildSubsetButton || eventSource == buildChangedButton || eventSource == conditionButton) {

            if (eventSource == buildAllButton || eventSource == buildSubsetButton) {

                // Both radios reach this branch, and SWT fires an event for the radio being
                // cleared as well as the one being set, so reading Build All's state covers either
                // event.
                boolean buildAllItems = buildAllButton.getSelection();

                // Switching to Build All clears the stored slug and resets the combo. Switching to
                // subset mode leaves the property unchanged until a combo entry is chosen.
                if (buildAllItems) {
                    subsetCombo.select(0);
                    fBuildDefinitionWorkingCopy.setProperty("teamz.build.ant.buildableSubset", ""); //$NON-NLS-1$ //$NON-NLS-2$
                }

                updateComboState();
                validateSubset();

            } else if (eventSource == buildChangedButton) {
                // Stored as "true" or "false", which is the form parseBoolean reads back in
                // createBuildTargetSection.
                fBuildDefinitionWorkingCopy.setProperty("teamz.build.ant.buildChangesOnly", Boolean.toString(buildChangedButton.getSelection())); //$NON-NLS-1$
            } else if (eventSource == conditionButton) {
                // Written under the dependency configuration id, matching where
                // createAdvancedOptions reads it.
                fBuildDefinitionWorkingCopy.setConfigurationProperty(getConfigurationId(), "teamz.build.ant.conditionalBuild", Boolean.toString(conditionButton.getSelection())); //$NON-NLS-1$
            }
            // Every change in this group marks the editor dirty and ends handling here.
            setDirty(true);
            return;
        }

        if (eventSource == editSubsetButton || eventSource == newSubsetButton) {

            BuildableSubsetSelectionDialog dialog;

            try {
                Shell parentShell = getSite().getShell();
                IBuildProperty property = fBuildDefinitionWorkingCopy.getProperty("teamz.scm.workspaceUUID"); //$NON-NLS-1$
                // Builds a workspace handle from the stored UUID. If the property is missing, the
                // failure lands in the catch below; the buttons are only enabled when the UUID is
                // present.
                IWorkspaceHandle workspaceHandle = (IWorkspaceHandle) IWorkspace.ITEM_TYPE.createItemHandle(UUID.valueOf(property.getValue()),
                                                                                                            null);

                String subsetSlug = null;
                Map<String, String> slugMap = null;

                slugMap = (Map<String, String>) subsetCombo.getData();
                // Edit passes the slug mapped to the combo's current label, while New passes null.
                // If no map has been stored yet, Edit throws here and the catch reports it.
                subsetSlug = (eventSource == editSubsetButton) ? slugMap.get(subsetCombo.getText()) : null;

                // The existing labels, the map's keys, go to the dialog along with the repository,
                // workspace and starting slug.
                dialog = new BuildableSubsetSelectionDialog(parentShell,
                                                            getTeamRepository(), 
                        workspaceHandle,
                        subsetSlug,
                        (slugMap != null)
                                ? slugMap.keySet()
                                : null);
                // On OK the dialog's slug becomes the definition's subset, and the combo is
                // refetched so that the subset is listed.
                if (dialog.open() == Dialog.OK) {
                    fBuildDefinitionWorkingCopy.setProperty("teamz.build.ant.buildableSubset", dialog.getResultSlug()); //$NON-NLS-1$
                    // The refetch runs in the background, so the immediate select by label may
                    // find nothing. The job's UI runnable then selects from the stored property
                    // instead.
                    updateSubsetCombo(dialog.getResultSlug(), dialog.getSubsetLabel());

                    // Creating a subset always dirties the editor; after an edit or a cancel, the
                    // dirty flag is set to its current value.
                    if (eventSource == newSubsetButton) {
                        setDirty(true);
                    } else {
                        setDirty(isDirty());
                    }
                } else {
                    setDirty(isDirty());
                }
            } catch (Exception ex) {
                // Failures are printed and dropped, leaving the editor as it was unless the
                // property had already been written.
                ex.printStackTrace();
            }

            return;
        }

        if (eventSource == subsetCombo) {

            String selectionText = subsetCombo.getText();

            IBuildProperty subsetProperty = fBuildDefinitionWorkingCopy.getProperty("teamz.build.ant.buildableSubset"); //$NON-NLS-1$
            // Writes only when the property exists and the selected text differs, ignoring case,
            // from the stored value. With no property on the definition the choice is not stored.
            if (subsetProperty != null && subsetProperty.getValue() != null && !selectionText.equalsIgnoreCase(subsetProperty.getValue())) {

                Object comboMap = subsetCombo.getData();
                @SuppressWarnings("unchecked")
                Map<String, String> subMap = (Map<String, String>) comboMap;

                // The default entry is not a key in the map, so choosing it stores no subset ("")
                // unless a subset carries the same label.
                String selectionSlug = subMap.getOrDefault(selectionText, ""); //$NON-NLS-1$

                // Sets the value on the existing property object rather than through setProperty.
                subsetProperty.setValue(selectionSlug);
                setDirty(true);
            }

            // Edit stays disabled while the default entry is shown.
            updateComboState();
            validateSubset();
            return;
        }
    }

    @Override
    public void modifyText(ModifyEvent event) {
        super.modifyText(event);

        if (event.getSource() == antHomeText) {
            IBuildConfigurationElement element = fBuildDefinitionWorkingCopy.getConfigurationElement(getConfigurationId());
            IConfigurationProperty buildFileProperty = element.getConfigurationProperty("teamz.build.ant.antHome"); //$NON-NLS-1$
            buildFileProperty.setValue(antHomeText.getText().trim());
            setDirty(true);
        } else if (event.getSource() == antArgsText) {
            IBuildConfigurationElement element = fBuildDefinitionWorkingCopy.getConfigurationElement(getConfigurationId());
            IConfigurationProperty buildFileProperty = element.getConfigurationProperty("teamz.build.ant.antArgs"); //$NON-NLS-1$
            buildFileProperty.setValue(antArgsText.getText().trim());
            setDirty(true);
        } else if (event.getSource() == workingDirText) {
            IBuildConfigurationElement element = fBuildDefinitionWorkingCopy.getConfigurationElement(getConfigurationId());
            IConfigurationProperty property = element.getConfigurationProperty("teamz.build.ant.workingDir"); //$NON-NLS-1$
            property.setValue(workingDirText.getText().trim());
            setDirty(true);
        } else if (event.getSource() == javaHomeText) {
            IBuildConfigurationElement element = fBuildDefinitionWorkingCopy.getConfigurationElement(getConfigurationId());
            IConfigurationProperty buildFileProperty = element.getConfigurationProperty("teamz.build.ant.javaHome"); //$NON-NLS-1$
            buildFileProperty.setValue(javaHomeText.getText().trim());
            setDirty(true);
        } else if (event.getSource() == javaArgsText) {
            IBuildConfigurationElement element = fBuildDefinitionWorkingCopy.getConfigurationElement(getConfigurationId());
            IConfigurationProperty buildFileProperty = element.getConfigurationProperty("teamz.build.ant.javaVMArgs"); //$NON-NLS-1$
            buildFileProperty.setValue(javaArgsText.getText().trim());
            setDirty(true);
        } else if (event.getSource() == propertiesFileText) {
            IBuildConfigurationElement element = fBuildDefinitionWorkingCopy.getConfigurationElement(getConfigurationId());
            IConfigurationProperty property = element.getConfigurationProperty("teamz.build.ant.propertiesFile"); //$NON-NLS-1$
            property.setValue(propertiesFileText.getText().trim());
            setDirty(true);
        } 
    }

    /**
     * Refetches without a newly created or edited subset to add.
     */
    private void initializeSubsetCombo() {
        initializeSubsetCombo(null);
    }

    /**
     * Does nothing when the definition has no workspace UUID property; an empty UUID value still
     * starts the job. A new slugMap is made on each call and shared by the job and its UI
     * runnable. The combo is disabled until the runnable rebuilds it, and when the job's status is
     * not OK the combo is not updated.
     */
    private void initializeSubsetCombo(final String newSlug) {

        final Map<String, String> slugMap = new HashMap<String, String>();

        IBuildProperty property = fBuildDefinitionWorkingCopy.getProperty("teamz.scm.workspaceUUID"); //$NON-NLS-1$
        final String propertyValue = (property != null) ? property.getValue() : null;

        if (propertyValue != null) {

            Job fetchSubsetsJob = new TeamBuildJob(Messages.EnterpriseRequestBuildSection_JOBNAME_FETCHSUBSETS, false, getTeamRepository()) {

                @Override
                protected IStatus runProtected(IProgressMonitor monitor) throws Exception {
                    // Runs in the job rather than on the UI thread and returns the slugs found for
                    // the stored workspace UUID.
                    String[] subsetSlugs = BuildableSubsetUtils.findBuildableSubsetsForWorkspace(CompoundDependencyBasedBuildConfigurationEditor.this.getTeamRepository(),
                                                                                                         propertyValue,
                                                                                                          monitor);
                    // Overwrites the volatile field with this fetch's raw result.
                    setAvailableSubsetSlugs(subsetSlugs);
                    if (subsetSlugs != null) {
                        for (String currSlug : subsetSlugs) {
                            String subsetLabel = getSubsetLabel(currSlug);
                            if (subsetLabel != null) {
                                // Labels are the keys, so two subsets with the same label keep
                                // only the slug seen last; subsets whose lookup returns null are
                                // left out.
                                slugMap.put(subsetLabel, currSlug);
                            }
                        }
                    }
                    return Status.OK_STATUS;
                }

                // Nothing in the combo changes unless the job finished with OK severity.
                protected void jobFinished(IStatus status) {
                    if (status.getSeverity() == IStatus.OK) {
                        // Runs before the UI runnable is queued, so a new or edited subset is
                        // already in the map when the combo is rebuilt.
                        handleFetchSubsetsFinished(newSlug, slugMap, status);

                        // Widgets are touched only on the display thread through asyncExec.
                        Display.getDefault().asyncExec(new Runnable() {

                            @Override
                            public void run() {

                                // The editor can close while the fetch is running, so disposed
                                // widgets end the update.
                                if (subsetCombo.isDisposed() || buildSubsetButton.isDisposed()) {
                                    return;
                                }

                                handleUpdateSubsetCombo(slugMap);
                                // Items are rebuilt first so that the stored slug can be matched
                                // to a label, and the error messages are then refreshed.
                                updateSubsetSelection();
                                validateSubset();
                                // Re-enabled by the radio state alone; the workspace check in
                                // updateComponentState is not applied here.
                                subsetCombo.setEnabled(buildSubsetButton.getSelection());
                            }
                        });

                    }
                }
            };
            // Disabled while the fetch runs so that the user cannot pick from a list that is about
            // to be replaced.
            if (!subsetCombo.isDisposed()) {
                subsetCombo.setEnabled(false);
            }
            fetchSubsetsJob.schedule();
        }
    }

    /**
     * Replaces the items with the default entry followed by the map's labels, in HashMap order, so
     * the list has no fixed order. For example, {A=a1, B=b1} gives the default entry, A and B,
     * with A and B in either order. The same map becomes the combo's data, so labels and the
     * lookup table stay in step.
     */
    private void handleUpdateSubsetCombo(Map<String, String> slugMap) {
        boolean isEmptySlugMap = slugMap.isEmpty();
        if (!subsetCombo.isDisposed()) {
            if (subsetCombo.getItems().length > 0) {
                subsetCombo.removeAll();
                subsetCombo.add(Messages.EnterpriseRequestBuildDialog_COMBO_DEFAULT);
            }

            if (slugMap != null && !isEmptySlugMap) {
                Set<String> subsetLabels = slugMap.keySet();
                for (String currLabel : subsetLabels) {
                    subsetCombo.add(currLabel);
                }
            }

            // Data storage:
            // slugMap from combo label to subset slug
            subsetCombo.setData(slugMap);
        }
    }

    /**
     * Changes slugMap in place; the status argument is not read.
     */
    private void handleFetchSubsetsFinished(String newSlug, Map<String, String> slugMap, IStatus status) {

        // Adds the new or edited subset when the workspace query did not return it, even when the
        // query found no subsets.
        if (newSlug != null) {
            try {
                String newLabel = getSubsetLabel(newSlug);
                // An entry that already has the same label is kept and not overwritten.
                if (newLabel != null && !slugMap.containsKey(newLabel)) {
                    slugMap.put(newLabel, newSlug);
                }
            } catch (Exception e) {
                // A failed lookup is printed and leaves the map as the query built it.
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the slugs from the latest completed fetch, or null before any fetch.
     */
    private String[] getAvailableSubsetSlugs() {
        return availableSubsetSlugs;
    }

    private void setAvailableSubsetSlugs(String[] newSlugs) {
        availableSubsetSlugs = newSlugs;
    }

    /**
     * Makes one repository lookup per slug through the buildable subset client. It returns null
     * when no subset has that slug, and lookup failures propagate to the caller.
     */
    private String getSubsetLabel(String subsetSlug) throws Exception {
        IBuildableSubsetClient client = ClientFactory.getBuildableSubsetClient(getTeamRepository());
        IBuildableSubset currSubset = client.getBuildableSubset(subsetSlug);
        if (currSubset == null) {
            return null;
        }

        return currSubset.getLabel();
    }

    /**
     * initializeSubsetCombo only schedules the fetch, so indexOf searches the items already in the
     * combo. A label that is not yet listed gives -1, which select ignores.
     */
    private void updateSubsetCombo(String newSlug, String newLabel) {
        initializeSubsetCombo(newSlug);
        int selectionIndex = subsetCombo.indexOf(newLabel);
        subsetCombo.select(selectionIndex);
    }

    /**
     * Compares the text ignoring case, so a subset whose label matches the default entry's text
     * would also disable Edit.
     */
    private void updateComboState() {
        if (subsetCombo.getText().equalsIgnoreCase(Messages.EnterpriseRequestBuildDialog_COMBO_DEFAULT)) {
            editSubsetButton.setEnabled(false);
        } else {
            editSubsetButton.setEnabled(true);
        }
    }

    /**
     * Each time the page gains focus, it schedules a new subset fetch, reselects from the stored
     * slug using the map already held, and reruns validation and enablement.
     */
    @Override
    public void setFocus() {
        super.setFocus();

        initializeSubsetCombo();
        updateSubsetSelection();

        validate();
        updateComponentState();

    }
    @Override
    protected FormToolkit getToolkit() {
        return fToolkit;
    }
    @Override
    protected IBuildDefinition getWorkingCopy() {
        return fBuildDefinitionWorkingCopy;
    }

    @Override
    protected String getConfigurationId() {
        // Every getConfigurationElement and setConfigurationProperty call in this editor uses this
        // id.
        return "com.ibm.teamz.build.dependency"; //$NON-NLS-1$
    }

    /**
     * Adds the trust-outputs check ahead of the base class's advanced widgets. Its state is stored
     * as the definition property teamz.build.dependency.trustOutputs, and a missing property
     * starts it unchecked.
     */
    @Override
    protected void createAdvancedWidgets(Composite parent) {
        IBuildProperty property = fBuildDefinitionWorkingCopy.getProperty("teamz.build.dependency.trustOutputs"); //$NON-NLS-1$
        trustOutputsButton = getToolkit().createButton(parent,
                                                           Messages.EnterpriseConfigurationEditorDependency_BUTTON_TRUSTOUTPUTS,
                                                           SWT.CHECK);
        trustOutputsButton.setLayoutData(new TableWrapData(TableWrapData.FILL_GRAB));
        if (property != null) {
            boolean trustOutputs = Boolean.parseBoolean(property.getValue());
            trustOutputsButton.setSelection(trustOutputs);
        } else {
            trustOutputsButton.setSelection(false);
        }
        // An anonymous listener handles this box, so the class-level widgetSelected never sees its
        // events or reruns updateComponentState for it.
        trustOutputsButton.addSelectionListener(new SelectionListener() {

            public void widgetDefaultSelected(SelectionEvent event) {
                // Do nothing
            }

            public void widgetSelected(SelectionEvent event) {
                getWorkingCopy().setProperty("teamz.build.dependency.trustOutputs", //$NON-NLS-1$
                                             Boolean.toString(trustOutputsButton.getSelection()));
                setDirty(true);
            }
        });
        // The base class's advanced widgets are added after the trust-outputs check, so they
        // appear below it.
        super.createAdvancedWidgets(parent);
    }
}
