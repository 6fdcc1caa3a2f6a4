/*
 * Builds a dialog in which the user picks a JBE from a combo and a component from a stream. After
 * open() returns, the caller reads the choices through the getters. The combo is filled from a
 * UUID-to-name map, and an index-to-UUID table keeps the chosen UUID in step with edits to the
 * combo. Pressing Select opens the stream chooser, disables the OK and Select buttons, starts the
 * progress indicator and fetches the stream's components on a daemon thread. That thread hands the
 * result back with syncExec, where fetchDone restores the buttons and a ComponentSelector lets the
 * user pick one component; OK is refused while either choice is blank.
 */
package com.ibm.teamz.supa.conf.ui.editors;

import com.ibm.team.filesystem.ui.WORKSPACES_OR_STREAMS;
import com.ibm.team.filesystem.ui.WorkspaceAndStreamSelectionDialog;
import com.ibm.team.filesystem.ui.wrapper.AbstractPlaceWrapper;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.common.IComponent;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressIndicator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class ConfigurationCreationDialog extends Dialog {
	private Label lblJBESelect = null;

	private Combo comboJBE = null;

	private Label lblSpacer = null;

	private Label lblComponentSelect = null;

	private Text txtComponent = null;

	private Button btnComponentSelect = null;

	private Composite parentDialog;

	private ProgressIndicator progressIndicator;

	/**
	 * Component UUID to name from the last fetch; written on the fetch thread, read inside its
	 * syncExec runnable, and reset to null at the start of each fetch.
	 */
	private Map<String, String> componentsIds;

	ITeamRepository repository;

	/**
	 * Keys are JBE UUIDs and values are the names shown in the combo, as createCmbJBESelect reads
	 * them.
	 */
	private Map<String, String> jbeIdentifiers;

	private String chosenComponent;

	private String chosenWorkSpace;

	private String chosenWorkSpaceUUID;

	private String chosenComponentUUID;

	private String chosenJBE;

	private String chosenJBEUUID;

	/**
	 * Combo item index to JBE UUID, built once after the combo is filled, because two JBEs may
	 * share a name and the name alone would not give the UUID.
	 */
	private Map<Integer, String> uuidLookup;

	private static final String TITLE = Messages.ConfigurationCreationDialog_DialogTitle_Create_now_configuration;
	private String title;
	/**
	 * The parent shell, used as the parent for the alert box and for the stream and component
	 * choosers.
	 */
	Shell currentShell = null;

	@Override
	protected void buttonPressed(int buttonId) {
		// Only OK is checked; Cancel goes straight to the default handling.
		if (buttonId == Dialog.OK) {
			// The component field is read-only, so it is non-blank only after a component was
			// accepted in the ComponentSelector; the combo is editable, so text of only spaces
			// typed there also counts as blank.
			if (comboJBE.getText().trim().equals("") || txtComponent.getText().trim().equals("")) { //$NON-NLS-1$ //$NON-NLS-2$
				MessageDialog
						.openInformation(
								currentShell,
								Messages.ConfigurationCreationDialog_AlertMsg_Title,
								Messages.ConfigurationCreationDialog_AlertMsg_Missing_data);
				// Returning without calling super keeps the dialog open so the user can supply the
				// missing choice.
				return;
			}
		}
		super.buttonPressed(buttonId);
	}

	public ConfigurationCreationDialog(Shell parentShell,
			Map<String, String> jbeIdentifiers, ITeamRepository repository) {
		super(parentShell);
		title = TITLE;
		this.jbeIdentifiers = jbeIdentifiers;
		this.repository = repository;
		currentShell = parentShell;
	}

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		if (title != null) {
			newShell.setText(title);
		}
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite composite = (Composite) super.createDialogArea(parent);
		initialize(composite);
		return composite;
	}

	private void initialize(Composite parent) {
		parentDialog = parent;

		GridData buttonData = new GridData();
		buttonData.widthHint = 100;
		GridData textData = new GridData();
		textData.widthHint = 217;

		lblJBESelect = new Label(parent, SWT.NONE);
		lblJBESelect
				.setText(Messages.ConfigurationCreationDialog_Lbl_Select_JBE
						+ ":"); //$NON-NLS-1$
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 3;

		parent.setLayout(gridLayout);

		createCmbJBESelect(parent);

		parent.setSize(new Point(469, 210));
		// The empty label ends the JBE row, and the spacer plus two empty labels make a blank
		// second row, so the component label, text and Select button line up as the third row of
		// the three-column grid.
		new Label(parent, SWT.NONE);
		lblSpacer = new Label(parent, SWT.NONE);
		lblSpacer.setText("");
		new Label(parent, SWT.NONE);
		new Label(parent, SWT.NONE);

		// This label is replaced in createGroupMsg, so after initialize the field points at the
		// status label inside the message group, and that is the label the fetch code writes to.
		lblComponentSelect = new Label(parent, SWT.NONE);
		lblComponentSelect
				.setText(Messages.ConfigurationCreationDialog_Lbl_Select_Component
						+ ":"); //$NON-NLS-1$

		txtComponent = new Text(parent, SWT.BORDER);

		txtComponent.setLayoutData(textData);
		// Read-only so the text only ever holds a name that came from the ComponentSelector.
		txtComponent.setEditable(false);

		btnComponentSelect = new Button(parent, SWT.NONE);
		btnComponentSelect
				.setText(Messages.ConfigurationCreationDialog_Btn_Select);
		btnComponentSelect.setLayoutData(buttonData);

		btnComponentSelect.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {

				// Offers streams only; a null result means the user cancelled, and nothing in the
				// dialog changes.
				final AbstractPlaceWrapper wrapper = WorkspaceAndStreamSelectionDialog
						.getWorkspaceOrStream(currentShell, repository, null,
								WORKSPACES_OR_STREAMS.STREAMS, null);

				if (wrapper == null)
					return;

				// The listener already runs on the UI thread, where syncExec runs the runnable at
				// once, so the buttons are disabled and the progress started before the fetch
				// thread exists.
				Display.getDefault().syncExec(new Runnable() {

					public void run() {

						// getButton gives null when there is no OK button, hence the check.
						Button okBtn = getButton(IDialogConstants.OK_ID);
						if (okBtn != null) {
							okBtn.setEnabled(false);
						}

						progressIndicator.beginAnimatedTask();
						lblComponentSelect.setText(Messages.ConfigurationCreationDialog_CollectingComponentsMsg
								+ ":"); //$NON-NLS-1$
						btnComponentSelect.setEnabled(false);

					}
				});

				// fetches the stream's components off the UI thread
				class LongRunningOerations implements Runnable {

					public void run() {
						// Cleared first so a failed fetch leaves null and no selector opens.
						componentsIds = null;
						try {
							// Blocking repository call, kept off the UI thread; a
							// TeamRepositoryException skips the selector and goes to the handler
							// below.
							componentsIds = getAllComponentIDs(wrapper);
							Display.getDefault().syncExec(new Runnable() {

								@Override
								public void run() {
									// The user may have closed the dialog while the fetch ran; its
									// widgets would then be disposed and touching them would
									// throw, so the result is dropped.
									if (!parentDialog.isDisposed()) {
										fetchDone();

										if (componentsIds != null) {

											// The selector opens even for an empty map, since only
											// null is screened out.
											ComponentSelector componentSelector = new ComponentSelector(
													currentShell, componentsIds);

											if (componentSelector != null
													&& componentSelector.open() == Dialog.OK) {
												chosenComponent = componentSelector
														.getChosenComponent();
												chosenComponentUUID = componentSelector
														.getComponentUUID();
												// The workspace name and UUID come from the stream
												// chosen before the fetch; all four choice fields
												// change only when the selector ends with OK, so
												// cancelling keeps the previous choice.
												chosenWorkSpace = wrapper
														.getWorkspace()
														.getName();
												txtComponent
														.setText(chosenComponent);
												chosenWorkSpaceUUID = wrapper
														.getWorkspace()
														.getItemId()
														.getUuidValue();
											}
										}
									}
								}
							});
						} catch (TeamRepositoryException e1) {
							// On failure the buttons and progress are only restored; the previous
							// component choice and its text stay as they were.
							Display.getDefault().syncExec(new Runnable() {

								@Override
								public void run() {
									if (!parentDialog.isDisposed()) {
										fetchDone();
									}
								}
							});
						}
					}
				}
				;
				LongRunningOerations longRunningOerations = new LongRunningOerations();
				Thread runner = new Thread(longRunningOerations);
				// Daemon so a fetch still running doesn't keep the JVM alive.
				runner.setDaemon(true);
				runner.start();

			}
		});

		// Creates the progress indicator and status label that the Select handler uses; the
		// handler reaches them only when clicked, so creating them after the listener is enough.
		createGroupMsg(parent);

	}

	/** Gives the select and OK buttons back and stops the progress once the component fetch ends. */
	private void fetchDone() {
		btnComponentSelect.setEnabled(true);
		// getButton gives null when there is no OK button, hence the check.
		Button okBtn = getButton(IDialogConstants.OK_ID);
		if (okBtn != null) {
			okBtn.setEnabled(true);
		}
		progressIndicator.done();
		lblComponentSelect.setText(""); //$NON-NLS-1$
	}

	private void createGroupMsg(Composite parent) {
		GridData progressData = new GridData();
		progressData.widthHint = 200;
		GridData groupTextData = new GridData();
		groupTextData.horizontalSpan = 3;
		groupTextData.verticalAlignment = GridData.CENTER;
		groupTextData.grabExcessHorizontalSpace = true;
		groupTextData.horizontalAlignment = SWT.FILL;
		GridLayout groupLayout = new GridLayout();
		groupLayout.numColumns = 3;
		GridData groupData = new GridData();
		groupData.grabExcessHorizontalSpace = true;
		groupData.verticalAlignment = GridData.CENTER;
		groupData.horizontalSpan = 3;
		groupData.horizontalAlignment = SWT.FILL;

		Group groupMsg = new Group(parent, SWT.NONE);

		groupMsg.setText(""); //$NON-NLS-1$
		groupMsg.setLayout(groupLayout);
		groupMsg.setLayoutData(groupData);
		lblComponentSelect = new Label(groupMsg, SWT.NONE);
		// Blue status text, shown while components are being collected.
		lblComponentSelect.setForeground(Display.getCurrent().getSystemColor(
				SWT.COLOR_BLUE));
		lblComponentSelect
				.setText("                                                  "); // space
																				// between
																				// results

		progressIndicator = new ProgressIndicator(groupMsg);
		progressIndicator.setLayoutData(progressData);

	}

	private void createCmbJBESelect(Composite parent) {
		GridData gridData = new GridData();
		gridData.horizontalAlignment = SWT.BEGINNING;
		gridData.grabExcessHorizontalSpace = false;
		gridData.widthHint = 200;
		gridData.verticalAlignment = GridData.CENTER;

		comboJBE = new Combo(parent, SWT.NONE);

		comboJBE.setLayoutData(gridData);

		// Each pass overwrites the combo text and the chosen values, so the last entry in the
		// map's iteration order starts selected; with an empty map the combo stays empty and both
		// values stay null. The listener is added after this loop, so these setText calls don't
		// reach it.
		for (Map.Entry<String, String> currJBE : jbeIdentifiers.entrySet()) {
			String currJBEId = currJBE.getValue();
			comboJBE.add(currJBEId);
			comboJBE.setText(currJBEId);
			chosenJBE = currJBEId;
			chosenJBEUUID = currJBE.getKey();
		}

		// map each combo index to the UUID of the JBE shown there
		uuidLookup = new HashMap<Integer, String>();
		// Example: for u1 → "A", u2 → "A", u3 → "B", the first "A" item takes one of u1 or u2 and
		// removes it, the second "A" gets the other, and "B" gets u3; removing matched UUIDs is
		// what gives same-named items distinct UUIDs.
		HashSet<String> remainingUUIDs = new HashSet<String>(
				jbeIdentifiers.keySet());
		String[] items = comboJBE.getItems();
		for (int i = 0; i < items.length; i++) {
			for (Iterator<String> it = remainingUUIDs.iterator(); it.hasNext();) {
				String uuid = it.next();
				if (items[i].equals(jbeIdentifiers.get(uuid))) {
					uuidLookup.put(i, uuid);
					it.remove();
					break;
				}
			}
		}

		comboJBE.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				chosenJBE = comboJBE.getText();
				// Typed text that equals an item is looked up by name; other typed text gives
				// index -1, which has no entry, so the UUID becomes null.
				int index = comboJBE.getSelectionIndex();
				// indexOf gives the first matching item, so typed text equal to a duplicated name
				// resolves to that first item's UUID.
				if (index == -1)
					index = comboJBE.indexOf(chosenJBE);
				chosenJBEUUID = uuidLookup.get(index);
			}
		});
	}

	private Map<String, String> getAllComponentIDs(AbstractPlaceWrapper wrapper)
			throws TeamRepositoryException {

		// Keyed by component UUID, with the component name as value.
		Map<String, String> result = new HashMap<String, String>();

		IWorkspaceConnection connection = wrapper
				.getWorkspaceConnection(null);
		List components = connection.getComponents();
		// Turns the component handles into full items before they are cast to IComponent and
		// named; null entries are skipped below.
		components = connection.teamRepository().itemManager()
				.fetchCompleteItems(components, 0, null);
		for (Iterator iterator = components.iterator(); iterator.hasNext();) {
			IComponent component = (IComponent) iterator.next();
			if (component != null) {
				result.put(component.getItemId().getUuidValue(),
						component.getName());
			}
		}

		return result;
	}

	public String getChosenJBE() {
		return chosenJBE;
	}

	public String getChosenJBEUUID() {
		// Null when the combo text matches no item, or when no JBE was offered.
		return chosenJBEUUID;
	}

	public String getChosenComponent() {
		return chosenComponent;
	}

	public String getChosenWorkSpace() {
		// Set together with the component fields, only when a component was accepted in the
		// ComponentSelector; null until then.
		return chosenWorkSpace;
	}

	public String getChosenComponentUUID() {
		return chosenComponentUUID;
	}

	public String getChosenWorkSpaceUUID() {
		return chosenWorkSpaceUUID;
	}

}
