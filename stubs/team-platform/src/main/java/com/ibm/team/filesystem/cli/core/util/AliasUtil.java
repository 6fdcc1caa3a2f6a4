// Stand-in for the command-line framework: how items are shown on the command line (with their alias).
package com.ibm.team.filesystem.cli.core.util;

import com.ibm.team.filesystem.cli.core.internal.UuidAliasRegistry;
import com.ibm.team.repository.common.UUID;

public final class AliasUtil {

	private AliasUtil() {
	}

	/** "(alias)" of the item. */
	public static String alias(UUID uuid, String repositoryUri, RepoUtil.ItemType type) {
		return "(" + UuidAliasRegistry.getInstance().findAliasByUuid(uuid, repositoryUri).getMonicker() + ")"; //$NON-NLS-1$ //$NON-NLS-2$
	}
}
