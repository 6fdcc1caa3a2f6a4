// Stand-in for the team platform: entry point of the file system client.
package com.ibm.team.filesystem.client;

import com.ibm.team.filesystem.client.internal.SharingManager;
import com.ibm.team.filesystem.client.internal.StorageManager;
import com.ibm.team.filesystem.client.internal.content.FileContentManager;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.internal.registry.Registrations;
import com.ibm.team.repository.common.internal.registry.RegistryHost;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.eclipse.core.runtime.IConfigurationElement;

public final class FileSystemCore {

	/** Content examiners: element contentExaminer, attributes storageId and class (a constructor taking the default examiner, or none). */
	public static final String CONTENT_EXAMINERS = "com.ibm.team.filesystem.client.contentExaminers"; //$NON-NLS-1$

	private static final Map<ITeamRepository, IFileContentManager> CONTENT_MANAGERS = new WeakHashMap<ITeamRepository, IFileContentManager>();

	private FileSystemCore() {
	}

	private static boolean shutDown = false;

	/** Starts the file system client (again after a shut down). */
	public static synchronized void startUp() {
		shutDown = false;
	}

	/** Shuts the file system client down: it stops reacting to changes until started again. */
	public static synchronized void shutDown() throws FileSystemException {
		shutDown = true;
	}

	public static synchronized boolean isShutDown() {
		return shutDown;
	}

	public static ISharingManager getSharingManager() {
		return SharingManager.getInstance();
	}

	/** The content manager of the repository (stores and retrieves file contents). */
	public static synchronized IFileContentManager getContentManager(ITeamRepository repository) {
		IFileContentManager manager = CONTENT_MANAGERS.get(repository);
		if (manager == null) {
			manager = new FileContentManager(repository);
			CONTENT_MANAGERS.put(repository, manager);
		}
		return manager;
	}

	/**
	 * The content examiner for shareables of the storage type: the registered one (given the
	 * default examiner when its constructor takes one), else the default one.
	 */
	public static IContentExaminer getContentExaminer(String storageId) {
		IContentExaminer examiner = com.ibm.team.filesystem.client.internal.api.content.MagicContentExaminer.getDefault();
		RegistryHost.start();
		List<IConfigurationElement> found = Registrations.find(CONTENT_EXAMINERS, "storageId", storageId); //$NON-NLS-1$
		if (found.isEmpty()) {
			return examiner;
		}
		String className = found.get(0).getAttribute("class"); //$NON-NLS-1$
		try {
			Class<?> type = Class.forName(className, true, RegistryHost.classLoader());
			try {
				return (IContentExaminer) type.getConstructor(IContentExaminer.class).newInstance(examiner);
			} catch (NoSuchMethodException e) {
				return (IContentExaminer) type.getConstructor().newInstance();
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Cannot create the content examiner " + className, e); //$NON-NLS-1$
		}
	}

	/** The storage manager of a storage type. */
	private static final Map<ITeamRepository, com.ibm.team.filesystem.client.internal.FileSystemManager> FILE_SYSTEM_MANAGERS = new WeakHashMap<ITeamRepository, com.ibm.team.filesystem.client.internal.FileSystemManager>();

	/** The file system client of the repository. */
	public static synchronized IFileSystemManager getFileSystemManager(ITeamRepository repository) {
		com.ibm.team.filesystem.client.internal.FileSystemManager manager = FILE_SYSTEM_MANAGERS.get(repository);
		if (manager == null) {
			manager = new com.ibm.team.filesystem.client.internal.FileSystemManager(repository);
			FILE_SYSTEM_MANAGERS.put(repository, manager);
		}
		return manager;
	}

	static StorageManager storageManager(String storageId) {
		return StorageManager.forStorageId(storageId);
	}
}
