/*
 * Mutable holder for one partitioned data set's attributes: qualifier, name, record format, space
 * unit, volume, storage, data and management classes, and numeric sizes. Setters fill it and
 * getters read it back. Only two values are derived: the quoted full name and the primary
 * quantity.
 */
package com.ibm.teamz.fileagent.importz;

public class PDSInfo {
	
	
	private String fHLQ;
	private String fDSName;
	private String fRecfm;
	private String fSpace;
	private String fVolume;
	private String fstoCls;
	private String fdataCls;
	private String fmgtCls;
	private int fBlksize;
	/**
	 * Has no setter; only getPrimary assigns it, so it stays 0 until the space unit matches a
	 * known unit.
	 */
	private int fPrimary;
	private int fSecondary;
	private int fLrecl;
	
	public PDSInfo() {
		
	}
	
	public String getHLQ() {
		return fHLQ;
	}
	
	public String getDSName() {
		return fDSName;
	};
	
	/**
	 * Example: HLQ USER and name SRC give //'USER.SRC'.
	 */
	public String getQuoteDSName(){
		StringBuffer bf = new StringBuffer();
    	bf.append("//\'");
    	bf.append(getHLQ());
    	bf.append(".");
		bf.append(getDSName());
		bf.append("\'");
    	
		return bf.toString();
	};

	public String getRecfm() {
		return fRecfm;
	}

	public String getSpaceUnit() {
		return fSpace;
	}
	
	public String getVolume() {
		return fVolume;
	}
	
	public String getStorageClass() {
		return fstoCls;
	}
	
	public String getDataClass() {
		return fdataCls;
	}
	
	public String getManagementClass() {
		return fmgtCls;
	}
	
	public int getBlksize() {
		return fBlksize;
	};
	
	public int getPrimary() {
		// Matching is case-sensitive, so TRKS is ignored. For an unmatched unit the last value
		// stored here is returned: 0 initially, or an earlier default such as 100.
		if ("blks".equals(getSpaceUnit()))
			fPrimary = PDSConstants.INT_DEFAULT_BLKS_QTY;
		if ("trks".equals(getSpaceUnit()))
			fPrimary = PDSConstants.INT_DEFAULT_TRKS_QTY;
		if ("cyls".equals(getSpaceUnit()))
			fPrimary = PDSConstants.INT_DEFAULT_CYLS_QTY;
		return fPrimary;
	}
	
	public int getSecondary() {
		return fSecondary;
	}
	
	public int getLrecl() {
		return fLrecl;
	}
	
	/**
	 * Always 0; no field backs it.
	 */
	public int getDirectoryBlock() {
		return 0;
	}
	
	public void setHLQ(String hlq) {
		fHLQ = hlq;
	}
	
	public void setDSName(String name) {
		fDSName = name;
	}

	public void setRecfm(String recfm){
		fRecfm = recfm;
	}
	
	/**
	 * Read back by getSpaceUnit and used by getPrimary to choose the default quantity.
	 */
	public void setSpace(String space) {
		fSpace = space;
	}
	
	public void setVolume(String volume) {
		fVolume = volume;
	}
	
	public void setStorageClass(String stocls) {
		fstoCls = stocls;
	}
	
	public void setDataClass(String datacls) {
		fdataCls = datacls;
	}
	
	public void setMgtClass(String mgtcls) {
		fmgtCls = mgtcls;
	}
	
	public void setBlksize(int blksize) {
		fBlksize = blksize;
	}

	public void setLrecl(int lrecl) {
		fLrecl = lrecl;
	}

	public void setSecondary(int secondary) {
		fSecondary = secondary;
	};


}
