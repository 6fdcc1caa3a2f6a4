// Stand-in for the team platform's metadata scanning framework: describes the file being scanned.
package com.ibm.team.enterprise.metadata.scanner.common;

/** The file a scanner is run on, as the host hands it to the property provider. */
public class ScanFileDesc {

	private final String fileName;
	private final String filePath;

	public ScanFileDesc(String fileName, String filePath) {
		this.fileName = fileName;
		this.filePath = filePath;
	}

	public String getFileName() {
		return fileName;
	}

	public String getFilePath() {
		return filePath;
	}
}
