// Stand-in for the team platform: creates file system operations.
package com.ibm.team.filesystem.client;

import com.ibm.team.filesystem.client.internal.operations.OperationFactory;
import com.ibm.team.filesystem.client.operations.ChangePropertiesDilemmaHandler;
import com.ibm.team.filesystem.client.operations.IChangePropertiesOperation;
import com.ibm.team.filesystem.client.operations.ILoadOperation;
import com.ibm.team.filesystem.client.operations.LoadDilemmaHandler;

public interface IOperationFactory {

	IOperationFactory instance = new OperationFactory();

	ILoadOperation getLoadOperation(LoadDilemmaHandler dilemmaHandler);

	IChangePropertiesOperation getChangePropertiesOperation(ChangePropertiesDilemmaHandler dilemmaHandler);

	com.ibm.team.filesystem.client.operations.IVerifyInSyncOperation getVerifyInSyncOperation(
			com.ibm.team.filesystem.client.operations.OutOfSyncDilemmaHandler dilemmaHandler);

	com.ibm.team.filesystem.client.operations.ICheckinOperation getCheckinOperation(com.ibm.team.filesystem.client.operations.CommitDilemmaHandler dilemmaHandler,
			com.ibm.team.filesystem.client.internal.IRepositoryResolver resolver);

	com.ibm.team.filesystem.client.operations.IShareOperation getShareOperation(com.ibm.team.filesystem.client.operations.ShareDilemmaHandler dilemmaHandler);

	com.ibm.team.filesystem.client.operations.IDeliverOperation getDeliverOperation(com.ibm.team.filesystem.client.operations.DeliverDilemmaHandler dilemmaHandler);

	com.ibm.team.filesystem.client.operations.IDiscardOperation getDiscardOperation(com.ibm.team.filesystem.client.operations.DiscardDilemmaHandler dilemmaHandler);

	com.ibm.team.filesystem.client.operations.IWorkspaceUpdateOperation getWorkspaceUpdateOperation(
			com.ibm.team.filesystem.client.operations.WorkspaceUpdateDilemmaHandler dilemmaHandler);

	/** Locks versionables in streams (the handler is not asked anything). */
	com.ibm.team.filesystem.client.operations.ILockOperation getLockOperation(com.ibm.team.filesystem.client.operations.DilemmaHandler dilemmaHandler);

	com.ibm.team.filesystem.client.operations.IUnlockOperation getUnlockOperation(com.ibm.team.filesystem.client.operations.DilemmaHandler dilemmaHandler);

	com.ibm.team.filesystem.client.operations.IUnshareOperation getUnshareOperation(com.ibm.team.filesystem.client.operations.UnshareDilemmaHandler dilemmaHandler,
			com.ibm.team.filesystem.client.internal.IRepositoryResolver resolver);

	com.ibm.team.filesystem.client.operations.IMoveFoldersOperation getMoveFoldersOperation(
			com.ibm.team.filesystem.client.operations.MoveFoldersDilemmaHandler dilemmaHandler);

	IMarkAsMergedOperation getMarkAsMergedOperation(com.ibm.team.filesystem.client.operations.MarkAsMergedDilemmaHandler dilemmaHandler);

	IApplyAcceptedOperation getApplyAcceptedOperation(com.ibm.team.filesystem.client.operations.DilemmaHandler dilemmaHandler);

	/** Reads the sharing metadata of the sandbox at the root again (what is cached is dropped). */
	com.ibm.team.filesystem.client.operations.IMetadataRepairOperation getMetadataRepairOperation(ILocation root,
			com.ibm.team.filesystem.client.operations.MetadataRepairDilemmaHandler dilemmaHandler, com.ibm.team.filesystem.client.internal.IRepositoryResolver resolver);
}
