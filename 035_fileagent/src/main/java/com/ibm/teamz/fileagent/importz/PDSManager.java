package com.ibm.teamz.fileagent.importz;

import com.ibm.jzos.CatalogSearch;
import com.ibm.jzos.CatalogSearchField;
import com.ibm.jzos.FileFactory;
import com.ibm.jzos.Format1DSCB;
import com.ibm.jzos.PdsDirectory;
import com.ibm.jzos.RcException;
import com.ibm.jzos.ZFile;
import com.ibm.team.filesystem.client.FileSystemStatusException;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.teamz.fileagent.internal.importz.SCMOperationMgr;
import com.ibm.teamz.fileagent.internal.messages.Messages;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.io.IOUtils;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.Status;
import org.eclipse.osgi.util.NLS;

/**
 * Default PDS manager implementation. The list of available data sets is retrieved with a
 * catalog search. PdsDirectory is used to access member names and FileFactory to read the
 * member content. SCMOperationMgr is used for storing the pds member as an artifact in Jazz SCM.
 */
public class PDSManager implements IPDSManager {
    private ArrayList<IStatus> invalidDatasetStatuses;

    /**
     * Created on first use so callers never receive null before listDataSets has run.
     */
    public ArrayList<IStatus> getInvalidDatasetStatuses() {
		if ( this.invalidDatasetStatuses == null ) {
		    this.invalidDatasetStatuses = new ArrayList<IStatus>();
		} 
		return this.invalidDatasetStatuses;
    }

    /**
    * Retrieve the content of the PDS member, append the extension to the
    * member name if it has none and call SCMOperationMgr
    * in order to commit this artifact 
    */
	public void loadContent(ITeamRepository repo,IWorkspaceConnection wks,IComponentHandle component,String zosProjectName,String zFldName,PDSMemberInfo mbr,String extens) throws IOException, TeamRepositoryException {
	  SCMOperationMgr mgr = new SCMOperationMgr(repo,wks,component,zosProjectName,zFldName);
	  // Content must be read before the rename below, because the member is opened by
	  // mbr.getName().
	  String content = retrieveContent(mbr);
      ByteArrayOutputStream bos = null;
      boolean success = false;
      try {
    	  bos = retrieveBytesFromContent(content, mbr.getPDSInfo());
          String mbrName = mbr.getName();
          int period = mbrName.indexOf(".");
          // The extension is added only to a name with no period; mbr is changed in place, so the
          // commit and later callers see the new name.
          if (period <= -1) {
              StringBuffer bf = new StringBuffer();
              bf.append(mbrName);
              bf.append(extens);
              mbrName = bf.toString();
              // Set new member name
              mbr.setMbrName(mbrName);
          }
          mgr.commitPDSMember(mbr, bos);
        success = true;
      } finally {
          if (bos != null) {
              try { 
                  bos.close();
              } catch (IOException e) {
                  // A close failure is rethrown only after a successful commit, so it never hides
                  // the exception from the try block.
                  if (success)
                      throw e;
              }
          }
      }//end try-finally of bos
	}//end method
	
	public void loadContent(ITeamRepository repo,IWorkspaceConnection wks,IComponentHandle component,String zosProjectName,String zFldName,PDSMemberInfo mbr,String extens,String zFileName,UUID csUuid) throws IOException, TeamRepositoryException {
		  SCMOperationMgr mgr = new SCMOperationMgr(repo,wks,component,zosProjectName,zFldName);
		  String content = retrieveContent(mbr);
	      ByteArrayOutputStream bos = null;
	      boolean success = false;
	      try {
	    	  bos = retrieveBytesFromContent(content, mbr.getPDSInfo());
	          String mbrName = mbr.getName();
	          int period = mbrName.indexOf(".");
	          if (period <= -1) {
	              StringBuffer bf = new StringBuffer();
	              bf.append(mbrName);
	              bf.append(extens);
	              mbrName = bf.toString();
	              // Set new member name
	              mbr.setMbrName(mbrName);
	          }
	          mgr.commitPDSMember(mbr, bos,zFileName,csUuid);
	        success = true;
	      } finally {
	          if (bos != null) {
	              try { 
	                  bos.close();
	              } catch (IOException e) {
	                  if (success)
	                      throw e;
	              }
	          }
	      }//end try-finally of bos
		}

	/**
	 * Used to retrieve the list of partitioned datasets that conform to the criteria using a
	 * catalog search. The format 1 DSCB of each dataset is read to retrieve
	 * blocksize / lrecl / recfm / space / dsorg. Datasets whose DSCB cannot be read
	 * are skipped and recorded in the invalid dataset statuses.
	 */
	public List<PDSInfo> listDataSets(String criteria) throws PDSManagerException {
	    // Each search replaces the list, dropping statuses from any earlier search.
	    invalidDatasetStatuses = new ArrayList<IStatus>();
	    // Only the first "**" is checked: it must follow a period, so "A.**" passes while "**" and
	    // "A**" are rejected.
	    int ind = criteria.indexOf("**");
		if (ind > -1) {
			int start = ind - 1;
			// "**" must be preceded by a qualifier separator
			if (start < 0 || ! ".".equals(criteria.substring(start, ind))){
				String msg = Messages.ZIMPORT_INV_SRCH_CRITERIA;
				throw new PDSManagerException(msg);
			}
		}//end if	
		List<PDSInfo> dSets = new ArrayList<PDSInfo>();
		
		CatalogSearch catSearch = new CatalogSearch(criteria);
		catSearch.addFieldName("ENTNAME");
		catSearch.addFieldName("ENTYPE");
		catSearch.addFieldName("NVSMATTR");
		catSearch.addFieldName("VOLSER");
		catSearch.addFieldName("STORCLAS");
		catSearch.addFieldName("DATACLAS");
		catSearch.addFieldName("MGMTCLAS");
		catSearch.search();

		while (catSearch.hasNext()) {
			CatalogSearch.Entry entry = (CatalogSearch.Entry)catSearch.next();
			if (entry.isDatasetEntry()) {
				PDSInfo pds = new PDSInfo();
				CatalogSearchField field0 = entry.getField("ENTNAME");
				String dsn = field0.getFString().trim();
				String hlq = "";
				// The first qualifier of dsn is its hlq: dsn "USER.SRC.COBOL" gives hlq "USER".
				// Without a period in dsn, hlq stays empty.
				int ind2 = dsn.indexOf(".");
				if (ind2 > -1) {
                    hlq = dsn.substring(0, ind2);				
				}
				String shortDSname = this.removeDefaultHLQ(dsn, hlq);
				pds.setDSName(shortDSname);
				pds.setHLQ(hlq);

				CatalogSearchField field1 = entry.getField("ENTYPE");
				String entype = field1.getFString();
				CatalogSearchField field3 = entry.getField("VOLSER");
				String vol = field3.getFString();
				pds.setVolume(vol);
				CatalogSearchField field4 = entry.getField("STORCLAS");
				String storage = field4.getFString();
				pds.setStorageClass(storage);
				CatalogSearchField field5 = entry.getField("DATACLAS");
				@SuppressWarnings("unused")
				String data = field5.getFString();
				CatalogSearchField field6 = entry.getField("MGMTCLAS");
				@SuppressWarnings("unused")
				String mgmt = field6.getFString();

				// The quotes mark the name as fully qualified for obtainDSN.
				StringBuffer bf = new StringBuffer();
				bf.append("'");
				bf.append(dsn);
				bf.append("'");
				String qdsn = bf.toString();
				String msg = "";
				int dsorg = 0;
				String recfm = "";
				// Only entry type "A" has its DSCB read; other entry types never reach dSets.
				if ("A".equals(entype)) {
					try {
					    Format1DSCB dscb = ZFile.obtainDSN(qdsn, vol);
					    // Set blocksize
					    int blksize = dscb.getDS1BLKL();
					    pds.setBlksize(blksize);
					    // Set lrecl
					    int lrecl = dscb.getDS1LRECL();
					    pds.setLrecl(lrecl);
					    // Set recfm
					    int format = dscb.getDS1RECFM();
					    recfm = this.retrieveRecfm(format);
					    pds.setRecfm(recfm);
					    // Set primary space unit
					    int space = dscb.getDS1SCAL1();
					    pds.setSpace(this.retrieveSpace(space));
					    // Set secondary space
					    int sqty = dscb.getDS1SCAL3();
					    pds.setSecondary(sqty);
					    // Set dsorg
					    dsorg = dscb.getDS1DSORG();
					} catch (RcException rce) {
						// catch specific exceptions for missing datasets and/or invalid volume errors
						String reason = "";
						// decode return code and record an error status
						int rc = rce.getRc();
						// Return codes other than 4 and 8 leave reason empty, yet the dataset is
						// still recorded and skipped.
						if (rc == 4) reason = Messages.ZIMPORT_VOL_NOT_MOUNTED;
						else if (rc == 8) reason = Messages.ZIMPORT_INV_VOL_DSCB;
						msg = NLS.bind(Messages.ZIMPORT_DTSET_SKIP, new Object[]{rc, reason, dsn});
						invalidDatasetStatuses.add(new Status(IStatus.ERROR, "com.ibm.teamz.fileagent", msg));
					}
				}// end if
				// Only partitioned datasets (dsorg 512) are returned
				if (("".equals(msg)) && "A".equals(entype) && dsorg == 512) {
					dSets.add(pds);
				}
			}
		}
		
		return dSets;
	}
	
	/**
	 * Throws a PDSManagerException with a status that consists of all the given statuses and 
	 * the given message.
	 * 
	 * @param message
	 * @param errors
	 * @throws OperationCanceledException if the status matches Status.CANCEL but not Status.ERROR
	 * @throws PDSManagerException a wrapper around a FileSystemStatusException
	 */
	private static void throwAppropriateException ( String message, List errors ) throws PDSManagerException {
		
		// create an overall status composed of all invalid dataset statuses
		IStatus[] statuses = (IStatus[]) errors.toArray(new IStatus[errors.size()]);
		// With an empty list the combined status is OK and nothing is thrown; ERROR is tested
		// before CANCEL, so a mix of both throws PDSManagerException.
		MultiStatus multi = new MultiStatus("com.ibm.teamz.fileagent", 0, statuses, message, null); //$NON-NLS-1$
		
		// check the status severities
		if (multi.isOK()) {
			return;
		} else if (multi.matches(IStatus.ERROR)) {
			throw new PDSManagerException(new FileSystemStatusException(multi));
		} else if (multi.matches(IStatus.CANCEL)) {
			throw new OperationCanceledException(); // not checked by the compiler
		} else {
			// any other status throws a wrapped exception
			throw new PDSManagerException(new FileSystemStatusException(multi));
		}

	}
	
	/**
	 * Retrieves the members for a data set.
	 * 
	 * @param pds data set info
	 * @return list of PDSMemberInfo objects
	 */
	public List<PDSMemberInfo> listMembers(PDSInfo pds) throws IOException {
		List<PDSMemberInfo> members = new ArrayList<PDSMemberInfo>();
		List<String> mbrsLst = new ArrayList<String>();
		String pdsname = pds.getQuoteDSName();
		String hlq = pds.getHLQ();
		String name = "";
		// Turns "//'USER.SRC'" into "USER.SRC": the second call removes the closing quote.
		name = pdsname.replaceFirst("//'", "");
		name = name.replaceFirst("'", "");
		String dsn = this.removeDefaultHLQ(name, hlq);
		PdsDirectory dir = null;
		boolean success = false;
		try {
            // Names are gathered first so the directory is closed before any PDSMemberInfo is
            // built.
            dir = new PdsDirectory(pdsname);
            for (Iterator iter = dir.iterator(); iter.hasNext(); ) {
                    PdsDirectory.MemberInfo info = (PdsDirectory.MemberInfo) iter.next();
                    String mbrName = info.getName();
                    mbrsLst.add(mbrName);
            }
            success = true;
		} finally {
            if (dir != null) {
                try { 
                    dir.close();
                } catch (IOException e) {
                    if (success)
                        throw e;
                }
            }
		}
		// Every member shares the same pds object and gets the name without its HLQ.
		for (String member : mbrsLst) {
			PDSMemberInfo mbr = new PDSMemberInfo();
			mbr.setMbrName(member);
			mbr.setDataSetName(dsn);
			mbr.setPDSInfo(pds);
			members.add(mbr);
		}
		return members;
	}
	
	/**
	 * Used to remove the HLQ from the DS NAME retrieved from the catalog
	 * It is expected to be hlq.remainingname
	 * @param dsn - The full data set name
	 * @param defaultHLQ - The high level qualifier to be removed from the dsn 
	 * @return the data set name without the high level qualifier
	 */
    private String removeDefaultHLQ(String dsn, String defaultHLQ) {
        StringBuffer bf = new StringBuffer();
        bf.append(Pattern.quote(defaultHLQ));
        bf.append("\\.");
        // replaceFirst takes a regular expression, so the period is escaped. The first match
        // anywhere in dsn is removed, not only a leading one.
        return dsn.replaceFirst(bf.toString(), "");
    }   
	
    /**
     * Used to retrieve buffer contents that can be used by Jazz SCM
     * @param in
     * @return the contents, each line terminated by a newline
     * @throws IOException
     */
    private String retrieveBufferForJazzSCM(BufferedReader in) throws IOException{
    	// This closes the reader it is given; retrieveContent closes the same reader again, which
    	// BufferedReader allows.
    	BufferedReader inputReader = in;
        StringBuffer buffer = new StringBuffer();
        String line = ""; //$NON-NLS-1$
        boolean success = false;
        try {
            while ( (line = inputReader.readLine()) != null) {
                buffer.append(line);
                // Every line, the last included, ends in '\n', whatever its original terminator:
                // "A\r\nB" becomes "A\nB\n". Empty input gives "".
                buffer.append('\n');
            }
            success = true;
        } finally {
            if (in != null) {
                try { 
                    in.close();
                } catch (IOException e) {
                    if (success)
                        throw e;
                }
            }
        }	
        return buffer.toString();
    }
    
    /**
     * Used to retrieve InputStream contents that can be used by Jazz SCM
     * @param input
     * @return the contents, one char for each byte
     * @throws IOException
     */
    private String retrieveInputStreamForJazzSCM(InputStream input) throws IOException{
    	 // ISO-8859-1 maps each byte to one char, so the bytes come back unchanged.
    	 BufferedReader inputReader = new BufferedReader(new InputStreamReader(input, "ISO-8859-1"));
         StringBuffer buffer = new StringBuffer();
         int c;
         boolean success = false;
         try {
             while ( (c = inputReader.read()) != -1) {
                 buffer.append((char) c);
             }
             success = true;
         } finally {
             if (inputReader != null) {
                 try { 
                	 inputReader.close();
                 } catch (IOException e) {
                     if (success)
                         throw e;
                 }
             }
         }	
         return buffer.toString();
    }
    
    /**
     * Only exact matches are mapped; any other value returns "", and retrieveContent then reads
     * the member as text.
     */
    private String retrieveRecfm(int format) {
    	String recfm = "";
        // Recfm codes expressed as decimal values:
    	// 1000 0000	128	x'80'	F
        // 1001 0000	144	x'90'	FB
        // 1000 0100	132	x'84'	FA
        // 1000 0010	130	x'82'	FM
        // 1001 0100	148	x'94'	FBA
        // 1001 0010	146	x'92'	FBM
        // 0100 0000	64	x'40'	V
        // 0101 0000	80	x'50'	VB
        // 0100 0100	68	x'44'	VA
        // 0100 0010	66	x'42'	VM
        // 0101 0100	84	x'54'	VBA
        // 0101 0010	82	x'52'	VBM
        // 1100 0000	192	x'C0'	U
    	
    	if (format == 128) recfm = "F";
    	if (format == 144) recfm = "FB";
    	if (format == 132) recfm = "FA";
    	if (format == 130) recfm = "FM";
    	if (format == 148) recfm = "FBA";
    	if (format == 146) recfm = "FBM";
    	if (format == 64 ) recfm = "V";
    	if (format == 80 ) recfm = "VB";
    	if (format == 68 ) recfm = "VA";
    	if (format == 66 ) recfm = "VM";
    	if (format == 84 ) recfm = "VBA";
    	if (format == 82 ) recfm = "VBM";
    	if (format == 192) recfm = "U";
    	
    	return recfm;    	    	    	
    }
    
    private String retrieveSpace(int unit) {
    	String space = "";
    	// Every value other than 192 and 128, zero included, yields "blks".
    	if (unit == 192) space = "cyls";
    	else if (unit == 128) space = "trks";
    	else space = "blks";
    	
    	return space;    	    	    	
    }
    
    public static String retrieveEncoding() {
		String encoding = "";
        // Use ZLANG if set,
        // otherwise the default ZFile encoding
        String zLang = System.getenv("ZLANG");
        // An empty ZLANG counts as unset.
        if (zLang != null && zLang.length() > 0) {
            encoding = zLang;
        }
        else {
            encoding = FileFactory.getDefaultZFileEncoding();
        }
        return encoding;
	}
    

    /**
     * Used to load member contents and retrieve the buffer for SCM
     * @param mbr PDSMemberInfo that contains the necessary information for member
     * @return the buffer 
     * @throws IOException
     */
	private String retrieveContent(PDSMemberInfo mbr)
			throws IOException {
		PDSInfo pds = mbr.getPDSInfo();
		String content = "";
		String recfm = pds.getRecfm();
		BufferedReader br = null;
		BufferedInputStream bis = null;
		String pdsname = pds.getQuoteDSName();
		String name = "";
		name = pdsname.replaceFirst("//'", "");
		name = name.replaceFirst("'", "");
		StringBuffer bf = new StringBuffer();
		bf.append(name);
		bf.append("(");
		bf.append(mbr.getName());
		bf.append(")");
		// For "//'USER.SRC'" and member "PROG1" this builds "//'USER.SRC(PROG1)'".
		String fullMbrName = bf.toString();
		StringBuffer bf2 = new StringBuffer();
		bf2.append("//'");
		bf2.append(fullMbrName);
		bf2.append("'");
		String mName = bf2.toString();
		boolean success = false;
		try {
			// Only "U" is read as a byte stream; every other recfm, "" included, is decoded with
			// retrieveEncoding.
			if(!"U".equals(recfm)) {
		          String encoding=this.retrieveEncoding();
		          br = FileFactory.newBufferedReader(mName, encoding);
		          content = this.retrieveBufferForJazzSCM(br);
			}//end if
			else {
			  bis = FileFactory.newBufferedInputStream(mName);
			  content = this.retrieveInputStreamForJazzSCM(bis);
			}//end if/else		
		  success = true;
		} finally {
		    if (br != null) {
		        try { 
		            br.close();
		        } catch (IOException e) {
		            if (success)
		                throw e;
		        }
		    }
		    if (bis != null) {
                try { 
                    bis.close();
                } catch (IOException e) {
                    if (success)
                        throw e;
                }
            }
		} 
		return content;
	}
	
	private ByteArrayOutputStream retrieveBytesFromContent(String content, PDSInfo pds) throws IOException{
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// Text is re-encoded as UTF-8 for the commit, whatever encoding it was read with; the
		// bytes of a recfm "U" member are stored as they were read.
		IOUtils.write(content, bos, "U".equals(pds.getRecfm()) ? "ISO-8859-1" : "UTF-8");
		return bos;
	}
}//end class
