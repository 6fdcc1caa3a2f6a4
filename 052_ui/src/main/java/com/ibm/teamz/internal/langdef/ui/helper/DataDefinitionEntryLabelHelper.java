/*
 * Resolves the display label for a data definition entry on a background job and hands it to
 * labelAvailable on the SWT UI thread. getDataDefinitionEntryValueLabelInBackground schedules the
 * job, and runProtected picks the label from the entry's kind and value. When the value is a
 * non-empty UUID string, runProtected fetches the data set definition from the repository and uses
 * its name. A run that ends in error gets a fixed message label from jobFinished instead. Every
 * delivery goes through asyncLabelAvailable, so an override of labelAvailable runs on the UI
 * thread.
 */
package com.ibm.teamz.internal.langdef.ui.helper;

import com.ibm.team.repository.client.IItemManager;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.ItemNotFoundException;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinition;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinitionHandle;
import com.ibm.teamz.internal.langdef.ui.jobs.LangDefJob;
import com.ibm.teamz.langdef.common.model.IDataDefinitionEntry;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.swt.widgets.Display;

public class DataDefinitionEntryLabelHelper {

    /**
     * Callback that receives each resolved label together with the entry it belongs to; it is
     * reached from asyncLabelAvailable, so it runs on the UI thread.
     */
    public void labelAvailable(String label,
            IDataDefinitionEntry dataDefEntry) {
        //supposed to be overrided by subclass
    }

    /**
     * Returns as soon as the job is scheduled; the label arrives later through labelAvailable.
     */
    public void getDataDefinitionEntryValueLabelInBackground(
            final IDataDefinitionEntryContext context) {

        Job job = new LangDefJob(
                com.ibm.teamz.internal.langdef.ui.editors.Messages.DataDefinitionEntryLabelHelper_JOB_LABEL, false) {
            @Override
            protected IStatus runProtected(IProgressMonitor monitor)
                    throws Exception {
                // A substitution variable is shown by its raw value, so no repository lookup
                // happens for it.
                if (context.getEntry().getKind()
                        .equals("com.ibm.teamz.langdef.entry.substitution_variable")) { //$NON-NLS-1$
                    asyncLabelAvailable(context.getEntry().getValue(), context.getEntry());
                    return Status.OK_STATUS;
                }

                // The constant "input" entry has no data definition behind it
                if (context.getEntry().getKind().equals("com.ibm.teamz.langdef.entry.constant") &&  //$NON-NLS-1$
                        context.getEntry().getValue().equals("com.ibm.teamz.langdef.entry.constant.input")) { //$NON-NLS-1$
                    asyncLabelAvailable(com.ibm.teamz.internal.langdef.ui.editors.Messages.DataDefinitionEntryLabelHelper_INPUT, context.getEntry());
                    return Status.OK_STATUS;
                }

                // Any other value is read as a data set definition UUID string; an empty value
                // skips the fetch and is passed on unchanged as the label.
                String dataDefUuid = context.getEntry().getValue();
                String label = dataDefUuid;
                if (dataDefUuid.length() > 0){
                    IDataSetDefinitionHandle dataDefHandle = (IDataSetDefinitionHandle) IDataSetDefinition.ITEM_TYPE
                            .createItemHandle(UUID.valueOf(dataDefUuid), null);
                    // If the fetch throws, the delivery below is skipped and any failure label
                    // comes from jobFinished instead.
                    IDataSetDefinition dataDef = fetchDataDefinition(
                            dataDefHandle, context.getTeamRepository(),
                            monitor);
                    label = dataDef.getName();
                }
                asyncLabelAvailable(label, context.getEntry());
                return Status.OK_STATUS;
            }

            protected IDataSetDefinition fetchDataDefinition(
                    IDataSetDefinitionHandle dataDefHandle,
                    ITeamRepository teamRepository, IProgressMonitor monitor)
                    throws TeamRepositoryException {
                return (IDataSetDefinition) teamRepository.itemManager()
                        .fetchCompleteItem(dataDefHandle,
                                IItemManager.DEFAULT, monitor);
            }

            @Override
            protected void jobFinished(IStatus status) {
                // A missing definition gets its own not-found label, and any other error-severity
                // status gets a generic exception label; other statuses deliver nothing here.
                if (status.getException() instanceof ItemNotFoundException) {
                    asyncLabelAvailable(
                            com.ibm.teamz.internal.langdef.ui.editors.Messages.DataDefinitionEntryLabelHelper_ITEM_NOT_FOUND, context.getEntry());
                } else if (status.getSeverity() == IStatus.ERROR) {
                    asyncLabelAvailable(
                            com.ibm.teamz.internal.langdef.ui.editors.Messages.DataDefinitionEntryLabelHelper_EXCEPTION_OCCURRED, context.getEntry());
                }
            }
        };
        job.schedule();
    }

    /**
     * Display.asyncExec queues the callback on the UI thread and returns without waiting, so
     * labelAvailable may run after the job has already ended.
     */
    protected void asyncLabelAvailable(final String label, final IDataDefinitionEntry entry) {
        Display.getDefault().asyncExec(new Runnable() {
            @Override
            public void run() {
                labelAvailable(label, entry);
            }
        });
    }
}
