// Stand-in for the team platform: creates file system operations.
package com.ibm.team.filesystem.client.internal.operations;

import com.ibm.team.filesystem.client.IOperationFactory;
import com.ibm.team.filesystem.client.operations.ChangePropertiesDilemmaHandler;
import com.ibm.team.filesystem.client.operations.IChangePropertiesOperation;
import com.ibm.team.filesystem.client.operations.ILoadOperation;
import com.ibm.team.filesystem.client.operations.LoadDilemmaHandler;

public class OperationFactory implements IOperationFactory {

	public ILoadOperation getLoadOperation(LoadDilemmaHandler dilemmaHandler) {
		return new LoadOperation(dilemmaHandler);
	}

	public com.ibm.team.filesystem.client.operations.IVerifyInSyncOperation getVerifyInSyncOperation(
			com.ibm.team.filesystem.client.operations.OutOfSyncDilemmaHandler dilemmaHandler) {
		return new VerifyInSyncOperation(dilemmaHandler);
	}

	public IChangePropertiesOperation getChangePropertiesOperation(ChangePropertiesDilemmaHandler dilemmaHandler) {
		return new ChangePropertiesOperation(dilemmaHandler);
	}

	public com.ibm.team.filesystem.client.operations.ICheckinOperation getCheckinOperation(com.ibm.team.filesystem.client.operations.CommitDilemmaHandler dilemmaHandler,
			com.ibm.team.filesystem.client.internal.IRepositoryResolver resolver) {
		return new CheckinOperation(dilemmaHandler, resolver);
	}

	public com.ibm.team.filesystem.client.operations.IShareOperation getShareOperation(com.ibm.team.filesystem.client.operations.ShareDilemmaHandler dilemmaHandler) {
		return new ShareOperation(dilemmaHandler);
	}

	public com.ibm.team.filesystem.client.operations.IDeliverOperation getDeliverOperation(com.ibm.team.filesystem.client.operations.DeliverDilemmaHandler dilemmaHandler) {
		return new DeliverOperation(dilemmaHandler);
	}

	public com.ibm.team.filesystem.client.operations.IDiscardOperation getDiscardOperation(com.ibm.team.filesystem.client.operations.DiscardDilemmaHandler dilemmaHandler) {
		return new DiscardOperation(dilemmaHandler);
	}

	public com.ibm.team.filesystem.client.operations.IWorkspaceUpdateOperation getWorkspaceUpdateOperation(
			com.ibm.team.filesystem.client.operations.WorkspaceUpdateDilemmaHandler dilemmaHandler) {
		return new WorkspaceUpdateOperation(dilemmaHandler);
	}

	public com.ibm.team.filesystem.client.operations.ILockOperation getLockOperation(com.ibm.team.filesystem.client.operations.DilemmaHandler dilemmaHandler) {
		return new LockOperation();
	}

	public com.ibm.team.filesystem.client.operations.IUnlockOperation getUnlockOperation(com.ibm.team.filesystem.client.operations.DilemmaHandler dilemmaHandler) {
		return new LockOperation();
	}

	public com.ibm.team.filesystem.client.operations.IUnshareOperation getUnshareOperation(com.ibm.team.filesystem.client.operations.UnshareDilemmaHandler dilemmaHandler,
			com.ibm.team.filesystem.client.internal.IRepositoryResolver resolver) {
		return new UnshareOperation(dilemmaHandler, resolver);
	}

	public com.ibm.team.filesystem.client.operations.IMoveFoldersOperation getMoveFoldersOperation(
			com.ibm.team.filesystem.client.operations.MoveFoldersDilemmaHandler dilemmaHandler) {
		return new MoveFoldersOperation(dilemmaHandler);
	}

	public com.ibm.team.filesystem.client.IMarkAsMergedOperation getMarkAsMergedOperation(
			com.ibm.team.filesystem.client.operations.MarkAsMergedDilemmaHandler dilemmaHandler) {
		return new ResolveConflictsOperation(true, dilemmaHandler);
	}

	public com.ibm.team.filesystem.client.IApplyAcceptedOperation getApplyAcceptedOperation(com.ibm.team.filesystem.client.operations.DilemmaHandler dilemmaHandler) {
		return new ResolveConflictsOperation(false, null);
	}

	public com.ibm.team.filesystem.client.operations.IMetadataRepairOperation getMetadataRepairOperation(com.ibm.team.filesystem.client.ILocation root,
			com.ibm.team.filesystem.client.operations.MetadataRepairDilemmaHandler dilemmaHandler, com.ibm.team.filesystem.client.internal.IRepositoryResolver resolver) {
		return new MetadataRepairOperation(root);
	}
}
