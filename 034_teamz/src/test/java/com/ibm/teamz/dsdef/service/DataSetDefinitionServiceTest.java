/*
 * Checks that process advice can stop a data set definition save. The nested advisor reports a
 * problem for any operation whose actions include "create". The test expects the service's save to
 * throw, and the project area to hold no definitions afterwards. Before that it points the
 * repository store at a temporary folder, logs in and saves the project area the definition
 * belongs to.
 */
package com.ibm.teamz.dsdef.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ibm.team.process.client.IProcessItemService;
import com.ibm.team.process.common.IProcessConfigurationElement;
import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.process.common.advice.AdvisableOperation;
import com.ibm.team.process.common.advice.IAdvisorInfoCollector;
import com.ibm.team.process.common.advice.TeamOperationCanceledException;
import com.ibm.team.process.common.advice.runtime.IOperationAdvisor;
import com.ibm.team.repository.client.ILoginHandler2;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.TeamPlatform;
import com.ibm.team.repository.client.login.UsernameAndPasswordLoginInfo;
import com.ibm.team.repository.service.internal.Server;
import com.ibm.teamz.dsdef.common.DataSetDefinitionFactory;
import com.ibm.teamz.dsdef.common.IDataSetDefinitionService;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinition;

import java.nio.file.Path;
import java.util.Arrays;

import org.eclipse.core.runtime.IProgressMonitor;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Saves run under process advice: an advisor that reports an error stops the save. */
class DataSetDefinitionServiceTest {

	/** Registered (src/test/resources/plugin.xml) for the save operation: refuses to create definitions. */
	public static class RefuseNewDefinitions implements IOperationAdvisor {
		/**
		 * Only the operation's action list is read, so an operation without a "create" action gets
		 * no problem report from this advisor.
		 */
		public void run(AdvisableOperation operation, IProcessConfigurationElement configuration, IAdvisorInfoCollector collector,
				IProgressMonitor monitor) {
			// Arrays.asList lets contains compare the action strings with equals; an empty action
			// array never matches.
			if (Arrays.asList(operation.getActions()).contains("create")) {
				collector.addInfo(collector.createProblemInfo("Frozen", "No new data set definitions", "frozen"));
			}
		}
	}

	@TempDir
	Path store;

	@Test
	void saveRefusedByAdviceStoresNothing() throws Exception {
		// Set before the repository is looked up, so that its store is created inside this test's
		// temporary directory.
		System.setProperty("team.repository.dir", store.toString());
		ITeamRepository repo = TeamPlatform.getTeamRepositoryService().getTeamRepository("local:dsdef-service");
		repo.registerLoginHandler((ILoginHandler2) r -> new UsernameAndPasswordLoginInfo("ada", "secret"));
		repo.login(null);
		IProcessItemService processItems = (IProcessItemService) repo.getClientLibrary(IProcessItemService.class);
		IProjectArea area = processItems.createProjectArea();
		area.setName("Payroll");
		// The area returned by save is kept and used from here on, because the definition below is
		// tied to it rather than to the unsaved area.
		area = (IProjectArea) processItems.save(area, null);

		IDataSetDefinition definition = DataSetDefinitionFactory.createDataSetDefinition();
		definition.setProjectArea(area);
		definition.setName("OBJ");
		IDataSetDefinitionService service = Server.getService(IDataSetDefinitionService.class);
		// The save has to fail with the cancellation exception itself, not just any error.
		assertThrows(TeamOperationCanceledException.class, () -> service.save(definition));
		// Zero definitions shows that the refused save left nothing stored, and not only that it
		// reported a failure.
		assertEquals(0, service.getDataSetDefinitions(area).length);
	}
}
