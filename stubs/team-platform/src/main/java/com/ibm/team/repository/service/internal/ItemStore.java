// Stand-in for the team platform: the repository's item store, kept in memory and as XMI files.
package com.ibm.team.repository.service.internal;

import com.ibm.team.repository.common.IItemType;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.repository.common.internal.registry.RegistryHost;
import com.ibm.team.repository.common.model.Item;
import com.ibm.team.repository.common.model.ItemType;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceImpl;

/**
 * Keeps every item's states. The store lives in the folder named by the system property
 * {@value #DIRECTORY_PROPERTY} (default: "team-repository" in java.io.tmpdir), so a later run
 * sees what an earlier run saved:
 * <ul>
 * <li>items/&lt;itemId&gt;/&lt;stateId&gt;.xmi holds one state of an item (the item, then copies of
 * the item handles it refers to);</li>
 * <li>items/&lt;itemId&gt;/current holds the current state id (or "deleted") and the item type;</li>
 * <li>content/&lt;contentId&gt; holds stored content bytes;</li>
 * <li>packages.properties maps each EMF namespace URI to its package interface, so the package can
 * be loaded before its items are read.</li>
 * </ul>
 * The folder property is read on each access; when it changes, the store of the new folder is used.
 */
public final class ItemStore {

	public static final String DIRECTORY_PROPERTY = "team.repository.dir"; //$NON-NLS-1$

	private static final String DELETED = "deleted"; //$NON-NLS-1$

	private static ItemStore instance;

	private final File root;

	private final File itemsDir;

	private final File contentDir;

	private final File packagesFile;

	private final Properties packages = new Properties();

	private final Map<UUID, Record> records = new LinkedHashMap<UUID, Record>();

	/** While a transaction runs: the records as they were before it changed them. */
	private Map<UUID, Record> journal;

	private boolean packagesLoaded;

	private static final class Record {
		final UUID itemId;
		String typeKey;
		UUID currentState;
		boolean deleted;
		Item current;

		Record(UUID itemId) {
			this.itemId = itemId;
		}

		Record copy() {
			Record copy = new Record(itemId);
			copy.typeKey = typeKey;
			copy.currentState = currentState;
			copy.deleted = deleted;
			copy.current = current;
			return copy;
		}
	}

	/** The store of the folder the system property names. */
	public static synchronized ItemStore get() {
		File dir = directory();
		if (instance == null || !instance.root.equals(dir)) {
			instance = new ItemStore(dir);
		}
		return instance;
	}

	static File directory() {
		String path = System.getProperty(DIRECTORY_PROPERTY);
		if (path == null || path.trim().length() == 0) {
			return new File(System.getProperty("java.io.tmpdir"), "team-repository").getAbsoluteFile(); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return new File(path.trim()).getAbsoluteFile();
	}

	private ItemStore(File root) {
		this.root = root;
		this.itemsDir = new File(root, "items"); //$NON-NLS-1$
		this.contentDir = new File(root, "content"); //$NON-NLS-1$
		this.packagesFile = new File(root, "packages.properties"); //$NON-NLS-1$
		itemsDir.mkdirs();
		contentDir.mkdirs();
		try {
			if (packagesFile.isFile()) {
				InputStream in = new FileInputStream(packagesFile);
				try {
					packages.load(in);
				} finally {
					in.close();
				}
			}
			File[] dirs = itemsDir.listFiles();
			if (dirs != null) {
				for (File dir : dirs) {
					File current = new File(dir, "current"); //$NON-NLS-1$
					if (!current.isFile()) {
						continue;
					}
					List<String> lines = Files.readAllLines(current.toPath(), StandardCharsets.UTF_8);
					if (lines.size() < 2) {
						continue;
					}
					Record record = new Record(UUID.valueOf(dir.getName()));
					record.deleted = DELETED.equals(lines.get(0).trim());
					record.currentState = record.deleted ? null : UUID.valueOf(lines.get(0).trim());
					record.typeKey = lines.get(1).trim();
					records.put(record.itemId, record);
				}
			}
		} catch (IOException e) {
			throw new IllegalStateException("Cannot read the item store in " + root, e); //$NON-NLS-1$
		}
	}

	public File getRoot() {
		return root;
	}

	/** The id of the repository this store holds (made when the store is first used). */
	public synchronized UUID getRepositoryId() {
		File file = new File(root, "repository.id"); //$NON-NLS-1$
		try {
			if (file.isFile()) {
				return UUID.valueOf(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim());
			}
			UUID id = UUID.generate();
			Files.write(file.toPath(), id.getUuidValue().getBytes(StandardCharsets.UTF_8));
			return id;
		} catch (IOException e) {
			throw new IllegalStateException("Cannot read " + file, e); //$NON-NLS-1$
		}
	}

	/** True if the item exists (has a current state). */
	public synchronized boolean exists(UUID itemId) {
		Record record = records.get(itemId);
		return record != null && !record.deleted;
	}

	/** The current state id of the item, or null if it does not exist. */
	public synchronized UUID currentStateId(UUID itemId) {
		Record record = records.get(itemId);
		return record == null || record.deleted ? null : record.currentState;
	}

	/** The stored current state (not a copy: callers must not change it), or null. */
	public synchronized Item current(UUID itemId) {
		Record record = records.get(itemId);
		if (record == null || record.deleted) {
			return null;
		}
		if (record.current == null) {
			record.current = load(record.itemId, record.currentState);
		}
		return record.current;
	}

	/** The stored state (not a copy), or null if there is no such state. */
	public synchronized Item state(UUID itemId, UUID stateId) {
		Record record = records.get(itemId);
		if (record != null && !record.deleted && stateId.equals(record.currentState)) {
			return current(itemId);
		}
		if (!new File(new File(itemsDir, itemId.getUuidValue()), stateId.getUuidValue() + ".xmi").isFile()) { //$NON-NLS-1$
			return null;
		}
		return load(itemId, stateId);
	}

	/** The current states of the items of the given type (or of its subtypes); all items for null. */
	public synchronized List<Item> currentItems(IItemType type) {
		List<Item> result = new ArrayList<Item>();
		for (Record record : new ArrayList<Record>(records.values())) {
			if (record.deleted) {
				continue;
			}
			if (type != null && !isOfType(record.typeKey, type)) {
				continue;
			}
			try {
				result.add(current(record.itemId));
			} catch (RuntimeException e) {
				System.err.println("Item " + record.itemId + " cannot be read: " + e.getMessage()); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
		return result;
	}

	private boolean isOfType(String typeKey, IItemType type) {
		int hash = typeKey.indexOf('#');
		String ns = typeKey.substring(0, hash);
		String name = typeKey.substring(hash + 1);
		if (name.equals(type.getName()) && ns.equals(type.getNamespaceURI())) {
			return true;
		}
		if (!ensurePackage(ns)) {
			return false;
		}
		try {
			return IItemType.IRegistry.INSTANCE.getItemType(name, ns).isSubtypeOf(type);
		} catch (IllegalStateException e) {
			return false;
		}
	}

	/** Stores a new state and makes it the current state of its item. */
	public synchronized void put(Item state) {
		UUID itemId = state.getItemId();
		Record record = records.get(itemId);
		remember(itemId, record);
		if (record == null) {
			record = new Record(itemId);
			records.put(itemId, record);
		}
		record.typeKey = state.eClass().getEPackage().getNsURI() + "#" + ItemType.forEClass(state.eClass()).getName(); //$NON-NLS-1$
		record.currentState = state.getStateId();
		record.deleted = false;
		record.current = state;
		rememberPackages(state);
		write(state);
		writeCurrent(record);
	}

	/** Removes the item: it has no current state any more. */
	public synchronized void delete(UUID itemId) {
		Record record = records.get(itemId);
		if (record == null || record.deleted) {
			return;
		}
		remember(itemId, record);
		Record deleted = record.copy();
		deleted.deleted = true;
		deleted.current = null;
		deleted.currentState = null;
		records.put(itemId, deleted);
		writeCurrent(deleted);
	}

	/** Starts recording changes so that {@link #rollback()} can undo them. */
	public synchronized boolean beginTransaction() {
		if (journal != null) {
			return false;
		}
		journal = new HashMap<UUID, Record>();
		return true;
	}

	public synchronized void commit() {
		journal = null;
	}

	/** Undoes the changes made since the transaction began. */
	public synchronized void rollback() {
		if (journal == null) {
			return;
		}
		for (Map.Entry<UUID, Record> entry : journal.entrySet()) {
			Record before = entry.getValue();
			if (before == null) {
				Record record = records.remove(entry.getKey());
				if (record != null) {
					File current = new File(new File(itemsDir, entry.getKey().getUuidValue()), "current"); //$NON-NLS-1$
					current.delete();
				}
			} else {
				records.put(entry.getKey(), before);
				writeCurrent(before);
			}
		}
		journal = null;
	}

	private void remember(UUID itemId, Record record) {
		if (journal != null && !journal.containsKey(itemId)) {
			journal.put(itemId, record == null ? null : record.copy());
		}
	}

	/** Stores content bytes under a new content id. */
	public UUID storeContent(byte[] bytes) {
		UUID id = UUID.generate();
		try {
			OutputStream out = new FileOutputStream(new File(contentDir, id.getUuidValue()));
			try {
				out.write(bytes);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			throw new IllegalStateException("Cannot store content in " + contentDir, e); //$NON-NLS-1$
		}
		return id;
	}

	/** The bytes stored under the content id, or null. */
	public byte[] content(UUID contentId) {
		File file = new File(contentDir, contentId.getUuidValue());
		if (!file.isFile()) {
			return null;
		}
		try {
			return Files.readAllBytes(file.toPath());
		} catch (IOException e) {
			throw new IllegalStateException("Cannot read content " + contentId, e); //$NON-NLS-1$
		}
	}

	private void writeCurrent(Record record) {
		File dir = new File(itemsDir, record.itemId.getUuidValue());
		dir.mkdirs();
		String text = (record.deleted ? DELETED : record.currentState.getUuidValue()) + "\n" + record.typeKey + "\n"; //$NON-NLS-1$ //$NON-NLS-2$
		try {
			Files.write(new File(dir, "current").toPath(), text.getBytes(StandardCharsets.UTF_8)); //$NON-NLS-1$
		} catch (IOException e) {
			throw new IllegalStateException("Cannot write " + dir, e); //$NON-NLS-1$
		}
	}

	private void write(Item state) {
		File dir = new File(itemsDir, state.getItemId().getUuidValue());
		dir.mkdirs();
		File file = new File(dir, state.getStateId().getUuidValue() + ".xmi"); //$NON-NLS-1$
		Resource resource = new XMIResourceImpl(URI.createFileURI(file.getAbsolutePath()));
		EcoreUtil.Copier copier = new EcoreUtil.Copier();
		EObject copy = copier.copy(state);
		List<EObject> referenced = new ArrayList<EObject>();
		collectReferenced(state, copier, referenced);
		copier.copyReferences();
		resource.getContents().add(copy);
		for (EObject handle : referenced) {
			resource.getContents().add(copier.get(handle));
		}
		Map<String, Object> options = new HashMap<String, Object>();
		options.put(XMLResource.OPTION_ENCODING, "UTF-8"); //$NON-NLS-1$
		try {
			resource.save(options);
		} catch (IOException e) {
			throw new IllegalStateException("Cannot write " + file, e); //$NON-NLS-1$
		}
	}

	/** Copies (into the copier) the objects outside the item that the item refers to. */
	private static void collectReferenced(EObject item, EcoreUtil.Copier copier, List<EObject> referenced) {
		List<EObject> objects = new ArrayList<EObject>();
		objects.add(item);
		for (java.util.Iterator<EObject> it = item.eAllContents(); it.hasNext();) {
			objects.add(it.next());
		}
		for (EObject object : objects) {
			for (EReference reference : object.eClass().getEAllReferences()) {
				if (reference.isContainment() || reference.isContainer() || reference.isTransient() || reference.isDerived()
						|| !object.eIsSet(reference)) {
					continue;
				}
				Object value = object.eGet(reference, false);
				Collection<?> values = value instanceof Collection ? (Collection<?>) value : java.util.Collections.singletonList(value);
				for (Object target : values) {
					if (target instanceof EObject && !copier.containsKey(target)) {
						copier.copy((EObject) target);
						referenced.add((EObject) target);
					}
				}
			}
		}
	}

	private Item load(UUID itemId, UUID stateId) {
		ensureAllPackages();
		File file = new File(new File(itemsDir, itemId.getUuidValue()), stateId.getUuidValue() + ".xmi"); //$NON-NLS-1$
		Resource resource = new XMIResourceImpl(URI.createFileURI(file.getAbsolutePath()));
		try {
			resource.load(null);
		} catch (IOException e) {
			throw new IllegalStateException("Cannot read " + file + ": " + e.getMessage(), e); //$NON-NLS-1$ //$NON-NLS-2$
		}
		Item item = (Item) resource.getContents().get(0);
		resource.getContents().clear();
		item.setWorkingCopy(false);
		return item;
	}

	private void rememberPackages(EObject state) {
		boolean changed = rememberPackage(state.eClass().getEPackage());
		for (java.util.Iterator<EObject> it = state.eAllContents(); it.hasNext();) {
			changed |= rememberPackage(it.next().eClass().getEPackage());
		}
		for (EReference reference : state.eClass().getEAllReferences()) {
			if (!reference.isContainment() && state.eIsSet(reference)) {
				Object value = state.eGet(reference, false);
				Collection<?> values = value instanceof Collection ? (Collection<?>) value : java.util.Collections.singletonList(value);
				for (Object target : values) {
					if (target instanceof EObject) {
						changed |= rememberPackage(((EObject) target).eClass().getEPackage());
					}
				}
			}
		}
		if (changed) {
			try {
				OutputStream out = new FileOutputStream(packagesFile);
				try {
					packages.store(out, "EMF packages of the stored items"); //$NON-NLS-1$
				} finally {
					out.close();
				}
			} catch (IOException e) {
				throw new IllegalStateException("Cannot write " + packagesFile, e); //$NON-NLS-1$
			}
		}
	}

	private boolean rememberPackage(EPackage ePackage) {
		if (packages.containsKey(ePackage.getNsURI())) {
			return false;
		}
		for (Class<?> type : ePackage.getClass().getInterfaces()) {
			if (EPackage.class.isAssignableFrom(type) && type != EPackage.class) {
				packages.setProperty(ePackage.getNsURI(), type.getName());
				return true;
			}
		}
		return false;
	}

	private void ensureAllPackages() {
		if (packagesLoaded) {
			return;
		}
		packagesLoaded = true;
		for (String ns : packages.stringPropertyNames()) {
			ensurePackage(ns);
		}
	}

	/** Loads the EMF package of the namespace if it is not registered yet; false if it cannot be. */
	private boolean ensurePackage(String ns) {
		if (EPackage.Registry.INSTANCE.getEPackage(ns) != null) {
			return true;
		}
		String className = packages.getProperty(ns);
		if (className == null) {
			return false;
		}
		try {
			Class<?> type = Class.forName(className, true, RegistryHost.classLoader());
			type.getField("eINSTANCE").get(null); //$NON-NLS-1$
			return EPackage.Registry.INSTANCE.getEPackage(ns) != null;
		} catch (Exception e) {
			return false;
		} catch (LinkageError e) {
			return false;
		}
	}
}
