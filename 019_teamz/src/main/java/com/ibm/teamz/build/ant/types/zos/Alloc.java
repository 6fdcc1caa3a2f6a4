/*
 * Describes one z/OS DD allocation and turns its dd, dsn and parm attributes into a BPXWDYN
 * "alloc" command. allocate runs that command, while getAllocationStringList only returns it
 * paired with the dd name. Temporary data sets, whose names start with "&&", are tracked in a
 * static map from data set name to the dd names kept for it. This state is shared by every
 * instance: a later allocation of the same temporary data set reuses it with shr, free either
 * records the dd or frees every recorded dd, and freeAll releases whatever is still recorded.
 */
package com.ibm.teamz.build.ant.types.zos;

import com.ibm.jzos.RcException;
import com.ibm.jzos.ZFileException;
import com.ibm.teamz.build.ant.internal.messages.Messages;
import com.ibm.teamz.build.ant.internal.utils.ZOS;
import com.ibm.teamz.build.ant.zos.exceptions.ZosException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;
import org.eclipse.osgi.util.NLS;

public class Alloc extends AbstractDD {
    /**
     * Names with this prefix are tracked through ddListMap instead of being checked with
     * ZOS.datasetExists.
     */
    private static final String TEMP_FILE_PREFIX = "&&"; //$NON-NLS-1$
    private static final String REUSE = "reuse"; //$NON-NLS-1$
    private static final String SHR = "shr"; //$NON-NLS-1$

    private String parm;
    private String dsn;
    private boolean keep;
    private boolean output;
    private boolean publish;
    
    /*
     * Map for keeping track of datasets that were allocated with same name
     */
    static private Map<String, List<String>> ddListMap = new HashMap<String, List<String>>();

    public void setParm(String parm) {
        this.parm = parm;
    }

    public String getParm() {
        return parm;
    }

    public void setDsn(String dsn) {
        this.dsn = dsn;
    }

    public String getDsn() {
        return dsn;
    }

    public void setKeep(boolean keep) {
        this.keep = keep;
    }

    public boolean isKeep() {
        return keep;
    }
    
    public void setOutput(boolean output) {
        this.output = output;
    }

    public boolean isOutput() {
        return output;
    }

    public void setPublish(boolean publish) {
        this.publish = publish;
    }

    public boolean isPublish() {
        return publish;
    }

    /**
     * Only a kept allocation with no dsn or a temporary dsn is held back: keep=true with dsn
     * "&&TMP" gives true, and keep=true with dsn "A.B" gives false, so the latter is freed as
     * usual.
     */
    private boolean needsKeep() {    
        if (isKeep() && (dsn == null || (dsn != null && dsn.startsWith(TEMP_FILE_PREFIX)))) {
            //we need to keep the temporary file
            return true;
        }
        return false;
    }

    @Override
    public List<String[]> getAllocationStringList(final Task owner) throws BuildException, RcException {
    	// With doit false the command text is built but not run, although the existence checks
    	// still query the system.
    	String[] alloc = new String[] { getDd(), allocate(owner, false) };
    	ArrayList<String[]> list = new ArrayList<String[]>(1);
    	list.add(alloc);
    	return list;
    }
    
    @Override
    public String allocate(final Task owner) throws BuildException, RcException {
        return allocate(owner, true);
    }

    /**
     * Starts from "alloc dd(X)". When both dsn and parm are set, it adds the dsn and then picks
     * shr or parm as the disposition. When only parm is set, parm is appended verbatim.
     */
    private String allocate(final Task owner, boolean doit) throws BuildException, RcException {
        if (getDd() == null) {
            throw new BuildException(Messages.DD_ATTRIBUTE_MUST_BE_SET);
        }
        String cmd = new StringBuilder().append("alloc dd(").append(getDd()).append(")").toString(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
        if (dsn != null && parm != null) {
            try {
                boolean datasetExists = false;
                cmd = new StringBuilder().append(cmd).append(" dsn(").append(dsn).append(")").toString(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
                if (dsn.startsWith(TEMP_FILE_PREFIX)) {
                    //update the dsn to uppercase
                    String dsnU = dsn.toUpperCase(Locale.US);
                    String ddU = getDd().toUpperCase(Locale.US);
                    // Map keys and recorded dd names are uppercased with Locale.US, so attribute
                    // case does not affect lookups.
                    List<String> ddList = ddListMap.get(dsnU);
                    if (ddList != null && ddList.size() > 0) {
                        //current dataset has already been allocated
                        if (ddList.contains(ddU) && ZOS.ddnameExists(owner, ddU)) {
                            return getDd(); //no need to re-allocate
                        }
                        // Otherwise the temporary data set counts as existing while the first dd
                        // recorded for it is still allocated.
                        ddU = ddList.get(0).toUpperCase(); //get first dd in list
                        datasetExists = ZOS.ddnameExists(owner, ddU);
                    }
                } else {
                    // The member is stripped because existence is checked on the data set itself.
                    datasetExists = ZOS.datasetExists(owner, getDataSetName(dsn));
                }
                // For dd TMP2, dsn "&&TEMP" and parm "new", where kept dd TMP1 is still allocated,
                // the result is "alloc dd(TMP2) dsn(&&TEMP) shr".
                if (datasetExists) {
                    cmd = new StringBuilder().append(cmd).append(" ").append(SHR).toString(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                } else {
                    // Asking for shr on a data set that does not exist fails the build with
                    // FILE_NOT_FOUND instead of issuing the command.
                    if (SHR.equalsIgnoreCase(parm)) {
                        throw new BuildException(NLS.bind(Messages.FILE_NOT_FOUND, dsn));
                    }
                    cmd = new StringBuilder().append(cmd).append(" ").append(parm).toString(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                }
                // REUSE lets the allocation replace a dd name that is already allocated instead of
                // failing.
                if (ZOS.ddnameExists(owner, getDd())) {
                    cmd = new StringBuilder().append(cmd).append(" ").append(REUSE).toString(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                }
            } catch (ZosException e) {
                throw new BuildException(e);
            }
        } else {
            if (parm != null) {
                cmd = new StringBuilder().append(cmd).append(" ").append(parm).toString(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            }
        }
        if (doit) {
            ZOS.bpxwdyn(owner, cmd);
            return getDd();    
        }
        return cmd;
    }
    
    /**
     * "A.B.C(MEM)" becomes "A.B.C"; a name without '(' is returned unchanged.
     */
    private String getDataSetName(String dsn) {
        if (dsn == null) {
            return dsn;
        }
        int i = dsn.indexOf('(');
        return i < 0 ? dsn : dsn.substring(0, i);
    }

    @Override
    public void free(final Task owner) throws BuildException {
        if (getDd() == null) {
            throw new BuildException(Messages.DD_ATTRIBUTE_MUST_BE_SET);
        }
        // A null dsn makes both dsnU and the map key null, which HashMap accepts.
        String dsnU = dsn == null ? null : dsn.toUpperCase(Locale.US);
        String ddU = getDd().toUpperCase(Locale.US);
        List<String> ddList = dsnU == null ? null : ddListMap.get(dsnU);
        // A kept dd is recorded once under its data set and stays allocated until a later non-kept
        // free of that data set, or freeAll.
        if (needsKeep()) {
            if (ddList == null) {
                ddList = new ArrayList<String>();
                ddListMap.put(dsnU, ddList);
            }
            if (!ddList.contains(ddU)) {
                ddList.add(ddU);
            }
        } else {
            // Adding the current dd first means the loop frees it together with every kept dd, and
            // the entry is then dropped.
            if (ddList != null) { //free all dd's for given dataset
                if (!ddList.contains(ddU)) {
                    ddList.add(ddU);
                }
                for (String dd : ddList) {
                    free(owner, dd);
                }
                ddListMap.remove(dsnU);
            } else {
            	// The comparison is exact and case-sensitive, so only the literal "&&ANTZTEMP" is
            	// skipped.
            	if(!"&&ANTZTEMP".equals(dsn)) { //$NON-NLS-1$
	                //just free the current dd
	                free(owner, getDd());
            	}
            	//the shared script data set is not freed
            }
        }
    }
    
    /**
     * ZFileException and RcException are both rethrown as BuildException, so callers only handle
     * Ant failures.
     */
    private void free(Task owner, String ddname)  {
		try {
			ZOS.free(owner, ddname);
		} catch (ZFileException e) {
			throw new BuildException(e);
		} catch (RcException e) {
			throw new BuildException(e);
		}
    }

    /**
     * Issues "free dd(X)" for every recorded dd and then clears the map, so no kept allocation
     * stays recorded.
     */
    public static void freeAll(final Task owner) {
        Set<String> dsns = ddListMap.keySet();
        for (String dsn : dsns) {
            List<String> ddList = ddListMap.get(dsn);
            for (String dd : ddList) {
                ZOS.bpxwdyn(owner, new StringBuilder().append("free dd(").append(dd).append(")").toString()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            }
        }
        ddListMap.clear();
    }
}
