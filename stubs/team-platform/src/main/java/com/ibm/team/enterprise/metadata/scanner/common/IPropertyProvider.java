// Stand-in for the team platform's metadata scanning framework: supplies the properties a scanner reads.
package com.ibm.team.enterprise.metadata.scanner.common;

import java.util.Map;

/** Registered beside a scanner; the host asks it for the properties of a file before the scanner runs. */
public interface IPropertyProvider {

	Map<String, String> getProperties(ScanFileDesc fileDesc) throws Exception;
}
