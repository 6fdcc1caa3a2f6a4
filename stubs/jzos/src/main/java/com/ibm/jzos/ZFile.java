// Stand-in for z/OS data set access: a ZFile reads and writes the local file that stands for a data set or member.
package com.ibm.jzos;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.Properties;

/**
 * An open data set, member, DD or HFS file of the local data set store (see DataSetStore). The
 * options are those of fopen: a mode (r, w, a with b or t) followed by keywords such as
 * type=record, recfm=fb, lrecl=80 and asis. Data is kept as written; in record mode each read
 * returns one record of at most LRECL bytes.
 */
public class ZFile {

	private final String filename;
	private final DataSetStore.Ref ref;
	private final boolean recordMode;
	private final String recfm;
	private final int lrecl;
	private InputStream in;
	private OutputStream out;

	public ZFile(String filename, String options) throws ZFileException {
		this.filename = filename;
		String[] parts = (options == null ? "r" : options).split(","); //$NON-NLS-1$ //$NON-NLS-2$
		String mode = parts[0].trim().toLowerCase(Locale.US);
		boolean record = false;
		boolean asis = false;
		String optRecfm = null;
		String optLrecl = null;
		String optBlksize = null;
		for (int i = 1; i < parts.length; i++) {
			String p = parts[i].trim().toLowerCase(Locale.US);
			if (p.equals("type=record")) { //$NON-NLS-1$
				record = true;
			} else if (p.equals("asis")) { //$NON-NLS-1$
				asis = true;
			} else if (p.startsWith("recfm=")) { //$NON-NLS-1$
				optRecfm = p.substring(6).replace("*", "").toUpperCase(Locale.US); //$NON-NLS-1$ //$NON-NLS-2$
			} else if (p.startsWith("lrecl=")) { //$NON-NLS-1$
				optLrecl = p.substring(6);
			} else if (p.startsWith("blksize=")) { //$NON-NLS-1$
				optBlksize = p.substring(8);
			}
		}
		this.recordMode = record;
		this.ref = DataSetStore.resolve(filename, asis);
		boolean read = mode.startsWith("r"); //$NON-NLS-1$
		boolean append = mode.startsWith("a"); //$NON-NLS-1$
		if (!read && !append && !mode.startsWith("w")) { //$NON-NLS-1$
			throw new ZFileException(filename, "Unsupported open mode " + mode, 0); //$NON-NLS-1$
		}
		try {
			if (ref.dummy) {
				in = new ByteArrayInputStream(new byte[0]);
				out = new OutputStream() {
					@Override
					public void write(int b) {
						// a DUMMY DD discards what is written
					}
				};
			} else if (ref.path != null) {
				open(ref.path, read, append);
			} else {
				File dataSet = ref.dataSetFile();
				if (ref.member != null) {
					if (!dataSet.isDirectory()) {
						throw new ZFileException(filename, dataSet.exists() ? "Data set " + ref.dsn + " is not partitioned" //$NON-NLS-1$ //$NON-NLS-2$
								: "Data set " + ref.dsn + " not found", 0); //$NON-NLS-1$ //$NON-NLS-2$
					}
					open(ref.target(), read, append);
				} else if (dataSet.isDirectory()) {
					if (!read) {
						throw new ZFileException(filename, "A member name is needed to write to partitioned data set " + ref.dsn, 0); //$NON-NLS-1$
					}
					in = new ByteArrayInputStream(new byte[0]);
				} else {
					if (!dataSet.exists() && !read) {
						Properties p = new Properties();
						p.setProperty(DataSetStore.DSORG, "PS"); //$NON-NLS-1$
						p.setProperty(DataSetStore.RECFM, optRecfm != null ? optRecfm : DataSetStore.DEFAULT_RECFM);
						p.setProperty(DataSetStore.LRECL, optLrecl != null ? optLrecl : String.valueOf(DataSetStore.DEFAULT_LRECL));
						if (optBlksize != null) {
							p.setProperty(DataSetStore.BLKSIZE, optBlksize);
						}
						p.setProperty(DataSetStore.VOLSER, DataSetStore.DEFAULT_VOLUME);
						DataSetStore.saveAttributes(ref.dsn, p);
					}
					open(dataSet, read, append);
				}
			}
		} catch (ZFileException e) {
			throw e;
		} catch (IOException e) {
			throw new ZFileException(filename, e.getMessage(), 0);
		}
		if (ref.dsn != null) {
			this.recfm = DataSetStore.recfm(ref.dsn);
			this.lrecl = DataSetStore.lrecl(ref.dsn);
		} else {
			this.recfm = optRecfm != null ? optRecfm : DataSetStore.DEFAULT_RECFM;
			this.lrecl = optLrecl != null ? Integer.parseInt(optLrecl) : DataSetStore.DEFAULT_LRECL;
		}
	}

	private void open(File file, boolean read, boolean append) throws IOException {
		if (read) {
			if (!file.isFile()) {
				throw new ZFileException(filename, "Not found: " + ref.displayName(), 0); //$NON-NLS-1$
			}
			in = new BufferedInputStream(new FileInputStream(file));
		} else {
			out = new BufferedOutputStream(new FileOutputStream(file, append));
		}
	}

	public String getFilename() {
		return filename;
	}

	/** The fully qualified name that was opened, e.g. HLQ.A.B(MEM). */
	public String getActualFilename() {
		return ref.displayName();
	}

	public String getRecfm() throws ZFileException {
		return recfm;
	}

	public int getLrecl() throws ZFileException {
		return lrecl;
	}

	public InputStream getInputStream() throws ZFileException {
		if (in == null) {
			throw new ZFileException(filename, "Not open for reading", 0); //$NON-NLS-1$
		}
		return in;
	}

	public OutputStream getOutputStream() throws ZFileException {
		if (out == null) {
			throw new ZFileException(filename, "Not open for writing", 0); //$NON-NLS-1$
		}
		return out;
	}

	public int read(byte[] buf) throws ZFileException {
		return read(buf, 0, buf.length);
	}

	/**
	 * In record mode one record is read: LRECL bytes, fewer at the end of the data; a record
	 * longer than len is truncated. Returns -1 at the end.
	 */
	public int read(byte[] buf, int offset, int len) throws ZFileException {
		InputStream input = getInputStream();
		try {
			if (!recordMode) {
				return input.read(buf, offset, len);
			}
			int size = lrecl > 0 ? lrecl : len;
			byte[] rec = new byte[size];
			int n = 0;
			while (n < size) {
				int r = input.read(rec, n, size - n);
				if (r < 0) {
					break;
				}
				n += r;
			}
			if (n == 0) {
				return -1;
			}
			int copied = Math.min(n, len);
			System.arraycopy(rec, 0, buf, offset, copied);
			return copied;
		} catch (IOException e) {
			throw new ZFileException(filename, e.getMessage(), 0);
		}
	}

	public void write(byte[] buf, int offset, int len) throws ZFileException {
		try {
			getOutputStream().write(buf, offset, len);
		} catch (IOException e) {
			throw new ZFileException(filename, e.getMessage(), 0);
		}
	}

	public void flush() throws ZFileException {
		try {
			if (out != null) {
				out.flush();
			}
		} catch (IOException e) {
			throw new ZFileException(filename, e.getMessage(), 0);
		}
	}

	public void close() throws ZFileException {
		try {
			if (in != null) {
				in.close();
			}
			if (out != null) {
				out.close();
			}
		} catch (IOException e) {
			throw new ZFileException(filename, e.getMessage(), 0);
		}
	}

	// ---- static services ----

	/** Runs a BPXWDYN text command (alloc, free, concat) against the local store. */
	public static void bpxwdyn(String command) throws RcException {
		DataSetStore.bpxwdyn(command);
	}

	/** Allocates a DUMMY DD under a new system name and returns the name. */
	public static String allocDummyDDName() {
		return DataSetStore.allocDummy();
	}

	public static boolean ddExists(String ddname) throws ZFileException {
		return DataSetStore.ddExists(ddname);
	}

	/** True if the data set (or member, or DD) the name refers to exists. */
	public static boolean exists(String name) throws ZFileException {
		try {
			return DataSetStore.resolve(name, false).exists();
		} catch (ZFileException e) {
			if (isDDName(name)) {
				return false;
			}
			throw e;
		}
	}

	/** Same as {@link #exists(String)}; the name may also be given as 'A.B' without slashes. */
	public static boolean dsExists(String name) throws ZFileException {
		return exists(name);
	}

	private static boolean isDDName(String name) {
		String n = name.trim();
		if (n.startsWith("//")) { //$NON-NLS-1$
			n = n.substring(2);
		}
		return n.regionMatches(true, 0, "DD:", 0, 3); //$NON-NLS-1$
	}

	/** Deletes a member, or a data set with all its members. */
	public static void remove(String name) throws ZFileException {
		DataSetStore.Ref ref = DataSetStore.resolve(name, false);
		if (ref.dsn == null || !ref.exists()) {
			throw new ZFileException(name, "Not found: " + ref.displayName(), 0); //$NON-NLS-1$
		}
		boolean removed = ref.member != null ? ref.target().delete() : DataSetStore.deleteDataSet(ref.dsn);
		if (!removed) {
			throw new ZFileException(name, "Cannot remove " + ref.displayName(), 0); //$NON-NLS-1$
		}
	}

	/** Renames a data set, or a member within its data set. */
	public static void rename(String oldName, String newName) throws ZFileException {
		DataSetStore.Ref from = DataSetStore.resolve(oldName, false);
		DataSetStore.Ref to = DataSetStore.resolve(newName, false);
		if (from.dsn == null || !from.exists()) {
			throw new ZFileException(oldName, "Not found: " + from.displayName(), 0); //$NON-NLS-1$
		}
		if (to.dsn == null || to.exists()) {
			throw new ZFileException(newName, "Already exists: " + to.displayName(), 0); //$NON-NLS-1$
		}
		boolean renamed;
		if (from.member != null) {
			renamed = to.member != null && from.dsn.equals(to.dsn) && from.target().renameTo(to.target());
		} else {
			renamed = to.member == null && DataSetStore.renameDataSet(from.dsn, to.dsn);
		}
		if (!renamed) {
			throw new ZFileException(oldName, "Cannot rename " + from.displayName() + " to " + to.displayName(), 0); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	/** The volumes a cataloged data set is on; empty if it is not cataloged. */
	public static String[] locateDSN(String dsn) {
		try {
			DataSetStore.Ref ref = DataSetStore.resolve(dsn, false);
			if (ref.dsn == null || !ref.dataSetFile().exists()) {
				return new String[0];
			}
			return new String[] { DataSetStore.attributes(ref.dsn).getProperty(DataSetStore.VOLSER, DataSetStore.DEFAULT_VOLUME) };
		} catch (ZFileException e) {
			return new String[0];
		}
	}

	/**
	 * The format 1 DSCB of a data set on the given volume. Throws RcException with rc 8 if the
	 * data set is not on that volume (or does not exist).
	 */
	public static Format1DSCB obtainDSN(String dsn, String volser) throws RcException {
		String qualified = DataSetStore.qualify(dsn);
		File dataSet = new File(DataSetStore.root(), qualified);
		Properties attributes = DataSetStore.attributes(qualified);
		String volume = attributes.getProperty(DataSetStore.VOLSER, DataSetStore.DEFAULT_VOLUME);
		if (!dataSet.exists() || volser == null || !volume.equalsIgnoreCase(volser.trim())) {
			throw new RcException("OBTAIN: no DSCB for " + qualified + " on volume " + volser, 8); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return new Format1DSCB(attributes, dataSet.isDirectory());
	}

	/** The default high level qualifier: the current user id, or null if there is none. */
	public static String getDefaultHLQ() {
		return DataSetStore.defaultHLQ();
	}

	/** A possibly unqualified name in the form HLQ.NAME; quoted names are taken as given. */
	public static String getFullyQualifiedDSN(String name) {
		return DataSetStore.qualify(name);
	}

	/** A possibly unqualified name in the form //'HLQ.NAME'. */
	public static String getSlashSlashQuotedDSN(String name) {
		return "//'" + DataSetStore.qualify(name) + "'"; //$NON-NLS-1$ //$NON-NLS-2$
	}
}
