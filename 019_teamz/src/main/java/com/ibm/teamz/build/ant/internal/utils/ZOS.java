package com.ibm.teamz.build.ant.internal.utils;

import com.ibm.jzos.FileFactory;
import com.ibm.jzos.RcException;
import com.ibm.jzos.ZFile;
import com.ibm.jzos.ZFileException;
import com.ibm.jzos.ZUtil;
import com.ibm.teamz.build.ant.internal.messages.Messages;
import com.ibm.teamz.build.ant.zos.exceptions.ZosException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectComponent;
import org.apache.tools.ant.Task;
import org.eclipse.osgi.util.NLS;

/**
 * This utility class is a helper for the RTCz Ant tasks, mainly for accessing datasets on the host.
 */

public class ZOS {

    private static final String SPACE = " ";
    private static final String READ_ONLY = "r";
    private static final String TWO_AMPERSANDS = "&&";
    private static final String TWO_SLASHES = "//";
    private static final String APOSTROPHE = "'";
    private static final String COLON_WITH_SPACES = " : "; //$NON-NLS-1$
    private static final String FREE = "free"; //$NON-NLS-1$
    private static final boolean LOG_ENABLED = true;

    /**
     * Runs a dynamic allocation command through BPXWDYN. Options from the
     * teamz.build.ant.bpxwdyn.options property are appended after one space. Any RcException is
     * logged and then rethrown, so callers still see the failure.
     */
    public static void bpxwdyn(ProjectComponent task, String cmd) throws RcException {
        String command = cmd;
        final String options = task.getProject().getProperty("teamz.build.ant.bpxwdyn.options"); //$NON-NLS-1$
        if (options != null) {
            command += " " + options; //$NON-NLS-1$
        }

        log(task, NLS.bind(Messages.ZOS_BPXWDYN, command), Project.MSG_VERBOSE);
        try {
            ZFile.bpxwdyn(command);
        } catch (RcException e) {
            final int rc = e.getRc();
            /*
             * Do not log RCs of 0x04350000 (70778880 dec) in the case of the free command
             */
            if (!(rc == 70778880 && command.toLowerCase().trim().startsWith(FREE))) {
                log(task, NLS.bind(Messages.ERROR_IN_BPXWDYN, command), Project.MSG_ERR);
                ZOS.logException(task, Messages.ZOS_RCEXCEPTION_THROWN, e);
            }
            throw e;
        }
    }

    /**
     * If the given DD exists, perform a <code>bpxwdyn("free dd(ddname)")</code> on the host, which will unallocate the DD.
     * 
     * @param task
     *            the calling task (used for logging purposes)
     * @param ddname
     *            the DD name to free
     * @throws ZFileException
     * @throws RcException
     */
    public static void free(Task task, String ddname) throws ZFileException, RcException {
        // Checking first means free is only issued for an allocated DD. A ZFileException from the
        // check passes through unchanged.
        if (ddExists(task, ddname)) {
            bpxwdyn(task, "free dd(" + ddname + ")"); //$NON-NLS-1$ //$NON-NLS-2$
        }
    }

    private static boolean ddExists(ProjectComponent task, String dd) throws ZFileException {
        final boolean exists = ZFile.ddExists(dd);
        log(task, NLS.bind(Messages.ZOS_DD_EXISTS, dd, exists), Project.MSG_DEBUG);
        return exists;
    }

    /**
     * Surround the DS name with single quotes if the DS name is not a temporary name (starting with '&&').
     * 
     * @param dsname the DS name
     * @return the quoted DS name, or the given name if it is null or temporary
     */
    private static String buildSingleQuotedDsName(String dsname) {
        // For example, MY.DS becomes 'MY.DS', while &&TEMP and null are returned unchanged.
        return dsname != null && !dsname.startsWith(TWO_AMPERSANDS) ? APOSTROPHE + dsname + APOSTROPHE : dsname;
    }

    /**
     * Answer if the named dataset exists on the target host.
     * 
     * @param task the calling task (used for logging purposes)
     * @param dsname the name of the dataset to check (without leading <code>//</code> and without surrounding single quotes)
     * @return <code>true</code> if the named dataset exists, otherwise <code>false</code>.
     * @throws ZosException if there is an unexpected problem while checking.
     */
    public static boolean datasetExists(ProjectComponent task, String dsname) throws ZosException {
        boolean isExist = false;
        String singleQuotedDsName = buildSingleQuotedDsName(dsname);
        try {
            ZFile zFile = null;
            try {
                // Opening read-only is the existence probe. Success means the dataset exists, and
                // a ZFileException here counts as absence rather than an error.
                zFile = new ZFile(TWO_SLASHES + singleQuotedDsName, READ_ONLY);
                isExist = true;
            } catch (ZFileException e1) {
                // fail case, so no need to rethrow
                log(task, e1.getMessage(), Project.MSG_DEBUG);
            } finally {
                log(task, NLS.bind(Messages.ZOS_DS_EXISTS, singleQuotedDsName, isExist), Project.MSG_DEBUG);
                if (zFile != null) {
                    zFile.close();
                }
            }
        } catch (ZFileException e) {
            logException(task, Messages.ZOS_ZFILE_EXCEPTION_THROWN, e);
            throw new ZosException(e);
        }
        return isExist;
    }

    /**
     * Answer if the given DD exists.
     * 
     * @param task the calling task (used for logging purposes)
     * @param ddname the DD name to check
     * @return <code>true</code> if the given DD exists, otherwise <code>false</code>.
     * @throws ZosException if there is an unexpected problem while checking.
     */
    public static boolean ddnameExists(ProjectComponent task, String ddname) throws ZosException {
        try {
            return ddExists(task, ddname);
        } catch (ZFileException e) {
            logException(task, Messages.ZOS_ZFILE_EXCEPTION_THROWN, e);
            throw new ZosException(e);
        }
    }

    /**
     * Opens a buffered stream to //'dsname' (&& names stay unquoted). The caller owns the stream
     * and must close it.
     */
    public static OutputStream getOutputStream(String dsname) throws IOException {
        return FileFactory.newBufferedOutputStream(TWO_SLASHES + buildSingleQuotedDsName(dsname));
    }

    /**
     * Delete the given DS name
     * 
     * @param task
     * @param dsname
     * @throws ZosException
     */
    public static void removeDataset(ProjectComponent task, String dsname) throws ZosException {
        try {
            ZFile.remove(TWO_SLASHES + buildSingleQuotedDsName(dsname));
        } catch (ZFileException e) {
            logException(task, Messages.ZOS_ZFILE_EXCEPTION_THROWN, e);
            throw new ZosException(e);
        }
    }

    /**
     * Write the given lines, one per record, to the given dataset.
     * 
     * @param task
     * @param dsname the dataset name
     * @param lines the lines to write
     * @return the written file, left open if the dataset is temporary
     * @throws Exception
     */
    public static ZFile saveLines(Task task, String dsname, List<String> lines) throws Exception {
        // Open a fb/80 writeable sequential dataset
        String output = TWO_SLASHES + buildSingleQuotedDsName(dsname);
        // The mode asks for fixed-block 80-byte records written whole, without seeking. The loop
        // below uses the lrecl reported by the opened file rather than assuming 80.
        ZFile zFileOut = new ZFile(output, "wb,type=record,recfm=fb,lrecl=80,noseek"); //$NON-NLS-1$

        // Write one line per record
        int lrecl = zFileOut.getLrecl();
        // One buffer is reused for every record, so each pass must overwrite all lrecl bytes by
        // copying and then padding. An empty list writes no records.
        byte[] recBuf = new byte[lrecl];
        for (String line : lines) {
            byte[] bytes = line.getBytes(ZUtil.getDefaultPlatformEncoding());
            // Longer lines are truncated. For example, a 100-byte line with lrecl 80 keeps bytes
            // 0-79 only.
            final int len = bytes.length > lrecl ? lrecl : bytes.length; // adjust for len in case the record length is less than line length
            System.arraycopy(bytes, 0, recBuf, 0, len);
            // pad with blanks if record length is more than line length
            for (int i = len; i < lrecl; ++i) {
                recBuf[i] = 0x40;
            }
            zFileOut.write(recBuf, 0, lrecl);
        }
        zFileOut.flush();
        // Close the file
        // Note: if there is any error in closing the file the calling code should catch the exception and deallocate the dataset
        if (!dsname.startsWith(TWO_AMPERSANDS)) { // if this is not a temporary dataset, close it
            zFileOut.close();
        }
        return zFileOut;
    }

    public static void close(ZFile file) throws ZFileException {
        file.close();
    }

    /**
     * With no task the message goes to standard output and msgLevel is ignored.
     */
    public static void log(ProjectComponent task, String message, int msgLevel) {
        if (LOG_ENABLED) {
            if (task != null) {
                task.log(message, msgLevel);
            } else {
                System.out.println(message);
            }
        }
    }

    /**
     * Only a Task has a log overload that takes a Throwable. Any other component, or null, gets
     * the message and exception text on standard output.
     */
    private static void logException(ProjectComponent task, String message, Throwable throwable) {
        if (LOG_ENABLED) {
            if (task != null && task instanceof Task) {
                ((Task) task).log(message, throwable, Project.MSG_ERR);
            } else {
                System.out.println(message + COLON_WITH_SPACES + throwable);
            }
        }
    }

    public static String fileToString(File file, String fileEncoding) throws IOException, IllegalArgumentException {
        // collect all bytes first so multi-byte characters are not split between reads
        ByteArrayOutputStream fileContents = new ByteArrayOutputStream();

        FileInputStream inputStream = null;

        try {
            inputStream = new FileInputStream(file);
            byte[] buffer = new byte[4096];
            // read returns -1 only at end of file. A short read copies just bytesRead bytes.
            for (int bytesRead = inputStream.read(buffer); bytesRead != -1; bytesRead = inputStream
                    .read(buffer)) {
                fileContents.write(buffer, 0, bytesRead);
            }
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }

        // An empty file returns "" without using fileEncoding. Otherwise an unknown encoding name
        // raises UnsupportedEncodingException, which is an IOException.
        if (fileContents.size() == 0) {
            return "";
        }
        return new String(fileContents.toByteArray(), fileEncoding);
    }

}
