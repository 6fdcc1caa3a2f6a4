package com.ibm.teamz.buildmap.common.util;

import com.ibm.teamz.buildmap.common.IBuildFile;

import java.util.Comparator;

/**
 * 
 * Build file comparator for creating sorted set of components, i.e buildFiles.
 * Sorting criteria:
 * 	1) Build file of "SELF".
 * 	2) Build file of less priority type is less than higher priority.
 * 		The priority is lexical order of the build file's type.
 * 		(i.e. "COBOL" would be less than "LANGX" which is less than "XMI")
 * 	3) Build file with a timestamp of zero is higher priority than a nonzero one.
 *  4) Build file with member file name less than higher priority member file.
 *  5) Build file with member data set name less than higher priority build file.
 *  6) Build file with project name less than higher priority build file.
 * 
 */

final class BuildFileComparator implements Comparator<IBuildFile> {
	
	@Override
	public int compare(IBuildFile buildFile1, IBuildFile buildFile2) {
		// assume a build file of type "SELF" always low priority
		int compareValue = 0;
		String type1 = buildFile1.getType();
		String type2 = buildFile2.getType();
		// "SELF".equals tolerates a null type here, but the compareTo below throws
		// NullPointerException on a null type1, or on a null type2 when types are compared.
		boolean bSelf1 = "SELF".equals(type1);
		boolean bSelf2 = "SELF".equals(type2);
		// A build file of type "SELF" sorts before every other type.
		if (bSelf1 && !bSelf2) {
			compareValue = -1;
		} else if (!bSelf1 && bSelf2) {
			compareValue = 1;
		}
		if (compareValue==0) {
			compareValue = type1.compareTo(type2);
		}
		
		long ts1 = buildFile1.getTimestamp();
		long ts2 = buildFile2.getTimestamp();
		if (compareValue == 0 && ts1 != 0 && ts2 == 0) {
			compareValue = -1;
		} else if (compareValue == 0 && ts1 == 0 && ts2 != 0) {
			compareValue = 1;
		}
		
		if(compareValue == 0) {
			compareValue = buildFile1.getMemberName().compareTo(buildFile2.getMemberName());
		}
		if(compareValue == 0) {
			compareValue = buildFile1.getDataSetName().compareTo(buildFile2.getDataSetName());
		}
		
		if(compareValue == 0) {
			compareValue = buildFile1.getProjectName().compareTo(buildFile2.getProjectName());
		}
		
		// Path name is the last tie-break, so 0 is returned only when all compared fields match,
		// and a sorted set then keeps just one of the files.
		if(compareValue == 0) {
			compareValue = buildFile1.getPathName().compareTo(buildFile2.getPathName());
		}
		
		return compareValue;
	}

}
