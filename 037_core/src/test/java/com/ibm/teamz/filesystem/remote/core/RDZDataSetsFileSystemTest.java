/*
 * Writes a member through an EFS store for a teamz URI, waits for the background jobs that upload
 * it, then checks its bytes under the zos.root folder and reads, sizes and lists it back through
 * the same store. The static setup points zos.root and the workspace location at a temporary
 * folder, starts the workspace host and allocates USER1.COBOL before the test runs. The data set
 * has to exist first, because a store in a data set that does not exist cannot be written to.
 */
package com.ibm.teamz.filesystem.remote.core;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.jzos.ZFile;
import com.ibm.team.repository.common.internal.registry.WorkspaceHost;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.jobs.Job;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Members of data sets on a z/OS connection are files of the "teamz" file system. */
class RDZDataSetsFileSystemTest {

	@TempDir
	static Path dir;

	@BeforeAll
	static void start() throws Exception {
		// Both properties are set before the host starts, so the data sets land under the
		// temporary folder where the test reads them.
		System.setProperty("zos.root", dir.resolve("zos").toString()); //$NON-NLS-1$ //$NON-NLS-2$
		System.setProperty(WorkspaceHost.LOCATION, dir.resolve("workspace").toString()); //$NON-NLS-1$
		WorkspaceHost.start();
		// Allocating and then freeing at once leaves only the data set behind. The DD name COB
		// does not stay allocated.
		ZFile.bpxwdyn("alloc fi(COB) da('USER1.COBOL') new dsorg(po) recfm(f,b) lrecl(80) dir(5)"); //$NON-NLS-1$
		ZFile.bpxwdyn("free fi(COB)"); //$NON-NLS-1$
	}

	/**
	 * The quiet counter goes back to 0 whenever the job manager is busy. The loop ends only after
	 * 10 idle checks in a row, about 200 ms at 20 ms each.
	 */
	private static void waitForJobs() throws InterruptedException {
		// idle for a while: a finished job may schedule the next one (the upload of a member)
		for (int quiet = 0; quiet < 10; quiet = Job.getJobManager().isIdle() ? quiet + 1 : 0) {
			Thread.sleep(20);
		}
	}

	@Test
	void writesReadsAndListsMembersThroughTheTeamzScheme() throws Exception {
		IFileStore member = EFS.getStore(new URI("teamz://localhost/user1.cobol/prog.cbl")); //$NON-NLS-1$
		try (OutputStream out = member.openOutputStream(EFS.NONE, null)) {
			out.write("       IDENTIFICATION DIVISION.\n".getBytes(StandardCharsets.UTF_8)); //$NON-NLS-1$
		}
		waitForJobs();

		// The lowercase path user1.cobol/prog.cbl maps to the member PROG of USER1.COBOL, in upper
		// case and without the extension.
		Path file = dir.resolve("zos/USER1.COBOL/PROG"); //$NON-NLS-1$
		assertEquals("       IDENTIFICATION DIVISION.\n", Files.readString(file)); //$NON-NLS-1$
		((RDZDataSetsEclipseFileStore) member).markStale();
		assertTrue(member.fetchInfo().exists());
		assertEquals(Files.size(file), member.fetchInfo().getLength());
		try (InputStream in = member.openInputStream(EFS.NONE, null)) {
			assertEquals("       IDENTIFICATION DIVISION.\n", new String(in.readAllBytes(), StandardCharsets.UTF_8)); //$NON-NLS-1$
		}
		// Child names come back in upper case with the extension, so PROG.CBL and not PROG.
		assertArrayEquals(new String[] { "PROG.CBL" }, member.getParent().childNames(EFS.NONE, null)); //$NON-NLS-1$

		IFileStore missing = EFS.getStore(new URI("teamz://localhost/user1.nothere/a.cbl")); //$NON-NLS-1$
		assertFalse(missing.fetchInfo().exists());
		// A store in a data set that does not exist still has a parent, named in upper case.
		assertEquals("USER1.NOTHERE", missing.getParent().getName()); //$NON-NLS-1$
		// The close is inside the lambda, so a failure either when opening or when closing the
		// stream meets the assertion.
		assertThrows(CoreException.class, () -> missing.openOutputStream(EFS.NONE, null).close());
	}
}
