/*
 * Computes a dependency set end to end through server services. The test logs in, saves a project
 * area, two data set definitions and a COBOL language definition whose Compile translator
 * allocates SYSLIB to the copybook library, then checks in and delivers a program and a copybook
 * placed in folders tagged with those data set definitions. After the metadata collection scans
 * the stream, buildDependencySet2 returns XML that files turns into one "member data-set type
 * uuid" line per file. dataSet and languageDefinition save through their services; folder and file
 * only build items, which the test checks in itself.
 */
package com.ibm.teamz.dependencyset.service;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.team.enterprise.metadata.collection.common.service.IMetadataCollectionService;
import com.ibm.team.filesystem.client.FileSystemCore;
import com.ibm.team.filesystem.common.FileLineDelimiter;
import com.ibm.team.filesystem.common.IFileItem;
import com.ibm.team.process.client.IProcessItemService;
import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.repository.client.ILoginHandler2;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.TeamPlatform;
import com.ibm.team.repository.client.login.UsernameAndPasswordLoginInfo;
import com.ibm.team.repository.service.internal.Server;
import com.ibm.team.scm.client.content.util.VersionedContentManagerByteArrayInputStreamPovider;
import com.ibm.team.scm.common.IChangeSet;
import com.ibm.team.scm.common.IChangeSetHandle;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IFolder;
import com.ibm.team.scm.common.IFolderHandle;
import com.ibm.team.scm.common.IScmService;
import com.ibm.team.scm.common.IVersionable;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.teamz.dependencyset.common.IDependencySetService;
import com.ibm.teamz.dsdef.common.DataSetDefinitionFactory;
import com.ibm.teamz.dsdef.common.IDataSetDefinitionService;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinition;
import com.ibm.teamz.langdef.common.ILanguageDefinitionService;
import com.ibm.teamz.langdef.common.LanguageDefinitionFactory;
import com.ibm.teamz.langdef.common.model.IDDAllocation;
import com.ibm.teamz.langdef.common.model.IDataDefinitionEntry;
import com.ibm.teamz.langdef.common.model.IDependencyType;
import com.ibm.teamz.langdef.common.model.ILanguageDefinition;
import com.ibm.teamz.langdef.common.model.ITranslator;
import com.ibm.teamz.langdef.common.model.ITranslatorEntry;

import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/** A file's dependency set is computed from its language definition and the dependency index. */
class DependencySetServiceTest {

	/**
	 * Key of the folder user property that ties a folder to a data set definition by item id.
	 */
	private static final String DSD = "team.enterprise.resource.definition";

	@TempDir
	Path store;

	@Test
	void resolvesIndexedCopybookThroughTheTranslatorsDd() throws Exception {
		System.setProperty("team.repository.dir", store.toString());
		System.setProperty("team.repository.url", "https://localhost:9443/jazz");
		ITeamRepository ada = TeamPlatform.getTeamRepositoryService().getTeamRepository("https://localhost:9443/jazz");
		ada.registerLoginHandler((ILoginHandler2) r -> new UsernameAndPasswordLoginInfo("ada", "secret"));
		ada.login(null);
		IProcessItemService processItems = (IProcessItemService) ada.getClientLibrary(IProcessItemService.class);
		IProjectArea newArea = processItems.createProjectArea();
		newArea.setName("Payroll");
		IProjectArea area = (IProjectArea) processItems.save(newArea, null);

		// COBOL tags the programs folder and COPYLIB the copybooks folder; only COPYLIB is wired
		// into the translator.
		IDataSetDefinition cobolLib = dataSet(area, "COBOL", "PAYROLL.COBOL");
		IDataSetDefinition copyLib = dataSet(area, "COPYLIB", "PAYROLL.COPY");
		ILanguageDefinition cobol = languageDefinition(area, copyLib);

		IScmService scm = Server.getService(IScmService.class);
		// The stream belongs to the project area; the user's workspace is created with the stream
		// as its last argument and gets the same component.
		IWorkspace stream = scm.createWorkspace(area, "Payroll stream", null, true, null);
		IComponent component = scm.createComponent("payroll", area);
		scm.addComponent(stream, component, null);
		IWorkspace workspace = scm.createWorkspace(ada.loggedInContributor(), "ada", null, false, stream);
		scm.addComponent(workspace, component, stream);
		IChangeSet changeSet = scm.createChangeSet(workspace, component, "payroll programs", true);
		IFolder project = folder("PAYROLL", component.getRootFolder(), null);
		IFolder source = folder("zOSsrc", project, null);
		IFolder programs = folder("COBOL", source, cobolLib);
		IFolder copybooks = folder("COPYBOOK", source, copyLib);
		// Both files, the copybook included, carry this language definition's item id.
		String cobolId = cobol.getItemId().getUuidValue();
		// PAY01 copies PAYREC, which is checked in, and PAYMISS, which never is.
		IFileItem program = file(ada, "PAY01.cbl", programs, cobolId, "       IDENTIFICATION DIVISION.\n       PROGRAM-ID. PAY01.\n"
				+ "       DATA DIVISION.\n       WORKING-STORAGE SECTION.\n       COPY PAYREC.\n       COPY PAYMISS.\n       PROCEDURE DIVISION.\n           GOBACK.\n");
		IFileItem copybook = file(ada, "PAYREC.cpy", copybooks, cobolId, "       01 PAYREC.\n           05 PAY-ID PIC X(8).\n");
		// One checkin puts all six new items into the change set.
		scm.checkin(workspace, changeSet, new IVersionable[] { project, source, programs, copybooks, program, copybook }, null);

		// delivered, then the collection scans the stream: PAY01 copies PAYREC (indexed) and PAYMISS (not indexed) through SYSLIB
		scm.deliver(workspace, stream, new IChangeSetHandle[] { changeSet });
		// The scan key set on the stream and the key passed to updateMetadataForStream are both
		// scan.
		stream = scm.setWorkspaceProperty(stream, "team.enterprise.scan.key", "scan", null, null);
		Server.getService(IMetadataCollectionService.class).updateMetadataForStream(stream, true, "scan");

		// Arguments are the program's item id, the language definition's item id, the component
		// name, the workspace's item id and an empty JSON object.
		String xml = Server.getService(IDependencySetService.class).buildDependencySet2(program.getItemId().getUuidValue(),
				cobol.getItemId().getUuidValue(), "payroll", workspace.getItemId().getUuidValue(), "{}");

		// the file itself comes first; a missing copybook stays as an unresolved entry naming the DD's library
		List<String> files = files(xml);
		// Data set names keep the ${teamz.scm.dataset.prefix} variable unresolved, and the program
		// itself has type SELF.
		assertEquals("PAY01 ${teamz.scm.dataset.prefix}.PAYROLL.COBOL SELF " + program.getItemId().getUuidValue(), files.get(0));
		// The two dependencies are compared as sets, so their order does not matter; both name
		// PAYROLL.COPY, the SYSLIB library, and PAYMISS has no uuid element, so child returns null
		// and the line ends in null.
		assertEquals(new java.util.TreeSet<String>(List.of("PAYREC ${teamz.scm.dataset.prefix}.PAYROLL.COPY COPY " + copybook.getItemId().getUuidValue(),
				"PAYMISS ${teamz.scm.dataset.prefix}.PAYROLL.COPY COPY null")), new java.util.TreeSet<String>(files.subList(1, files.size())));
		// The size check catches duplicates the set comparison would hide.
		assertEquals(3, files.size());
	}

	/** "member data-set type file-uuid" of each file of the dependency set, in order. */
	private static List<String> files(String xml) throws Exception {
		// Namespace awareness lets the * wildcard below match memberName in any namespace.
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		NodeList members = factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getElementsByTagNameNS("*", "memberName");
		List<String> files = new ArrayList<String>();
		for (int i = 0; i < members.getLength(); i++) {
			// Each memberName's parent element is taken as one file entry of the dependency set.
			Element file = (Element) members.item(i).getParentNode();
			// For example "PAYREC ${teamz.scm.dataset.prefix}.PAYROLL.COPY COPY" followed by the
			// copybook's item id.
			files.add(members.item(i).getTextContent() + " " + child(file, "dataSetName") + " " + child(file, "type") + " " + child(file, "uuid"));
		}
		return files;
	}

	private static String child(Element file, String localName) {
		NodeList children = file.getElementsByTagNameNS("*", localName);
		// Searches all descendants and takes the first match; with none, null, which files writes
		// as the text null.
		return children.getLength() == 0 ? null : children.item(0).getTextContent();
	}

	private static IDataSetDefinition dataSet(IProjectArea area, String name, String dsName) throws Exception {
		IDataSetDefinition definition = DataSetDefinitionFactory.createDataSetDefinition();
		definition.setProjectArea(area);
		definition.setName(name);
		definition.setDsName(dsName);
		// Returns the saved copy, whose item id the folders and translator refer to.
		return (IDataSetDefinition) Server.getService(IDataSetDefinitionService.class).save(definition).getFirstClientItem();
	}

	@SuppressWarnings("unchecked")
	private static ILanguageDefinition languageDefinition(IProjectArea area, IDataSetDefinition copyLib) throws Exception {
		ILanguageDefinitionService service = Server.getService(ILanguageDefinitionService.class);
		ITranslator compile = LanguageDefinitionFactory.createTranslator();
		compile.setProjectArea(area);
		compile.setName("Compile");
		// The SYSLIB allocation's entry has the data definition kind and the copybook library's
		// item id as its value, linking the DD to COPYLIB.
		IDDAllocation syslib = LanguageDefinitionFactory.createDDAllocation();
		syslib.setName("SYSLIB");
		IDataDefinitionEntry library = LanguageDefinitionFactory.createDataDefinitionEntry();
		library.setKind("com.ibm.teamz.langdef.entry.data_definition");
		library.setValue(copyLib.getItemId().getUuidValue());
		syslib.setDataDefinitionEntry(library);
		compile.getDDAllocations().add(syslib);
		// The translator is saved first, so its item id exists for the language definition's
		// translator entry below.
		compile = (ITranslator) service.save(compile).getFirstClientItem();

		ILanguageDefinition cobol = LanguageDefinitionFactory.createLanguageDefinition();
		cobol.setProjectArea(area);
		cobol.setName("COBOL");
		cobol.setDefaultExtension("cbl");
		IDependencyType copy = LanguageDefinitionFactory.createDependencyType();
		copy.setName("COPY");
		copy.setLevel(0);
		cobol.getDependencyTypes().add(copy);
		ITranslatorEntry step = LanguageDefinitionFactory.createTranslatorEntry();
		step.setKind("com.ibm.teamz.langdef.entry.translator");
		// The translator entry refers to Compile by its item id.
		step.setValue(compile.getItemId().getUuidValue());
		cobol.getTranslators().add(step);
		return (ILanguageDefinition) service.save(cobol).getFirstClientItem();
	}

	private static IFolder folder(String name, IFolderHandle parent, IDataSetDefinition dataSet) {
		IFolder folder = (IFolder) IFolder.ITEM_TYPE.createItem();
		folder.setName(name);
		folder.setParent(parent);
		// Only folders given a data set definition get the property, so PAYROLL and zOSsrc have
		// none.
		if (dataSet != null) {
			folder.setUserProperty(DSD, dataSet.getItemId().getUuidValue());
		}
		return folder;
	}

	private static IFileItem file(ITeamRepository repo, String name, IFolderHandle parent, String languageDefinition, String text) throws Exception {
		IFileItem file = (IFileItem) IFileItem.ITEM_TYPE.createItem();
		file.setName(name);
		file.setParent(parent);
		file.setFileTimestamp(new Date(1700000000000L));
		file.setUserProperty("team.enterprise.language.definition", languageDefinition);
		// Stored as UTF-8 with LF delimiters; the item is returned unsaved for the checkin.
		file.setContent(FileSystemCore.getContentManager(repo).storeContent("UTF-8", FileLineDelimiter.LINE_DELIMITER_LF,
				new VersionedContentManagerByteArrayInputStreamPovider(text.getBytes(StandardCharsets.UTF_8)), null, null));
		return file;
	}
}
