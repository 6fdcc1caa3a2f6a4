package com.ibm.teamz.classify.previous;

import com.ibm.team.enterprise.metadata.scanner.IDependencyData;
import com.ibm.team.enterprise.metadata.scanner.IDependencyProperty;
import com.ibm.team.enterprise.metadata.scanner.IScannerData;
import com.ibm.teamz.metadata.previous.ScannerDependencyData;
import com.ibm.teamz.metadata.previous.ScannerDependencyProperty;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * The earlier classifier, for the earlier scanner: it knows only the file's name and path (the
 * content is read in the platform's default encoding and the language is always found from the
 * content), and it gives its result in the earlier data classes.
 */
public class ClassifyFileContent
{
	public IScannerData scan(InputStream fileContent, Map<String, String> properties) throws IOException
	{
		Map<String, String> known = new HashMap<String, String>();
		known.put("scanned.file.name", properties.get("scanned.file.name")); //$NON-NLS-1$ //$NON-NLS-2$
		known.put("scanned.file.path", properties.get("scanned.file.path")); //$NON-NLS-1$ //$NON-NLS-2$
		IScannerData found = new com.ibm.teamz.classify.ClassifyFileContent().scan(fileContent, known);
		IDependencyData dependencyData = found.getDependencyData();
		ScannerDependencyData data = new ScannerDependencyData(dependencyData.getFileType(), dependencyData.getLanguage());
		for (IDependencyProperty property : dependencyData.getDependencies())
		{
			data.getDependencies().add(new ScannerDependencyProperty(property.getDependencyLogicalName(),
					property.getDependencyReferenceType(), property.getDependencyFileType(), property.getDependencyPath()));
		}
		data.getGeneralData().addAll(found.getGeneralData());
		return data;
	}
}
