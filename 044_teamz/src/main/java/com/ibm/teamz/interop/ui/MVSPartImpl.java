package com.ibm.teamz.interop.ui;

/**
 * Simple holder for part data. A new part counts as valid until setIsValid(false) is called.
 */
public class MVSPartImpl implements IMVSPart {
	
	private static final char DOT = '.';
	// the segment of the HREF uniquely identifying this MVSPart. This value will never change
	private String fUri = null;
	// the segment of the HREF that displays the MVSPart name. This value can be modified
	private String fName = null;
	// the host IP for this part
	private String fHost = null;
	private String fComment = null;
	private String fPDSName = null; 
	private boolean fValid = true; 
	
	/**
	 * The URI is fixed here, because the class has no setter for it.
	 */
	public MVSPartImpl(String uri) {
		fUri = uri;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.teamz.interop.ui.IMVSPart#getUri()
	 */
	@Override
	public String getUri() {
		return fUri;
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.teamz.interop.ui.IMVSPart#getName()
	 */
	@Override
	public String getName() {
		return fName;
	}
	
	@Override
	public String getHost() {
		return fHost;
	}
	
	@Override
	public void setHost(String hostname) {
		fHost = hostname;
	}
	
	@Override
	public void setName(String name) {
		fName = name;
	}
	
	@Override
	public String getComment() {
		return fComment;
	}
	
	@Override
	public void setComment(String comment) {
		fComment = comment;
	}

	@Override
	public String getNameWithoutExtension() {
		// A name must be set first. "PROG.CBL" gives "PROG"; ".PROFILE", whose only dot is at
		// index 0, is returned whole.
		if (fName.lastIndexOf(DOT) > 0)	
			return fName.substring(0, fName.lastIndexOf(DOT));
		else
			return fName;
	}

	@Override
	public String getPDSName() {
		return fPDSName;
	}

	@Override
	public void setPDSName(String name) {
		fPDSName = name;
	}

	@Override
	public boolean isValid() {
		return fValid;
	}

	@Override
	public void setIsValid(boolean valid) {
		fValid = valid;
	}
}
