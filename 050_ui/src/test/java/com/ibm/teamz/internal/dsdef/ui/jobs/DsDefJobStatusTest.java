package com.ibm.teamz.internal.dsdef.ui.jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.team.repository.common.ItemNotFoundException;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.dsdef.common.DataSetDefinitionDuplicateItemException;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Status;
import org.junit.jupiter.api.Test;

/** How the jobs judge and soften their failures before the user sees them. */
class DsDefJobStatusTest {

	private static IStatus error(Throwable exception) {
		return new Status(IStatus.ERROR, "test", "failed", exception);
	}

	@Test
	void turnsErrorTreesIntoWarningTrees() {
		MultiStatus errors = new MultiStatus("test", 0, new IStatus[] { error(null), new Status(IStatus.INFO, "test", "note") }, "failed", null);
		IStatus warnings = DsDefJobHelper.convertToWarningStatus(errors);
		assertEquals(IStatus.WARNING, warnings.getSeverity());
		assertEquals(IStatus.WARNING, warnings.getChildren()[0].getSeverity());
		assertEquals(IStatus.INFO, warnings.getChildren()[1].getSeverity());
		assertEquals("failed", warnings.getMessage());
	}

	@Test
	void expectsOnlyTakenNamesAndMissingItems() {
		DsDefJobContext context = new DsDefJobContext();
		assertTrue(context.isExpectedStatus(null, error(new DataSetDefinitionDuplicateItemException("taken"))));
		assertTrue(context.isExpectedStatus(null, new MultiStatus("test", 0, new IStatus[] { error(new ItemNotFoundException()) }, "failed", null)));
		assertFalse(context.isExpectedStatus(null, error(new TeamRepositoryException("down"))));
		assertFalse(context.isExpectedStatus(null, new MultiStatus("test", 0,
				new IStatus[] { error(new DataSetDefinitionDuplicateItemException("taken")), error(new TeamRepositoryException("down")) }, "failed", null)));
	}
}
