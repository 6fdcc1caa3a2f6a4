/*
 * Static helpers that sit between the client UI and the search service of a team repository. Each
 * helper asks the given manager for the repository's service and calls it, turning a missing
 * service, a null answer or a failure into null or an empty map. The exception is a license denial
 * anywhere in the cause chain, which is rethrown. Results fetched for a query are filtered so only
 * those the logged-in contributor may read are kept, and a fixed, ordered table describes the
 * built-in executors.
 */
package com.ibm.teamz.supa.client.core.actions;

import com.ibm.team.filesystem.common.IFileItem;
import com.ibm.team.filesystem.common.IFileItemHandle;
import com.ibm.team.process.common.IProcessArea;
import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.client.IItemManager;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.IAuditable;
import com.ibm.team.repository.common.IContributor;
import com.ibm.team.repository.common.LicenseNotGrantedException;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.scm.client.IWorkspaceManager;
import com.ibm.team.scm.client.SCMPlatform;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.VersionablePermissionDeniedException;
import com.ibm.team.scm.common.dto.IPermissionContextProvider;
import com.ibm.teamz.supa.client.core.service.actions.ExtendedComponentIdName;
import com.ibm.teamz.supa.client.core.service.actions.SupaClientService;
import com.ibm.teamz.supa.client.core.service.actions.SupaClientServiceManager;
import com.ibm.teamz.supa.server.common.v1.dto.ISearchLaunchResults;
import com.ibm.teamz.supa.server.common.v1.dto.ISearchQuery;
import com.ibm.teamz.supa.server.common.v1.dto.ISearchResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CtxSearchAction {
	/**
	 * Built-in executors keyed by the id from ExecutorsUtils; a LinkedHashMap keeps the insertion
	 * order below (Text, Function, File, Comment, Code, Class) for whoever iterates it.
	 */
	private static Map<String, ExecutorDescription> defaultExecutors = new LinkedHashMap<String, ExecutorDescription>();
	static {
		defaultExecutors.put(ExecutorsUtils.getExecutorId(ExecutorsUtils.Executors.TEXT), new ExecutorDescription(
				Messages.CtxSearchAction_TEXT_EXECUTOR_NAME, Messages.CtxSearchAction_TEXT_EXECUTOR_DESCRIPTION));
		defaultExecutors.put(ExecutorsUtils.getExecutorId(ExecutorsUtils.Executors.FUNCTION),
				new ExecutorDescription(Messages.CtxSearchAction_FUNCTION_EXECUTOR_NAME,
						Messages.CtxSearchAction_FUNCTION_EXECUTOR_DESCRIPTION));
		defaultExecutors.put(ExecutorsUtils.getExecutorId(ExecutorsUtils.Executors.FILE),
				new ExecutorDescription(Messages.CtxSearchAction_FILE_EXECUTOR_NAME,
						Messages.CtxSearchAction_FILE_EXECUTOR_DESCRIPTION));
		defaultExecutors.put(ExecutorsUtils.getExecutorId(ExecutorsUtils.Executors.COMMENT),
				new ExecutorDescription(Messages.CtxSearchAction_COMMENT_EXECUTOR_NAME,
						Messages.CtxSearchAction_COMMENT_EXECUTOR_DESCRIPTION));
		defaultExecutors.put(ExecutorsUtils.getExecutorId(ExecutorsUtils.Executors.CODE), new ExecutorDescription(
				Messages.CtxSearchAction_CODE_EXECUTOR_NAME, Messages.CtxSearchAction_CODE_EXECUTOR_DESCRIPTION));

		defaultExecutors.put(ExecutorsUtils.getExecutorId(ExecutorsUtils.Executors.CLASS), new ExecutorDescription(
				Messages.CtxSearchAction_CLASS_EXECUTOR_NAME, Messages.CtxSearchAction_CLASS_EXECUTOR_DESCRIPTION));
	}

	/**
	 * Fetches every result of the query and keeps, in their original order, only those the
	 * logged-in contributor may read; a TeamRepositoryException from fetching or from a permission
	 * lookup propagates to the caller.
	 */
	public static List<ISearchResult> getResults(SupaClientServiceManager searchServiceManager,
			ITeamRepository teamRepository, long queryId) throws TeamRepositoryException {
		SupaClientService service = searchServiceManager.getSearchService(teamRepository);
		List<ISearchResult> allRes = service.fetchResults(queryId);
		List<ISearchResult> finalRes = new ArrayList<ISearchResult>();
		String rafileItemId = null;
		String rastateItemId = null;
		SCMPlatform.getWorkspaceManager(teamRepository).versionableManager();
		IContributor loggedInContrib = teamRepository.loggedInContributor();
		// Holds the answer of the last permission check, so a result whose ids pass the test below
		// as equal to the previous ones reuses it without another server round trip.
		boolean readPermission = true;
		for (ISearchResult curRes : allRes) {
			String fileItemId = curRes.getFileItemId();
			String stateItemId = curRes.getFileStateId();
			if (fileItemId != rafileItemId || stateItemId != rastateItemId) {
				// The file handle names one particular state of the file item, while the component
				// handle carries no state id.
				IFileItemHandle fileHandle = (IFileItemHandle) IFileItem.ITEM_TYPE.createItemHandle(UUID
						.valueOf(curRes.getFileItemId()), UUID.valueOf(curRes.getFileStateId()));
				IComponentHandle compHandle = (IComponentHandle) IComponent.ITEM_TYPE.createItemHandle(UUID
						.valueOf(curRes.getAssociateComponentUUID()), null);
				readPermission = getReadPermission(teamRepository, loggedInContrib, compHandle, fileHandle);
				rafileItemId = fileItemId;
				rastateItemId = stateItemId;
			}
			if (readPermission) {
				finalRes.add(curRes);
			}
		}
		return finalRes;
	}

	public static ISearchLaunchResults launchSearch(SupaClientServiceManager searchServiceManager,
			ITeamRepository teamRepository, ISearchQuery query) throws LicenseNotGrantedException {
		// Any throwable, runtime errors included, ends in null unless its root cause is a license
		// denial; then a new LicenseNotGrantedException with an empty message is thrown, so the
		// original details are not passed on.
		try {
			SupaClientService service = searchServiceManager.getSearchService(teamRepository);
			if (service == null) {
				return null;
			}
			return service.launchSearch(query);
		} catch (Throwable e) {
			if (throwableToCause(e) instanceof LicenseNotGrantedException) {
				throw new LicenseNotGrantedException("");
			}
			return null;
		}
	}

	public static void cancelSearch(SupaClientServiceManager searchServiceManager, ITeamRepository teamRepository,
			long queryId) {
		// Cancellation is best effort: a missing service or any throwable is ignored and the
		// caller gets no sign of it.
		try {
			SupaClientService service = searchServiceManager.getSearchService(teamRepository);
			if (service == null) {
				return;
			}
			service.cancelSearch(queryId);
		} catch (Throwable e) {
		}
	}

	/**
	 * Executors the service offers for the project area; an empty immutable map stands for no
	 * service, no project area, a failure other than license denial, or a null answer, so this
	 * method never returns null.
	 */
	public static Map<String, ExecutorDescription> getExecutors(SupaClientServiceManager searchServiceManager,
			ITeamRepository teamRepository, IProjectAreaHandle projectAreaHandle)
			throws LicenseNotGrantedException {
		SupaClientService service = searchServiceManager.getSearchService(teamRepository);
		if (service == null || projectAreaHandle == null) {
			return Collections.emptyMap();
		}
		Map<String, ExecutorDescription> res;
		try {
			res = service.getExecutors(projectAreaHandle);
		} catch (Throwable e) {
			if (throwableToCause(e) instanceof LicenseNotGrantedException) {
				throw new LicenseNotGrantedException("");
			}
			return Collections.emptyMap();
		}
		if (res == null) {
			return Collections.emptyMap();
		}
		return res;
	}

	/**
	 * Same contract as getExecutors, applied to the searchable components of the project area with
	 * their extended id and name data.
	 */
	public static Map<String, ExtendedComponentIdName> getExtendedSearchableComponentsIdNameMap(
			SupaClientServiceManager searchServiceManager, ITeamRepository teamRepository,
			IProjectAreaHandle projectAreaHandle)
			throws LicenseNotGrantedException {
		SupaClientService service = searchServiceManager.getSearchService(teamRepository);
		if (service == null || projectAreaHandle == null) {
			return Collections.emptyMap();
		}
		Map<String, ExtendedComponentIdName> res;
		try {
			res = service.getExtendedSearchableComponentsIdNameMap(projectAreaHandle);
		} catch (Throwable e) {
			if (throwableToCause(e) instanceof LicenseNotGrantedException) {
				throw new LicenseNotGrantedException("");
			}
			return Collections.emptyMap();
		}
		if (res == null) {
			return Collections.emptyMap();
		}
		return res;
	}

	/**
	 * Same empty-map contract, but not scoped to a project area: asks for the id-to-name map of
	 * every searchable component.
	 */
	public static Map<String, String> getAllCollections(SupaClientServiceManager searchServiceManager,
			ITeamRepository teamRepository) throws LicenseNotGrantedException {
		SupaClientService service = searchServiceManager.getSearchService(teamRepository);
		if (service == null) {
			return Collections.emptyMap();
		}
		Map<String, String> res;
		try {
			res = service.getSearchableComponentsIdNameMap();
		} catch (Throwable e) {
			if (throwableToCause(e) instanceof LicenseNotGrantedException) {
				throw new LicenseNotGrantedException("");
			}
			return Collections.emptyMap();
		}
		if (res == null) {
			return Collections.emptyMap();
		}
		return res;
	}

	/**
	 * Returns the shared static map itself, so a change made by one caller is seen by every later
	 * caller and by getExecutorDescription.
	 */
	public static Map<String, ExecutorDescription> getAllDefaultExecutorsDesc() {
		return defaultExecutors;
	}

	/**
	 * The description of one default executor, or null when the id is none of them.
	 */
	public static ExecutorDescription getExecutorDescription(String executorId) {
		return defaultExecutors.get(executorId);
	}

	/**
	 * Returns the source cause of the given Throwable.
	 */
	private static Throwable throwableToCause(Throwable cause) {
		// Follows getCause until it is null or the throwable names itself; e.g. a RuntimeException
		// wrapping a TeamRepositoryException wrapping a LicenseNotGrantedException yields the
		// LicenseNotGrantedException.
		while (cause.getCause() != null && cause.getCause() != cause) {
			cause = cause.getCause();
		}

		return cause;
	}

	/**
	 * Decides read access from the permission context of the file state within its component: a
	 * denial from the workspace manager means no, no context means no restriction, a contributor
	 * context allows only that contributor, a process area context allows its members, and any
	 * other context denies.
	 */
	private static boolean getReadPermission(ITeamRepository repo, IContributor loggedInContrib,
			IComponentHandle compHandle, IFileItemHandle fileHandle) throws TeamRepositoryException {
		IPermissionContextProvider pcd;
		IWorkspaceManager wm = SCMPlatform.getWorkspaceManager(repo);
		try {
			pcd = wm.getPermissions(fileHandle, compHandle, null);
		} catch (VersionablePermissionDeniedException e) {
			return false;
		}
		if (pcd == null) {
			return true;
		}
		IItemManager itemManager = repo.itemManager();
		// The read context is only a handle, so the full item is fetched to learn whether it is a
		// contributor or a process area.
		IAuditable context = (IAuditable) itemManager.fetchCompleteItem(pcd.getReadContext(),
				0, null);
		if (context instanceof IContributor) {
			IContributor contributor = (IContributor) context;
			if (contributor.equals(loggedInContrib)) {
				return true;
			}
		} else if (context instanceof IProcessArea) {
			IProcessArea area = (IProcessArea) context;
			// Member handles are fetched in full before each is compared with the logged-in
			// contributor.
			List<IContributor> members = itemManager.fetchCompleteItems(Arrays.asList(area.getMembers()),
					0, null);
			for (IContributor member : members) {
				if (member.equals(loggedInContrib)) {
					return true;
				}
			}
		}
		return false;
	}
}
