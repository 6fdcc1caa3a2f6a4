// Stand-in for the team platform UI: the texts of its file sharing wizard.
package com.ibm.team.internal.filesystem.ui;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.ibm.team.internal.filesystem.ui.messages"; //$NON-NLS-1$

	public static String FileSharingWizardInput_SandboxChildOfFileErrorMsg;
	public static String FileSharingWizardInput_SandboxInUseErrorMsg;
	public static String FileSharingWizard_SharingFilesJobName;
	public static String FileSharingWizard_WorkspaceInSandboxErrorMsg;
	public static String FileSharingWizard_InitializeRepoWorkspaceJobName;
	public static String FileSharingWizard_ShareFilesHandlerTitle;
	public static String FileSharingWizard_MultiFilesSharingToMultiSandboxesErrorMsg;
	public static String FileSharingWizard_MultipleSandboxSharesErrorMsg;
	public static String FileSharingWizard_Title;
	public static String TeamPlaceSelectionPage_Message;

	static {
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
