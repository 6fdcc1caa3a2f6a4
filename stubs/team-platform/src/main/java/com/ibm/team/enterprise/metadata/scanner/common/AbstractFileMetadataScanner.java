// Stand-in for the team platform's metadata scanning framework: base class of a file metadata scanner.
package com.ibm.team.enterprise.metadata.scanner.common;

import com.ibm.team.enterprise.metadata.scanner.IMetadataValueType;
import com.ibm.team.enterprise.metadata.scanner.IScannerData;

import java.io.InputStream;
import java.util.Map;

/**
 * A scanner reads a file's content and reports its dependencies and general metadata. The host
 * creates it from its registration and calls {@link #scan} with the properties of the file.
 */
public abstract class AbstractFileMetadataScanner {

	public abstract IScannerData scan(InputStream fileContent, Map<String, String> properties) throws Exception;

	/** The names and value types of the general metadata this scanner reports. */
	public abstract Map<String, IMetadataValueType> getGeneralMetadataTypes();

	/** The name shown for this scanner. */
	public String getLabel() {
		return getClass().getSimpleName();
	}

	/** The scan result as text, for scanners that give one. */
	public String process(String fileName, InputStream fileContent) throws MetadataScannerException {
		throw new MetadataScannerException(getClass().getName() + " gives no text result"); //$NON-NLS-1$
	}

	public String process(InputStream fileContent) throws MetadataScannerException {
		return process(null, fileContent);
	}
}
