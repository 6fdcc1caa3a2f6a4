// Stand-in for z/OS data set access: data sets are files (sequential) and folders (partitioned) under a local root folder.
package com.ibm.jzos;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

/**
 * The local data set store behind the stand-in classes of this package. The root folder is named
 * by the system property {@value #ROOT_PROPERTY} (default: a folder "zos" under java.io.tmpdir).
 * A data set is the file or folder named by its data set name under the root; a member is a file
 * in the folder of its data set. Attributes (RECFM, LRECL, DSORG, ...) are kept in a hidden side
 * file ".NAME.attrs" beside the data set. DD names allocated through {@link #bpxwdyn(String)}
 * live in this JVM only.
 */
final class DataSetStore {

	static final String ROOT_PROPERTY = "zos.root"; //$NON-NLS-1$

	/** The one volume the root folder stands for. */
	static final String DEFAULT_VOLUME = "LOCAL1"; //$NON-NLS-1$

	static final String RECFM = "RECFM"; //$NON-NLS-1$
	static final String LRECL = "LRECL"; //$NON-NLS-1$
	static final String BLKSIZE = "BLKSIZE"; //$NON-NLS-1$
	static final String DSORG = "DSORG"; //$NON-NLS-1$
	static final String VOLSER = "VOLSER"; //$NON-NLS-1$
	static final String SPACE_UNIT = "SPACEUNIT"; //$NON-NLS-1$
	static final String SECONDARY = "SECONDARY"; //$NON-NLS-1$
	static final String STORCLAS = "STORCLAS"; //$NON-NLS-1$
	static final String DATACLAS = "DATACLAS"; //$NON-NLS-1$
	static final String MGMTCLAS = "MGMTCLAS"; //$NON-NLS-1$

	static final String DEFAULT_RECFM = "FB"; //$NON-NLS-1$
	static final int DEFAULT_LRECL = 80;

	/** BPXWDYN return codes: error reason in the high half word. */
	static final int RC_DD_IN_USE = 0x04100000;
	static final int RC_NOT_ALLOCATED = 0x04380000;
	static final int RC_DUPLICATE_NAME = 0x47040000;
	static final int RC_NOT_CATALOGED = 0x17080000;
	static final int RC_BAD_COMMAND = 0x00000014;

	private static final String ATTRS_SUFFIX = ".attrs"; //$NON-NLS-1$

	private static final Map<String, Allocation> allocations = new HashMap<String, Allocation>();
	private static int ddCounter = 0;
	private static int tempCounter = 0;

	private DataSetStore() {
	}

	/** What a name or a DD refers to: a data set (and member), an HFS path or a dummy. */
	static final class Ref {
		final String dsn;
		final String member;
		final File path;
		final boolean dummy;

		Ref(String dsn, String member, File path, boolean dummy) {
			this.dsn = dsn;
			this.member = member;
			this.path = path;
			this.dummy = dummy;
		}

		Ref withMember(String newMember) {
			return new Ref(dsn, newMember, path, dummy);
		}

		/** The data set file or folder, null for a path or a dummy. */
		File dataSetFile() {
			return dsn == null ? null : new File(root(), dsn);
		}

		/** The file holding the data: the member, the sequential data set or the HFS path. */
		File target() {
			if (path != null) {
				return path;
			}
			if (dsn == null) {
				return null;
			}
			return member == null ? dataSetFile() : new File(dataSetFile(), member);
		}

		boolean exists() {
			if (dummy) {
				return true;
			}
			File f = target();
			if (member != null) {
				return f.isFile();
			}
			return f.exists();
		}

		String displayName() {
			if (path != null) {
				return path.getPath();
			}
			if (dummy) {
				return "DUMMY"; //$NON-NLS-1$
			}
			return member == null ? dsn : dsn + "(" + member + ")"; //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	private static final class Allocation {
		final List<Ref> refs = new ArrayList<Ref>();
		boolean deleteOnFree;
	}

	static File root() {
		String name = System.getProperty(ROOT_PROPERTY);
		File root = (name != null && name.length() > 0) ? new File(name) : new File(System.getProperty("java.io.tmpdir"), "zos"); //$NON-NLS-1$ //$NON-NLS-2$
		root.mkdirs();
		return root;
	}

	static String defaultHLQ() {
		String user = currentUser();
		return user.length() == 0 ? null : user;
	}

	static String currentUser() {
		String user = System.getProperty("user.name", ""); //$NON-NLS-1$ //$NON-NLS-2$
		return user.toUpperCase(Locale.US);
	}

	/**
	 * Fully qualified name without quotes: //'A.B' and 'A.B' stay A.B, an unquoted B becomes
	 * HLQ.B, and &&TEMP stays a temporary name. The result is upper case; a member part stays.
	 */
	static String qualify(String name) {
		String n = name.trim();
		if (n.startsWith("//")) { //$NON-NLS-1$
			n = n.substring(2);
		}
		if (n.startsWith("'")) { //$NON-NLS-1$
			n = n.substring(1, n.endsWith("'") && n.length() > 1 ? n.length() - 1 : n.length()); //$NON-NLS-1$
		} else if (!n.startsWith("&&")) { //$NON-NLS-1$
			String hlq = defaultHLQ();
			if (hlq != null) {
				n = hlq + "." + n; //$NON-NLS-1$
			}
		}
		return n.toUpperCase(Locale.US);
	}

	/**
	 * Resolves a name as ZFile takes it: //'A.B(M)', 'A.B', A.B (prefixed with the default HLQ),
	 * //&&TEMP, //DD:NAME or //DD:NAME(M). Member names are folded to upper case unless asis is
	 * set.
	 */
	static Ref resolve(String name, boolean asis) throws ZFileException {
		if (name == null) {
			throw new ZFileException(name, "No name given", 0); //$NON-NLS-1$
		}
		String n = name.trim();
		if (n.startsWith("//")) { //$NON-NLS-1$
			n = n.substring(2);
		}
		String member = null;
		int open = n.indexOf('(');
		if (open >= 0) {
			int close = n.indexOf(')', open);
			if (close < 0) {
				throw new ZFileException(name, "Unbalanced parenthesis in name", 0); //$NON-NLS-1$
			}
			member = n.substring(open + 1, close).trim();
			n = n.substring(0, open) + n.substring(close + 1);
			if (!asis) {
				member = member.toUpperCase(Locale.US);
			}
		}
		if (n.regionMatches(true, 0, "DD:", 0, 3)) { //$NON-NLS-1$
			String dd = n.substring(3).trim().toUpperCase(Locale.US);
			List<Ref> refs = allocatedRefs(dd);
			if (refs == null) {
				throw new ZFileException(name, "DD " + dd + " is not allocated", 0); //$NON-NLS-1$ //$NON-NLS-2$
			}
			if (member == null) {
				return refs.get(0);
			}
			// a member is searched through the concatenation in order
			for (Ref ref : refs) {
				Ref candidate = ref.withMember(member);
				if (candidate.dsn != null && candidate.exists()) {
					return candidate;
				}
			}
			return refs.get(0).withMember(member);
		}
		String dsn = qualify(n);
		if (dsn.length() == 0) {
			throw new ZFileException(name, "No data set name given", 0); //$NON-NLS-1$
		}
		return new Ref(dsn, member == null || member.length() == 0 ? null : member, null, false);
	}

	// ---- attributes ----

	private static File attributesFile(String dsn) {
		return new File(root(), "." + dsn + ATTRS_SUFFIX); //$NON-NLS-1$
	}

	static Properties attributes(String dsn) {
		Properties p = new Properties();
		File f = attributesFile(dsn);
		if (f.isFile()) {
			try (InputStream in = new FileInputStream(f)) {
				p.load(in);
			} catch (IOException e) {
				// unreadable attributes count as none
			}
		}
		return p;
	}

	static void saveAttributes(String dsn, Properties p) throws IOException {
		try (OutputStream out = new FileOutputStream(attributesFile(dsn))) {
			p.store(out, dsn);
		}
	}

	static String recfm(String dsn) {
		return attributes(dsn).getProperty(RECFM, DEFAULT_RECFM);
	}

	static int lrecl(String dsn) {
		try {
			return Integer.parseInt(attributes(dsn).getProperty(LRECL, String.valueOf(DEFAULT_LRECL)));
		} catch (NumberFormatException e) {
			return DEFAULT_LRECL;
		}
	}

	/** Deletes a data set with its members and attributes. */
	static boolean deleteDataSet(String dsn) {
		File f = new File(root(), dsn);
		boolean deleted = deleteTree(f);
		attributesFile(dsn).delete();
		return deleted;
	}

	private static boolean deleteTree(File f) {
		File[] children = f.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteTree(child);
			}
		}
		return f.delete();
	}

	static boolean renameDataSet(String from, String to) {
		boolean renamed = new File(root(), from).renameTo(new File(root(), to));
		if (renamed) {
			attributesFile(from).renameTo(attributesFile(to));
		}
		return renamed;
	}

	/** Names of all data sets under the root, sorted. */
	static List<String> dataSetNames() {
		List<String> names = new ArrayList<String>();
		String[] list = root().list();
		if (list != null) {
			for (String n : list) {
				if (!n.startsWith(".")) { //$NON-NLS-1$
					names.add(n);
				}
			}
		}
		java.util.Collections.sort(names);
		return names;
	}

	// ---- DD allocations ----

	static synchronized List<Ref> allocatedRefs(String dd) {
		Allocation a = allocations.get(dd.toUpperCase(Locale.US));
		return a == null ? null : new ArrayList<Ref>(a.refs);
	}

	static synchronized boolean ddExists(String dd) {
		return dd != null && allocations.containsKey(dd.trim().toUpperCase(Locale.US));
	}

	static synchronized String allocDummy() {
		String dd = nextDDName();
		Allocation a = new Allocation();
		a.refs.add(new Ref(null, null, null, true));
		allocations.put(dd, a);
		return dd;
	}

	private static String nextDDName() {
		String dd;
		do {
			dd = String.format("SYS%05d", Integer.valueOf(++ddCounter % 100000)); //$NON-NLS-1$
		} while (allocations.containsKey(dd));
		return dd;
	}

	/**
	 * Runs a BPXWDYN text command: alloc, free or concat. Allocation of a new data set creates it
	 * (a folder for DSORG(PO), or without DSORG for DIR or DSNTYPE(LIBRARY|PDS); otherwise a file) and records its
	 * attributes; free releases the DD and deletes temporary data sets and those allocated with
	 * DELETE.
	 */
	static synchronized void bpxwdyn(String command) {
		Map<String, String> keys = new HashMap<String, String>();
		List<String> order = new ArrayList<String>();
		try {
			tokenize(command, keys, order);
		} catch (IllegalArgumentException e) {
			throw new RcException("BPXWDYN: " + e.getMessage() + ": " + command, RC_BAD_COMMAND); //$NON-NLS-1$ //$NON-NLS-2$
		}
		if (order.isEmpty()) {
			throw new RcException("BPXWDYN: empty command", RC_BAD_COMMAND); //$NON-NLS-1$
		}
		String verb = order.get(0);
		if ("alloc".equals(verb) || "allocate".equals(verb)) { //$NON-NLS-1$ //$NON-NLS-2$
			alloc(command, keys);
		} else if ("free".equals(verb)) { //$NON-NLS-1$
			free(command, keys);
		} else if ("concat".equals(verb)) { //$NON-NLS-1$
			concat(command, keys);
		} else {
			throw new RcException("BPXWDYN: unknown request " + verb + ": " + command, RC_BAD_COMMAND); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	private static void tokenize(String command, Map<String, String> keys, List<String> order) {
		int i = 0;
		int len = command.length();
		while (i < len) {
			char c = command.charAt(i);
			if (Character.isWhitespace(c)) {
				i++;
				continue;
			}
			int start = i;
			while (i < len && !Character.isWhitespace(command.charAt(i)) && command.charAt(i) != '(') {
				i++;
			}
			String key = command.substring(start, i).toLowerCase(Locale.US);
			String value = null;
			if (i < len && command.charAt(i) == '(') {
				int depth = 0;
				boolean quoted = false;
				int vstart = i + 1;
				for (; i < len; i++) {
					char v = command.charAt(i);
					if (v == '\'') {
						quoted = !quoted;
					} else if (!quoted && v == '(') {
						depth++;
					} else if (!quoted && v == ')') {
						depth--;
						if (depth == 0) {
							break;
						}
					}
				}
				if (depth != 0) {
					throw new IllegalArgumentException("unbalanced parenthesis"); //$NON-NLS-1$
				}
				value = command.substring(vstart, i).trim();
				i++;
			}
			keys.put(key, value);
			order.add(key);
		}
	}

	private static String first(Map<String, String> keys, String... names) {
		for (String n : names) {
			if (keys.containsKey(n)) {
				String v = keys.get(n);
				return v == null ? "" : v; //$NON-NLS-1$
			}
		}
		return null;
	}

	private static String unquote(String v) {
		String s = v.trim();
		if (s.length() > 1 && s.startsWith("'") && s.endsWith("'")) { //$NON-NLS-1$ //$NON-NLS-2$
			s = s.substring(1, s.length() - 1);
		}
		return s;
	}

	private static void alloc(String command, Map<String, String> keys) {
		String dd = first(keys, "dd", "fi", "file", "ddname"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		dd = (dd == null || dd.length() == 0) ? nextDDName() : dd.toUpperCase(Locale.US);
		boolean reuse = keys.containsKey("reuse"); //$NON-NLS-1$
		if (allocations.containsKey(dd)) {
			if (!reuse) {
				throw new RcException("BPXWDYN: DD " + dd + " is already allocated: " + command, RC_DD_IN_USE); //$NON-NLS-1$ //$NON-NLS-2$
			}
			release(dd, null);
		}

		Allocation a = new Allocation();
		String path = first(keys, "path"); //$NON-NLS-1$
		String dsnValue = first(keys, "dsn", "da", "dataset", "dsname"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		if (keys.containsKey("dummy")) { //$NON-NLS-1$
			a.refs.add(new Ref(null, null, null, true));
		} else if (path != null) {
			a.refs.add(new Ref(null, null, new File(unquote(path)), false));
		} else {
			boolean temporary = false;
			String dsn;
			String member = null;
			if (dsnValue == null || dsnValue.length() == 0) {
				dsn = String.format("&&SYS%05d", Integer.valueOf(++tempCounter % 100000)); //$NON-NLS-1$
				temporary = true;
			} else {
				dsn = unquote(dsnValue).toUpperCase(Locale.US);
				int open = dsn.indexOf('(');
				if (open >= 0) {
					int close = dsn.indexOf(')', open);
					member = dsn.substring(open + 1, close < 0 ? dsn.length() : close).trim();
					dsn = dsn.substring(0, open).trim();
				}
				temporary = dsn.startsWith("&&"); //$NON-NLS-1$
			}
			Ref ref = new Ref(dsn, member, null, false);
			File dataSet = ref.dataSetFile();
			boolean isNew = keys.containsKey("new") || (!dataSet.exists() && !keys.containsKey("shr") //$NON-NLS-1$ //$NON-NLS-2$
					&& !keys.containsKey("old") && !keys.containsKey("mod")); //$NON-NLS-1$ //$NON-NLS-2$
			if (isNew) {
				if (dataSet.exists()) {
					throw new RcException("BPXWDYN: data set " + dsn + " already exists: " + command, RC_DUPLICATE_NAME); //$NON-NLS-1$ //$NON-NLS-2$
				}
				create(dsn, keys, command);
				a.deleteOnFree = temporary || keys.containsKey("delete"); //$NON-NLS-1$
			} else {
				if (!dataSet.exists()) {
					if (keys.containsKey("mod")) { //$NON-NLS-1$
						create(dsn, keys, command);
					} else {
						throw new RcException("BPXWDYN: data set " + dsn + " not found: " + command, RC_NOT_CATALOGED); //$NON-NLS-1$ //$NON-NLS-2$
					}
				}
				a.deleteOnFree = keys.containsKey("delete"); //$NON-NLS-1$
			}
			a.refs.add(ref);
		}
		allocations.put(dd, a);
	}

	private static void create(String dsn, Map<String, String> keys, String command) {
		File dataSet = new File(root(), dsn);
		String dsorg = first(keys, "dsorg"); //$NON-NLS-1$
		String dir = first(keys, "dir"); //$NON-NLS-1$
		String dsntype = first(keys, "dsntype"); //$NON-NLS-1$
		// an explicit DSORG decides; without one, directory blocks or a library type make it partitioned
		boolean partitioned = dsorg != null ? dsorg.toUpperCase(Locale.US).startsWith("PO") //$NON-NLS-1$
				: (dir != null && dir.length() > 0 && !"0".equals(dir.trim())) //$NON-NLS-1$
				|| (dsntype != null && (dsntype.equalsIgnoreCase("library") || dsntype.equalsIgnoreCase("pds"))); //$NON-NLS-1$ //$NON-NLS-2$
		try {
			if (partitioned) {
				if (!dataSet.mkdirs()) {
					throw new IOException("cannot create " + dataSet); //$NON-NLS-1$
				}
			} else if (!dataSet.createNewFile()) {
				throw new IOException("cannot create " + dataSet); //$NON-NLS-1$
			}
			Properties p = new Properties();
			p.setProperty(DSORG, partitioned ? "PO" : "PS"); //$NON-NLS-1$ //$NON-NLS-2$
			String recfm = first(keys, "recfm"); //$NON-NLS-1$
			p.setProperty(RECFM, recfm == null ? DEFAULT_RECFM : recfm.replace(",", "").replace(" ", "").toUpperCase(Locale.US)); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			String lrecl = first(keys, "lrecl"); //$NON-NLS-1$
			p.setProperty(LRECL, lrecl == null ? String.valueOf(DEFAULT_LRECL) : lrecl.trim());
			setIfPresent(p, BLKSIZE, first(keys, "blksize")); //$NON-NLS-1$
			String vol = first(keys, "vol", "volser"); //$NON-NLS-1$ //$NON-NLS-2$
			p.setProperty(VOLSER, vol == null || vol.length() == 0 ? DEFAULT_VOLUME : unquote(vol).split(",")[0].trim().toUpperCase(Locale.US)); //$NON-NLS-1$
			if (keys.containsKey("cyl") || keys.containsKey("cyls")) { //$NON-NLS-1$ //$NON-NLS-2$
				p.setProperty(SPACE_UNIT, "CYL"); //$NON-NLS-1$
			} else if (keys.containsKey("tracks") || keys.containsKey("trks") || keys.containsKey("trk")) { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				p.setProperty(SPACE_UNIT, "TRK"); //$NON-NLS-1$
			} else {
				p.setProperty(SPACE_UNIT, "BLK"); //$NON-NLS-1$
			}
			String space = first(keys, "space"); //$NON-NLS-1$
			if (space != null) {
				String[] q = space.split(","); //$NON-NLS-1$
				if (q.length > 1) {
					p.setProperty(SECONDARY, q[1].trim());
				}
			}
			setIfPresent(p, STORCLAS, first(keys, "storclas")); //$NON-NLS-1$
			setIfPresent(p, DATACLAS, first(keys, "dataclas")); //$NON-NLS-1$
			setIfPresent(p, MGMTCLAS, first(keys, "mgmtclas")); //$NON-NLS-1$
			saveAttributes(dsn, p);
		} catch (IOException e) {
			throw new RcException("BPXWDYN: " + e.getMessage() + ": " + command, RC_BAD_COMMAND); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	private static void setIfPresent(Properties p, String key, String value) {
		if (value != null && value.trim().length() > 0) {
			p.setProperty(key, unquote(value).toUpperCase(Locale.US));
		}
	}

	private static void free(String command, Map<String, String> keys) {
		String dd = first(keys, "dd", "fi", "file", "ddname"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		Boolean delete = keys.containsKey("delete") ? Boolean.TRUE : (keys.containsKey("keep") || keys.containsKey("catalog")) ? Boolean.FALSE : null; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		if (dd != null && dd.length() > 0) {
			String name = dd.toUpperCase(Locale.US);
			if (!allocations.containsKey(name)) {
				throw new RcException("BPXWDYN: DD " + name + " is not allocated: " + command, RC_NOT_ALLOCATED); //$NON-NLS-1$ //$NON-NLS-2$
			}
			release(name, delete);
			return;
		}
		String dsnValue = first(keys, "dsn", "da", "dataset", "dsname"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		if (dsnValue == null || dsnValue.length() == 0) {
			throw new RcException("BPXWDYN: free needs a DD or a data set name: " + command, RC_BAD_COMMAND); //$NON-NLS-1$
		}
		String dsn = unquote(dsnValue).toUpperCase(Locale.US);
		boolean found = false;
		for (Iterator<Map.Entry<String, Allocation>> it = new HashMap<String, Allocation>(allocations).entrySet().iterator(); it.hasNext();) {
			Map.Entry<String, Allocation> e = it.next();
			for (Ref ref : e.getValue().refs) {
				if (dsn.equals(ref.dsn)) {
					release(e.getKey(), delete);
					found = true;
					break;
				}
			}
		}
		if (!found) {
			throw new RcException("BPXWDYN: data set " + dsn + " is not allocated: " + command, RC_NOT_ALLOCATED); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	private static void release(String dd, Boolean deleteOverride) {
		Allocation a = allocations.remove(dd);
		boolean delete = deleteOverride != null ? deleteOverride.booleanValue() : a.deleteOnFree;
		if (delete) {
			for (Ref ref : a.refs) {
				if (ref.dsn != null && !stillAllocated(ref.dsn)) {
					deleteDataSet(ref.dsn);
				}
			}
		}
	}

	private static boolean stillAllocated(String dsn) {
		for (Allocation other : allocations.values()) {
			for (Ref ref : other.refs) {
				if (dsn.equals(ref.dsn)) {
					return true;
				}
			}
		}
		return false;
	}

	private static void concat(String command, Map<String, String> keys) {
		String list = first(keys, "ddlist"); //$NON-NLS-1$
		if (list == null || list.length() == 0) {
			throw new RcException("BPXWDYN: concat needs a DD list: " + command, RC_BAD_COMMAND); //$NON-NLS-1$
		}
		String[] dds = list.split(","); //$NON-NLS-1$
		for (String dd : dds) {
			if (!allocations.containsKey(dd.trim().toUpperCase(Locale.US))) {
				throw new RcException("BPXWDYN: DD " + dd.trim() + " is not allocated: " + command, RC_NOT_ALLOCATED); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
		Allocation target = allocations.get(dds[0].trim().toUpperCase(Locale.US));
		for (int i = 1; i < dds.length; i++) {
			Allocation joined = allocations.remove(dds[i].trim().toUpperCase(Locale.US));
			target.refs.addAll(joined.refs);
			target.deleteOnFree |= joined.deleteOnFree;
		}
	}
}
