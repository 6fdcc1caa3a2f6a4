/*
 * Exercises the refactoring participants that keep the side files under .antzBuild/zOSsrc in step
 * with zFiles and zFolders. Each test builds a fresh project with zProject, runs rename, move and
 * delete processors through perform and a copy through copy, then checks which side files exist
 * and what they hold. The second test covers the refusals: renaming zOSsrc itself, a name that
 * clashes with another zFile, and a move out of the zFolders, which is allowed with a warning but
 * drops the side file.
 */
package com.ibm.teamz.internal.zcomponent.ui.refactoring;

import static com.ibm.teamz.internal.zcomponent.ui.Workbench.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.teamz.client.ZComponentFactory;
import com.ibm.teamz.internal.zcomponent.ui.nls.Messages;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.ltk.core.refactoring.CheckConditionsOperation;
import org.eclipse.ltk.core.refactoring.PerformRefactoringOperation;
import org.eclipse.ltk.core.refactoring.RefactoringStatus;
import org.eclipse.ltk.core.refactoring.participants.CheckConditionsContext;
import org.eclipse.ltk.core.refactoring.participants.CopyArguments;
import org.eclipse.ltk.core.refactoring.participants.CopyParticipant;
import org.eclipse.ltk.core.refactoring.participants.ParticipantManager;
import org.eclipse.ltk.core.refactoring.participants.ProcessorBasedRefactoring;
import org.eclipse.ltk.core.refactoring.participants.RefactoringParticipant;
import org.eclipse.ltk.core.refactoring.participants.RefactoringProcessor;
import org.eclipse.ltk.core.refactoring.participants.ReorgExecutionLog;
import org.eclipse.ltk.core.refactoring.participants.SharableParticipants;
import org.eclipse.ltk.internal.core.refactoring.resource.DeleteResourcesProcessor;
import org.eclipse.ltk.internal.core.refactoring.resource.MoveResourcesProcessor;
import org.eclipse.ltk.internal.core.refactoring.resource.RenameResourceProcessor;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The side-file metadata (.antzBuild/zOSsrc/...) of zFiles and zFolders follows them when
 * they are renamed, moved, copied and deleted through the refactoring framework, which finds the
 * participants where the plug-in registers them.
 */
@SuppressWarnings("restriction")
class MetadataFollowsRefactoringTest {

	@BeforeAll
	static void start() {
		// Triggers the Workbench helper's static start-up and waits for its jobs before any
		// refactoring runs.
		settle();
	}

	@Test
	void metadataIsRenamedMovedCopiedAndDeletedWithItsZFile() throws Exception {
		IProject project = zProject("Ledger");
		IFile prog = project.getFile("zOSsrc/COBOL/PROG.cbl");

		assertTrue(perform(new RenameResourceProcessor(prog) {
			{
				// An instance initializer of the anonymous subclass sets the new name before
				// perform reads the processor.
				setNewResourceName("MAIN.cbl");
			}
		}).isOK());
		// The side file is renamed with the zFile, not copied: the old one is gone and the new one
		// exists.
		assertFalse(metadata(project, "COBOL/PROG.cbl.properties").exists());
		assertTrue(metadata(project, "COBOL/MAIN.cbl.properties").exists());

		IFile main = project.getFile("zOSsrc/COBOL/MAIN.cbl");
		MoveResourcesProcessor move = new MoveResourcesProcessor(new IResource[] { main });
		move.setDestination(project.getFolder("zOSsrc/COPY"));
		perform(move);
		assertTrue(metadata(project, "COPY/MAIN.cbl.properties").exists());
		assertFalse(metadata(project, "COBOL/MAIN.cbl.properties").exists());

		IFile moved = project.getFile("zOSsrc/COPY/MAIN.cbl");
		copy(moved, project.getFolder("zOSsrc/COBOL"));
		// The copy's side file carries the exact content that zProject wrote for the original.
		assertEquals("team.enterprise.language.definition=uuid1\n", text(metadata(project, "COBOL/MAIN.cbl.properties")));

		perform(new DeleteResourcesProcessor(new IResource[] { moved }, false));
		assertFalse(metadata(project, "COPY/MAIN.cbl.properties").exists());
		// Deleting the COPY file removes only its own side file; the side file of the copy in
		// COBOL stays.
		assertTrue(metadata(project, "COBOL/MAIN.cbl.properties").exists());

		perform(new RenameResourceProcessor(project.getFolder("zOSsrc/COBOL")) {
			{
				setNewResourceName("COBOL2");
			}
		});
		assertTrue(metadata(project, "COBOL2/MAIN.cbl.properties").exists());
		// Renaming the zFolder moves its whole side-file folder, both the zFile's side file and
		// the folder's own .properties.
		assertTrue(metadata(project, "COBOL2/.properties").exists());
	}

	@Test
	void refusesRenamingZOSsrcAndClashingNamesAndDropsMetadataMovedOutOfZFolders() throws Exception {
		IProject project = zProject("MoveRules");
		ZComponentFactory.createZFile("MoveRules", "COBOL", "OTHER.cbl", null);

		RefactoringStatus zossrc = perform(new RenameResourceProcessor(project.getFolder("zOSsrc")) {
			{
				setNewResourceName("src");
			}
		});
		// Renaming zOSsrc is refused with a fatal status, so the folder keeps its name.
		assertEquals(Messages.RenameZFolderParticipant_RENAME_ZSOURCE_ERROR, zossrc.getMessageMatchingSeverity(RefactoringStatus.FATAL));
		assertTrue(project.getFolder("zOSsrc").exists());

		RefactoringStatus clash = perform(new RenameResourceProcessor(project.getFile("zOSsrc/COBOL/PROG.cbl")) {
			{
				// other.cpy differs from OTHER.cbl, created above, only in case and extension, and
				// this is reported as an error; PROG.cbl keeps its name.
				setNewResourceName("other.cpy");
			}
		});
		assertTrue(clash.hasError());
		assertTrue(project.getFile("zOSsrc/COBOL/PROG.cbl").exists());

		MoveResourcesProcessor move = new MoveResourcesProcessor(new IResource[] { project.getFile("zOSsrc/COBOL/PROG.cbl") });
		move.setDestination(project);
		RefactoringStatus out = perform(move);
		// Moving to the project root, outside the zFolders, only warns: the file moves and its
		// side file is deleted rather than moved.
		assertEquals(Messages.MoveZFileParticipant_MOVING_TO_NON_ZFOLDER_WARNING, out.getMessageMatchingSeverity(RefactoringStatus.WARNING));
		assertTrue(project.getFile("PROG.cbl").exists());
		assertFalse(metadata(project, "COBOL/PROG.cbl.properties").exists());
	}

	/** A project with zFolders COBOL (with metadata) and COPY, and COBOL/PROG.cbl with its metadata side file. */
	private static IProject zProject(String name) throws Exception {
		IProject project = ZComponentFactory.createZComponentProject(name, null, false, null);
		ZComponentFactory.createZFolder(name, "COBOL", null, null);
		ZComponentFactory.createZFolder(name, "COPY", null, null);
		ZComponentFactory.createZFile(name, "COBOL", "PROG.cbl", null);
		// The side-file tree is built by hand so the tests start from known metadata: COBOL's
		// folder metadata .properties and PROG.cbl.properties holding uuid1.
		create(project.getFolder(".antzBuild"));
		create(project.getFolder(".antzBuild/zOSsrc"));
		create(project.getFolder(".antzBuild/zOSsrc/COBOL"));
		create(project.getFolder(".antzBuild/zOSsrc/COPY"));
		project.getFile(".antzBuild/zOSsrc/COBOL/.properties").create(stream("team.enterprise.resource.definition=dsdef1\n"), true, null);
		project.getFile(".antzBuild/zOSsrc/COBOL/PROG.cbl.properties").create(stream("team.enterprise.language.definition=uuid1\n"), true, null);
		return project;
	}

	private static void create(IFolder folder) throws Exception {
		if (!folder.exists()) {
			// The existence check lets zProject work whether or not the factory already made these
			// folders.
			folder.create(true, true, null);
		}
	}

	private static ByteArrayInputStream stream(String text) {
		return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
	}

	private static IFile metadata(IProject project, String path) {
		// Paths are relative to .antzBuild/zOSsrc, e.g. COBOL/PROG.cbl.properties for
		// zOSsrc/COBOL/PROG.cbl.
		return project.getFile(".antzBuild/zOSsrc/" + path);
	}

	private static String text(IFile file) throws Exception {
		// Bytes are decoded as UTF-8, matching stream, so the text compares exactly, trailing
		// newline included.
		return new String(file.getContents().readAllBytes(), StandardCharsets.UTF_8);
	}

	/** Runs the refactoring with every condition check; answers the checks' status (nothing is changed when it is fatal or an error). */
	private static RefactoringStatus perform(RefactoringProcessor processor) throws Exception {
		// ALL_CONDITIONS runs both the initial and the final checks before the change is built and
		// performed.
		PerformRefactoringOperation operation = new PerformRefactoringOperation(new ProcessorBasedRefactoring(processor),
				CheckConditionsOperation.ALL_CONDITIONS);
		operation.run(new NullProgressMonitor());
		// The status of the checks is answered even when the change ran, so callers can assert on
		// warnings.
		return operation.getConditionStatus();
	}

	/** Copies the file, with the registered copy participants, as a copy refactoring does. */
	private static void copy(IFile file, IFolder destination) throws Exception {
		// The move processor only serves as the processor argument that loadCopyParticipants
		// needs; it is never run.
		RefactoringProcessor processor = new MoveResourcesProcessor(new IResource[] { file });
		RefactoringStatus status = new RefactoringStatus();
		// Only copy participants registered for the zComponent nature and an IFile element are
		// loaded, and problems found while loading go into status.
		CopyParticipant[] participants = ParticipantManager.loadCopyParticipants(status, processor, file, new CopyArguments(destination, new ReorgExecutionLog()), null,
				new String[] { "com.ibm.teamz.zcomponent.zComponent" }, new SharableParticipants());
		// The file is copied first, so each participant's change runs after the copy exists at the
		// destination.
		file.copy(destination.getFullPath().append(file.getName()), true, null);
		for (RefactoringParticipant participant : participants) {
			participant.checkConditions(new NullProgressMonitor(), new CheckConditionsContext());
			org.eclipse.ltk.core.refactoring.Change change = participant.createChange(new NullProgressMonitor());
			// A null change means that participant has nothing to do for this copy.
			if (change != null) {
				change.perform(new NullProgressMonitor());
			}
		}
	}
}
