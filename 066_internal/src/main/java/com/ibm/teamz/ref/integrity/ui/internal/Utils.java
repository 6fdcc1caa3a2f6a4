/*
 * Finds a project area by UUID by fetching every project area known to the repository's item
 * manager and scanning the list for a matching item id.
 */
package com.ibm.teamz.ref.integrity.ui.internal;

import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;

import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.NullProgressMonitor;

public class Utils {

	public static IProjectArea getIProjectArea(ITeamRepository repository,
			String targetUUID) {
		IProjectArea result = null;
		List<IProjectArea> projectAreas = null;
		try {
			// On TeamRepositoryException the stack trace is printed and projectAreas stays null,
			// so the method returns null.
			projectAreas = (List<IProjectArea>) repository.itemManager()
					.fetchCompleteItems(
							repository.itemManager().getKnownSharedItems(
									IProjectArea.ITEM_TYPE),
							2, new NullProgressMonitor());
		} catch (TeamRepositoryException e) {
			// TODO log error
			e.printStackTrace();
		}
		if (projectAreas == null) {
			return result;
		}
		Iterator<IProjectArea> iterator = projectAreas.iterator();
		// The loop does not stop at the first match, so the last matching area wins. If nothing
		// matches, the result is null. A null targetUUID throws NullPointerException.
		while (iterator.hasNext()) {
			IProjectArea projectArea = iterator.next();
			if (targetUUID.equals(projectArea.getItemId().getUuidValue())){
				result = projectArea;
			}
		}
		return result;
	}
}
