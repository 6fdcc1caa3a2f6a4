// Stand-in for the team platform UI: the wizard page choosing the repository workspace component to share into.
package com.ibm.team.internal.filesystem.ui.wizards;

import com.ibm.team.filesystem.client.IShare;
import com.ibm.team.filesystem.ui.wrapper.WorkspaceComponentWrapper;
import com.ibm.team.internal.filesystem.ui.Messages;
import com.ibm.team.internal.filesystem.ui.wizards.sharing.TeamAreaSelection;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.TeamPlatform;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.client.IWorkspaceManager;
import com.ibm.team.scm.client.SCMPlatform;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.team.scm.common.dto.IAncestorReport;
import com.ibm.team.scm.common.dto.IWorkspaceSearchCriteria;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * Lists the components of the repository workspaces of the logged-in repositories; the component
 * of the share given for the default selection is selected first.
 */
public class TeamPlaceSelectionPage extends WizardPage {

	private final Map<IShare, IAncestorReport> fShareForDefaultSelection;
	private TableViewer fViewer;
	private WorkspaceComponentWrapper fSelection;

	public TeamPlaceSelectionPage(String pageName, String title, ImageDescriptor titleImage, boolean folderSelection, String helpContextId,
			Map<IShare, IAncestorReport> shareForDefaultSelection) {
		super(pageName, title, titleImage);
		fShareForDefaultSelection = shareForDefaultSelection;
		setMessage(Messages.TeamPlaceSelectionPage_Message);
		setPageComplete(false);
	}

	public void createControl(Composite parent) {
		Composite body = new Composite(parent, SWT.NONE);
		body.setLayout(new GridLayout());
		fViewer = new TableViewer(body, SWT.SINGLE | SWT.BORDER | SWT.V_SCROLL);
		fViewer.getTable().setLayoutData(new GridData(GridData.FILL_BOTH));
		fViewer.setContentProvider(ArrayContentProvider.getInstance());
		fViewer.setLabelProvider(new LabelProvider() {
			@Override
			public String getText(Object element) {
				WorkspaceComponentWrapper wrapper = (WorkspaceComponentWrapper) element;
				return wrapper.getWorkspaceConnection().getName() + " / " + wrapper.getComponent().getName(); //$NON-NLS-1$
			}
		});
		List<WorkspaceComponentWrapper> places = findPlaces();
		fViewer.setInput(places);
		fViewer.addSelectionChangedListener(event -> select((WorkspaceComponentWrapper) ((IStructuredSelection) event.getSelection()).getFirstElement()));
		WorkspaceComponentWrapper initial = defaultPlace(places);
		if (initial != null) {
			fViewer.setSelection(new StructuredSelection(initial), true);
		}
		setControl(body);
	}

	private void select(WorkspaceComponentWrapper place) {
		fSelection = place;
		setPageComplete(place != null);
	}

	private WorkspaceComponentWrapper defaultPlace(List<WorkspaceComponentWrapper> places) {
		if (fShareForDefaultSelection != null) {
			for (IShare share : fShareForDefaultSelection.keySet()) {
				IComponentHandle component = share.getSharingDescriptor().getComponent();
				for (WorkspaceComponentWrapper place : places) {
					if (place.getComponent().sameItemId(component)
							&& place.getWorkspaceConnection().getContextHandle().sameItemId(share.getSharingDescriptor().getConnectionHandle())) {
						return place;
					}
				}
			}
		}
		return places.size() == 1 ? places.get(0) : null;
	}

	/** The components of the repository workspaces of every logged-in repository. */
	private static List<WorkspaceComponentWrapper> findPlaces() {
		List<WorkspaceComponentWrapper> places = new ArrayList<WorkspaceComponentWrapper>();
		for (ITeamRepository repository : TeamPlatform.getTeamRepositoryService().getTeamRepositories()) {
			if (!repository.loggedIn()) {
				continue;
			}
			try {
				IWorkspaceManager manager = SCMPlatform.getWorkspaceManager(repository);
				List<IWorkspaceHandle> workspaces = manager.findWorkspaces(
						IWorkspaceSearchCriteria.FACTORY.newInstance().setKind(IWorkspaceSearchCriteria.WORKSPACES), Integer.MAX_VALUE, null);
				for (IWorkspaceHandle workspace : workspaces) {
					IWorkspaceConnection connection = manager.getWorkspaceConnection(workspace, null);
					for (IComponentHandle handle : connection.getComponents()) {
						IComponent component = (IComponent) repository.itemManager().fetchCompleteItem(handle, 0, null);
						places.add(new WorkspaceComponentWrapper(connection, component));
					}
				}
			} catch (TeamRepositoryException e) {
				// a repository that cannot be read offers no place
			}
		}
		return places;
	}

	/** The chosen component, or null before one is chosen. */
	public TeamAreaSelection getTeamSelection() {
		return fSelection == null ? null : new TeamAreaSelection(fSelection);
	}
}
