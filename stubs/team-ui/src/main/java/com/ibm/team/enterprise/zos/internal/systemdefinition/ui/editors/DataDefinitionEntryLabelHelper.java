// Stand-in for the team platform's UI: finds the label of a data definition entry (the name of its data set definition) in the background.
package com.ibm.team.enterprise.zos.internal.systemdefinition.ui.editors;

import com.ibm.team.enterprise.systemdefinition.client.ClientFactory;
import com.ibm.team.enterprise.systemdefinition.common.ISystemDefinition;
import com.ibm.team.enterprise.systemdefinition.ui.jobs.SystemDefinitionJob;
import com.ibm.team.enterprise.zos.systemdefinition.common.IDataDefinitionEntry;
import com.ibm.team.repository.common.UUID;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.widgets.Display;

/**
 * {@link #labelAvailable} gets, in the UI thread, the name of the data set definition the entry's
 * value names, or the value itself when it names none (a substitution variable, a constant).
 */
public class DataDefinitionEntryLabelHelper {

	public void labelAvailable(String label, IDataDefinitionEntry entry) {
		// clients override
	}

	public void getDataDefinitionEntryValueLabelInBackground(final IDataDefinitionEntryContext context) {
		new SystemDefinitionJob("Fetching the data set definition", false, context.getTeamRepository()) { //$NON-NLS-1$
			private String fLabel;

			@Override
			protected IStatus runProtected(IProgressMonitor monitor) throws Exception {
				String value = context.getEntry().getValue();
				fLabel = value;
				if (value != null && value.startsWith("_")) { //$NON-NLS-1$
					ISystemDefinition definition = ClientFactory.getSystemDefinitionClient(context.getTeamRepository())
							.getResourceDefinition(UUID.valueOf(value), monitor);
					if (definition != null) {
						fLabel = definition.getName();
					}
				}
				return Status.OK_STATUS;
			}

			@Override
			protected void jobFinished(IStatus status) {
				final String label = fLabel != null ? fLabel : context.getEntry().getValue();
				Display.getDefault().asyncExec(() -> labelAvailable(label, context.getEntry()));
			}
		}.schedule();
	}
}
