/*
 * Runs one round trip through the language definition client against a local repository. The data
 * set definition is saved first because the translator refers to it, the translator next because
 * the language definition's entry holds its UUID, and the language definition last. The fetches,
 * the id lists and the file extension map are then checked, and after both deletes the lists are
 * empty and the extension is gone from the map.
 */
package com.ibm.teamz.langdef.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.team.process.client.IProcessItemService;
import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.repository.client.ILoginHandler2;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.TeamPlatform;
import com.ibm.team.repository.client.login.UsernameAndPasswordLoginInfo;
import com.ibm.teamz.dsdef.client.ClientFactory;
import com.ibm.teamz.dsdef.common.DataSetDefinitionFactory;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinition;
import com.ibm.teamz.langdef.common.LanguageDefinitionFactory;
import com.ibm.teamz.langdef.common.model.ILanguageDefinition;
import com.ibm.teamz.langdef.common.model.ITranslator;
import com.ibm.teamz.langdef.common.model.ITranslatorEntry;

import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A user saves, fetches, lists and deletes language definitions and translators. */
class LanguageDefinitionClientTest {

	/**
	 * Not static, so each test gets its own temporary directory for the repository store.
	 */
	@TempDir
	Path store;

	@Test
	void saveFetchListDeleteAndMapExtensions() throws Exception {
		// The store location is set before the repository is looked up, so this test's data goes
		// to its temporary directory.
		System.setProperty("team.repository.dir", store.toString());
		ITeamRepository repo = TeamPlatform.getTeamRepositoryService().getTeamRepository("local:langdef-client");
		repo.registerLoginHandler((ILoginHandler2) r -> new UsernameAndPasswordLoginInfo("ada", "secret"));
		repo.login(null);
		IProcessItemService processItems = (IProcessItemService) repo.getClientLibrary(IProcessItemService.class);
		IProjectArea newArea = processItems.createProjectArea();
		newArea.setName("Payroll");
		// The area returned by save is the one all the definitions below are attached to.
		IProjectArea area = (IProjectArea) processItems.save(newArea, null);

		IDataSetDefinition compiler = DataSetDefinitionFactory.createDataSetDefinition();
		compiler.setProjectArea(area);
		compiler.setName("IGYCRCTL");
		// The save returns the stored copy, which the translator refers to and which sameItemId
		// compares against later.
		compiler = ClientFactory.getDataSetDefinitionClient(repo).save(compiler, null);

		ILanguageDefinitionClient client = com.ibm.teamz.langdef.client.ClientFactory.getLanguageDefinitionClient(repo);
		ITranslator translator = LanguageDefinitionFactory.createTranslator();
		translator.setProjectArea(area);
		translator.setName("Compile");
		translator.setDataDefinition(compiler);
		translator = (ITranslator) client.save(translator, null);

		ILanguageDefinition cobol = LanguageDefinitionFactory.createLanguageDefinition();
		cobol.setProjectArea(area);
		cobol.setName("COBOL");
		// Two extensions in one string, in mixed case and separated by a comma and a space; the
		// map checked below holds them as COB and CBL.
		cobol.setDefaultExtension("cbl, Cob");
		ITranslatorEntry entry = LanguageDefinitionFactory.createTranslatorEntry();
		// A translator-kind entry, so its value is the translator's UUID string, as the fetched
		// copy confirms below.
		entry.setKind("com.ibm.teamz.langdef.entry.translator");
		entry.setValue(translator.getItemId().getUuidValue());
		cobol.getTranslators().add(entry);
		cobol = (ILanguageDefinition) client.save(cobol, null);

		ITranslator fetched = client.getTranslator(translator.getItemId(), null);
		assertTrue(fetched.getDataDefinition().sameItemId(compiler));
		ILanguageDefinition fetchedCobol = client.getLanguageDefinition(cobol.getItemId(), null);
		assertEquals(translator.getItemId().getUuidValue(), ((ITranslatorEntry) fetchedCobol.getTranslators().get(0)).getValue());
		assertEquals("COBOL", client.getAllLanguageDefinitionIDs(area, null)[0]);
		assertEquals("Compile", client.getAllTranslatorIDs(area, null)[0]);
		Map<String, ILanguageDefinition> extensions = client.getFileExtensionMap(null);
		// Exactly two keys, one for each extension of the only language definition in this
		// repository.
		assertEquals(2, extensions.size());
		assertTrue(extensions.get("COB").sameItemId(cobol));
		assertTrue(extensions.get("CBL").sameItemId(cobol));

		// The language definition is deleted before the translator its entry refers to.
		client.delete(cobol, null);
		client.delete(translator, null);
		assertEquals(0, client.getLanguageDefinitions(area, null).length);
		assertEquals(0, client.getTranslators(area, null).length);
		// With COBOL deleted, CBL no longer maps to anything.
		assertNull(client.getFileExtensionMap(null).get("CBL"));
	}
}
