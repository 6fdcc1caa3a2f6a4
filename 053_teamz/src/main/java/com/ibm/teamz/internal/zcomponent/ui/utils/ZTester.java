package com.ibm.teamz.internal.zcomponent.ui.utils;


import org.eclipse.core.expressions.PropertyTester;
import org.eclipse.core.runtime.CoreException;

/**
 * Property tester for the isZFile, isZFolder, isZBinFolder and isUSSFolder properties.
 */
public class ZTester extends PropertyTester {

	
	public boolean test(Object receiver, String property, Object[] args,
			Object expectedValue) {

		// An unknown property, or a CoreException from a check, evaluates to false.
		boolean rc = false;

		try {
			//Test for a zFile
			if("isZFile".equals(property)){
				return Utils.isZFile(receiver);
			}
			//Test for a zFolder
			else if("isZFolder".equals(property)){
				return Utils.isZFolder(receiver);
			}
			//Test for a zBinFolder
			else if("isZBinFolder".equals(property)){
				return Utils.isZBinFolder(receiver);
			}
			//Test for a USSFolder
			else if("isUSSFolder".equals(property)){
				return Utils.isUSSFolder(receiver);
			}
		} catch (CoreException ce) {
			ce.printStackTrace();
		}

		return rc;
	}

	

}
