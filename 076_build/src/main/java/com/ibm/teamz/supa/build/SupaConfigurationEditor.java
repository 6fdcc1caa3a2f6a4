/*
 * Build-definition editor page that binds a build to one component, storing the component's UUID
 * in the componentUUID property of the supa build configuration element while showing the
 * component's name in a read-only field. setWorkingCopy must come before createContent, because
 * building the widgets reads the working copy to resolve any stored UUID into a name. The Select
 * button runs a job that fetches configurations from the client service and then opens
 * ComponentSelector. A choice sets componentUUIDValue first and then the name text, whose modify
 * listener writes that UUID to the working copy and marks the editor dirty.
 */
package com.ibm.teamz.supa.build;

import com.ibm.team.build.common.model.IBuildConfigurationElement;
import com.ibm.team.build.common.model.IBuildDefinition;
import com.ibm.team.build.common.model.IConfigurationProperty;
import com.ibm.team.build.ui.editors.builddefinition.AbstractConfigurationElementEditor;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.teamz.supa.client.core.jobs.ExtendedJob;
import com.ibm.teamz.supa.client.core.repository.RepositoryConnectionsManager;
import com.ibm.teamz.supa.client.contextualsearch.core.service.actions.SupaClientService;
import com.ibm.teamz.supa.conf.ui.external.actions.SimpleCreateNewConfigurationAction;
import com.ibm.teamz.supa.server.common.v1.dto.IConfiguration;

import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.jobs.JobChangeAdapter;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.ExpandableComposite;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.ui.forms.widgets.TableWrapData;
import org.eclipse.ui.forms.widgets.TableWrapLayout;

public class SupaConfigurationEditor extends AbstractConfigurationElementEditor {

    /**
     * Written by the retrieval job on a worker thread and read later on the UI thread in the job's
     * done listener; null until the first fetch.
     */
    private List<IConfiguration> configurations;
    
    /**
     * Must be set by setWorkingCopy before createContent runs; every read and write of the
     * componentUUID property goes through it.
     */
    protected IBuildDefinition fBuildDefinitionWorkingCopy;
    
    private FormToolkit fToolkit;
    
    // Text fields for component name
    protected Text fComponentNameText;
    
    /**
     * UUID that the modify listener writes to the working copy. The chooser assigns it before
     * changing the name text, so the listener sees the new value.
     */
    protected String componentUUIDValue;
    
    // Button for choosing component
    protected Button fComponentSelectButton;
    
    // Current team repository
    private ITeamRepository repository;
    
    /**
     * Collapsible section whose text is carried by its description; its client composite is left
     * empty.
     */
    private Section InstructionSection;

    public SupaConfigurationEditor(String elementId, String title) {
        super(elementId, title);
    }

    
    /**
     * Builds the page: the main section with the component row, then the instruction section, then
     * a status refresh of the known repositories. The repository captured here is reused later by
     * the load job and by the Select flow.
     */
    public void createContent(Composite parent, FormToolkit toolkit) {
        // Always get the current team repository
        repository = getTeamRepository();
        
        fToolkit = toolkit;
        
        parent.setLayout(new TableWrapLayout());
        
        // Create a table wrap section
        Section section = toolkit.createSection(parent, ExpandableComposite.TITLE_BAR | Section.DESCRIPTION);
        section.setLayoutData(new TableWrapData(TableWrapData.FILL_GRAB, TableWrapData.FILL_GRAB));
        section.setLayout(new TableWrapLayout());
        section.setText(Messages.SupaConfigurationEditor_Main_Section_Text); 
        section.setDescription(Messages.SupaConfigurationEditor_Main_Section_Description);
        
        Composite composite = toolkit.createComposite(section);
        composite.setLayoutData(new TableWrapData(TableWrapData.FILL_GRAB, TableWrapData.FILL_GRAB));
        TableWrapLayout layout = new TableWrapLayout();
        // Three columns: label, text field and Select button on the first row; spacer and
        // description on the second.
        layout.numColumns = 3;
        layout.horizontalSpacing = 10;
        composite.setLayout(layout);
        
        createComponentNameWithButtonWidgets(composite);
        
        // set the client of the section
        section.setClient(composite);
        
        addInstructionSection(parent,toolkit);
        
        // refresh the repositories status
        try {
            // A TeamRepositoryException from the refresh is ignored, so the page still opens.
            RepositoryConnectionsManager.getManager().refreshRepositoriesStatus();
        } catch (TeamRepositoryException e) {
        }
    }
    
    private void addInstructionSection(Composite parent, FormToolkit toolkit) {
        // Create a table wrap section
        InstructionSection = toolkit.createSection(parent, ExpandableComposite.TITLE_BAR | ExpandableComposite.TWISTIE | Section.DESCRIPTION);
        InstructionSection.setLayoutData(new TableWrapData(TableWrapData.FILL_GRAB, TableWrapData.FILL_GRAB));
        InstructionSection.setLayout(new TableWrapLayout());
        InstructionSection.setText(Messages.SupaConfigurationEditor_Instructions_Title); 
        InstructionSection.setDescription(Messages.SupaConfigurationEditor_Instructions_Content);
        
        Composite composite = toolkit.createComposite(InstructionSection);
        composite.setLayoutData(new TableWrapData(TableWrapData.FILL_GRAB, TableWrapData.FILL_GRAB));
        TableWrapLayout layout = new TableWrapLayout();
        layout.numColumns = 3;
        layout.horizontalSpacing = 10;
        composite.setLayout(layout);

        // set the client of the section with the content
        InstructionSection.setClient(composite);
    }
    /**
     * This method performs a check to find the component name for the current UUID
     * If nothing Found then default value is an empty String
     * @param parent
     */
    private void createComponentNameWithButtonWidgets(
                Composite parent) {
        // / ---------------------------------- /
        // Create component name label
        // / ---------------------------------- /
        TableWrapData layoutData = new TableWrapData(TableWrapData.LEFT,
                TableWrapData.MIDDLE, 1, 3);
        
        Label rulesLabel = fToolkit.createLabel(parent, Messages.SupaConfigurationEditor_Component_Name_Text);
        layoutData = new TableWrapData(TableWrapData.LEFT, TableWrapData.MIDDLE);
        rulesLabel.setLayoutData(layoutData);
        
        // Create text control for input
        fComponentNameText = fToolkit.createText(parent, "", SWT.NONE); //$NON-NLS-1$
        // Disabled and not editable, so the text changes only through the load path or the
        // chooser, and only those changes reach the modify listener.
        fComponentNameText.setEnabled(false);
        fComponentNameText.setEditable(false);
        layoutData = new TableWrapData(TableWrapData.FILL_GRAB, TableWrapData.MIDDLE);
        layoutData.maxWidth = 400;
        fComponentNameText.setLayoutData(layoutData);
        
        // button for selecting a component
        fComponentSelectButton = fToolkit.createButton(parent, Messages.SupaConfigurationEditor_Btn_Select, SWT.NONE);
        TableWrapData twd = new TableWrapData();
        fComponentSelectButton.setLayoutData(twd);
        fComponentSelectButton.setEnabled(true);
        // Runs on the UI thread; the fetch itself is moved into a job.
        fComponentSelectButton.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                retrievingConfigurationsAndOpenSelector();
            }
        });
        
        // Fills the first column of the second row so the description lines up under the text
        // field.
        createSpacer(parent, SWT.DEFAULT, 1);
        
        // Create component descriptive label
        Label descriptionLabel = fToolkit.createLabel(parent, Messages.SupaConfigurationEditor_Component_Name_Description, SWT.WRAP);
        descriptionLabel.setLayoutData(new TableWrapData(TableWrapData.FILL_GRAB));
        descriptionLabel.setForeground(Display.getDefault().getSystemColor(SWT.COLOR_DARK_GRAY));
        
        
        // Reads the stored UUID; this is why setWorkingCopy must come before createContent.
        IBuildConfigurationElement element = fBuildDefinitionWorkingCopy.getConfigurationElement("com.ibm.teamz.supa.build.buildConfigurationElement"); //$NON-NLS-1$
        IConfigurationProperty buildFileProperty = element.getConfigurationProperty("com.ibm.teamz.supa.build.buildConfigurationElement.componentUUID"); //$NON-NLS-1$
        
        // If a component UUID is stored, resolve its name in the background
        if (buildFileProperty != null && buildFileProperty.getValue()!=null && buildFileProperty.getValue().trim().length() !=0) {
            componentUUIDValue = buildFileProperty.getValue();
         
            // The job only defers the work until after the page is built. Its body runs through
            // syncExec, so the repository fetch and the widget updates happen on the UI thread
            // while the job thread waits.
            Job jobCollectingTerms = new ExtendedJob("") {           //$NON-NLS-1$

                @Override
                protected IStatus run(IProgressMonitor monitor) {
                    Display.getDefault().syncExec(new Runnable() {
                        public void run() {
                           try {
                               // A malformed stored UUID throws here and falls into the catch
                               // below, like any fetch failure.
                               IComponentHandle handle = (IComponentHandle) IComponent.ITEM_TYPE.createItemHandle(UUID.valueOf(componentUUIDValue), null);
                               IComponent component = (IComponent) repository.itemManager().fetchCompleteItem(handle, 0, new NullProgressMonitor());
                               setComponentNameTextOnlyIfChanged(component.getName());
                            } catch (Throwable e) {
                                // Any failure, such as an unreachable repository or a missing
                                // component, clears the name only. The stored UUID is kept and
                                // written back below.
                                setComponentNameTextOnlyIfChanged(""); //$NON-NLS-1$
                            }
                           // Writes the UUID back without setDirty, so opening the editor
                           // does not mark it dirty.
                           try {
                               validate();
                               IBuildConfigurationElement element = fBuildDefinitionWorkingCopy.getConfigurationElement("com.ibm.teamz.supa.build.buildConfigurationElement"); //$NON-NLS-1$
                               IConfigurationProperty buildFileProperty = element.getConfigurationProperty("com.ibm.teamz.supa.build.buildConfigurationElement.componentUUID"); //$NON-NLS-1$
                               buildFileProperty.setValue(componentUUIDValue);
                           } finally {
                               // Attached in finally so later choices are still tracked even if
                               // the write-back throws. Attaching it only now keeps the initial
                               // name from marking the editor dirty.
                               fComponentNameText.addModifyListener(getComponentNameModifiedListener());
                           }
                        }
                    });
                           
                    return Status.OK_STATUS;
                }
            };
            // Interactive priority lets the name resolve ahead of background jobs.
            jobCollectingTerms.setPriority(Job.INTERACTIVE);
            jobCollectingTerms.schedule();
  
        } else {
            // No stored UUID: the field is cleared before the listener exists, so opening the
            // editor does not mark it dirty. validate is not run on this path.
            setComponentNameTextOnlyIfChanged(""); //$NON-NLS-1$
            componentUUIDValue = ""; //$NON-NLS-1$
            fComponentNameText.addModifyListener(getComponentNameModifiedListener());
        }
    }

    /**
     * Handle component chooser
     */
    private void handleComponentChooser() {
        // Uses the configurations fetched by the retrieval job, which calls this only when the
        // list is non-empty. Cancel, or combo text that matches no entry, leaves choosenComponent
        // null, and nothing changes.
        String choosenComponent = null;
        ComponentSelector componentSelector = new ComponentSelector(getSite().getShell(),configurations);
        if(componentSelector.open() == Window.OK) {
            choosenComponent = componentSelector.getChosenComponent();
        }
     
        if (choosenComponent != null) {
            // The UUID is assigned before the text so that the modify listener fired by the text
            // change writes this new UUID.
            componentUUIDValue = componentSelector.getComponentUUID();
            setComponentNameTextOnlyIfChanged(choosenComponent);
        }   
    }
    
    /**
     * Creates a spacer to adjust the height of the layout.
     * @param parent
     *               the parent Composite
     * @param height
     *               the height of the spacer
     * @param horizontalSpan
     *               the horizontal span of the spacer
     */
    private void createSpacer(Composite parent, int height,
            int horizontalSpan) {
        // An empty label spanning horizontalSpan columns, with height used as its height hint.
        Label label = fToolkit.createLabel(parent, ""); //$NON-NLS-1$
        
        TableWrapData tableWrapData = new TableWrapData(TableWrapData.FILL,
                TableWrapData.MIDDLE, 1, horizontalSpan);
        // A height of SWT.DEFAULT gives the spacer no fixed height.
        tableWrapData.heightHint = height;
        label.setLayoutData(tableWrapData);
    }
    
    /////////////////////////////////////////////////////////
    // Event Listeners
    /////////////////////////////////////////////////////////

    private ModifyListener getComponentNameModifiedListener() {
        // Fires only for text changes made after it is attached. It revalidates, copies
        // componentUUIDValue into the working copy's property and marks the editor dirty so the
        // change can be saved.
        return new ModifyListener() {
          
            public void modifyText(ModifyEvent e) {
                validate();
                // Add UUID to the working copy of the configuration element
                IBuildConfigurationElement element = fBuildDefinitionWorkingCopy.getConfigurationElement("com.ibm.teamz.supa.build.buildConfigurationElement"); //$NON-NLS-1$
                IConfigurationProperty buildFileProperty = element.getConfigurationProperty("com.ibm.teamz.supa.build.buildConfigurationElement.componentUUID"); //$NON-NLS-1$
                buildFileProperty.setValue(componentUUIDValue);
                
                setDirty(true);
            }
        };
    }

    /**
     * Must be called before createContent.
     */
    public void setWorkingCopy(IBuildDefinition buildDefinition) {
        this.fBuildDefinitionWorkingCopy = buildDefinition;
    }

    
    /**
     * Valid only when the trimmed name is non-empty; e.g. a blank or spaces-only field shows the
     * required-field error and sets the page error indicator.
     */
    public boolean validate() {
        boolean isValid = true;
        
        // Check component Name
        if (fComponentNameText.getText().trim().equals("")) { //$NON-NLS-1$
            addErrorMessageForRequiredField(fComponentNameText, "*: " + Messages.SupaConfigurationEditor_Component_name_is_required, fComponentNameText); //$NON-NLS-1$
            isValid = false;
        } else {
            removeErrorMessage(fComponentNameText, fComponentNameText);
        }
                
        setPageErrorIndicator(!isValid);
        return isValid;
        
    }
    
    /**
     * Null is ignored, and equal text is not set again, so no modify event fires; e.g. current
     * text "Comp" and new text "Comp" leave the working copy untouched and the editor clean.
     */
    private void setComponentNameTextOnlyIfChanged(String newText) {
        
        if (newText==null) {
            return;
        }
        
        if (fComponentNameText != null) {
            String oldText = fComponentNameText.getText();
            if ((oldText == null) || ((oldText != null) && (oldText.equals(newText) == false))) {
                fComponentNameText.setText(newText);
            }
        }
    }
    
    

    @Override
    public void dispose() {
        // Disposes the two widgets this editor created, then runs the base class cleanup.
        fComponentNameText.dispose();
        fComponentSelectButton.dispose();
        super.dispose();
    }
    
    /**
     * Follows getCause until there is none or a cause points to itself; e.g. A wrapping B wrapping
     * C returns C.
     */
    private Throwable throwableToCause(Throwable cause) {
        // find the root cause of the exception
        while ( cause.getCause() != null && cause.getCause() != cause) {
            cause = cause.getCause();
        }
        return cause;
    }

    /**
     * Called on the UI thread from the Select button, so the syncExec below runs inline. With no
     * search service for the repository, it shows a notice and fetches nothing.
     */
    private void retrievingConfigurationsAndOpenSelector() {
        final SupaClientService service = Activator.getClientServiceManager().getSearchService(repository);
        if (service == null) {
            Display.getDefault().syncExec(new Runnable() {
                public void run() {
                    MessageDialog
                            .openInformation(
                                    getSite().getShell(),
                                    Messages.SupaConfigurationEditor_AlertMsg_Title,
                                    Messages.SupaConfigurationEditor_AlertMsg_Service_is_not_available);
                }
            });
            
            return;
        }
        
        // show progress bar
        Job job = new ExtendedJob(Messages.SupaConfigurationEditor_Job_Retrieving_configurations) {            
            
            // Disables the button so a second fetch cannot start, then calls the service off the
            // UI thread. Any failure logs the root cause and returns CANCEL_STATUS, which the done
            // listener reports as an error.
            protected IStatus run(IProgressMonitor monitor) {
                try {
                    Display.getDefault().syncExec(new Runnable() {
                        public void run() {
                            fComponentSelectButton.setEnabled(false);
                        }
                    });
                    
                    configurations = service.getAllConfigurations();   
                } catch (Throwable e) {
                    Throwable cause = throwableToCause(e);
                    // A null message is replaced in createStatusError by the cause's localized
                    // message, or by an empty string.
                    Activator.log(cause.getMessage(), cause);
                    return Status.CANCEL_STATUS;
                }
                
                return Status.OK_STATUS;
            }
        };
        // Runs after both success and failure; the button is re-enabled first either way.
        job.addJobChangeListener(new JobChangeAdapter() {
            @Override
            public void done(IJobChangeEvent event) {
                Display.getDefault().syncExec(new Runnable() {
                    public void run() {
                        fComponentSelectButton.setEnabled(true);
                    }
                });
                
                // OK only when getAllConfigurations returned without throwing.
                if (event.getResult().isOK()) {
                    Display.getDefault().syncExec(new Runnable() {
                        public void run() {
                            // if no results from the server
                            if (configurations == null
                                    || configurations.size() == 0) {
                                final CreateConfigurationMessageDialog updaingBuildInfo = new CreateConfigurationMessageDialog(
                                        getSite().getShell(), Messages.SupaConfigurationEditor_AlertMsg_Title, Messages.SupaConfigurationEditor_AlertMsg_No_configuration_definitions);
                                
                                Display.getDefault().syncExec(new Runnable() {
                                    public void run() {
                                        // if the user wants to create a new
                                        // configuration the action will should
                                        // be run
                                        int buttonPressed = updaingBuildInfo.open();
                                        // Index 1 is the create-new-configuration button.
                                        if (buttonPressed == CreateConfigurationMessageDialog.NEW_CONFIG_BUTTON) {
                                            // Looks the service up again for the captured
                                            // repository and runs the creation action on the
                                            // current page.
                                            SupaClientService service = Activator.getClientServiceManager().getSearchService(repository);
                                            SimpleCreateNewConfigurationAction action = new SimpleCreateNewConfigurationAction(
                                                    repository, getSite().getShell(), getSite().getPage(), service);
                                            action.run();
                                        }
                                    }
                                });
                            } else {
                                handleComponentChooser();
                            }
                            
                        }
                    });
                } else {
                    Display.getDefault().syncExec(new Runnable() {
                        public void run() {
                            // in case there is a connection error
                            MessageDialog.openError(getSite().getShell(),
                                    Messages.SupaConfigurationEditor_ErrorMsg_Title,
                                    Messages.SupaConfigurationEditor_ErrorMsg_service_error_see_error_log);
                        }
                    });
                }
            }
        });

        // A user job, so progress is shown to the user while the fetch runs.
        job.setUser(true);
        job.setPriority(Job.INTERACTIVE);
        job.schedule();
    }

}
