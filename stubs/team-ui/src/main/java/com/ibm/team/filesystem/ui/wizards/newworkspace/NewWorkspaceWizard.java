// Stand-in for the team platform UI: the wizard that creates a repository workspace (its name, the stream it flows to).
package com.ibm.team.filesystem.ui.wizards.newworkspace;

import com.ibm.team.filesystem.ui.WORKSPACES_OR_STREAMS;
import com.ibm.team.filesystem.ui.WorkspaceAndStreamSelectionDialog;
import com.ibm.team.filesystem.ui.wrapper.AbstractPlaceWrapper;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.rcp.ui.parts.impl.IPartResult;
import com.ibm.team.repository.rcp.ui.utils.UIContext;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.client.SCMPlatform;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.team.scm.common.dto.IReadScope;

import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * One page: the name of the workspace and, optionally, the stream it flows to (the workspace then
 * gets the stream's components). Finish creates the workspace for the logged-in user with the
 * read scope given and hands it to the result.
 */
public class NewWorkspaceWizard extends Wizard {

	private final ITeamRepository fRepository;
	private final IPartResult<AbstractPlaceWrapper> fResult;
	private final IReadScope fReadScope;
	private Text fName;
	private AbstractPlaceWrapper fStream;

	/**
	 * @param loadAfterCreation and {@code openEditor}: options of the full wizard that this one does not offer
	 */
	public NewWorkspaceWizard(UIContext context, ITeamRepository repository, boolean loadAfterCreation, IPartResult<AbstractPlaceWrapper> result,
			boolean openEditor, IReadScope readScope) {
		fRepository = repository;
		fResult = result;
		fReadScope = readScope;
		setWindowTitle("New Repository Workspace"); //$NON-NLS-1$
	}

	@Override
	public void addPages() {
		addPage(new WizardPage("newWorkspace", "New Repository Workspace", null) { //$NON-NLS-1$ //$NON-NLS-2$
			public void createControl(Composite parent) {
				Composite area = new Composite(parent, SWT.NONE);
				area.setLayout(new GridLayout(3, false));
				new Label(area, SWT.NONE).setText("Name:"); //$NON-NLS-1$
				fName = new Text(area, SWT.BORDER);
				fName.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
				fName.addListener(SWT.Modify, e -> setPageComplete(!fName.getText().trim().isEmpty()));
				new Label(area, SWT.NONE).setText("Flow target:"); //$NON-NLS-1$
				final Label stream = new Label(area, SWT.NONE);
				stream.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
				Button select = new Button(area, SWT.PUSH);
				select.setText("Select..."); //$NON-NLS-1$
				select.addListener(SWT.Selection, e -> {
					fStream = WorkspaceAndStreamSelectionDialog.getWorkspaceOrStream(getShell(), fRepository, null, WORKSPACES_OR_STREAMS.STREAMS, null);
					stream.setText(fStream == null ? "" : fStream.getName()); //$NON-NLS-1$
				});
				setPageComplete(false);
				setControl(area);
			}
		});
	}

	@Override
	public boolean performFinish() {
		try {
			IWorkspaceConnection created = fStream == null
					? SCMPlatform.getWorkspaceManager(fRepository).createWorkspace(fRepository.loggedInContributor(), fName.getText().trim(), null, null)
					: SCMPlatform.getWorkspaceManager(fRepository).createWorkspace(fRepository.loggedInContributor(), fName.getText().trim(), null,
							fStream.getWorkspaceConnection(null), null);
			if (fReadScope != null) {
				created.setOwnerAndVisibility(null, fReadScope, null);
			}
			IWorkspace workspace = (IWorkspace) fRepository.itemManager().fetchCompleteItem(created.getResolvedWorkspace(), 0, null);
			if (fResult != null) {
				fResult.setResult(AbstractPlaceWrapper.newWrapper(fRepository, workspace));
			}
			return true;
		} catch (TeamRepositoryException e) {
			((WizardPage) getPages()[0]).setErrorMessage(e.getMessage());
			return false;
		}
	}
}
