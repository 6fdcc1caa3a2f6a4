/*
 * Describes a folder item whose path must split into exactly three slash-separated parts; the
 * constructor stores the fields through ZItem and then parses the path at once, rejecting any
 * other shape with a logged error and an IllegalArgumentException.
 */
package com.ibm.teamz.fileagent.internal.jazzscm;

import com.ibm.teamz.fileagent.internal.logging.LogUtility;
import com.ibm.teamz.fileagent.internal.messages.Messages;

import java.util.StringTokenizer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.osgi.util.NLS;

public class ZFolder extends ZItem {
	
	private static final Log LOG = LogFactory.getLog(ZFolder.class);

	/**
	 * Constructor.
	 * 
	 * @param componentName
	 * @param folderPath
	 * @param dataSetDefinitionID
	 * @param dataSetDefinitionStateID
	 */
	public ZFolder(String componentName, String folderPath, String dataSetDefinitionID, String dataSetDefinitionStateID) {
		super(componentName, folderPath, dataSetDefinitionID, dataSetDefinitionStateID);
		initialize();
	}
	
	protected void initialize() {
		StringTokenizer tokenizer = new StringTokenizer(fPath, RESOURCE_SEPARATOR);
		int iToken = tokenizer.countTokens();
		// For "P/X/F" the first token becomes the project name, the second is skipped and the
		// third is the folder name; empty tokens from doubled or edge slashes are not counted.
		if (iToken == 3) {
			fZComponentProjectName = tokenizer.nextToken();
			tokenizer.nextToken();
			fZFolderName = tokenizer.nextToken();
		} else {
			LogUtility.logError(LOG,null,NLS.bind(Messages.XML_ATTRIBUTE_INVALID,"folderPath")); //$NON-NLS-1$
			throw new IllegalArgumentException(NLS.bind(Messages.XML_ATTRIBUTE_INVALID, "folderPath")); //$NON-NLS-1$
		}
	}

	public String getZFolderPath() {
		return getPath();
	}
}
