/*
 * Edits a folder's data set definition association, which is stored under the
 * "team.enterprise.resource.definition" property. The constructor records whether the project is
 * shared and builds a link, a read-only text field, and Select and Clear buttons. initialize then
 * resolves the repository and, if the metadata holds a UUID, shows a pending text while
 * DataSetDefinitionLabelHelper looks up the name in the background. Select and Clear update
 * fDataDefUUID, the field and the link enablement together. getProperties reports fDataDefUUID,
 * and the link opens the definition's editor through OpenDSDEditorJob.
 */
package com.ibm.teamz.internal.zcomponent.ui.property.pages;

import com.ibm.team.build.internal.ui.jobs.TeamBuildJob;
import com.ibm.team.enterprise.build.ui.metadata.api.IMetadata;
import com.ibm.team.enterprise.build.ui.property.pages.EnterpriseMetadataPropertiesComposite;
import com.ibm.teamz.internal.zcomponent.ui.utils.Utils;
import com.ibm.team.enterprise.systemdefinition.client.ISystemDefinitionModelClient;
import com.ibm.team.enterprise.systemdefinition.common.model.IDataSetDefinition;
import com.ibm.team.enterprise.systemdefinition.common.model.IResourceDefinition;
import com.ibm.team.enterprise.systemdefinition.common.model.ISystemDefinition;
import com.ibm.team.enterprise.zos.internal.systemdefinition.ui.domain.actions.EditSystemDefinitionActionDelegate;
import com.ibm.team.enterprise.zos.internal.systemdefinition.ui.editors.DataSetDefinitionSelectionDialog;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.teamz.internal.zcomponent.ui.nls.Messages;

import java.util.Properties;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * This is the composite for the Z Folder property page for the ZComponent project.
 */
public class FolderMetadataPropertiesComposite extends EnterpriseMetadataPropertiesComposite {
   
	/**
	 * Shows the definition's name, or a pending or error text, but never the UUID itself.
	 */
	protected Text fDataDefField;
	protected Link DSTitleLink;
	/**
	 * UUID of the chosen definition; it becomes null after Clear and is what getProperties saves
	 * and the link opens.
	 */
	protected String fDataDefUUID;
	private final IResource fResource;
	/**
	 * Computed once in the constructor, so a later change in sharing is not seen by this
	 * composite.
	 */
	private final boolean fProjectShared;
	/**
	 * Null until initialize runs; the selection dialog and OpenDSDEditorJob both read it.
	 */
	private ITeamRepository fTeamRepository;
	private IShareable fShareable;
	/**
	 * Set only for an unshared project, and then as INFO, so the hosting page shows the message
	 * but stays valid.
	 */
	private IStatus errorStatus;
    
	/**
	 * Constructor of FolderMetadataPropertiesComposite.
	 * @param parent a composite control which will be the parent of the new control
	 * @param resource resource for this composite.
	 */
    public FolderMetadataPropertiesComposite(Composite parent, IResource resource) {
        super(parent);
        fResource = resource;
        // Must be set before createContents, which reads fProjectShared to add the notice label
        // and disable Select.
        fProjectShared = isProjectShared(fResource.getProject());
        errorStatus = null;
        createContents();
        
        PlatformUI.getWorkbench().getHelpSystem().setHelp(parent, "com.ibm.team.build.ui.property_page_zfolder"); //$NON-NLS-1$
    }
    
    protected boolean isProjectShared(IProject project) {
        return Utils.isShared(project);
    }
    
    protected void createContents() {
        
        // Four columns hold the link, the text field, Select and Clear; the unshared notice spans
        // all four.
        GridLayout layout = new GridLayout(4, false);
		setLayout(layout);

        if (!fProjectShared) {
            Label l = new Label(this, SWT.NONE);
            GridData gd = new GridData(GridData.FILL_HORIZONTAL);
            gd.horizontalSpan = 4;
            l.setLayoutData(gd);
            l.setText(Messages.FolderMetadataPropertiesPage_MUST_SHARE_PROJECT);
        }  
	        
        GridData gridDataLink = new GridData();
        gridDataLink.horizontalAlignment = GridData.FILL;

        DSTitleLink = new Link(this, SWT.NONE);
        DSTitleLink.setText("<a>" + Messages.FolderMetadataPropertiesPage_DATA_DEFN + "</a>"); //$NON-NLS-1$ //$NON-NLS-2$
        DSTitleLink.setLayoutData(gridDataLink);
        DSTitleLink.addSelectionListener(getDSDLinkListener());
        // The link starts disabled and is enabled once a definition UUID is known.
        setDSTitleLinkEnablement(false);

		fDataDefField = new Text(this,SWT.SINGLE | SWT.BORDER);
    	fDataDefField.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		fDataDefField.setEnabled(true);
		// The field stays enabled but read-only, so its text changes only through the buttons or
		// the label callback.
		fDataDefField.setEditable(false);
		
		Button button = new Button(this,SWT.NONE);
		button.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				try {
					if (fProjectShared) {
				    	DataSetDefinitionSelectionDialog dialog =
							new DataSetDefinitionSelectionDialog(getShell(), 
							        fTeamRepository, null, 
							        getDataSetDefFilter(), 
							        null, 
							        true, null);
				    	// Cancel or no selection leaves the current choice unchanged.
				    	if (dialog.open()==Window.OK) {
				    		ISystemDefinition dataset = dialog.getSelectedSystemDefinition();
				    		if (dataset!=null) {
				    			// The UUID is kept for saving while the field shows the
				    			// human-readable name.
				    			fDataDefUUID = dataset.getItemId().getUuidValue();
				        		fDataDefField.setText(dataset.getName());
				                setDSTitleLinkEnablement(true);
				    		}
				    	}
					}
				} catch (TeamRepositoryException e1) {
					e1.printStackTrace();
					// Repository failures while opening the dialog are printed and also shown in
					// an error dialog.
					MessageDialog.openError(getShell(), Messages.FolderMetadataPropertiesPage_DATA_DEFN, e1.getMessage());
				}	
		    }
		});
		button.setText(Messages.BUILDZ_SELECTION_BUTTON_LABEL);
	    if (!fProjectShared) {
	        errorStatus = new Status(IStatus.INFO, "com.ibm.teamz.zcomponent.ui", Messages.BUILDZ_ZFOLDER_WIZARD_PROJECT_NOT_SHARED_WARNING); //$NON-NLS-1$
	        // Only Select is disabled for an unshared project; Clear stays usable.
	        button.setEnabled(false);
	    }
		Button clearButton = new Button(this,SWT.NONE);
		clearButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
		        // After Clear, getProperties writes an empty string for the key.
		        fDataDefUUID = null;
	        	fDataDefField.setText(""); //$NON-NLS-1$
                setDSTitleLinkEnablement(false);
		    }
		});	
		clearButton.setText(Messages.BUILDZ_CLEAR_BUTTON_LABEL);
    }

	public void initialize(IMetadata metadata) {
		// Select and the editor link both read fTeamRepository, so they depend on initialize
		// having run.
		fShareable = fResource.getProject().getAdapter(IShareable.class);
		fTeamRepository = Utils.getTeamRepository(fShareable);

		// Null metadata is treated the same as having no stored UUID.
		String datadefUUID = metadata == null ? "" : metadata.getProperty("team.enterprise.resource.definition"); //$NON-NLS-1$ //$NON-NLS-2$

        boolean hasUUID = (datadefUUID != null && datadefUUID.length() > 0);
        if (hasUUID) {
            // The link is enabled at once because the UUID is already known, while the name shows
            // as pending until the helper answers.
            fDataDefField.setText(Messages.FolderMetadataPropertiesPage_PENDING);
    		fDataDefUUID = datadefUUID;
            setDSTitleLinkEnablement(true);

            DataSetDefinitionLabelHelper labelHelper = getLabelHelper();
    		IDataSetDefinitionContext context = getDataSetDefinitionContext(datadefUUID);
    		labelHelper.getDataSetDefinitionLabelInBackground(context);
        }
	}

    protected DataSetDefinitionLabelHelper getLabelHelper() {
    	return new DataSetDefinitionLabelHelper(){
    		public void labelAvailable(String label, String dsdefUUID) {
                // The callback can arrive after the property dialog has closed, so a disposed
                // field is left alone.
                if (!fDataDefField.isDisposed()) {
                	fDataDefField.setText(label);
                    // An empty label, as delivered for an empty UUID, leaves the link state as it
                    // is.
                    if (label.length() > 0) {
                        setDSTitleLinkEnablement(true);
                    }
                }
    		}
    	};
    }
    
	protected IDataSetDefinitionContext getDataSetDefinitionContext(final String dsdefUUID) {
		return new IDataSetDefinitionContext() {
			public String getDataSetDefinitionUUID() {
				return dsdefUUID;
			}
			public ITeamRepository getTeamRepository() {
				return fTeamRepository;
			}
			public IProjectAreaHandle getProjectArea() {
				// No project area is supplied; DataSetDefinitionLabelHelper never reads it.
				return null;
			}
		};
	}

    private ViewerFilter getDataSetDefFilter()
    {
        // Passing fResource lets the base filter decide once whether this folder is a zBin folder.
        return new DataSetViewerFilter(fResource)
        {
            public boolean select(Viewer viewer, Object parentElement, Object element)
            {
                if (element instanceof IResourceDefinition)
                {
                    IResourceDefinition dsd = (IResourceDefinition) element;
                    
                    // zBin folders accept usage types 1 and 3, other folders only usage type 0
                    if (isZBinFolder()) {
                        // For example, in a zBin folder a definition of usage type 0 is hidden and
                        // one of type 3 is shown; in any other folder the reverse holds.
                        if(dsd.getUsageType() == 1 ||
                                dsd.getUsageType() == 3) {
                            return true;
                        } else {
                            return false;
                        }
                    } else {
	                    if(dsd.getUsageType() == 0) {
	                    	return true;
	                    } else {
	                    	return false;
	                    }
                    }
                }
                
                // Elements that are not resource definitions are never filtered out.
                return true;
            }
        };
    }
    
	public Properties getProperties() {
        Properties props =new Properties();
        // The key is present in every result, holding either the UUID or an empty string.
        if (fDataDefUUID!=null) {
            props.put("team.enterprise.resource.definition",fDataDefUUID);
        }
		else {
		  props.put("team.enterprise.resource.definition","");
		}
        return props;
	}

	/**
	 * Returns the current error status for this page.
	 * @return the error status.  Null if there isnt one.
	 */
	public IStatus getErrorStatus() {
		return errorStatus;
	}
	
    private void setDSTitleLinkEnablement(boolean enabled) {
    	DSTitleLink.setEnabled(enabled);
    } 
	
	protected SelectionListener getDSDLinkListener() {
		return new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent e) {}
			public void widgetSelected(SelectionEvent e) {
				openDSDEditor();
			}
		};
	}
	
	private void openDSDEditor() {
		final String uuid = fDataDefUUID;
		// With no definition chosen, clicking the link does nothing.
		if (uuid == null || uuid.isEmpty()) {
			return;
		}
		OpenDSDEditorJob job = new OpenDSDEditorJob();
		job.schedule();
	}

	/**
	 * Fetches the full definition in the background, then opens its editor on the UI thread.
	 */
	class OpenDSDEditorJob extends TeamBuildJob {
		
		private final String fResolvedUUID;
		private IDataSetDefinition fDataDef;

		OpenDSDEditorJob() {
			super(Messages.FolderMetadataPropertiesPage_DATA_DEFN, false);
			
			// The UUID is captured when the job is created, so a later Select or Clear does not
			// change which definition this job fetches.
			fResolvedUUID = fDataDefUUID;
		}

		protected IStatus runProtected(IProgressMonitor monitor) throws Exception {
			try {
				// Any exception is printed and swallowed, which leaves fDataDef null and the
				// status OK, so jobFinished opens nothing.
				ISystemDefinitionModelClient client = (ISystemDefinitionModelClient) fTeamRepository.getClientLibrary(ISystemDefinitionModelClient.class);				fDataDef = (IDataSetDefinition) client.findSystemDefinitionComplete(fResolvedUUID, null, IDataSetDefinition.ITEM_TYPE, monitor);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return Status.OK_STATUS;
		}

		protected void jobFinished(IStatus status) {
			// Workbench windows and pages must be used on the UI thread, so opening the editor is
			// queued there.
			Display.getDefault().asyncExec(new Runnable() {
				public void run() {
					IWorkbenchWindow win = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
					if(win != null && fDataDef != null){
						IWorkbenchPage page = win.getActivePage();
						// Builds a handle for the definition's own project area, which the editor
						// action receives along with the definition.
						String projectAreaUUID = fDataDef.getProjectArea().getItemId().getUuidValue();
						IProjectAreaHandle itemHandle = (IProjectAreaHandle) IProjectArea.ITEM_TYPE.createItemHandle(fTeamRepository, UUID
								.valueOf(projectAreaUUID), null);
						EditSystemDefinitionActionDelegate.run(fDataDef, itemHandle, page, true, true);
					}
				}
			});
		}
	}
}
