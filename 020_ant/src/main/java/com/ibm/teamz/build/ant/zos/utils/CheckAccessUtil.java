package com.ibm.teamz.build.ant.zos.utils;

import com.ibm.jzos.ZFile;
import com.ibm.jzos.ZFileException;
import com.ibm.teamz.build.ant.zos.nls.Messages;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Set;

import org.eclipse.osgi.util.NLS;

/**
 * Methods and constants used when checking access to files in the HFS and MVS datasets.
 */
public class CheckAccessUtil {

	private static final String READ_ONLY = "r"; //$NON-NLS-1$
	private static final String TWO_SLASHES = "//"; //$NON-NLS-1$

	/**
	 * Creates a list of the input and output datasets.
	 * 
	 * @param inputs
	 *            set of input datasets.
	 * @param outputs
	 *            set of output datasets.
	 * @param listFile
	 *            File in which to put list of datasets
	 * @param logIntf
	 *            Interface to Ant logging
	 * @throws IOException
	 * @throws SecurityException
	 * @throws NullPointerException
	 */
	public static void generateDataSetList(Set<String> inputs, Set<String> outputs, File listFile, ILoggingInterface logIntf)
			throws IOException {
		// Null sets are only logged; the list file is not created or truncated.
		if (inputs == null) {
			logIntf.err(Messages.NULL_INPUTS);
			return;
		}
		if (outputs == null) {
			logIntf.err(Messages.NULL_OUTPUTS);
			return;
		}
		FileOutputStream fos = null;
		try {
			// Opening the stream truncates an existing list file before the first line is written.
			fos = new FileOutputStream(listFile);
			generateDataSetList(inputs, outputs, fos, logIntf);
		} finally {
			if (fos != null) {
				fos.flush();
				fos.close();
			}
		}
	}

	private static void generateDataSetList(Set<String> inputs, Set<String> outputs, FileOutputStream fos, ILoggingInterface logIntf)
			throws IOException {
		for (String input : inputs) {
			// Wraps the name in apostrophes, e.g. A.B becomes 'A.B', the form that dsExists and
			// locateDSN are given.
			String dsn = new StringBuilder("'").append(input).append("'").toString(); //$NON-NLS-1$ //$NON-NLS-2$

			boolean exists = dsExists(dsn);
			// A missing input aborts with IOException; lines already written stay in the file.
			if (!exists) {
				throw new IOException(NLS.bind(Messages.INPUT_FILE_NOT_FOUND, input));
			}

			String[] vols = ZFile.locateDSN(dsn);
			if (vols == null || vols.length == 0) {
				throw new IOException(NLS.bind(Messages.INPUT_FILE_NOT_FOUND, input));
			} else if (vols.length > 1) {
				logIntf.warn(NLS.bind(Messages.MULTIPLE_DATA_SETS_FOUND, input));
				continue;
			}
			String vol = vols[0];

			// One line per data set, e.g. "INPUT A.B VOL001", encoded in the platform default
			// charset.
			String s = new StringBuilder("INPUT ").append(input).append(" ").append(vol).append("\n").toString(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			fos.write(s.getBytes());
		}

		for (String output : outputs) {
			String dsn = new StringBuilder("'").append(output).append("'").toString(); //$NON-NLS-1$ //$NON-NLS-2$

			boolean exists = dsExists(dsn);
			String vol;
			// Outputs need not exist yet, so a missing data set or volume writes a fixed
			// placeholder instead of failing.
			if (!exists) {
				vol = "******"; //$NON-NLS-1$
			} else {
				String[] vols = ZFile.locateDSN(dsn);
				if (vols == null || vols.length == 0) {
					vol = "******"; //$NON-NLS-1$
				} else if (vols.length > 1) {
					logIntf.warn(NLS.bind(Messages.MULTIPLE_DATA_SETS_FOUND, output));
					continue;
				} else {
					vol = vols[0];
				}
			}

			String s = new StringBuilder("OUTPUT ").append(output).append(" ").append(vol).append("\n").toString(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			fos.write(s.getBytes());
		}
	}

	/**
	 * True only if the data set opens for reading; any ZFileException on open counts as absent.
	 * The close in finally can still throw.
	 */
	private static boolean dsExists(String singleQuotedDsName) throws ZFileException {
		boolean isExist = false;
		ZFile f = null;
		try {
			f = new ZFile(new StringBuilder(TWO_SLASHES).append(singleQuotedDsName).toString(), READ_ONLY);
			isExist = true;
		} catch (ZFileException e) {
			return isExist;
		} finally {
			if (f != null) {
				f.close();
			}
		}
		return isExist;
	}

	/**
	 * Checks if the file is readable
	 * 
	 * @param pathString
	 * @return true if the file is readable
	 * @throws SecurityException
	 */
	public static boolean canReadHFS(String pathString) {
		File file = new File(pathString);
		return file.canRead();
	}

	/**
	 * Checks if the file is writable. If the file does not exist, checks the ancestors.
	 * 
	 * @param pathString
	 * @return true if the file is writable
	 */
	public static boolean canWriteHFS(String pathString) {
		File file = new File(pathString);
		return canWriteHFS(file);
	}

	private static boolean canWriteHFS(File file) {
		// Reached after walking past the root, so a path with no existing ancestor is not
		// writable.
		if (file == null) {
			return false;
		}

		if (file.exists()) {
			// A directory needs both write and execute permission before a new entry can be
			// created in it.
			if (file.isDirectory()) {
				if (file.canWrite() && file.canExecute()) {
					return true;
				} else {
					return false;
				}
			} else {
				return file.canWrite();
			}
		} else {
			// For a missing path the nearest existing ancestor decides, e.g. /a/b/c.txt with only
			// /a present checks /a.
			return canWriteHFS(file.getParentFile());
		}
	}

	/**
	 * Returns time when file was last modified. If it is a directory this returns the max last modified time of all files and directories contained in
	 * it.
	 * 
	 * @param file
	 * @return time when file was last modified
	 */
	public static long lastModifiedHFS(File file) {
		// A missing path reports 0, older than any real timestamp.
		if (!file.exists()) {
			return 0;
		}

		if (file.isFile()) {
			return file.lastModified();
		}
		// The directory's own time counts too, so an empty directory returns its own timestamp;
		// the whole subtree is walked.
		long newestTimestamp = file.lastModified();
		File[] children = file.listFiles();
		if (children == null) {
			return newestTimestamp;
		}
		for (File child : children) {
			long childTimestamp = lastModifiedHFS(child);
			if (childTimestamp > newestTimestamp) {
				newestTimestamp = childTimestamp;
			}
		}
		return newestTimestamp;
	}
}
