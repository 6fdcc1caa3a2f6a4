package com.ibm.teamz.supa.admin.common.model.diff;

import com.ibm.teamz.supa.admin.common.model.ISearchAdminItem;

/**
 * Implementations keep the result of the last calculateDiff call in their own fields, so one
 * instance holds one result.
 */
public interface ISearchAdminItemDiff {
	
	/**
	 * Calculates what is the Diff between the 2 models that are given.
	 * If both are non-null, it means an update of something; if the old model is null it means the addition of something.
	 * @param oldModel Old Model (or null)
	 * @param newModel New Model
	 * @throws IllegalArgumentException if illegal arguments are given.
	 */
	public void calculateDiff(ISearchAdminItem oldModel, ISearchAdminItem newModel) throws IllegalArgumentException;

}
