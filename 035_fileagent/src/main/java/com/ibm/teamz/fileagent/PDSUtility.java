/*
 * Answers questions about z/OS data sets through the JZOS library: whether a data set exists, how
 * a fully qualified member name splits into its parts, and what catalog and DSCB attributes a
 * partitioned data set has. Names passed to ZFile are first wrapped by getQuoteName. Catalog names
 * go through removeDefaultHLQ, and numeric DSCB fields are turned into text by retrieveRecfm and
 * retrieveSpace. All methods are static and keep no state.
 */
package com.ibm.teamz.fileagent;

import com.ibm.jzos.CatalogSearch;
import com.ibm.jzos.CatalogSearchField;
import com.ibm.jzos.Format1DSCB;
import com.ibm.jzos.RcException;
import com.ibm.jzos.ZFile;
import com.ibm.jzos.ZFileException;
import com.ibm.teamz.fileagent.importz.PDSInfo;
import com.ibm.teamz.fileagent.importz.PDSManagerException;
import com.ibm.teamz.fileagent.importz.PDSMemberInfo;
import com.ibm.teamz.fileagent.internal.messages.Messages;

import org.eclipse.osgi.util.NLS;

import java.util.regex.Pattern;

public class PDSUtility {

	private PDSUtility(){
	}

	/**
	 * Wraps the name as //'NAME', so USER.SRC(PROG1) becomes //'USER.SRC(PROG1)', which marks it
	 * as a fully qualified name for ZFile.
	 */
	public static String getQuoteName(String name){
		String fName = name;
		StringBuffer sb = new StringBuffer();
		sb.append("//'"); //$NON-NLS-1$
		sb.append(fName);
		sb.append("'");  //$NON-NLS-1$
		return sb.toString();
	}	
	
	public static boolean isMemberExists(String name){
		boolean isExist = false;
		
		String mbrName = name;
		String quoteMbrName = getQuoteName(mbrName);
		try{
			// A ZFileException counts the same as a missing data set, so callers get false instead
			// of an error.
			isExist = ZFile.dsExists(quoteMbrName);
		}catch (ZFileException zfe){
			isExist = false;
		}		
		
		return isExist;
	}
	
	public static boolean isPDSExists(String name){
		boolean isExist = false;
		
		String pdsName = name;
		String quotePDSName = getQuoteName(pdsName);
		try{
			isExist = ZFile.dsExists(quotePDSName);
		}catch (ZFileException zfe){
			isExist = false;
		}
		
		
		return isExist;	
	}
	
	/**
	 * Returns null when the name does not exist, when the existence check fails, or when it has no
	 * opening parenthesis. Otherwise it builds the result from the name's text alone, without
	 * reading the data set.
	 */
	public static PDSMemberInfo getPDSMemberInfo(String member){
		PDSMemberInfo mbrInfo = null;
		
		boolean isExist = false;
		String fullMbrName = member;
		String quotePDSMbrName = getQuoteName(fullMbrName);
		try{
			isExist = ZFile.dsExists(quotePDSMbrName);
		}catch (ZFileException zfe){
			isExist = false;
		}
		
		// Example: USER.SRC.COBOL(PROG1) gives hlq USER and member PROG1, and after the qualifier
		// is stripped below, data set SRC.COBOL.
		if (isExist){
			String hlq = ""; //$NON-NLS-1$
			// The high-level qualifier is everything before the first period; with no period it
			// stays empty.
			int hlqInd1 = member.indexOf("."); //$NON-NLS-1$
			if (hlqInd1 > -1){
				hlq = member.substring(0, hlqInd1);
			}
			
			String mbrName = ""; //$NON-NLS-1$
			int mbrInd1 = member.indexOf("(");
			mbrInd1 ++;
			int mbrInd2 = member.indexOf(")");
			if (mbrInd1 > -1 && mbrInd2 > -1){
				mbrName = member.substring(mbrInd1, mbrInd2);
			}
			
			String dsName = ""; //$NON-NLS-1$
			int dsnInd1 = member.indexOf("(");
			if (dsnInd1 > -1){
				dsName = member.substring(0, dsnInd1);
			}		

			// replaceFirst takes a regex, so hlq is quoted and the period escaped. Only the
			// first match is removed.
			if (! ("".equals(dsName))){
				//Remove default HLQ
				dsName = dsName.replaceFirst(Pattern.quote(hlq)+"\\.", ""); //$NON-NLS-1$ //$NON-NLS-2$
				//save information into PDSInfo Class
				PDSInfo pds = new PDSInfo();
				pds.setDSName(dsName);
				pds.setHLQ(hlq);
				// Record format is fixed at FB here, because no DSCB is read, unlike in
				// getPDSCharacteristics.
				pds.setRecfm("FB"); //$NON-NLS-1$

				mbrInfo = new PDSMemberInfo();
				mbrInfo.setDataSetName(dsName);
				mbrInfo.setPDSInfo(pds);
	
				if (! ("".equals(mbrName))){
					mbrInfo.setMbrName(mbrName);
				}		
			}
		}

		return mbrInfo;
	}	

	/**
	 * Searches the catalog with pdsname as the filter and returns the attributes of the last data
	 * set entry that passes the checks below. If none passes, the empty PDSInfo created here is
	 * returned.
	 */
	public static PDSInfo getPDSCharacteristics(String pdsname) throws PDSManagerException{
		PDSInfo pdsInfo = new PDSInfo();

		CatalogSearch catSearch = new CatalogSearch(pdsname);
		catSearch.addFieldName("ENTNAME");
		catSearch.addFieldName("ENTYPE");
		catSearch.addFieldName("NVSMATTR");	
		catSearch.addFieldName("VOLSER");		
		catSearch.addFieldName("STORCLAS");
		catSearch.addFieldName("DATACLAS");
		catSearch.addFieldName("MGMTCLAS");
		catSearch.search();				

		//Now populate entries (PDS)
		while (catSearch.hasNext()) {
			CatalogSearch.Entry entry = (CatalogSearch.Entry) catSearch.next();
			//Dataset
			if (entry.isDatasetEntry()) {
				PDSInfo pds = new PDSInfo();
				
				//Dataset Name
				CatalogSearchField field0 = entry.getField("ENTNAME");
				// The trimmed name is split at its first period, so USER.SRC.COBOL is stored as
				// HLQ USER and name SRC.COBOL.
				String dsn = field0.getFString().trim();
				//Remove Default HLQ
				String hlq = "";
				int ind2 = dsn.indexOf(".");
				if (ind2 > -1){
					hlq = dsn.substring(0, ind2);
				}				
				String shortDSname = removeDefaultHLQ(dsn, hlq);
				pds.setDSName(shortDSname);			
				
				pds.setHLQ(hlq);
				
				CatalogSearchField field1 = entry.getField("ENTYPE");
				String entype = field1.getFString();				
			
				//VOLSER
				CatalogSearchField field3 = entry.getField("VOLSER");
				String vol = field3.getFString();
				pds.setVolume(vol);

				//STORCLASS
				CatalogSearchField field4 = entry.getField("STORCLAS");
				String storage = field4.getFString();
				pds.setStorageClass(storage);
				
				//DATACLAS
				CatalogSearchField field5 = entry.getField("DATACLAS");
				String dtacls = field5.getFString();
				pds.setDataClass(dtacls);			

				//MGMTCLAS
				CatalogSearchField field6 = entry.getField("MGMTCLAS");
				String mgtcls = field6.getFString();
				pds.setMgtClass(mgtcls);				
				
				StringBuffer bf = new StringBuffer();
				bf.append("'");	//$NON-NLS-1$
				bf.append(dsn);
				bf.append("'");	//$NON-NLS-1$
					
				String qdsn = bf.toString();
				
				//Retrieve additional detail info LRECL,RECFM, BLKSIZE, SPACE, SPACE units, Dsorg
				String msg = "";
				int dsorg = 0;
				String recfm = "";
				// Only entries of type A have their DSCB read, using the quoted name and the
				// catalogued volume serial.
				if ("A".equals(entype)) {
					try{
						Format1DSCB dscb = ZFile.obtainDSN (qdsn, vol);
						int blksize = dscb.getDS1BLKL();
						pds.setBlksize(blksize);
						
						int lrecl = dscb.getDS1LRECL();
						pds.setLrecl(lrecl);

						int format = dscb.getDS1RECFM();
						recfm = retrieveRecfm(format);
						pds.setRecfm(recfm);	

						int space = dscb.getDS1SCAL1();
						pds.setSpace(retrieveSpace(space));

						int sqty = dscb.getDS1SCAL3();
						pds.setSecondary(sqty);

						dsorg = dscb.getDS1DSORG();

					}catch (RcException rce) {
						String reason = "";
						// A failed DSCB read ends the whole search rather than skipping the entry.
						// Codes 4 and 8 choose a reason message, other codes leave it empty.
						int rc = rce.getRc();
						if (rc == 4) {
							reason = Messages.ZIMPORT_VOL_NOT_MOUNTED; 
						}
						else if (rc == 8) {
							reason = Messages.ZIMPORT_INV_VOL_DSCB; 
						}
						msg = NLS.bind(Messages.ZIMPORT_DTSET_SKIP, new Object[] {rc, reason, dsn });
						throw new PDSManagerException(msg);
					} 
				}

				// Entries of another type, or with a DSORG other than 512, are skipped, and a
				// later match overwrites an earlier one.
				if (("".equals(msg)) && ("A".equals(entype)) && (dsorg == 512)){					
				}else{					
					continue;
				}
				
				pdsInfo = pds;
				
			}
		}			
	
		return pdsInfo;
	}
	

	/**
	 * Remove High Level Qualifer from dataset name
	 * @param dsn dataset name	
	 * @param defaultHLQ the default High Level Qualifier	  
	 * @return the dataset name without High Level Qualifier
	 * 
	 */
	public static String removeDefaultHLQ(String dsn, String defaultHLQ){

		// The quoted qualifier plus a literal period forms the regex, and only its first match is
		// removed, wherever it occurs; an empty qualifier removes just the first period.
		StringBuffer bf = new StringBuffer();
		bf.append(Pattern.quote(defaultHLQ));
		bf.append("\\."); //$NON-NLS-1$
		
		return dsn.replaceFirst(bf.toString(), ""); //$NON-NLS-1$
	}
	
	/**
	 * Maps the DSCB record-format value to letters, for example 144 gives FB and 84 gives VBA, and
	 * any unlisted value gives an empty string. The tests are separate ifs, but their values
	 * differ, so at most one matches.
	 */
	public static String retrieveRecfm(int format){
		String recfm = "";
		if (format == 128) {
			recfm = "F"; //$NON-NLS-1$
		} if (format == 144) {
			recfm = "FB"; //$NON-NLS-1$												
		} if (format == 132) {
			recfm = "FA"; //$NON-NLS-1$
		} if (format == 130) {
			recfm = "FM"; //$NON-NLS-1$
		} if (format == 148) {
			recfm = "FBA"; //$NON-NLS-1$
		} if (format == 146) {
			recfm = "FBM"; //$NON-NLS-1$
		} if (format == 64) {
			recfm = "V"; //$NON-NLS-1$
		} if (format == 80) {
			recfm = "VB"; //$NON-NLS-1$
		} if (format == 68) {
			recfm = "VA"; //$NON-NLS-1$
		} if (format == 66) {
			recfm = "VM"; //$NON-NLS-1$
		} if (format == 84) {
			recfm = "VBA"; //$NON-NLS-1$
		} if (format == 82) {
			recfm = "VBM"; //$NON-NLS-1$
		} if (format == 192) {
			recfm = "U"; //$NON-NLS-1$
		} 
		
		return recfm;
	}
	
	/**
	 * 192 gives cyls, 128 gives trks, and every other value, zero included, falls back to blks.
	 */
	public static String retrieveSpace(int unit){
		String space = "";
		if (unit == 192) {
			space = "cyls"; //$NON-NLS-1$
		} else if (unit == 128) {
			space = "trks"; //$NON-NLS-1$
		} else {
			space = "blks"; //$NON-NLS-1$
		}
		return space;
	}

}
