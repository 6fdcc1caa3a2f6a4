/*
 * Drives an Installer to check the prerequisite of the client offering. The helper installs the
 * given offerings first, then queues the client install and returns the status of the run. One
 * test compares version 7.6 with an older and an unrelated offering; the other queues the IDE and
 * the client in the same run.
 */
package com.ibm.teamz.install.prereq.rdz;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.cic.agent.core.Installer;

import org.eclipse.core.runtime.IStatus;
import org.junit.jupiter.api.Test;

/** The installer asks the registered check before it installs a feature that needs the z/OS IDE. */
class RDzDependencyCheckTest {

	/**
	 * Each call uses a new Installer, so offerings never carry over between calls.
	 */
	private static IStatus install(String... installed) throws Exception {
		Installer installer = new Installer();
		for (String offering : installed) {
			installer.install(Installer.offering(offering));
		}
		installer.addJob("install", Installer.offering("com.ibm.teamz.client@4.0.0")); //$NON-NLS-1$ //$NON-NLS-2$
		return installer.run();
	}

	@Test
	void acceptsVersion76AndRefusesOlderOrMissing() throws Exception {
		assertTrue(install("com.ibm.rational.developer.systemz.v76@7.6.0.20091216_1622").isOK()); //$NON-NLS-1$
		IStatus older = install("com.ibm.rational.developer.systemz.v75@7.5.1"); //$NON-NLS-1$
		assertEquals(IStatus.ERROR, older.getSeverity());
		// The refusal must carry a child status with the not-found message.
		assertTrue(java.util.Arrays.stream(older.getChildren()).anyMatch(s -> Messages.RDz_Not_Found.equals(s.getMessage())));
		assertEquals(IStatus.ERROR, install("com.example.other@9.0.0").getSeverity()); //$NON-NLS-1$
	}

	@Test
	void aConcurrentJobInstallingTheIdeSatisfiesTheCheck() throws Exception {
		Installer installer = new Installer();
		// The IDE is only queued, not installed beforehand.
		installer.addJob("install", Installer.offering("com.ibm.rational.developer.systemz.v76.ims@7.6.1")); //$NON-NLS-1$ //$NON-NLS-2$
		installer.addJob("install", Installer.offering("com.ibm.teamz.client@4.0.0")); //$NON-NLS-1$ //$NON-NLS-2$
		assertTrue(installer.run().isOK());
	}
}
