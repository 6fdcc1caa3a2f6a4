// Stand-in for the team platform: keeps the load metadata of a sandbox on disk, so a later client (a restarted daemon, an Ant run) knows it.
package com.ibm.team.filesystem.client.internal.copyfileareas;

import com.ibm.team.filesystem.client.ILocation;
import com.ibm.team.filesystem.client.ISharingDescriptor;
import com.ibm.team.filesystem.client.internal.FileItemInfo;
import com.ibm.team.filesystem.client.internal.MetadataProperties;
import com.ibm.team.filesystem.client.internal.PathLocation;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.TeamPlatform;
import com.ibm.team.repository.common.IItemHandle;
import com.ibm.team.repository.common.internal.registry.RegistryHost;
import com.ibm.team.scm.common.dto.ISyncTime;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.OutputStream;
import java.io.Serializable;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * The metadata of a sandbox on the local disk is kept in the folder {@value #FOLDER} of its root; the
 * metadata of a sandbox of data sets (a data set prefix) in that folder of the local z/OS folder
 * (system property {@code zos.root}), under the prefix. Item handles and contents (EMF objects) are
 * written as their class and attributes, a handle with the URI of its repository.
 */
public final class CopyFileAreaStore {

	/** The metadata folder. */
	static final String FOLDER = ".sandbox-metadata"; //$NON-NLS-1$

	private static final String FILE = "copyfilearea"; //$NON-NLS-1$

	private CopyFileAreaStore() {
	}

	/** Deletes what is kept for the root. */
	public static void erase(ILocation root) {
		File file = file(root);
		file.delete();
		file.getParentFile().delete();
	}

	/** What is known of a sandbox, with paths as text. */
	static final class State implements Serializable {
		private static final long serialVersionUID = 1L;

		final Map<String, FileItemInfo> infos = new LinkedHashMap<String, FileItemInfo>();

		final Map<String, MetadataProperties> properties = new LinkedHashMap<String, MetadataProperties>();

		final Set<String> pendingDeletions = new LinkedHashSet<String>();

		final Map<String, ISyncTime> syncTimes = new LinkedHashMap<String, ISyncTime>();

		final Map<String, ISharingDescriptor> shares = new LinkedHashMap<String, ISharingDescriptor>();

		boolean isEmpty() {
			return infos.isEmpty() && properties.isEmpty() && pendingDeletions.isEmpty() && syncTimes.isEmpty() && shares.isEmpty();
		}
	}

	static File file(ILocation root) {
		if (PathLocation.STORAGE_ID.equals(root.getStorageId())) {
			return new File(new File(root.toOSString(), FOLDER), FILE);
		}
		String zos = System.getProperty("zos.root", new File(System.getProperty("java.io.tmpdir"), "zos").getPath()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		return new File(new File(new File(zos, FOLDER), root.toOSString().replaceAll("[^A-Za-z0-9.#@$-]", "_")), FILE); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/** The state kept for the root, or null when there is none (or it cannot be read). */
	static State read(ILocation root) {
		File file = file(root);
		if (!file.isFile()) {
			return null;
		}
		try (InputStream in = Files.newInputStream(file.toPath()); ObjectInputStream objects = new Reader(in)) {
			return (State) objects.readObject();
		} catch (IOException | ClassNotFoundException | RuntimeException e) {
			System.err.println("The sandbox metadata " + file + " cannot be read: " + e); //$NON-NLS-1$ //$NON-NLS-2$
			return null;
		}
	}

	/** Writes the state for the root (nothing for an empty state where none was written yet). */
	static void write(ILocation root, State state) {
		File file = file(root);
		if (state.isEmpty() && !file.exists()) {
			return;
		}
		File temp = new File(file.getPath() + ".new"); //$NON-NLS-1$
		file.getParentFile().mkdirs();
		try {
			try (OutputStream out = Files.newOutputStream(temp.toPath()); ObjectOutputStream objects = new Writer(out)) {
				objects.writeObject(state);
			}
			Files.move(temp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
		} catch (IOException e) {
			throw new IllegalStateException("Cannot write the sandbox metadata " + file, e); //$NON-NLS-1$
		}
	}

	/** An EMF object as written: its package (interface name), class, set attributes and, for a handle, its repository. */
	private static final class EObjectRef implements Serializable {
		private static final long serialVersionUID = 1L;

		private String packageInterface;

		private String nsURI;

		private String className;

		private final Map<String, Object> attributes = new LinkedHashMap<String, Object>();

		private String repositoryUri;

		EObjectRef(EObject object) {
			EClass eClass = object.eClass();
			EPackage ePackage = eClass.getEPackage();
			for (Class<?> type : ePackage.getClass().getInterfaces()) {
				if (EPackage.class.isAssignableFrom(type) && type != EPackage.class) {
					packageInterface = type.getName();
				}
			}
			nsURI = ePackage.getNsURI();
			className = eClass.getName();
			for (EAttribute attribute : eClass.getEAllAttributes()) {
				Object value = object.eGet(attribute);
				if (!attribute.isTransient() && object.eIsSet(attribute) && (value == null || value instanceof Serializable)) {
					attributes.put(attribute.getName(), value);
				}
			}
			if (object instanceof IItemHandle && ((IItemHandle) object).getOrigin() instanceof ITeamRepository) {
				repositoryUri = ((ITeamRepository) ((IItemHandle) object).getOrigin()).getRepositoryURI();
			}
		}

		EObject create() throws IOException {
			EPackage ePackage = EPackage.Registry.INSTANCE.getEPackage(nsURI);
			if (ePackage == null && packageInterface != null) {
				try {
					ePackage = (EPackage) Class.forName(packageInterface, true, RegistryHost.classLoader()).getField("eINSTANCE").get(null); //$NON-NLS-1$
				} catch (ReflectiveOperationException e) {
					throw new IOException("No EMF package " + nsURI, e); //$NON-NLS-1$
				}
			}
			EObject object = EcoreUtil.create((EClass) ePackage.getEClassifier(className));
			for (Map.Entry<String, Object> e : attributes.entrySet()) {
				object.eSet(object.eClass().getEStructuralFeature(e.getKey()), e.getValue());
			}
			if (repositoryUri != null) {
				((com.ibm.team.repository.common.model.ItemHandle) object).setOrigin(TeamPlatform.getTeamRepositoryService().getTeamRepository(repositoryUri));
			}
			return object;
		}
	}

	private static final class Writer extends ObjectOutputStream {
		Writer(OutputStream out) throws IOException {
			super(out);
			enableReplaceObject(true);
		}

		@Override
		protected Object replaceObject(Object obj) {
			return obj instanceof EObject ? new EObjectRef((EObject) obj) : obj;
		}
	}

	private static final class Reader extends ObjectInputStream {
		Reader(InputStream in) throws IOException {
			super(in);
			enableResolveObject(true);
		}

		@Override
		protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
			try {
				return Class.forName(desc.getName(), false, CopyFileAreaStore.class.getClassLoader());
			} catch (ClassNotFoundException e) {
				return super.resolveClass(desc);
			}
		}

		@Override
		protected Object resolveObject(Object obj) throws IOException {
			return obj instanceof EObjectRef ? ((EObjectRef) obj).create() : obj;
		}
	}
}
