/*
 * Builds, in a local repository, a COBOL language definition whose only translator step and that
 * step's SYSLIB entry are both build-property variables. It then stores a build request whose
 * properties chain those variables to a saved translator and a saved data set definition. A
 * TeamResourceInfo subclass hands back a proxy shareable whose share points at a random workspace
 * UUID and whose metadata names the language definition. getDDStatements has to follow ${COMPILER}
 * through ${SYNTAXCHECK} to the translator and ${LIB} through ${COPYBOOKS} to the data set
 * definition, then expand the data set name with the request's prefix and the build definition's
 * prefix. The stored request is removed in every case.
 */
package com.ibm.teamz.zide.core.proxy;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import com.ibm.ftt.common.team.integration.DDElement;
import com.ibm.ftt.common.team.integration.DDStatement;
import com.ibm.ftt.common.team.integration.IResourcePropertiesConstants;
import com.ibm.team.build.client.ClientFactory;
import com.ibm.team.build.common.BuildItemFactory;
import com.ibm.team.build.common.model.IBuildDefinition;
import com.ibm.team.enterprise.systemdefinition.client.ISystemDefinitionClient;
import com.ibm.team.enterprise.systemdefinition.common.ILanguageDefinition;
import com.ibm.team.enterprise.systemdefinition.common.ITranslatorEntry;
import com.ibm.team.enterprise.systemdefinition.common.SystemDefinitionFactory;
import com.ibm.team.enterprise.zos.systemdefinition.common.IConcatenation;
import com.ibm.team.enterprise.zos.systemdefinition.common.IDataDefinitionEntry;
import com.ibm.team.enterprise.zos.systemdefinition.common.IDataSetDefinition;
import com.ibm.team.enterprise.zos.systemdefinition.common.IZosTranslator;
import com.ibm.team.enterprise.zos.systemdefinition.common.ZosSystemDefinitionFactory;
import com.ibm.team.filesystem.client.IMetadataProperties;
import com.ibm.team.filesystem.client.IShare;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.client.ISharingDescriptor;
import com.ibm.team.process.client.IProcessItemService;
import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.repository.client.ILoginHandler2;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.TeamPlatform;
import com.ibm.team.repository.client.login.UsernameAndPasswordLoginInfo;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.repository.common.internal.registry.WorkspaceHost;
import com.ibm.team.scm.common.IContextHandle;
import com.ibm.teamz.zide.core.build.BuildRequestDataElement;
import com.ibm.teamz.zide.core.build.BuildRequestElement;
import com.ibm.teamz.zide.core.util.Util;

import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import org.eclipse.core.resources.IResource;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The DD statements of a shared member come from its language definition and the stored build request. */
class TeamResourceInfoTest {

	/**
	 * Static, so it is created once for the class; it holds the repository store and the
	 * workspace.
	 */
	@TempDir
	static Path store;

	/**
	 * Makes a proxy of the given interface on which only the named method returns the answer and
	 * every other call returns null. The cast is unchecked because Proxy returns Object, but the
	 * proxy implements exactly this one type.
	 */
	@SuppressWarnings("unchecked")
	static <T> T answering(Class<T> type, String method, Object answer) {
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type },
				(proxy, m, args) -> m.getName().equals(method) ? answer : null);
	}

	@Test
	void buildPropertiesThatNameOtherBuildPropertiesAreFollowed() throws Exception {
		System.setProperty("team.repository.dir", store.toString()); //$NON-NLS-1$
		System.setProperty(WorkspaceHost.LOCATION, store.resolve("workspace").toString()); //$NON-NLS-1$
		WorkspaceHost.start();
		ITeamRepository repo = TeamPlatform.getTeamRepositoryService().getTeamRepository("local:team-resource-info"); //$NON-NLS-1$
		repo.registerLoginHandler((ILoginHandler2) r -> new UsernameAndPasswordLoginInfo("dev", "secret")); //$NON-NLS-1$ //$NON-NLS-2$
		repo.login(null);
		ISystemDefinitionClient definitions = com.ibm.team.enterprise.systemdefinition.client.ClientFactory.getSystemDefinitionClient(repo);
		IProcessItemService areas = (IProcessItemService) repo.getClientLibrary(IProcessItemService.class);
		IProjectArea area = areas.createProjectArea();
		area.setName("Loans"); //$NON-NLS-1$
		area = (IProjectArea) areas.save(area, null);

		// a syntax-check step whose SYSLIB and the step itself are named through build properties
		IDataSetDefinition copylib = ZosSystemDefinitionFactory.createDataSetDefinition();
		// The prefix flag is set, so COPYLIB gets a qualifier in front of it, as the expected
		// USER1.COPYLIB and TEAM.COPYLIB show.
		copylib.setProjectArea(area);
		copylib.setName("copybooks"); //$NON-NLS-1$
		copylib.setDsName("COPYLIB"); //$NON-NLS-1$
		copylib.setPrefixDSN(true);
		String copylibUuid = definitions.save(copylib, null).getItemId().getUuidValue();
		IZosTranslator compile = ZosSystemDefinitionFactory.createZosTranslator();
		compile.setProjectArea(area);
		compile.setName("COBOL compile"); //$NON-NLS-1$
		compile.getSpecialTypes().add("com.ibm.rdz.translatortypes.syntaxcheck"); //$NON-NLS-1$
		IConcatenation syslib = ZosSystemDefinitionFactory.createConcatenation();
		syslib.setName("SYSLIB"); //$NON-NLS-1$
		IDataDefinitionEntry copybooks = ZosSystemDefinitionFactory.createDataDefinitionEntry();
		// A substitution-variable entry, so its value ${LIB} is a build-property name to resolve,
		// not a data set name.
		copybooks.setKind("com.ibm.team.enterprise.systemdefinition.entry.substitution_variable"); //$NON-NLS-1$
		copybooks.setValue("${LIB}"); //$NON-NLS-1$
		syslib.getDataDefinitionEntries().add(copybooks);
		compile.getConcatenations().add(syslib);
		String compileUuid = definitions.save(compile, null).getItemId().getUuidValue();
		ILanguageDefinition cobol = SystemDefinitionFactory.createLanguageDefinition();
		cobol.setProjectArea(area);
		cobol.setName("COBOL"); //$NON-NLS-1$
		cobol.setLanguageCode("COB"); //$NON-NLS-1$
		ITranslatorEntry step = SystemDefinitionFactory.createTranslatorEntry();
		// Likewise, the language definition's only step is ${COMPILER} and not a translator UUID,
		// so the translator can be reached only through the build properties.
		step.setKind("com.ibm.team.enterprise.systemdefinition.entry.substitution_variable"); //$NON-NLS-1$
		step.setValue("${COMPILER}"); //$NON-NLS-1$
		cobol.getTranslators().add(step);
		String cobolUuid = definitions.save(cobol, null).getItemId().getUuidValue();

		IBuildDefinition definition = BuildItemFactory.createBuildDefinition();
		definition.setId("loans.dev"); //$NON-NLS-1$
		// The build definition's own prefix TEAM produces the second data set in the expected
		// result.
		definition.setProperty("team.enterprise.scm.resourcePrefix", "TEAM"); //$NON-NLS-1$ //$NON-NLS-2$
		definition = ClientFactory.getTeamBuildClient(repo).save(definition, null);
		BuildRequestElement request = new BuildRequestElement();
		request.setBuildDefinitionUUID(definition.getItemId().getUuidValue());
		// Two chains are traced: ${COMPILER} to ${SYNTAXCHECK} to the translator's UUID, and
		// ${LIB} to ${COPYBOOKS} to the data set definition's UUID. The request's prefix USER1
		// produces the first data set, USER1.COPYLIB, which comes before the build definition's
		// TEAM.COPYLIB.
		request.setBuildProperties(Arrays.asList(
				new BuildRequestDataElement("team.enterprise.scm.resourcePrefix", "USER1", null), //$NON-NLS-1$ //$NON-NLS-2$
				new BuildRequestDataElement("COMPILER", "${SYNTAXCHECK}", null), //$NON-NLS-1$ //$NON-NLS-2$
				new BuildRequestDataElement("SYNTAXCHECK", compileUuid, null), //$NON-NLS-1$
				new BuildRequestDataElement("LIB", "${COPYBOOKS}", null), //$NON-NLS-1$ //$NON-NLS-2$
				new BuildRequestDataElement("COPYBOOKS", copylibUuid, null))); //$NON-NLS-1$

		// a member of the user's repository workspace that names the language definition
		UUID workspace = UUID.generate();
		// The descriptor answers with the repository's id and with a connection handle whose item
		// id is the workspace UUID; the build request is stored under that same UUID below.
		ISharingDescriptor descriptor = (ISharingDescriptor) Proxy.newProxyInstance(ISharingDescriptor.class.getClassLoader(),
				new Class<?>[] { ISharingDescriptor.class }, (proxy, m, args) -> m.getName().equals("getRepositoryId") ? repo.getId() //$NON-NLS-1$
						: m.getName().equals("getConnectionHandle") ? answering(IContextHandle.class, "getItemId", workspace) : null); //$NON-NLS-1$ //$NON-NLS-2$
		// The metadata names the language definition by the UUID string of the saved item.
		IMetadataProperties properties = () -> Collections.singletonMap("team.enterprise.language.definition", cobolUuid); //$NON-NLS-1$
		// getShare leads to the descriptor, getMetadataProperties to the properties, and every
		// other call answers null.
		IShareable shareable = (IShareable) Proxy.newProxyInstance(IShareable.class.getClassLoader(), new Class<?>[] { IShareable.class },
				(proxy, m, args) -> m.getName().equals("getShare") ? answering(IShare.class, "getSharingDescriptor", descriptor) //$NON-NLS-1$ //$NON-NLS-2$
						: m.getName().equals("getMetadataProperties") ? properties : null); //$NON-NLS-1$
		// An anonymous subclass overrides the three lookups so that no workspace resource is
		// needed: there is no IResource, every resource maps to the proxy shareable, and every
		// name is PROG.
		TeamResourceInfo info = new TeamResourceInfo("PROG") { //$NON-NLS-1$
			public IResource getIResource() {
				return null;
			}

			public IShareable getShareable(Object resource) {
				return shareable;
			}

			protected String getName(Object resourceOrShareable) {
				return "PROG"; //$NON-NLS-1$
			}
		};

		// The request is stored under the workspace UUID string before the lookup, and the finally
		// block deletes it even when an assertion fails.
		Util.storeBuildRequestMetadata(workspace.getUuidValue(), request);
		// assertTimeoutPreemptively runs the lookup in another thread and abandons it after 30
		// seconds, so a lookup that never ends fails the test instead of hanging it.
		try {
			// off the UI thread, as the IDE asks
			DDStatement[] statements = assertTimeoutPreemptively(Duration.ofSeconds(30),
					() -> info.getDDStatements(IResourcePropertiesConstants.LANGUAGE_TYPE_ENUMERATION.COBOL));
			// Only the first statement is checked. Its data sets are the prefixed COPYLIB name,
			// first with the request's USER1 and then with the build definition's TEAM.
			assertArrayEquals(new String[] { "USER1.COPYLIB", "TEAM.COPYLIB" }, //$NON-NLS-1$ //$NON-NLS-2$
					Arrays.stream(statements[0].getDatasets()).map(DDElement::getDSN).toArray());
		} finally {
			Util.deleteBuildRequestMetadata();
		}
	}
}
