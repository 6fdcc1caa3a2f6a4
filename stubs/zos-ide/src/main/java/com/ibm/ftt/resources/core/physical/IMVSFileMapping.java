// Stand-in for the z/OS IDE platform: how a member is mapped to a local file (extension, transfer mode, code pages).
package com.ibm.ftt.resources.core.physical;

public interface IMVSFileMapping {

	enum TransferMode {
		TEXT, BINARY
	}

	/** The overridden transfer mode, or null when none is set. */
	TransferMode getTransferMode2();

	void setTransferMode(TransferMode mode);

	String getHostCodePage();

	void setHostCodePage(String codePage);

	String getLocalCodePage();

	void setLocalCodePage(String codePage);

	/** The extension of the local copy, without the dot; "" for none. */
	String getLocalFileExtension();

	void setLocalFileExtension(String extension);
}
