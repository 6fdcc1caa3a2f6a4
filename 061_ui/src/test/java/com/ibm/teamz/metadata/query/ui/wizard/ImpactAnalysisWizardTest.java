/*
 * End-to-end UI test of the impact analysis wizard. It starts a repository and an Eclipse
 * workspace and creates data set definitions, a language definition whose compile step allocates
 * SYSLIB to the copybook library, and a build definition. It commits a program and two same-named
 * copybooks, delivers them to a stream and runs the metadata collection to fill the dependency
 * index, then loads the component into a sandbox project. The wizard is driven three times through
 * its buttons and the Query view's table is read after each run. A last run on an unshared file
 * expects an error dialog. The helpers find widgets by label recursively and pump the display
 * event loop between steps.
 */
package com.ibm.teamz.metadata.query.ui.wizard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.ibm.team.build.client.ITeamBuildClient;
import com.ibm.team.build.common.BuildItemFactory;
import com.ibm.team.build.common.model.IBuildDefinition;
import com.ibm.team.enterprise.metadata.query.ui.view.QueryView;
import com.ibm.team.enterprise.metadata.collection.common.service.IMetadataCollectionService;
import com.ibm.team.filesystem.client.FileSystemCore;
import com.ibm.team.filesystem.client.IOperationFactory;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.client.internal.PathLocation;
import com.ibm.team.filesystem.client.internal.SharingManager;
import com.ibm.team.filesystem.client.operations.ChangePropertiesDilemmaHandler;
import com.ibm.team.filesystem.client.operations.IChangePropertiesOperation;
import com.ibm.team.filesystem.client.operations.ILoadOperation;
import com.ibm.team.filesystem.common.FileLineDelimiter;
import com.ibm.team.filesystem.common.IFileItem;
import com.ibm.team.process.client.IProcessItemService;
import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.repository.client.ILoginHandler2;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.TeamPlatform;
import com.ibm.team.repository.client.login.UsernameAndPasswordLoginInfo;
import com.ibm.team.repository.service.internal.Server;
import com.ibm.team.repository.common.internal.registry.WorkspaceHost;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.client.IWorkspaceManager;
import com.ibm.team.scm.client.SCMPlatform;
import com.ibm.team.scm.client.content.util.VersionedContentManagerByteArrayInputStreamPovider;
import com.ibm.team.scm.common.IChangeSetHandle;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IFolder;
import com.ibm.team.scm.common.IFolderHandle;
import com.ibm.team.scm.common.IScmService;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.teamz.dsdef.client.ClientFactory;
import com.ibm.teamz.dsdef.common.DataSetDefinitionFactory;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinition;
import com.ibm.teamz.langdef.client.ILanguageDefinitionClient;
import com.ibm.teamz.langdef.common.LanguageDefinitionFactory;
import com.ibm.teamz.langdef.common.model.IDDAllocation;
import com.ibm.teamz.langdef.common.model.IDataDefinitionEntry;
import com.ibm.teamz.langdef.common.model.IDependencyType;
import com.ibm.teamz.langdef.common.model.ILanguageDefinition;
import com.ibm.teamz.langdef.common.model.ITranslator;
import com.ibm.teamz.langdef.common.model.ITranslatorEntry;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.junit.jupiter.api.Test;

import zdevtools.workbench.WorkbenchHost;

/**
 * The impact analysis of a COBOL program shared in the Eclipse workspace: its logical
 * dependencies (from the dependency index the collection fills after a deliver), the programs a
 * change to its copybook affects, then the physical ones, which the build of the
 * program with its language definition and build definition uses, shown in the Query view.
 */
class ImpactAnalysisWizardTest {

	/**
	 * One URL both names the repository to obtain and is set as a system property, so both refer
	 * to the same repository.
	 */
	private static final String URI = "https://localhost:9443/jazz";

	@Test
	void showsTheLogicalAndPhysicalDependenciesOfAProgram() throws Exception {
		// These properties are set before WorkspaceHost.start and the repository lookup, which
		// read them.
		System.setProperty("team.repository.dir", Files.createTempDirectory("impact").toString());
		System.setProperty("team.repository.url", URI);
		System.setProperty(WorkspaceHost.LOCATION, Files.createTempDirectory("workspace").toString());
		WorkspaceHost.start();
		WorkbenchHost host = WorkbenchHost.start();
		ITeamRepository repo = TeamPlatform.getTeamRepositoryService().getTeamRepository(URI);
		repo.registerLoginHandler((ILoginHandler2) r -> new UsernameAndPasswordLoginInfo("ada", "secret"));
		repo.login(null);
		IProcessItemService processItems = (IProcessItemService) repo.getClientLibrary(IProcessItemService.class);
		IProjectArea area = processItems.createProjectArea();
		area.setName("Impact");
		area = (IProjectArea) processItems.save(area, null);
		// Two libraries: programs and copybooks. Only copyLib is handed to the language
		// definition, whose translator allocates it.
		IDataSetDefinition cobolLib = dataSet(repo, area, "COBOL", "PAYROLL.COBOL");
		IDataSetDefinition copyLib = dataSet(repo, area, "COPYLIB", "PAYROLL.COPY");
		ILanguageDefinition cobol = languageDefinition(repo, area, copyLib);
		IBuildDefinition build = BuildItemFactory.createBuildDefinition();
		build.setId("payroll.build");
		build.setProcessArea(area);
		// Saving a build definition in the area gives the build definition selection dialog later
		// a row to pick.
		build.getProperties().add(BuildItemFactory.createBuildProperty("teamz.scm.dataset.prefix", "BUILD"));
		((ITeamBuildClient) repo.getClientLibrary(ITeamBuildClient.class)).save(build, null);

		// a stream with the payroll component, and a workspace of it with a program and the copybook it includes
		IWorkspaceManager manager = SCMPlatform.getWorkspaceManager(repo);
		IWorkspaceConnection stream = manager.createStream(area, "Impact stream", null, null);
		IComponent component = manager.createComponent("payroll", null, null);
		stream.addComponent(component, false, null);
		// The workspace flows to the stream, which makes the later deliver to that stream
		// possible.
		IWorkspaceConnection workspace = manager.createWorkspace(null, "impact", null, stream, null);
		// All folders and files go into this one change set, each committed separately, then
		// closed and delivered together.
		IChangeSetHandle changeSet = workspace.createChangeSet(component, null);
		// Builds PAYROLL/zOSsrc with COBOL and COPYBOOK folders; folder() tags each of those with
		// its data set definition through a user property.
		IFolder project = folder(workspace, changeSet, workspace.configuration(component).rootFolderHandle(null), "PAYROLL", null);
		IFolder source = folder(workspace, changeSet, project, "zOSsrc", null);
		IFolder programs = folder(workspace, changeSet, source, "COBOL", cobolLib);
		IFolder copybooks = folder(workspace, changeSet, source, "COPYBOOK", copyLib);
		String cobolId = cobol.getItemId().getUuidValue();
		// PAY01 includes PAYREC through a COPY statement, matching the COPY dependency type in the
		// language definition.
		file(repo, workspace, changeSet, programs, "PAY01.cbl", cobolId, "       PROGRAM-ID. PAY01.\n       COPY PAYREC.\n       PROCEDURE DIVISION.\n");
		file(repo, workspace, changeSet, copybooks, "PAYREC.cpy", cobolId, "       01 PAYREC.\n");
		// an old copy of the copybook, in a library no translator allocates: a logical dependency, not a physical one
		IFolder oldCopybooks = folder(workspace, changeSet, source, "OLDCOPY", dataSet(repo, area, "OLDLIB", "PAYROLL.OLDCOPY"));
		// A second PAYREC.cpy in another folder, so the logical dependencies hold two rows while
		// the physical ones hold only the allocated library's copy.
		file(repo, workspace, changeSet, oldCopybooks, "PAYREC.cpy", cobolId, "       01 PAYREC-OLD.\n");
		// The change set is closed before delivering; compareTo against the stream yields the
		// outgoing changes that deliver sends.
		workspace.closeChangeSets(Collections.singletonList(changeSet), null);
		workspace.deliver(stream, workspace.compareTo(stream, 0, null, null), null, null, null);

		// the collection the dependency build runs: the scanners of the files' language definition fill the stream's index
		IWorkspace scanned = Server.getService(IScmService.class).setWorkspaceProperty(stream.getResolvedWorkspace(), "team.enterprise.scan.key", "scan", null, null);
		// The index is filled here, before any wizard opens, so the first query has data to
		// return.
		Server.getService(IMetadataCollectionService.class).updateMetadataForStream(scanned, true, "scan");

		// the component loaded into a sandbox, with the project PAYROLL over it; the program names its language definition
		File sandbox = Files.createTempDirectory("sandbox").toFile();
		ILoadOperation load = IOperationFactory.instance.getLoadOperation(null);
		// The sandbox is fetched with creation allowed, and the component root is loaded, so the
		// PAYROLL folder lands at sandbox/PAYROLL.
		load.requestLoad(SharingManager.getInstance().getSandbox(new PathLocation(sandbox), true), null, workspace, component,
				Collections.singletonList(workspace.configuration(component).rootFolderHandle(null)));
		load.run(null);
		IProject payroll = ResourcesPlugin.getWorkspace().getRoot().getProject("PAYROLL");
		// The project's location points at the loaded folder, so the Eclipse project wraps the
		// files already on disk.
		IProjectDescription description = ResourcesPlugin.getWorkspace().newProjectDescription("PAYROLL");
		description.setLocation(new Path(new File(sandbox, "PAYROLL").getPath()));
		payroll.create(description, null);
		payroll.open(null);
		// A deep refresh turns the files loaded on disk into workspace resources; without it
		// getFile would refer to a file the workspace does not know.
		payroll.refreshLocal(IResource.DEPTH_INFINITE, null);
		IFile pay01 = payroll.getFile("zOSsrc/COBOL/PAY01.cbl");
		setProperty(pay01, "team.enterprise.language.definition", cobol.getItemId().getUuidValue());
		// Lets pending jobs and events finish before the wizard opens.
		settle(host);

		// the logical dependencies
		WizardDialog wizard = (WizardDialog) host.open("com.ibm.teamz.metadata.query.ui.wizard.impactAnalysis", new StructuredSelection(pay01));
		settle(host);
		press(wizard.getShell(), "Finish");
		settle(host);
		QueryView view = (QueryView) host.getPage().findView(QueryView.ID);
		// The result order is not relied on, so the rows are sorted before comparing.
		assertEquals(List.of("PAYROLL/zOSsrc/COPYBOOK/PAYREC.cpy payroll", "PAYROLL/zOSsrc/OLDCOPY/PAYREC.cpy payroll"), sorted(rows(view)));

		// the impact of a change to the copybook: the program that copies it
		wizard = (WizardDialog) host.open("com.ibm.teamz.metadata.query.ui.wizard.impactAnalysis", new StructuredSelection(payroll.getFile("zOSsrc/COPYBOOK/PAYREC.cpy")));
		settle(host);
		// Calling setSelection on an SWT radio button sends no event, so the old option is cleared
		// by hand and the new one's listeners are notified explicitly.
		find(wizard.getShell(), "Dependencies of the file", 0).setSelection(false);
		Button impact = find(wizard.getShell(), "Impact of a change to the file", 0);
		impact.setSelection(true);
		impact.notifyListeners(SWT.Selection, new Event());
		press(wizard.getShell(), "Finish");
		settle(host);
		// Only the program that copies the copybook is affected.
		assertEquals(List.of("PAYROLL/zOSsrc/COBOL/PAY01.cbl payroll"), rows(view));

		// the physical ones, with the language definition the program names and the build definition the user picks
		wizard = (WizardDialog) host.open("com.ibm.teamz.metadata.query.ui.wizard.impactAnalysis", new StructuredSelection(pay01));
		settle(host);
		// Same radio-button technique as above, this time for the search-path option.
		Button searchPath = find(wizard.getShell(), "Follow the search path of a build (language definition and build definition)", 0);
		searchPath.setSelection(true);
		searchPath.notifyListeners(SWT.Selection, new Event());
		settle(host);
		// the search path needs both definitions: no build definition yet, no Finish
		assertFalse(find(wizard.getShell(), "Finish", 0).isEnabled());
		// Select... opens a modal dialog whose own event loop blocks the press below. This timer,
		// scheduled first, polls every 50 ms for a visible shell with the dialog's title,
		// rescheduling itself until one appears. It then picks the first row and presses OK.
		host.getDisplay().timerExec(50, new Runnable() {
			public void run() {
				for (Shell shell : host.getDisplay().getShells()) {
					if (shell.isVisible() && "Select a Build Definition".equals(shell.getText())) {
						Table table = all(shell, Table.class).get(0);
						// Runs the nested event loop so the dialog's table is filled before a row
						// is selected.
						settle(host);
						table.setSelection(0);
						// setSelection on a table also sends no event, so the dialog is notified
						// explicitly that a row was chosen.
						table.notifyListeners(SWT.Selection, new Event());
						press(shell, "OK");
						return;
					}
				}
				host.getDisplay().timerExec(50, this);
			}
		});
		// Index 2 counts every button labelled Select... in the wizard, in the depth-first order
		// of all().
		press(wizard.getShell(), "Select...", 2);
		settle(host);
		// Saves a PNG of the wizard under the snapshots directory next to the test classes.
		WorkbenchHost.snapshot(wizard.getShell(), snapshot("impact-wizard"));
		press(wizard.getShell(), "Finish");
		settle(host);
		// Only the COPYBOOK copy remains: OLDLIB is not allocated by any translator, so its copy
		// is not on the search path.
		assertEquals(List.of("PAYROLL/zOSsrc/COPYBOOK/PAYREC.cpy payroll"), rows(view));
		WorkbenchHost.snapshot(view.getSite().getShell(), snapshot("impact-results"));

		// a file of a project that is not shared: the page opens without a stream, and a failed analysis is reported, the wizard stays
		IProject local = ResourcesPlugin.getWorkspace().getRoot().getProject("LOCAL");
		local.create(null);
		local.open(null);
		IFile loose = local.getFile("LOOSE.cbl");
		// An empty file, created with force set to true.
		loose.create(new ByteArrayInputStream(new byte[0]), true, null);
		final WizardDialog localWizard = (WizardDialog) host.open("com.ibm.teamz.metadata.query.ui.wizard.impactAnalysis", new StructuredSelection(loose));
		settle(host);
		final List<String> errors = new ArrayList<String>();
		// Watches for a visible shell other than the wizard that bears the wizard's title, records
		// it and dismisses it with OK, rescheduling until one appears.
		host.getDisplay().timerExec(50, new Runnable() {
			public void run() {
				for (Shell shell : host.getDisplay().getShells()) {
					if (shell.isVisible() && shell != localWizard.getShell() && localWizard.getShell().getText().equals(shell.getText())) {
						errors.add(shell.getText());
						press(shell, "OK");
						return;
					}
				}
				host.getDisplay().timerExec(50, this);
			}
		});
		press(localWizard.getShell(), "Finish");
		settle(host);
		// Exactly one error dialog must appear, and the wizard must still be open afterwards.
		assertEquals(1, errors.size());
		assertFalse(localWizard.getShell().isDisposed());
		// Closed explicitly, because a failed analysis leaves the wizard open.
		localWizard.close();
	}

	/**
	 * Runs the events until the jobs are done (at most 20 seconds). An open dialog keeps GTK's events
	 * coming, so no quiet spell is waited for, unlike the host's settle.
	 */
	private static void settle(WorkbenchHost host) {
		// Loops for at most 20000 ms. Only when readAndDispatch reports no pending event is the
		// job manager checked, and an idle manager ends the wait only after 300 ms. This leaves
		// time for jobs scheduled by just-dispatched events to show up. The 20 ms sleep avoids a
		// busy spin, and an interrupt restores the flag and keeps looping.
		long start = System.currentTimeMillis();
		while (System.currentTimeMillis() - start < 20000) {
			if (!host.getDisplay().readAndDispatch()) {
				if (Job.getJobManager().isIdle() && System.currentTimeMillis() - start > 300) {
					return;
				}
				try {
					Thread.sleep(20);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
		}
	}

	/**
	 * Sorts the list in place and returns the same list, so the caller's list is changed.
	 */
	private static List<String> sorted(List<String> rows) {
		Collections.sort(rows);
		return rows;
	}

	/** Each row's file path and component name, the view's two columns. */
	private static List<String> rows(QueryView view) {
		List<String> rows = new ArrayList<String>();
		// Reads the first Table found in the view's shell; for example, a row gives
		// "PAYROLL/zOSsrc/COBOL/PAY01.cbl payroll".
		for (TableItem item : all((Composite) view.getSite().getShell(), Table.class).get(0).getItems()) {
			rows.add(item.getText(0) + " " + item.getText(1));
		}
		return rows;
	}

	/**
	 * The name is what folders and translators refer to and dsName is the data set name; the saved
	 * copy is returned because its item id is used by callers.
	 */
	private static IDataSetDefinition dataSet(ITeamRepository repo, IProjectArea area, String name, String dsName) throws Exception {
		IDataSetDefinition definition = DataSetDefinitionFactory.createDataSetDefinition();
		definition.setProjectArea(area);
		definition.setName(name);
		definition.setDsName(dsName);
		return ClientFactory.getDataSetDefinitionClient(repo).save(definition, null);
	}

	/**
	 * Unchecked because the model's lists are filled through raw add calls.
	 */
	@SuppressWarnings("unchecked")
	private static ILanguageDefinition languageDefinition(ITeamRepository repo, IProjectArea area, IDataSetDefinition copyLib) throws Exception {
		ILanguageDefinitionClient client = com.ibm.teamz.langdef.client.ClientFactory.getLanguageDefinitionClient(repo);
		ITranslator compile = LanguageDefinitionFactory.createTranslator();
		compile.setProjectArea(area);
		compile.setName("Compile");
		// SYSLIB points at the copybook library by UUID, with the data definition entry kind.
		IDDAllocation syslib = LanguageDefinitionFactory.createDDAllocation();
		syslib.setName("SYSLIB");
		IDataDefinitionEntry library = LanguageDefinitionFactory.createDataDefinitionEntry();
		library.setKind("com.ibm.teamz.langdef.entry.data_definition");
		library.setValue(copyLib.getItemId().getUuidValue());
		syslib.setDataDefinitionEntry(library);
		compile.getDDAllocations().add(syslib);
		// compile is replaced by the saved copy so the translator entry below takes the stored
		// item's id.
		compile = (ITranslator) client.save(compile, null);
		ILanguageDefinition cobol = LanguageDefinitionFactory.createLanguageDefinition();
		cobol.setProjectArea(area);
		cobol.setName("COBOL");
		cobol.setLanguageCode("COB");
		// The COPY dependency type at level 0, which the scanners use for COPY statements.
		IDependencyType copy = LanguageDefinitionFactory.createDependencyType();
		copy.setName("COPY");
		copy.setLevel(0);
		cobol.getDependencyTypes().add(copy);
		// The language definition reaches its compile step through this entry's UUID value.
		ITranslatorEntry step = LanguageDefinitionFactory.createTranslatorEntry();
		step.setKind("com.ibm.teamz.langdef.entry.translator");
		step.setValue(compile.getItemId().getUuidValue());
		cobol.getTranslators().add(step);
		return (ILanguageDefinition) client.save(cobol, null);
	}

	private static IFolder folder(IWorkspaceConnection workspace, IChangeSetHandle changeSet, IFolderHandle parent, String name,
			IDataSetDefinition dataSet) throws Exception {
		// A new folder item. When a data set is given, its UUID goes into a user property that
		// ties the folder to that library.
		IFolder folder = (IFolder) IFolder.ITEM_TYPE.createItem();
		folder.setName(name);
		folder.setParent(parent);
		if (dataSet != null) {
			folder.setUserProperty("team.enterprise.resource.definition", dataSet.getItemId().getUuidValue());
		}
		// Each save is committed into the still-open change set; the returned local folder serves
		// as the parent handle for its children.
		workspace.commit(changeSet, Collections.singletonList(workspace.configurationOpFactory().save(folder)), null);
		return folder;
	}

	private static IFileItem file(ITeamRepository repo, IWorkspaceConnection workspace, IChangeSetHandle changeSet, IFolder parent, String name,
			String languageDefinition, String text) throws Exception {
		IFileItem file = (IFileItem) IFileItem.ITEM_TYPE.createItem();
		file.setName(name);
		file.setParent(parent);
		file.setUserProperty("team.enterprise.language.definition", languageDefinition);
		// Content is stored as UTF-8 with no line delimiter conversion, and the returned handle is
		// set on the file item.
		file.setContent(FileSystemCore.getContentManager(repo).storeContent("UTF-8", FileLineDelimiter.LINE_DELIMITER_NONE,
				new VersionedContentManagerByteArrayInputStreamPovider(text.getBytes(StandardCharsets.UTF_8)), null, null));
		file.setFileTimestamp(new Date());
		file.setContentType("text/plain");
		workspace.commit(changeSet, Collections.singletonList(workspace.configurationOpFactory().save(file)), null);
		return file;
	}

	private static void setProperty(IFile file, String name, String value) throws Exception {
		IShareable shareable = (IShareable) file.getAdapter(IShareable.class);
		// The current properties are copied so all existing keys survive when the whole map is
		// submitted with one key changed.
		Map<String, String> properties = new HashMap<String, String>(shareable.getMetadataProperties(null).getCurrentProperties());
		properties.put(name, value);
		IChangePropertiesOperation operation = IOperationFactory.instance.getChangePropertiesOperation(new ChangePropertiesDilemmaHandler());
		operation.setProperties(shareable, properties);
		operation.run(null);
	}

	private static void press(Composite parent, String label) {
		press(parent, label, 0);
	}

	/** Presses the n-th (from 0) enabled button with the label, as the user clicks it. */
	private static void press(Composite parent, String label, int n) {
		// notifyListeners delivers the event even to a disabled button, so this check fails the
		// test where a user could not have clicked.
		Button button = find(parent, label, n);
		if (!button.isEnabled()) {
			throw new AssertionError(label + " is disabled");
		}
		button.notifyListeners(SWT.Selection, new Event());
	}

	private static Button find(Composite parent, String label, int n) {
		List<Button> found = new ArrayList<Button>();
		for (Button button : all(parent, Button.class)) {
			// Mnemonic ampersands are stripped, so "&Finish" matches "Finish". found.get(n) throws
			// IndexOutOfBoundsException when fewer than n + 1 buttons match.
			if (label.equals(button.getText().replace("&", ""))) {
				found.add(button);
			}
		}
		return found.get(n);
	}

	/**
	 * Collects controls depth-first in pre-order; a Composite that matches the type is added and
	 * then searched as well.
	 */
	private static <T extends Control> List<T> all(Composite parent, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Control child : parent.getChildren()) {
			if (type.isInstance(child)) {
				found.add(type.cast(child));
			}
			if (child instanceof Composite) {
				found.addAll(all((Composite) child, type));
			}
		}
		return found;
	}

	private static File snapshot(String name) throws Exception {
		// The directory is a sibling of the test code source location; mkdirs does nothing when it
		// already exists.
		File dir = new File(new File(ImpactAnalysisWizardTest.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getParentFile(), "snapshots");
		dir.mkdirs();
		return new File(dir, name + ".png");
	}
}
