/*
 * Supplies the properties map that `AIXCOBOLDependencyScanner.scan` reads, with only the scanned
 * file's name under "scanned.file.name".
 */
package com.ibm.teamp.aix.metadata.scanner.service.internal;

import com.ibm.team.enterprise.metadata.scanner.common.IPropertyProvider;
import com.ibm.team.enterprise.metadata.scanner.common.ScanFileDesc;

import java.util.HashMap;
import java.util.Map;

public class AIXPropertyProvider implements IPropertyProvider
{
	public Map<String, String> getProperties(ScanFileDesc fileDesc) throws Exception 
	{
		// A new map is built on each call, so callers may change it without affecting other scans.
		Map<String, String> properties = new HashMap<String, String>();
		properties.put("scanned.file.name", fileDesc.getFileName());
		return properties;
	}
}
