package com.ibm.teamz.fileagent.operations.string;

import com.ibm.teamz.fileagent.internal.operations.string.LoadOperation;

/**
 * Factory for the operations in com.ibm.teamz.fileagent.operations.string
 */
public class OperationStringFactory {
	/**
	 * Create load operation object
	 * 
	 * @return ILoadOperation implementation
	 */
	public static ILoadOperation createLoadOperation() {
		// Each call returns a new instance, exposed only through the public interface type.
		return new LoadOperation();
	}
	
	/**
	 * Private so the factory is never instantiated.
	 */
	private OperationStringFactory() {
		super();
	}
}
