// Stand-in for the team platform's build UI: picks build definitions of the logged-in repositories.
package com.ibm.team.build.internal.ui.dialogs.definitions;

import com.ibm.team.build.client.ITeamBuildClient;
import com.ibm.team.build.common.model.IBuildDefinition;
import com.ibm.team.build.common.model.query.IBaseBuildDefinitionQueryModel;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.TeamPlatform;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.query.IItemQuery;
import com.ibm.team.repository.common.query.IItemQueryPage;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.dialogs.ElementListSelectionDialog;

/** Lists the build definitions (by id) of every logged-in repository. */
public class BuildDefinitionSelectionDialog extends ElementListSelectionDialog {

	public BuildDefinitionSelectionDialog(Shell parent, boolean multipleSelection) {
		super(parent, new LabelProvider() {
			@Override
			public String getText(Object element) {
				return ((IBuildDefinition) element).getId();
			}
		});
		setTitle("Select a Build Definition"); //$NON-NLS-1$
		setMessage("Select a build definition:"); //$NON-NLS-1$
		setMultipleSelection(multipleSelection);
		setElements(definitions().toArray());
	}

	private static List<IBuildDefinition> definitions() {
		List<IBuildDefinition> found = new ArrayList<IBuildDefinition>();
		for (ITeamRepository repository : TeamPlatform.getTeamRepositoryService().getTeamRepositories()) {
			if (!repository.loggedIn()) {
				continue;
			}
			try {
				IItemQuery query = IItemQuery.FACTORY.newInstance(IBaseBuildDefinitionQueryModel.IBuildDefinitionQueryModel.ROOT);
				ITeamBuildClient client = (ITeamBuildClient) repository.getClientLibrary(ITeamBuildClient.class);
				IItemQueryPage page = client.queryItems(query, new Object[0], Integer.MAX_VALUE, null);
				for (Object handle : page.getItemHandles()) {
					found.add((IBuildDefinition) repository.itemManager().fetchCompleteItem((com.ibm.team.repository.common.IItemHandle) handle, 0, null));
				}
			} catch (TeamRepositoryException e) {
				// the repository's definitions cannot be read: none of them to offer
			}
		}
		return found;
	}

	public IBuildDefinition getFirstSelectedBuildDefinition() {
		return (IBuildDefinition) getFirstResult();
	}
}
