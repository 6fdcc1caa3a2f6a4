package com.ibm.teamz.fileagent.internal.extensions;

import com.ibm.teamz.dsdef.common.model.IDataSetDefinitionHandle;

/**
 * Provides access to the data set definition state
 * retained in the sharing data.
 */
public interface IZSharingData
{

	/**
	 * @return the dataset definition state handle
	 */
	IDataSetDefinitionHandle getDataSetDefinitionStateHandle();
}
