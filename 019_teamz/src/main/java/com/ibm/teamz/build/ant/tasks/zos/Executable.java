package com.ibm.teamz.build.ant.tasks.zos;

import com.ibm.jzos.RcException;
import com.ibm.jzos.ZFile;
import com.ibm.jzos.ZFileException;
import com.ibm.team.build.ant.task.AbstractPublisherTask;
import com.ibm.team.build.ant.task.LogPublisherTask;
import com.ibm.teamz.build.ant.internal.messages.Messages;
import com.ibm.teamz.build.ant.internal.utils.AuthenticationUtilities;
import com.ibm.teamz.build.ant.internal.utils.TaskLog;
import com.ibm.teamz.build.ant.internal.utils.ZOS;
import com.ibm.teamz.build.ant.types.zos.AbstractDD;
import com.ibm.teamz.build.ant.types.zos.Alloc;
import com.ibm.teamz.build.ant.types.zos.Concat;
import com.ibm.teamz.build.ant.zos.exceptions.ZosException;
import com.ibm.teamz.build.ant.zos.utils.ISPFGatewayUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.xml.transform.TransformerFactoryConfigurationError;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.taskdefs.ExecTask;
import org.apache.tools.ant.types.Commandline;
import org.eclipse.osgi.util.NLS;

/**
 * An Ant task to execute a z/OS program, either directly or through the ISPF
 * Gateway. Selected output DDs are read with JZOS, saved in a temp file and
 * published to the build result.
 */
public class Executable extends AbstractRTCzTask {
    private static final String SSI_INFO = "@{ssi_info}";
    private static final int SIXTEEN = 16;
    private static final String COMMA = ",";
    private static final String DD_PREFIX = "//DD:"; //$NON-NLS-1$
    private static final String EIGHT_SPACES = "        "; //$NON-NLS-1$
    private static final String JAVA_IO_TMPDIR = "java.io.tmpdir"; //$NON-NLS-1$
    private static final String LOG_EXTENSION = ".log"; //$NON-NLS-1$
    private static final String PLAIN_TEXT = "plain/text"; //$NON-NLS-1$
    private static final String READ_ONLY = "r"; //$NON-NLS-1$
    private static final String TASKLIB = "TASKLIB"; //$NON-NLS-1$
    private static final String UTF_8 = "UTF-8"; //$NON-NLS-1$
    private static final String ZERO_LENGTH_STRING = ""; //$NON-NLS-1$
    private static final String CRLF = "\r\n";
    private static final int DEFAULT_SIZE = 16;
    private static final int CALL_METHOD_TYPE_ISPF = 1;
    private static final int CALL_METHOD_TYPE_TSO = 2;
    private final ArrayList<AbstractDD> allocs = new ArrayList<AbstractDD>();
    private String buildResultUUID;
    private String ddnamelist;
    private int maxrc;
    private String name;
    private String parm;
    private String password;
    private File passwordFile;
    private String pgm;
    private boolean publishoutputs;
    private boolean publishoutputsforerrorsonly;
    private String publishoutputsdds;
    private int rc;
    private String repositoryAddress;
    private boolean tasklib;
    private String userId;
    private String certificateFile;
    private boolean smartCard;
    private boolean kerberos;
    private String loadDir;
    private int callMethod;
    private String command;
    private boolean preview;

    /**
     * @return the certificateFile
     */
    protected String getCertificateFile() {
        return certificateFile;
    }

    /**
     * @param certificateFile
     *            the certificateFile to set
     */
    protected void setCertificateFile(String certificateFile) {
        this.certificateFile = certificateFile;
    }

    /**
     * @return the smartCard
     */
    protected boolean isSmartCard() {
        return smartCard;
    }

    /**
     * @param smartCard
     *            the smartCard to set
     */
    protected void setSmartCard(boolean smartCard) {
        this.smartCard = smartCard;
    }

    /**
     * @return the kerberos
     */
    public boolean isKerberos() {
        return kerberos;
    }

    /**
     * @param kerberos
     *            the kerberos to set
     */
    public void setKerberos(boolean kerberos) {
        this.kerberos = kerberos;
    }

    /**
     * @param alloc
     *            to add
     */
    public void addAlloc(Alloc alloc) {
        allocs.add(alloc);
    }

    /**
     * @param concat
     *            to add
     */
    public void addConcat(Concat concat) {
        allocs.add(concat);
    }

    /**
     * Allocate all DDs and data sets
     * 
     * @throws IOException
     */
    private void allocateDDs() throws IOException {

        for (AbstractDD alloc : allocs) {

            alloc.allocate(this);

            // The DD name is compared case-insensitively. Once set, tasklib is never reset by this
            // class.
            if (TASKLIB.equals(alloc.getDd().toUpperCase(Locale.US))) {
                tasklib = true;
            }

        }
    }

    /**
     * Get allocation string list. One element per line
     * 
     * @return the allocation string list. Each element contains an array of
     *         maximum two strings. One is a DD allocation, the other is ISPF
     *         command to create/delete a dataset
     */
    private List<String[]> getAllocationStringList() {
        List<String[]> allocationStringList = new ArrayList<String[]>(DEFAULT_SIZE);
        for (AbstractDD alloc : allocs) {
            List<String[]> strings = alloc.getAllocationStringList(this);
            allocationStringList.addAll(strings);
        }
        return allocationStringList;
    }

    /**
     * Build DDNAMES for exec command
     * 
     * @return built dd names
     */
    private String buildDdnames() {
        String ddnames = getDdnamelist();

        if (ddnames == null) {
            return null;
        }
        // Entries are not trimmed, so a space after a comma becomes part of the next
        // eight-character field. For example, "SYSIN,SYSPRINT" gives "SYSIN   SYSPRINT". A null
        // list passes null through to the native call.
        String[] dds = ddnames.split(COMMA);
        String s = ZERO_LENGTH_STRING;

        for (String dd : dds) {
            s += formatInEightChars(dd);
        }
        return s;
    }

    /**
     * Run the program through the native interface.
     * 
     * @param pgm
     * @param options
     * @param ddnames
     * @param attachx
     * @return Return Code
     */
    public int compile(String pgm, String options, String ddnames, boolean attachx) {

        return new com.ibm.teamz.build.ant.jni.Executable().compile(pgm, options, ddnames, attachx);
    }

    /**
     * @param parm
     * @return the return code of the program
     * @throws BuildException
     */
    public int exec(String parm) throws BuildException {

        int rc = 0;
        String pgm = getPgm();
        String name = getName();

        if (pgm == null) {
            throw new BuildException(NLS.bind(Messages.PGM_IS_NULL, name));
        }

        // A name longer than eight characters is rejected here, because formatInEightChars would
        // otherwise truncate it silently.
        if (pgm.length() > EIGHT_SPACES.length()) {
            throw new BuildException(NLS.bind(Messages.PGM_TOO_LONG, name, pgm));
        }

        pgm = formatInEightChars(pgm);
        String parameter = parm;

        // Replace the special token with the current time in seconds as hex
        if (parameter != null && parameter.contains(SSI_INFO)) {
            // The token becomes the epoch seconds as at least eight uppercase hex digits. For
            // example, 1700000000 gives "6553F100".
            long seconds = System.currentTimeMillis() / 1000L;
            String ssi_info = String.format("%08x", seconds).toUpperCase(Locale.US); //$NON-NLS-1$
            parameter = parameter.replace(SSI_INFO, ssi_info);
        }

        log(NLS.bind(Messages.MVSEXEC_INFO, new String[] { name, pgm, parameter, buildDdnames() }), Project.MSG_VERBOSE);

        // tasklib is true only if allocateDDs saw a DD named TASKLIB, and it is passed to the
        // native call as attachx.
        rc = compile(pgm, parameter, buildDdnames(), tasklib);

        return rc;
    }

    /**
     * {@inheritDoc}
     * 
     * @throws BuildException
     */
    public void execute() throws BuildException {

        if (isPreview()) {
            return;
        }

        // Call methods 1 (ISPF) and 2 (TSO) run through the ISPF Gateway. Any other value,
        // including the default 0, runs the program in this address space through JNI.
        switch (callMethod) {
        case CALL_METHOD_TYPE_ISPF:
        case CALL_METHOD_TYPE_TSO:
            try {
                executeTso();
                publishDDs(rc);
                checkRc(rc);
            } catch (Exception e) {
                throw new BuildException(e);
            }
            break;
        default:
            try {
                allocateDDs();
            } catch (RcException rce) {
                // Frees whatever allocations exist before failing, so a partial allocation does
                // not leave DDs behind.
                freeDDs();
                throw new BuildException(rce);
            } catch (IOException e) {
                throw new BuildException(e);
            }

            try {
            rc = exec(getParm());
            // The raw return code from the program is logged first. convertRc may change its sign
            // afterwards.
            log(NLS.bind(Messages.COMPILE_RESULT, new Object[] { name, Integer.valueOf(rc), Integer.toString(rc, SIXTEEN) }), Project.MSG_VERBOSE);
            rc = convertRc(rc);
            // Publishing must come before freeDDs, because publishFile opens each output through
            // its "//DD:" name, and that works only while the DD is still allocated.
            publishDDs(rc);
            } finally {
                freeDDs();
            }

            // If return code has exceeded limit, stop ANT execution

            // The rc check comes after freeDDs, so DDs are released even when the build is stopped
            // for exceeding maxrc.
            checkRc(rc);

            break;
        }
    }

    /**
     * Free all allocated resources
     */
    private void freeDDs() {

        for (AbstractDD alloc : allocs) {
            alloc.free(this);
        }

    }

    /**
     * Publish the selected output DDs
     * 
     * @param rc
     */
    private void publishDDs(int rc) {
        boolean useGateway = callMethod == CALL_METHOD_TYPE_ISPF || callMethod == CALL_METHOD_TYPE_TSO;

        Set<String> outputdds = getDDsToBePublished(rc);

        // Compare the upper case DD name of each allocation with the DDs to be
        // published.
        for (AbstractDD alloc : allocs) {

            String ddname = alloc.getDd().toUpperCase(Locale.US);

            if (outputdds.contains(ddname) && alloc instanceof Alloc) {

                Alloc alc = (Alloc) alloc;
                // In the gateway path the DDs were allocated in the gateway session, not here.
                // Each published Alloc is therefore allocated again by its data set name, read,
                // and freed. An Alloc without a DSN has nothing to re-read and is skipped.
                if (useGateway && alc.getDsn() == null) {
                    continue;
                }

                try {

                    if (useGateway) {
                        alc.allocate(this);
                    }

                    publishFile(ddname, rc);

                    if (useGateway) {
                        alloc.free(this);
                    }

                } catch (ZFileException ze) {
                    log(ze.toString(), Project.MSG_INFO);
                } catch (IOException e) {
                    throw new BuildException(e);
                }

            }
        }
    }

    /**
     * Get a list of DDs that need to be published.
     * 
     * @param rc
     *            - return code
     * @return set of DDs that need to be published
     */
    private Set<String> getDDsToBePublished(int rc) {

        Set<String> outputdds = new HashSet<String>();

        if (!isPublishoutputs()) {
            return outputdds;
        }

        // In errors-only mode nothing is published while rc is at or below maxrc. For example,
        // with maxrc 4, rc 4 publishes nothing and rc 8 publishes.
        if (isPublishoutputsforerrorsonly() && rc <= getMaxrc()) {
            return outputdds;
        }

        // An unset or blank list, or a value beginning with '$' (the form an unresolved ${...}
        // reference keeps in Ant), falls back to every Alloc marked for publishing.
        if (getPublishoutputsdds() == null || getPublishoutputsdds().trim().length() <= 0 || getPublishoutputsdds().charAt(0) == '$') {

            for (AbstractDD alloc : allocs) {

                if (alloc instanceof Alloc && ((Alloc) alloc).isPublish()) {
                    String ddname = alloc.getDd().toUpperCase(Locale.US);
                    outputdds.add(ddname);
                }
            }

            return outputdds;
        }

        // Only the whole list is trimmed, not each entry. In "SYSPRINT, SYSOUT" the second entry
        // is " SYSOUT" and never matches a DD name.
        String s = getPublishoutputsdds().trim().toUpperCase(Locale.US);
        String[] dds = s.split(COMMA);
        for (String dd : dds) {
            outputdds.add(dd);
        }

        return outputdds;

    }

    /**
     * Format DD name or PGM into eight character format
     * 
     * @param s
     * @return formatted String
     */
    private static String formatInEightChars(String s) {
        // Pads with spaces or truncates to exactly eight characters. For example, "IEBCOPY"
        // becomes "IEBCOPY " and "SYSPRINT1" becomes "SYSPRINT".
        return (s + EIGHT_SPACES).substring(0, EIGHT_SPACES.length());
    }

    /**
     * @return the buildResultUUID
     */
    public String getBuildResultUUID() {
        return buildResultUUID;
    }

    /**
     * @return the ddnamelist
     */
    public String getDdnamelist() {
        return ddnamelist;
    }

    /**
     * @return the maxrc
     */
    public int getMaxrc() {
        return maxrc;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @return the parm
     */
    public String getParm() {
        return parm;
    }

    /**
     * @return the passWord
     */
    public String getPassword() {
        return password;
    }

    /**
     * @return the passwordFile
     */
    public File getPasswordFile() {
        return passwordFile;
    }

    /**
     * @return the pgm
     */
    public String getPgm() {
        return pgm;
    }

    /**
     * @return the publishoutputsdds
     */
    public String getPublishoutputsdds() {
        return publishoutputsdds;
    }

    /**
     * @return the rc
     */
    protected int getRc() {
        return rc;
    }

    /**
     * @return the repositoryAddress
     */
    public String getRepositoryAddress() {
        return repositoryAddress;
    }

    /**
     * @return the userId
     */
    public String getUserId() {
        return userId;
    }

    /**
     * Returns whether the return code is considered to be okay.
     * 
     * @return true if the return code is &lt;= maximum return code
     */
    public boolean isOK(int maxRc) {

        if (getRc() <= maxRc) {
            return true;
        } else
            return false;
    }

    /**
     * @return the publishoutputs
     */
    public boolean isPublishoutputs() {
        return publishoutputs;
    }

    /**
     * @return the publishoutputsforerrorsonly
     */
    public boolean isPublishoutputsforerrorsonly() {
        return publishoutputsforerrorsonly;
    }

    /**
     * Publish a file.
     * 
     * @param filePath
     * @param rc
     */
    private void publish(File filePath, int rc) {
        LogPublisherTask logPublisherTask = new LogPublisherTask();

        logPublisherTask.setProject(getProject());

        // Set the build result and authentication attributes
        logPublisherTask.setBuildResultUUID(buildResultUUID);
        logPublisherTask.setCharacterEncoding(UTF_8);
        logPublisherTask.setContentType(PLAIN_TEXT);
        // An allocation described as "&&ANTZTEMP" is labelled as instream source instead of
        // showing that name.
        logPublisherTask.setLabel(NLS.bind(Messages.SYSPRINT_DESCRIPTION, getName(), "&&ANTZTEMP".equals(getDescription()) ? Messages.INSTREAM_SOURCE : getDescription())); //$NON-NLS-1$
        logPublisherTask.setDescription(logPublisherTask.getLabel());
        logPublisherTask.setFilePath(filePath);
        logPublisherTask.setRepositoryAddress(repositoryAddress);
        AuthenticationUtilities.setAuthenticationAttributes(logPublisherTask, getRepositoryAddress(), getUserId(), getPasswordFile());

        // Status follows rc against maxrc. With maxrc 4, rc 0 is OK, rc 4 is WARNING and rc 8 is
        // ERROR.
        logPublisherTask.setStatus((AbstractPublisherTask.BuildStatusAttribute) AbstractPublisherTask.BuildStatusAttribute.getInstance(AbstractPublisherTask.BuildStatusAttribute.class, rc > maxrc ? "ERROR" : rc > 0 ? "WARNING" : "OK")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

        logPublisherTask.setKerberos(kerberos);
        logPublisherTask.setSmartCard(smartCard);

        logPublisherTask.execute();
    }

    /**
     * Publish an MVS file.
     * 
     * @param dd
     *            the name of the DD to publish
     * @param rc
     *            the return code
     */
    private void publishFile(String dd, int rc) throws IOException {

        // Check the server and authentication details before publishing the
        // file.
        boolean checkServer = true;
        // Without a password or password file, a build result UUID, a repository address, and a
        // user id or certificate, nothing is published, and no exception is thrown.
        checkServer = password != null || passwordFile != null;
        checkServer = checkServer && buildResultUUID != null;
        checkServer = checkServer && repositoryAddress != null;
        checkServer = checkServer && (userId != null || certificateFile != null);

        if (!checkServer) {
            return;
        }

        String tmpdir;

        if (getLoadDir() == null) {
            tmpdir = System.getProperty(JAVA_IO_TMPDIR);
        } else {
            tmpdir = getLoadDir();
        }

        // The file name comes from the DD name alone, so publishing the same DD again reuses and
        // overwrites the same file.
        File tempFile = new File(tmpdir + File.separator + dd + LOG_EXTENSION);

        // Open the MVS file for reading
        InputStream ins = new EBCDICFilterInputStream(new ZFile(DD_PREFIX + dd, READ_ONLY).getInputStream());
        BufferedWriter w = null;
        try {
            // Open a temporary file for writing
            w = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(tempFile), UTF_8));
            // Read through the MVS file, converting carriage control and writing it
            // to the temporary file.
            BufferedReader r = new BufferedReader(new InputStreamReader(ins, com.ibm.teamz.build.ant.jni.Executable.retrieveEncoding()));
            String line;
            while ((line = r.readLine()) != null) {
                w.write(line + CRLF);
            }
            w.flush();
        } finally {
            try {
                if (w != null) {
                    w.close();
                }
            } finally {
                ins.close();
            }
        }

        // Publish the temporary file and then delete it.
        publish(tempFile, rc);
        tempFile.delete();

    }

    /**
     * @param f
     *            a local file
     * @param name
     *            the name used for the temporary log file
     * @param rc
     *            the return code
     * @throws IOException
     */
    private void publishFile(File f, String name, int rc) throws IOException {

        // Check the server and authentication details before publishing the
        // file.
        boolean checkServer = true;
        checkServer = password != null || passwordFile != null;
        checkServer = checkServer && buildResultUUID != null;
        checkServer = checkServer && repositoryAddress != null;
        checkServer = checkServer && (userId != null || certificateFile != null);

        if (!checkServer) {
            return;
        }

        String tmpdir;

        if (getLoadDir() == null) {
            tmpdir = System.getProperty(JAVA_IO_TMPDIR);
        } else {
            tmpdir = getLoadDir();
        }

        File tempFile = new File(tmpdir + File.separator + name + LOG_EXTENSION);

        // Open the local file for reading and a temporary file for writing
        InputStream ins = new EBCDICFilterInputStream(new FileInputStream(f));
        BufferedWriter w = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(tempFile), UTF_8));
        // Read through the file, converting carriage control and writing it
        // to the temporary file.
        BufferedReader r = new BufferedReader(new InputStreamReader(ins, com.ibm.teamz.build.ant.jni.Executable.retrieveEncoding()));
        String line;
        while ((line = r.readLine()) != null) {
            w.write(line + CRLF);
        }
        w.flush();
        w.close();
        r.close();

        // Publish the temporary file
        publish(tempFile, rc);
        // Delete the temporary file.
        tempFile.delete();

    }

    /**
     * @param buildResultUUID
     *            the buildResultUUID to set
     */
    public void setBuildResultUUID(String buildResultUUID) {
        this.buildResultUUID = buildResultUUID;
    }

    /**
     * @param ddnamelist
     *            the ddnamelist to set
     */
    public void setDdnamelist(String ddnamelist) {
        this.ddnamelist = ddnamelist;
    }

    /**
     * @param maxrc
     *            the maxrc to set
     */
    public void setMaxrc(int maxrc) {
        this.maxrc = maxrc;
    }

    /**
     * @param name
     *            the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @param parm
     *            the parm to set
     */
    public void setParm(String parm) {
        this.parm = parm;
    }

    /**
     * @param password
     *            the password to set
     */
    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * @param passwordFile
     *            the passwordFile to set
     */
    public void setPasswordFile(File passwordFile) {
        this.passwordFile = passwordFile;
    }

    /**
     * @param pgm
     *            the pgm to set
     */
    public void setPgm(String pgm) {
        this.pgm = pgm;
    }

    /**
     * @param publishoutputs
     *            the publishoutputs to set
     */
    public void setPublishoutputs(boolean publishoutputs) {
        this.publishoutputs = publishoutputs;
    }

    /**
     * @param publishoutputsforerrorsonly
     *            the publishoutputsforerrorsonly to set
     */
    public void setPublishoutputsforerrorsonly(boolean publishoutputsforerrorsonly) {
        this.publishoutputsforerrorsonly = publishoutputsforerrorsonly;
    }

    /**
     * @param publishoutputsdds
     *            the publishoutputsdds to set
     */
    public void setPublishoutputsdds(String publishoutputsdds) {
        this.publishoutputsdds = publishoutputsdds;
    }

    /**
     * @param rc
     *            the rc to set
     */
    protected void setRc(int rc) {
        this.rc = rc;
    }

    /**
     * @param repositoryAddress
     *            the repositoryAddress to set
     */
    public void setRepositoryAddress(String repositoryAddress) {
        this.repositoryAddress = repositoryAddress;
    }

    /**
     * @param userId
     *            the userId to set
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Return load directory
     * 
     * @return the loadDir
     */
    public String getLoadDir() {
        return loadDir;
    }

    /**
     * Set load directory
     * 
     * @param loadDir
     */
    public void setLoadDir(String loadDir) {
        this.loadDir = loadDir;
    }

    /**
     * @return the method
     */
    public int getCallMethod() {
        return callMethod;
    }

    /**
     * @param command
     *            TSO command to run
     */
    public void setCommand(String command) {
        this.command = command;
    }

    /**
     * @return TSO command to run
     */
    public String getCommand() {
        return command;
    }

    /**
     * @param callMethod
     *            the method to set
     */
    public void setCallMethod(int callMethod) {
        this.callMethod = callMethod;
    }

    /**
     * @return the preview
     */
    public boolean isPreview() {
        return preview;
    }

    /**
     * @param preview
     *            the preview to set
     */
    public void setPreview(boolean preview) {
        this.preview = preview;
    }

    /**
     * Rewrites raw EBCDIC bytes before charset decoding, so it assumes the source is in an EBCDIC
     * code page. The lineBoundary state carries across read calls, so one instance must serve
     * exactly one stream from its first byte.
     */
    class EBCDICFilterInputStream extends FilterInputStream {

        private static final int LINE_FEED = 0x25;
        private static final int CARRIAGE_RETURN = 0x0d;
        private static final int NEW_LINE = 0x15;
        private static final int HORIZONTAL_TAB = 0x05;
        private static final int GRAPHIC_ESCAPE = 0x08;
        private static final int SHIFT_IN = 0x0f;
        private static final int SHIFT_OUT = 0x0e;
        private static final int EBCDIC_SPACE = 0x40;
        private static final int PRINT_AND_SKIP_TO_CHANNEL_1 = 0x89;
        private static final int SKIP_TO_CHANNEL_1 = 0x8b;
        private boolean lineBoundary = true;

        InputStream in;

        /**
         * @param in
         */
        EBCDICFilterInputStream(InputStream in) {
            super(in);
            this.in = in;

        }

        /*
         * (non-Javadoc)
         * 
         * @see java.io.InputStream#read()
         */
        @Override
        public int read() throws IOException {
            int c = in.read();
            return c < 0 ? c : convert(c);
        }

        /*
         * (non-Javadoc)
         * 
         * @see java.io.InputStream#read(byte[])
         */
        @Override
        public int read(byte[] b) throws IOException {
            return b == null ? 0 : read(b, 0, b.length);
        }

        /*
         * (non-Javadoc)
         * 
         * @see java.io.InputStream#read(byte[], int, int)
         */
        @Override
        public int read(byte[] b, int off, int len) throws IOException {
            // Only the n bytes actually read are converted, in order, so the line-boundary state
            // follows the real byte sequence. A result of 0 or -1 is passed through untouched.
            int n = in.read(b, off, len);
            if (n > 0) {
                for (int i = off; i < off + n; i++) {
                    b[i] = (byte) convert(b[i] & 0xff);
                }
                return n;
            } else
                return n;

        }

        private int convert(int c) {
            // Carriage-control bytes (PRINT_AND_SKIP_TO_CHANNEL_1, SKIP_TO_CHANNEL_1) count only
            // at the start of a line, meaning the first byte of the stream or the byte after
            // NEW_LINE or LINE_FEED. There they become a space, so the page-skip is not shown as a
            // stray character. The same byte value in the middle of a line is kept.
            if (lineBoundary && (c == PRINT_AND_SKIP_TO_CHANNEL_1 || c == SKIP_TO_CHANNEL_1)) {
                lineBoundary = false;
                return EBCDIC_SPACE;
            }
            // Any byte below EBCDIC_SPACE is replaced by a space, except shift-in/out, graphic
            // escape, tab and the line-ending bytes. Line structure and DBCS shift state therefore
            // survive when the bytes are decoded later.
            lineBoundary = (c == NEW_LINE || c == LINE_FEED);
            return c < EBCDIC_SPACE && c != SHIFT_OUT && c != SHIFT_IN && c != GRAPHIC_ESCAPE && c != HORIZONTAL_TAB && c != NEW_LINE && c != CARRIAGE_RETURN && c != LINE_FEED
                    ? EBCDIC_SPACE
                    : c;
        }
    }

    /**
     * Convert negative return code to positive one
     * 
     * @param rc
     *            to convert
     * @return rc converted
     */
    private int convertRc(int rc) {
        int convertedRc = rc;
        if (rc < 0) {
            boolean allowNegativeReturnCode = Boolean.valueOf(getProject().getProperty("teamz.build.ant.allowNegativeReturnCode")); //$NON-NLS-1$
            if (!allowNegativeReturnCode) {
                // Negative codes become positive unless teamz.build.ant.allowNegativeReturnCode is
                // "true". For example, -8 becomes 8. Integer.MIN_VALUE stays negative, because
                // Math.abs cannot represent its positive value.
                int positiveRc = Math.abs(rc);
                log(NLS.bind(Messages.CONVERT_NEGATIVE_RC, Integer.valueOf(rc), Integer.valueOf(positiveRc)), Project.MSG_VERBOSE);
                convertedRc = positiveRc;
            }
        }
        return convertedRc;
    }

    /**
     * If return code has exceeded limit, stop ANT execution
     */
    private void checkRc(int rc) {
        // A return code equal to maxrc passes. The message shows both values in decimal and hex.
        if (rc > getMaxrc()) {
            throw new BuildException(NLS.bind(Messages.RC_EXCEEDS_MAXRC, new Object[] { name, Integer.valueOf(rc), Integer.toString(rc, SIXTEEN), Integer.valueOf(maxrc),
                    Integer.toString(maxrc, SIXTEEN) }));
        }
    }

    /**
     * Allocate a new data set under the "teamz.scm.dataset.prefix" prefix to
     * hold the REXX script for the ISPF Gateway.
     * 
     * @param allocationStringList
     *            The allocations as a list of arrays.
     * @return the name of the allocated data set
     * @throws BuildException
     * @throws ZosException
     */
    private String allocateRexxScript(List<String[]> allocationStringList) throws BuildException, ZosException {
        String prefix = getProject().getProperty("teamz.scm.dataset.prefix"); //$NON-NLS-1$

        long sec = System.currentTimeMillis() / 1000;
        // To avoid a name conflict for the REXX script data set name, retry
        // once if failed.
        boolean retry = true;
        String rexxScript = null;
        while (true) {
            try {
                // The name uses the last five decimal digits of the epoch seconds. For example,
                // 1700000123 gives "ID00123", and the full name is "<prefix>.ID00123.EXEC".
                String tempName = String.format("ID%05d", sec % 100000L); //$NON-NLS-1$
                rexxScript = String.format("%s.%s.EXEC", prefix, tempName); //$NON-NLS-1$
                log("Allocate " + rexxScript + " as the REXX script for ISPF Gateway.", Project.MSG_DEBUG); //$NON-NLS-1$ //$NON-NLS-2$
                String allocationString = "ALLOC DA(" + rexxScript + ") FI(" + tempName + ") RECFM(F,B) LRECL(80) TRACKS SPACE(1,1) DSORG(PS) NEW CATALOG"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ 
                // The data set is created as NEW CATALOG and its DD freed at once. It stays
                // cataloged under its name for the gateway to use, and executeTso removes it
                // afterwards.
                ZOS.bpxwdyn(this, allocationString);
                // Free the allocation
                ZOS.bpxwdyn(this, "FREE FI(" + tempName + ")"); //$NON-NLS-1$ //$NON-NLS-2$
                log(rexxScript + " is allocated.", Project.MSG_DEBUG); //$NON-NLS-1$
                break;
            } catch (RcException e) {
                if (retry) {
                    // One more chance with another dataset name
                    sec++;
                    retry = false;
                } else {
                    // Forward the exception
                    throw e;
                }
            }
        }
        return rexxScript;
    }

    /**
     * Execute TSO command.
     * 
     */
    private void executeTso() throws TransformerFactoryConfigurationError, Exception {
        boolean reuseISPFSession = Boolean.valueOf(getProject().getProperty("teamz.build.ant.reuseISPFSession")); //$NON-NLS-1$
        boolean debugISPFGateway = Boolean.valueOf(getProject().getProperty("teamz.build.ant.debugISPFGateway")); //$NON-NLS-1$

        String cmd = getCommand();
        String dirName;

        if (getLoadDir() == null) {
            dirName = System.getProperty(JAVA_IO_TMPDIR);
        } else {
            dirName = getLoadDir();
        }

        File dir = new File(dirName);
        List<String[]> allocationStringList = getAllocationStringList();
        String rexxScript = allocateRexxScript(allocationStringList);

        File xml = null;
        File out = null;

        xml = ISPFGatewayUtil.generateXmlFile(new TaskLog(this), dir, rexxScript, cmd, getCallMethod() == CALL_METHOD_TYPE_TSO ? "TSO" : "ISPF", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                reuseISPFSession ? "REUSE" : "NONE", allocationStringList); //$NON-NLS-1$ //$NON-NLS-2$

        out = File.createTempFile("ispf", LOG_EXTENSION, dir); //$NON-NLS-1$

        // Build the call ISPZXML task
        ExecTask execTask = new ExecTask();

        execTask.setProject(getProject());
        execTask.setLocation(getLocation());
        execTask.setTaskName("exec"); //$NON-NLS-1$
        execTask.setDir(dir);
        execTask.setOutput(out);
        execTask.setExecutable("/bin/sh"); //$NON-NLS-1$

        // This argument list will lead to an execution command line of
        // "/bin/sh -c export PATH=<myISPFBinPath>:${PATH}:<_CMDSERV_BASE_HOME>/bin; cat <xml file>|ISPZXML"
        Commandline.Argument arg1 = execTask.createArg();
        arg1.setValue("-c"); //$NON-NLS-1$
        Commandline.Argument arg2 = execTask.createArg();
        String myISPFBinPath = getProject().getProperty("teamz.build.ant.myISPFBinPath"); //$NON-NLS-1$
        // "${PATH}" is not expanded by Ant here. It reaches /bin/sh literally, and the shell
        // expands it. An empty or unset myISPFBinPath adds no leading entry.
        String path = ((myISPFBinPath == null || myISPFBinPath.length() <= 0) ? ZERO_LENGTH_STRING : myISPFBinPath + ":") + "${PATH}" + //$NON-NLS-1$ //$NON-NLS-2$
                ":" + System.getenv("_CMDSERV_BASE_HOME") + "/bin"; //$NON-NLS-1$ //$NON-NLS-2$
        arg2.setValue("export PATH=" + path + "; cat " + xml.getCanonicalPath() + "|ISPZXML"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
        // Only a failure to start /bin/sh fails the task. A non-zero exit status does not, because
        // the return code is read from the gateway output instead.
        execTask.setFailIfExecutionFails(true);

        try {
            execTask.execute();
            // Get the return code
            rc = ISPFGatewayUtil.getTranslatorReturnCode(out, debugISPFGateway);
            log(NLS.bind(Messages.COMPILE_RESULT, new Object[] { name, Integer.valueOf(rc), Integer.toString(rc, SIXTEEN) }), Project.MSG_VERBOSE);
            rc = convertRc(rc);
            // Applies the same errors-only rule as getDDsToBePublished to the gateway's own
            // output.
            if (isPublishoutputs() && (!isPublishoutputsforerrorsonly() || rc > getMaxrc())) {
                publishFile(out, "ISPFGateway", rc); //$NON-NLS-1$
            }

            // The caller checks rc after publishing, so the gateway output and the output DDs are
            // published before a failure stops the build.
        } finally {
            // Keep the generated files when debugging the ISPF Gateway
            if (!debugISPFGateway) {
                if (xml != null) {
                    xml.delete();
                }
                if (rexxScript != null) {
                    ZOS.removeDataset(this, rexxScript);
                }
                if (out != null) {
                    out.delete();
                }
            }
        }
    }
}
