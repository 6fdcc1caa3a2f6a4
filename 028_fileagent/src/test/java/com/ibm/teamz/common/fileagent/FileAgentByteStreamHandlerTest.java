/*
 * Runs the file agent's byte-stream handler inside a DataStore. Each test uploads an XML operation
 * list through replaceFile under the handler's id, then reads the outcome from the returned status
 * element: A_SOURCE holds the success or failure constant, and A_VALUE holds the message. The
 * setup boots the platform with its repository and z/OS roots in a per-test temporary folder, logs
 * into the local repository, and saves a project area and a new-usage PDSE data set definition. It
 * then registers a handler whose miner has credentials only for the upload URI.
 */
package com.ibm.teamz.common.fileagent;

import static org.junit.jupiter.api.Assertions.assertEquals;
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

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.dstore.core.model.DE;
import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.dstore.core.model.DataStore;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** An operation list uploaded to the remote-system server is run, and its outcome reported. */
class FileAgentByteStreamHandlerTest {

	private static final String URI = "local:upload"; //$NON-NLS-1$

	@TempDir
	Path dir;

	private IDataSetDefinition definition;

	private DataStore dataStore;

	@BeforeEach
	void seed() throws Exception {
		// Both roots lie in the per-test folder, so the success test can find the created data set
		// as a directory under zos.
		System.setProperty("team.repository.dir", dir.resolve("repo").toString()); //$NON-NLS-1$ //$NON-NLS-2$
		System.setProperty("zos.root", dir.resolve("zos").toString()); //$NON-NLS-1$ //$NON-NLS-2$
		TeamPlatform.startup();
		ITeamRepository repo = TeamPlatform.getTeamRepositoryService().getTeamRepository(URI);
		repo.registerLoginHandler((ILoginHandler2) r -> new UsernameAndPasswordLoginInfo("ada", "secret")); //$NON-NLS-1$ //$NON-NLS-2$
		// Passing null makes the login use the handler registered just above.
		repo.login(null);
		IProcessItemService processItems = (IProcessItemService) repo.getClientLibrary(IProcessItemService.class);
		IProjectArea area = processItems.createProjectArea();
		area.setName("Payroll"); //$NON-NLS-1$
		area = (IProjectArea) processItems.save(area, null);
		IDataSetDefinition newDefinition = DataSetDefinitionFactory.createDataSetDefinition();
		newDefinition.setProjectArea(area);
		newDefinition.setName("LOAD"); //$NON-NLS-1$
		newDefinition.setDsName("LOAD"); //$NON-NLS-1$
		// With prefixing on, the operation's dataSetPrefix goes in front of the name: prefix ADA
		// and name LOAD give ADA.LOAD, the directory the success test checks.
		newDefinition.setPrefixDSN(true);
		newDefinition.setDsDefUsageType(IDataSetDefinition.NEW);
		newDefinition.setDsType(IDataSetDefinition.DATA_SET_TYPE_PDSE);
		newDefinition.setRecordFormat("U"); //$NON-NLS-1$
		newDefinition.setBlockSize("32760"); //$NON-NLS-1$
		newDefinition.setSpaceUnits("cyls"); //$NON-NLS-1$
		newDefinition.setPrimaryQuantity("1"); //$NON-NLS-1$
		newDefinition.setSecondaryQuantity("1"); //$NON-NLS-1$
		// The saved copy is kept, because operations refer to the definition by its item UUID.
		definition = ClientFactory.getDataSetDefinitionClient(repo).save(newDefinition, null);

		dataStore = new DataStore();
		// The log element sits under the store's root with the FA_ROOT_NODE type, and the handler
		// is built around it.
		DataElement log = dataStore.createObject(dataStore.getRoot(), IFileAgentMinerConstant.FA_ROOT_NODE, "uploadlog"); //$NON-NLS-1$
		FileAgentByteStreamHandler handler = new FileAgentByteStreamHandler(dataStore, log);
		// For any URL other than URI, both answers are null, which is what gets the third test's
		// upload refused.
		handler.setMiner(new IFileAgentMiner() {
			public String getUser(String url) {
				return URI.equals(url) ? "ada" : null; //$NON-NLS-1$
			}

			public String getPasswd(String url) {
				return URI.equals(url) ? "secret" : null; //$NON-NLS-1$
			}
		});
		// Registration lets replaceFile calls that name BYTE_STREAM_HANDLER_ID reach this handler.
		dataStore.registerByteStreamHandler(handler);
	}

	/**
	 * Wraps the fragments in one operations root and passes the UTF-8 byte count as the size; the
	 * element returned carries the status.
	 */
	private DataElement upload(String remotePath, String operations) {
		byte[] bytes = ("<operations>" + operations + "</operations>").getBytes(StandardCharsets.UTF_8); //$NON-NLS-1$ //$NON-NLS-2$
		return dataStore.replaceFile(remotePath, bytes, bytes.length, false, IFileAgentMinerConstant.BYTE_STREAM_HANDLER_ID);
	}

	@Test
	void anUploadedOperationListIsRunAndReportedAsSuccess() {
		// Each test uses its own "@" suffix, so no two uploads share a remote path.
		DataElement status = upload(URI + "@1", "<createDataSets dataSetPrefix=\"ADA\"><dataSet dataSetDefinitionUUID=\"" //$NON-NLS-1$ //$NON-NLS-2$
				+ definition.getItemId().getUuidValue() + "\"/></createDataSets>"); //$NON-NLS-1$
		// The agent's message is the assertion message, so a failure shows why the agent refused.
		assertEquals(IFileAgentMinerConstant.SUCCESS, status.getAttribute(DE.A_SOURCE), status.getAttribute(DE.A_VALUE));
		assertTrue(Files.isDirectory(dir.resolve("zos").resolve("ADA.LOAD"))); //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Test
	void aFailingOperationListIsReportedWithTheAgentsMessage() {
		// No workspace with this UUID was created, so loading it fails and the agent's message
		// names it.
		DataElement status = upload(URI + "@2", "<loadWorkspace workspaceUUID=\"_0123456789abcdefghijkl\" dataSetPrefix=\"ADA\"/>"); //$NON-NLS-1$ //$NON-NLS-2$
		assertEquals(IFileAgentMinerConstant.FAILED, status.getAttribute(DE.A_SOURCE));
		assertTrue(status.getAttribute(DE.A_VALUE).contains("The workspace _0123456789abcdefghijkl cannot be found"), status.getAttribute(DE.A_VALUE)); //$NON-NLS-1$
	}

	@Test
	void aRepositoryWithoutCredentialsIsRefused() {
		DataElement status = upload("local:other@3", "<createDataSets dataSetPrefix=\"ADA\"/>"); //$NON-NLS-1$ //$NON-NLS-2$
		assertEquals(IFileAgentMinerConstant.FAILED, status.getAttribute(DE.A_SOURCE));
		// The whole message is compared, so any change to its wording breaks this test.
		assertEquals("No user and password are configured for the repository local:other.", status.getAttribute(DE.A_VALUE)); //$NON-NLS-1$
	}
}
