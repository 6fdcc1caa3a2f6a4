/*
 * Asks the running server for its registered language-definition service, builds the source-type
 * map once, and checks several entries against their expected scanner ids.
 */
package com.ibm.team.enterprise.langdef.internal.service;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.ibm.team.enterprise.langdef.common.ILanguageDefinitionService;
import com.ibm.team.enterprise.langdef.common.IScannerContainer;
import com.ibm.team.repository.service.internal.Server;

import java.util.Map;

import org.junit.jupiter.api.Test;

/** The registered service maps i-series source types to their scanners. */
class LanguageDefinitionServiceTest {

	@Test
	void mapsSourceTypesToScannerContainers() throws Exception {
		// Keys are source-type names such as SQLRPGLE; each value is a scanner container read
		// through getScannerIDs.
		Map<String, IScannerContainer> map = Server.getService(ILanguageDefinitionService.class).createFileExtensionMap();

		assertArrayEquals(new String[] { "com.ibm.teamp.ibmi.metadata.scanner.RPGLE" }, map.get("SQLRPGLE").getScannerIDs());
		assertArrayEquals(new String[] { "com.ibm.teamp.ibmi.metadata.scanner.RPG" }, map.get("RPG").getScannerIDs());
		assertArrayEquals(new String[] { "com.ibm.teamp.ibmi.metadata.scanner.IBMiCOBOL" }, map.get("CBLLE").getScannerIDs());
		// Passes when both types give the identical container object, or when both are absent.
		assertSame(map.get("CBL"), map.get("SQLCBL"));
		// Because "RPG" has an entry above, a null for "rpg" shows that keys are matched
		// case-sensitively.
		assertNull(map.get("rpg"));
	}
}
