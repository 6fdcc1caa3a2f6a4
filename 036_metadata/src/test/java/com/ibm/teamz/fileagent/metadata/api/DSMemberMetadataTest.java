package com.ibm.teamz.fileagent.metadata.api;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The metadata a load records for a member. */
class DSMemberMetadataTest {

	@TempDir
	Path dir;

	@Test
	void aValueThatCannotBeWrittenIsReportedAndNotKept() throws Exception {
		// a file in place of the data sets' folder: nothing can be written under it
		System.setProperty("zos.root", Files.createFile(dir.resolve("zos")).toString()); //$NON-NLS-1$ //$NON-NLS-2$
		DSMemberMetadata metadata = new DSMemberMetadata("USER1.COBOL.PROG"); //$NON-NLS-1$
		assertThrows(IllegalStateException.class, () -> metadata.setItemId("item")); //$NON-NLS-1$
		assertNull(metadata.getItemId());
	}
}
