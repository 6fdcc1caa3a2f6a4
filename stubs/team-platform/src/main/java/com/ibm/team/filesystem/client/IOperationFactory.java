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
}
