/*
 * Builds a search panel for streams and workspaces inside a two-column parent composite. Text
 * typed in the filter field is passed to a WorkspaceStreamSelector after a 500 ms pause, and the
 * selector lists the matches. An IFilter can limit the results to items tied to the given project
 * area. A checkbox switches that filter on and off, and radio buttons choose whether streams,
 * workspaces or both are listed. Callers read the chosen items through getItems and listen for
 * changes through getSelectionProvider.
 */
package com.ibm.teamz.supa.admin.internal.ui.editors.configuration.dialogs;

import com.ibm.team.filesystem.ui.WORKSPACES_OR_STREAMS;
import com.ibm.team.filesystem.ui.WorkspaceStreamSelector;
import com.ibm.team.filesystem.ui.changes.actions.DialogUtil;
import com.ibm.team.filesystem.ui.framework.geometry.Units;
import com.ibm.team.filesystem.ui.wrapper.AbstractPlaceWrapper;
import com.ibm.team.filesystem.ui.wrapper.ContributorPlaceWrapper;
import com.ibm.team.filesystem.ui.wrapper.TeamPlaceWrapper;
import com.ibm.team.process.common.IProcessArea;
import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.process.common.ITeamArea;
import com.ibm.team.repository.client.IItemManager;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.IAuditableHandle;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.client.IWorkspaceManager;
import com.ibm.team.scm.client.SCMPlatform;
import com.ibm.team.scm.common.IFlowEntry;
import com.ibm.team.scm.common.IWorkspaceHandle;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.viewers.IFilter;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;

public class StreamSelectionPart {

	private IProjectArea projectArea;
	private Text fFilter;
	private WorkspaceStreamSelector fViewer;
	private Label fProgressLabel;
	private ITeamRepository fRepo;
	/**
	 * Created lazily on the first edit and reused, so every later edit reschedules the same timer.
	 */
	private Runnable timerRunnable;

	/**
	 * Kept in a field so the checkbox can add and remove this same filter instance.
	 */
	private IFilter currentProjectFileter = null;
	
	public StreamSelectionPart(Composite parent,
			ITeamRepository repo, IProjectArea projectArea) {
		fRepo = repo;
		this.projectArea = projectArea;
		// createControls has to run first, because it creates fViewer, which startup needs.
		createControls(parent);
		fViewer.startup();
	}

	public ISelectionProvider getSelectionProvider() {
		return fViewer.getSelectionProvider();
	}

	private Control createInputControl(Composite parent) {
		final Label label = new Label(parent, SWT.NONE);
		label.setText(Messages.StreamSelectionPart_ENTER_STREAM_WORKSPACE_OR_OWNER_NAME_PATTERN);
		label.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false));

		fProgressLabel = new Label(parent, SWT.RIGHT);
		fProgressLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER,
				true, false));

		// Spans both columns, so it sits on its own row below the label and the progress label.
		fFilter = new Text(parent, SWT.BORDER);
		fFilter.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true,
				false, 2, 1));
		fFilter.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				if (e.widget instanceof Text) {
					patternChanged((Text) e.widget);
				}
			}
		});
		fFilter.addKeyListener(new KeyListener() {
			public void keyReleased(KeyEvent e) {
			}

			public void keyPressed(KeyEvent e) {
				// The down arrow moves focus from the filter text into the results list.
				if (e.keyCode == SWT.ARROW_DOWN) {
					fViewer.setFocus();
				}
			}
		});

		DialogUtil.setFocusControl(label, fFilter);
		return fFilter;
	}

	private void createControls(Composite result) {
		createInputControl(result);

		Label label = new Label(result, SWT.NONE);
		label.setText(Messages.StreamSelectionPart_MATCHING_ITEMS_LABEL + ":"); //$NON-NLS-1$
		GridDataFactory.fillDefaults().align(SWT.FILL, SWT.CENTER).grab(true, false).span(2, 1).applyTo(label);
		
		int flags = SWT.MULTI | SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL;
		Composite viewerComposite = result;
		int tableSpan = 2;
		// SWT.MULTI lets several streams or workspaces be selected at once.
		fViewer = new WorkspaceStreamSelector(fRepo, null, viewerComposite, flags, "", null, Messages.StreamSelectionPart_SUGGESTED_MATCHES); //$NON-NLS-1$
		// Starts in streams mode, so the Streams radio button is the one that starts selected.
		fViewer.setShowWorkspaces(WORKSPACES_OR_STREAMS.STREAMS);
		fViewer.setProgressLabel(fProgressLabel);
		currentProjectFileter = new IFilter() {
			
			@Override
			public boolean select(Object toTest) {
				// With no project area, nothing is filtered out.
				if(projectArea == null){
					return true;
				}
				
				// The owner of a stream is a process area; it is fetched and compared with the
				// project area. Any failure, such as an owner that cannot be fetched, hides the
				// item.
				if(toTest instanceof TeamPlaceWrapper){
					try {
						TeamPlaceWrapper tpw = (TeamPlaceWrapper)toTest;
						IProcessArea curProcessArea = (IProcessArea)fRepo.itemManager().fetchCompleteItem(tpw.getWorkspace().getOwner(), IItemManager.DEFAULT, null);
						return isCurrentProjectArea(curProcessArea);
					} catch (Exception e) {
						return false;
					}
				}
				if(toTest instanceof ContributorPlaceWrapper){
					// a workspace matches when its current deliver target is a stream owned by this project area
					try {
						ContributorPlaceWrapper cpw = (ContributorPlaceWrapper)toTest;
						IWorkspaceManager workspaceManager = SCMPlatform.getWorkspaceManager(fRepo);
						IWorkspaceConnection workspaceConnection = workspaceManager.getWorkspaceConnection((IWorkspaceHandle) cpw.getWorkspace().getItemHandle(), null);
						IFlowEntry currentFlowEntry = workspaceConnection.getFlowTable().getCurrentDeliverFlow();
						if (currentFlowEntry==null) return false;
						IWorkspaceHandle targetHandle = (IWorkspaceHandle) currentFlowEntry.getFlowNode();
						IWorkspaceConnection targetConnection = workspaceManager.getWorkspaceConnection(targetHandle, null);
						if (!targetConnection.isStream()) return false;
						IAuditableHandle ownerHandle = targetConnection.getOwner();
						IProcessArea curProcessArea = (IProcessArea)fRepo.itemManager().fetchCompleteItem(ownerHandle, IItemManager.DEFAULT, null);
						return isCurrentProjectArea(curProcessArea);
					} catch (Exception e) {
						return false;
					}
				}
				// Wrapper types not handled above are always hidden.
				return false;
			}
		};
		// The filter is on from the start, matching the checkbox, which starts checked.
		fViewer.addFilter(currentProjectFileter);

		Table table = fViewer.getTable();
		// Gives the table a preferred size of 250 by 120 dialog units, converted to pixels.
		GridDataFactory.fillDefaults().grab(true, true).span(tableSpan, 1)
				.hint(Units.getDLUToPixels().multiply(new Point(250, 120)))
				.applyTo(table);

		createStreamWorkspaceBothPanel(result);
	}

	/**
	 * A process area matches if it is the project area itself, or a team area whose project area
	 * has the same item id. For example, a team area under project P matches when projectArea is
	 * P, while one under Q does not. Because the only caller checks first, projectArea is never
	 * null here.
	 */
	private boolean isCurrentProjectArea(IProcessArea curProcessArea) throws TeamRepositoryException {
		boolean result = false;
		if(curProcessArea == null){
			return result;
		}
		UUID paUUID = projectArea.getItemId();
		if(curProcessArea instanceof IProjectArea && curProcessArea.getItemId().equals(paUUID)){
			result = true;
		} else if(curProcessArea instanceof ITeamArea){
			UUID teamPAUUID = ((ITeamArea)curProcessArea).getProjectArea().getItemId();
			if(teamPAUUID.equals(paUUID)){
				result = true;
			}
		}
		return result;
	}

	private void createStreamWorkspaceBothPanel(Composite parent) {
		final Button button = new Button(parent, SWT.CHECK);
		button.setText(Messages.ComponentSelectorPage_CURRENT_PA_BUTTON_LABEL);
		button.setSelection(true);
		button.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if (button.getSelection()) {
					fViewer.addFilter(currentProjectFileter);
				} else {
					fViewer.removeFilter(currentProjectFileter);
				}
				// Setting the search pattern again refreshes the results under the changed filter.
				// An empty pattern becomes "*", so everything is listed.
				String pattern = fViewer.getSearchPattern();
				if (pattern == null || pattern.length() == 0) {
					pattern = "*"; //$NON-NLS-1$
				}
				fViewer.setSearchPattern(pattern);
			}
		});

		Composite buttonComposite = new Composite(parent, SWT.NONE);
		GridDataFactory.fillDefaults().span(2, 1).applyTo(buttonComposite);
		Dialog.applyDialogFont(buttonComposite);
		
		GridLayoutFactory.fillDefaults().numColumns(4).applyTo(buttonComposite);
		Label buttonsLabel = new Label(buttonComposite, SWT.NONE);
		buttonsLabel.setText(Messages.StreamSelectionPart_SHOW_LBL);
		createRadioButton(buttonComposite, Messages.StreamSelectionPart_BTN_STREAMS, WORKSPACES_OR_STREAMS.STREAMS);
		createRadioButton(buttonComposite, Messages.StreamSelectionPart_BTN_WORKSPACE, WORKSPACES_OR_STREAMS.WORKSPACES);
		createRadioButton(buttonComposite, Messages.StreamSelectionPart_BTN_BOTH, WORKSPACES_OR_STREAMS.BOTH);
	}
	
	private Button createRadioButton(Composite parent, String text, final WORKSPACES_OR_STREAMS value){
		final Button button = new Button(parent, SWT.RADIO);
		button.setText(text);
		// Only the button whose mode matches the viewer's current mode starts selected.
		button.setSelection(value == fViewer.getShowWorkspaces());
		button.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// SWT sends selection events to a radio button both when it is selected and when
				// it is deselected, so only the newly selected button changes the mode.
				if (button.getSelection()) {
					fViewer.setShowWorkspaces(value);
					String searchPattern = fViewer.getSearchPattern();
					if (searchPattern == null || searchPattern.length()==0) {
						searchPattern = "*"; //$NON-NLS-1$
					}
					// Setting the pattern again, with "*" for an empty one, refreshes the results for the new mode.
					fViewer.setSearchPattern(searchPattern);
				}
			}
		});
		return button;
	}

	/**
	 * Debounces typing. timerExec reschedules a runnable that is already pending, so only the text
	 * present 500 ms after the last edit is searched. The dispose check skips the search if the
	 * field was closed in the meantime.
	 */
	private void patternChanged(final Text text) {
		if (timerRunnable == null) {
			timerRunnable = new Runnable() {
				@Override
				public void run() {
					if (!text.isDisposed()) {
						fViewer.setSearchPattern(text.getText());
					}
				}
			};
		}
		Display display = text.getDisplay();
		display.timerExec(500, timerRunnable);
	}

	/**
	 * Returns the items currently selected in the selector.
	 */
	public AbstractPlaceWrapper[] getItems() {
		return fViewer.getWrapperSelection();
	}

}
