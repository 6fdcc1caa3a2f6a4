/*
 * Builds a new map on each call that holds only the scanned file's name and path, under the
 * scanned.file.name and scanned.file.path keys that the scanners read.
 */
package com.ibm.teamz.metadata.previous.scanner.impl;

import com.ibm.team.enterprise.metadata.scanner.common.IPropertyProvider;
import com.ibm.team.enterprise.metadata.scanner.common.ScanFileDesc;

import java.util.HashMap;
import java.util.Map;

public class DefaultPropertyProvider implements IPropertyProvider
{
	public Map<String, String> getProperties(ScanFileDesc fileDesc) throws Exception
	{
		Map<String, String> map = new HashMap<String, String>();
		map.put("scanned.file.name", fileDesc.getFileName());
		map.put("scanned.file.path", fileDesc.getFilePath());		
		return map;
	}
}
