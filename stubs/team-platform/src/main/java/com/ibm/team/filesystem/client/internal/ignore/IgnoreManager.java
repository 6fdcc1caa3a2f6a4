// Stand-in for the team platform: the ignore rules of sandboxes (.jazzignore files: core.ignore = {pattern} ...).
package com.ibm.team.filesystem.client.internal.ignore;

import com.ibm.team.filesystem.client.IShareable;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * A shareable is ignored when the .jazzignore of its folder names it in core.ignore (or, for the
 * folders below, core.ignore.recursive); patterns use * and ?. Only sandboxes on the local disk
 * have .jazzignore files.
 */
public final class IgnoreManager {

	private static final IgnoreManager INSTANCE = new IgnoreManager();
	private static final Pattern BRACED = Pattern.compile("\\{([^}]*)\\}"); //$NON-NLS-1$

	private IgnoreManager() {
	}

	public static IgnoreManager getInstance() {
		return INSTANCE;
	}

	public boolean shouldBeIgnored(IShareable shareable, IProgressMonitor monitor) {
		String name = shareable.getFullPath().getName();
		File folder = new File(shareable.getFullPath().toOSString()).getParentFile();
		boolean direct = true;
		while (folder != null && shareable.getSandbox() != null
				&& folder.getPath().startsWith(new File(shareable.getSandbox().getRoot().toOSString()).getPath())) {
			Properties rules = rules(new File(folder, ".jazzignore")); //$NON-NLS-1$
			if ((direct && matches(rules.getProperty("core.ignore"), name)) || matches(rules.getProperty("core.ignore.recursive"), name)) { //$NON-NLS-1$ //$NON-NLS-2$
				return true;
			}
			direct = false;
			folder = folder.getParentFile();
		}
		return false;
	}

	private static Properties rules(File file) {
		Properties p = new Properties();
		if (file.isFile()) {
			try (InputStream in = new FileInputStream(file)) {
				p.load(in);
			} catch (IOException e) {
				// unreadable rules count as none
			}
		}
		return p;
	}

	private static boolean matches(String patterns, String name) {
		if (patterns == null || name == null) {
			return false;
		}
		Matcher m = BRACED.matcher(patterns);
		while (m.find()) {
			String regex = Pattern.quote(m.group(1).trim()).replace("*", "\\E.*\\Q").replace("?", "\\E.\\Q"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			if (name.matches(regex)) {
				return true;
			}
		}
		return false;
	}
}
