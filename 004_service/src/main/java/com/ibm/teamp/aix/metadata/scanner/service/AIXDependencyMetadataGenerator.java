/*
 * Converts the classifier's JSON into `PScannerData`. It reads the `classify` object and copies
 * `fileTypeCd` and `languageCd`. It then adds one dependency entry for each object in `references`
 * and one integer general property for each element of `attrs`. Any exception stops the work but
 * still returns the partly filled object.
 */
package com.ibm.teamp.aix.metadata.scanner.service;

import com.ibm.team.enterprise.metadata.scanner.IScannerData;
import com.ibm.team.json.JSONArray;
import com.ibm.team.json.JSONObject;
import com.ibm.teamp.metadata.server.util.scannerdata.PScannerData;

import java.io.StringReader;

/**
 * The generator which creates an IScannerData with the dependency metadata retrieved from the scanner results.
 */
public class AIXDependencyMetadataGenerator 
{
	public IScannerData createDependencyMetadata(String jsonString, String fileName)
	{
		IScannerData data=new PScannerData();
		try 
		{		
			JSONObject jsonObj=JSONObject.parse(new StringReader(jsonString));
			// If `classify` is absent or not an object, the returned data has no file type,
			// language, dependencies or properties set.
			if(jsonObj.get("classify") instanceof JSONObject)
			{
			JSONObject classify =(JSONObject)jsonObj.get("classify");
			String fileType="";
			String language="";
			if(classify.containsKey("fileTypeCd"))
			{
				fileType=classify.get("fileTypeCd").toString();
			}
			if(classify.containsKey("languageCd")) {
				language=classify.get("languageCd").toString();
			}
			((PScannerData)data).setFileType(fileType);
			((PScannerData)data).setLanguage(language);
			if(classify.get("references") instanceof JSONArray)
			{
			  JSONArray references=(JSONArray)classify.get("references");
			  for(int i=0;i < references.size();i++)
			  {
				  // Elements of `references` that are not objects are skipped.
				  if(references.get(i) instanceof JSONObject)
				  {
					  JSONObject dependency =(JSONObject)references.get(i);
					  String logicalName="";
					  String referenceType="";
					  String fileTypeCd="";
					  String ddName="";
					  // A missing key leaves its field as an empty string, so the reference
					  // {"name":"COPYA"} is added as ("COPYA", "", "", "").
					  if(dependency.containsKey("name"))
						  logicalName=dependency.get("name").toString();
					  if(dependency.containsKey("type"))
						  referenceType=dependency.get("type").toString();
					  if(dependency.containsKey("fileTypeCd"))
						  fileTypeCd=dependency.get("fileTypeCd").toString();
					  if(dependency.containsKey("ddName"))
						  ddName=dependency.get("ddName").toString();
					  
					  ((PScannerData) data).addDependencyData(logicalName, referenceType, fileTypeCd, ddName);
				  }
			  }
			}
			if(classify.get("attrs") instanceof JSONArray){
			       JSONArray attributes =(JSONArray)classify.get("attrs");
			       for(int i=0; i<attributes.size(); i++){
			              Object element = attributes.get(i);
			              // Each element is re-parsed from its string form. A missing `type` or
			              // `value`, or a value that is not an integer such as "1.5", throws and
			              // ends the loop, while the properties added before it are kept.
			              JSONObject attribute = JSONObject.parse(new StringReader(element.toString()));
			              String propertyName=attribute.get("type").toString();
			              Integer propertyValue=Integer.parseInt(attribute.get("value").toString());
			              ((PScannerData) data).addGeneralProperty(propertyName, propertyValue);
			       }
			}
			}
		} 
		catch (Exception e) 
		{
			// malformed scanner output: return whatever was collected so far
		}
		return data;
	}
}
