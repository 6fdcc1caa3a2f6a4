/*
 * Builds a wizard page that collects the settings for a user build of one workspace file: a remote
 * system, a build definition and a data set prefix. The constructor resolves the file's team
 * repository and language definition, then fills defaults from persistent properties on the file,
 * falling back to preference values. createControl builds the widgets, preselects those defaults
 * and revalidates on each prefix edit, with validatePage setting both the error message and the
 * page-complete state. getConfiguration reads the selections back into a BuildConfig, so it must
 * only be called after createControl has run.
 */
package com.ibm.teamz.zide.ui.wizards;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.mvs.client.validation.IMVSNameValidator;
import com.ibm.team.build.common.model.IBuildDefinition;
import com.ibm.team.enterprise.systemdefinition.common.ILanguageDefinition;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.internal.zcomponent.utils.Utils;
import com.ibm.teamz.zide.core.proxy.BuildConfig;
import com.ibm.teamz.zide.ui.IUserBuildConstants;
import com.ibm.teamz.zide.ui.TeamzUIPlugin;
import com.ibm.teamz.zide.ui.util.UserBuildPreferenceHelper;
import com.ibm.teamz.zide.ui.util.UserBuildUtil;
import com.ibm.teamz.zide.ui.util.WidgetUtil;

import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

public class UserBuildWizardPage extends WizardPage {
    
    public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp., 5724-T07, " //$NON-NLS-1$
                                           + "Copyright Example Corp. 2013, 2016 All rights reserved.  " //$NON-NLS-1$
                                           + "US Government Users Restricted Rights - Use, duplication or disclosure " //$NON-NLS-1$
                                           + "restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

    private Combo  fBuildDefn, fRemoteSystem;
    private Text   pdsPrefix;
    /**
     * These three defaults are filled by setDefaults; a blank file property falls back to the
     * matching preference.
     */
    private String defaultBuildDefinition;
    private String defaultZOSConnectionName;
    private String defaultPDSPrefix;
    private ITeamRepository teamRepo;

    /**
     * Null when the lookup in the constructor throws; it is still passed on unchanged in
     * getConfiguration.
     */
    private ILanguageDefinition fLanguageDefinition;

    /**
     * Item order in fBuildDefn follows this list, and getConfiguration depends on that by indexing
     * this list with the combo's selection index.
     */
    private final List<IBuildDefinition> availableBuildDefs;
    private final List<String> availableRemoteSystems;

    private final IFile file;

    private IPreferenceStore store = TeamzUIPlugin.getDefault().getPreferenceStore();
    private Link preferencesLink;

    public UserBuildWizardPage(String pageName, List<IBuildDefinition> availableBuildDefs, List<String> availableRemoteSystems,
            IFile file) {
        super(pageName);
        this.availableBuildDefs = availableBuildDefs;
        this.availableRemoteSystems = availableRemoteSystems;
        this.file = file;
        this.teamRepo = Utils.getTeamRepository(file.getAdapter(IShareable.class));
        try {
            fLanguageDefinition = UserBuildUtil.getLanguageDefinition(file, teamRepo, new NullProgressMonitor());
        }
        catch (TeamRepositoryException e) {
            LogUtil.log(IStatus.ERROR, "UserBuildWizardPage(): "+ e.getMessage(), "com.ibm.teamz.zide.ui", e); //$NON-NLS-1$ //$NON-NLS-2$
            fLanguageDefinition = null;
        }
        // Runs after teamRepo is assigned, because the build definition preference is looked up by
        // that repository's URI.
        setDefaults();
    }

    private void setDefaults() {
        try {
            defaultBuildDefinition = file.getPersistentProperty(IUserBuildConstants.BUILD_DEFINITION_QNAME);
            // A property that is null, empty or only whitespace counts as unset.
            if (defaultBuildDefinition==null || defaultBuildDefinition.trim().equalsIgnoreCase("")) { //$NON-NLS-1$
                defaultBuildDefinition = UserBuildPreferenceHelper.getBuildDefinitionPreference(
                                                teamRepo.getRepositoryURI());
            }
            defaultZOSConnectionName = file.getPersistentProperty(IUserBuildConstants.ZOS_CONNECTION_QNAME);
            if (defaultZOSConnectionName==null || defaultZOSConnectionName.trim().equalsIgnoreCase("")) { //$NON-NLS-1$
                defaultZOSConnectionName = UserBuildPreferenceHelper.getZOSConnectionNamePreference();
            }
            defaultPDSPrefix = file.getPersistentProperty(IUserBuildConstants.RESOURCE_PREFIX_QNAME);
            if (defaultPDSPrefix== null || defaultPDSPrefix.trim().equalsIgnoreCase("")) { //$NON-NLS-1$
                defaultPDSPrefix = UserBuildPreferenceHelper.getPDSPrefixPreference();
            }
        }
        catch (CoreException e) {
            // The three lookups share one try, so a CoreException from an earlier property leaves
            // the later defaults null.
            LogUtil.log(IStatus.ERROR, "UserBuildWizardPage.setDefaults(): "+ e.getMessage(), "com.ibm.teamz.zide.ui", e); //$NON-NLS-1$ //$NON-NLS-2$
        }
    }

    /* (non-Javadoc)
     * @see org.eclipse.jface.dialogs.IDialogPage#createControl(org.eclipse.swt.widgets.Composite)
     */
    public void createControl(Composite parent) {
        Composite composite = new Composite(parent, SWT.NONE);
        composite.setFont(parent.getFont());
        // Dialog units are initialized before any widget is created, so size conversions based on
        // them work while the layout is built.
        initializeDialogUnits(parent);
        
        composite.setLayout(new GridLayout());
        composite.setLayoutData(new GridData(GridData.FILL_BOTH));
        
        // Remote System         
        fRemoteSystem = WidgetUtil.createCombo(composite, 
                Messages.UserBuildWizardPage_RemoteSystem);
        for (int i = 0; i < availableRemoteSystems.size(); i++) {
            fRemoteSystem.add(availableRemoteSystems.get(i));
        }

        // The saved connection name must match an item exactly, including case; otherwise the
        // first item is selected, and with no items validatePage reports the empty list.
        int indx = availableRemoteSystems.indexOf(defaultZOSConnectionName);
        if (indx != -1) {
            fRemoteSystem.select(indx);
        }
        else {
            fRemoteSystem.select(0);
        }

        // Build Definition
        fBuildDefn = WidgetUtil.createCombo(composite, 
                Messages.UserBuildWizardPage_BuildDefinition,
                Messages.UserBuildWizardPage_Builddef_Tooltip);
        
        // Build definition IDs match case-insensitively and the last match wins; with IDs "A",
        // "b", "B" and default "b", index 2 is selected, and with no match index 0 is kept.
        indx = 0;
        for (int i = 0; i < availableBuildDefs.size(); i++) {
            String buildID = availableBuildDefs.get(i).getId();
            fBuildDefn.add(buildID);
            if (buildID.equalsIgnoreCase(defaultBuildDefinition)) {
                indx = i;
            }
        }
        fBuildDefn.select(indx);

        // PDS Prefix
        pdsPrefix = WidgetUtil.createText(composite, 
                Messages.UserBuildWizardPage_PDSPrefix);
        pdsPrefix.setToolTipText(Messages.UserBuildWizardPage_PDSPrefix_Tooltip);
        pdsPrefix.setText(defaultPDSPrefix);
        // force PDS prefix to be uppercase
        pdsPrefix.addVerifyListener(new VerifyListener() {
            public void verifyText(VerifyEvent e) {
                // Rewriting e.text upper-cases typed or pasted text before the Text widget inserts
                // it.
                e.text = e.text.toUpperCase();
            }
        });
        // revalidate the page whenever the prefix changes
        pdsPrefix.addListener(SWT.Modify, new Listener() {
            public void handleEvent(Event event) {
                // Every edit recomputes both the error message and whether the wizard may finish.
                setPageComplete(validatePage());
            }
        });

        WidgetUtil.createHorizontalFiller(composite, 2);
                
        // Preferences link
        preferencesLink = new Link(composite, SWT.NONE);
        preferencesLink.setText(Messages.UserBuildWizard_Preferences_Link);
        preferencesLink.addSelectionListener(new SelectionAdapter() {
            
            public void widgetSelected(SelectionEvent event) {
                UserBuildUtil.presentPreferencePage();
            }
        });

        // no problems, yet
        setErrorMessage(null);
        // Validating once at creation lets the page open already complete when the defaults are
        // valid.
        setPageComplete(validatePage());
        setMessage(null);

        setControl(composite);
        
        PlatformUI.getWorkbench().getHelpSystem().setHelp(composite, "com.ibm.teamz.zide.ui.user_build_configure"); //$NON-NLS-1$
    }
    
    /**
     * Checks run in order and the first failure sets its message and returns false; for example, a
     * prefix of "  " stops at the empty-prefix message before the name validator runs.
     */
    private boolean validatePage()
    {
        // Remote System        
        if (fRemoteSystem.getItemCount() == 0) {
            setErrorMessage(Messages.UserBuildWizardPage_RemoteSystem_Empty);
            return false;
        }
        setErrorMessage(null);
        
        if (pdsPrefix.getText().trim().equalsIgnoreCase("")) { //$NON-NLS-1$
            setErrorMessage(Messages.UserBuildWizardPage_PDSPrefix_Empty);
            return false;
        }
        setErrorMessage(null);
        
        // ensure the PDS prefix meets z/OS data set naming requirements,
        //   validated against the 'IBM-037' code page
        String codepage = "IBM-037"; //$NON-NLS-1$
        // The untrimmed text is validated, and any non-zero code is turned into the validator's
        // own message.
        int rc = IMVSNameValidator.singleton.validateDataSetName(pdsPrefix.getText(), codepage);
        if (rc != 0)  {
            setErrorMessage(IMVSNameValidator.singleton.getErrorMessage(rc));
            return false;
        }
        setErrorMessage(null);

        // Remote systems and the prefix were already checked above, so in effect only an empty
        // build definition list fails here, and it does so without an error message.
        if (fRemoteSystem.getItemCount() > 0 && fBuildDefn.getItemCount() > 0 &&
            !pdsPrefix.getText().trim().equalsIgnoreCase("")) { //$NON-NLS-1$
            
            return true;
        }
        else { 
            return false;
        }
    }
    
    public BuildConfig getConfiguration() {
        // A selection index of -1 means nothing is selected and becomes a null field in the
        // BuildConfig.
        int selectedBuildDefnIndex = fBuildDefn.getSelectionIndex();
        int selectedSystemIndex = fRemoteSystem.getSelectionIndex();
        
        // The build definition comes from availableBuildDefs at the combo's index, the system name
        // from the combo item, and the prefix is trimmed.
        return new BuildConfig(
                selectedBuildDefnIndex < 0 ? null : availableBuildDefs.get(selectedBuildDefnIndex), 
                selectedSystemIndex < 0 ? null : fRemoteSystem.getItem(selectedSystemIndex),
                pdsPrefix.getText().trim(),
                fLanguageDefinition
        );
    }
}
