/*
 * Starts the platform against a local repository, saves a data set definition for a new
 * partitioned data set, and starts the remote-system server with a miners list that names only the
 * File Agent miner. The miner reads credentials from a file in the working directory, one
 * comma-separated line per repository address, with a user and a password. An upload to the byte
 * stream handler sends an address, @, a number and an XML operations list. A known address runs
 * the list and creates the data set under the zos root, while an unknown one fails with a message
 * naming the address. The second test checks that a line with an empty password does not stop
 * later lines from being read.
 */
package com.ibm.teamz.rseminer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.team.process.client.IProcessItemService;
import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.repository.client.ILoginHandler2;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.TeamPlatform;
import com.ibm.team.repository.client.login.UsernameAndPasswordLoginInfo;
import com.ibm.teamz.common.fileagent.IFileAgentMinerConstant;
import com.ibm.teamz.dsdef.client.ClientFactory;
import com.ibm.teamz.dsdef.common.DataSetDefinitionFactory;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinition;
import com.ibm.teamz.fileagent.importz.PDSManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.dstore.core.model.DE;
import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.dstore.core.server.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The File Agent miner, started by the remote-system server from its miners list, serves
 * the byte stream handler with the credentials of its configuration file.
 */
class FileAgentMinerTest {

	/**
	 * Used to log in and as the first field of the credentials line; the upload target URI@7
	 * begins with it and succeeds.
	 */
	private static final String URI = "local:miner"; //$NON-NLS-1$

	/**
	 * Created for each test; it holds the repository store, the zos root and the miners list.
	 */
	@TempDir
	Path dir;

	@Test
	void theMinerRunsUploadedOperationListsWithItsCredentials() throws Exception {
		// Both locations are set before the platform starts; data sets created later appear as
		// directories under the zos root, as the ADA.OBJ check shows.
		System.setProperty("team.repository.dir", dir.resolve("repo").toString()); //$NON-NLS-1$ //$NON-NLS-2$
		System.setProperty("zos.root", dir.resolve("zos").toString()); //$NON-NLS-1$ //$NON-NLS-2$
		TeamPlatform.startup();
		ITeamRepository repo = TeamPlatform.getTeamRepositoryService().getTeamRepository(URI);
		repo.registerLoginHandler((ILoginHandler2) r -> new UsernameAndPasswordLoginInfo("ada", "secret")); //$NON-NLS-1$ //$NON-NLS-2$
		repo.login(null);
		IProcessItemService processItems = (IProcessItemService) repo.getClientLibrary(IProcessItemService.class);
		IProjectArea area = processItems.createProjectArea();
		area.setName("Payroll"); //$NON-NLS-1$
		area = (IProjectArea) processItems.save(area, null);
		IDataSetDefinition definition = DataSetDefinitionFactory.createDataSetDefinition();
		definition.setProjectArea(area);
		definition.setName("OBJ"); //$NON-NLS-1$
		definition.setDsName("OBJ"); //$NON-NLS-1$
		definition.setPrefixDSN(true);
		// A NEW usage with full allocation attributes describes the data set that the uploaded
		// operations list creates.
		definition.setDsDefUsageType(IDataSetDefinition.NEW);
		definition.setDsType(IDataSetDefinition.DATA_SET_TYPE_PDS);
		definition.setRecordFormat("FB"); //$NON-NLS-1$
		definition.setRecordLength("80"); //$NON-NLS-1$
		definition.setSpaceUnits("trks"); //$NON-NLS-1$
		definition.setPrimaryQuantity("1"); //$NON-NLS-1$
		definition.setSecondaryQuantity("1"); //$NON-NLS-1$
		definition.setDirectoryBlocks("5"); //$NON-NLS-1$
		definition = ClientFactory.getDataSetDefinitionClient(repo).save(definition, null);

		// the server runs where the miner's credentials file is (the working directory)
		Files.write(new File("FileAgentConfiguration.dat").getAbsoluteFile().toPath(), (URI + ",ada,secret\n").getBytes(StandardCharsets.UTF_8)); //$NON-NLS-1$ //$NON-NLS-2$
		Path miners = dir.resolve("minerFile.dat"); //$NON-NLS-1$
		// The list holds one class name per line; the server creates the listed miner, and
		// getMiners().get(0) is that instance.
		Files.write(miners, (FileAgentMiner.class.getName() + "\n").getBytes(StandardCharsets.UTF_8)); //$NON-NLS-1$
		Server server = new Server(miners.toFile());

		FileAgentMiner miner = (FileAgentMiner) server.getMiners().get(0);
		// The miner publishes the file encoding as an element found under its own element, and the
		// value must equal what PDSManager reports.
		DataElement encoding = server.getDataStore().find(miner.getMinerElement(), DE.A_NAME, IFileAgentMinerConstant.FA_FILE_ENCODING, 1);
		assertNotNull(encoding);
		assertEquals(PDSManager.retrieveEncoding(), encoding.getAttribute(DE.A_VALUE));

		// One createDataSets operation with prefix ADA and the saved definition; because the
		// prefix flag is set, the name becomes ADA.OBJ.
		byte[] operations = ("<operations><createDataSets dataSetPrefix=\"ADA\"><dataSet dataSetDefinitionUUID=\"" //$NON-NLS-1$
				+ definition.getItemId().getUuidValue() + "\"/></createDataSets></operations>").getBytes(StandardCharsets.UTF_8); //$NON-NLS-1$
		// The status element carries SUCCESS or FAILED in its source attribute and a message in
		// its value, and the assertion shows that message when it fails.
		DataElement status = server.upload(IFileAgentMinerConstant.BYTE_STREAM_HANDLER_ID, URI + "@7", operations); //$NON-NLS-1$
		assertEquals(IFileAgentMinerConstant.SUCCESS, status.getAttribute(DE.A_SOURCE), status.getAttribute(DE.A_VALUE));
		assertTrue(Files.isDirectory(dir.resolve("zos").resolve("ADA.OBJ"))); //$NON-NLS-1$ //$NON-NLS-2$

		// No credentials line names local:unknown, so the same operations are refused and the
		// message names the address.
		DataElement refused = server.upload(IFileAgentMinerConstant.BYTE_STREAM_HANDLER_ID, "local:unknown@8", operations); //$NON-NLS-1$
		assertEquals(IFileAgentMinerConstant.FAILED, refused.getAttribute(DE.A_SOURCE));
		assertTrue(refused.getAttribute(DE.A_VALUE).contains("local:unknown"), refused.getAttribute(DE.A_VALUE)); //$NON-NLS-1$
	}

	@Test
	void aConfigurationLineWithoutPasswordDoesNotStopTheMiner() throws Exception {
		System.setProperty("team.repository.dir", dir.resolve("repo").toString()); //$NON-NLS-1$ //$NON-NLS-2$
		// The first line has an empty password field; the line for URI that follows it must still
		// be read.
		Files.write(new File("FileAgentConfiguration.dat").getAbsoluteFile().toPath(), //$NON-NLS-1$
				("local:other,bob,\n" + URI + ",ada,secret\n").getBytes(StandardCharsets.UTF_8)); //$NON-NLS-1$ //$NON-NLS-2$
		Path miners = dir.resolve("minerFile.dat"); //$NON-NLS-1$
		Files.write(miners, (FileAgentMiner.class.getName() + "\n").getBytes(StandardCharsets.UTF_8)); //$NON-NLS-1$
		FileAgentMiner miner = (FileAgentMiner) new Server(miners.toFile()).getMiners().get(0);
		// getUser answers ada from the line for URI, which shows that reading went on past the
		// incomplete line.
		assertEquals("ada", miner.getUser(URI)); //$NON-NLS-1$
	}
}
