/*
 * Checks that AgentMapping turns a new PDSE definition under a prefix into matching allocate and
 * free commands, and that it refuses a bad block size, a bad prefixed name and a missing primary
 * quantity. The last test pins MappingValidation return codes directly.
 */
package com.ibm.teamz.mapping.agent;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.teamz.dsdef.common.DataSetDefinitionFactory;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinition;
import com.ibm.teamz.mapping.api.MappingValidation;

import org.junit.jupiter.api.Test;

class AgentMappingTest {

	/**
	 * Only the three record values vary, so each failing case differs from a valid one in a single
	 * value. Directory blocks of 0 pass the cross-check because only a PDS, not a PDSE, must have
	 * them.
	 */
	private static IDataSetDefinition newPdse(String recfm, String lrecl, String blksize) {
		IDataSetDefinition dsdef = DataSetDefinitionFactory.createDataSetDefinition();
		dsdef.setName("COBOL");
		dsdef.setDsDefUsageType(IDataSetDefinition.NEW);
		dsdef.setDsType(IDataSetDefinition.DATA_SET_TYPE_PDSE);
		dsdef.setDsName("COBOL");
		dsdef.setSpaceUnits("cyls");
		dsdef.setPrimaryQuantity("1");
		dsdef.setSecondaryQuantity("1");
		dsdef.setDirectoryBlocks("0");
		dsdef.setRecordFormat(recfm);
		dsdef.setRecordLength(lrecl);
		dsdef.setBlockSize(blksize);
		return dsdef;
	}

	@Test
	void mapsDefinitionToAllocateAndFreeCommands() throws Exception {
		AgentMapping mapping = new AgentMapping();
		// A block size of 0 is left to the system, so the command has no blksize.
		String cmd = mapping.pdsMapping(newPdse("FB", "80", "0"), "USER.PRJ");
		assertEquals("alloc dsn(USER.PRJ.COBOL) cyl space(1,1) lrecl(80) dsorg(PO) recfm(F,B) dsntype(library) new catalog", cmd);
		assertEquals("free dsn(USER.PRJ.COBOL)", mapping.pdsFree());
	}

	@Test
	void refusesNamesAndAttributesThatCannotBeAllocated() {
		assertThrows(MappingException.class, () -> new AgentMapping().pdsFree());
		// 100 is not a multiple of 80, so the cross-check for a blocked fixed format fails.
		MappingException badBlock = assertThrows(MappingException.class,
				() -> new AgentMapping().pdsMapping(newPdse("FB", "80", "100"), "USER.PRJ"));
		assertTrue(badBlock.getMessage().contains("multiple"), badBlock.getMessage());
		// 800 is ten records of 80, so only the prefixed name can make this call fail.
		assertThrows(MappingException.class, () -> new AgentMapping().pdsMapping(newPdse("FB", "80", "800"), "1USER"));
		IDataSetDefinition noSpace = newPdse("FB", "80", "800");
		noSpace.setPrimaryQuantity("");
		assertThrows(MappingException.class, () -> new AgentMapping().pdsMapping(noSpace, "USER.PRJ"));
	}

	@Test
	void dataSetNameRulesDependOnPrefixAndTemporaryUsage() {
		MappingValidation validation = new MappingValidation();
		assertEquals(0, validation.isValidDSName("COBOL", false, true));
		// Without a prefix, the one-qualifier name gets code 7, the prefix qualifier count
		// message.
		assertEquals(7, validation.isValidDSName("COBOL", false, false));
		assertEquals(0, validation.isValidDSName("&&TEMP1", true));
		assertEquals(3, validation.isValidDSName("TEMP1", true));
		// Eleven characters exceed the nine-character limit; being all digits, the value counts as
		// out of range (2) rather than not numeric (1).
		assertEquals(2, validation.isValidPrimary("99999999999"));
		assertEquals(0, validation.isValidSecondary("0"));
	}
}
