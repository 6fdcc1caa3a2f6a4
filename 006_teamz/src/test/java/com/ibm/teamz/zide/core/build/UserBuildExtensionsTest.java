/*
 * Checks that a validator and a build property registered by other plug-ins are picked up, and
 * that ${...} variables in a JCL line are replaced from a contributed property and from the
 * property list kept in preferences. Each test points the workspace host at the shared temporary
 * directory and starts it before any lookup.
 */
package com.ibm.teamz.zide.core.build;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.internal.registry.WorkspaceHost;
import com.ibm.teamz.zide.core.TeamzCorePlugin;

import java.nio.file.Path;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The user build validators and build properties other plug-ins contribute are found and used. */
class UserBuildExtensionsTest {

	/**
	 * It does nothing; the test only looks for an instance of this class among the plug-in's
	 * validators.
	 */
	public static class LockCheck implements IUserBuildValidator {
		public void validate(IShareable comp, ITeamRepository repo, IProgressMonitor monitor) {
		}
	}

	/**
	 * Answers with the parameters' data set prefix; the test expects ${HLQ} to resolve through it,
	 * so with prefix USER1 the variable becomes USER1.
	 */
	public static class Hlq implements IUserBuildProperty {
		public String getValue(UserBuildParameters parms, IProgressMonitor monitor) {
			return parms.getZosDatasetPrefix();
		}
	}

	/**
	 * Static, so JUnit makes one directory for the class and both tests point the workspace host
	 * at it.
	 */
	@TempDir
	static Path workspace;

	@Test
	void contributedValidatorsAndPropertiesAreFound() {
		System.setProperty(WorkspaceHost.LOCATION, workspace.toString());
		WorkspaceHost.start();
		assertTrue(TeamzCorePlugin.getValidators().stream().anyMatch(v -> v instanceof LockCheck));

		UserBuildParameters parms = new UserBuildParameters();
		parms.setZosDatasetPrefix("USER1"); //$NON-NLS-1$
		// ${HLQ} becomes USER1 from the parameters, giving USER1.COPY, and the rest of the line is
		// kept as written.
		assertEquals("//SYSLIB DD DSN=USER1.COPY,DISP=SHR", //$NON-NLS-1$
				UserBuildPropertyManager.replaceAnyVariables("//SYSLIB DD DSN=${HLQ}.COPY,DISP=SHR", parms, new NullProgressMonitor())); //$NON-NLS-1$
	}

	@Test
	void preferencePropertiesResolveWhenTheLastValueIsEmpty() {
		System.setProperty(WorkspaceHost.LOCATION, workspace.toString());
		WorkspaceHost.start();
		// as the Build Properties preference page stores them: each name and value ends with the delimiter
		InstanceScope.INSTANCE.getNode("com.ibm.teamz.zide.ui").put("com.ibm.teamz.zide.ui.BUILD_PROPERTY_LIST", //$NON-NLS-1$ //$NON-NLS-2$
				"${LIB}<:$$:>USER1.COPY<:$$:>${TRACE}<:$$:><:$$:>"); //$NON-NLS-1$

		// The stored list pairs ${LIB} with USER1.COPY and ${TRACE} with an empty value; the empty
		// last value must not stop ${LIB} from resolving, even though these parameters carry no
		// prefix.
		assertEquals("//SYSLIB DD DSN=USER1.COPY,DISP=SHR", //$NON-NLS-1$
				UserBuildPropertyManager.replaceAnyVariables("//SYSLIB DD DSN=${LIB},DISP=SHR", new UserBuildParameters(), new NullProgressMonitor())); //$NON-NLS-1$
	}
}
