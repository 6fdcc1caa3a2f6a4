package com.ibm.teamz.metadata.query.ui.wizard;

import com.ibm.team.build.common.model.IBuildDefinition;
import com.ibm.team.build.internal.ui.dialogs.definitions.BuildDefinitionSelectionDialog;
import com.ibm.team.enterprise.metadata.query.ui.dialog.StreamSelectionDialog;
import com.ibm.team.enterprise.metadata.query.ui.util.ImpactAnalysisUtils;
import com.ibm.team.enterprise.metadata.query.ui.util.Utils;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.client.IItemManager;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.teamz.internal.langdef.ui.dialogs.LanguageDefinitionSelectionDialog;
import com.ibm.teamz.langdef.common.model.ILanguageDefinition;
import com.ibm.teamz.metadata.api.IMetadata;
import com.ibm.teamz.metadata.api.RTCzMetadataFactory;
import com.ibm.teamz.metadata.query.ui.util.ILanguageDefinitionContext;
import com.ibm.teamz.metadata.query.ui.util.LanguageDefinitionHelper;

import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

/**
 * First page of the Impact Analysis Wizard. 
 */
@SuppressWarnings("restriction")
public class ImpactAnalysisFirstPage extends WizardPage {
	// controls made accessible for setting and reading
	private Button dependencyAnalysisButton;
	private Button changeImpactAnalysisButton;
	private Button addSearchPathButton;

	private Text fLanguageDefinitionField;
	private Text fSearchStreamField;

	/**
	 * Stays null until the user picks a definition or the background lookup resolves one.
	 */
	private ILanguageDefinition fLanguageDefinition;
	private Text fBuildDefinitionField;

	private IBuildDefinition fBuildDefinition;

	private Label fLangDefLabel;
	private Button fLangDefButton;
	private Label fBuildDefLabel;
	private Button fBuildDefButton;
	private Label fSearchStreamLabel;
	private Button fSearchStreamButton;

	private IResource fResource;
	private IShareable fShareable;
	private ITeamRepository fTeamRepository;
	/**
	 * Holds the UUID of the stream to search. It starts as the initial stream and changes only
	 * when the stream dialog returns OK.
	 */
	private String fSearchStreamUUID;
	private IWorkspace fInitialStream;
	private IWorkspace[] fAvailableStreams;

	private static final int SIZING_TEXT_FIELD_WIDTH = 250;

	public ImpactAnalysisFirstPage(String pageName) {
		super(pageName);
		// The page starts out complete. createControl recomputes this from validatePage once the
		// widgets exist.
		setPageComplete(true);
	}

	/**
	 * Initialize the wizard with the selected resource
	 */
	private void init() {
		// Initialize the team repository for the wizard
		// - Use the first selected resource to determine the team repository
		IProject project = null;
		// When nothing usable is selected, fResource is null. fShareable and fTeamRepository then
		// stay null, and no message is set.
		fResource = ((ImpactAnalysisWizard)getWizard()).getResourceFromSelection();
		if(fResource != null) {
			project = fResource.getProject();
			// - If the selected project is shared and the repository is logged in, use
			// it. Otherwise, display a message for the user.
			fShareable = project.getAdapter(IShareable.class);
			// Both messages are informational only. The page remains usable, and createControl
			// clears them.
			if(fShareable != null && ImpactAnalysisUtils.isShared(project)) {
				fTeamRepository = ImpactAnalysisUtils.getTeamRepository(fShareable);
				if(fTeamRepository == null || !fTeamRepository.loggedIn()) {
					this.setMessage(Messages.ImpactAnalysisFirstPage_NotLoggedIntoRepositoryWarning, IMessageProvider.INFORMATION);
				}
			} else {// not shared
				this.setMessage(Messages.ImpactAnalysisFirstPage_ProjectNotSharedWarning, IMessageProvider.INFORMATION);
			}
		}
	}

	/**
	 * init must run before any controls are built. The stream and language definition initializers
	 * read fShareable, fTeamRepository and fResource, which init sets.
	 */
	public void createControl(Composite parent) {

		// Initialize wizard data
		init();

		Composite composite = new Composite(parent, SWT.NONE);
		composite.setFont(parent.getFont());

		// Layout.
		composite.setLayout(new GridLayout());
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));

		// The search type group is built before the definitions group. The stream button listener
		// uses addSearchPathButton and the definition controls, which exist once both groups are
		// built.
		Composite subGroup = new Composite(composite, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		subGroup.setLayout(layout);
		subGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		// Create search type group
		createSearchTypeGroup(subGroup);
		// Create advance groups
		createDefinitionsGroup(subGroup);
		// Give the user something to work with initially:
		setPageComplete(validatePage());
		// Remove any message that we may have set in the init function
		setErrorMessage(null);
		setMessage(null);
		setControl(composite);
		// Set context-sensitive help
		PlatformUI.getWorkbench().getHelpSystem().setHelp(composite,
				"com.ibm.teamz.metadata.query.ui.wizard_impactAnalysisPage1");//$NON-NLS-1$
	}


	/**
	 * Creates the search type controls.
	 *
	 * @param subGroup the composite container
	 */
	private final void createSearchTypeGroup(Composite subGroup) {
		Group typeGroup = new Group(subGroup, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		typeGroup.setLayout(layout);
		typeGroup.setText(Messages.ImpactAnalysisFirstPage_SearchType);
		typeGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		dependencyAnalysisButton = new Button(typeGroup, SWT.RADIO);
		dependencyAnalysisButton.setSelection(true);
		dependencyAnalysisButton.setText(Messages.ImpactAnalysisFirstPage_DependencyAnalysis);
		changeImpactAnalysisButton = new Button(typeGroup, SWT.RADIO);
		changeImpactAnalysisButton.setText(Messages.ImpactAnalysisFirstPage_ChangeImpactAnalysis);

		// Create the search stream widgets
		createSearchStreamGroup(typeGroup);
	}

	private final void createSearchStreamGroup(Composite subGroup) {
		// Create default widget: Stream
		Composite streamGroup = new Group(subGroup, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 3;
		streamGroup.setLayout(layout);

		streamGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// Label
		fSearchStreamLabel = new Label(streamGroup, SWT.NONE);
		fSearchStreamLabel.setText(com.ibm.team.enterprise.metadata.query.ui.part.Messages.ScopePart_STREAM_RADIO_LABEL);
		fSearchStreamLabel.setEnabled(true);
		// Text field
		fSearchStreamField = new Text(streamGroup, SWT.BORDER);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = SIZING_TEXT_FIELD_WIDTH;
		fSearchStreamField.setLayoutData(data);
		fSearchStreamField.setFont(streamGroup.getFont());
		fSearchStreamField.setEditable(false);
		fSearchStreamField.setEnabled(true);
		// Initialize the stream with the default stream
		initializeSearchStream();
		// The search stream starts as the stream behind the selected resource's workspace.
		// fSearchStreamUUID is compared against this initial stream later to decide whether the
		// search path checkbox may be used.
		if(fInitialStream != null) {
			fSearchStreamField.setText(fInitialStream.getName());
			fSearchStreamUUID = fInitialStream.getItemId().getUuidValue();
		}
		// Button
		fSearchStreamButton = new Button(streamGroup, SWT.NONE);
		fSearchStreamButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Failures while listing streams or running the dialog are swallowed.
				// fSearchStreamUUID then keeps its previous value, and the checks below still run.
				try {
					// Retrieve the available streams
					getAvailableStreams(fSearchStreamField.getDisplay());
					StreamSelectionDialog dialog = new StreamSelectionDialog(fSearchStreamField.getShell());
					dialog.setElements(fAvailableStreams);
					if (dialog.open() == Dialog.OK) {
						IWorkspace selectedStream = dialog.getSelectedStream();
						fSearchStreamField.setText(Utils.getStreamDisplayName(selectedStream));
						fSearchStreamUUID = selectedStream.getItemId().getUuidValue();
					}
				} catch (Exception except) {
					// do nothing
				}
				// Check if the selected stream is the initial default stream
				// - if not then set the default selection to "No" and disable
				//   the checkbox control.
				if(fInitialStream == null || !fInitialStream.getItemId().getUuidValue().equals(fSearchStreamUUID)) {
					// Set the initial default to No
					addSearchPathButton.setSelection(false);
					// Search path settings apply only to the initial stream. The selection is
					// cleared before the checkbox is disabled, so validatePage no longer asks for
					// definitions the user cannot reach.
					addSearchPathButton.setEnabled(false);
				} else {
					addSearchPathButton.setEnabled(true);
				}
				// This mirrors the enable/disable logic in the checkbox listener. Change both
				// together so the advanced controls always match the checkbox state.
				if(addSearchPathButton.getSelection()) {// Yes selected, so enable the advanced controls
					fLangDefLabel.setEnabled(true);
					fLanguageDefinitionField.setEnabled(true);
					fLangDefButton.setEnabled(true);
					fBuildDefLabel.setEnabled(true);
					fBuildDefinitionField.setEnabled(true);
					fBuildDefButton.setEnabled(true);
				} else {// No - make the advanced controls disabled.
					fLangDefLabel.setEnabled(false);
					fLanguageDefinitionField.setEnabled(false);
					fLangDefButton.setEnabled(false);
					fBuildDefLabel.setEnabled(false);
					fBuildDefinitionField.setEnabled(false);
					fBuildDefButton.setEnabled(false);
				}
				ImpactAnalysisFirstPage.this.setPageComplete(validatePage());

			}
		});
		fSearchStreamButton.setText(Messages.ImpactAnalysisFirstPage_SelectionButton);
		fSearchStreamButton.setEnabled(true);
	}

	/*
	 * Create group of advanced definitions
	 */
	private final void createDefinitionsGroup(Composite scopeGroup) {
		Group definitionGroup = new Group(scopeGroup, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		definitionGroup.setLayout(layout);
		definitionGroup.setText(Messages.ImpactAnalysisFirstPage_AdvancedSearch);
		definitionGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		// yes/no checkbox for change impact analysis
		addSearchPathButton = new Button(definitionGroup, SWT.CHECK);
		addSearchPathButton.setText(Messages.ImpactAnalysisFirstPage_ApplySearchPath);
		addSearchPathButton.addListener(SWT.Selection, new Listener()
		{
			public void handleEvent(Event event)
			{
				if(addSearchPathButton.getSelection()) {// Yes
					fLangDefLabel.setEnabled(true);
					fLanguageDefinitionField.setEnabled(true);
					fLangDefButton.setEnabled(true);
					fBuildDefLabel.setEnabled(true);
					fBuildDefinitionField.setEnabled(true);
					fBuildDefButton.setEnabled(true);
				} else {// No
					fLangDefLabel.setEnabled(false);
					fLanguageDefinitionField.setEnabled(false);
					fLangDefButton.setEnabled(false);
					fBuildDefLabel.setEnabled(false);
					fBuildDefinitionField.setEnabled(false);
					fBuildDefButton.setEnabled(false);
				}
				ImpactAnalysisFirstPage.this.setPageComplete(validatePage());
			}
		});

		Composite bComp = new Group(definitionGroup, SWT.NONE);
		GridLayout bLayout = new GridLayout();
		bLayout.numColumns = 3;
		bComp.setLayout(bLayout);
		bComp.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// Label
		fLangDefLabel = new Label(bComp, SWT.NONE);
		fLangDefLabel.setText(Messages.ImpactAnalysisFirstPage_LanguageDefinition);
		// The advanced controls start disabled because the checkbox starts unchecked. They are
		// enabled only through the checkbox or stream listeners.
		fLangDefLabel.setEnabled(false);
		// Text field
		fLanguageDefinitionField = new Text(bComp, SWT.BORDER);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = SIZING_TEXT_FIELD_WIDTH;
		fLanguageDefinitionField.setLayoutData(data);
		fLanguageDefinitionField.setFont(bComp.getFont());
		fLanguageDefinitionField.setEditable(false);
		fLanguageDefinitionField.setEnabled(false);
		// Initialize the language definition field
		initializeLanguageDefinition();
		// Button
		fLangDefButton = new Button(bComp, SWT.NONE);
		fLangDefButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				try {
					// The dialog only opens for a shared resource with a logged-in repository.
					// Otherwise the click only revalidates the page.
					if(ImpactAnalysisUtils.isShared(fResource) &&(fTeamRepository != null && fTeamRepository.loggedIn())) {
						// No project area is given here, and the language definition context also
						// returns none.
						IProjectArea projectArea = null;
						LanguageDefinitionSelectionDialog dialog = new LanguageDefinitionSelectionDialog(getShell(),
								fTeamRepository, projectArea, getLangDefFilter());
						if (dialog.open() == Dialog.OK) {
							fLanguageDefinition = dialog.getSelectedLanguageDefinition();
							if(fLanguageDefinition != null) fLanguageDefinitionField.setText(fLanguageDefinition.getName());
						}						
					}
				} catch (Exception except) {
					// do nothing
				}
				ImpactAnalysisFirstPage.this.setPageComplete(validatePage());
			}
		});
		fLangDefButton.setText(Messages.ImpactAnalysisFirstPage_SelectionButton);
		fLangDefButton.setEnabled(false);

		fBuildDefLabel = new Label(bComp, SWT.NONE);
		fBuildDefLabel.setText(Messages.ImpactAnalysisFirstPage_BuildDefinition);
		fBuildDefLabel.setEnabled(false);
		// Text field
		fBuildDefinitionField = new Text(bComp, SWT.BORDER);
		GridData bddata = new GridData(GridData.FILL_HORIZONTAL);
		bddata.widthHint = SIZING_TEXT_FIELD_WIDTH;
		fBuildDefinitionField.setLayoutData(bddata);
		fBuildDefinitionField.setFont(bComp.getFont());
		fBuildDefinitionField.setEditable(false);
		fBuildDefinitionField.setEnabled(false);

		// Button
		fBuildDefButton = new Button(bComp, SWT.NONE);
		fBuildDefButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				BuildDefinitionSelectionDialog dialog = new BuildDefinitionSelectionDialog(ImpactAnalysisFirstPage.this.getShell(), false);
				if(dialog.open() == Dialog.OK) {
					fBuildDefinition = dialog.getFirstSelectedBuildDefinition();
					if(fBuildDefinition != null) {
						// The field shows the build definition's id, not a display name.
						fBuildDefinitionField.setText(fBuildDefinition.getId());
					}
				}
				ImpactAnalysisFirstPage.this.setPageComplete(validatePage());
			}
		});
		fBuildDefButton.setText(Messages.ImpactAnalysisFirstPage_SelectionButton);
		fBuildDefButton.setEnabled(false);
	}

	/**
	 * Initializes the language definition field with the current definition
	 * identifier
	 */
	protected void initializeLanguageDefinition() {
		// A null metadata is mapped to an empty string, and a missing property is also caught by
		// hasUUID. In both cases the field stays empty and fLanguageDefinition stays null.
		IMetadata metadata = RTCzMetadataFactory.getInstance().getBuildzMetadata(fResource);
		// Attempt to collect the language definition from the selected resource
		String languagedefUUID = !(metadata == null) ?
				metadata.getProperty("team.enterprise.language.definition")//$NON-NLS-1$
				: "";//$NON-NLS-1$

		boolean hasUUID = languagedefUUID != null && languagedefUUID.length() > 0;
		if(hasUUID) {
			fLanguageDefinitionField.setText(Messages.ImpactAnalysisFirstPage_Pending);
			// Resolve the uuid. This is asynch.
			LanguageDefinitionHelper langDefHelper = getLanguageDefinitionHelper();
			ILanguageDefinitionContext context = getLanguageDefinitionContext(languagedefUUID);
			// The UUID resolves asynchronously, so fLanguageDefinition is still null when
			// createControl calls validatePage. The result arrives later through
			// languageDefinitionAvailable.
			langDefHelper.getLanguageDefinitionInBackground(context);
		}// If no uuid, leave the field empty
	}

	private void getAvailableStreams(Display display) {
		List<IWorkspace> streams = Utils.getWorkspaces(fTeamRepository, display);
		// The array is rebuilt on every stream button click, sized to the list, and filled in list
		// order. For example, three streams fill indices 0 to 2.
		fAvailableStreams = new IWorkspace[streams.size()];
		Iterator<IWorkspace> iterator = streams.iterator();
		int count = 0;
		while(iterator.hasNext()) {
			fAvailableStreams[count++] = iterator.next();
		}
	}

	/**
	 * Initializes the stream field with the current stream identifier
	 */
	protected void initializeSearchStream() {
		try {
			// Obtain the default search stream based on the resource
			// - Here are the steps:
			// -- Snapshot to item handle
			// -- item handle to item
			// -- item to stream
			IWorkspaceHandle workspaceHandle = ImpactAnalysisUtils.getWorkspaceHandle(fShareable);
			// The full workspace item is fetched so its stream can be resolved.
			IWorkspace workspace = (IWorkspace)fTeamRepository.itemManager().fetchCompleteItem(workspaceHandle, IItemManager.DEFAULT, new NullProgressMonitor());
			fInitialStream = ImpactAnalysisUtils.getWorkspaceStream(workspace, fTeamRepository);
		} catch (Exception except) {
			// do nothing
		}		
	}

	/**
	 * @return true if the content on the page is complete enough to allow
	 * for the next page.
	 */
	protected boolean validatePage() {
		// Precondition: addSearchPathButton has already been created, because this method reads it
		// directly.
		boolean pageValid = true;
		// If the user selected yes to the search path, then require that the langdef and build def
		// be set before moving past this page.
		if(addSearchPathButton.getSelection()) {
			// Example: with the checkbox checked, a language definition chosen and no build
			// definition chosen, the page is incomplete. With the checkbox unchecked, the page is
			// always complete.
			if((fLanguageDefinition == null) || (fBuildDefinition == null)) pageValid = false;
		}
		return pageValid;
	}
	public Button getDependencyAnalysisButton() {
		return dependencyAnalysisButton;
	}

	public Button getChangeImpactAnalysisButton() {
		return changeImpactAnalysisButton;
	}

	public Button getAddSearchPathButton() {
		return addSearchPathButton;
	}

	/**
	 * Create a language definition helper to run in the background and
	 * attempt to get the language definition based on the passed uuid.
	 * 
	 * @return a language definition helper instance
	 */
	protected LanguageDefinitionHelper getLanguageDefinitionHelper()
	{
		return new LanguageDefinitionHelper()
		{
			@Override
			public void languageDefinitionAvailable(ILanguageDefinition langDef, String errorMsg)
			{
				// The wizard may close before the background lookup finishes, so the field is only
				// touched while it is not disposed. This callback does not recompute page
				// completeness; that happens on the next button or checkbox event.
				if(!fLanguageDefinitionField.isDisposed() && langDef != null) {
					fLanguageDefinition = langDef;
					fLanguageDefinitionField.setText(langDef.getName());
				} else if(!fLanguageDefinitionField.isDisposed() && langDef == null) {
					fLanguageDefinition = null;
					fLanguageDefinitionField.setText(""); //$NON-NLS-1$
				}
			}
		};
	}

	/**
	 * Create a language definition context based on the language definition
	 * of the selected resource. Passing the uuid since we had to parse to 
	 * resource to get it anyway, might as well save the context from re-reading
	 * the resource.
	 * 
	 * @param langdefUUID
	 *            uuid of the language definition
	 * 
	 * @return a language definition context
	 */
	protected ILanguageDefinitionContext getLanguageDefinitionContext(final String langdefUUID)
	{
		return new ILanguageDefinitionContext() {

			public String getLanguageDefinitionUUID()
			{
				return langdefUUID;
			}

			public ITeamRepository getTeamRepository()
			{
				// The repository is read when the context is queried, not when the context is
				// created.
				return fTeamRepository;
			}

			public IProjectAreaHandle getProjectArea()
			{
				// The lookup is made without a project area.
				return null;
			}
		};
	}

	private ViewerFilter getLangDefFilter() {
		return new ViewerFilter() {
			@Override
			public boolean select(Viewer viewer, Object parentElement, Object element) {
				// Language definitions with no translators are hidden. Any other element type
				// passes, so non-definition entries in the dialog stay visible.
				if(element instanceof ILanguageDefinition) {
					ILanguageDefinition langDef = (ILanguageDefinition) element;
					if(langDef.getTranslators().size() > 0) {
						return true;
					} else {
						return false;
					}
				} else {
					return true;
				}
			}
		};
	}
	public ILanguageDefinition getLanguageDefinition() {
		return fLanguageDefinition;
	}

	public IBuildDefinition getBuildDefinition() {
		return fBuildDefinition;
	}

	/**
	 * Returns the initial stream's UUID unless the user picked another stream.
	 */
	public String getSearchStreamUUID() {
		return fSearchStreamUUID;
	}
	public ITeamRepository getTeamRepository() {
		return fTeamRepository;
	}
}
