/*
 * Checks that JzosUtility.executeCommand, with zos.root set to an empty temporary folder, fails to
 * allocate a missing data set and throws a JzosException whose message is the command followed by
 * msg(1).
 */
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


	@Test
	void failedAllocationIsReportedWithTheCommand() {
		System.setProperty("zos.root", root.getPath());

		JzosException e = assertThrows(JzosException.class,
				() -> JzosUtility.executeCommand("alloc fi(IN) da(USER.MISSING) shr", null));
		assertEquals("alloc fi(IN) da(USER.MISSING) shr msg(1)", e.getMessage());
	}
}
