// Stand-in for the team platform's metadata scanning framework: describes the file being scanned.
package com.ibm.team.enterprise.metadata.scanner.common;

import com.ibm.team.enterprise.systemdefinition.common.ILanguageDefinition;
import com.ibm.team.filesystem.common.IFileItem;

/**
 * The file a scanner is run on, as the host hands it to the property provider: its name and path,
 * the file item (its content carries the encoding), and the language definition it is scanned for.
 */
public class ScanFileDesc {

	private final String fileName;
	private final String filePath;
	private final IFileItem fileItem;
	private final ILanguageDefinition languageDefinition;

	public ScanFileDesc(String fileName, String filePath) {
		this(fileName, filePath, null, null);
	}

	public ScanFileDesc(String fileName, String filePath, IFileItem fileItem, ILanguageDefinition languageDefinition) {
		this.fileName = fileName;
		this.filePath = filePath;
		this.fileItem = fileItem;
		this.languageDefinition = languageDefinition;
	}

	public String getFileName() {
		return fileName;
	}

	public String getFilePath() {
		return filePath;
	}

	public IFileItem getFileItem() {
		return fileItem;
	}

	public ILanguageDefinition getLanguageDefinition() {
		return languageDefinition;
	}
}
