/*
 * Builds and runs an extra section of the request-build dialog for enterprise dependency-build
 * options: build all or a buildable subset, changes only, personal builds with a chosen repository
 * workspace, load directory and data set prefix, preview builds, and, for rebuilds, a simple,
 * binary or full-history rebuild type. initialize fills option fields from the request or a
 * persisted workspace, per-definition plugin preferences, definition properties, the build
 * result's snapshot and a full-build permission check, and createSectionContent builds the widgets
 * from those fields. Listeners keep the fields in step with the widgets and ask the site to
 * revalidate. Subsets are fetched in a background job and shown in the combo on the UI thread,
 * with a label-to-slug map kept as the combo's data. applyProperties writes the choices into a
 * build definition, saves personal values to preferences, and for full or binary rebuilds creates
 * a workspace from the snapshot.
 */
package com.ibm.teamz.internal.build.ui.dialogs;

import com.ibm.team.build.client.ITeamBuildClient;
import com.ibm.team.build.common.model.IBuildConfigurationElement;
import com.ibm.team.build.common.model.IBuildDefinition;
import com.ibm.team.build.common.model.IBuildDefinitionInstance;
import com.ibm.team.build.common.model.IBuildProperty;
import com.ibm.team.build.common.model.IBuildRequest;
import com.ibm.team.build.common.model.IBuildResult;
import com.ibm.team.build.common.model.IBuildResultContribution;
import com.ibm.team.build.internal.ui.jobs.TeamBuildJob;
import com.ibm.team.build.ui.dialogs.requestbuild.IRequestBuildSectionFactory;
import com.ibm.team.build.ui.dialogs.requestbuild.RequestBuildSection;
import com.ibm.team.build.ui.dialogs.requestbuild.RequestBuildSectionSite;
import com.ibm.team.filesystem.ui.WORKSPACES_OR_STREAMS;
import com.ibm.team.filesystem.ui.WorkspaceAndStreamSelectionDialog;
import com.ibm.team.filesystem.ui.wrapper.AbstractPlaceWrapper;
import com.ibm.team.process.client.IClientProcess;
import com.ibm.team.process.client.IProcessClientService;
import com.ibm.team.process.common.IProcessArea;
import com.ibm.team.process.common.IProcessAreaHandle;
import com.ibm.team.repository.client.IItemManager;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.client.SCMPlatform;
import com.ibm.team.scm.common.IBaselineSetHandle;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.team.scm.common.dto.IContributorDeferringScope;
import com.ibm.team.scm.common.dto.IReadScope;
import com.ibm.teamz.buildablesubset.client.ClientFactory;
import com.ibm.teamz.buildablesubset.client.IBuildableSubsetClient;
import com.ibm.teamz.buildablesubset.client.util.BuildableSubsetUtils;
import com.ibm.teamz.buildablesubset.common.IBuildableSubset;
import com.ibm.teamz.internal.build.ui.TeamzBuildUIPlugin;
import com.ibm.teamz.internal.build.ui.nls.Messages;
import com.ibm.teamz.mapping.api.MappingValidation;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.layout.RowDataFactory;
import org.eclipse.jface.layout.RowLayoutFactory;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.widgets.Section;

/**
 * A section for enterprise build options
 */
public class EnterpriseRequestBuildSection extends RequestBuildSection {

    /**
     * Each call creates a new section bound to the given site, so no widget or option state is
     * shared between dialogs.
     */
    public static class Factory implements IRequestBuildSectionFactory {
        public RequestBuildSection createRequestBuildSection(RequestBuildSectionSite site) {
            return new EnterpriseRequestBuildSection(site);
        }
    }
    
    /**
     * Orders strings by length alone, shortest first; strings of equal length compare as 0 and
     * keep their order, because Arrays.sort on objects is stable.
     * computeBuildTypeDescriptionHeight uses it to find the longest rebuild description.
     */
    private class MessageComparator implements Comparator<String> {
        public int compare(String o1, String o2) {
            if(o1.length() < o2.length()) {
                return -1;
            }
            else if(o1.length() > o2.length()) {
                return 1;
            }
            else {
                return 0;
            }
        }
    }

    public EnterpriseRequestBuildSection(RequestBuildSectionSite site) {
        super(site);
    }
    
    /**
     * Follows the personal build checkbox and is set only by its listener. updateSubsetSelection
     * reads it to choose between the definition property and the personal preference map. It
     * starts false and is separate from the site's personal flag, which other methods read.
     */
    private boolean isPersonalBuild = false;
    /**
     * Changes-only choice. It starts true, initialize replaces it with the definition's
     * buildChangesOnly property when that exists, the checkbox updates it, and applyProperties
     * writes it back.
     */
    private boolean fIsBuildChangedItems              = true;
    /**
     * Full minimum load choice for personal builds. It is loaded from the performFullLoadMap
     * preference, and setPersonalBuildProperties writes it to the definition and stores it back
     * there.
     */
    private boolean fIsFullMinimumLoad                = false;
    /**
     * True in subset mode. initialize sets it when the definition's buildableSubset property is
     * non-empty, and the Build All / Build Subset radio listener keeps it current.
     */
    private boolean fIsBuildSubset                    = false;
    /**
     * Preview checkbox value; applyProperties writes it as the previewBuild property.
     */
    private boolean fIsPreviewBuild = false;
    /**
     * True when the definition asks for a preview build and this request is a rebuild. In that
     * case no option widgets are created and applyProperties writes nothing.
     */
    private boolean fIsPreviewRebuild = false;
    /**
     * Slug of the subset last picked in the combo, or null for the default entry. applyProperties
     * uses it only when the combo or its map is missing, and setPersonalBuildProperties stores it
     * in the subset preference map.
     */
    private String fSubsetResultSlug                  = null;
    /**
     * Snapshot of the build result being rebuilt, found by doValidateBuildSnapShot. It is null
     * when there is no result, no snapshot contribution, or the lookup failed.
     */
    private IBaselineSetHandle buildSnapshotHandle = null;
    /**
     * Slugs from the most recent subset fetch, assigned on the fetch job's thread.
     */
    private String [] availableSubsetSlugs = null;
    /**
     * Set only in initialize.
     */
    private boolean hasPermission2RequestFullBuild = false;
    /**
     * The definition's own buildChangesOnly value. The personal checkbox listener restores it when
     * the user leaves personal mode without full-build permission.
     */
    private boolean isBuildChangedItems_original = true;
    /**
     * Set in createSectionContent when the definition has the dependency configuration element;
     * validate checks it before anything else.
     */
    private boolean fIsDependencyBuild;
    /**
     * BASIC matches the simple radio button, FULL the history button and BINARY the binary button.
     * Only FULL and BINARY make applyRebuildProperties create a workspace and write rebuild
     * properties.
     */
    private static enum RebuildType {
    	BASIC, FULL, BINARY
    };
    /**
     * Starts at BASIC because the simple button is created already selected.
     */
    private RebuildType fRebuildType = RebuildType.BASIC;
    /**
     * Load directory for personal builds and for full or binary rebuilds. It comes from the
     * loadDirMap preference and is updated on every edit of its text field.
     */
    private String fLoadDirectory;
    /**
     * Data set prefix. It comes from the dsPrefixMap preference, is updated on every edit, and is
     * written to the definition only when it is non-empty.
     */
    private String fPersonalDatasetPrefix;
    
    
    /**
     * Snapshot problem text returned by validate, or null once a snapshot has been found.
     */
    private String snapShotValidationMessage;
    /**
     * Set by validateSubset when subset mode has only the default entry selected. validate treats
     * any non-null value as a missing subset.
     */
    private String subsetValidationMessage;
    
    /**
     * The persisted workspace UUID is stored under this prefix followed by the definition id, so
     * each definition keeps one entry.
     */
    public static final String PREFERENCE_WORKSPACE_PREFIX = "personalBuildWorkspace"; //$NON-NLS-1$
    
    
    //Composites
    private Composite fEnterpriseBuildOptionsComposite;
    /**
     * Group holding the workspace, load directory, prefix and minimum-load controls. Its title
     * depends on whether the request is a rebuild.
     */
    private Group fPersonalBuildComposite;
    /**
     * The personal build listener enables or disables every child of this composite together.
     */
    private Composite fArtifactLocationComposite;
    private Composite fButtonComposite;
    private Composite labelComposite;
    
    //Widgets
    private Composite fPersonalBuildCheckboxComposite;
    private Composite fPreviewBuildCheckboxComposite;
    protected Button fPersonalBuildButton;
    protected Button fPreviewBuildButton;
    private Label fPersonalBuildLabel, fPreviewBuildLabel;
    protected Text fPersonalBuildWorkspaceText;
    protected Button fBrowseWorkspaceButton;
    /**
     * Workspace chosen for personal builds. It is null until initialize loads one or the user
     * browses, and handlePropertyChanged clears it when the definition changes.
     */
    private IWorkspace fPersonalBuildWorkspace;
    /**
     * Rebuild type radio buttons. They are created only for rebuilds, so they stay null for other
     * requests.
     */
    private Button simpleButton, fullButton, binaryButton;
    private Label rebuildTypeDescription;
    private Text fPersonalDataSetPrefixText;
    private Text fUSSDirectoryText;
    private Button fBuildAllButton;
    private Button fBuildSubsetButton;
    private Combo fPersonalSubsetCombo;
    private Button fNewSubsetButton;
    private Button fEditSubsetButton;
    private Button fBuildChangesOnlyButton;   
    private Button fFullMinimalLoadButton;
    
    
    //Labels
    private Label fRepositoryWorkspaceLabel, fLoadDirectoryLabel;
    private Label fDataSetPrefixLabel, IBMiPrefixLabel;
    
    protected String getSectionName() {
        return Messages.EnterpriseRequestBuildDialog_OPTIONS;
    }
    
    /**
     * The section starts excluded from the layout and invisible. In the code shown, only
     * createSectionContent turns it back on, and only for a dependency build that is not a preview
     * rebuild.
     */
    public void createContent(Composite parent) {
        super.createContent(parent);
        //By default, hide the section.
        ((GridData) getSection().getLayoutData()).exclude = true;
        getSection().setVisible(false);
    }
    
    
    /**
     * Builds the whole option area each time it runs. Widgets are created only when the definition
     * has the dependency element and the request is not a preview rebuild. Rebuilds get the
     * rebuild type group and drop the personal workspace, subset and changes-only controls from
     * the grid. Other requests keep those controls and also get the preview checkbox.
     */
    protected void createSectionContent(Section section) {
        List<Control> tabList = new ArrayList<Control>();
        GridData gridData;
        
        // Disposing the old client first lets this method run again on the same section without
        // leaving earlier controls behind.
        if (fEnterpriseBuildOptionsComposite != null && !fEnterpriseBuildOptionsComposite.isDisposed())
            fEnterpriseBuildOptionsComposite.dispose();
        
        fEnterpriseBuildOptionsComposite = new Composite(section, SWT.NULL);
        fEnterpriseBuildOptionsComposite.setLayoutData(new GridData());
        // Four columns: the Build Subset radio (1), the combo spanning two (2) and the subset
        // button composite (1) make up one row of 4, while full-width rows span all four.
        GridLayout layout = new GridLayout(4, false);
        layout.marginLeft = 10;
        layout.verticalSpacing = 0;
        fEnterpriseBuildOptionsComposite.setLayout(layout);
        section.setClient(fEnterpriseBuildOptionsComposite);
        
        // The dependency element decides the whole layout. Without it, only a note saying there
        // are no options is shown.
        IBuildConfigurationElement element = getSite().getBuildDefinition().getConfigurationElement("com.ibm.teamz.build.dependency"); //$NON-NLS-1$
        if(element != null) {
	            this.fIsDependencyBuild = true;
            
            IBuildProperty previewProperty = getSite().getBuildDefinition().getProperty("teamz.build.dependency.previewBuild"); //$NON-NLS-1$
		    // The ternary binds more loosely than &&, so a missing property gives false; otherwise
		    // both the property value and the site's rebuild flag must be true. For example,
		    // "true" on a normal request gives false.
		    this.fIsPreviewRebuild = previewProperty == null ? false : Boolean.parseBoolean(previewProperty.getValue()) && getSite().isRebuild();
            
            //show only if not preview rebuild
		    if(!fIsPreviewRebuild) {
              ((GridData) getSection().getLayoutData()).exclude = false;
              // Together with the exclude flag cleared just above, this undoes the hiding done in
              // createContent.
              getSection().setVisible(true);
		        //Build All Button
                this.fBuildAllButton = new Button(fEnterpriseBuildOptionsComposite, SWT.RADIO);
                this.fBuildAllButton.setText(Messages.EnterpriseConfigurationEditorDependency_BUTTON_BUILDALL);
                this.fBuildAllButton.addSelectionListener(getBuildButtonListener());
                gridData = new GridData(GridData.FILL_HORIZONTAL);
                gridData.horizontalSpan = 4;
                this.fBuildAllButton.setLayoutData(gridData);
                // Radio selections start from fIsBuildSubset, so a definition that already names a
                // subset opens in subset mode.
                this.fBuildAllButton.setSelection(!this.fIsBuildSubset);
                // Add the button to the tabList
                tabList.add(this.fBuildAllButton);
                
                //Build Subset Button
                this.fBuildSubsetButton = new Button(fEnterpriseBuildOptionsComposite, SWT.RADIO);
                this.fBuildSubsetButton.setText(Messages.EnterpriseConfigurationEditorDependency_BUTTON_BUILDSUBSET);
                this.fBuildSubsetButton.addSelectionListener(getBuildButtonListener());
                gridData = new GridData(GridData.FILL_HORIZONTAL);
                this.fBuildSubsetButton.setLayoutData(gridData);
                this.fBuildSubsetButton.setSelection(this.fIsBuildSubset);
                // Add the button to the tabList
                tabList.add(this.fBuildSubsetButton);
                
                //Subset combo
                createBuildableSubsetCombo();
                // The combo is usable only in subset mode. Its items arrive later from the
                // background fetch.
                this.fPersonalSubsetCombo.setEnabled(this.fBuildSubsetButton.getSelection());
                // Add the combo to the tabList
                tabList.add(this.fPersonalSubsetCombo);
                
                //Buttons that manage subsets
                this.fButtonComposite = new Composite(this.fEnterpriseBuildOptionsComposite, SWT.NULL);
                GridDataFactory.fillDefaults().grab(true, false).applyTo(this.fButtonComposite);
                GridLayoutFactory.fillDefaults().numColumns(2).applyTo(this.fButtonComposite);
                //New Subset
                this.fNewSubsetButton = new Button(this.fButtonComposite, SWT.PUSH);
                this.fNewSubsetButton.setText(Messages.EnterpriseRequestBuildDialog_BUTTON_SUBSET_NEW);
                this.fNewSubsetButton.addSelectionListener(getSubsetButtonListener());
                GridDataFactory.swtDefaults().applyTo(this.fNewSubsetButton);
                this.fNewSubsetButton.setEnabled(false);    // enabled later by updateComboState
                // Add the button to the tabList
                tabList.add(this.fNewSubsetButton);
                //Edit Subset
                this.fEditSubsetButton = new Button(this.fButtonComposite, SWT.PUSH);
                this.fEditSubsetButton.setText(Messages.EnterpriseRequestBuildDialog_BUTTON_SUBSET_EDIT);                
                this.fEditSubsetButton.addSelectionListener(getSubsetButtonListener());
                GridDataFactory.swtDefaults().applyTo(this.fEditSubsetButton);
                this.fEditSubsetButton.setEnabled(false); //enabled when a subset is selected
                // Add the button to the tabList
                tabList.add(this.fEditSubsetButton);
                
                //Build Changes only button
                this.fBuildChangesOnlyButton = new Button(fEnterpriseBuildOptionsComposite, SWT.CHECK);
                this.fBuildChangesOnlyButton.setText(Messages.EnterpriseRequestBuildDialog_BUTTON_CHANGES_ONLY);
                gridData = new GridData(GridData.FILL_HORIZONTAL);
                gridData.horizontalSpan = 4;
                gridData.verticalIndent = 5;
                this.fBuildChangesOnlyButton.setLayoutData(gridData);
                this.fBuildChangesOnlyButton.addSelectionListener(getBuildChangesButtonListener());
                this.fBuildChangesOnlyButton.setSelection(this.fIsBuildChangedItems);
                
                // This local shadows the field of the same name. Here the site's personal flag is
                // used, not the checkbox-driven field.
                boolean isPersonalBuild = getSite().isPersonalBuild();                
                
                if (!isPersonalBuild)
                {
                    //Outside personal builds, only requesters with permission may change this option
                    this.fBuildChangesOnlyButton.setEnabled(hasPermission2RequestFullBuild);
                }
                
                // Only non-rebuilds get the separator; rebuilds get the rebuild type group in its
                // place.
                if(!getSite().isRebuild()) {
                	Label separatorLabel = new Label(fEnterpriseBuildOptionsComposite, SWT.HORIZONTAL | SWT.SEPARATOR);
                	gridData = new GridData(GridData.FILL_HORIZONTAL);
                    gridData.horizontalSpan = 4;
                    gridData.verticalIndent = 5;
                    separatorLabel.setLayoutData(gridData);
                }
                
                if(getSite().isRebuild()) {
                    Group optionGroup = new Group(fEnterpriseBuildOptionsComposite, SWT.NONE);
                    GridDataFactory.fillDefaults().span(4, 1).applyTo(optionGroup);
                    GridLayoutFactory.swtDefaults().numColumns(1).applyTo(optionGroup);
                    optionGroup.setText(Messages.EnterpriseRequestReBuildDialog_REBUILD_TYPE_LABEL);
                    
                    String rebuildDescription;
                    
                    this.simpleButton = new Button(optionGroup, SWT.RADIO);
                    this.simpleButton.setText(Messages.EnterpriseRequestReBuildDialog_SIMPLE_LABEL);
                    // Simple is preselected, which matches the BASIC default of fRebuildType and
                    // leaves prefix and load directory disabled at first.
                    this.simpleButton.setSelection(true);
                    this.simpleButton.addSelectionListener(getRebuildTypeButtonListener());
                    PlatformUI.getWorkbench().getHelpSystem().setHelp(this.simpleButton, "com.ibm.team.build.ui.dialog_request_rebuild_enterprise"); //$NON-NLS-1$                    

                    this.binaryButton = new Button(optionGroup, SWT.RADIO);
                    this.binaryButton.setText(Messages.EnterpriseRequestReBuildDialog_BINARY_LABEL);
                    this.binaryButton.addSelectionListener(getRebuildTypeButtonListener());
                    PlatformUI.getWorkbench().getHelpSystem().setHelp(this.binaryButton, "com.ibm.team.build.ui.dialog_request_rebuild_enterprise"); //$NON-NLS-1$
                    
                    this.fullButton = new Button(optionGroup, SWT.RADIO);
                    this.fullButton.setText(Messages.EnterpriseRequestReBuildDialog_HISTORY_LABEL);
                    this.fullButton.addSelectionListener(getRebuildTypeButtonListener());
                    PlatformUI.getWorkbench().getHelpSystem().setHelp(this.fullButton, "com.ibm.team.build.ui.dialog_request_rebuild_enterprise"); //$NON-NLS-1$
                    
                    // Read after all three buttons exist, so with simple selected this returns the
                    // simple description.
                    rebuildDescription = getRebuildTypeDescription();
                    
                    this.labelComposite = new Composite(this.fEnterpriseBuildOptionsComposite, SWT.NULL);
                    GridDataFactory.fillDefaults().span(4, 1).grab(true, true).applyTo(this.labelComposite);
                    RowLayoutFactory.fillDefaults().wrap(true).applyTo(this.labelComposite);
                    
                    this.rebuildTypeDescription = new Label(this.labelComposite, SWT.WRAP);
                    this.rebuildTypeDescription.setText(rebuildDescription != null ? rebuildDescription : ""); //$NON-NLS-1$
                    
                    // The description label wraps at the shell's width and gets the height of the
                    // longest of the three descriptions. Switching types therefore changes only
                    // its text, not the space it takes.
                    int parentWidth = getSection().getShell().getBounds().width;
                    int computedHeight = this.computeBuildTypeDescriptionHeight(parentWidth);
                    
                    //Change height after calculating new height
                    RowDataFactory.swtDefaults().hint(parentWidth, computedHeight).applyTo(this.rebuildTypeDescription);                    
                }
                
                //personal zBuild options                
                this.fPersonalBuildCheckboxComposite = new Composite(fEnterpriseBuildOptionsComposite, SWT.NONE);
                this.fPersonalBuildCheckboxComposite.setLayout(GridLayoutFactory.fillDefaults().numColumns(2).equalWidth( false).spacing( 0, 0).margins( 0, 0).create());
                this.fPersonalBuildCheckboxComposite.setLayoutData(GridDataFactory.fillDefaults().span(4, 0).indent(-1,  5).create());
                
                this.fPersonalBuildButton = new Button(this.fPersonalBuildCheckboxComposite, SWT.CHECK);
                this.fPersonalBuildButton.setText(Messages.EnterpriseRequestBuildDialog_PERSONAL_BUILD_BUTTON);
                this.fPersonalBuildButton.setLayoutData( new GridData());
                this.fPersonalBuildButton.addSelectionListener(getPersonalBuildButtonListener());
                // Starts from the site's personal flag, not from the field of the same name.
                this.fPersonalBuildButton.setSelection(isPersonalBuild);        
                
                // Add the button to the tabList
                tabList.add(this.fPersonalBuildButton);
                
                this.fPersonalBuildLabel = new Label(this.fPersonalBuildCheckboxComposite, SWT.NONE);
                // Info icon whose tooltip carries the personal build description.
                this.fPersonalBuildLabel.setImage(TeamzBuildUIPlugin.getImage("icons/obj16/info.gif")); //$NON-NLS-1$
                this.fPersonalBuildLabel.setToolTipText(Messages.EnterpriseRequestBuildDialog_PERSONAL_BUILD_DESCRIPTION);
                GridDataFactory.swtDefaults().applyTo( this.fPersonalBuildLabel);                
                
                // Holds the artifact controls; its title is set further down, depending on whether
                // this is a rebuild.
                this.fPersonalBuildComposite = new Group(this.fEnterpriseBuildOptionsComposite, SWT.NONE);
                GridDataFactory.fillDefaults().span(4, 1).indent(-1, 5).applyTo(this.fPersonalBuildComposite);
                GridLayoutFactory.fillDefaults().numColumns(1).applyTo(this.fPersonalBuildComposite);
                
                this.fArtifactLocationComposite = new Composite(this.fPersonalBuildComposite, SWT.NONE);
                GridDataFactory.fillDefaults().grab(true, false).applyTo(this.fArtifactLocationComposite);
                // Four columns per row: a label, a field spanning two columns, then a button or an
                // empty filler label.
                GridLayoutFactory.fillDefaults().numColumns(4).margins(10, 5).applyTo(this.fArtifactLocationComposite);
                
                this.fRepositoryWorkspaceLabel = new Label(this.fArtifactLocationComposite, SWT.NONE);
                this.fRepositoryWorkspaceLabel.setText(Messages.EnterpriseRequestBuildDialog_REPOSITORY_WORKSPACE);
                GridDataFactory.swtDefaults().applyTo( this.fRepositoryWorkspaceLabel);
                this.fRepositoryWorkspaceLabel.setEnabled(false);
                tabList.add(this.fRepositoryWorkspaceLabel);
                
                // Read-only, so the workspace can be chosen only through the browse button.
                this.fPersonalBuildWorkspaceText = new Text( this.fArtifactLocationComposite, SWT.READ_ONLY | SWT.BORDER);
                GridDataFactory.fillDefaults().grab(true, false).indent(10, 0).span( 2, 1).applyTo( this.fPersonalBuildWorkspaceText);
                this.fPersonalBuildWorkspaceText.setEnabled( this.fPersonalBuildButton.getSelection());
                if (this.fPersonalBuildWorkspace != null) {
                	fPersonalBuildWorkspaceText.setText(this.fPersonalBuildWorkspace.getName());
                }
                // Add the text to the tabList
                tabList.add(this.fPersonalBuildWorkspaceText);                
                
                this.fBrowseWorkspaceButton = new Button( this.fArtifactLocationComposite, SWT.PUSH);
                this.fBrowseWorkspaceButton.setText(Messages.EnterpriseRequestBuildDialog_BROWSE_WORKSPACE);
                this.fBrowseWorkspaceButton.addSelectionListener(getBrowseWorkspaceButtonListener());
                GridDataFactory.swtDefaults().applyTo( this.fBrowseWorkspaceButton);
                this.fBrowseWorkspaceButton.setEnabled(fPersonalBuildButton.getSelection());
                // Add the button to the tabList
                tabList.add(this.fBrowseWorkspaceButton);
                
                this.fLoadDirectoryLabel = new Label( this.fArtifactLocationComposite, SWT.NONE);
                // The asterisk marks the field as required outside rebuilds, where validate checks
                // it for personal builds.
                this.fLoadDirectoryLabel.setText( Messages.EnterpriseRequestBuildDialog_LABEL_LOAD + ":" + (getSite().isRebuild() ? "" : "*") ); //$NON-NLS-1$ //$NON-NLS-2$
                GridDataFactory.swtDefaults().applyTo( this.fLoadDirectoryLabel);
                this.fLoadDirectoryLabel.setEnabled(false);
                
                
                
                this.fUSSDirectoryText = new Text( this.fArtifactLocationComposite, SWT.BORDER);
                GridDataFactory.fillDefaults().grab(true, false).indent(10, 0).span( 2, 1).applyTo( this.fUSSDirectoryText);
                // Editable for a personal non-rebuild request, or for a full or binary rebuild. On
                // a rebuild with simple selected both parts are false, so the field starts
                // disabled until binary or full is chosen.
                this.fUSSDirectoryText.setEnabled( !getSite().isRebuild() && this.fPersonalBuildButton.getSelection() || isEnterpriseRebuild());
                if (this.fLoadDirectory != null) {
 
                	this.fUSSDirectoryText.setText(this.fLoadDirectory);
                }
                this.fUSSDirectoryText.addModifyListener(new ModifyListener() {

                	public void modifyText( ModifyEvent e){                	
                		// Revalidation reads the text widget itself, not fLoadDirectory, so
                		// calling it before the field is updated still sees the new value.
                		updateSubmitState();
                		fLoadDirectory = fUSSDirectoryText.getText();
                	}               	
                });
                
                // Empty cell to complete the grid row
                new Label( this.fArtifactLocationComposite, SWT.NONE);
                
                this.fDataSetPrefixLabel = new Label( this.fArtifactLocationComposite, SWT.NONE);
                this.fDataSetPrefixLabel.setText( Messages.EnterpriseRequestBuildDialog_LABEL_PREFIX + ":" + (getSite().isRebuild() ? "" : "*") ); //$NON-NLS-1$ //$NON-NLS-2$
                GridDataFactory.swtDefaults().applyTo( this.fDataSetPrefixLabel);
                this.fDataSetPrefixLabel.setEnabled(false);
                
                
                
                this.fPersonalDataSetPrefixText = new Text( this.fArtifactLocationComposite, SWT.BORDER);
                GridDataFactory.fillDefaults().grab(true, false).indent(10, 0).span( 2, 1).applyTo( this.fPersonalDataSetPrefixText);
                // Uses the same enablement rule as the load directory field.
                this.fPersonalDataSetPrefixText.setEnabled( !getSite().isRebuild() && this.fPersonalBuildButton.getSelection() || isEnterpriseRebuild());
                if (this.fPersonalDatasetPrefix != null) {
                	
                	this.fPersonalDataSetPrefixText.setText(this.fPersonalDatasetPrefix);
                	
                }
                this.fPersonalDataSetPrefixText.addModifyListener(new ModifyListener() {

                	public void modifyText( ModifyEvent e){ 
                		final String fieldText = fPersonalDataSetPrefixText.getText();                		
                		updateSubmitState();
                		// Stored on every keystroke, so applyProperties and
                		// setPersonalBuildProperties always see the latest text.
                		fPersonalDatasetPrefix = fieldText;
                	}

                	
                });
                
                // Empty cell to complete the grid row
                new Label( this.fArtifactLocationComposite, SWT.NONE);
                
                //Full Minimal Load
                this.fFullMinimalLoadButton = new Button( this.fArtifactLocationComposite, SWT.CHECK);
                this.fFullMinimalLoadButton.setText(Messages.EnterpriseRequestBuildDialog_BUTTON_MINIMUM_LOAD);
                gridData = new GridData(GridData.FILL_HORIZONTAL);
                gridData.horizontalSpan = 3;                
                this.fFullMinimalLoadButton.setLayoutData(gridData);
                this.fFullMinimalLoadButton.addSelectionListener(getMinimumLoadButtonListener());
                this.fFullMinimalLoadButton.setSelection(this.fIsFullMinimumLoad);
                // Usable at first only when the personal checkbox starts checked. Later, the
                // personal listener enables it together with the other artifact controls.
                this.fFullMinimalLoadButton.setEnabled(this.fPersonalBuildButton.getSelection());
                
                // The preview checkbox exists only outside rebuilds, so code that touches
                // fPreviewBuildButton first checks it for null.
                if(!getSite().isRebuild()) {
                	this.fPreviewBuildCheckboxComposite = new Composite(fEnterpriseBuildOptionsComposite, SWT.NONE);
                    this.fPreviewBuildCheckboxComposite.setLayout(GridLayoutFactory.fillDefaults().numColumns(2).equalWidth( false).spacing( 0, 0).margins( 0, 0).create());
                    this.fPreviewBuildCheckboxComposite.setLayoutData(GridDataFactory.fillDefaults().span(4, 0).indent(-1,  5).create());
                    
                    this.fPreviewBuildButton = new Button(this.fPreviewBuildCheckboxComposite, SWT.CHECK);
                    this.fPreviewBuildButton.setText(Messages.EnterpriseRequestBuildDialog_PREVIEW_BUILD_BUTTON);
                    this.fPreviewBuildButton.setLayoutData( new GridData());
                    this.fPreviewBuildButton.addSelectionListener(getPreviewBuildButtonListener());
                    this.fPreviewBuildButton.setSelection(this.fIsPreviewBuild);   
                    
                    this.fPreviewBuildLabel = new Label(this.fPreviewBuildCheckboxComposite, SWT.NONE);
                    this.fPreviewBuildLabel.setImage(TeamzBuildUIPlugin.getImage("icons/obj16/info.gif")); //$NON-NLS-1$
                    this.fPreviewBuildLabel.setToolTipText(Messages.EnterpriseRequestBuildDialog_PREVIEW_BUILD_DESCRIPTION);
                    GridDataFactory.swtDefaults().applyTo( this.fPreviewBuildLabel);
                }
                
                // See if it is re-build
                if (getSite().isRebuild())
                {
                	// Rebuilds use the group only for the load directory and prefix. The other
                	// controls get exclude set, which removes them from sizing and positioning in
                	// the grid.
                	fPersonalBuildComposite.setText(Messages.EnterpriseRequestBuildDialog_REBUILD_BUILD_OPTIONS);
                	
                	((GridData) fPersonalBuildCheckboxComposite.getLayoutData()).exclude = true;
                	((GridData) fPersonalBuildButton.getLayoutData()).exclude = true;
                	((GridData) fPersonalBuildLabel.getLayoutData()).exclude = true;
                	((GridData) fRepositoryWorkspaceLabel.getLayoutData()).exclude = true;
                	((GridData) fPersonalBuildWorkspaceText.getLayoutData()).exclude = true;
                	((GridData) fBrowseWorkspaceButton.getLayoutData()).exclude = true;
                	((GridData) fBuildAllButton.getLayoutData()).exclude = true;
                	((GridData) fBuildSubsetButton.getLayoutData()).exclude = true;
                	((GridData) fPersonalSubsetCombo.getLayoutData()).exclude = true;
                	((GridData) fButtonComposite.getLayoutData()).exclude = true;
                	((GridData) fBuildChangesOnlyButton.getLayoutData()).exclude = true;
                	((GridData) fFullMinimalLoadButton.getLayoutData()).exclude = true;
                	
                	
                }
                else
                {
                	// Outside rebuilds, every exclude flag is cleared explicitly.
                	fPersonalBuildComposite.setText(Messages.EnterpriseRequestBuildDialog_PERSONAL_BUILD_OPTIONS);
                	
                	((GridData) fPersonalBuildCheckboxComposite.getLayoutData()).exclude = false;
                	((GridData) fPersonalBuildButton.getLayoutData()).exclude = false;
                	((GridData) fPersonalBuildLabel.getLayoutData()).exclude = false;
                	((GridData) fRepositoryWorkspaceLabel.getLayoutData()).exclude = false;
                	((GridData) fPersonalBuildWorkspaceText.getLayoutData()).exclude = false;
                	((GridData) fBrowseWorkspaceButton.getLayoutData()).exclude = false;
                	((GridData) fBuildAllButton.getLayoutData()).exclude = false;
                	((GridData) fBuildSubsetButton.getLayoutData()).exclude = false;
                	((GridData) fPersonalSubsetCombo.getLayoutData()).exclude = false;
                	((GridData) fButtonComposite.getLayoutData()).exclude = false;
                	((GridData) fBuildChangesOnlyButton.getLayoutData()).exclude = false;
                	((GridData) fFullMinimalLoadButton.getLayoutData()).exclude = false;
                }
		    }
        }
        else {
            // Without the dependency element the section holds only this wrapping label, and the
            // option widget fields stay null.
            Label noOptionsLabel= new Label(fEnterpriseBuildOptionsComposite, SWT.WRAP);
            noOptionsLabel.setText(Messages.EnterpriseRequestBuildDialog_NO_OPTIONS);
        }
    }
    
    
    /**
     * True only on a rebuild whose simple button still exists and is not selected, which means
     * binary or full was picked. The rebuild flag is tested first, so simpleButton, which is null
     * outside rebuilds, is not touched there.
     */
    private boolean isEnterpriseRebuild() {
        if(getSite().isRebuild() && !simpleButton.isDisposed() && !simpleButton.getSelection()) {
            return true;
        }
        return false;
    }
    
    /**
     * Maps the checked rebuild radio to its description. Returns null when none is checked; at
     * creation the caller turns that into an empty label.
     */
    private String getRebuildTypeDescription() {
        if(simpleButton.getSelection()) {
            return Messages.EnterpriseRequestReBuildDialog_SIMPLE_DESCRIPTION;
        }
        else if(fullButton.getSelection()) {
            return Messages.EnterpriseRequestReBuildDialog_HISTORY_DESCRIPTION;
        }
        else if(binaryButton.getSelection()) {
            return Messages.EnterpriseRequestReBuildDialog_BINARY_DESCRIPTION;
        }
        return null;
    }
    
    /**
     * Measures, at the given width, how tall the longest of the three descriptions is, by setting
     * it into the label for a moment and restoring the old text. Example: descriptions of 40, 120
     * and 80 characters sort to 40, 80, 120, so the 120-character one is measured.
     */
    private int computeBuildTypeDescriptionHeight(int newWidth) {
        String[] messages = new String[] {Messages.EnterpriseRequestReBuildDialog_SIMPLE_DESCRIPTION,
                Messages.EnterpriseRequestReBuildDialog_HISTORY_DESCRIPTION,
                Messages.EnterpriseRequestReBuildDialog_BINARY_DESCRIPTION};
        
        Arrays.sort(messages, new MessageComparator());
        
        String oldText = rebuildTypeDescription.getText();
        rebuildTypeDescription.setText(messages[messages.length-1]);
        int newHeight = rebuildTypeDescription.computeSize(newWidth, SWT.DEFAULT).y;
        rebuildTypeDescription.setText(oldText);
        return newHeight;
    }
    
    /**
     * Fills the option fields that createSectionContent builds widgets from. Load directory and
     * prefix come from preferences keyed by the definition UUID. Changes-only and subset mode come
     * from the definition. The snapshot handle and the full-build permission come from the
     * repository.
     */
    public void initialize(IProgressMonitor monitor) {
        // Cleared so that a result without a snapshot, or no result at all, leaves null for
        // validateBuildSnapShot to report.
        buildSnapshotHandle = null;
        
        // Rebuilds preload state from the request, the preferences and the build result.
        // Other requests preload from the persisted workspace, the preferences and the definition.
        
        IWorkspace workspace = null;
        
        String preferenceValue;
        // Preference maps are keyed by this UUID, whereas the persisted workspace uses the
        // definition id.
        String buildDefUUID = getSite().getBuildDefinition().getItemId().getUuidValue();
        
        if (getSite().isRebuild()) {
            // For rebuilds the workspace comes from the request's teamz.scm.workspaceUUID
            // property and is null when that property is absent.
            workspace = getWorkspace(getSite().getBuildRequest(), monitor);
        } else {
            workspace = getPersistedWorkspace(getSite().getBuildDefinition(), monitor);
        }
        // A null workspace clears any earlier choice.
        setPersonalBuildWorkspace(workspace);
        
        // Load directory and prefix both skip a missing or empty entry, so an earlier value stays
        // in place.
        preferenceValue = fetchPersonalPropertyValue("teamz.build.ui.loadDirMap", buildDefUUID); //$NON-NLS-1$
    	if (preferenceValue != null && !preferenceValue.equalsIgnoreCase("")){ //$NON-NLS-1$
    		this.fLoadDirectory = preferenceValue;
    	}
    	
    	preferenceValue = fetchPersonalPropertyValue("teamz.build.ui.dsPrefixMap", buildDefUUID); //$NON-NLS-1$
    	if (preferenceValue != null && !preferenceValue.equalsIgnoreCase("")){ //$NON-NLS-1$
    		this.fPersonalDatasetPrefix = preferenceValue;
    	}
       
        IBuildProperty changesOnlyProperty = getSite().getBuildDefinition().getProperty("teamz.build.ant.buildChangesOnly"); //$NON-NLS-1$
        // Without the property, both values keep their default of true.
        if(changesOnlyProperty != null ) {
        	// Remember the build definition value so it can be restored later
        	this.isBuildChangedItems_original = Boolean.parseBoolean(changesOnlyProperty.getValue());
            this.fIsBuildChangedItems = this.isBuildChangedItems_original;
        }
        
        // Only a missing entry is skipped. Any stored text goes through Boolean.parseBoolean, so
        // anything other than a case-insensitive "true" gives false.
        preferenceValue = fetchPersonalPropertyValue("teamz.build.ui.performFullLoadMap", buildDefUUID); //$NON-NLS-1$
        if( preferenceValue != null ) {
        	this.fIsFullMinimumLoad = Boolean.parseBoolean(preferenceValue);
        }      
        
        IBuildProperty buildSubsetProperty = getSite().getBuildDefinition().getProperty("teamz.build.ant.buildableSubset"); //$NON-NLS-1$
        if(buildSubsetProperty != null ) {
        	// Subset mode means the property has a non-empty value: "" gives false, and any slug
        	// gives true.
        	this.fIsBuildSubset = (buildSubsetProperty.getValue() != null && !buildSubsetProperty.getValue().equalsIgnoreCase("")); //$NON-NLS-1$
        }
        
        // Done here with the monitor, so validate only has to turn the stored handle into a
        // message.
        doValidateBuildSnapShot(monitor);
        //Check for permission to request full builds
        this.hasPermission2RequestFullBuild = this.hasPermission2RequestFullBuild();
    }
    
    /**
     * Looks up the workspace UUID stored under the prefix plus the definition id (id nightly gives
     * key personalBuildWorkspacenightly) and fetches it from the definition's repository. An
     * absent key reads as an empty string and so yields null.
     */
    protected IWorkspace getPersistedWorkspace(IBuildDefinition buildDefinition, IProgressMonitor monitor) {
        IWorkspace workspace = null;
        
        IPreferenceStore peStore = TeamzBuildUIPlugin.getDefault().getPreferenceStore();
        String workspaceUuid = peStore.getString(PREFERENCE_WORKSPACE_PREFIX + buildDefinition.getId());
        ITeamRepository teamRepository = (ITeamRepository) buildDefinition.getOrigin();
        workspace =  getWorkspace(workspaceUuid, teamRepository, monitor);
        return workspace;
    }
    
    /**
     * Rebuild path: reads the workspace UUID property of the request's definition instance and
     * resolves it against the request's repository.
     */
    protected IWorkspace getWorkspace(IBuildRequest buildRequest, IProgressMonitor monitor) {
        IWorkspace workspace = null;
        
        IBuildDefinitionInstance instance = buildRequest.getBuildDefinitionInstance();
        IBuildProperty property = instance.getProperty("teamz.scm.workspaceUUID"); //$NON-NLS-1$
        if (property != null) {
            ITeamRepository teamRepository = (ITeamRepository) buildRequest.getOrigin();
            String workspaceUuid = property.getValue();
            workspace = getWorkspace(workspaceUuid, teamRepository, monitor);
        }
        
        return workspace;
    }
    
    /**
     * Returns null for a null or empty UUID, and also when the fetch throws
     * TeamRepositoryException, so callers never receive that exception.
     */
    protected IWorkspace getWorkspace(String workspaceUuid, ITeamRepository teamRepository, IProgressMonitor monitor) {
        IWorkspace workspace = null;
        try {
            if (workspaceUuid != null && workspaceUuid.length() > 0) {
                // The handle is built from the UUID alone with no state, then fetched in full.
                IWorkspaceHandle workspaceHandle = (IWorkspaceHandle)IWorkspace.ITEM_TYPE.createItemHandle(UUID.valueOf(workspaceUuid), null);
                workspace = fetchWorkspace(workspaceHandle, teamRepository, monitor);
            }
        } catch (TeamRepositoryException e) {
            // Ignored; no workspace is returned
        }
        return workspace;
    }
    
    /**
     * Fetches the complete item with default flags. Repository errors reach getWorkspace, which
     * catches them.
     */
    protected IWorkspace fetchWorkspace(IWorkspaceHandle workspaceHandle, ITeamRepository teamRepository, IProgressMonitor monitor) throws TeamRepositoryException {
        return (IWorkspace)teamRepository.itemManager().fetchCompleteItem(workspaceHandle, IItemManager.DEFAULT, monitor);
    }
    
    
    
    
    private SelectionListener getBuildChangesButtonListener() {
        SelectionAdapter adapter = new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                // Only mirrors the checkbox. Nothing is revalidated because validate does not look
                // at this value.
                fIsBuildChangedItems = fBuildChangesOnlyButton.getSelection();
            }
        };
        return adapter;
    }
    
    private SelectionListener getRebuildTypeButtonListener() {
        SelectionAdapter adapter = new SelectionAdapter() {
            // SWT sends this event both to the radio being cleared and to the one being set, so
            // the handler can run twice per click. It reads the current selections each time, so
            // both runs end in the same state.
            public void widgetSelected(SelectionEvent e) {
            	rebuildTypeDescription.setText(getRebuildTypeDescription());
            	// Relayout lets the wrapped description reflow after its text changes.
            	labelComposite.layout(true);
            	
            	// Prefix and load directory are editable only for binary or full rebuilds; those
            	// are the only types that copy them into the definition in applyRebuildProperties.
            	boolean isRebuildEnabled = isEnterpriseRebuild();
            	
            	fDataSetPrefixLabel.setEnabled(isRebuildEnabled);
            	fPersonalDataSetPrefixText.setEnabled(isRebuildEnabled);
            	fLoadDirectoryLabel.setEnabled(isRebuildEnabled);
                fUSSDirectoryText.setEnabled(isRebuildEnabled);
                
            	if(simpleButton.getSelection()) {
                    fRebuildType = RebuildType.BASIC;
                }
                else if(fullButton.getSelection()) {
                	fRebuildType = RebuildType.FULL;
                }
                else if(binaryButton.getSelection()) {
                	fRebuildType = RebuildType.BINARY;
                }
            	
                getSite().revalidate();
            }
        };
        return adapter;
    }
    
    private SelectionListener getMinimumLoadButtonListener() {
        SelectionAdapter adapter = new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                // No revalidation is needed; the value reaches the definition and preferences only
                // in setPersonalBuildProperties.
                fIsFullMinimumLoad = fFullMinimalLoadButton.getSelection();
            }
        };
        return adapter;
    }
    
    protected SelectionListener getPersonalBuildButtonListener(){
    	
    	SelectionAdapter adapter = new SelectionAdapter(){
    		public void widgetSelected(SelectionEvent e){    			
    			isPersonalBuild = fPersonalBuildButton.getSelection();
    			// Mirrors the checkbox into the field and into the site's personalBuild property.
    			getSite().setProperty("personalBuild", isPersonalBuild);
    			  			
    			// Every child of the artifact composite, labels included, follows the checkbox
    			// together.
    			for (Control c : fArtifactLocationComposite.getChildren()){
    				c.setEnabled(isPersonalBuild);
    			}
    			
    			// In subset mode the combo is refetched, because its source switches between the
    			// personal workspace and the definition's workspace.
    			if (fIsBuildSubset){
        	    	// Refresh the subsets for the selected workspace
            	    initializeSubsetCombo();
    			}
    			updateComboState();
    			
    			// Without permission and outside personal mode, the changes-only choice falls back
    			// to the definition value. Example: the definition says true, the user clears the
    			// box while in personal mode, then unchecks personal; the box returns to checked
    			// and disabled.
    			if(!isPersonalBuild && !hasPermission2RequestFullBuild) {
                    /* Disable only if the request is not from a personal build
                     * and the requestor lacks permission to request a full build
                     */
                    fBuildChangesOnlyButton.setEnabled(false);
                    // Restore value in build definition
                    fIsBuildChangedItems = isBuildChangedItems_original;
                    fBuildChangesOnlyButton.setSelection(fIsBuildChangedItems);
                }
                else if(!fBuildChangesOnlyButton.isEnabled()) {
                    //enable if disabled
                    fBuildChangesOnlyButton.setEnabled(true);
                }
    		}
    	};
    	
    	return adapter;
    	
    }
    
    protected SelectionListener getBrowseWorkspaceButtonListener() {
        SelectionAdapter adapter = new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                // Nothing changes when no workspace comes back. Otherwise the field, the text, the
                // subsets and validation follow the new workspace, and the combo resets to the
                // default entry while the fetch runs.
                ITeamRepository teamRepository = (ITeamRepository)getSite().getBuildDefinition().getOrigin();
                IWorkspace workspace = openWorkspaceChooserDialog(fBrowseWorkspaceButton.getShell(), teamRepository);
                if (workspace != null) {
                    setPersonalBuildWorkspace(workspace);
                    fPersonalBuildWorkspaceText.setText(workspace.getName());
                    initializeSubsetCombo();
                    updateComboState();
                    fPersonalSubsetCombo.select(0);
                    getSite().revalidate();
                    //Set the new workspace in preference store
                    IPreferenceStore peStore = TeamzBuildUIPlugin.getDefault().getPreferenceStore();
                    // Saved under the per-definition key and written out at once, so the next
                    // dialog for this definition starts with this workspace.
                    peStore.setValue( PREFERENCE_WORKSPACE_PREFIX + getSite().getBuildDefinition().getId(), workspace.getItemId().getUuidValue());
                    TeamzBuildUIPlugin.getDefault().savePluginPreferences();
                }
            }
        };
        return adapter;
    }
    
    private SelectionListener getPreviewBuildButtonListener() {
        SelectionAdapter adapter = new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                // Preview and personal builds lock each other out through updateComboState.
                fIsPreviewBuild = fPreviewBuildButton.getSelection();
                updateComboState();
            }
        };
        return adapter;
    }
    
    private SelectionListener getBuildButtonListener() {
        SelectionAdapter adapter = new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
            	// Radio events reach this handler for both buttons, and reading the subset button
            	// gives the same result either way. Only entering subset mode starts a refetch.
            	fIsBuildSubset = fBuildSubsetButton.getSelection();
                if(fIsBuildSubset) {
                    //Refresh the available subsets
                    initializeSubsetCombo();
                }
                updateComboState();
                validateSubset();
                getSite().revalidate();
            }
        };
        return adapter;
    }
    
    private void createBuildableSubsetCombo() {
    	// Read-only, so the text always matches one of the items: the default entry at index 0 or
    	// a subset label.
    	this.fPersonalSubsetCombo = new Combo(fEnterpriseBuildOptionsComposite, SWT.READ_ONLY | SWT.FLAT);
    	GridDataFactory.fillDefaults().span(2, 1).grab(true, false).indent(10, 0).applyTo(this.fPersonalSubsetCombo);
        // Index 0 is kept for the default entry; validateSubset and the rebuilt item list rely on
        // that.
        this.fPersonalSubsetCombo.add(Messages.EnterpriseRequestBuildDialog_COMBO_DEFAULT);
        // Starts the fetch. Until it finishes, the combo has no label map as its data.
        initializeSubsetCombo();
        // Runs before the fetch completes, so a stored slug cannot be matched yet and the
        // selection falls back to index 0. The fetch's UI callback runs updateSubsetSelection
        // again once the map is set.
        updateSubsetSelection();
        this.fPersonalSubsetCombo.addSelectionListener(getBuildableSubsetComboListener());
    }
    
    private SelectionListener getBuildableSubsetComboListener() {
        SelectionAdapter adapter = new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                // Save the result slug from the selection
                String selectionText = fPersonalSubsetCombo.getText();
                // The data is the label-to-slug map from the last fetch. The default entry is not
                // a key, so choosing it leaves fSubsetResultSlug null.
                Object comboMap = fPersonalSubsetCombo.getData();
                @SuppressWarnings("unchecked")
                Map<String,String> subMap = (Map<String,String>)comboMap;
                String selectionSlug = subMap.get(selectionText);
                fSubsetResultSlug = selectionSlug;
                updateEditSubsetState();
                validateSubset();
                getSite().revalidate();
            }
        };
        return adapter;
    }
    
    private SelectionListener getSubsetButtonListener() {
        SelectionAdapter adapter = new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                
                // Both buttons share this listener; the source tells New (no starting slug) from
                // Edit (slug of the shown label).
                if ((e.getSource() == fEditSubsetButton || e.getSource() == fNewSubsetButton)) {
                    try {
                        Shell parentShell = fEditSubsetButton.getShell();
                        IWorkspaceHandle workspaceHandle = null;
                        
                        // Uses the personal workspace when the personal checkbox is checked,
                        // otherwise the workspace named by the definition's workspace UUID
                        // property.
                        if(fPersonalBuildButton.getSelection()) {
                            workspaceHandle = (IWorkspaceHandle) fPersonalBuildWorkspace.getItemHandle();
                        } 
                        else {
                            IBuildProperty property = getSite().getBuildDefinition().getProperty("teamz.scm.workspaceUUID"); //$NON-NLS-1$
                            workspaceHandle = (IWorkspaceHandle)IWorkspace.ITEM_TYPE.createItemHandle(UUID.valueOf(property.getValue()), null);
                        }                        
                        
                        //Always check the combo to get the slug since
                        //the fSubsetResultSlug may have to be cleared
                        String subsetSlug = null;
                        Map<String,String> slugMap = null;
                        
                        slugMap = (Map<String,String>) fPersonalSubsetCombo.getData();
                        // New passes no slug and Edit passes the slug behind the shown label. The
                        // current labels go to the dialog as its last argument.
                        subsetSlug = (e.getSource() == fEditSubsetButton) ? slugMap.get(fPersonalSubsetCombo.getText()) : null;
                        
                        BuildableSubsetSelectionDialog dialog = new BuildableSubsetSelectionDialog(parentShell, 
                        		(ITeamRepository)getSite().getBuildDefinition().getOrigin(), 
                        		workspaceHandle,
                        		subsetSlug, 
                        		slugMap != null ? slugMap.keySet() : null);
                        
                        // Only on OK is the slug written to the site's definition
                        // and the combo refetched.
                        if(dialog.open() == Window.OK) {
                            //Store the new slug in the build definition
                            getSite().getBuildDefinition().setProperty("teamz.build.ant.buildableSubset", dialog.getResultSlug()); //$NON-NLS-1$
                            
                            //Update the combo with the new slug to show selected subset
                            updateSubsetCombo(dialog.getResultSlug(), dialog.getSubsetLabel());
                            getSite().revalidate();
                        }
                    } catch (Exception e1) {
                        // Any exception is only printed; the definition and combo stay as they
                        // were.
                        e1.printStackTrace();
                    }
                }                
            }
        };
        
        return adapter;
    }
    
    /**
     * Recomputes enablement from the current widgets. Outside personal mode with Build All
     * checked, the combo, New and Edit are all disabled; with Build Subset and a real subset
     * shown, all three are enabled. In personal mode the combo is left alone, and both buttons
     * also need a workspace.
     */
    private void updateComboState() {
        // Gracefully handle an empty combo index
        if (this.fPersonalSubsetCombo.getSelectionIndex() == -1){
            // An empty selection becomes the default entry, so the text checks below compare
            // against a real item.
            this.fPersonalSubsetCombo.select(0);
        }
        boolean isBuildAllSelected = this.fBuildAllButton.getSelection();
        // A subset counts as selected when the text, compared ignoring case, is neither the
        // default entry nor empty.
        boolean subsetSelected = !this.fPersonalSubsetCombo.getText().equalsIgnoreCase(Messages.EnterpriseRequestBuildDialog_COMBO_DEFAULT) && !this.fPersonalSubsetCombo.getText().equalsIgnoreCase("");
        boolean workspaceSelected = this.fPersonalBuildWorkspace != null;
        // This is the site's flag, not the checkbox-driven field.
        boolean isPersonalBuild = getSite().isPersonalBuild();

        if(isPersonalBuild) {
            /*
             * This is a personal build, a new subset can be made
             * since there is a workspace selected
             */
            this.fNewSubsetButton.setEnabled(workspaceSelected && !isBuildAllSelected);
            this.fEditSubsetButton.setEnabled(subsetSelected && workspaceSelected && !isBuildAllSelected);
        }
        else {
            this.fPersonalSubsetCombo.setEnabled(!isBuildAllSelected);
            this.fNewSubsetButton.setEnabled(!isBuildAllSelected);
            this.fEditSubsetButton.setEnabled(subsetSelected && !isBuildAllSelected);
        }        
        
        // Applies only when both checkboxes exist, which is outside rebuilds. Preview is disabled
        // for personal builds, and personal is disabled while preview is checked.
        if(this.fPreviewBuildButton != null && this.fPersonalBuildButton != null) {
        	boolean isPreviewBuild = fPreviewBuildButton.getSelection();
        	this.fPreviewBuildButton.setEnabled(!isPersonalBuild);
        	this.fPersonalBuildButton.setEnabled(!isPreviewBuild);        	
        }
    }
    
    private void updateSubmitState(){
    	// Called from both text listeners, so every edit of the prefix or load directory refreshes
    	// validation.
    	getSite().revalidate();
    }
    
    
    private void initializeSubsetCombo() {
        initializeSubsetCombo(null);
    }
    
    /**
     * Fetches the buildable subsets of the relevant workspace in a background job, then fills the
     * combo on the UI thread. slugMap is filled on the job thread and read only after the job
     * ends. newSlug, when given, is added to it even if the fetch missed it. The combo is disabled
     * while the job runs and re-enabled in the UI callback.
     */
    private void initializeSubsetCombo(final String newSlug) {
        final Map<String,String> slugMap = new HashMap<String,String>();
        //Get the correct workspace uuid
        IWorkspaceHandle workspaceHandle = null;
        
        // The personal workspace is used only when the checkbox exists, is checked and a workspace
        // has been chosen. Otherwise the definition's workspace UUID property decides.
        if(this.fPersonalBuildButton != null && this.fPersonalBuildButton.getSelection() && this.fPersonalBuildWorkspace != null) {
            workspaceHandle = (IWorkspaceHandle) this.fPersonalBuildWorkspace.getItemHandle();
        } 
        else {
            IBuildProperty property = getSite().getBuildDefinition().getProperty("teamz.scm.workspaceUUID"); //$NON-NLS-1$
            workspaceHandle = (IWorkspaceHandle)IWorkspace.ITEM_TYPE.createItemHandle(UUID.valueOf(property.getValue()), null);
        }
        
        if(workspaceHandle != null) {
	        final String propertyValue = workspaceHandle.getItemId().getUuidValue();
	        final ITeamRepository teamRepo = (ITeamRepository)getSite().getBuildDefinition().getOrigin(); 
	        
	        Job fetchSubsetsJob = new TeamBuildJob(Messages.EnterpriseRequestBuildSection_JOBNAME_FETCHSUBSETS, false, teamRepo) {
	            protected IStatus runProtected(IProgressMonitor monitor) throws Exception {
	                // Fetch the buildable subsets of the workspace
	                String[] subsetSlugs = BuildableSubsetUtils.findBuildableSubsetsForWorkspace(teamRepo, propertyValue, monitor);
	                setAvailableSubsetSlugs(subsetSlugs);
	                if (subsetSlugs != null) {
	                    // Keys are labels, so two subsets with the same label keep only the slug
	                    // seen last.
	                    for (String currSlug : subsetSlugs)  {
	                        String subsetName = getSubsetLabel(currSlug);
	                        slugMap.put(subsetName, currSlug);
	                    }
	                }
	                return Status.OK_STATUS;
	            }                
	            
	            protected void jobFinished(IStatus status) {
	                // Only an OK status merges the new slug and refreshes the combo. The widget
	                // work is posted with asyncExec because SWT widgets may only be touched on the
	                // display thread.
	                if (status.getSeverity() == IStatus.OK) {
	                	handleFetchSubsetsFinished(newSlug, slugMap, status);
	                    // Update UI
	                    Display.getDefault().asyncExec(new Runnable() {
	                        public void run() {
	                            // The dialog may have closed while the job ran, and touching
	                            // disposed widgets throws, so the update is dropped.
	                            if(isControlsDisposed()) {
                                    return;
                                }

	                        	// Items and map come first; the selection is then resolved against
	                        	// the new map, followed by enablement, subset validation and site
	                        	// revalidation.
	                        	handleUpdateSubsetCombo(slugMap);	                            
	                            
	                            updateSubsetSelection();
	                            updateComboState();
	                            validateSubset();
	                            getSite().revalidate();
	                            // Forcing the combo on undoes the disable done before the fetch.
	                            // The second updateComboState then disables it again outside
	                            // personal mode when Build All is checked.
	                            fPersonalSubsetCombo.setEnabled(true); 
	                            updateComboState();
	                        }
	                        
	                        private boolean isControlsDisposed() {	                            
	                            if((fPersonalSubsetCombo != null && fPersonalSubsetCombo.isDisposed()) ||
	                                    (fBuildAllButton != null && fBuildAllButton.isDisposed()) ||
	                                    (fBuildSubsetButton != null && fBuildSubsetButton.isDisposed()) ||
	                                    (fNewSubsetButton != null && fNewSubsetButton.isDisposed()) ||
	                                    (fEditSubsetButton != null && fEditSubsetButton.isDisposed()) ||
	                                    (fPersonalBuildButton != null && fPersonalBuildButton.isDisposed()) ||
	                                    (fPreviewBuildButton != null && fPreviewBuildButton.isDisposed())) {
	                                return true;
	                            }
	                            else {
	                                return false;
	                            }
	                        }
	                    });
	                }
	            }
	        };
	        
	        //Disable combo while fetching subsets
	        if(this.fPersonalSubsetCombo != null && !this.fPersonalSubsetCombo.isDisposed()) {
	            this.fPersonalSubsetCombo.setEnabled(false);
	        }
	        fetchSubsetsJob.schedule();
        }
    }
    
    
    /**
     * Adds a newly created subset that the fetch did not return yet, even when the fetch found no
     * subsets at all. A failing label lookup only prints the stack trace and leaves the map as
     * fetched.
     */
    private void handleFetchSubsetsFinished(final String newSlug, final Map<String, String> slugMap, IStatus status) {
        //Make sure a newly created subset is in the map
        if(newSlug != null) {
            try {
                String newLabel = getSubsetLabel(newSlug);
                // Compared by label, so an entry that already has the same label keeps its slug.
                if(!slugMap.containsKey(newLabel)) {
                    slugMap.put(newLabel, newSlug);
                }
            } catch (Exception e) {
                //Unable to get the label
                e.printStackTrace();
            }
        }
    }
  
    
    /**
     * Picks the combo entry for the recorded subset. That is the definition's buildableSubset
     * property, or in personal mode the buildSubsetMap preference for this definition UUID. The
     * slug is mapped back to its label through the combo's data map, with slugs compared ignoring
     * case.
     */
    private void updateSubsetSelection() {
        //Check the build def for buildable sub-set
        String subsetSlug = null;
        
        // The field set by the personal checkbox decides here, not the site's flag.
        if(!this.isPersonalBuild) {
            IBuildProperty subsetProperty = getSite().getBuildDefinition().getProperty("teamz.build.ant.buildableSubset"); //$NON-NLS-1$
            subsetSlug = subsetProperty != null ? subsetProperty.getValue() : null;
        } 
        else {
           //Get it from the prefs
            subsetSlug = fetchPersonalPropertyValue("teamz.build.ui.buildSubsetMap", getSite().getBuildDefinition().getItemId().getUuidValue()); //$NON-NLS-1$    	  
        }
        
        // When no subset is recorded, the default entry is selected.
        if(subsetSlug == null || subsetSlug.equalsIgnoreCase("")) { //$NON-NLS-1$
            this.fPersonalSubsetCombo.select(0);
        }        
        else {            
            String subsetLabel = null;
            
            try {
                //Use slug map to get subset label
                @SuppressWarnings("unchecked")
                Map<String,String> subsetMap = (Map<String,String>) this.fPersonalSubsetCombo.getData();
                // Reverse lookup: the map goes from label to slug, so the keys are scanned for the
                // one whose slug matches.
                if (subsetMap.containsValue(subsetSlug)) {
                    Iterator<String> keyIterator = subsetMap.keySet().iterator();
                    while (keyIterator.hasNext()) {
                        String currKey = keyIterator.next();
                        if (subsetMap.get(currKey).equalsIgnoreCase(subsetSlug)) {
                            subsetLabel = currKey;
                            break;
                        }
                    }
                }
                
                if(!this.fPersonalSubsetCombo.isDisposed()) {
	                //Find out if this slug exists in the combo
	                int labelIndex = this.fPersonalSubsetCombo.indexOf(subsetLabel);
	                //If the label is not found the selection is left unchanged
	                this.fPersonalSubsetCombo.select(labelIndex);
                }
                
            } catch(Exception e){
                //In case it fails, default to index 0 (the default label)
                this.fPersonalSubsetCombo.select(0);
            }
        }
    }
    
    /**
     * Reads a preference holding space-separated pairs of definition UUID and value, e.g. "A x B
     * y", and returns the value paired with buildDefUUID (y for B). Returns null when the
     * preference is empty or has no pair for that UUID.
     */
    private String fetchPersonalPropertyValue(String propertyMapPreferenceKey, String buildDefUUID){
  	  String propertyString;
  	  
  	  IPreferenceStore eeSectionStore = TeamzBuildUIPlugin.getDefault().getPreferenceStore();
  	  
  	  String propertyMapString = eeSectionStore.getString(propertyMapPreferenceKey);
  	  HashMap<String, String> propertyMap = new HashMap<String, String>();
  	  
  	  if (propertyMapString != null && !propertyMapString.equalsIgnoreCase("")){  	
  		  StringTokenizer mapTokenizer = new StringTokenizer(propertyMapString, " ", false); //$NON-NLS-1$
  		  while (mapTokenizer.hasMoreElements()){
  			  String buildDefToken = mapTokenizer.nextToken();
  			  String propertyToken = mapTokenizer.nextToken();
  			  propertyMap.put(buildDefToken, propertyToken);
  		  }		
  	  } 
  	  
  	  //look up the value stored for this build definition
  	  propertyString = propertyMap.get(buildDefUUID);
  	  return propertyString;
    }
    
    
    /**
     * Rebuilds the item list from the fetched map. All items are removed and the default entry is
     * added back so it stays at index 0, then one item per label follows in the map's key order,
     * which HashMap does not fix. The map becomes the combo's data even when empty, for later
     * label-to-slug lookups.
     */
    private void handleUpdateSubsetCombo(Map<String, String> slugMap) {
        boolean isEmptySlugMap = slugMap.isEmpty();
        
        if(!this.fPersonalSubsetCombo.isDisposed()) {
            //Clear items first, leave default item
            if(this.fPersonalSubsetCombo.getItems().length > 0) {
                this.fPersonalSubsetCombo.removeAll();
                this.fPersonalSubsetCombo.add(Messages.EnterpriseRequestBuildDialog_COMBO_DEFAULT);
            }
            
            if (slugMap != null && !isEmptySlugMap) {
                Set<String> subsetLabels = slugMap.keySet();
                for (String currLabel : subsetLabels) {
                    this.fPersonalSubsetCombo.add(currLabel);
                }
            }
            // Set the data with the map containing the label -> slug mappings
            this.fPersonalSubsetCombo.setData(slugMap);
        }
    }
    
    private String[] getAvailableSubsetSlugs() {
        return this.availableSubsetSlugs;
    }
    
    private void setAvailableSubsetSlugs(String[] newSlugs) {
        this.availableSubsetSlugs = newSlugs;
    }
    
    /**
     * Asks the repository's buildable subset client for the subset and returns its label. It is a
     * remote call, made from the fetch job and from the merge step after it.
     */
    private String getSubsetLabel(String subsetSlug)
    throws Exception {
        IBuildableSubsetClient client = ClientFactory.getBuildableSubsetClient((ITeamRepository)getSite().getBuildDefinition().getOrigin());
        IBuildableSubset currSubset = client.getBuildableSubset(subsetSlug);
        return currSubset.getLabel();
    }
    
    /**
     * initializeSubsetCombo only schedules the fetch, so indexOf runs against the old items; if
     * the label is not there yet, the index is -1 and SWT ignores the select. Afterwards, outside
     * personal mode, updateSubsetSelection picks from the definition property, which the subset
     * dialog handler has just set to this slug.
     */
    private void updateSubsetCombo(String newSlug, String newLabel) {
        initializeSubsetCombo(newSlug);
        int selectionIndex = this.fPersonalSubsetCombo.indexOf(newLabel);
        this.fPersonalSubsetCombo.select(selectionIndex);
    }
    
    private void updateEditSubsetState() {
        // Edit is turned off only for the default entry; unlike updateComboState, this ignores
        // Build All and the workspace.
        if(this.fPersonalSubsetCombo.getText().equalsIgnoreCase(Messages.EnterpriseRequestBuildDialog_COMBO_DEFAULT)) {
            //All selected, disable edit
            this.fEditSubsetButton.setEnabled(false);
        }
        else {
            this.fEditSubsetButton.setEnabled(true);
        }
    }
    
    /**
     * Opens the workspace chooser dialog
     * @param shell
     * @param teamRepository
     * @return The workspace
     */
    protected IWorkspace openWorkspaceChooserDialog( Shell shell, ITeamRepository teamRepository) {
        // A null wrapper gives null, and the browse listener then changes nothing.
        AbstractPlaceWrapper wrapper = WorkspaceAndStreamSelectionDialog.getWorkspaceOrStream( shell, teamRepository, null, WORKSPACES_OR_STREAMS.WORKSPACES, null);
        if (wrapper != null){
            return wrapper.getWorkspace();
        }
        return null;
    }
    
    public String validate() {
        
        // Returns the first error found, or null. A dependency definition stops at once with the
        // deprecated template message. Personal requests are checked when the simple button is
        // absent or not selected: snapshot on rebuilds, then prefix present and a valid data set
        // name, workspace, load directory and, in subset mode, a real subset. Other requests fail
        // only for full or binary rebuilds without a snapshot.
        if(this.fIsDependencyBuild) {    
            return com.ibm.team.enterprise.build.common.Messages.DEPRECATED_TEMPLATE_NOT_SUPPORTED;
        }
        
    	// check for snapshot
        validateBuildSnapShot();        	
        
    	// The snapshot message has just been refreshed, so both branches below see the current
    	// state of buildSnapshotHandle.
    	if(fPersonalBuildButton != null && fPersonalBuildButton.getSelection()) 
        {

        	// simpleButton is null outside rebuilds, so this branch covers personal non-rebuilds
        	// and binary or full rebuilds.
        	if(simpleButton == null || (!simpleButton.isDisposed() && !simpleButton.getSelection())) {
        		if(this.getSnapShotValidationMessage() != null && getSite().isRebuild()) { 
        			return this.getSnapShotValidationMessage();
	        	}
		    	if (fPersonalDataSetPrefixText.getText().equalsIgnoreCase("")){  //$NON-NLS-1$
		    		return Messages.EnterpriseRequestBuildDialog_ERROR_NODATASETPREFIX;
		    	}
		    	
		    	final String fieldText = fPersonalDataSetPrefixText.getText();
		    	final MappingValidation validation = new MappingValidation();
		    	// A non-zero status means the name breaks a data set naming rule, and the
		    	// validator supplies the text for that status.
		    	final int validationStatus =  validation.isValidDSName(fieldText);
		    	
		    	if(validationStatus != 0){    		    		
		    		return validation.getNamingErrorMessage(validationStatus);
		    	}
		    	
			    if (fPersonalBuildWorkspaceText.getText().equalsIgnoreCase("")){  //$NON-NLS-1$
			    	return Messages.EnterpriseRequestBuildDialog_ERROR_NOWORKSPACE;
			    }
			    if (fUSSDirectoryText.getText().equalsIgnoreCase("")){   //$NON-NLS-1$
			    	return Messages.EnterpriseRequestBuildDialog_ERROR_NOLOADDIR;
			    }
				    
			    // Subset mode needs a real subset; the default entry, empty text or a pending
			    // subset message all fail.
			    if(fBuildSubsetButton != null && fBuildSubsetButton.getSelection()){
				   //Combo validation
				    if (fPersonalSubsetCombo.getText().equalsIgnoreCase(Messages.EnterpriseRequestBuildDialog_COMBO_DEFAULT) || 
				    		fPersonalSubsetCombo.getText().equalsIgnoreCase("") || this.getSubsetValidationMessage() != null){ //$NON-NLS-1$
				    	return Messages.EnterpriseConfigurationEditorDependency_ERROR_SUBSET_NONE;
				    }
				}		    
        	}
        } else {
	    	// rebuild
    		if(fRebuildType == RebuildType.FULL || fRebuildType == RebuildType.BINARY) {
    			return this.getSnapShotValidationMessage();
    		}    	    	
        }
       
        return null;
    }
    
    private void validateSubset() {
    	//A subset build needs a subset other than the default entry
    	if (fBuildSubsetButton.getSelection() && fPersonalSubsetCombo.getSelectionIndex() == 0){
        	setSubsetValidationMessage(Messages.EnterpriseConfigurationEditorDependency_ERROR_SUBSET_NONE);
        } else {
        	setSubsetValidationMessage(null);
        }
	}
    
    
    
    
	private String getSnapShotValidationMessage() {
		return snapShotValidationMessage;
	}

	private void setSnapShotValidationMessage(String snapShotValidationMessage) {
		this.snapShotValidationMessage = snapShotValidationMessage;
	}
	
	private String getSubsetValidationMessage() {
		return subsetValidationMessage;
	}

	private void setSubsetValidationMessage(String subsetValidationMessage) {
		this.subsetValidationMessage = subsetValidationMessage;
	}
    
	/**
	 * Writes the chosen options into the given definition, but only for dependency definitions
	 * that are not preview rebuilds. The preview, changes-only and subset properties go in first.
	 * Personal requests then get the personal properties; rebuilds get the original workspace back
	 * for personal results, plus the rebuild properties.
	 */
	public void applyProperties(IBuildDefinition buildDefinition) {
	    IBuildConfigurationElement element = getSite().getBuildDefinition().getConfigurationElement("com.ibm.teamz.build.dependency"); //$NON-NLS-1$
        // The element is read from the site's definition, and that decides whether anything is
        // written.
        if(element != null && !fIsPreviewRebuild) {   
            buildDefinition.setProperty("teamz.build.dependency.previewBuild", Boolean.toString(fIsPreviewBuild)); //$NON-NLS-1$
            if(fIsPreviewBuild) {
	            IBuildProperty buildLabelPrefix = buildDefinition.getProperty("buildLabelPrefix"); //$NON-NLS-1$
	            // An existing label prefix is kept; only a missing one gets the preview prefix
	            // followed by a space.
	            if(buildLabelPrefix == null) {
                    buildDefinition.setProperty("buildLabelPrefix", Messages.EnterpriseRequestBuildDialog_PREVIEW_BUILD_LABEL_PREFIX+ " "); //$NON-NLS-1$ //$NON-NLS-2$
                }
            }
            IPreferenceStore peStore = TeamzBuildUIPlugin.getDefault().getPreferenceStore();        
            
            // Make sure the underlying build definition is also updated
            buildDefinition.setProperty("teamz.build.ant.buildChangesOnly", Boolean.toString(fIsBuildChangedItems)); //$NON-NLS-1$
            String subsetSlug = fSubsetResultSlug;
            // When the combo and its map exist, the current label decides. Otherwise the slug from
            // the last combo selection is used.
            if (fPersonalSubsetCombo != null && !fPersonalSubsetCombo.isDisposed() && fPersonalSubsetCombo.getData() != null) {
                @SuppressWarnings("unchecked")
                Map<String,String> subsetMap = (Map<String,String>) fPersonalSubsetCombo.getData();
                subsetSlug = subsetMap.get(fPersonalSubsetCombo.getText());
            }
            // Outside subset mode the property is cleared to empty; in subset mode, a label with
            // no slug also gives empty.
            buildDefinition.setProperty("teamz.build.ant.buildableSubset", fIsBuildSubset ? (subsetSlug == null ? "" : subsetSlug) : ""); //$NON-NLS-1$
            
            if (getSite().isPersonalBuild())
            {
    	        setPersonalBuildProperties(buildDefinition);

            }else if(getSite().isRebuild()){
                
                IBuildResult buildResult = getSite().getBuildResult();
                // For a rebuild of a personal build, the workspace UUID from the original request
                // replaces the value on this definition, but only when this definition already has
                // that property.
                if(buildResult != null && buildResult.isPersonalBuild()) {
                    for(IBuildProperty origProperty: getSite().getOriginalBuildProperties()) {
                        if(origProperty.getName().equals("teamz.scm.workspaceUUID")) { //$NON-NLS-1$
                            IBuildProperty newProperty = buildDefinition.getProperty(origProperty.getName());
                            if(newProperty != null) {
                                newProperty.setValue(origProperty.getValue());
                            }
                        }
                    }
                }
	           
    	        // applyRebuildProperties writes to the site's build definition, not to the one
    	        // passed in here.
    	        applyRebuildProperties();
            }
        }
    }
    
    /**
     * Does nothing for simple rebuilds. For full and binary rebuilds it creates a workspace from
     * the snapshot; if that fails, nothing is written and an error dialog is queued. On success
     * the definition points at the new workspace and the rebuilt result, with accept-before-fetch
     * and build-only-if-changes turned off.
     */
    protected void applyRebuildProperties() {
	   if (fRebuildType == RebuildType.FULL || fRebuildType == RebuildType.BINARY) {

	            // Create a build workspace from the snapshot
    		   String uuid = generateWorkspaceFromBuildResultSnapshot();
	            
	            if (uuid != null) {
	                // Point the build at the new workspace and the original build result
	            	IBuildDefinition buildDefinition = getSite().getBuildDefinition();
	                buildDefinition.setProperty("teamz.scm.workspaceUUID", uuid); //$NON-NLS-1$
	                buildDefinition.setProperty("teamz.build.dependency.rebuild.resultUuid", getSite().getBuildResult().getItemId().getUuidValue()); //$NON-NLS-1$
	                buildDefinition.setProperty("teamz.scm.acceptBeforeFetch", "false"); //$NON-NLS-1$ //$NON-NLS-2$
	                buildDefinition.setProperty("teamz.scm.buildOnlyIfChanges", "false"); //$NON-NLS-1$ //$NON-NLS-2$

	                // Keep the prefix the definition held before the user's values are applied
	                IBuildProperty originalDatasetPrefix = buildDefinition.getProperty("teamz.scm.dataset.prefix");
	                String originalDatasetPrefixValue = originalDatasetPrefix != null ? originalDatasetPrefix.getValue() : null;

	                // Apply the values entered by the user
	                if (fPersonalDatasetPrefix != null && !fPersonalDatasetPrefix.equals("")){
	                	buildDefinition.setProperty("teamz.scm.dataset.prefix", fPersonalDatasetPrefix); //$NON-NLS-1$
	                }	
	                if (fLoadDirectory != null && !fLoadDirectory.equals("")){
	                	buildDefinition.setProperty("teamz.scm.fetchDestination", fLoadDirectory); //$NON-NLS-1$
	                }	                
	                if (fRebuildType == RebuildType.FULL) {
	                	// A full rebuild forces changes-only off, overriding the earlier value,
	                	// and turns on fetching everything and creating build maps.
	                	buildDefinition.setProperty("teamz.build.dependency.rebuild.full", "true"); //$NON-NLS-1$ //$NON-NLS-2$
	                	buildDefinition.setProperty("teamz.build.ant.buildChangesOnly", "false"); //$NON-NLS-1$ //$NON-NLS-2$
	                	buildDefinition.setProperty("teamz.build.ant.fetchAll", "true"); //$NON-NLS-1$ //$NON-NLS-2$
	            		buildDefinition.setProperty("teamz.build.ant.createBuildMaps", "true"); //$NON-NLS-1$ //$NON-NLS-2$
	                } else if (fRebuildType == RebuildType.BINARY) {
	                	buildDefinition.setProperty("teamz.build.dependency.rebuild.binary", "true"); //$NON-NLS-1$ //$NON-NLS-2$

		    			if (originalDatasetPrefixValue != null && !originalDatasetPrefixValue.equals("")){
		    				buildDefinition.setProperty("teamz.scm.dataset.originalprefix", originalDatasetPrefixValue); //$NON-NLS-1$
		    			}	                	
	                }	                
	            }
	        }
	    }
   
	
	//Gets the baseline set from the build result contribution, creates a workspace from it and returns the uuid of that workspace
	private String generateWorkspaceFromBuildResultSnapshot() {
		String uuid;
		
		try {
	        ITeamRepository repository = (ITeamRepository) getSite().getBuildDefinition().getOrigin();
	        ITeamBuildClient client = (ITeamBuildClient) repository.getClientLibrary(ITeamBuildClient.class);
	        // Only the buildSnapshot contribution type is requested, and the first contribution
	        // holds the baseline set.
	        IBuildResultContribution[] contributions = client.getBuildResultContributions(getSite().getBuildResult(), new String[] {"buildSnapshot"}, null); //$NON-NLS-1$
	        IBaselineSetHandle buildSnapshotHandle = getSnapshot(contributions);
	        
	        // With no snapshot, the error is queued on the UI thread and null is returned, so
	        // applyRebuildProperties writes nothing.
	        if (null == buildSnapshotHandle) {
	            Display.getDefault().asyncExec(new Runnable() {
	                public void run() {
	                    MessageDialog.openError(null, 
	                            Messages.RequestStateRebuildDialog_NO_SNAPSHOT_TITLE,
	                            Messages.RequestStateRebuildDialog_NO_SNAPSHOT_MSG);
	                }
	            });
	            return null;
	        }
	
	        // The name is "rebuild", the result label and the current date and time in medium
	        // format; the description repeats it.
	        String workspaceName = "rebuild " + getSite().getBuildResult().getLabel() + " - " + DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM).format(new Date());
	        String description = workspaceName;
	        
	        // Created for the logged-in contributor from the snapshot baseline set. Ownership and
	        // read scope are set next.
	        IWorkspaceConnection workspace = SCMPlatform.getWorkspaceManager(repository).createWorkspace(repository.loggedInContributor(), workspaceName, description, buildSnapshotHandle, null);
	        IContributorDeferringScope scope = IReadScope.FACTORY.createContributorDeferringScope();
	        IProcessAreaHandle processAreaHandle = getSite().getBuildDefinition().getProcessArea();
	        // Only the projectArea field of the definition's process area is fetched, since the
	        // scope needs nothing else.
	        IProcessArea processArea = (IProcessArea)repository.itemManager().fetchPartialItem(processAreaHandle, IItemManager.DEFAULT, Arrays.asList(new String[] {"projectArea"}), null); //$NON-NLS-1$
	        scope.setScope(processArea.getProjectArea());
	        workspace.setOwnerAndVisibility(repository.loggedInContributor(), scope, null);
	        // applyRebuildProperties writes this UUID of the resolved workspace as the workspace
	        // UUID property.
	        uuid = workspace.getResolvedWorkspace().getItemId().getUuidValue();
        }
        catch(Exception e) {
	        // Any failure, from the contribution lookup to setting ownership, prints the trace,
	        // queues an error dialog and returns null.
	        e.printStackTrace();
	        
	        /*
	         * If an exception occurs, we show the error dialog.
	         */
	        Display.getDefault().asyncExec(new Runnable() {
	            public void run() {
	               MessageDialog.openError(null, Messages.RequestStateRebuildDialog_WORKSPACE_ERROR_TITLE, Messages.RequestStateRebuildDialog_WORKSPACE_ERROR_MSG); 
	            }
	        });
	        //return nothing
	        return null;
		}
		
		return uuid;
	}
	
    /**
     * Fetches the snapshot of the site's build result. With no result, nothing is looked up and
     * the handle stays as initialize cleared it. A failed lookup records the workspace error
     * message, which validateBuildSnapShot then keeps.
     */
    private void doValidateBuildSnapShot(IProgressMonitor monitor){
    	ITeamRepository repository = (ITeamRepository) getSite().getBuildDefinition().getOrigin();
    	ITeamBuildClient client = (ITeamBuildClient) repository.getClientLibrary(ITeamBuildClient.class);
        IBuildResult BuildResult = getSite().getBuildResult();
        
        if (BuildResult != null) {
        	
            IBuildResultContribution[] contributions;
			try {
				contributions = client.getBuildResultContributions(BuildResult, new String[] {"buildSnapshot"}, monitor);
				buildSnapshotHandle = getSnapshot(contributions);
	        } catch (Exception e) {
	        	buildSnapshotHandle = null;
	        	this.setSnapShotValidationMessage(Messages.RequestStateRebuildDialog_WORKSPACE_ERROR_MSG);
	        }        	       
        } 
    }
    
    /**
     * Turns the handle into the snapshot message. A found snapshot clears it; a missing one sets
     * the no-snapshot text, unless an earlier failure message is already there.
     */
    private void validateBuildSnapShot(){
    	
    	if (this.buildSnapshotHandle == null) {
    		if(this.getSnapShotValidationMessage() == null){
    			this.setSnapShotValidationMessage(Messages.RequestStateRebuildDialog_NO_SNAPSHOT_MSG);
    		}
        } else {
        	this.setSnapShotValidationMessage(null);
        }
    }
	
	private IBaselineSetHandle getSnapshot(IBuildResultContribution[] contributions) {    
        // Takes the first contribution only; an empty array gives null.
        if (contributions.length > 0) {
            return (IBaselineSetHandle) contributions[0].getExtendedContribution();
        }
        return null;
 	}
	
    /**
     * Applies personal build values to the given definition and remembers them per definition UUID
     * in preferences. An empty prefix or load directory leaves both the definition and the
     * preferences unchanged for that value.
     */
    private void setPersonalBuildProperties(IBuildDefinition buildDefinition ) {
	      	
	      //each build definition can be associated with a workspace
		  String buildDefUUID = getSite().getBuildDefinition().getItemId().getUuidValue();
	      // If no workspace has been chosen, the definition's workspace property stays as it is.
	      String workspaceUUID = (fPersonalBuildWorkspace!=null)?fPersonalBuildWorkspace.getItemId().getUuidValue() : null;
	      if (workspaceUUID != null){
	    	  buildDefinition.setProperty("teamz.scm.workspaceUUID", workspaceUUID ); //$NON-NLS-1$
	      }
	      
	      buildDefinition.setProperty("teamz.build.ant.fullMinimumLoad", Boolean.toString(fIsFullMinimumLoad) ); //$NON-NLS-1$	      
	      storePersonalPropertyValue("teamz.build.ui.performFullLoadMap", buildDefUUID, Boolean.toString(fIsFullMinimumLoad));
	      
	      //grab the teamprefix from original build definition first
	      IBuildProperty originalDatasetPrefix = buildDefinition.getProperty("teamz.scm.dataset.prefix");
	      // Read before the personal prefix overwrites it. Outside rebuilds a non-empty value is
	      // kept as the team prefix.
	      String originalDatasetPrefixValue = originalDatasetPrefix != null ? originalDatasetPrefix.getValue() : null;
	      
	      if (!getSite().isRebuild()){
	    	  // record the team prefix
	    	      	  
	    	  if (originalDatasetPrefixValue != null && !originalDatasetPrefixValue.equals("")){
	    		  buildDefinition.setProperty("teamz.scm.dataset.teamprefix" , originalDatasetPrefixValue ); //$NON-NLS-1$
	    	  }
	      }
	      
	      
	      if (fPersonalDatasetPrefix != null && !fPersonalDatasetPrefix.equals("")) {
	    	  buildDefinition.setProperty("teamz.scm.dataset.prefix" , fPersonalDatasetPrefix ); //$NON-NLS-1$
	    	  storePersonalPropertyValue("teamz.build.ui.dsPrefixMap", buildDefUUID, fPersonalDatasetPrefix);
	      }
	      
	      
	      
	      if (fLoadDirectory != null && !fLoadDirectory.equals("")) {
	    	  buildDefinition.setProperty("teamz.scm.fetchDestination" , fLoadDirectory); //$NON-NLS-1$
	    	  storePersonalPropertyValue("teamz.build.ui.loadDirMap", buildDefUUID, fLoadDirectory);
	      }
	      
	      // A null slug, as for the default entry, is not stored, so the previous preference entry
	      // remains.
	      storePersonalPropertyValue("teamz.build.ui.buildSubsetMap", buildDefUUID, fSubsetResultSlug);  
    }
    
    /**
     * Rewrites a space-separated map preference. Existing pairs are parsed, the pair for
     * buildDefUUID is replaced or added, and the whole map is written back with a space after each
     * token. Example: "A x B y" with B set to z gives the pairs A x and B z, in HashMap order. A
     * null value changes nothing.
     */
    private void storePersonalPropertyValue(String propertyMapPreferenceKey, String buildDefUUID, String value){
    	IPreferenceStore eeSectionStore = TeamzBuildUIPlugin.getDefault().getPreferenceStore();
	    if (value != null){
		  String finalValueString = new String();	
		  HashMap<String, String> valueMap = new HashMap<String, String>();  
		  
		  // see if we have any previous maps of value
		  if (eeSectionStore.contains(propertyMapPreferenceKey)) {			
			  String valueString = eeSectionStore.getString(propertyMapPreferenceKey);
			  StringTokenizer mapTokenizer = new StringTokenizer(valueString, " ", false);					 		  
			  while (mapTokenizer.hasMoreElements()){
					String buildDefToken = mapTokenizer.nextToken();
					String valueToken = mapTokenizer.nextToken();
					valueMap.put(buildDefToken, valueToken);
			  }		
		  }
		  
		  //replace or insert the correct uuid -> value mapping
		  valueMap.put(buildDefUUID, value);
		  
		  
		  for (String mapkey : valueMap.keySet()){
			  finalValueString = finalValueString.concat(mapkey + " " + valueMap.get(mapkey) + " ");
		  }
		  
		  // setValue is used for an existing key; a new key gets putValue, which stores the value
		  // without firing a property change event.
		  if (eeSectionStore.contains(propertyMapPreferenceKey)) {
			  eeSectionStore.setValue(propertyMapPreferenceKey, finalValueString);
		  } else {
			  eeSectionStore.putValue(propertyMapPreferenceKey, finalValueString);
		  }	      
	   }
    }
    
    public void handlePropertyChanged(String propertyName) {
        // A different build definition drops the personal setup: the site's personal flag goes off
        // and the chosen workspace is cleared, since workspaces are remembered per definition.
        if ("buildDefinition".equals(propertyName)) { //$NON-NLS-1$
            getSite().setProperty("personalBuild", false); //$NON-NLS-1$ 
            setPersonalBuildWorkspace(null); 
        }
    }
    
    /**
     * Synchronized setter. Every assignment to the workspace field in this class goes through it.
     */
    protected synchronized void setPersonalBuildWorkspace(IWorkspace personalBuildWorkspace) {
        fPersonalBuildWorkspace = personalBuildWorkspace;
    }
    
    protected boolean grabVertical() {
        return true;
    }
    
    /**
     * Asks the process client whether the current user may run the request-full-build action in
     * the definition's process area. The result array has one entry, for the one action asked. Any
     * exception prints the trace and yields false.
     */
    private boolean hasPermission2RequestFullBuild() {
        boolean permission = false;
        try {
            ITeamRepository repository = (ITeamRepository) getSite().getBuildDefinition().getOrigin();
            IProcessAreaHandle processAreaHandle = getSite().getBuildDefinition().getProcessArea();
            IProcessArea processArea = (IProcessArea) repository.itemManager().fetchCompleteItem(processAreaHandle, IItemManager.DEFAULT, null);
            
            IProcessClientService processService = (IProcessClientService) repository.getClientLibrary(IProcessClientService.class);
            IClientProcess clientProcess = processService.getClientProcess(processArea, null);
            boolean[] allPermission = clientProcess.getPermittedActions(processArea,
                    "com.ibm.team.enterprise.build.ui.requestFullBuildOperation",  //$NON-NLS-1$
                    new String[] {"requestFullBuildAction" },  //$NON-NLS-1$
                    null);
            permission = allPermission[0];
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        return permission;
    }
}
