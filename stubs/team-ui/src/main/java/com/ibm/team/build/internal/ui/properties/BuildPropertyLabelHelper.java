// Stand-in for the team build UI: finds the label of a build property's value in the background.
package com.ibm.team.build.internal.ui.properties;

import com.ibm.team.build.common.model.IBuildProperty;
import com.ibm.team.build.internal.ui.jobs.TeamBuildJob;
import com.ibm.team.build.ui.properties.AbstractBuildPropertyEditor;
import com.ibm.team.build.ui.properties.IBuildPropertyEditorContext;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.widgets.Display;

/** {@link #labelAvailable} gets the label in the UI thread (the value itself when the editor cannot tell). */
public class BuildPropertyLabelHelper {

	/** The label of the property's value is known. */
	public void labelAvailable(String label, IBuildProperty property) {
		// clients override
	}

	public void getPropertyValueLabelInBackground(final AbstractBuildPropertyEditor editor, final IBuildPropertyEditorContext context) {
		new TeamBuildJob("Fetching the label of " + context.getProperty().getName(), false) { //$NON-NLS-1$
			private String fLabel;

			@Override
			protected IStatus runProtected(IProgressMonitor monitor) throws Exception {
				fLabel = editor.getValueLabel(context, monitor);
				return Status.OK_STATUS;
			}

			@Override
			protected void jobFinished(IStatus status) {
				final String label = status.isOK() && fLabel != null ? fLabel : context.getProperty().getValue();
				Display.getDefault().asyncExec(() -> labelAvailable(label, context.getProperty()));
			}
		}.schedule();
	}
}
