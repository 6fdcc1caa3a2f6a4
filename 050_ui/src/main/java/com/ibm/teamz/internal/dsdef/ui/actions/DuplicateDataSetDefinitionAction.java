/*
 * Copies a data set definition under a new name. run opens DuplicateDataSetDefinitionDialog for
 * the stored definition, parented on the site's shell. The static duplicateDataSetDefinition
 * builds a new item, copies the source's attributes one setter at a time, saves it through the
 * repository's data set definition client and then refetches it. All of this runs inside a user
 * background job.
 */
package com.ibm.teamz.internal.dsdef.ui.actions;

import com.ibm.team.repository.client.IItemManager;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.dsdef.client.IDataSetDefinitionClient;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinition;
import com.ibm.teamz.internal.dsdef.ui.DsDefUIPlugin;
import com.ibm.teamz.internal.dsdef.ui.dialogs.DuplicateDataSetDefinitionDialog;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.action.Action;
import org.eclipse.ui.IWorkbenchPartSite;

public class DuplicateDataSetDefinitionAction extends Action {

	private final IWorkbenchPartSite fPartSite;
	
	private final IDataSetDefinition fDsDef; 
	
	
	public DuplicateDataSetDefinitionAction(IWorkbenchPartSite site, IDataSetDefinition dsDef) {
		super(DsDefUIActionMessages.DuplicateDataSetDefinitionAction_ACTION_LABEL);
		fPartSite = site;
		fDsDef = dsDef;
	}
	
	public void run() {
		DuplicateDataSetDefinitionDialog d = new DuplicateDataSetDefinitionDialog(fDsDef, fPartSite.getShell());
		d.open();
	}
	
	/**
	 * Both parameters are final because the anonymous Job reads them later on its own thread. The
	 * task has 2 units: 1 for the save and 1 for the refetch.
	 */
	public static void duplicateDataSetDefinition(final IDataSetDefinition dsDef, final String newName) {
		Job job = new Job(DsDefUIActionMessages.DuplicateDataSetDefinitionAction_JOB_LABEL) {
			protected IStatus run(IProgressMonitor monitor) {
				try {
					monitor.beginTask(DsDefUIActionMessages.DuplicateDataSetDefinitionAction_JOB_LABEL, 2);
					ITeamRepository repository = (ITeamRepository) dsDef.getOrigin();
					// A new item is created rather than a working copy of the source, so the copy
					// has its own identity. Only the attributes set below are carried over, so an
					// attribute added to the model must be added here as well, or duplicates will
					// lack it.
					IDataSetDefinition newDsDef = (IDataSetDefinition) IDataSetDefinition.ITEM_TYPE.createItem();
					newDsDef.setName(newName);

					newDsDef.setDescription(dsDef.getDescription());
					// Keeping the source's project area places the copy in the same area.
					newDsDef.setProjectArea(dsDef.getProjectArea());

					newDsDef.setContextId(dsDef.getContextId());
					newDsDef.setAllocationMultipleVolumes(dsDef.getAllocationMultipleVolumes());
					newDsDef.setBlockSize(dsDef.getBlockSize());
					newDsDef.setDataClass(dsDef.getDataClass());
					newDsDef.setDirectoryBlocks(dsDef.getDirectoryBlocks());
					newDsDef.setDsDefUsageType(dsDef.getDsDefUsageType());

					newDsDef.setDsMember(dsDef.getDsMember());
					newDsDef.setDsName(dsDef.getDsName());
					newDsDef.setDsType(dsDef.getDsType());
					newDsDef.setExpirationDate(dsDef.getExpirationDate());
					newDsDef.setGenericUnit(dsDef.getGenericUnit());
					newDsDef.setManagementClass(dsDef.getManagementClass());
					newDsDef.setPrefixDSN(dsDef.isPrefixDSN());
					newDsDef.setPrimaryQuantity(dsDef.getPrimaryQuantity());
					newDsDef.setRecordFormat(dsDef.getRecordFormat());
					newDsDef.setRecordLength(dsDef.getRecordLength());
					newDsDef.setRecordUnit(dsDef.getRecordUnit());
					newDsDef.setSecondaryQuantity(dsDef.getSecondaryQuantity());
					newDsDef.setSpaceUnits(dsDef.getSpaceUnits());
					newDsDef.setStorageClass(dsDef.getStorageClass());
					newDsDef.setVolumeSerial(dsDef.getVolumeSerial());

		    			// save the new data set definition to the repository
		    		IDataSetDefinitionClient dsDefClient = (IDataSetDefinitionClient)repository.getClientLibrary(IDataSetDefinitionClient.class);
					// An exception from the save or the fetch ends in the catch as an ERROR
					// status. If the save succeeded but the fetch failed, the copy already exists
					// in the repository even though the job reports failure.
					dsDefClient.save(newDsDef, new SubProgressMonitor(monitor, 1));
					// REFRESH makes the item manager load the complete new item from the server
					// after the save.
					repository.itemManager().fetchCompleteItem(newDsDef.getItemHandle(), IItemManager.REFRESH, new SubProgressMonitor(monitor, 1));
					return Status.OK_STATUS;
				} catch (TeamRepositoryException e) {
					return new Status(IStatus.ERROR, DsDefUIPlugin.getUniqueIdentifier(),
							DsDefUIActionMessages.DuplicateDataSetDefinitionAction_DUPLICATING_DS_DEF_FAILED, e);
				} finally {
					monitor.done();
				}
			}
		};
		job.setUser(true);
		job.schedule();
	}	
	
}
