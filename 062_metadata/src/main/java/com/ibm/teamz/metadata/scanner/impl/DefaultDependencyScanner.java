package com.ibm.teamz.metadata.scanner.impl;

import com.ibm.team.enterprise.metadata.scanner.IDependencyData;
import com.ibm.team.enterprise.metadata.scanner.IDependencyProperty;
import com.ibm.team.enterprise.metadata.scanner.IMetadataValueType;
import com.ibm.team.enterprise.metadata.scanner.IScannerData;
import com.ibm.team.enterprise.metadata.scanner.common.AbstractFileMetadataScanner;
import com.ibm.teamz.classify.ClassifyFileContent;
import com.ibm.teamz.metadata.ScannerDependencyData;
import com.ibm.teamz.metadata.ScannerDependencyProperty;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Default dependency scanner scans the file content using the classification infrastructure
 * and post-processes the resulting dependency data.
 */
public class DefaultDependencyScanner extends AbstractFileMetadataScanner {
	
    @Override
    public String getLabel() {
	return Messages.getClientString("DefaultDependencyScanner.DefaultDependencyScannerLabel");
    }
    
    private IScannerData postProcess(IScannerData data, Map<String, String> props) {
	IDependencyData dependencyData = data.getDependencyData();
	if (dependencyData != null) {
	    String logicalName = dependencyData.getLogicalName();
	    if (logicalName  == null || logicalName.length() == 0) {
		// Falls back to the scanned file's name without its extension and upper-cased, so
		// "prog.cbl" gives "PROG".
		logicalName = props.get("scanned.file.name"); //$NON-NLS-1$
		// cut extension if present
		logicalName = removeFileExtension(logicalName);
		((ScannerDependencyData)dependencyData).setLogicalName(logicalName.toUpperCase());
	    }
	    
	    // postprocess the dependencies
	    List<IDependencyProperty> properties = dependencyData.getDependencies();
	    // The setters cast to ScannerDependencyData and ScannerDependencyProperty, so other
	    // implementations fail with ClassCastException.
	    if (properties != null && properties.size() > 0) {
		for (IDependencyProperty property : properties) {
		    if (property != null) {
			// put in default PDS name
			String dependencyPath = property.getDependencyPath();
			// A path the classifier already set is kept. Otherwise "#include" references default
			// to USERLIB and all others to SYSLIB.
			if (dependencyPath == null || dependencyPath.length() == 0) {
			    String path = "SYSLIB"; //$NON-NLS-1$
			    String refType = property.getDependencyReferenceType();
			    if ("#include".equals(refType)) { //$NON-NLS-1$
				path = "USERLIB"; //$NON-NLS-1$
			    }
			    ((ScannerDependencyProperty)property).setDependencyPath(path);
			}
			String dependencyLogicalName = property.getDependencyLogicalName();
			// Null or empty dependency names are left as they are.
			if (dependencyLogicalName != null && dependencyLogicalName.length() > 0) {
			    //strip extension if present
			    dependencyLogicalName = removeFileExtension(dependencyLogicalName);
			    ((ScannerDependencyProperty)property).setLogicalName(dependencyLogicalName.toUpperCase());
			}
		    }
		}
	    }
	    
	    // if UNKN, null or empty is returned, change to INCL (include)
	    String fileType = dependencyData.getFileType();
	    if (fileType == null || fileType.length() == 0 || "UNKN".equals(fileType)) { //$NON-NLS-1$
		((ScannerDependencyData)dependencyData).setFileType("INCL"); //$NON-NLS-1$
	    }
	}
	// The data is changed in place and the same object is returned.
	return data;
    }
    
    private HashMap<String, IMetadataValueType> types;
	
    @Override 
    public Map<String, IMetadataValueType> getGeneralMetadataTypes() {
	// The map is built on the first call and then shared, so a caller that changes it changes it
	// for every later call.
	if (types != null) {
	    return types;
	}
	types = new HashMap<String, IMetadataValueType>();
	
	// common metadata types
	types.put("blankLines", IMetadataValueType.NUMBER);
	types.put("commentLines", IMetadataValueType.NUMBER);
	types.put("nonCommentLines", IMetadataValueType.NUMBER);
	types.put("recordCount", IMetadataValueType.NUMBER);
	
	// Cobol Specific metadata types
	types.put("DFHMSD", IMetadataValueType.NUMBER);
	types.put("dataDivision", IMetadataValueType.NUMBER);
	types.put("environmentDivision", IMetadataValueType.NUMBER);
	types.put("identificationDivision", IMetadataValueType.NUMBER);
	types.put("procedureDivision", IMetadataValueType.NUMBER);
	
	// PL/I Specific metadata types
	types.put("splittingNodes", IMetadataValueType.NUMBER);
	
	// COBOL & PL/I metadata types
	types.put("execCICS", IMetadataValueType.NUMBER);
	types.put("ENTRY", IMetadataValueType.NUMBER);
	types.put("execSQL", IMetadataValueType.NUMBER);

	return types;
    }

	
	@Override
	public IScannerData scan(InputStream fileContent, Map<String, String> properties) throws Exception {
		// A new classifier is created for each scan, and its result is always post-processed.
		ClassifyFileContent classifier = new ClassifyFileContent();
		return postProcess(classifier.scan(fileContent, properties),properties);
	}
	
	/**
	 * Remove file extension from given name.
	 * Skip the cut if no file extension present
	 * @param name
	 * @return name without extension
	 */
	private String removeFileExtension(String name) {
	    String result = name;
	    // Only the last dot counts, so "a.b.cpy" becomes "a.b", and a name with only a leading dot
	    // such as ".x" becomes empty.
	    int index = result.lastIndexOf('.');
	    if (index > -1) {
		result = result.substring(0, index);
	    }
	    return result;
	}
}
