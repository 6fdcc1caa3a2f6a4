// Stand-in for z/OS data set access: the member directory of a partitioned data set, read from its local folder.
package com.ibm.jzos;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * The members of a partitioned data set, in name order.
 */
public class PdsDirectory {

	private final String name;
	private final File folder;
	private final boolean loadLibrary;
	private boolean closed;

	/** Opens the directory of //'A.B' (or of the data set a //DD:NAME refers to). */
	public PdsDirectory(String name) throws IOException {
		this.name = name;
		DataSetStore.Ref ref = DataSetStore.resolve(name, false);
		File f = ref.dataSetFile();
		if (f == null || !f.isDirectory()) {
			throw new ZFileException(name, f != null && f.exists() ? "Not a partitioned data set" : "Data set not found", 0); //$NON-NLS-1$ //$NON-NLS-2$
		}
		this.folder = f;
		this.loadLibrary = DataSetStore.recfm(ref.dsn).startsWith("U"); //$NON-NLS-1$
	}

	public Iterator<MemberInfo> iterator() throws IOException {
		if (closed) {
			throw new ZFileException(name, "Directory is closed", 0); //$NON-NLS-1$
		}
		String[] names = folder.list();
		List<MemberInfo> members = new ArrayList<MemberInfo>();
		if (names != null) {
			Arrays.sort(names);
			for (String n : names) {
				File f = new File(folder, n);
				if (f.isFile()) {
					members.add(new MemberInfo(f, loadLibrary));
				}
			}
		}
		return members.iterator();
	}

	public void close() throws IOException {
		closed = true;
	}

	/**
	 * One directory entry. Members of load libraries (RECFM U) carry no ISPF statistics; others
	 * get statistics from their file: creation and modification time and the line count.
	 */
	public static class MemberInfo {

		private final File file;
		private final boolean loadModule;
		private Statistics statistics;

		MemberInfo(File file, boolean loadModule) {
			this.file = file;
			this.loadModule = loadModule;
		}

		public String getName() {
			return file.getName();
		}

		public Statistics getStatistics() {
			if (loadModule) {
				return null;
			}
			if (statistics == null) {
				statistics = Statistics.of(file);
			}
			return statistics;
		}

		/** ISPF statistics of a member. */
		public static class Statistics {
			public Date creationDate;
			public Date modificationDate;
			public int currentLines;
			public int initialLines;

			static Statistics of(File file) {
				Statistics s = new Statistics();
				s.modificationDate = new Date(file.lastModified());
				try {
					BasicFileAttributes attributes = Files.readAttributes(file.toPath(), BasicFileAttributes.class);
					s.creationDate = new Date(attributes.creationTime().toMillis());
				} catch (IOException e) {
					s.creationDate = s.modificationDate;
				}
				int lines = 0;
				try (BufferedReader r = new BufferedReader(new InputStreamReader(new FileInputStream(file), ZUtil.getDefaultPlatformEncoding()))) {
					while (r.readLine() != null) {
						lines++;
					}
				} catch (IOException e) {
					lines = 0;
				}
				s.currentLines = lines;
				s.initialLines = lines;
				return s;
			}
		}
	}
}
