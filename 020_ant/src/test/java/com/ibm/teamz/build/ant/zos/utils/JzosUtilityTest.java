package com.ibm.teamz.build.ant.zos.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.teamz.build.ant.zos.exceptions.JzosException;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class JzosUtilityTest {

	@TempDir
	File root;

	/** Allocation through BPXWDYN creates the data set; the existence check joins prefix and name. */
	@Test
	void allocatedDataSetIsFoundUnderItsPrefix() throws Exception {
		System.setProperty("zos.root", root.getPath());

		JzosUtility.executeCommand("alloc fi(SRC) da(USER.SRC.COBOL) dsorg(PO) dir(5) recfm(F,B) lrecl(80) new catalog", null);
		JzosUtility.executeCommand("free fi(SRC)", null);

		assertEquals("//'USER.SRC.COBOL'", JzosUtility.getSlashSlashQuotedDSN("USER.SRC.COBOL"));
		assertTrue(JzosUtility.dataSetAlreadyExists("SRC.COBOL", "USER"));
		assertTrue(JzosUtility.dataSetAlreadyExists("USER.SRC.COBOL", " "));
		assertFalse(JzosUtility.dataSetAlreadyExists("SRC.COBOL", "OTHER"));
	}

	@Test
	void failedAllocationIsReportedWithTheCommand() {
		System.setProperty("zos.root", root.getPath());

		JzosException e = assertThrows(JzosException.class,
				() -> JzosUtility.executeCommand("alloc fi(IN) da(USER.MISSING) shr", null));
		assertEquals("alloc fi(IN) da(USER.MISSING) shr msg(1)", e.getMessage());
	}
}
