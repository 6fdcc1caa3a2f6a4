package com.ibm.teamz.build.ant.zos.utils;

import com.ibm.teamz.build.ant.jni.ISPFStatistics;

import java.util.Locale;

public class SSISupport {
    private final String dataSet;
    private String member;
    private long timestamp;

    /**
     * @return the timestamp
     */
    public long getTimestamp() {
        return timestamp;
    }

    /**
     * @param dataSet data set to get SSI record info from
     * @param member member of the data set, may be null
     */
    public SSISupport(String dataSet, String member) throws Exception{
        this.dataSet = dataSet;
        // Locale.US keeps the upper-casing independent of the default locale. A null member stays
        // null.
        if(member !=null)
            this.member = member.toUpperCase(Locale.US);
        init();
    }

    private void init() throws Exception{
        ISPFStatistics stats = new ISPFStatistics(dataSet, member, true);
        // Milliseconds since the epoch, read once during construction.
        timestamp = stats.getModificationDate().getTime();

    }
}
