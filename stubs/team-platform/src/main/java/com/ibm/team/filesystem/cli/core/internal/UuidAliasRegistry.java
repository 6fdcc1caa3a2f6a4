// Stand-in for the command-line framework: aliases of items, kept in the file aliases.properties of the CLI settings folder.
package com.ibm.team.filesystem.cli.core.internal;

import com.ibm.team.filesystem.cli.core.subcommands.IUuidAliasRegistry;
import com.ibm.team.repository.common.UUID;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Aliases are numbers from 1000 up. The settings folder is named by the system property
 * scm.config.dir (default ".jazz-scm" in the user's home folder).
 */
public final class UuidAliasRegistry implements IUuidAliasRegistry {

	private static final UuidAliasRegistry INSTANCE = new UuidAliasRegistry();

	public static UuidAliasRegistry getInstance() {
		return INSTANCE;
	}

	private static File file() {
		String dir = System.getProperty("scm.config.dir", new File(System.getProperty("user.home"), ".jazz-scm").getPath()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		return new File(dir, "aliases.properties"); //$NON-NLS-1$
	}

	private static Properties load() {
		Properties aliases = new Properties();
		File file = file();
		if (file.isFile()) {
			try {
				InputStream in = new FileInputStream(file);
				try {
					aliases.load(in);
				} finally {
					in.close();
				}
			} catch (IOException e) {
				// no aliases yet
			}
		}
		return aliases;
	}

	private static IUuidAlias alias(final String name, String value) {
		int bar = value.indexOf('|');
		final UUID uuid = UUID.valueOf(bar < 0 ? value : value.substring(0, bar));
		final String uri = bar < 0 ? null : value.substring(bar + 1);
		return new IUuidAlias() {
			public UUID getUuid() {
				return uuid;
			}

			public String getMonicker() {
				return name;
			}

			public String getRepositoryUri() {
				return uri;
			}
		};
	}

	public synchronized IUuidAlias findAliasByName(String name) throws NoSuchAliasException {
		String key = name.trim();
		if (key.startsWith("(") && key.endsWith(")")) { //$NON-NLS-1$ //$NON-NLS-2$
			key = key.substring(1, key.length() - 1);
		}
		String value = load().getProperty(key);
		if (value == null) {
			throw new NoSuchAliasException(name);
		}
		return alias(key, value);
	}

	public synchronized IUuidAlias findAliasByUuid(UUID uuid, String repositoryUri) {
		Properties aliases = load();
		int highest = 999;
		for (String key : aliases.stringPropertyNames()) {
			if (aliases.getProperty(key).startsWith(uuid.getUuidValue())) {
				return alias(key, aliases.getProperty(key));
			}
			try {
				highest = Math.max(highest, Integer.parseInt(key));
			} catch (NumberFormatException e) {
				// not one of ours
			}
		}
		String key = Integer.toString(highest + 1);
		String value = uuid.getUuidValue() + (repositoryUri == null ? "" : "|" + repositoryUri); //$NON-NLS-1$ //$NON-NLS-2$
		aliases.setProperty(key, value);
		File file = file();
		file.getParentFile().mkdirs();
		try {
			OutputStream out = new FileOutputStream(file);
			try {
				aliases.store(out, "Aliases of items on the command line"); //$NON-NLS-1$
			} finally {
				out.close();
			}
		} catch (IOException e) {
			// the alias holds for this run only
		}
		return alias(key, value);
	}
}
