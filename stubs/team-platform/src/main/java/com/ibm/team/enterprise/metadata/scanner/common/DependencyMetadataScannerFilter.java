// Stand-in for the team platform's metadata scanning framework: selects the scanners that report dependencies.
package com.ibm.team.enterprise.metadata.scanner.common;

import com.ibm.team.enterprise.metadata.scanner.IFileMetadataScanner;

public class DependencyMetadataScannerFilter {

	public boolean select(IFileMetadataScanner scanner) {
		return scanner != null && scanner.getDependencyTypes().length > 0;
	}
}
