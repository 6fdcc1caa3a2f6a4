package com.ibm.teamz.fileagent;

import com.ibm.team.filesystem.client.ILocation;
import com.ibm.team.filesystem.client.IRelativeLocation;
import com.ibm.teamz.fileagent.internal.extensions.impl.DataSetLocation;

/**
 * Factory class for getting instances of data set ILocation objects.
 */

public class DataSetLocationFactory {
	
	static {
		/**
		 * Static initializer to call private constructor.
		 * 
		 * All methods are static, so instances of this class are not needed.
		 */
		new DataSetLocationFactory();
	}
	
	/**
	 * Private constructor to prevent instances from being created elsewhere.
	 */
	private DataSetLocationFactory() {
		
	}
	
    /**
     * Creates a new data set location.
     *
     * @param highLevelQualifier Non-null String containing the High Level Qualifier of the data set.
     * @param dataSetName Non-null String containing the name of the data set.
     * @param memberName String containing the name of the member for PDS data sets, or null for sequential data sets.
     * @return New ILocation object.
     */
	
	public static ILocation createDataSetLocation(String highLevelQualifier, String dataSetName, String memberName) {
		// Every call returns a new location object, so two calls with equal names give distinct
		// instances.
		return new DataSetLocation(highLevelQualifier, dataSetName, memberName);
	}
	
    /**
     * Creates a new data set location from a parent location and relative location.
     *
     * @param location Non-null ILocation object to use as the base/parent context of the new ILocation object.
     * @param relativeLocation IRelativeLocation object to resolve and associate with the base/parent context.
     * @return New ILocation object resolved from base/parent location and relative location.
     */
	
	public static ILocation createDataSetLocation(ILocation location, IRelativeLocation relativeLocation) {
		// Resolving relativeLocation against the parent is left to the DataSetLocation
		// constructor.
		return new DataSetLocation(location, relativeLocation);
	}
	
}
