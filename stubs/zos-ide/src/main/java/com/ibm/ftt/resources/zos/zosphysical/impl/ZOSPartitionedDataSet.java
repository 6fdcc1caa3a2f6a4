// Stand-in for the z/OS IDE platform: a partitioned data set (a folder in the local z/OS folder; members are its files).
package com.ibm.ftt.resources.zos.zosphysical.impl;

import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSPartitionedDataSet;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Pattern;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.Path;

/**
 * The local file mappings of the members (extension, transfer mode, code pages) are kept in the
 * side file ".NAME.mappings" beside the data set.
 */
public class ZOSPartitionedDataSet extends ZOSDataSet implements IZOSPartitionedDataSet {

	private final Map<String, ZOSDataSetMember> members = new HashMap<String, ZOSDataSetMember>();

	ZOSPartitionedDataSet(ZOSSystemImage system, IContainer parent, String name) {
		super(system, parent, name);
	}

	@Override
	public boolean exists() {
		return getFile().isDirectory();
	}

	/** The member name without a local file extension, in upper case: "prog.cbl" gives "PROG". */
	static String memberName(String name) {
		return new Path(name).removeFileExtension().toString().toUpperCase(Locale.US);
	}

	public IPhysicalResource findMember(String name) {
		if (name == null) {
			return null;
		}
		ZOSDataSetMember member = member(name);
		return member.exists() ? member : null;
	}

	/** The one object of the member of this name (a local file extension ignored), whether it exists or not. */
	public synchronized ZOSDataSetMember member(String name) {
		String mvsName = memberName(name);
		ZOSDataSetMember member = members.get(mvsName);
		if (member == null) {
			member = new ZOSDataSetMember(system, this, mvsName);
			members.put(mvsName, member);
		}
		return member;
	}

	public IAdaptable[] members(boolean refresh) {
		return members("*", refresh); //$NON-NLS-1$
	}

	public IAdaptable[] members(String pattern, boolean refresh) {
		String[] names = getFile().list();
		List<IAdaptable> result = new ArrayList<IAdaptable>();
		if (names != null) {
			Arrays.sort(names);
			for (String n : names) {
				if (!n.startsWith(".") && new File(getFile(), n).isFile() && matches(memberName(pattern), n)) { //$NON-NLS-1$
					result.add(member(n));
				}
			}
		}
		return result.toArray(new IAdaptable[result.size()]);
	}

	/** ISPF-style pattern: * any characters, % one character, case ignored. */
	static boolean matches(String pattern, String name) {
		String regex = Pattern.quote(pattern).replace("*", "\\E.*\\Q").replace("%", "\\E.\\Q"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		return Pattern.compile(regex, Pattern.CASE_INSENSITIVE).matcher(name).matches();
	}

	// ---- member mappings ----

	private File mappingsFile() {
		return new File(ZOSSystemImage.getDataRoot(), "." + name + ".mappings"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	synchronized Properties mappings() {
		Properties p = new Properties();
		File f = mappingsFile();
		if (f.isFile()) {
			try (InputStream in = new FileInputStream(f)) {
				p.load(in);
			} catch (IOException e) {
				// unreadable mappings count as none
			}
		}
		return p;
	}

	synchronized void saveMappings(Properties p) {
		try (OutputStream out = new FileOutputStream(mappingsFile())) {
			p.store(out, name);
		} catch (IOException e) {
			throw new IllegalStateException("Cannot save the member mappings of " + name, e); //$NON-NLS-1$
		}
	}
}
