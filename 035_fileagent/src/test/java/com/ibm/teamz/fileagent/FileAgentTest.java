/*
 * Runs the File Agent end to end against a repository freshly seeded by Seed and a temporary
 * directory. Under its zos folder each data set is a directory and each member a file in it. Loads
 * are driven either through FileAgent.main or by writing an operation list and passing it to
 * ExecuteXMLFileCapacity, and the results are checked by reading members back. Other tests
 * exercise data set allocation, listing by high-level qualifier, byte-exact commit of
 * undefined-format members and pseudo shift byte conversion straight through their classes.
 */
package com.ibm.teamz.fileagent;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.jzos.ZFile;
import com.ibm.team.filesystem.client.FileSystemCore;
import com.ibm.team.filesystem.common.IFileItem;
import com.ibm.team.scm.client.IConfiguration;
import com.ibm.teamz.fileagent.importz.PDSInfo;
import com.ibm.teamz.fileagent.importz.PDSManager;
import com.ibm.teamz.fileagent.importz.PDSMemberInfo;
import com.ibm.teamz.fileagent.internal.extensions.impl.ConvertFromPseudoSOSIInputStream;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** The File Agent program, its operation lists, allocation and listing. */
class FileAgentTest {

	@TempDir
	Path dir;

	/**
	 * Wraps the operations in a root element and writes them to one fixed file in the temp
	 * directory, returning its path; a second call in a test overwrites the first list.
	 */
	private String opList(Seed seed, String body) throws Exception {
		Path file = dir.resolve("operations.xml"); //$NON-NLS-1$
		Files.write(file, ("<operations>" + body + "</operations>").getBytes(StandardCharsets.UTF_8)); //$NON-NLS-1$ //$NON-NLS-2$
		return file.toString();
	}

	/**
	 * The UUID of the workspace the seed created, as operation lists expect it in workspaceUUID.
	 */
	private static String uuid(Seed seed) {
		return seed.workspace.getResolvedWorkspace().getItemId().getUuidValue();
	}

	@Test
	void loadPutsTheMembersBack() throws Exception {
		new Seed(dir);
		String hfs = dir.resolve("hfs").toString(); //$NON-NLS-1$
		FileAgent.main(new String[] { "load", Seed.URI, "ada", "secret", "ada-ws", hfs, "LOADED", "loaded.xml" }); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
		// The data set name is the LOADED prefix plus the definition's SRC.COBOL, because the
		// seeded definition prefixes its data set name.
		String hello = Seed.member(dir, "LOADED.SRC.COBOL", "HELLO"); //$NON-NLS-1$ //$NON-NLS-2$
		assertTrue(hello != null && hello.contains("PROGRAM-ID. HELLO."), String.valueOf(hello)); //$NON-NLS-1$
		// The listing file is expected inside the HFS directory given to the load, and it has to
		// mention the loaded member.
		String list = new String(Files.readAllBytes(dir.resolve("hfs").resolve("loaded.xml")), StandardCharsets.UTF_8); //$NON-NLS-1$ //$NON-NLS-2$
		assertTrue(list.contains("HELLO"), list); //$NON-NLS-1$
	}

	@Test
	void theListingOfALoadIntoADirectoryWithAnAmpersandIsWellFormed() throws Exception {
		new Seed(dir);
		// The ampersand makes the directory path break the listing's XML unless it is escaped, so
		// parsing it checks the escaping.
		Path hfs = dir.resolve("R&D"); //$NON-NLS-1$
		FileAgent.main(new String[] { "load", Seed.URI, "ada", "secret", "ada-ws", hfs.toString(), "LOADED", "loaded.xml" }); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
		Document listing = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(hfs.resolve("loaded.xml").toFile()); //$NON-NLS-1$
		Element container = (Element) listing.getElementsByTagName("container").item(0); //$NON-NLS-1$
		// The container's filePath has to keep the directory with its ampersand intact once
		// parsed.
		assertTrue(container.getAttribute("filePath").startsWith(hfs.toString()), container.getAttribute("filePath")); //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Test
	void aFileThatCannotBeCreatedInTheHfsDirectoryFailsTheLoad() throws Exception {
		new Seed(dir);
		Path hfs = Files.createDirectories(dir.resolve("hfs")); //$NON-NLS-1$
		// An empty file named like the zComponent project blocks a path the load needs, so
		// creating a file under it fails.
		Files.write(hfs.resolve("PayProj"), new byte[0]); //$NON-NLS-1$
		Exception e = assertThrows(Exception.class, () -> FileAgent.main(new String[] { "load", Seed.URI, "ada", "secret", "ada-ws", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				hfs.toString(), "LOADED", "loaded.xml" })); //$NON-NLS-1$ //$NON-NLS-2$
		// The exception message has to carry the agent's text about the file it could not create.
		assertTrue(String.valueOf(e.getMessage()).contains("Unable to create the file"), String.valueOf(e.getMessage())); //$NON-NLS-1$
	}

	@Test
	void loadlistLoadsTheWorkspaceOfTheOperationList() throws Exception {
		Seed seed = new Seed(dir);
		String ops = opList(seed, "<loadWorkspace workspaceUUID=\"" + uuid(seed) + "\" dataSetPrefix=\"WS\" HFSDestination=\"" //$NON-NLS-1$ //$NON-NLS-2$
				+ dir.resolve("hfs") + "\"/>"); //$NON-NLS-1$ //$NON-NLS-2$
		// Workspace, prefix and destination come from the operation list, so the positional
		// arguments before it are left empty.
		FileAgent.main(new String[] { "loadlist", Seed.URI, "ada", "secret", "", "", "", "", ops }); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$
		assertTrue(Seed.member(dir, "WS.SRC.COBOL", "BYE").contains("PROGRAM-ID. BYE.")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	@Test
	void operationListsLoadFoldersAndFiles() throws Exception {
		Seed seed = new Seed(dir);
		String cobol = seed.cobol.getItemId().getUuidValue();
		String ops = opList(seed, "<loadFolders workspaceUUID=\"" + uuid(seed) + "\" dataSetPrefix=\"FOLD\">" //$NON-NLS-1$ //$NON-NLS-2$
				+ "<folder componentName=\"Payroll\" folderPath=\"PayProj/zOSsrc/COBOL\" dataSetDefinitionUUID=\"" + cobol + "\"/></loadFolders>" //$NON-NLS-1$ //$NON-NLS-2$
				+ "<loadFiles workspaceUUID=\"" + uuid(seed) + "\" dataSetPrefix=\"FILE\">" //$NON-NLS-1$ //$NON-NLS-2$
				+ "<file componentName=\"Payroll\" filePath=\"PayProj/zOSsrc/COBOL/BYE.cbl\" dataSetDefinitionUUID=\"" + cobol + "\"/></loadFiles>"); //$NON-NLS-1$ //$NON-NLS-2$
		// A return value of 0 is expected when every operation in the list succeeds.
		assertEquals(0, ExecuteXMLFileCapacity.executeXMLFileCapacity(Seed.URI, "ada", "secret", ops)); //$NON-NLS-1$ //$NON-NLS-2$
		// The FOLD load takes the whole folder, so HELLO is there.
		assertTrue(Seed.member(dir, "FOLD.SRC.COBOL", "HELLO").contains("HELLO")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		assertTrue(Seed.member(dir, "FILE.SRC.COBOL", "BYE").contains("BYE")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		// The FILE load names only BYE.cbl, so HELLO must be missing from that data set.
		assertNull(Seed.member(dir, "FILE.SRC.COBOL", "HELLO")); //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Test
	void createDataSetsAllocatesFromTheDefinitions() throws Exception {
		Seed seed = new Seed(dir);
		String ops = opList(seed, "<createDataSets dataSetPrefix=\"NEW\"><dataSet dataSetDefinitionUUID=\"" //$NON-NLS-1$
				+ seed.cobol.getItemId().getUuidValue() + "\"/></createDataSets>"); //$NON-NLS-1$
		ExecuteXMLFileCapacity.executeXMLFileCapacity(Seed.URI, "ada", "secret", ops); //$NON-NLS-1$ //$NON-NLS-2$
		// The new data set appears as a directory named with the prefix plus the definition's data
		// set name.
		assertTrue(Files.isDirectory(dir.resolve("zos").resolve("NEW.SRC.COBOL"))); //$NON-NLS-1$ //$NON-NLS-2$
		assertEquals(0, AllocateDataSetCapacity.allocateDataSet(seed.repo, seed.cobol.getItemId().getUuidValue(), null, "OTHER")); //$NON-NLS-1$
		assertTrue(Files.isDirectory(dir.resolve("zos").resolve("OTHER.SRC.COBOL"))); //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Test
	void membersAreListedByHlq() throws Exception {
		new Seed(dir);
		PDSManager manager = new PDSManager();
		List<String> names = new ArrayList<String>();
		// The seed allocated one data set under ADA with two members, HELLO and BYE, so exactly
		// two names are expected.
		for (PDSInfo pds : manager.listDataSets("ADA.**")) { //$NON-NLS-1$
			for (PDSMemberInfo member : manager.listMembers(pds)) {
				names.add(pds.getDSName() + "(" + member.getName() + ")"); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
		// Either form is accepted, because the listing may give the data set name without its
		// high-level qualifier.
		assertTrue(names.contains("SRC.COBOL(HELLO)") || names.contains("ADA.SRC.COBOL(HELLO)"), names.toString()); //$NON-NLS-1$ //$NON-NLS-2$
		assertEquals(2, names.size(), names.toString());
	}

	@Test
	void membersOfAnUndefinedFormatDataSetAreStoredByteForByte() throws Exception {
		Seed seed = new Seed(dir);
		// Record format U marks an undefined-format data set, which is what makes PDSManager store
		// the member as bytes.
		ZFile.bpxwdyn("alloc da('ADA.BIN.LOAD') new dsorg(po) recfm(u) lrecl(0) dir(5) tracks space(1,1) reuse"); //$NON-NLS-1$
		// The bytes include a zero, CR and LF and high values that any text conversion would
		// change.
		byte[] bytes = { 0x00, (byte) 0xC8, 0x0D, 0x0A, (byte) 0xFF, 0x41 };
		ZFile file = new ZFile("//'ADA.BIN.LOAD(PROG)'", "wb"); //$NON-NLS-1$ //$NON-NLS-2$
		file.write(bytes, 0, bytes.length);
		file.close();
		PDSManager manager = new PDSManager();
		PDSInfo pds = manager.listDataSets("ADA.BIN.**").get(0); //$NON-NLS-1$
		// The ".bin" extension puts the committed file at PROG.bin in the COBOL folder, which is
		// the path resolved below.
		manager.loadContent(seed.repo, seed.workspace, seed.component, "PayProj", "COBOL", manager.listMembers(pds).get(0), ".bin"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		IConfiguration config = seed.workspace.configuration(seed.component);
		IFileItem item = (IFileItem) config.fetchCompleteItem(config.resolvePath(config.rootFolderHandle(null),
				new String[] { "PayProj", "zOSsrc", "COBOL", "PROG.bin" }, null), null); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		// The content read back from the repository has to equal the member's bytes exactly.
		assertArrayEquals(bytes, FileSystemCore.getContentManager(seed.repo).retrieveContentStream(item, item.getContent(), null).readAllBytes());
	}

	@Test
	void listedDataSetsLoseTheirOwnHlq() throws Exception {
		System.setProperty("zos.root", dir.resolve("zos").toString()); //$NON-NLS-1$ //$NON-NLS-2$
		ZFile.bpxwdyn("alloc da('US$R.SRC.COBOL') new dsorg(po) recfm(f,b) lrecl(80) dir(5) tracks space(1,1) reuse"); //$NON-NLS-1$
		// Both the dollar sign in the qualifier and the wildcard qualifier give the name without
		// its high-level qualifier.
		assertEquals("SRC.COBOL", PDSUtility.getPDSCharacteristics("US$R.SRC.COBOL").getDSName()); //$NON-NLS-1$ //$NON-NLS-2$
		assertEquals("SRC.COBOL", PDSUtility.getPDSCharacteristics("U*.SRC.COBOL").getDSName()); //$NON-NLS-1$ //$NON-NLS-2$
		List<PDSInfo> listed = new PDSManager().listDataSets("U*.**"); //$NON-NLS-1$
		assertEquals(1, listed.size());
		assertEquals("SRC.COBOL", listed.get(0).getDSName()); //$NON-NLS-1$
		// The qualifier that was dropped is kept separately as the HLQ.
		assertEquals("US$R", listed.get(0).getHLQ()); //$NON-NLS-1$
	}

	@Test
	void aDataSetNameWithoutHlqKeepsItsFirstCharacter() throws Exception {
		System.setProperty("zos.root", dir.resolve("zos").toString()); //$NON-NLS-1$ //$NON-NLS-2$
		ZFile.bpxwdyn("alloc da('SOLO') new dsorg(po) recfm(f,b) lrecl(80) dir(5) tracks space(1,1) reuse"); //$NON-NLS-1$
		List<PDSInfo> listed = new PDSManager().listDataSets("SOLO"); //$NON-NLS-1$
		assertEquals(1, listed.size());
		// With only one qualifier there is nothing to strip, and the name keeps all its
		// characters.
		assertEquals("SOLO", listed.get(0).getDSName()); //$NON-NLS-1$
	}

	@Test
	void pseudoShiftBytesAreTurnedBackIntoShiftBytes() throws Exception {
		// Only the 0x1e 0x1f pair turns into 0x0e 0x0f. A lone 0x1e followed by 0x0f stays, so
		// A,1e,0f,B,1e,1f,C becomes A,1e,0f,B,0e,0f,C.
		byte[] stored = { 'A', 0x1e, 0x0f, 'B', 0x1e, 0x1f, 'C' };
		assertArrayEquals(new byte[] { 'A', 0x1e, 0x0f, 'B', 0x0e, 0x0f, 'C' },
				new ConvertFromPseudoSOSIInputStream(new ByteArrayInputStream(stored)).readAllBytes());
		InputStream in = new ConvertFromPseudoSOSIInputStream(new ByteArrayInputStream(new byte[] { 0x1e, 0x1f, 'A' }));
		// A pair at the very start, read one byte at a time: the first read already returns 0x0e,
		// and 0x0f follows.
		assertEquals(0x0e, in.read());
		assertArrayEquals(new byte[] { 0x0f, 'A' }, in.readAllBytes());
	}

	@Test
	void anUnknownWorkspaceFailsWithTheAgentsMessage() throws Exception {
		Seed seed = new Seed(dir);
		// A well-formed workspace UUID that the seeded repository does not hold.
		String ops = opList(seed, "<loadWorkspace workspaceUUID=\"_0123456789abcdefghijkl\" dataSetPrefix=\"WS\"/>"); //$NON-NLS-1$
		Exception e = assertThrows(FileAgentRepositoryException.class,
				() -> ExecuteXMLFileCapacity.executeXMLFileCapacity(Seed.URI, "ada", "secret", ops)); //$NON-NLS-1$ //$NON-NLS-2$
		// The failure has to carry the agent's own message naming the workspace, not only a
		// generic repository error.
		assertTrue(e.getMessage().contains("The workspace _0123456789abcdefghijkl cannot be found in the repository."), e.getMessage()); //$NON-NLS-1$
	}
}
