/*
 * Turns a COBOL source stream into scanner data. `scan` takes the file name from the properties
 * map, `process` hands the name and stream to a new `COBOLClassifier`, and a non-empty JSON result
 * goes to `AIXDependencyMetadataGenerator`. The stream-only `process` overload passes a null file
 * name.
 */
package com.ibm.teamp.aix.metadata.scanner.service;

import com.ibm.team.enterprise.metadata.scanner.IMetadataValueType;
import com.ibm.team.enterprise.metadata.scanner.IScannerData;
import com.ibm.team.enterprise.metadata.scanner.common.AbstractFileMetadataScanner;
import com.ibm.team.enterprise.metadata.scanner.common.MetadataScannerException;
import com.ibm.teamp.classify.cobol.COBOLClassifier;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Scans a COBOL program file and returns a JSON string with a list of dependencies found in the program.
 */
public class AIXCOBOLDependencyScanner extends AbstractFileMetadataScanner
{   
	private HashMap<String, String> types;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String process(String fileName, InputStream fileContent) throws MetadataScannerException
	{
		String metadataString =null;
		// A new classifier is built on each call, so nothing is shared between scans of different
		// files.
		COBOLClassifier cobolClassifier= new COBOLClassifier();
		metadataString=cobolClassifier.analyzeFilesMetadata(fileName, fileContent);
		return metadataString;
	}
	
	
	public IScannerData scan(InputStream fileContent, Map<String, String> properties) throws Exception 
	{
		IScannerData data=null;
		// This key must match the one `AIXPropertyProvider` puts in the map; if it is missing,
		// `fileName` is null and is passed on as null.
		String fileName = properties.get("scanned.file.name");
		String jsonString=process(fileName, fileContent);
		// Null or empty classifier output gives a null result, not an empty `IScannerData`.
		if(jsonString!=null && jsonString.length()>0)
		{
			data=new AIXDependencyMetadataGenerator().createDependencyMetadata(jsonString, fileName);
		}
		return data;
	}

	@Override
	public String process(InputStream fileContent) throws MetadataScannerException 
	{
		return process(null, fileContent);
	}
	/* (non-Javadoc)
	 * @see com.ibm.team.enterprise.metadata.scanner.common.IMetadataScanner#getGeneralMetadataTypes()
	 */
	public Map<String, IMetadataValueType> getGeneralMetadataTypes() {
		return null;
	}
		
}
