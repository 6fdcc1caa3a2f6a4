package com.ibm.teamz.fileagent.importz;

/**
 * Holds the information about a PDS member.
 */
public class PDSMemberInfo {

	private String	fMbrName;
	private String	fDataSetName;
	private String	fcharEncoding	= null;
	/**
	 * Every member reports this type, RECFM=U members included.
	 */
	private static final String CONTENT_TYPE = "text/plain";
	private PDSInfo		fPDSInfo;

	public String getName() {
		return fMbrName;
	}
	
	/**
	 * @return the data set name of the associated PDSInfo
	 */
	public String getDataSetName() {
		// Reads the PDSInfo, not fDataSetName, so setDataSetName has no effect here; a missing
		// PDSInfo throws NullPointerException.
		return getPDSInfo().getDSName();
	}
	
	public PDSInfo getPDSInfo() {
		return fPDSInfo;
	}

	
	public String getCharEncoding() {
		return fcharEncoding;
	}
	
	public String getContentType() {
		return CONTENT_TYPE;
	}
	

	
	/**
	 * @param name
	 */
	public void setMbrName(String name) {
		fMbrName = name;
	}

	/**
	 * @param dsName
	 */
	public void setDataSetName(String dsName) {
		fDataSetName = dsName;
	}
	
	
	/**
	 * @param charEnc
	 */
	public void setCharEncoding(String charEnc) {
		fcharEncoding = charEnc;
	}
	
	public void setPDSInfo(PDSInfo pdsInfo) {
		fPDSInfo = pdsInfo;
	}

}
