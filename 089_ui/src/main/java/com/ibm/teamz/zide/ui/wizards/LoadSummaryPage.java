package com.ibm.teamz.zide.ui.wizards;

import com.ibm.team.filesystem.common.IFileItem;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.scm.client.IConfiguration;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IFolder;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinition;
import com.ibm.teamz.zide.ui.wizards.operations.GetDataSetDefinitionOperation;
import com.ibm.teamz.zide.ui.TeamzUIPlugin;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.progress.IProgressService;

/**
 * Wizard page to display summary of actions to be performed.
 * 
 */
public class LoadSummaryPage extends BaseZComponentWizardPage {
	
	/** The configuration for the wizard */
	private ShareToMVSProjectConfiguration configuration;
	/** Viewer to display the members to be loaded */
	private TableViewer subProjectViewer;
	
	/**
	 * Labels keyed by file item ID. The comparator fills this while sorting, and updateViewer()
	 * clears it when the member list changes.
	 */
	private Map<UUID, String> fileItemLabelMap = new HashMap<UUID, String>();
	
	/**
	 * Parent folder of the last member found without a data set definition. It is fetched again
	 * when a member's parent differs, and reset in updateViewer().
	 */
	IFolder folder = null;

	/**
	 * A single element is never compared, so the comparator never caches its label. This flag
	 * makes the label provider compute that label directly.
	 */
	private boolean memberListIsOne = false;

	
	/**
	 * A flat tree content provider listing the members to overwrite or, if there are none,
	 * the members to share.
	 */
	private class SubProjectSummaryContentProvider implements ITreeContentProvider {

		public Object[] getChildren(Object parentElement) {
			List memberList;
			// The overwrite list takes precedence. memberListIsOne is updated on both branches.
			if(configuration.getMembersToOverwrite().size() > 0){//Members are overwritten
				memberList = configuration.getMembersToOverwrite();
				memberListIsOne = memberList.size() == 1;
			}
			else {
				memberList = configuration.getMembersToShare();
				if(memberList.size() == 1)
					memberListIsOne = true;
				else
					memberListIsOne = false;
			}
			return memberList.toArray();
		}

		public Object getParent(Object element) {
			return null;
		}

		public boolean hasChildren(Object element) {
			return false;
		}

		public Object[] getElements(Object inputElement) {
			return getChildren(inputElement);
		}

		public void dispose() {
		}

		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		}
	}

	private class SubProjectSummaryLabelProvider extends LabelProvider {

		@Override
		public String getText(Object element) {
			if (element instanceof IFileItem) {
				if(memberListIsOne){
					// A throwaway comparator is built only to reach getLabelForFile; the result is
					// not cached.
					SubProjectSummaryComparator comparator = new SubProjectSummaryComparator(LoadSummaryPage.this);
					return comparator.getLabelForFile((IFileItem) element);
				}
				return fileItemLabelMap.get(((IFileItem)element).getItemId());
			}
			return ""; //$NON-NLS-1$
		}
		
		
	}

	/**
	 * Sorts by label, ignoring case. A digit run at the first differing position is compared as a
	 * number. Computing labels here also fills fileItemLabelMap for the label provider.
	 */
	private class SubProjectSummaryComparator extends ViewerComparator {
		
		LoadSummaryPage wizardPage;
		
		public SubProjectSummaryComparator(LoadSummaryPage wizardPage) {
			this.wizardPage = wizardPage;
		}
		
		public int compare(Viewer viewer, Object e1, Object e2) {
			String labelA = fileItemLabelMap.get(((IFileItem)e1).getItemId());
			String labelB = fileItemLabelMap.get(((IFileItem)e2).getItemId());

			if (labelA == null) {
				labelA = getLabelForFile((IFileItem)e1);
				fileItemLabelMap.put(((IFileItem)e1).getItemId(), labelA);
			}
			if (labelB == null) {
				labelB = getLabelForFile((IFileItem)e2);
				fileItemLabelMap.put(((IFileItem)e2).getItemId(), labelB);
			}
			
			if (labelA.equals(labelB)) {
				return 0;
			}
			// Finds the first differing character, ignoring case. If one label is a prefix of the
			// other, the scan stops at the last index of the shorter one.
			boolean different = false;
			int index = 0;
			while(!different) {
				if (Character.toUpperCase(labelA.charAt(index)) != Character.toUpperCase(labelB.charAt(index))) {
					different = true;
					continue;
				}
				if (index >= labelA.length() - 1 || index >= labelB.length() - 1) {
					break;
				}
				index++;
			}
			if (!different) {
				if (labelA.length() != labelB.length()) {
					return labelA.length() < labelB.length() ? -1 : 1;
				}
				return labelA.compareTo(labelB);
			}
			//check if either characters at index is a digit, if so find out the number
			//This logic assumes there is only one place in the name where numbers are allowed and
			//they have to be sorted numerically
			if (Character.isDigit(labelA.charAt(index)) || Character.isDigit(labelB.charAt(index))) {
				// For example, "A9" and "A10" differ at index 1. getNumber gives 9 and 10, so "A9"
				// sorts first even though '9' > '1'.
				int numberA = getNumber(labelA, index);
				int numberB = getNumber(labelB, index);
				if (numberA != numberB) {
					return numberA < numberB ? -1 : 1;
				}
			}
			if (Character.toUpperCase(labelA.charAt(index)) < Character.toUpperCase(labelB.charAt(index))) {
				return -1;
			}
			
			return 1;
		}
		
		/**
		 * Backs up to the start of the digit run containing index, then parses the whole run.
		 * Returns -1 when the character at index is not a digit. For example, ("MEM123X", 5) backs
		 * up to 3 and returns 123.
		 */
		public int getNumber(String numberIn, int index) {
			
			while(index > 0 && Character.isDigit(numberIn.charAt(index - 1))) {
				index--;
			}
			
			StringBuffer numberOut = new StringBuffer();
			while(index < numberIn.length() && Character.isDigit(numberIn.charAt(index))) {
				numberOut.append(String.valueOf(numberIn.charAt(index)));
				index++;
			}
			
			if (numberOut.toString().equals("")) { //$NON-NLS-1$
				return -1;
			}
			
			return Integer.parseInt(numberOut.toString());
		}
		/**
		 * Builds "prefix.dsName(MEMBER)", where MEMBER is the file name before its first dot,
		 * upper-cased: "prog1.cbl" gives PROG1. A name starting with a dot is kept whole. Missing
		 * component, connection or workspace, or any exception, yields just MEMBER.
		 */
		private String getLabelForFile(IFileItem fileItem) {
			String fileNameSansExtensionAndUpperCased = (fileItem.getName().indexOf(".") > 0 //$NON-NLS-1$
					? fileItem.getName().substring(0, fileItem.getName().indexOf(".")).toUpperCase()//$NON-NLS-1$
					: fileItem.getName().toUpperCase());
			try {
				
				// Only the first target load component is consulted.
				IComponent targetComponent = (configuration.getTargetLoadComponent().isEmpty())?null: configuration.getTargetLoadComponent().get(0);
				
				// Log error and return label if the target component is not found
				if(targetComponent == null) {
					TeamzUIPlugin.log(Messages.LoadSummaryPage_Error_TargetComponentNotFound);
					return fileNameSansExtensionAndUpperCased;
				}
				
				HashMap<IComponent, IWorkspaceConnection> wsMap = configuration.getCompToWSConnectionMap();
				
				// Log error and return label if the associations between component and workspace connection are not found.
				if(wsMap.isEmpty()) {
					TeamzUIPlugin.log(Messages.LoadSummaryPage_Error_NoCompWSAssociationsFound);
					return fileNameSansExtensionAndUpperCased;
				}
				
				IWorkspaceConnection wsConnection = wsMap.get(targetComponent);
				
				// Log error and return label if the workspace connection for the component is not found.
				if(wsConnection == null) {
					TeamzUIPlugin.log(Messages.LoadSummaryPage_Error_NoWSConnectionFound);
					return fileNameSansExtensionAndUpperCased;
				}
				
				IWorkspace resolvedWS = wsConnection.getResolvedWorkspace();
				
				// Log error and return label if the workspace connection is not realized against a workspace.
				if(resolvedWS == null) {
					TeamzUIPlugin.log(Messages.LoadSummaryPage_Error_WSConnectionNotRealizable);
					return fileNameSansExtensionAndUpperCased;
				}
				
				UUID uuid = null;
				IDataSetDefinition definition = null;
				try {
					// The definition UUID is stored as a string. An IllegalArgumentException from
					// the lookup is logged, and the member then gets the not-found label.
					if(configuration.getMemberToDSDUUIDMap().get(fileItem)!=null){
						uuid = UUID.valueOf(configuration.getMemberToDSDUUIDMap().get(fileItem).trim());
						GetDataSetDefinitionOperation dataSetDefOp = new GetDataSetDefinitionOperation(configuration.getTargetRepository(), uuid);
						IProgressService service = PlatformUI.getWorkbench().getProgressService();
						// Blocks until the fetch finishes, showing a busy cursor and, if it runs
						// long, a progress dialog.
						service.busyCursorWhile(dataSetDefOp);
						definition = dataSetDefOp.getDataSetDefinition();
					}
				} catch(IllegalArgumentException iae) {
					TeamzUIPlugin.log(iae);
				}
				if (definition == null) {
					// The folder is fetched again when it is not this member's parent, so each
					// missing-definition message names that member's folder.
					if(this.wizardPage.folder == null || !this.wizardPage.folder.getItemId().equals(fileItem.getParent().getItemId())){
						IComponentHandle comp = configuration.getFileToComponentMap().get(fileItem);
						IConfiguration config = wsConnection.configuration(comp);
						this.wizardPage.folder = (IFolder)config.fetchCompleteItem(fileItem.getParent(), null);
					}
					// This error keeps the page incomplete through validate(). The returned label
					// still carries the not-found placeholder so the member stays visible.
					wizardPage.setErrorMessage(NLS.bind(Messages.LoadSummaryPage_Error_NoDataDefinitionFound, //Set an error message for DS definition not found
							fileNameSansExtensionAndUpperCased, this.wizardPage.folder.getName()));
					//Return text with information that DSD not found
					return configuration.getDsPrefix()+"."+Messages.LoadSummaryPage_DSDNotFound+"("+fileNameSansExtensionAndUpperCased+")"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$  //$NON-NLS-4$
				}
				return configuration.getDsPrefix()+"."+definition.getDsName()+"("+fileNameSansExtensionAndUpperCased+")"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			}
			catch (Exception e) { 
				TeamzUIPlugin.log(e);
				return fileNameSansExtensionAndUpperCased;
			}
		}
	
	}
	
	
	/**
	 * Constructor that accepts the configuration for this wizard
	 * @param configuration The configuration for the wizard
	 */
	public LoadSummaryPage(ShareToMVSProjectConfiguration configuration) {
		this(configuration,"AddToRDz.Page3"); //$NON-NLS-1$
	}
	
	/**
	 * Constructor that accepts the configuration for this wizard and
	 * also the name of this page
	 * @param configuration The configuration for the wizard
	 * @param pageName The name of this page
	 */
	public LoadSummaryPage(ShareToMVSProjectConfiguration configuration,
			String pageName) {
		super(configuration,pageName); 
		setTitle(Messages.LoadSummaryPage_Title);
		setDescription(Messages.LoadSummaryPage_Description);
		this.configuration = configuration;
	}

	/**
	 * Overridden method to create the contents for this wizard page
	 * @param parent The parent composite for this wizard page
	 */
	public void createControl(Composite parent) {
		Composite composite = new Composite(parent,SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 3;
		composite.setLayout(layout);
		
		composite.setLayoutData(new GridData(SWT.FILL,SWT.FILL,true,true));
		
		// Set the help context id for this wizard page
		PlatformUI.getWorkbench().getHelpSystem().setHelp(composite,"com.ibm.teamz.zide.ui.wizard_page_loadSummary"); //$NON-NLS-1$
		
		subProjectViewer = new TableViewer(composite,100356);
		Table table = subProjectViewer.getTable();
		GridData data = new GridData(GridData.FILL_BOTH);
		data.heightHint = 50;
		data.horizontalSpan = 3;
		table.setHeaderVisible(false);
		
		table.setLayoutData(data);
		
		subProjectViewer.setContentProvider(new SubProjectSummaryContentProvider());
		subProjectViewer.setLabelProvider(new SubProjectSummaryLabelProvider());
		subProjectViewer.setComparator(new SubProjectSummaryComparator(this));
		// The input is the configuration itself; the content provider ignores it and reads the
		// member lists directly.
		subProjectViewer.setInput(configuration);
		
		// The page starts incomplete; validate(), run from updateViewer(), decides completion.
		setPageComplete(false);
		setControl(composite);
	}
	
	/**
	 * Updates the sub project viewer
	 */
	public void updateViewer(){
		// Labels are recomputed only when the member list has changed, since each one may need a
		// repository fetch.
		if(!subProjectViewer.getTable().isDisposed()){
			if (configuration.getMembersToShareChanged()) {
				folder = null; //Reset folder instance
				setErrorMessage(null); //Reset error message
				fileItemLabelMap.clear(); //Clear Label text
				subProjectViewer.refresh();
				configuration.setMembersToShareChanged(false); //Change the Flag
			}
		}
		// validate the page
		validate();
	}

	
	/**
	 * Validates that each data set name is no longer than 44 characters
	 */
	private void validate() {
		SubProjectSummaryLabelProvider labelProvider = ((SubProjectSummaryLabelProvider)subProjectViewer.getLabelProvider());
		SubProjectSummaryContentProvider contentProvider = ((SubProjectSummaryContentProvider)subProjectViewer.getContentProvider());
		Object[] children = contentProvider.getChildren(null);
		for (Object child : children) {
			// The text before "(" is the data set name; for example, "PFX.LOAD(MEM)" checks
			// "PFX.LOAD".
			String fullName = labelProvider.getText(child);
			//strip out anything after the parenthesis before checking DS name length
			int parenIndex = fullName.indexOf("("); //$NON-NLS-1$
			if (parenIndex >= 0) {
				fullName = fullName.substring(0,parenIndex);
			}
			// 44 is the z/OS maximum data set name length. Only the first name that is too long is
			// reported.
			if (fullName.trim().length() > 44) {
				setErrorMessage(NLS.bind(Messages.LoadSummaryPage_Error_DataSetNameTooLong,fullName));
				break;
			}
		}
		// An error set while computing labels, such as a missing definition, also leaves the page
		// incomplete.
		setPageComplete(getErrorMessage() == null);
		
	}

	@Override
	protected void updateConfiguration() {	
		// No page specific configuration to be updated
	}
	
}
