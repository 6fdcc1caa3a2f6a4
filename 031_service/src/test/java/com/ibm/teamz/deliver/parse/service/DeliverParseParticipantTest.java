/*
 * Runs one deliver end to end against a repository kept in a temporary directory, then checks what
 * the registered parser received. The test creates a project area, a stream, a workspace and two
 * components with a PAYROLL project each. Only the first project's .project declares the z/OS
 * component nature. Both change sets are delivered together, and the recorded list must hold only
 * PAY01.cbl with its content.
 */
package com.ibm.teamz.deliver.parse.service;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.team.filesystem.common.FileLineDelimiter;
import com.ibm.team.filesystem.common.IFileItem;
import com.ibm.team.filesystem.common.internal.impl.FileContentImpl;
import com.ibm.team.process.client.IProcessItemService;
import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.repository.client.ILoginHandler2;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.TeamPlatform;
import com.ibm.team.repository.client.login.UsernameAndPasswordLoginInfo;
import com.ibm.team.repository.common.IContent;
import com.ibm.team.repository.common.IContributorHandle;
import com.ibm.team.repository.service.IContentService;
import com.ibm.team.repository.service.internal.Server;
import com.ibm.team.scm.common.ContentHash;
import com.ibm.team.scm.common.IChangeSet;
import com.ibm.team.scm.common.IChangeSetHandle;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IFolder;
import com.ibm.team.scm.common.IFolderHandle;
import com.ibm.team.scm.common.IScmService;
import com.ibm.team.scm.common.IVersionable;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.teamz.common.TeamZConstants;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A deliver to a stream hands the changed zOSsrc files of z/OS projects to the registered parsers. */
class DeliverParseParticipantTest {

	/** The parser the test registers (src/test/resources/plugin.xml): it records what it is handed. */
	public static class RecordingParser implements IParseDeliver {
		/**
		 * Static because the parser instance comes from the plugin.xml registration, not from this
		 * test, so a shared list is the only way the test can read what was recorded. Each entry
		 * has the form name=content.
		 */
		static final List<String> CREATED = new ArrayList<String>();

		public boolean accept(IFileItem fileItem) {
			// Accepts any non-null file, so the selection the test checks is not made by this
			// parser.
			return fileItem != null;
		}

		public void createResource(IChangeSet changeSet, IFileItem fileItem, ByteArrayOutputStream outputStream) {
			// Decodes the bytes as UTF-8, the charset the file helper stored them with, so the
			// entry compares equal to the checked-in text.
			CREATED.add(fileItem.getName() + "=" + new String(outputStream.toByteArray(), StandardCharsets.UTF_8));
		}

		public void deleteResource(IChangeSet changeSet, IFileItem fileItem) {
			CREATED.remove(fileItem.getName());
		}
	}

	@TempDir
	Path store;

	@Test
	void deliverToStreamParsesZosSourceOnly() throws Exception {
		// Both properties are set before the repository service is asked for a repository; the
		// store points at the directory JUnit creates for this test.
		System.setProperty("team.repository.dir", store.toString());
		System.setProperty("team.repository.url", "https://localhost:9443/jazz");
		ITeamRepository ada = TeamPlatform.getTeamRepositoryService().getTeamRepository("https://localhost:9443/jazz");
		// The login handler supplies fixed credentials for the test contributor, and login(null)
		// passes no progress monitor.
		ada.registerLoginHandler((ILoginHandler2) r -> new UsernameAndPasswordLoginInfo("ada", "secret"));
		ada.login(null);
		IProcessItemService processItems = (IProcessItemService) ada.getClientLibrary(IProcessItemService.class);
		IProjectArea newArea = processItems.createProjectArea();
		newArea.setName("Payroll");
		newArea.addMember(ada.loggedInContributor());
		IProjectArea area = (IProjectArea) processItems.save(newArea, null);

		IScmService scm = Server.getService(IScmService.class);
		IWorkspace stream = scm.createWorkspace(area, "Payroll stream", null, true, null);
		IComponent component = scm.createComponent("payroll", area);
		scm.addComponent(stream, component, null);
		IWorkspace workspace = scm.createWorkspace(ada.loggedInContributor(), "ada", null, false, stream);
		scm.addComponent(workspace, component, stream);
		IChangeSet changeSet = scm.createChangeSet(workspace, component, "payroll programs", true);
		IFolder project = folder("PAYROLL", component.getRootFolder());
		IFolder source = folder("zOSsrc", project);
		IFolder cobol = folder("COBOL", source);
		// The .project text declares TeamZConstants.ZCOMPONENT_NATURE. PAY01.cbl lies under
		// zOSsrc/COBOL, while README.txt sits at the project root, outside zOSsrc.
		scm.checkin(workspace, changeSet, new IVersionable[] { project, source, cobol,
				file(".project", project, "<projectDescription><natures><nature>" + TeamZConstants.ZCOMPONENT_NATURE
						+ "</nature></natures></projectDescription>"),
				file("PAY01.cbl", cobol, "       PROGRAM-ID. PAY01."),
				file("README.txt", project, "read me") }, null);
		// a project of the same name in another component, without the z/OS nature: not parsed
		IComponent other = scm.createComponent("tools", area);
		scm.addComponent(stream, other, null);
		scm.addComponent(workspace, other, stream);
		IChangeSet otherChangeSet = scm.createChangeSet(workspace, other, "tools", true);
		IFolder otherProject = folder("PAYROLL", other.getRootFolder());
		IFolder otherSource = folder("zOSsrc", otherProject);
		scm.checkin(workspace, otherChangeSet, new IVersionable[] { otherProject, otherSource,
				file(".project", otherProject, "<projectDescription><natures></natures></projectDescription>"),
				file("TOOL.cbl", otherSource, "       PROGRAM-ID. TOOL.") }, null);

		// The deliver runs with the logged-in contributor as the server caller. The finally block
		// puts the previous caller back even if the deliver throws.
		IContributorHandle previous = Server.setCaller(ada.loggedInContributor());
		try {
			scm.deliver(workspace, stream, new IChangeSetHandle[] { changeSet, otherChangeSet });
		} finally {
			Server.setCaller(previous);
		}

		// Exactly one entry: PAY01.cbl paired with its content, and no entry for README.txt or
		// TOOL.cbl.
		assertEquals(List.of("PAY01.cbl=       PROGRAM-ID. PAY01."), RecordingParser.CREATED);
	}

	private static IFolder folder(String name, IFolderHandle parent) {
		// The folder exists only in memory here; it reaches the repository through the checkin
		// that lists it together with its children.
		IFolder folder = (IFolder) IFolder.ITEM_TYPE.createItem();
		folder.setName(name);
		folder.setParent(parent);
		return folder;
	}

	private static IFileItem file(String name, IFolderHandle parent, String text) throws Exception {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		// The bytes are stored first so the file content can refer to them by content ID.
		IContent stored = Server.getService(IContentService.class).storeContent(IContent.CONTENT_TYPE_TEXT, "UTF-8", new ByteArrayInputStream(bytes));
		FileContentImpl content = new FileContentImpl();
		content.setContentId(stored.getContentId());
		content.setCharacterEncoding("UTF-8");
		// Raw length and hash both come from the same UTF-8 bytes that were stored; for "read me"
		// the raw length is 7.
		content.setRawLength(bytes.length);
		content.setLineDelimiter(FileLineDelimiter.LINE_DELIMITER_NONE);
		content.setHash(ContentHash.hashOf(bytes));
		IFileItem file = (IFileItem) IFileItem.ITEM_TYPE.createItem();
		file.setName(name);
		file.setParent(parent);
		file.setContent(content);
		return file;
	}
}
