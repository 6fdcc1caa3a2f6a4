// Stand-in for the z/OS IDE platform: the local file mapping of a member.
package com.ibm.ftt.resources.zos.zosphysical.impl;

import com.ibm.ftt.resources.core.physical.IMVSFileMapping;

public class MVSFileMapping implements IMVSFileMapping {

	private TransferMode transferMode;
	private String hostCodePage;
	private String localCodePage;
	private String extension = ""; //$NON-NLS-1$

	public TransferMode getTransferMode2() {
		return transferMode;
	}

	public void setTransferMode(TransferMode mode) {
		this.transferMode = mode;
	}

	public String getHostCodePage() {
		return hostCodePage;
	}

	public void setHostCodePage(String codePage) {
		this.hostCodePage = codePage;
	}

	public String getLocalCodePage() {
		return localCodePage;
	}

	public void setLocalCodePage(String codePage) {
		this.localCodePage = codePage;
	}

	public String getLocalFileExtension() {
		return extension;
	}

	public void setLocalFileExtension(String extension) {
		this.extension = extension == null ? "" : extension; //$NON-NLS-1$
	}
}
