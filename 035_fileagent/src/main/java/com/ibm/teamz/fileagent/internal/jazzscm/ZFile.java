package com.ibm.teamz.fileagent.internal.jazzscm;

import com.ibm.teamz.fileagent.internal.logging.LogUtility;
import com.ibm.teamz.fileagent.internal.messages.Messages;

import java.util.StringTokenizer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.osgi.util.NLS;

/**
 * A class that represents a z/OS file.
 * 
 * This class contains all needed data to load a file on a z/OS side!
 * 
 */
public class ZFile extends ZItem {
	
	private static final Log LOG = LogFactory.getLog(ZFile.class);

	private String fDataSetName; // the data set name
	private String fZFileName;

	/**
	 * Constructor.
	 * 
	 * @param componentName
	 * @param filePath
	 * @param dataSetDefinitionID
	 * @param dataSetDefinitionStateID
	 * @param dataSetDefinitionName
	 */
	public ZFile(String componentName, String filePath, String dataSetDefinitionID, String dataSetDefinitionStateID,
			String dataSetDefinitionName) {
		// The data set name is stored before isValid runs. A null or empty name is still accepted
		// here and is only checked by parentDatasetMustExist.
		super(componentName, filePath, dataSetDefinitionID, dataSetDefinitionStateID);
		fDataSetName = dataSetDefinitionName;
		// isValid also calls initialize. The path is therefore split before the constructor
		// returns, and a bad path throws IllegalArgumentException.
		if (!isValid()) {
			LogUtility.logError(LOG,null,NLS.bind(Messages.XML_ELEMENT_INVALID,"for loadFiles")); //$NON-NLS-1$
			throw new IllegalArgumentException(NLS.bind(Messages.XML_ELEMENT_INVALID, "for loadFiles")); //$NON-NLS-1$
		}
	}

	/**
	 * Unlike ZItem.isValid, this has a side effect: on success it fills the project, folder and
	 * file names. It may also throw instead of returning false.
	 */
	protected boolean isValid() {
		if (super.isValid()) {
			initialize();
			return true;
		}
		return false;
	}

	/**
	 * Splits the file path into the component project, folder and file names.
	 */
	protected void initialize() {
		StringTokenizer tokenizer = new StringTokenizer(fPath, RESOURCE_SEPARATOR);
		int iToken = tokenizer.countTokens();
		// The path must have exactly four parts. For a/b/c/d, a is the project, c the folder and d
		// the file, and b is skipped. StringTokenizer drops empty parts, so doubled slashes do not
		// change the count.
		if (iToken == 4) {
			fZComponentProjectName = tokenizer.nextToken();
			tokenizer.nextToken();
			fZFolderName = tokenizer.nextToken();
			fZFileName = tokenizer.nextToken();
		} else {
			LogUtility.logError(LOG,null,NLS.bind(Messages.XML_ATTRIBUTE_INVALID,"filePath")); //$NON-NLS-1$
			throw new IllegalArgumentException(NLS.bind(Messages.XML_ATTRIBUTE_INVALID, "filePath")); //$NON-NLS-1$
		}
	}

	public String getDataSetName() {
		return fDataSetName;
	}

	public String getZFileName() {
		return fZFileName;
	}
	
	public String getZFolderPath() {
		// Cuts the path at the last "/" + file name. For example, a/b/c/d.cbl gives a/b/c.
		int i = getPath().lastIndexOf(new StringBuilder(RESOURCE_SEPARATOR).append(fZFileName).toString());
		return getPath().substring(0, i);
	}
	
	/**
	 * True when the file has a data set name, so its parent data set must exist.
	 * @return true if a data set name is set, false otherwise.
	 */
	public boolean parentDatasetMustExist(){
		// An empty name counts the same as no name.
		if (fDataSetName == null || fDataSetName.length() == 0) {
			return false;
		}
		return true;
	}
}
