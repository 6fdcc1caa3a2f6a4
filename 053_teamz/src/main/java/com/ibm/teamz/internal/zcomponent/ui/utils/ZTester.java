package com.ibm.teamz.internal.zcomponent.ui.utils;

import com.ibm.team.enterprise.common.client.util.ZComponentUtils;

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
				return ZComponentUtils.isZFile(receiver);
			}
			//Test for a zFolder
			else if("isZFolder".equals(property)){
				return ZComponentUtils.isZFolder(receiver);
			}
			//Test for a zBinFolder
			else if("isZBinFolder".equals(property)){
				return ZComponentUtils.isZBinFolder(receiver);
			}
			//Test for a USSFolder
			else if("isUSSFolder".equals(property)){
				return ZComponentUtils.isUSSFolder(receiver);
			}
		} catch (CoreException ce) {
			ce.printStackTrace();
		}

		return rc;
	}

	

}
