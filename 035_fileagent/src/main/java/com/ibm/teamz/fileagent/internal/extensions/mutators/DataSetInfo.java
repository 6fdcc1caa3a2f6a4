/*
 * Holds a data set definition together with a DD name; both are set once in the constructor and
 * exposed only through getters.
 */
package com.ibm.teamz.fileagent.internal.extensions.mutators;

import com.ibm.teamz.dsdef.common.model.IDataSetDefinition;

public class DataSetInfo {
	private IDataSetDefinition datasetDefinition;
	private String ddName;

	public DataSetInfo(IDataSetDefinition datasetDefinition, String ddName) {
		this.datasetDefinition = datasetDefinition;
		this.ddName = ddName;
	}

	public IDataSetDefinition getDatasetDefinition() {
		return datasetDefinition;
	}

	public String getDdName() {
		return ddName;
	}

}
