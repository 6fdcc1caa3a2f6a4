/*
 * Starts the team platform on a per-test temporary store, logs in, and saves a project area to own
 * the definitions. Through the data set definition client it saves one definition, then fetches it
 * by item id and lists it by name. A second save with the same name must be refused with
 * DataSetDefinitionDuplicateItemException and leave the count at one. Deleting the saved
 * definition leaves none.
 */
package com.ibm.teamz.dsdef.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ibm.team.process.client.IProcessItemService;
import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.repository.client.ILoginHandler2;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.TeamPlatform;
import com.ibm.team.repository.client.login.UsernameAndPasswordLoginInfo;
import com.ibm.teamz.dsdef.common.DataSetDefinitionDuplicateItemException;
import com.ibm.teamz.dsdef.common.DataSetDefinitionFactory;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinition;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A user saves, fetches, lists and deletes data set definitions. */
class DataSetDefinitionClientTest {

	@TempDir
	Path store;

	@Test
	void saveFetchListDeleteAndRefuseDuplicateName() throws Exception {
		// Set before startup so the platform's store is this test's temporary folder.
		System.setProperty("team.repository.dir", store.toString());
		TeamPlatform.startup();
		ITeamRepository repo = TeamPlatform.getTeamRepositoryService().getTeamRepository("local:dsdef-client");
		repo.registerLoginHandler((ILoginHandler2) r -> new UsernameAndPasswordLoginInfo("ada", "secret"));
		repo.login(null);
		IProcessItemService processItems = (IProcessItemService) repo.getClientLibrary(IProcessItemService.class);
		IProjectArea newArea = processItems.createProjectArea();
		newArea.setName("Payroll");
		IProjectArea area = (IProjectArea) processItems.save(newArea, null);

		IDataSetDefinitionClient client = ClientFactory.getDataSetDefinitionClient(repo);
		// The returned copy carries the item id that the fetch and the delete use.
		IDataSetDefinition saved = client.save(definition(area, "OBJ"), null);

		assertEquals("PAYROLL.OBJ", client.getDataSetDefinition(saved.getItemId(), null).getDsName());
		// The ID list holds definition names, not data set names.
		assertEquals("OBJ", client.getAllDataSetDefinitionIDs(area, null)[0]);
		assertThrows(DataSetDefinitionDuplicateItemException.class, () -> client.save(definition(area, "OBJ"), null));
		// The refused save stored nothing, so exactly one definition remains.
		assertEquals(1, client.getDataSetDefinitions(area, null).length);

		client.delete(saved, null);
		assertEquals(0, client.getDataSetDefinitions(area, null).length);
	}

	private static IDataSetDefinition definition(IProjectArea area, String name) {
		IDataSetDefinition definition = DataSetDefinitionFactory.createDataSetDefinition();
		definition.setProjectArea(area);
		definition.setName(name);
		// The data set name is derived from the name: "OBJ" gives "PAYROLL.OBJ".
		definition.setDsName("PAYROLL." + name);
		return definition;
	}
}
