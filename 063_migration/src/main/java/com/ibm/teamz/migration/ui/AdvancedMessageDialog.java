package com.ibm.teamz.migration.ui;

import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IVersionable;
import com.ibm.teamz.migration.models.ProjectMetadataModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;

/**
 * The message dialog of the migration: asks for the confirmation and, once a model is set, lists
 * the migrated projects (each with its component) below the message.
 */
public class AdvancedMessageDialog extends MessageDialog {

	private ProjectMetadataModel model;

	public AdvancedMessageDialog(Shell parentShell, String dialogTitle, Image dialogTitleImage, String dialogMessage, int dialogImageType,
			String[] dialogButtonLabels, int defaultIndex) {
		super(parentShell, dialogTitle, dialogTitleImage, dialogMessage, dialogImageType, dialogButtonLabels, defaultIndex);
	}

	/**
	 * Asks the user to confirm.
	 * 
	 * @return true when the user pressed OK
	 */
	public static boolean openConfirm(Shell parent, String title, String message) {
		AdvancedMessageDialog dialog = new AdvancedMessageDialog(parent, title, null, message, CONFIRM,
				new String[] { IDialogConstants.OK_LABEL, IDialogConstants.CANCEL_LABEL }, 0);
		return dialog.open() == 0;
	}

	/** The migration whose projects the dialog lists. */
	public void setModel(ProjectMetadataModel model) {
		this.model = model;
	}

	@Override
	protected Control createCustomArea(Composite parent) {
		if (model == null || model.getProjectToComponentMap() == null) {
			return null;
		}
		List projects = new List(parent, SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
		GridData data = new GridData(GridData.FILL_BOTH);
		data.heightHint = convertHeightInCharsToPixels(Math.min(10, Math.max(3, model.getProjectToComponentMap().size())));
		data.horizontalSpan = 2;
		projects.setLayoutData(data);
		for (String line : lines(model)) {
			projects.add(line);
		}
		return projects;
	}

	/** "project (component)" for each migrated project, sorted. */
	private static java.util.List<String> lines(ProjectMetadataModel model) {
		java.util.List<String> lines = new ArrayList<String>();
		for (Map.Entry<IVersionable, IComponent> entry : model.getProjectToComponentMap().entrySet()) {
			lines.add(entry.getKey().getName() + " (" + entry.getValue().getName() + ")"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		Collections.sort(lines);
		return lines;
	}
}
