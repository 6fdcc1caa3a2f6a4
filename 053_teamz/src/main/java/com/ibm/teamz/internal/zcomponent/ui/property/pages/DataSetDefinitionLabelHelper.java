/*
 * Resolves a data set definition's display name off the UI thread and hands it back on the UI
 * thread. getDataSetDefinitionLabelInBackground schedules a job that reads the UUID and repository
 * from the context, fetches the definition and appends an archived suffix when needed. It then
 * calls asyncLabelAvailable, which queues labelAvailable on the display; subclasses override
 * labelAvailable to use the label. When the job fails, jobFinished sends a missing-item or error
 * text through the same path.
 */
package com.ibm.teamz.internal.zcomponent.ui.property.pages;

import com.ibm.team.enterprise.systemdefinition.client.ISystemDefinitionModelClient;
import com.ibm.team.enterprise.systemdefinition.common.model.IDataSetDefinition;
import com.ibm.team.enterprise.systemdefinition.ui.jobs.SystemDefinitionJob;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.ItemNotFoundException;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.teamz.internal.zcomponent.ui.nls.Messages;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.swt.widgets.Display;

/**
 * get a dsdef label given its UUID string
 */
public class DataSetDefinitionLabelHelper {
	
	/**
	 * @param label the label in question, or "" if not valid
	 * @param dataSetDefUUID the dataset def's UUID (This isn't necessarily the one originally requested.  The request
	 * object is passed back here so that client can compare and decide whether the callback is still valid)
	 */
	public void labelAvailable(String label, final String dataSetDefUUID) {
		// clients can override.
	}
	
	public void getDataSetDefinitionLabelInBackground(final IDataSetDefinitionContext context) {
		Job job = new SystemDefinitionJob(Messages.DataSetDefinitionLabelHelper_JOB_LABEL, false) {

			@Override
			protected IStatus runProtected(IProgressMonitor monitor) throws Exception {
				// An empty UUID skips the fetch, so the label delivered is the empty string.
				String dataDefUuid = context.getDataSetDefinitionUUID();
				String label = dataDefUuid;
				if (dataDefUuid.length() > 0) {
					// A null result makes getName throw NullPointerException, which jobFinished
					// reports as a missing definition when the job status carries that exception.
					IDataSetDefinition dataDef = fetchDataDefinition(UUID.valueOf(dataDefUuid), context.getTeamRepository(), monitor);
					label = dataDef.getName();
					if (dataDef.isArchived()) {
						label = label + com.ibm.team.enterprise.systemdefinition.ui.nls.Messages.SystemDefinition_ARCHIVED_SUFFIX;
					}
				}
				// The UUID is sent along so the receiver can tell whether the answer still matches
				// its current request.
				asyncLabelAvailable(label, context.getDataSetDefinitionUUID());
				return Status.OK_STATUS;
			}

			protected IDataSetDefinition fetchDataDefinition(UUID datasetUUID, ITeamRepository teamRepository, IProgressMonitor monitor) throws TeamRepositoryException {  
				ISystemDefinitionModelClient client = (ISystemDefinitionModelClient) teamRepository.getClientLibrary(ISystemDefinitionModelClient.class);
				return (IDataSetDefinition) client.findSystemDefinitionComplete(datasetUUID.getUuidValue(), null, IDataSetDefinition.ITEM_TYPE, monitor);
			}
			
			protected void jobFinished(IStatus status) {
				// The missing-item check comes first, so those failures get the specific message
				// rather than the generic error text.
				if (status.getException() instanceof ItemNotFoundException || status.getException() instanceof NullPointerException) {
					asyncLabelAvailable(Messages.LabelHelper_DatasetMissing, context.getDataSetDefinitionUUID());
				} else if (status.getSeverity() == IStatus.ERROR) {
					// An error with a blank message falls back to the generic text. Non-error
					// statuses send nothing here, because runProtected has already delivered the
					// label.
					asyncLabelAvailable(status.getMessage() != null && status.getMessage().length() > 0  ? status.getMessage() : Messages.LabelHelper_EXCEPTION_OCCURRED, context.getDataSetDefinitionUUID());
				}
			}
		};
		job.schedule();
	}
	
	/**
	 * asyncExec queues the callback on the UI thread and returns at once, so labelAvailable may
	 * touch widgets safely from a background job.
	 */
	protected void asyncLabelAvailable(final String label, final String dsdefUUID) {
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				labelAvailable(label, dsdefUUID);
			}
		});
	}
	
}
