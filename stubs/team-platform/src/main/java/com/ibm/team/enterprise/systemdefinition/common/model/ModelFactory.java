// Stand-in for the team platform: creates items of the enterprise extensions model.
package com.ibm.team.enterprise.systemdefinition.common.model;

/**
 * Data set definitions are the items of the data set definition model (dsdef-common); it must be
 * on the class path to create one.
 */
public class ModelFactory {

	public static final ModelFactory eINSTANCE = new ModelFactory();

	/** A new data set definition (not saved). */
	public IDataSetDefinition createDataSetDefinition() {
		try {
			return (IDataSetDefinition) Class.forName("com.ibm.teamz.dsdef.common.DataSetDefinitionFactory") //$NON-NLS-1$
					.getMethod("createDataSetDefinition").invoke(null); //$NON-NLS-1$
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("The data set definition model (dsdef-common) is not on the class path", e); //$NON-NLS-1$
		}
	}
}
