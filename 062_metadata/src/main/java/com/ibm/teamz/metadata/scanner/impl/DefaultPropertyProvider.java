/*
 * Builds the property map handed to a scanner. It holds the scanned file's name and path, its
 * character encoding when the file has content with an encoding set, and the language hint found
 * on the file's language definition. Optional entries are left out rather than stored as null or
 * empty, so a scanner can test whether a key is present.
 */
package com.ibm.teamz.metadata.scanner.impl;

import com.ibm.team.enterprise.metadata.scanner.common.IPropertyProvider;
import com.ibm.team.enterprise.metadata.scanner.common.ScanFileDesc;
import com.ibm.team.enterprise.systemdefinition.common.IScopedProperty;
import com.ibm.team.filesystem.common.IFileContent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DefaultPropertyProvider implements IPropertyProvider
{
	public Map<String, String> getProperties(ScanFileDesc fileDesc) throws Exception
	{
		Map<String, String> map = new HashMap<String, String>();
		map.put("scanned.file.name", fileDesc.getFileName());
		map.put("scanned.file.path", fileDesc.getFilePath());
	    IFileContent fileContent = fileDesc.getFileItem().getContent();
	    String encoding = (fileContent == null) ? null : fileContent.getCharacterEncoding();
	    if (encoding != null) 
        {
            map.put("scanned.file.code.page", encoding);
        }
	    // Pass the language hint of the language definition on to the scanner
        String languageHint = null;
        // fileDesc must carry a language definition, since its scoped properties are read without
        // a null check.
        List<IScopedProperty> lDScopedProperties = fileDesc.getLanguageDefinition().getScopedProperties();
        if (lDScopedProperties != null && !lDScopedProperties.isEmpty()) {
        	for (IScopedProperty prop : lDScopedProperties) {
        		// The first property with this name wins, and the loop stops there, so any later
        		// duplicates are ignored.
        		if (prop.getName().equals("team.enterprise.build.language.definition.languageHint")) {
        			languageHint = prop.getValue();
        			break;
        		}
        	}
        }
        // An empty hint is treated like a missing one, and the key is then left out of the map.
        if (languageHint != null && !languageHint.isEmpty()) {
            map.put("scanned.file.language.hint", languageHint);
        }
		return map;
	}
}
