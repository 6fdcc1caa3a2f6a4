/*
 * Shares a zComponent project from a folder outside the workspace, then checks that the load
 * action on an MVS subproject lists that project's zFile. The project is built, its folder tree is
 * copied to a temporary directory, and the project is deleted. The copy is then shared into a new
 * component of a new repository workspace. The wizard handler chooses the workspace and component,
 * goes to the next page, expands down to the zFile and records the selected tree items before the
 * wizard is cancelled. Both handlers are registered before HOST.open, and the error handler's
 * Runnable is run only after settle.
 */
package com.ibm.teamz.zide.ui.actions;

import static com.ibm.teamz.zide.ui.Workbench.HOST;
import static com.ibm.teamz.zide.ui.Workbench.REPOSITORY;
import static com.ibm.teamz.zide.ui.Workbench.answer;
import static com.ibm.teamz.zide.ui.Workbench.choose;
import static com.ibm.teamz.zide.ui.Workbench.press;
import static com.ibm.teamz.zide.ui.Workbench.settle;
import static com.ibm.teamz.zide.ui.Workbench.snapshot;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.jupiter.api.Tag;
import org.junit.jupiter.api.Test;

import com.ibm.team.filesystem.client.IOperationFactory;
import com.ibm.team.filesystem.client.internal.PathLocation;
import com.ibm.team.filesystem.client.operations.IShareOperation;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.client.SCMPlatform;
import com.ibm.team.scm.common.IComponent;
import com.ibm.teamz.zide.ui.Workbench;

/**
 * In an Eclipse workspace that never shared or loaded anything (a JVM of its own), Load
 * zFiles on an MVS subproject lists the zFiles of the chosen component; no sandbox ignores any.
 */
@Tag("fresh-workspace")
class FreshWorkspaceLoadTest {

	@Test
	void theZFilesOfTheComponentAreListed() throws Exception {
		// a zComponent project shared from another machine's sandbox (a folder outside this workspace)
		IProject origin = Workbench.zComponentProject("Ledger", "zOSsrc/COBOL/LEDGER.cbl", "       PROGRAM-ID. LEDGER.\n");
		// Only the directory returned by createTempDirectory exists; "Ledger" inside it is created
		// by the first copy below, because Files.walk yields the project root first and its
		// relative path is empty.
		Path elsewhere = Files.createTempDirectory("elsewhere").resolve("Ledger");
		// Files.walk visits each directory before its entries, so every parent folder is copied
		// before its files; Files.copy does not create missing parents.
		for (Path from : Files.walk(origin.getLocation().toFile().toPath()).toList()) {
			Files.copy(from, elsewhere.resolve(origin.getLocation().toFile().toPath().relativize(from).toString()));
		}
		// Once the origin project is gone from the workspace, the copy under elsewhere is the only
		// location handed to the share.
		origin.delete(true, null);
		IWorkspaceConnection workspace = SCMPlatform.getWorkspaceManager(REPOSITORY).createWorkspace(REPOSITORY.loggedInContributor(), "Ledger workspace", null, null);
		IComponent component = SCMPlatform.getWorkspaceManager(REPOSITORY).createComponent("Ledger component", null, null);
		workspace.addComponent(component, false, null);
		IShareOperation share = IOperationFactory.instance.getShareOperation(null);
		// The share is set up with the workspace, a new change set of the component and the copy's
		// location; run below carries it out, and without it nothing reaches the component.
		share.share(workspace, workspace.createChangeSet(component, null), component, Collections.singletonList(new PathLocation(elsewhere.toFile())), false, null);
		share.run(null);

		// The member is only a way to get an MVS subproject to select; its data set and member
		// name have nothing to do with the shared zFile.
		Object subProject = ((com.ibm.ftt.projects.zos.zoslogical.ILZOSResource) SharedMembersTest.member("Ledger", "USER1.LEDGER", "TARGET")).getSubProject();
		List<String> listed = new ArrayList<String>();
		// First page: the workspace and then its component; second page: the path
		// Ledger/zOSsrc/COBOL/LEDGER.cbl. Cancel then closes the wizard, so nothing is loaded.
		answer(shell -> shell.getData() instanceof WizardDialog, shell -> {
			choose(page(shell), "Ledger workspace", "Ledger component");
			press(shell, "Next >");
			choose(page(shell), "Ledger", "zOSsrc", "COBOL", "LEDGER.cbl");
			// Reading the tree's selection after choose records what choose actually reached; if
			// the zFile is not offered, listed stays empty and the final assertion fails.
			for (TreeItem item : Workbench.find(page(shell), Tree.class, null).getSelection()) {
				listed.add(item.getText());
			}
			snapshot(shell, "fresh-workspace");
		}, "Cancel");
		List<String> errors = new ArrayList<String>();
		Runnable stop = answer(shell -> shell.getData() instanceof ErrorDialog, shell -> errors.add(UserBuildActionTest.message(shell)), "OK");
		HOST.open("com.ibm.teamz.zide.ui.loadToSubProject", new StructuredSelection(subProject));
		settle();
		stop.run();
		// Errors are asserted before the listing, so a failure dialog's message is reported rather
		// than a bare empty list.
		assertEquals(List.of(), errors);
		assertEquals(List.of("LEDGER.cbl"), listed);
	}

	private static Composite page(org.eclipse.swt.widgets.Shell shell) {
		// The shell's data is the WizardDialog, as the predicate requires; the current page is
		// read on each call because it changes after each Next.
		return (Composite) ((WizardDialog) shell.getData()).getCurrentPage().getControl();
	}
}
