package com.ibm.teamz.fileagent.macrooperations;

import com.ibm.teamz.fileagent.IConnection;
import com.ibm.teamz.fileagent.internal.macrooperations.MacroOperation;

/**
 * Factory Class to get instance of an Operation
 */
public class MacroOperationFactory{
	
	static {
		new MacroOperationFactory();
	}
	
	/**
	 * Returns an IMacroOperation provided the input details
	 * @param connection the IConnection object containing the details of the repository connection
	 * @return an IMacroOperation object with all the data and methods to perform the corresponding operation
	 */
	public static IMacroOperation getMacroOperation(IConnection connection){
		// Each call builds a new MacroOperation bound to the given connection. Nothing is cached
		// or shared between callers.
		return new MacroOperation(connection);
	}
	
	/**
	 * Prevent instantiation of this class
	 */
	private MacroOperationFactory() {
	}

}
