/*
 * Runs ClassifyFileContent over a file's content and then fills in gaps in the dependency data it
 * returns. scan passes the stream and property map to the classifier and hands the result to
 * postProcess. postProcess sets a missing logical name from the scanned.file.name property, a
 * missing dependency path to SYSLIB, and a missing or UNKN file type to INCL.
 * getGeneralMetadataTypes builds its name-to-type map on the first call and keeps it in a field
 * for later calls.
 */
package com.ibm.teamz.metadata.previous.scanner.impl;

import com.ibm.team.enterprise.metadata.scanner.IDependencyData;
import com.ibm.team.enterprise.metadata.scanner.IDependencyProperty;
import com.ibm.team.enterprise.metadata.scanner.IMetadataValueType;
import com.ibm.team.enterprise.metadata.scanner.IScannerData;
import com.ibm.team.enterprise.metadata.scanner.common.AbstractFileMetadataScanner;
import com.ibm.teamz.classify.previous.ClassifyFileContent;
import com.ibm.teamz.metadata.previous.ScannerDependencyData;
import com.ibm.teamz.metadata.previous.ScannerDependencyProperty;
import com.ibm.teamz.metadata.scanner.impl.Messages;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DefaultDependencyScanner extends AbstractFileMetadataScanner
{
	/**
	 * Stays null until the first getGeneralMetadataTypes call, then holds the same map for every
	 * later call.
	 */
	private HashMap<String, IMetadataValueType> types;

	private IScannerData postProcess(IScannerData data, Map<String, String> props)
	{
		IDependencyData dependencyData = data.getDependencyData();
		if (dependencyData != null)
		{
			String logicalName = dependencyData.getLogicalName();
			if (logicalName == null || logicalName.length() == 0) {
				// When the logical name is empty, props must hold scanned.file.name, because
				// removeFileExtension calls lastIndexOf on the value. For example, "payroll.cbl"
				// becomes "payroll", which is stored as "PAYROLL".
				logicalName = props.get("scanned.file.name");
				logicalName = removeFileExtension(logicalName);
				((ScannerDependencyData)dependencyData).setLogicalName(logicalName.toUpperCase());
			}
			List <IDependencyProperty> properties = dependencyData.getDependencies();
			if (properties != null && properties.size() > 0) {
				for (IDependencyProperty property : properties) {
					if (property != null) {
						String ddName = property.getDependencyPath();
						// Null entries in the list are skipped. Only dependencies with no path get
						// SYSLIB, and any path that is already set is left alone.
						if (ddName == null || ddName.length() == 0) {
							((ScannerDependencyProperty)property).setDependencyPath("SYSLIB");
						}
					}
				}
			}		
			
	        String fileType = dependencyData.getFileType();
	        // UNKN is treated the same as an absent type, so every such file is reported as INCL.
	        if (fileType == null || fileType.length() == 0 || "UNKN".equals(fileType))
            {
            	((ScannerDependencyData)dependencyData).setFileType("INCL");
            }
		}
		return data;
	}

	public Map<String, IMetadataValueType> getGeneralMetadataTypes()
	{
		if (types != null)
		{
			return types;
		}

		types = new HashMap<String, IMetadataValueType>();
		types.put("blankLines", IMetadataValueType.NUMBER);
		types.put("commentLines", IMetadataValueType.NUMBER);
		types.put("nonCommentLines", IMetadataValueType.NUMBER);
		types.put("recordCount", IMetadataValueType.NUMBER);
		types.put("DFHMSD", IMetadataValueType.NUMBER);
		types.put("dataDivision", IMetadataValueType.NUMBER);
		types.put("environmentDivision", IMetadataValueType.NUMBER);
		types.put("identificationDivision", IMetadataValueType.NUMBER);
		types.put("procedureDivision", IMetadataValueType.NUMBER);
		types.put("splittingNodes", IMetadataValueType.NUMBER);
		types.put("execCICS", IMetadataValueType.NUMBER);
		types.put("ENTRY", IMetadataValueType.NUMBER);
		types.put("execSQL", IMetadataValueType.NUMBER);
		return types;
	}

	public IScannerData scan(InputStream fileContent, Map<String, String> properties) throws Exception
	{
		ClassifyFileContent cfc = new ClassifyFileContent();
		return postProcess(cfc.scan(fileContent, properties), properties);
	}
	
	private String removeFileExtension(String name) 
	{
		String rc = name;
		// Only the text after the last dot is cut. For example, "a.b.cpy" becomes "a.b", a name
		// with no dot is unchanged, and ".profile" becomes an empty string.
		int idx = rc.lastIndexOf('.');
		if (idx > -1) {
			rc = rc.substring(0, idx);
		}
		return rc;
	}

	public String getLabel()
	{
		return Messages.getClientString("PreviousDefaultDependencyScanner.Label");
	}
}
