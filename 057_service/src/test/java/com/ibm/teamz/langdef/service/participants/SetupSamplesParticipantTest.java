/*
 * Checks that initializing a freshly saved project area fills it with sample build definitions.
 * The test logs in to a local repository kept in a JUnit temporary directory, then creates, saves
 * and initializes a project area. It reads the results back through server-side services. Data set
 * definitions and translators are keyed by name in TreeMaps, so iteration is sorted and the
 * expected listing is deterministic. The translator found by name is then matched to the data set
 * definition and the language definition that should point at it.
 */
package com.ibm.teamz.langdef.service.participants;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.team.process.client.IProcessItemService;
import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.repository.client.ILoginHandler2;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.TeamPlatform;
import com.ibm.team.repository.client.login.UsernameAndPasswordLoginInfo;
import com.ibm.team.repository.service.internal.Server;
import com.ibm.team.workitem.service.IWorkItemServer;
import com.ibm.teamz.dsdef.common.IDataSetDefinitionService;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinition;
import com.ibm.teamz.langdef.common.ILanguageDefinitionService;
import com.ibm.teamz.langdef.common.model.ILanguageDefinition;
import com.ibm.teamz.langdef.common.model.ITranslator;
import com.ibm.teamz.langdef.common.model.ITranslatorEntry;

import java.nio.file.Path;
import java.util.Map;
import java.util.TreeMap;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Initializing a new project area fills it with the sample definitions. */
class SetupSamplesParticipantTest {

	@TempDir
	Path store;

	@Test
	void newProjectAreaGetsTheSamples() throws Exception {
		// The repository location is read from this property, so it must be set before the
		// repository is obtained; the temp directory keeps each run isolated.
		System.setProperty("team.repository.dir", store.toString());
		ITeamRepository repo = TeamPlatform.getTeamRepositoryService().getTeamRepository("local:samples");
		repo.registerLoginHandler((ILoginHandler2) r -> new UsernameAndPasswordLoginInfo("ada", "secret"));
		repo.login(null);
		IProcessItemService processItems = (IProcessItemService) repo.getClientLibrary(IProcessItemService.class);
		IProjectArea area = processItems.createProjectArea();
		area.setName("Payroll");
		// save returns the stored item, and initialize is given that copy rather than the unsaved
		// working copy.
		area = (IProjectArea) processItems.save(area, null);
		// This is the step under test: everything asserted below must exist only after it.
		processItems.initialize(area, null);

		Map<String, IDataSetDefinition> dsdefs = new TreeMap<String, IDataSetDefinition>();
		for (IDataSetDefinition d : Server.getService(IDataSetDefinitionService.class).getDataSetDefinitions(area)) {
			dsdefs.put(d.getName(), d);
		}
		// A TreeMap's key set iterates in ascending order, so its string form is the sorted name
		// list; two definitions with one name would collapse into a single key.
		assertEquals("[COBOL, IEWBLINK, IGYCRCTL, LINK, LOAD, OBJ, SCEELKED, TEMPFILE]", dsdefs.keySet().toString());
		assertEquals("0", dsdefs.get("COBOL").getDirectoryBlocks());
		ILanguageDefinitionService langdefs = Server.getService(ILanguageDefinitionService.class);
		Map<String, ITranslator> translators = new TreeMap<String, ITranslator>();
		for (ITranslator t : langdefs.getTranslators(area)) {
			translators.put(t.getName(), t);
		}
		// get returns null when no translator has this name.
		ITranslator compile = translators.get("IGYCRCTL");
		assertEquals(2, translators.size());
		// sameItemId compares repository item identity, so the translator must reference that
		// exact data set definition, not just one with the same name.
		assertTrue(compile.getDataDefinition().sameItemId(dsdefs.get("IGYCRCTL")));
		assertEquals(10, compile.getDDAllocations().size());
		for (ILanguageDefinition ld : langdefs.getLanguageDefinitions(area)) {
			if (ld.getName().equals("COBOL")) {
				// A language definition refers to its first translator entry by the translator's
				// UUID string, not by object reference.
				assertEquals(compile.getItemId().getUuidValue(), ((ITranslatorEntry) ld.getTranslators().get(0)).getValue());
			} else {
				// Any language definition other than COBOL must be LINKEDIT.
				assertEquals("LINKEDIT", ld.getName());
			}
		}
		// Exactly one work item category must exist in the area after initialization.
		assertEquals(1, Server.getService(IWorkItemServer.class).findCategories(area, null, null).size());
	}
}
