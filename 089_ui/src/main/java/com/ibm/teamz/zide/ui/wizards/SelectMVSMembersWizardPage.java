package com.ibm.teamz.zide.ui.wizards;

import com.ibm.ftt.common.team.integration.IModelResourceInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.PlatformUI;

/**
 * WizardPage that manages the member selection page for the <i>Add to RTCz</i> wizard.
 * 
 */
@SuppressWarnings("restriction")
public class SelectMVSMembersWizardPage extends BaseZComponentWizardPage implements ICheckStateListener
{
	
	/**
	 * Configuration specifying user choices in the <i>Add to RTCz</i> configuration.
	 */
	private ShareToZProjectConfiguration configuration;
	
	/**
	 * TreeViewer implementation for the member selection ui.
	 */
    private CheckboxTreeViewer treeViewer;
    
    /**
     * Only the public constructor sets this; the protected one leaves it null, which
     * updateCurrentCheckedElement allows for.
     */
    private Object[] currentSelection;

    public SelectMVSMembersWizardPage(final ShareToZProjectConfiguration configuration, Object[] currentSelection)  
    {
        this(configuration, "AddToRTCz.Page1"); //$NON-NLS-1$
        this.currentSelection = currentSelection;
        // Each entry of the caller's array is replaced in place by its IModelResourceInfo, so the
        // caller sees the converted objects. A null array throws here.
        for (int i = 0; i < currentSelection.length; i++)
        {
        	this.currentSelection[i] = configuration.getModelProxy().getResourceInfo(currentSelection[i]);
        }
      
    }

    /**
     * Initialize the wizard page with the specified user <i>Share to RTCz</i> choices.
     * @param configuration Current wizard configuration.
     */
    protected SelectMVSMembersWizardPage(final ShareToZProjectConfiguration configuration, String pageName)
    {
        super(configuration, pageName);
        setTitle(Messages.SelectMVSMembersWizardPage_Title);
        setDescription(Messages.SelectMVSMembersWizardPage_Description);
        this.configuration = configuration;
         
    }
    
    /**
     * {@inheritDoc}
     */

    public void createControl(Composite parent)
    {
    	Composite composite = createComposite(parent);
    	PlatformUI.getWorkbench().getHelpSystem().setHelp(composite, "com.ibm.teamz.zide.ui.wizard_page_membersToShare"); //$NON-NLS-1$
        IWorkspaceRoot wRoot = ResourcesPlugin.getWorkspace().getRoot();

		// SWT.VIRTUAL lets the tree create items only when they are shown.
		treeViewer = new CheckboxTreeViewer(composite, SWT.VIRTUAL | SWT.BORDER);
		treeViewer.getTree().setLayoutData(new GridData(GridData.FILL_HORIZONTAL | GridData.GRAB_HORIZONTAL
				| GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL | GridData.GRAB_VERTICAL));
        
        treeViewer.setContentProvider(new MVSProjectTreeContentProvider(configuration.getModelProxy(), true));
        treeViewer.setLabelProvider(new MVSProjectLabelProvider());
        // Content and label providers must be set before the input, because setInput makes the
        // viewer query them.
        treeViewer.setInput(wRoot);
        treeViewer.setSorter(new ViewerSorter());
        setPageComplete(false);
        // Passing true reveals the selected elements, expanding the tree as needed.
        treeViewer.setSelection(new StructuredSelection(currentSelection), true);
        updateCurrentCheckedElement();    
        updateConfiguration();
        // The listener is added only after the initial checks, so the configuration is seeded from
        // the whole checked set rather than from single events.
        treeViewer.addCheckStateListener(this);   
        setControl(composite);
        
        // Runs last so the error message and page completion reflect the initial checked state.
        validate();
    }
    /**
     * This function looks for the currently checked element and updates the tree based on
     * certain checks.
     * 1. If the user has selected a folder, treeViewer does not mark that as a checked element.
     *  Here we make sure the folder itself is checked
     * 2. If user has selected a single file, we call updateCheckedState to make sure ancestors are checked
     */
	private void updateCurrentCheckedElement()
	{
		Object currentElement = null;
		if (currentSelection != null && currentSelection.length >= 1)
		{
			for (int i = 0; i < currentSelection.length; i++)
			{
				currentElement = currentSelection[i];
				updateCheckedState(currentElement, true);
		        // Expands up to three levels below each selected container so its checked children
		        // are visible.
		        if (treeViewer.isExpandable(currentElement))
		        	treeViewer.expandToLevel(currentElement, 3);
			}
		}
		setPageComplete(isMemberSelected());
	}

	/**
	 * True only if at least one checked element is neither a folder, a project nor a subproject.
	 * Every checked element is cast to IModelResourceInfo.
	 */
	private boolean isMemberSelected()
	{
		boolean memberSelected = false;
		for ( Object element : treeViewer.getCheckedElements())
		{
			IModelResourceInfo mri = (IModelResourceInfo) element;
			if (!(mri.isFolder() || mri.isProject() || mri.isSubproject()))
			{	
				memberSelected = true;
				break;
			}
		}
		return memberSelected;
	}
	/**
	 * Update the state of the element and all of its descendants.
	 * 
	 * @param element
	 * @param check
	 */
	private void updateElementAndChildren(Object element, boolean check)
	{
		// Gray is cleared first because an explicit check or uncheck applies to the whole subtree.
		// The recursion goes as deep as the tree.
		treeViewer.setGrayed(element, false);
		treeViewer.setChecked(element, check);
		for (Object child : ((MVSProjectTreeContentProvider) treeViewer.getContentProvider()).getChildren(element))
		{
            updateElementAndChildren(child, check);
		}
	}

	/**
	 * Update the parents state
	 * 
	 * @param element
	 * @param check
	 * @param gray
	 */
	private void updateAncestors(Object element, boolean check, boolean gray)
	{
		if (element == null)
		{
			return;
		}
		// Once one level is gray, every higher ancestor becomes checked and gray without looking
		// at its children.
		if (gray)
		{
			check = true;
		}
		else
		{
			for (Object child : ((MVSProjectTreeContentProvider) treeViewer.getContentProvider()).getChildren(element))
			{
				// A parent stays plainly checked or unchecked only if every child matches and none
				// is gray. For example, checking A under a parent whose other child B is unchecked
				// leaves the parent checked and gray.
				if (treeViewer.getGrayed(child) || check != treeViewer.getChecked(child)) 
                {
                    check = gray = true;
                    break;
                }
			}
		}
		treeViewer.setChecked(element, check);
		treeViewer.setGrayed(element, gray);
		// The recursion stops at the root, where getParent returns null.
		updateAncestors(((IModelResourceInfo) element).getParent(), check, gray);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void updateConfiguration() {
		Object[] checkElements = treeViewer.getCheckedElements();
		// Storing into an IModelResourceInfo[] throws ArrayStoreException if a checked element is
		// of another type.
		IModelResourceInfo[] infoElements = Arrays.asList(checkElements).toArray(new IModelResourceInfo[0]);
		configuration.setMembersToShare(Arrays.asList(infoElements));
	}
	
	/**
	 * Update wizard configuration based on the checked element.
	 * 
	 * @param element Check user selection.
	 * @param isChecked Whether the element was checked.
	 */
	protected void updateConfiguration(Object element, boolean isChecked) {
		// Only the toggled element is added or removed here; descendants and ancestors that change
		// with it are not.
		List<IModelResourceInfo> existingMembers = configuration.getMembersToShare();
		
					
		if (!(element instanceof IModelResourceInfo))
		{
			return;
		}
		IModelResourceInfo elementInfo = (IModelResourceInfo) element;
		/*
		 * If user checks a previous selected value, update the config
		 */
		List<IModelResourceInfo> newList = new ArrayList<IModelResourceInfo>(existingMembers);
		// The loop walks the original list while removing from a copy, so removal is safe during
		// iteration. A match is found by name and container, not by identity, and at most one
		// match is removed.
		for (IModelResourceInfo itObject : existingMembers)
		{
			if (isSamePhysicalResource(itObject, elementInfo))
			{
				if (!isChecked)
				{
					newList.remove(itObject);
					configuration.setMembersToShare(newList);
				}
				
				// An element that is already present is never added a second time.
				return;
			}
		}
		
		// If it is not already there, and user still checks the item, add it to configuration
		if (isChecked)
		{
			newList.add(elementInfo);
			configuration.setMembersToShare(newList);
		}
	}
	
    private boolean isSamePhysicalResource(IModelResourceInfo firstInfo, IModelResourceInfo secondInfo)
    {
        boolean isMatchingContainer;
        String firstInfoContainerName = firstInfo.getPhysicalContainerName();
        String secondInfoContainerName = secondInfo.getPhysicalContainerName();
        // A null container or name on either side means no match, so two infos that both lack a
        // container never count as the same resource.
        if (firstInfoContainerName == null || secondInfoContainerName == null)
        {
            isMatchingContainer = false;
        }
        else
        {
            // Container names and member names are compared ignoring case, so names differing only
            // in case count as the same resource.
            isMatchingContainer = firstInfoContainerName.equalsIgnoreCase(secondInfoContainerName);
        }
        boolean isMatchingName;
        String firstInfoName = firstInfo.getName();
        String secondInfoName = secondInfo.getName();
        if (firstInfoName == null || secondInfoName == null)
        {
            isMatchingName = false;
        }
        else
        {
            isMatchingName = firstInfoName.equalsIgnoreCase(secondInfoName);
        }
        
        if (isMatchingContainer && isMatchingName)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

	/**
	 * {@inheritDoc}
	 */
	public void checkStateChanged(CheckStateChangedEvent event) {
		boolean isChecked = event.getChecked();
		Object element = event.getElement();
		// The tree is updated first, then the configuration, and validate runs last because it
		// reads the viewer's checked elements.
		updateCheckedState(element, isChecked);
		updateConfiguration(element, isChecked);
		validate();
	}
	/**
	 * Update the tree based on user selection 
	 * @param element user selection
	 * @param isChecked checked/unchecked
	 */
	private void updateCheckedState(Object element, boolean isChecked)
	{
		updateElementAndChildren(element, isChecked);
		updateAncestors(((IModelResourceInfo)element).getParent(), isChecked, false);
	}

	private String getCurrentHost(Object element)
	{
		if (element instanceof IModelResourceInfo)
		{
			IModelResourceInfo infoElement = (IModelResourceInfo) element;
			// Folders, projects and subprojects return null, so only members take part in the host
			// check.
			if (!(infoElement.isFolder() || infoElement.isProject() || infoElement.isSubproject()))
			{
				IHost host = infoElement.getConnection();
				if (host != null)
				{
					return host.getName();
				}
			}
		}
		return null;
	}
	
	/**
	 * This function looks at all the user selected elements and checks for same host connection
	 * across all the members. Apart from that validation (if any), it also makes sure that 
	 * atleast one member is selected 
	 */
	private void validate()
	{
		setErrorMessage(null);
		// validationStatus is cleared on each call so errors from an earlier check state do not
		// remain.
		validationStatus.clear();
		//check if any member is selected
		if (!isMemberSelected())
		{
			// This error is added first, so when no member is checked it is the message shown.
			validationStatus.add(new Status(IStatus.ERROR, "com.ibm.teamz.zide.ui", Messages.SelectMVSMembersWizardPage_Error_SelectAMember)); //$NON-NLS-1$
		}
		//check all members are from same host	
		String currentHostSystem = null;
		List<Object> checkedElements = Arrays.asList(treeViewer.getCheckedElements());
		Iterator<Object> it = checkedElements.iterator();
		
		while (it.hasNext())
		{
			Object info = it.next();
			String infoHost = getCurrentHost(info);
			if (infoHost == null)
			{
				continue;
			}
			// The first member that has a host becomes the reference. Every later mismatch adds
			// another status, so the same error can appear several times.
			if (currentHostSystem != null)
			{
				if (!currentHostSystem.equalsIgnoreCase(infoHost))
				{
					validationStatus.add(new Status(IStatus.ERROR, "com.ibm.teamz.zide.ui", Messages.SelectMVSMembersWizardPage_ErrorIncompatibleHostTargets)); //$NON-NLS-1$
				}
			}
			else
			{	
				currentHostSystem = infoHost;
			}
		}
		
		if (!validationStatus.isEmpty())
		{
			// Only the first status is shown as the error message.
			setErrorMessage(validationStatus.get(0).getMessage());
		}
		setPageComplete(validationStatus.isEmpty());
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public IWizardPage getNextPage() {
		IWizardPage returnPage = super.getNextPage();
		// The project page refreshes its enabled state each time it is reached from this page.
		if (returnPage instanceof SelectZComponentProjectWizardPage) {
			((SelectZComponentProjectWizardPage) returnPage).updateEnableState();
		}
		return returnPage;
	}
}
