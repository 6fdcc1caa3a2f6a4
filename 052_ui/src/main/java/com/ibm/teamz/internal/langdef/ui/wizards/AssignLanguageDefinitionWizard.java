/*
 * Collects zFiles from a selection, finds the repository of the first shared one, lists the
 * language definitions of that repository, and on finish writes the chosen definition's UUID into
 * the property of each checked file. setSelection has to run before the pages build their
 * controls, because the definition page reads fRepository and the files page reads fFiles at that
 * point. Before their controls exist the pages answer defaults: no definition, and every collected
 * file. That lets canFinish be asked early. A failure while finishing is logged and shown on the
 * summary page, and the wizard stays open.
 */
package com.ibm.teamz.internal.langdef.ui.wizards;

import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.IOperationFactory;
import com.ibm.team.filesystem.client.IShare;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.client.ISharingDescriptor;
import com.ibm.team.filesystem.client.operations.ChangePropertiesDilemmaHandler;
import com.ibm.team.filesystem.client.operations.IChangePropertiesOperation;
import com.ibm.team.process.client.IProcessClientService;
import com.ibm.team.process.client.IProcessItemService;
import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.TeamPlatform;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.internal.langdef.ui.IHelpContextIds;
import com.ibm.teamz.internal.langdef.ui.LangDefUIPlugin;
import com.ibm.teamz.internal.langdef.ui.utils.Utils;
import com.ibm.teamz.langdef.client.ClientFactory;
import com.ibm.teamz.langdef.client.ILanguageDefinitionClient;
import com.ibm.teamz.langdef.common.model.ILanguageDefinition;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;

/**
 * Assigns a language definition to files of zComponent projects: the user picks a definition of
 * the repository the files are shared with, then the files (all zFiles in the selection, checked
 * at first), and sees a summary. Finishing sets the file property
 * {@value #LANGUAGE_DEFINITION_PROPERTY} of each chosen file to the definition's UUID, as a local
 * change that is checked in with the file.
 */
public class AssignLanguageDefinitionWizard extends Wizard {

	/** The file property that names the language definition of a file (its UUID). */
	public static final String LANGUAGE_DEFINITION_PROPERTY = "team.enterprise.language.definition"; //$NON-NLS-1$

	/**
	 * The collected zFiles, in the order they were met and without duplicates. SelectFilesPage
	 * uses this list as its viewer input, and also as its answer before its control exists.
	 */
	private final List<IFile> fFiles = new ArrayList<IFile>();
	/**
	 * The repository of the first collected file that resolves to one. When none does it is null,
	 * and the definition page then shows an error and an empty list.
	 */
	private ITeamRepository fRepository;
	private SelectLanguageDefinitionPage fSelectLanguageDefinitionPage;
	private SelectFilesPage fSelectFilesPage;
	private SummaryPage fSummaryPage;

	/**
	 * @param workbench the workbench the wizard is opened in
	 */
	public AssignLanguageDefinitionWizard(IWorkbench workbench) {
		setWindowTitle(Messages.AssignLanguageDefinitionWizard_TITLE);
		setNeedsProgressMonitor(true);
	}

	/**
	 * Takes the zFiles of the selection: selected files, and the files below selected folders and
	 * projects. The repository is the one the first of them is shared with.
	 */
	public void setSelection(IStructuredSelection selection) {
		// The LinkedHashSet keeps the walk order and drops repeats. For example, a file that is
		// selected itself and again through its project is listed once.
		Set<IFile> files = new LinkedHashSet<IFile>();
		for (Object element : selection.toList()) {
			if (element instanceof IResource) {
				collectZFiles((IResource) element, files);
			}
		}
		fFiles.clear();
		fFiles.addAll(files);
		// Reset first so that a later call whose files are all unshared does not keep the previous
		// repository.
		fRepository = null;
		// Files with no IShareable adapter, or that are not shared, give null and are passed over.
		// The first non-null repository wins, and the later files are not compared with it.
		for (IFile file : fFiles) {
			fRepository = getTeamRepository(file.getAdapter(IShareable.class));
			if (fRepository != null) {
				break;
			}
		}
	}

	/**
	 * Walks depth first and skips containers that are not accessible, such as closed projects.
	 * Each call has its own catch, so a CoreException from members() is logged and only that
	 * container's subtree is lost.
	 */
	private static void collectZFiles(IResource resource, Set<IFile> files) {
		try {
			if (resource instanceof IFile) {
				if (Utils.isZFile(resource)) {
					files.add((IFile) resource);
				}
			} else if (resource instanceof IContainer && ((IContainer) resource).isAccessible()) {
				for (IResource member : ((IContainer) resource).members()) {
					collectZFiles(member, files);
				}
			}
		} catch (CoreException e) {
			LangDefUIPlugin.log(e);
		}
	}

	/** The repository the shareable is shared with, or null when it is not shared. */
	private static ITeamRepository getTeamRepository(IShareable shareable) {
		if (shareable == null) {
			return null;
		}
		try {
			IShare share = shareable.getShare(new NullProgressMonitor());
			if (share == null) {
				return null;
			}
			ISharingDescriptor descriptor = share.getSharingDescriptor();
			// First looks for a repository the service already knows whose id matches the
			// descriptor. Only when none matches does it ask the service for one by the
			// descriptor's URI.
			for (ITeamRepository repository : TeamPlatform.getTeamRepositoryService().getTeamRepositories()) {
				if (descriptor.getRepositoryId().equals(repository.getId())) {
					return repository;
				}
			}
			return TeamPlatform.getTeamRepositoryService().getTeamRepository(descriptor.getRepositoryUri());
		} catch (FileSystemException e) {
			return null;
		}
	}

	@Override
	public void addPages() {
		fSelectLanguageDefinitionPage = new SelectLanguageDefinitionPage();
		fSelectFilesPage = new SelectFilesPage();
		fSummaryPage = new SummaryPage();
		addPage(fSelectLanguageDefinitionPage);
		addPage(fSelectFilesPage);
		addPage(fSummaryPage);
	}

	@Override
	public boolean canFinish() {
		// Can be asked before the later pages have been shown. The definition page answers null
		// until its viewer has a selection, and the files page answers all collected files until
		// its viewer exists.
		return fSelectLanguageDefinitionPage.getLanguageDefinition() != null && !fSelectFilesPage.getFiles().isEmpty();
	}

	@Override
	public boolean performFinish() {
		// Both values are read here on the UI thread, before the runnable starts. The runnable
		// runs on another thread (fork is true), and SWT widgets may only be read on the UI
		// thread.
		final String uuid = fSelectLanguageDefinitionPage.getLanguageDefinition().getItemId().getUuidValue();
		final List<IFile> files = fSelectFilesPage.getFiles();
		try {
			// The false second argument makes the run not cancelable.
			getContainer().run(true, false, monitor -> {
				try {
					assign(files, uuid, monitor);
				} catch (TeamRepositoryException e) {
					throw new InvocationTargetException(e);
				}
			});
		} catch (InvocationTargetException e) {
			// The cause is logged and its message is shown on the summary page. Returning false
			// keeps the wizard open so the user can try again.
			LangDefUIPlugin.log(e.getCause());
			fSummaryPage.setErrorMessage(NLS.bind(Messages.AssignLanguageDefinitionWizard_FAILED, e.getCause().getMessage()));
			return false;
		} catch (InterruptedException e) {
			// When interrupted, the wizard stays open without a message.
			return false;
		}
		return true;
	}

	/** Sets the property of each file, keeping its other properties. */
	private static void assign(List<IFile> files, String uuid, IProgressMonitor monitor) throws TeamRepositoryException {
		// One operation gathers the properties of all files and runs once after the loop. An
		// unshared file throws before operation.run is reached.
		IChangePropertiesOperation operation = IOperationFactory.instance.getChangePropertiesOperation(new ChangePropertiesDilemmaHandler());
		for (IFile file : files) {
			IShareable shareable = file.getAdapter(IShareable.class);
			if (shareable == null) {
				throw new FileSystemException(NLS.bind(Messages.AssignLanguageDefinitionWizard_NOT_SHARED, file.getFullPath()));
			}
			// The current properties are copied so that the other keys survive, and put replaces
			// any earlier value. For example, {a=1, definition=old} becomes {a=1,
			// definition=uuid}.
			Map<String, String> properties = new HashMap<String, String>(shareable.getMetadataProperties(monitor).getCurrentProperties());
			properties.put(LANGUAGE_DEFINITION_PROPERTY, uuid);
			operation.setProperties(shareable, properties);
		}
		operation.run(monitor);
	}

	private static Image langDefImage() {
		return LangDefUIPlugin.getImage("icons/obj16/langdef_obj.gif"); //$NON-NLS-1$
	}

	/** The active language definitions of the files' repository, by project area. */
	private final class SelectLanguageDefinitionPage extends WizardPage {

		private TableViewer fViewer;

		SelectLanguageDefinitionPage() {
			super("selectLanguageDefinition"); //$NON-NLS-1$
			setTitle(Messages.AssignLanguageDefinitionWizard_SELECT_LD_TITLE);
			setDescription(Messages.AssignLanguageDefinitionWizard_SELECT_LD_DESCRIPTION);
			setPageComplete(false);
		}

		public void createControl(Composite parent) {
			// SWT.SINGLE allows at most one selected row, so the first element of the selection is
			// the chosen definition.
			fViewer = new TableViewer(parent, SWT.SINGLE | SWT.BORDER | SWT.V_SCROLL);
			fViewer.setContentProvider(new ArrayContentProvider());
			fViewer.setLabelProvider(new LabelProvider() {
				@Override
				public String getText(Object element) {
					return ((ILanguageDefinition) element).getName();
				}

				@Override
				public Image getImage(Object element) {
					return langDefImage();
				}
			});
			// The page becomes complete only while a row is selected, and the check is re-run on
			// each selection change.
			fViewer.addSelectionChangedListener(event -> setPageComplete(getLanguageDefinition() != null));
			// The definitions are fetched synchronously on the UI thread when the page control is
			// built.
			fViewer.setInput(languageDefinitions());
			PlatformUI.getWorkbench().getHelpSystem().setHelp(fViewer.getControl(), IHelpContextIds.HELP_CONTEXT_ASSIGN_LD_WIZARD_SELECT_LD_PAGE);
			setControl(fViewer.getControl());
		}

		private List<ILanguageDefinition> languageDefinitions() {
			List<ILanguageDefinition> definitions = new ArrayList<ILanguageDefinition>();
			// With no repository, the page shows the error and an empty table, so it can't
			// complete.
			if (fRepository == null) {
				setErrorMessage(Messages.AssignLanguageDefinitionWizard_NO_SHARED_FILES);
				return definitions;
			}
			try {
				ILanguageDefinitionClient client = ClientFactory.getLanguageDefinitionClient(fRepository);
				IProcessItemService processItems = (IProcessItemService) fRepository.getClientLibrary(IProcessItemService.class);
				// Covers every project area of the repository, not only the one holding the files.
				// Archived definitions are left out.
				for (Object area : processItems.findAllProjectAreas(IProcessClientService.ALL_PROPERTIES, new NullProgressMonitor())) {
					for (ILanguageDefinition definition : client.getLanguageDefinitions((IProjectAreaHandle) area, new NullProgressMonitor())) {
						if (!definition.isArchived()) {
							definitions.add(definition);
						}
					}
				}
			} catch (TeamRepositoryException e) {
				LangDefUIPlugin.log(e);
				// Definitions gathered before the failure stay in the list, and the error message
				// is shown above them.
				setErrorMessage(e.getMessage());
			}
			return definitions;
		}

		ILanguageDefinition getLanguageDefinition() {
			// Gives null before the control exists or while nothing is selected.
			return fViewer == null ? null : (ILanguageDefinition) fViewer.getStructuredSelection().getFirstElement();
		}
	}

	/** The zFiles of the selection, each checked at first. */
	private final class SelectFilesPage extends WizardPage {

		private CheckboxTableViewer fViewer;

		SelectFilesPage() {
			super("selectFiles"); //$NON-NLS-1$
			setTitle(Messages.AssignLanguageDefinitionWizard_SELECT_FILES_TITLE);
			setDescription(Messages.AssignLanguageDefinitionWizard_SELECT_FILES_DESCRIPTION);
		}

		public void createControl(Composite parent) {
			fViewer = CheckboxTableViewer.newCheckList(parent, SWT.BORDER | SWT.V_SCROLL);
			fViewer.setContentProvider(new ArrayContentProvider());
			fViewer.setLabelProvider(new LabelProvider() {
				@Override
				public String getText(Object element) {
					return ((IFile) element).getFullPath().makeRelative().toString();
				}
			});
			// The viewer shows the wizard's shared list directly.
			fViewer.setInput(fFiles);
			fViewer.setAllChecked(true);
			fViewer.addCheckStateListener(event -> setPageComplete(!getFiles().isEmpty()));
			setPageComplete(!fFiles.isEmpty());
			PlatformUI.getWorkbench().getHelpSystem().setHelp(fViewer.getControl(), IHelpContextIds.HELP_CONTEXT_ASSIGN_LD_WIZARD_SELECT_FILES_PAGE);
			setControl(fViewer.getControl());
		}

		/**
		 * Builds a new list on each call, so callers may keep or change it freely.
		 */
		List<IFile> getFiles() {
			List<IFile> files = new ArrayList<IFile>();
			if (fViewer == null) {
				files.addAll(fFiles);
			} else {
				for (Object checked : fViewer.getCheckedElements()) {
					files.add((IFile) checked);
				}
			}
			return files;
		}
	}

	/** What finishing will do: the definition and the files it is assigned to. */
	private final class SummaryPage extends WizardPage {

		private Text fSummary;

		SummaryPage() {
			super("summary"); //$NON-NLS-1$
			setTitle(Messages.AssignLanguageDefinitionWizard_SUMMARY_TITLE);
			setDescription(Messages.AssignLanguageDefinitionWizard_SUMMARY_DESCRIPTION);
		}

		public void createControl(Composite parent) {
			Composite composite = new Composite(parent, SWT.NONE);
			composite.setLayout(new GridLayout(1, false));
			new Label(composite, SWT.NONE).setText(Messages.AssignLanguageDefinitionWizard_SUMMARY_FILES_LABEL);
			fSummary = new Text(composite, SWT.BORDER | SWT.MULTI | SWT.READ_ONLY | SWT.V_SCROLL);
			fSummary.setLayoutData(new GridData(GridData.FILL_BOTH));
			PlatformUI.getWorkbench().getHelpSystem().setHelp(composite, IHelpContextIds.HELP_CONTEXT_ASSIGN_LD_WIZARD_SUMMARY_PAGE);
			setControl(composite);
		}

		@Override
		public void setVisible(boolean visible) {
			// The summary is rebuilt each time the page is shown, so going back and changing the
			// definition or the checks updates it. When no definition is selected, its name is
			// left empty.
			if (visible) {
				ILanguageDefinition definition = fSelectLanguageDefinitionPage.getLanguageDefinition();
				StringBuilder text = new StringBuilder();
				for (IFile file : fSelectFilesPage.getFiles()) {
					text.append(NLS.bind(Messages.AssignLanguageDefinitionWizard_SUMMARY_LINE, file.getFullPath().makeRelative(),
							definition != null ? definition.getName() : "")).append('\n'); //$NON-NLS-1$
				}
				fSummary.setText(text.toString());
			}
			super.setVisible(visible);
		}
	}
}
