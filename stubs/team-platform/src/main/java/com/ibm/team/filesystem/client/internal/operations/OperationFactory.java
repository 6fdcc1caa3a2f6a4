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
}
