/*
 * Logs into a repository once for the class, saves a build definition and a data set definition
 * through the client libraries, and runs the fetch operations on a separate thread to see what
 * each reports. Each operation is run first and read afterwards: getRunResult tells whether the
 * fetch found something, and the getter returns the fetched item, or null when nothing was found.
 * The language definition case uses a dynamic proxy as the shareable, so that only its metadata
 * properties answer.
 */
package com.ibm.teamz.zide.core.operations;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.team.build.client.ClientFactory;
import com.ibm.team.build.common.BuildItemFactory;
import com.ibm.team.build.common.model.IBuildDefinition;
import com.ibm.team.enterprise.systemdefinition.client.ISystemDefinitionClient;
import com.ibm.team.enterprise.zos.systemdefinition.common.IDataSetDefinition;
import com.ibm.team.enterprise.zos.systemdefinition.common.ZosSystemDefinitionFactory;
import com.ibm.team.filesystem.client.IMetadataProperties;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.process.client.IProcessItemService;
import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.repository.client.ILoginHandler2;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.TeamPlatform;
import com.ibm.team.repository.client.login.UsernameAndPasswordLoginInfo;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.repository.common.internal.registry.WorkspaceHost;

import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.util.Collections;
import java.util.concurrent.FutureTask;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The fetch operations IDE callers run (outside the UI thread) get build and data set definitions. */
class GetOperationsTest {

	@TempDir
	static Path store;

	/**
	 * Shared logged-in repository, set once by login and used by every test.
	 */
	static ITeamRepository repo;

	@BeforeAll
	static void login() throws Exception {
		// The store and workspace locations point into the temporary directory and are set before
		// the host starts and before the repository is looked up.
		System.setProperty("team.repository.dir", store.toString()); //$NON-NLS-1$
		System.setProperty(WorkspaceHost.LOCATION, store.resolve("workspace").toString()); //$NON-NLS-1$
		WorkspaceHost.start();
		repo = TeamPlatform.getTeamRepositoryService().getTeamRepository("https://localhost:9443/ccm"); //$NON-NLS-1$
		// Every credential request gets the same user name and password from this handler.
		repo.registerLoginHandler((ILoginHandler2) r -> new UsernameAndPasswordLoginInfo("builder", "secret")); //$NON-NLS-1$ //$NON-NLS-2$
		repo.login(null);
	}

	/** Runs the operation as a job would, off the UI thread. */
	private static void run(AbstractGetOperation operation) throws InterruptedException {
		// join waits for the thread to end, so the operation's result can be read as soon as run
		// returns; an exception thrown inside this thread ends only that thread and does not reach
		// the test.
		Thread job = new Thread(operation::runOperation);
		job.start();
		job.join();
	}

	@Test
	void fetchesBuildDefinitionByItemId() throws Exception {
		IBuildDefinition definition = BuildItemFactory.createBuildDefinition();
		definition.setId("mortgage.dev"); //$NON-NLS-1$
		definition.setProperty("team.enterprise.scm.resourcePrefix", "BUILD1"); //$NON-NLS-1$ //$NON-NLS-2$
		definition = ClientFactory.getTeamBuildClient(repo).save(definition, null);

		// The operation takes the UUID string returned by the save, not the mortgage.dev id.
		GetBuildDefinitionOperation found = new GetBuildDefinitionOperation(repo, definition.getItemId().getUuidValue());
		run(found);
		assertTrue(found.getRunResult());
		assertEquals("BUILD1", found.getBuildDefinition().getPropertyValue("team.enterprise.scm.resourcePrefix", null)); //$NON-NLS-1$ //$NON-NLS-2$

		// A freshly generated UUID names no saved definition, so the run reports false and the
		// definition stays null.
		GetBuildDefinitionOperation missing = new GetBuildDefinitionOperation(repo, UUID.generate().getUuidValue());
		run(missing);
		assertFalse(missing.getRunResult());
		assertNull(missing.getBuildDefinition());
	}

	@Test
	void fetchesDataSetDefinitionByUuid() throws Exception {
		IDataSetDefinition dsdef = ZosSystemDefinitionFactory.createDataSetDefinition();
		dsdef.setName("COBOL source"); //$NON-NLS-1$
		dsdef.setDsName("COBOL"); //$NON-NLS-1$
		dsdef.setPrefixDSN(true);
		// A project area is created and saved first, and the data set definition is tied to the
		// saved area before it is saved itself.
		IProcessItemService areas = (IProcessItemService) repo.getClientLibrary(IProcessItemService.class);
		IProjectArea area = areas.createProjectArea();
		area.setName("Mortgage"); //$NON-NLS-1$
		dsdef.setProjectArea((IProjectArea) areas.save(area, null));
		ISystemDefinitionClient client = com.ibm.team.enterprise.systemdefinition.client.ClientFactory.getSystemDefinitionClient(repo);
		// Unlike the build definition operation, this one takes the UUID object rather than its
		// string value.
		UUID uuid = client.save(dsdef, null).getItemId();

		GetDataSetDefinitionOperation found = new GetDataSetDefinitionOperation(repo, uuid);
		run(found);
		assertTrue(found.getRunResult());
		// Both the data set name and the prefix flag come back as they were saved.
		assertEquals("COBOL", found.getDataSetDefinition().getDsName()); //$NON-NLS-1$
		assertTrue(found.getDataSetDefinition().isPrefixDSN());
	}

	@Test
	void aShareableWhoseLanguageDefinitionIdIsNoUuidHasNoDefinition() throws Exception {
		// The language definition property holds the plain name COBOL where the test expects a
		// UUID, so there is nothing for the operation to look up.
		IMetadataProperties properties = () -> Collections.singletonMap("team.enterprise.language.definition", "COBOL"); //$NON-NLS-1$ //$NON-NLS-2$
		// Every method other than getMetadataProperties answers null, so the metadata is the only
		// thing the operation can read.
		IShareable shareable = (IShareable) Proxy.newProxyInstance(IShareable.class.getClassLoader(), new Class<?>[] { IShareable.class },
				(proxy, method, args) -> "getMetadataProperties".equals(method.getName()) ? properties : null); //$NON-NLS-1$

		GetLanguageDefinitionOperation operation = new GetLanguageDefinitionOperation(repo, shareable);
		// off the UI thread, and what the operation throws reaches the test
		FutureTask<Void> job = new FutureTask<Void>(operation::runOperation, null);
		new Thread(job).start();
		// get blocks until the run ends; the test expects a normal end with a false result and a
		// null definition, not an exception.
		job.get();
		assertFalse(operation.getRunResult());
		assertNull(operation.getLanguageDefinition());
	}
}
