// Stand-in for the team platform: the system definition client library; the definitions of each repository are kept in the store folder.
package com.ibm.team.enterprise.systemdefinition.internal.client;

import com.ibm.team.enterprise.systemdefinition.client.ISystemDefinitionClient;
import com.ibm.team.enterprise.systemdefinition.common.ILanguageDefinition;
import com.ibm.team.enterprise.systemdefinition.common.ISystemDefinition;
import com.ibm.team.enterprise.systemdefinition.common.ITranslator;
import com.ibm.team.enterprise.systemdefinition.internal.common.Definitions;
import com.ibm.team.enterprise.zos.systemdefinition.common.IDataSetDefinition;
import com.ibm.team.repository.client.util.ClientLibraryFactory;
import com.ibm.team.repository.client.util.IClientLibraryContext;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Saved definitions are copies: a caller's later changes count only once it saves again. They are
 * written to "systemdefinitions.ser" in the folder of system property team.repository.dir, so a
 * later run sees them.
 */
public class SystemDefinitionClient implements ISystemDefinitionClient {

	private static Map<String, Map<String, byte[]>> store;

	private final String repository;

	public SystemDefinitionClient(IClientLibraryContext context) {
		this.repository = context.teamRepository().getRepositoryURI();
	}

	private static File storeFile() {
		String dir = System.getProperty("team.repository.dir", new File(System.getProperty("java.io.tmpdir"), "team-repository").getPath()); //$NON-NLS-1$ //$NON-NLS-2$
		new File(dir).mkdirs();
		return new File(dir, "systemdefinitions.ser"); //$NON-NLS-1$
	}

	@SuppressWarnings("unchecked")
	private static synchronized Map<String, byte[]> definitions(String repository) {
		if (store == null) {
			store = new HashMap<String, Map<String, byte[]>>();
			File file = storeFile();
			if (file.isFile()) {
				try (InputStream in = new FileInputStream(file); ObjectInputStream objects = new ObjectInputStream(in)) {
					store = (Map<String, Map<String, byte[]>>) objects.readObject();
				} catch (IOException | ClassNotFoundException e) {
					throw new IllegalStateException("Cannot read the system definitions in " + file, e); //$NON-NLS-1$
				}
			}
		}
		Map<String, byte[]> definitions = store.get(repository);
		if (definitions == null) {
			definitions = new LinkedHashMap<String, byte[]>();
			store.put(repository, definitions);
		}
		return definitions;
	}

	public ISystemDefinition save(ISystemDefinition definition, IProgressMonitor monitor) throws TeamRepositoryException {
		Definitions.Definition d = (Definitions.Definition) definition;
		if (d.getItemId() == null) {
			d.setItemId(UUID.generate());
		}
		d.setStateId(UUID.generate());
		synchronized (SystemDefinitionClient.class) {
			definitions(repository).put(d.getItemId().getUuidValue(), write(d));
			try (OutputStream out = new FileOutputStream(storeFile()); ObjectOutputStream objects = new ObjectOutputStream(out)) {
				objects.writeObject(store);
			} catch (IOException e) {
				throw new TeamRepositoryException(e);
			}
		}
		return d;
	}

	private ISystemDefinition get(UUID uuid) {
		byte[] bytes;
		synchronized (SystemDefinitionClient.class) {
			bytes = uuid == null ? null : definitions(repository).get(uuid.getUuidValue());
		}
		return bytes == null ? null : read(bytes);
	}

	/** The saved definition with that id in any repository (what the server sees), or null. */
	public static ISystemDefinition findSaved(UUID uuid) {
		byte[] bytes = null;
		synchronized (SystemDefinitionClient.class) {
			if (store == null) {
				definitions(""); // loads the store //$NON-NLS-1$
				store.remove(""); //$NON-NLS-1$
			}
			for (Map<String, byte[]> definitions : store.values()) {
				if (uuid != null && definitions.containsKey(uuid.getUuidValue())) {
					bytes = definitions.get(uuid.getUuidValue());
				}
			}
		}
		return bytes == null ? null : read(bytes);
	}

	/** The saved definition with that id in this repository, or null. */
	public ISystemDefinition get(UUID uuid, IProgressMonitor monitor) {
		return get(uuid);
	}

	/** Every definition saved in this repository. */
	public java.util.List<ISystemDefinition> all() {
		Map<String, byte[]> all;
		synchronized (SystemDefinitionClient.class) {
			all = new LinkedHashMap<String, byte[]>(definitions(repository));
		}
		java.util.List<ISystemDefinition> result = new java.util.ArrayList<ISystemDefinition>();
		for (byte[] bytes : all.values()) {
			result.add(read(bytes));
		}
		return result;
	}

	public ILanguageDefinition getLanguageDefinition(UUID uuid, IProgressMonitor monitor) {
		ISystemDefinition d = get(uuid);
		return d instanceof ILanguageDefinition ? (ILanguageDefinition) d : null;
	}

	public ITranslator getTranslator(UUID uuid, IProgressMonitor monitor) {
		ISystemDefinition d = get(uuid);
		return d instanceof ITranslator ? (ITranslator) d : null;
	}

	public ISystemDefinition getResourceDefinition(UUID uuid, IProgressMonitor monitor) {
		ISystemDefinition d = get(uuid);
		return d instanceof IDataSetDefinition ? d : null;
	}

	public ILanguageDefinition getDefaultLanguageDefinition(String filePath, IProgressMonitor monitor) {
		String name = filePath.replace('\\', '/').substring(filePath.replace('\\', '/').lastIndexOf('/') + 1);
		int dot = name.lastIndexOf('.');
		return dot < 0 ? null : getFileExtensionMap(monitor).get(name.substring(dot + 1).toLowerCase(Locale.US));
	}

	public Map<String, ILanguageDefinition> getFileExtensionMap(IProgressMonitor monitor) {
		Map<String, ILanguageDefinition> map = new LinkedHashMap<String, ILanguageDefinition>();
		Map<String, byte[]> all;
		synchronized (SystemDefinitionClient.class) {
			all = new LinkedHashMap<String, byte[]>(definitions(repository));
		}
		for (byte[] bytes : all.values()) {
			ISystemDefinition d = read(bytes);
			if (d instanceof ILanguageDefinition) {
				for (String extension : ((ILanguageDefinition) d).getDefaultExtensions()) {
					map.put(extension.toLowerCase(Locale.US), (ILanguageDefinition) d);
				}
			}
		}
		return map;
	}

	private static byte[] write(Object o) throws TeamRepositoryException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(o);
		} catch (IOException e) {
			throw new TeamRepositoryException(e);
		}
		return bytes.toByteArray();
	}

	private static ISystemDefinition read(byte[] bytes) {
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
			return (ISystemDefinition) in.readObject();
		} catch (IOException | ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	public static class Factory extends ClientLibraryFactory {
		@Override
		public Object createClientLibrary(IClientLibraryContext context) {
			return new SystemDefinitionClient(context);
		}
	}
}
