/*
 * Builds the property map for DtlScanner: the scanned file's name and path, plus its character
 * encoding under scanned.file.code.page.
 */
package com.ibm.teamz.metadata.scanner.dtl;

import com.ibm.team.enterprise.metadata.scanner.common.IPropertyProvider;
import com.ibm.team.enterprise.metadata.scanner.common.ScanFileDesc;
import com.ibm.team.filesystem.common.IFileContent;

import java.util.HashMap;
import java.util.Map;

public class DtlPropertyProvider implements IPropertyProvider
{
	public Map<String, String> getProperties(ScanFileDesc fileDesc) throws Exception
	{
		Map<String, String> map = new HashMap<String, String>();
		map.put("scanned.file.name", fileDesc.getFileName());
		map.put("scanned.file.path", fileDesc.getFilePath());
	    IFileContent fileContent = fileDesc.getFileItem().getContent();
	    String encoding = (fileContent == null) ? null : fileContent.getCharacterEncoding();
	    // The code-page key is left out when the file item has no content or no encoding, and
	    // DtlScanner then reads with the platform default charset.
	    if (encoding != null) 
	    {
	        map.put("scanned.file.code.page", encoding);
	    }
		return map;
	}
}
