// Stand-in for the command-line framework: logs subcommands in and finds the items their selectors name.
package com.ibm.team.filesystem.cli.core.util;

import com.ibm.team.filesystem.cli.core.Constants;
import com.ibm.team.filesystem.cli.core.internal.UuidAliasRegistry;
import com.ibm.team.filesystem.cli.core.subcommands.IClientConfiguration;
import com.ibm.team.filesystem.cli.core.subcommands.IScmClientConfiguration;
import com.ibm.team.filesystem.cli.core.subcommands.IScmCommandLineArgument;
import com.ibm.team.filesystem.cli.core.subcommands.IUuidAliasRegistry;
import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.rest.IFilesystemRestClient;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.TeamPlatform;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.client.SCMPlatform;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.team.scm.common.dto.IComponentSearchCriteria;
import com.ibm.team.scm.common.dto.IWorkspaceSearchCriteria;

import java.util.ArrayList;
import java.util.List;

public final class RepoUtil {

	/** The kinds of items selectors name. */
	public enum ItemType {
		WORKSPACE, STREAM, COMPONENT, BASELINE, CHANGESET, PROJECTAREA, TEAMAREA, CONTRIBUTOR, UNKNOWN
	}

	/** No item matches the selector. */
	public static class UnmatchedSelectorException extends CLIFileSystemClientException {
		private static final long serialVersionUID = 1L;

		public UnmatchedSelectorException(String message) {
			super(Constants.STATUS_ITEM_NOT_FOUND, message, null);
		}
	}

	/** Several items match the selector. */
	public static class AmbiguousSelectorException extends CLIFileSystemClientException {
		private static final long serialVersionUID = 1L;

		public AmbiguousSelectorException(String message) {
			super(Constants.STATUS_AMBIGUOUS_SELECTOR, message, null);
		}
	}

	private RepoUtil() {
	}

	/** Logs in to the repository the command line names, as the user it names. */
	public static ITeamRepository login(IScmClientConfiguration config, IFilesystemRestClient client, ConnectionInfo info)
			throws FileSystemException {
		if (info == null || info.getURI() == null) {
			throw StatusHelper.argSyntax("The repository URI is missing (-r)"); //$NON-NLS-1$
		}
		if (info.getUsername() == null) {
			throw StatusHelper.argSyntax("The user name is missing (-u)"); //$NON-NLS-1$
		}
		if (info.getPassword() == null) {
			throw StatusHelper.argSyntax("The password is missing (-P)"); //$NON-NLS-1$
		}
		if (!TeamPlatform.isStarted()) {
			TeamPlatform.startup();
		}
		ITeamRepository repository = TeamPlatform.getTeamRepositoryService().getTeamRepository(info.getURI());
		final String user = info.getUsername();
		final String password = info.getPassword();
		repository.registerLoginHandler(new ITeamRepository.ILoginHandler() {
			public ILoginInfo challenge(ITeamRepository repo) {
				return new ILoginInfo() {
					public String getUserId() {
						return user;
					}

					public String getPassword() {
						return password;
					}
				};
			}
		});
		try {
			repository.login(null);
		} catch (TeamRepositoryException e) {
			throw StatusHelper.failure("Could not log in to " + info.getURI() + " as " + user, e); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return repository;
	}

	/** The alias (or UUID) the selector names, or null when it is neither. */
	public static IUuidAliasRegistry.IUuidAlias lookupUuidAndAlias(String selector) {
		try {
			return UuidAliasRegistry.getInstance().findAliasByName(selector);
		} catch (IUuidAliasRegistry.NoSuchAliasException e) {
			// not an alias
		}
		try {
			return UuidAliasRegistry.getInstance().findAliasByUuid(UUID.valueOf(selector), null);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	/** The workspace (or stream) the selector (name, UUID or alias) names. */
	public static IWorkspace getWorkspace(String selector, boolean workspaces, boolean streams, ITeamRepository repository,
			IScmClientConfiguration config) throws FileSystemException {
		try {
			IUuidAliasRegistry.IUuidAlias alias = lookupUuidAndAlias(selector);
			List<IWorkspaceHandle> found = new ArrayList<IWorkspaceHandle>();
			if (alias != null) {
				found.add((IWorkspaceHandle) IWorkspace.ITEM_TYPE.createItemHandle(alias.getUuid(), null));
			} else {
				int kind = workspaces && streams ? IWorkspaceSearchCriteria.ALL : streams ? IWorkspaceSearchCriteria.STREAMS
						: IWorkspaceSearchCriteria.WORKSPACES;
				found.addAll(SCMPlatform.getWorkspaceManager(repository).findWorkspaces(
						IWorkspaceSearchCriteria.FACTORY.newInstance().setExactName(selector).setKind(kind), Integer.MAX_VALUE, null));
			}
			if (found.isEmpty()) {
				throw StatusHelper.itemNotFound("No workspace matches " + selector); //$NON-NLS-1$
			}
			if (found.size() > 1) {
				throw StatusHelper.ambiguousSelector("Several workspaces match " + selector); //$NON-NLS-1$
			}
			IWorkspace workspace = (IWorkspace) repository.itemManager().fetchCompleteItem(found.get(0), 0, null);
			if ((workspace.isStream() && !streams) || (!workspace.isStream() && !workspaces)) {
				throw StatusHelper.itemNotFound("No workspace matches " + selector); //$NON-NLS-1$
			}
			return workspace;
		} catch (com.ibm.team.repository.common.ItemNotFoundException e) {
			throw StatusHelper.itemNotFound("No workspace matches " + selector); //$NON-NLS-1$
		} catch (FileSystemException e) {
			throw e;
		} catch (TeamRepositoryException e) {
			throw StatusHelper.failure("Cannot find the workspace " + selector, e); //$NON-NLS-1$
		}
	}

	/** Selectors naming another repository than the one logged in to are refused. */
	public static void validateItemRepos(ItemType type, List<IScmCommandLineArgument> arguments, ITeamRepository repository,
			IScmClientConfiguration config) throws FileSystemException {
		for (IScmCommandLineArgument argument : arguments) {
			String other = argument.getRepositorySelector();
			if (other != null && !other.equals(repository.getRepositoryURI())) {
				throw StatusHelper.inappropriateArgument(argument.getItemSelector() + " is in another repository: " + other); //$NON-NLS-1$
			}
		}
	}

	public static List<String> getSelectors(List<IScmCommandLineArgument> arguments) {
		List<String> selectors = new ArrayList<String>();
		for (IScmCommandLineArgument argument : arguments) {
			selectors.add(argument.getItemSelector());
		}
		return selectors;
	}

	/**
	 * The components the selectors (names, UUIDs or aliases) name: components of the workspace, or
	 * of the whole repository without one.
	 */
	public static List<IComponentHandle> findNamedComponents(List<String> selectors, boolean includeUnmatched, IWorkspaceConnection workspace,
			ITeamRepository repository, boolean exactName, IClientConfiguration config) throws FileSystemException {
		try {
			List<IComponentHandle> candidates = new ArrayList<IComponentHandle>();
			if (workspace != null) {
				for (Object each : workspace.getComponents()) {
					candidates.add((IComponentHandle) each);
				}
			} else {
				for (Object each : SCMPlatform.getWorkspaceManager(repository).findComponents(IComponentSearchCriteria.FACTORY.newInstance(),
						Integer.MAX_VALUE, null)) {
					candidates.add((IComponentHandle) each);
				}
			}
			List<IComponent> components = repository.itemManager().fetchCompleteItems(candidates, 0, null);
			List<IComponentHandle> result = new ArrayList<IComponentHandle>();
			for (String selector : selectors) {
				IUuidAliasRegistry.IUuidAlias alias = lookupUuidAndAlias(selector);
				List<IComponentHandle> matched = new ArrayList<IComponentHandle>();
				for (IComponent component : components) {
					if ((alias != null && alias.getUuid().equals(component.getItemId()))
							|| (exactName ? selector.equals(component.getName()) : component.getName().toLowerCase().contains(selector.toLowerCase()))) {
						matched.add((IComponentHandle) component.getItemHandle());
					}
				}
				if (matched.isEmpty()) {
					throw new UnmatchedSelectorException("No component matches " + selector); //$NON-NLS-1$
				}
				if (matched.size() > 1) {
					throw new AmbiguousSelectorException("Several components match " + selector); //$NON-NLS-1$
				}
				result.add(matched.get(0));
			}
			return result;
		} catch (FileSystemException e) {
			throw e;
		} catch (TeamRepositoryException e) {
			throw StatusHelper.failure("Cannot find the components " + selectors, e); //$NON-NLS-1$
		}
	}
}
