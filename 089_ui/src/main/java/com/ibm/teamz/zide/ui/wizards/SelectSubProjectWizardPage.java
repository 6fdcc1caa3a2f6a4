/*
 * Shows a tree of the workspace's MVS projects down to subproject level and lets the user pick one
 * as the target MVS project in the shared configuration. Each selection change copies the
 * selection into the configuration, then re-runs validation. Validation checks that the tree has
 * items and that the pick is a subproject. It also checks that the pick's first system matches the
 * host already recorded in build request metadata for the target workspace. The page is complete
 * only when the inherited validationStatus list ends up empty. getNextPage uses the
 * selectionChanged flag to decide whether a following BuildRequestWizardPage must be refreshed
 * explicitly.
 */
package com.ibm.teamz.zide.ui.wizards;

import com.ibm.ftt.common.team.integration.IModelProxy;
import com.ibm.ftt.common.team.integration.IModelResourceInfo;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.teamz.zide.core.build.BuildRequestElement;
import com.ibm.teamz.zide.core.util.Util;

import java.util.List;
import java.util.Properties;

import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.PlatformUI;

public class SelectSubProjectWizardPage extends BaseZComponentWizardPage implements
	ISelectionChangedListener
{
    /**
     * Shared with the base page; updateConfiguration writes the chosen subproject into it and
     * validateHost reads components and connections from it.
     */
    private ShareToMVSProjectConfiguration configuration;
    private TreeViewer subProjectViewer;
    /**
     * Set on every selection event and cleared by each getNextPage call, so it records whether the
     * selection changed since Next was last pressed.
     */
    private boolean selectionChanged = false;
    
    public SelectSubProjectWizardPage(ShareToMVSProjectConfiguration configuration)
    {
    	this(configuration, "AddToRDz.Page2"); //$NON-NLS-1$
    }
    
    public SelectSubProjectWizardPage(ShareToMVSProjectConfiguration configuration, String pageName)
    {
    	super(configuration, pageName);
    	setTitle(Messages.SelectSubProjectWizardPage_Title); 
        setDescription(Messages.SelectSubProjectWizardPage_Description);
        this.configuration = configuration;
    }
    
    public void createControl(Composite parent)
    {
    	Composite mvsComposite = new Composite(parent, SWT.NONE);
    	GridLayout shareLayout = new GridLayout();
		shareLayout.numColumns = 3;
		mvsComposite.setLayout(shareLayout);
		mvsComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		
		// set the help control ID
		PlatformUI.getWorkbench().getHelpSystem().setHelp(mvsComposite, "com.ibm.teamz.zide.ui.wizard_page_selectSubProject"); //$NON-NLS-1$
		
		// build the MVS project tree
		createMVSTreeGroup(mvsComposite);
		
		// The page starts incomplete; only validate can mark it complete, after a selection or
		// when an empty tree is shown.
		setPageComplete(false);
        setControl(mvsComposite);
    }
    
    private void createMVSTreeGroup(Composite parent)
    {
		IWorkspaceRoot wRoot = ResourcesPlugin.getWorkspace().getRoot();
	    
	    // SWT.SINGLE allows at most one selected item, so getFirstElement in updateConfiguration
	    // and validate covers the whole selection.
	    subProjectViewer = new TreeViewer(parent, SWT.SINGLE | SWT.BORDER | SWT.HIDE_SELECTION | SWT.FULL_SELECTION);
	    Tree repoTree = subProjectViewer.getTree();
	    
	    // fills the available space
	    GridData data = new GridData(GridData.FILL_BOTH);
	    data.heightHint = 50;
	    // Spans two of the composite's three grid columns.
	    data.horizontalSpan = 2;
	    repoTree.setHeaderVisible(false);
	    repoTree.setLayoutData(data);

	    // The content provider walks the model proxy only as far as the subproject level.
	    subProjectViewer.setContentProvider(new MVSProjectTreeContentProvider(configuration.getModelProxy(), MVSProjectTreeContentProvider.MVS_SUBPROJECT_LEVEL, false));
	    subProjectViewer.setLabelProvider(new MVSProjectLabelProvider());
	    subProjectViewer.setSorter(new ViewerSorter());
	    subProjectViewer.setInput(wRoot);
	    // Starting from the workspace root, the first two tree levels are opened so subprojects
	    // are visible without manual expansion.
	    subProjectViewer.expandToLevel(2);
	    
	    // The page is its own listener, so every selection change runs selectionChanged below.
	    subProjectViewer.addSelectionChangedListener(this);
	}
  
    /**
     * Only an IModelResourceInfo selection is stored; any other selection leaves the previously
     * stored target unchanged.
     */
    protected void updateConfiguration()
    {
    	ISelection selection = subProjectViewer.getSelection();
    	if (selection instanceof StructuredSelection)
    	{
    		Object selectedElement = ((StructuredSelection)selection).getFirstElement();
    		if (selectedElement instanceof IModelResourceInfo)
    		{
    			configuration.setTargetMVSProject(((IModelResourceInfo) selectedElement));
    		}    			
    	}
    }
    
	private void validate()
	{
		// Both the message and the status list are reset on each run, so errors from an earlier
		// selection do not linger.
		setErrorMessage(null);
		validationStatus.clear();

		// Check at least one MVS project exists
		if (subProjectViewer != null)
		{
			// An empty tree means no MVS project exists, which is reported as an error even when
			// nothing is selected.
			if ( subProjectViewer.getTree().getItemCount() == 0)
			{
				validationStatus.add(new Status(IStatus.ERROR, "com.ibm.teamz.zide.ui",    //$NON-NLS-1$
								Messages.SelectSubProjectWizardPage_Error_NoMVSProjectCreated)); 
			}
			
			ISelection selectedItem = subProjectViewer.getSelection();
		    if (selectedItem instanceof StructuredSelection)
		    {
					Object selectedElement = ((StructuredSelection)selectedItem).getFirstElement();
					if (selectedElement instanceof IModelResourceInfo)
					{
						IModelResourceInfo mri = (IModelResourceInfo) selectedElement;
						Object modelObject = mri.getResource();
						IModelProxy proxy = configuration.getModelProxy();
						
						// It must be a subproject selection
						if (proxy.getResourceInfo(modelObject).isSubproject())
						{
							// validateHost returns null when it finds no host conflict, so only a
							// real conflict adds a status.
							Status errorStatus = validateHost( mri, proxy.getResourceInfo(modelObject));
							if ( errorStatus != null )
								validationStatus.add(errorStatus);
						}
						else  // It is not a subproject so report error
						{  
							validationStatus.add(new Status(IStatus.ERROR, "com.ibm.teamz.zide.ui",    //$NON-NLS-1$
											Messages.SelectSubProjectWizardPage_Error_NoSubProjectSelected));
						}
					}
			}		
		}

		if (!validationStatus.isEmpty())
		{
			// Only the first collected error is displayed, although all of them block completion.
			setErrorMessage(validationStatus.get(0).getMessage());
		}
		setPageComplete(validationStatus.isEmpty());
	}
	
	/**
	 * Returns null unless every step succeeds: metadata exists, a target load component exists,
	 * the first component maps to a connection, and the metadata entry under that workspace's UUID
	 * is a BuildRequestElement. Both first systems must also be present and differ ignoring case.
	 * For example, existing "SYSA" against selected "sysa" gives null, and against "SYSB" gives an
	 * error.
	 */
	private Status validateHost(IModelResourceInfo mri, IModelResourceInfo mvsSub)
	{
		Status correctStatus = null;
		Properties buildRequestMetadata = Util.retrieveBuildRequestMetadata();
		if (buildRequestMetadata != null) 
		{
			List<IComponent> targetLoadComponents = configuration.getTargetLoadComponent();
			if (targetLoadComponents != null && targetLoadComponents.size() > 0)
			{
				// Only the first target load component's workspace connection is consulted.
				IWorkspaceConnection wsConn = configuration.getCompToWSConnectionMap().get(configuration.getTargetLoadComponent().get(0));
				if (wsConn != null)
				{
					IWorkspace repoWS = wsConn.getResolvedWorkspace();
					Object metadataElement = buildRequestMetadata.get(repoWS.getItemId().getUuidValue());
					if (metadataElement instanceof BuildRequestElement) {

						String[] existingSystems = ((BuildRequestElement)metadataElement).getTargetzOSSystem();
						String[] selectedSystems = mri.getSystems();
						String existingHost = (existingSystems != null && existingSystems.length > 0) ? existingSystems[0] : null;
						String selectedHost = (selectedSystems != null && selectedSystems.length > 0) ? selectedSystems[0] : null;
						if (existingHost != null && selectedHost != null && !(existingHost.equalsIgnoreCase(selectedHost)))
						{
							IWizard parentWizard = getWizard();
							// The wording depends on the wizard type (load or share); both
							// messages bind the subproject resource, the repository workspace name
							// and the existing host.
							if (parentWizard instanceof LoadZFilesToZOSWizard )
							{
								correctStatus = new Status(IStatus.ERROR, "com.ibm.teamz.zide.ui",  //$NON-NLS-1$
										NLS.bind(Messages.SelectSubProjectWizardPage_Error_CannotLoadToSubProject, new String[] {mvsSub.getResource().toString(), repoWS.getName(), existingHost}));
							}
							else
							{
								correctStatus = new Status(IStatus.ERROR, "com.ibm.teamz.zide.ui",  //$NON-NLS-1$
										NLS.bind(Messages.SelectSubProjectWizardPage_Error_CannotShareToSubProject, new String[] {mvsSub.getResource().toString(), repoWS.getName(), existingHost})); 	
							}
						}
					}
				}
			}
		}
		
		return correctStatus;
	}
	
	/*
	 * Call validate when a selection changed event occurs
	 */
	public void selectionChanged(SelectionChangedEvent event)
	{
		// The flag is raised before validation so the next getNextPage call knows the selection
		// moved.
		selectionChanged = true;
		updateConfiguration();
		validate();
	}

	public void setVisible(boolean visible)
	{
		super.setVisible(visible);
		// This relies on createControl having already built the viewer.
		Tree subProjectTree = subProjectViewer.getTree();
		
		// Revalidate when the page is shown and the tree has no items
		if ( visible && (subProjectTree != null ) && (subProjectTree.getItemCount() == 0) )
		{
			validate();
		}
	}
	
	/*
	 * Override to perform processing based on whether the selection has changed or not
	 */
	public IWizardPage getNextPage()
	{
		IWizardPage returnPage = super.getNextPage();
		 
		// if the selection hasn't changed update the BuildRequestPage if it is the next one
		if ( (returnPage instanceof BuildRequestWizardPage) && (!selectionChanged) ) 
		{
			((BuildRequestWizardPage)returnPage).updateViewer();
		}
		
		// The flag is reset so the next call measures changes from this point.
		selectionChanged = false;
		return returnPage;
	}
}
