// Stand-in for the team platform: a local file or folder.
package com.ibm.team.filesystem.client.internal.local;

import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.ResourceType;
import com.ibm.team.filesystem.client.internal.FileStorage;
import com.ibm.team.filesystem.client.internal.FileStorageWrapper;
import com.ibm.team.filesystem.client.internal.IFileOptions;
import com.ibm.team.filesystem.client.internal.IFileStorage;
import com.ibm.team.filesystem.client.internal.IShareableInternal;
import com.ibm.team.filesystem.client.internal.PathLocation;
import com.ibm.team.filesystem.client.internal.Shareable;
import com.ibm.team.filesystem.client.internal.api.storage.LocalFileAccessExtension;
import com.ibm.team.filesystem.client.internal.exceptions.ContentRetrievalFailure;
import com.ibm.team.filesystem.common.FileLineDelimiter;
import com.ibm.team.repository.common.utils.ReaderToInputStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Text is written in the encoding the repository keeps it in (the registered local file access
 * extensions may transform it), binary content as it is.
 */
public class LocalFileStorage extends FileStorage {

	public LocalFileStorage(IFileStorage storage) {
		super(storage);
	}

	public File getFile() {
		return ((PathLocation) getFullPath().getAdapter(PathLocation.class)).toFile();
	}

	@Override
	public boolean storageExists(IProgressMonitor monitor) {
		return getFile().exists();
	}

	@Override
	public void resolveChildStorage(FileStorageWrapper childStorage, String name, ResourceType type) {
		childStorage.setUnderlyingStorage(new LocalFileStorage(childStorage));
	}

	public void create(IFileOptions options, InputStream in, IProgressMonitor monitor) throws FileSystemException {
		File file = getFile();
		if (file.isDirectory()) {
			throw new FileSystemException("A folder is in the way of the file " + file); //$NON-NLS-1$
		}
		file.getParentFile().mkdirs();
		try {
			updateContents(in, options, retrieveLocalEncoding(options));
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				// written or reported
			}
		}
		setExecutable(options.isExecutable(), monitor);
	}

	public void create(boolean createParents, Object additionalInfo, IProgressMonitor monitor) throws FileSystemException {
		File file = getFile();
		if (file.isFile()) {
			throw new FileSystemException("A file is in the way of the folder " + file); //$NON-NLS-1$
		}
		if (!(createParents ? file.mkdirs() : file.mkdir()) && !file.isDirectory()) {
			throw new FileSystemException("Cannot create the folder " + file); //$NON-NLS-1$
		}
	}

	@Override
	protected String retrieveLocalEncoding(IFileOptions options) {
		return options.getCharacterEncoding() != null ? options.getCharacterEncoding() : getPlatformDefaultEncoding();
	}

	@Override
	protected boolean updateContents(InputStream in, IFileOptions options, String localEncoding) throws FileSystemException {
		InputStream content = in;
		try {
			String serverEncoding = options.getCharacterEncoding();
			if (options.getLineDelimiter() != FileLineDelimiter.LINE_DELIMITER_NONE && serverEncoding != null && localEncoding != null
					&& !serverEncoding.equals(localEncoding)) {
				content = new ReaderToInputStream(new InputStreamReader(content, serverEncoding), localEncoding);
			}
			for (LocalFileAccessExtension extension : LocalFileAccessExtension.getExtensions()) {
				content = extension.prepareContentsToSet(options, content);
			}
			OutputStream out = new FileOutputStream(getFile());
			try {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = content.read(buffer)) > 0) {
					out.write(buffer, 0, n);
				}
			} finally {
				out.close();
			}
			return true;
		} catch (IOException e) {
			throw new FileSystemException("Cannot write " + getFile() + ": " + e.getMessage(), e); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	@Override
	protected InputStream getBinaryContents() throws ContentRetrievalFailure {
		try {
			return new FileInputStream(getFile());
		} catch (FileNotFoundException e) {
			throw new ContentRetrievalFailure(e.getMessage(), getLocalPath(), e);
		}
	}

	@Override
	protected InputStream getEncodedContents(String localEncoding, String serverEncoding) throws UnsupportedEncodingException,
			ContentRetrievalFailure {
		InputStream in = getBinaryContents();
		if (localEncoding == null || serverEncoding == null || localEncoding.equals(serverEncoding)) {
			return in;
		}
		return new ReaderToInputStream(new InputStreamReader(in, localEncoding), serverEncoding);
	}

	public void delete(IProgressMonitor monitor) throws FileSystemException {
		delete(getFile());
	}

	private static void delete(File file) throws FileSystemException {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		if (file.exists() && !file.delete()) {
			throw new FileSystemException("Cannot delete " + file); //$NON-NLS-1$
		}
	}

	public long getModificationStamp() {
		return getFile().exists() ? getFile().lastModified() : -1;
	}

	public void setLocalTimeStamp(long timeStamp, IProgressMonitor monitor) throws FileSystemException {
		if (!getFile().setLastModified(timeStamp)) {
			throw new FileSystemException("Cannot set the time of " + getFile()); //$NON-NLS-1$
		}
	}

	@Override
	public boolean setExecutable(boolean executable, IProgressMonitor monitor) {
		return getFile().isFile() && getFile().setExecutable(executable);
	}

	@Override
	public boolean supportsExecBit() {
		return true;
	}

	@Override
	public Collection<IFileStorage> getChildren(boolean refreshAllowed, IProgressMonitor monitor) throws FileSystemException {
		String[] names = getFile().list();
		if (names == null) {
			return Collections.emptyList();
		}
		List<IFileStorage> children = new ArrayList<IFileStorage>();
		for (String name : names) {
			IFileStorage child = getChild(name, monitor);
			if (child != null) {
				children.add(child);
			}
		}
		return children;
	}

	@Override
	public IFileStorage getChild(String name, IProgressMonitor monitor) throws FileSystemException {
		File child = new File(getFile(), name);
		if (!child.exists()) {
			return null;
		}
		ResourceType type = child.isDirectory() ? ResourceType.FOLDER : ResourceType.FILE;
		IShareableInternal shareable = new Shareable(getSandbox(), getLocalPath().append(name), type);
		return new FileStorageWrapper(shareable, getStorage(), type);
	}

	public ResourceType getResourceType(IProgressMonitor monitor) {
		File file = getFile();
		return file.isDirectory() ? ResourceType.FOLDER : file.isFile() ? ResourceType.FILE : null;
	}

	public boolean isFile(IProgressMonitor monitor) {
		return getFile().isFile();
	}

	public boolean isFolder(IProgressMonitor monitor) {
		return getFile().isDirectory();
	}

	public long getSize(IProgressMonitor monitor) {
		return getFile().length();
	}

	@Override
	public Object getAdapter(Class adaptTo) {
		if (adaptTo == File.class) {
			return getFile();
		}
		return super.getAdapter(adaptTo);
	}
}
